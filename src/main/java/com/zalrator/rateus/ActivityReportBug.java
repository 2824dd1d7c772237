/*
 * Collects a name, email, message and an optional image, and posts them as JSON to the bug-report
 * endpoint of the municipality saved in shared preferences. onCreate binds the views and picks the
 * title and subtitle from the "selected_string" extra. onStart wires the close, send and attach
 * buttons. Attaching checks storage permission and opens an image picker. onActivityResult
 * resolves the picked URI to a file path, then stores a Base64 JPEG and its file name in fields
 * that the send handler reads. A successful send opens FeedbackSendActivity and finishes; a failed
 * one hides the loading overlay and shows a toast.
 */
package com.zalrator.rateus;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.zalrator.app.Oracle;
import com.zalrator.data.feedback.FeedbackSend;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.logger.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ActivityReportBug extends AppCompatActivity {

    EditText editTextName, editTextEmail, editTextMessage;
    ImageButton imgbtnSendEmail;
    /**
     * base64 and imageName stay null until an image is picked, and send passes them unchanged, so
     * a report without a picture carries a null attachment and path.
     */
    String name, email, message, base64, imageName, type;
    Uri selectedImage;
    /**
     * Written by the checkerror methods and read by the send handler right after they run.
     */
    boolean nameValid, emailValid, messageValid;
    public static final int PICK_IMAGE = 1;
    ImageButton btnAttachment, imageButtonClose;
    LinearLayout linearLayout;
    TextView textViewAttachment, textViewTitle, textViewSubTitle;
    ProgressBar progressBarCircularIndeterminate;
    RelativeLayout relativeLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bug_report_layout);

        editTextEmail = (EditText) findViewById(R.id.edt_email);
        editTextName = (EditText) findViewById(R.id.edt_name);
        editTextMessage = (EditText) findViewById(R.id.edt_message);
        imgbtnSendEmail = (ImageButton) findViewById(R.id.imgbtn_send_mail);
        btnAttachment = findViewById(R.id.imgbtn_add_attachment);
        linearLayout = findViewById(R.id.linear_add_attachment);
        textViewAttachment = findViewById(R.id.txt_choose_attachment);
        textViewTitle = findViewById(R.id.txt_title);
        textViewSubTitle = findViewById(R.id.txt_subtitle);

        progressBarCircularIndeterminate = findViewById(com.onesignal.R.id.progress_circular);
        relativeLayout = findViewById(R.id.relativeLayoutLoading);



        imageButtonClose = findViewById(R.id.img_close);

        Intent intent = getIntent();
        type = intent.getStringExtra("selected_string");
        // The extra must be present, because switching on a null String throws
        // NullPointerException. Any other value leaves the title and subtitle from the layout.
        switch (type) {
            case "bug":
                textViewTitle.setText(R.string.report_bug);
                textViewSubTitle.setText(R.string.what_wrong);
                break;
            case "inusability":
                textViewTitle.setText(R.string.title_inusabile);
                textViewSubTitle.setText(R.string.subtitle_inusabile);
                break;
            case "info":
                textViewTitle.setText(R.string.info_wrong);
                textViewSubTitle.setText(R.string.info_wrong_or_missing);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check methods only ever set these flags to false; each tap on send sets them true
        // again before it checks.
        nameValid = true;
        emailValid = true;
        messageValid = true;

        imageButtonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityReportBug.this.finish();
            }
        });


        imgbtnSendEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                nameValid = true;
                emailValid = true;
                messageValid = true;
                // All three checks run before the test below, so every empty field gets the error
                // background at once, not just the first one.
                checkerrorEmail(editTextEmail);
                checkerrorName(editTextName);
                checkerrorMessage(editTextMessage);



                if (nameValid && messageValid && emailValid) {

                    FeedbackSend feedbackSend = new FeedbackSend();
                    feedbackSend.setName(editTextName.getText().toString());
                    feedbackSend.setEmail(editTextEmail.getText().toString());
                    feedbackSend.setAttachment(base64);
                    feedbackSend.setMessage(editTextMessage.getText().toString());
                    feedbackSend.setPath(imageName);
                    feedbackSend.setType(type);

                    // The loading overlay stays up until the error listener hides it or the
                    // activity finishes on success.
                    relativeLayout.setVisibility(View.VISIBLE);



                    // The body is the Gson JSON of feedbackSend. The URL is built from the
                    // subdomain of the municipality loaded from shared preferences.
                    CustomStringRequest issueSendRequest = new CustomStringRequest(Request.Method.POST,
                            MunicipiumAPI.getBugReport(Municipality.loadFromSharedPreferences().getSubdomain()),
                            new Gson().toJson(feedbackSend),
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    Log.debug("TEST", "issueSendRequest response: " + response);
                                    Intent intent = new Intent(ActivityReportBug.this, FeedbackSendActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.debug("TEST", "issueSendRequest response: " + error);
                                    relativeLayout.setVisibility(View.GONE);
                                    Toast.makeText(getApplicationContext(), "Invio non riuscito",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                    Oracle.getOracle().addToRequestQueue(issueSendRequest, "json_request");
                }
            }
        });

        btnAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the check returns false it has only asked for permission. The user must tap
                // again after granting, because onRequestPermissionsResult does not open the
                // picker.
                if(checkPermissionREAD_EXTERNAL_STORAGE(ActivityReportBug.this)){
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
                }
            }
        });
    }

    private void checkerrorEmail(EditText editText) {
        // matches("") is true only for empty text, so a field holding only spaces passes.
        if (editText.getText().toString().matches("")) {
            editText.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.background_editext_error));
            emailValid = false;
        }
    }

    private void checkerrorName(EditText editText) {
        if (editText.getText().toString().matches("")) {
            editText.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.background_editext_error));
            nameValid = false;
        }
    }
    private void checkerrorMessage(EditText editText) {
        if (editText.getText().toString().matches("")) {
            editText.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.background_editext_error));
            messageValid = false;
        }
    }

    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    /**
     * Returns true below API 23 (M), and also when at least one of the read and write storage
     * permissions is already granted, since it asks only when both are missing. Otherwise it
     * requests both under code 123, either directly or through showDialog, and returns false.
     */
    public boolean checkPermissionREAD_EXTERNAL_STORAGE(
            final Context context) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.READ_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showDialog("External storage", context,
                            Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);

                } else {
                    ActivityCompat
                            .requestPermissions(
                                    (Activity) context,
                                    new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                return false;
            } else {
                return true;
            }

        } else {
            return true;
        }
    }
    /**
     * msg is not used. This requests the same two permissions under the same request code as the
     * direct path in the check above.
     */
    public void showDialog(final String msg, final Context context,
                           final String permission, final String permission1) {
        ActivityCompat.requestPermissions((Activity) context,
                new String[] { permission,permission1 },MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE );

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                // Only a denial of the first permission in the result gives the toast. A grant, or
                // an empty result from a cancelled request, shows nothing.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "Permessi Negati",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // the picker returns no data when the user backs out of it
        if (requestCode == PICK_IMAGE && data != null && data.getData() != null) {
            selectedImage = data.getData();
            String selectedImagePath = selectedImage.getPath();
            final Uri imageUri = data.getData();
            // The file is read through the MediaStore path found from the URI, not through the
            // URI's own path.
            final String selectedPath = getRealPathFromURI(getApplicationContext(), imageUri);
            File imgFile = new File(selectedImagePath);
            // decodeFile returns null when the file can't be read or isn't an image. In that case
            // the method returns early and keeps any earlier attachment.
            Bitmap bitmap = selectedPath == null ? null : BitmapFactory.decodeFile(selectedPath);
            if (bitmap == null) {
                Toast.makeText(getApplicationContext(), "Impossibile leggere l'immagine",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Keeps the text after the last '/': "/storage/emulated/0/DCIM/a.jpg" gives "a.jpg".
            // With no '/', lastIndexOf gives -1, so the whole path is kept.
            imageName = selectedPath.substring(selectedPath.lastIndexOf('/') + 1);

            base64 = encodeImageToBase64(bitmap);
            textViewAttachment.setText(imageName);
            textViewAttachment.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    private String encodeImageToBase64(Bitmap bitmap) {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // JPEG at quality 100. Base64.DEFAULT also breaks the output into lines.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] imageByte = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(imageByte, Base64.DEFAULT);
    }

    /**
     * Runs two queries. The first reads column 0 of the picked URI's row and keeps the text after
     * the last ':' as an id. The second looks up that _ID among MediaStore images and returns its
     * DATA column. Returns null when either query finds no row.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        String document_id;
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            document_id = cursor.getString(0);
        } finally {
            cursor.close();
        }
        // "image:42" gives "42". Text without ':' is kept whole.
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
        cursor = getContentResolver().query(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
        String path = null;
        try {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
        } finally {
            cursor.close();
        }
        return path;
    }

}
