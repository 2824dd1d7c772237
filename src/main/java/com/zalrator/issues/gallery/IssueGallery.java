/*
 * Lets the user pick up to four images for an issue, either from the device's MediaStore images or
 * from a new camera shot, and getData exposes the chosen paths as a JSON array. onStart queries
 * the image paths, newest modified first, and builds a GalleryViewAdapter seeded with
 * selectedImages. It also installs a click handler that toggles selection in both the adapter's
 * selectedPaths and selectedImages, and the permission button repeats that setup through check.
 * newPhoto writes the camera output to a temp file whose path lives in the static
 * mCurrentPhotoPath and is saved across state loss. onActivityResult then registers the shot with
 * MediaStore and, on Android R and later, selects its MediaStore copy and rebuilds the grid.
 */
package com.zalrator.issues.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalrator.municipium.R;
import com.zalrator.utils.GenericProvider;
import com.zalrator.utils.common.FragmentData;
import com.zalrator.utils.common.FragmentLifecycle;
import com.zalrator.utils.common.StepperActions;
import com.zalrator.utils.logger.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import pub.devrel.easypermissions.EasyPermissions;

public class IssueGallery extends Fragment implements FragmentLifecycle, FragmentData {


    private static final String TAG = IssueGallery.class.getSimpleName();
    /**
     * Request code that onActivityResult matches to recognise the camera result.
     */
    private static final int IMAGE_SHOOT = 0;
    /**
     * Static, so the path outlives this instance. It is also saved to and restored from instance
     * state under photoPath, and cleared once the shot is handled.
     */
    private static String mCurrentPhotoPath;
    /**
     * Host activity, refreshed in onActivityCreated and onResume; onResumeFragment casts it to
     * StepperActions.
     */
    private FragmentActivity mContext;
    private GalleryViewAdapter adapter;
    /**
     * Paths the user has chosen, serialised by getData. The click handlers keep it in step with
     * the adapter's selectedPaths, and each new adapter uses it as its starting selection, so
     * choices survive a rebuild.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();

    /**
     * Launcher for the single media-image permission. Its callback ignores the result, so a grant
     * does not reload the grid by itself.
     */
    ActivityResultLauncher<String> requestPermissionLauncher;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.lay_check_permission)
    LinearLayout layCheckPermission;

    /**
     * Request code shared by every requestPermissions call here, the camera request included.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registered in onAttach because registerForActivityResult has to run before the fragment
        // is created; registering later throws.
        requestPermissionLauncher =
                registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                });
        // Prompts on attach when the permission is not yet held, so the request is shown as the
        // screen opens.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) !=
                PackageManager.PERMISSION_GRANTED)
            requestPermissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);

    }

    /**
     * Returns true below M, where permissions are granted at install. Otherwise it checks
     * WRITE_EXTERNAL_STORAGE and, if that is missing, starts a request with code 1 and returns
     * false, so the caller has to retry after the answer. The context must be an Activity for the
     * cast.
     */
    public boolean isStoragePermissionGranted(Context activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.debug(TAG, "Permission is granted");
                return true;
            } else {
                Log.debug(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions((Activity) activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            Log.debug(TAG, "Permission is granted");
            return true;
        }
    }

    /**
     * Picks the permission set by API level. From Android 13 only READ_MEDIA_IMAGES is checked and
     * requested through the launcher; from M to 12 both legacy storage permissions must be held;
     * below M the method returns true. Every branch that starts a request returns false at once,
     * since the answer arrives later.
     */
    public boolean checkPermissionREAD_EXTERNAL_STORAGE(final Context context) {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            try {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
                    return false;
                }

                return true;
            } catch (Exception e) {
                // Any exception while checking or launching is logged and treated as not granted.
                Log.debug("error", e.getMessage());
                return false;
            }
        } else if (sdkVersion >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // When the system says a rationale is due, showDialog only issues the same
                // two-permission request. Otherwise all three permissions are requested,
                // READ_MEDIA_IMAGES included.
                if (ActivityCompat
                        .shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                        ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showDialog("External storage", context,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    ActivityCompat
                            .requestPermissions((Activity) context,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES},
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
     * Returns false right after starting a camera request. The user's answer arrives later.
     */
    public boolean checkPermissionCamera(final Context context) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        // Below M the camera permission is granted at install, so the method falls through to
        // true.
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat
                        .requestPermissions((Activity) context,
                                new String[]{Manifest.permission.CAMERA},
                                MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                return false;
            }
        }
        return true;
    }


    /**
     * The msg argument is not used.
     */
    public void showDialog(final String msg, final Context context,
                           final String permission1, final String permission2) {
        ActivityCompat.requestPermissions((Activity) context,
                new String[]{permission1, permission2},
                MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
    }


    /**
     * Used by getAllShownImagesPath, so each image query can start a permission request when the
     * permission is missing.
     */
    private boolean hasStoragePermission() {
        return checkPermissionREAD_EXTERNAL_STORAGE(requireContext());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to EasyPermissions with this fragment as receiver. Nothing here reloads
        // images after a grant; reloading goes through check, which is bound to the permission
        // button.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }


    /**
     * Returns every external MediaStore image path, most recently modified first, or an empty list
     * when storage permission is not held. As a side effect it hides the permission prompt when
     * any path is found, so the views must already be bound.
     */
    public ArrayList<String> getAllShownImagesPath(Activity activity) {
        Uri uri;
        Cursor cursor;
        int column_index_data, column_index_folder_name;
        ArrayList<String> listOfAllImages = new ArrayList<String>();
        String absolutePathOfImage = null;
        uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        // Only the DATA column's value is added to the result list.
        String[] projection = {MediaStore.MediaColumns.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        if (hasStoragePermission()) {
            cursor = activity.getContentResolver().query(uri, projection, null,
                    null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");

            column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            column_index_folder_name = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                absolutePathOfImage = cursor.getString(column_index_data);

                listOfAllImages.add(absolutePathOfImage);
            }
            cursor.close();
        }

        // This only hides the prompt; onStart decides when to show it again.
        if (listOfAllImages.size() > 0)
            layCheckPermission.setVisibility(View.GONE);

        return listOfAllImages;
    }


    /**
     * Rebuilds the adapter from a fresh query and installs the same toggle handler as onStart,
     * with selectedImages as the starting selection. This lets images appear after permission is
     * granted without leaving the screen.
     */
    @OnClick(R.id.button_akkordon_gallery_permission)
    public void check() {
        adapter = new GalleryViewAdapter(getActivity(), getAllShownImagesPath(getActivity()), selectedImages);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, v, position, id) -> {
            // A path already in selectedPaths is deselected; otherwise it is added unless four are
            // already chosen. Both lists change together so the grid and getData agree. For
            // example, with three selected a fourth tap adds its image, and a fifth tap on an
            // unselected image only shows the limit toast.
            int selectedIndex = adapter.selectedPaths.indexOf(adapter.getItem(position));
            Log.debug(TAG, "selectedIndex " + selectedIndex);

            if (selectedIndex > -1) {
                adapter.selectedPaths.remove(selectedIndex);
                ((GalleryItemView) v).display(false);
                selectedImages.remove(parent.getItemAtPosition(position));
                Log.debug(TAG, selectedImages.toString());


            } else {
                if (adapter.selectedPaths.size() >= 4) {
                    Toast.makeText(getActivity(), "Puoi allegare massimo 4 foto", Toast.LENGTH_SHORT).show();

                } else {
                    // Cast because selectedPaths is typed as List<CharSequence>; the item itself
                    // is a String path.
                    adapter.selectedPaths.add(((CharSequence) adapter.getItem(position)));
                    ((GalleryItemView) v).display(true);
                    selectedImages.add((String) parent.getItemAtPosition(position));
                    Log.debug(TAG, selectedImages.toString());
                }

            }
        });
    }


    /**
     * Starts the camera only when CAMERA is held and fewer than four images are selected. Without
     * the permission it requests it and shows a toast, so the user taps again after granting.
     */
    @OnClick(R.id.ic_camera)
    public void newPhoto() {
        if (checkPermissionCamera(requireContext())) {
            if (adapter.selectedPaths.size() >= 4) {
                Toast.makeText(getActivity(), "Puoi allegare massimo 4 foto", Toast.LENGTH_SHORT).show();

            } else {
                File photoFile = null;
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // resolveActivity returns null when no app handles the capture intent, and then
                // nothing happens.
                if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    try {
                        // createImageFile already sets mCurrentPhotoPath; the line below sets it
                        // again from the same file.
                        photoFile = createImageFile();
                        mCurrentPhotoPath = photoFile.getAbsolutePath();
                    } catch (IOException ex) {
                        Log.error(TAG, ex.getMessage(), ex.getCause());
                    }
                    if (photoFile != null) {
                        try {

                            // From M on, the file is passed as a URI from GenericProvider with the
                            // authority packageName + ".provider"; older versions pass a plain
                            // file URI.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                Uri photoURI = GenericProvider.getUriForFile(getActivity(),
                                        getContext().getApplicationContext().getPackageName() + ".provider",
                                        photoFile);
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                startActivityForResult(takePictureIntent, IMAGE_SHOOT);
                            } else {
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                                startActivityForResult(takePictureIntent, IMAGE_SHOOT);
                            }
                        } catch (Exception ignored) {
                            // A failure to build the URI or to start the activity is logged and
                            // reported with a toast.
                            Log.error(TAG, ignored.getMessage(), ignored.getCause());
                            Toast.makeText(getActivity(), "Impossibile avviare la fotocamera", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } else {
            Toast.makeText(getActivity(), "Non ci sono i permessi necessari per poter procedere , controlla", Toast.LENGTH_LONG).show();
        }


    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_issue_gallery, container, false);
        // Fills gridView and layCheckPermission. getAllShownImagesPath touches layCheckPermission,
        // so binding has to happen before onStart.
        ButterKnife.bind(this, v);


        return v;
    }

    @Override
    public void onStart() {
        super.onStart();


        // The prompt is shown only when the query finds no images, whether permission is missing
        // or the library is empty. The query then runs again for the adapter, and each run may
        // start a permission request.
        if (getAllShownImagesPath(getActivity()).size() > 0)
            layCheckPermission.setVisibility(View.GONE);
        else
            layCheckPermission.setVisibility(View.VISIBLE);


        // A new adapter on every start picks up images added meanwhile and restores the selection
        // from selectedImages.
        adapter = new GalleryViewAdapter(getActivity(), getAllShownImagesPath(getActivity()), selectedImages);

        gridView.setAdapter(adapter);


        gridView.setOnItemClickListener((parent, v, position, id) -> {

            int selectedIndex = adapter.selectedPaths.indexOf(adapter.getItem(position));
            Log.debug(TAG, "selectedIndex " + selectedIndex);
            if (selectedIndex > -1) {
                adapter.selectedPaths.remove(selectedIndex);
                ((GalleryItemView) v).display(false);
                selectedImages.remove(parent.getItemAtPosition(position));
                Log.debug(TAG, selectedImages.toString());
            } else {
                if (adapter.selectedPaths.size() >= 4) {
                    Toast.makeText(getActivity(), "Puoi allegare massimo 4 foto", Toast.LENGTH_SHORT).show();

                } else {
                    adapter.selectedPaths.add(((CharSequence) adapter.getItem(position)));
                    ((GalleryItemView) v).display(true);

                    selectedImages.add((String) parent.getItemAtPosition(position));
                    Log.debug(TAG, selectedImages.toString());
                }

            }

        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the camera file path, so a result delivered after the fragment is recreated can
        // still find the photo.
        if (savedInstanceState != null) {
            mCurrentPhotoPath = savedInstanceState.getString("photoPath");
        }
        mContext = getActivity();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("photoPath", mCurrentPhotoPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave everything unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IMAGE_SHOOT: {
                    // With a null path the case falls through to default, which only breaks.
                    if (mCurrentPhotoPath != null) {
                        // The bitmap is decoded on both branches, but only the R-and-later branch
                        // uses it, re-encoding it as JPEG into MediaStore.
                        Bitmap bmp = BitmapFactory.decodeFile(mCurrentPhotoPath);
                        // Below R the photo is only registered in MediaStore by its path; it is
                        // not added to selectedImages and the grid is not rebuilt.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            addImageToGalleryPrev(mCurrentPhotoPath, getActivity());
                        } else {
                            addImageToGallery(mCurrentPhotoPath, getActivity(), bmp);
                            // The MediaStore copy's path is selected rather than the temp path, so
                            // it matches the entry the rebuilt grid shows. If no copy is found,
                            // nothing is selected.
                            String copyPath = findGalleryCopyPath(mCurrentPhotoPath, getActivity());
                            if (copyPath != null)
                                selectedImages.add(copyPath);
                            // Rebuilt from a new query so the new photo appears in the grid and
                            // shows as selected.
                            adapter = new GalleryViewAdapter(getActivity(), getAllShownImagesPath(getActivity()), selectedImages);
                            gridView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        // Cleared so a later result without a new shot is ignored.
                        mCurrentPhotoPath = null;
                        break;
                    }
                }
                default:
                    break;
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mContext = getActivity();
    }

    /**
     * Serialises selectedImages as a JSON array of path strings, for example ["/a.jpg","/b.jpg"];
     * an empty selection gives [].
     */
    @Override
    public String getData() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(selectedImages);
    }

    @Override
    public boolean checkData() {
        return false;
    }

    @Override
    public void sendData(String data) {
        // do nothing
    }

    /**
     * Enables the stepper's next action whatever the selection. The cast requires the host
     * activity to implement StepperActions, and nothing happens until mContext has been set.
     */
    @Override
    public void onResumeFragment() {


        if (mContext != null) {
            ((StepperActions) mContext).setNextAction(true);
        }

    }

    @Override
    public void onPauseFragment() {
        // do nothing
    }


    /**
     * Creates an empty, uniquely named JPEG file in the app's external pictures directory: JPEG_,
     * a yyyyMMdd_HHmmss stamp, an underscore, a random part added by createTempFile, then .jpg. If
     * that directory is unavailable and null is passed, createTempFile uses the default temporary
     * directory.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)        /* directory */
        );

        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }


    /**
     * Returns the DATA path of the MediaStore image whose display name matches the file name of
     * imagePath, or null when none is found.
     */
    private String findGalleryCopyPath(String imagePath, Context context) {
        // Matching is by display name only, so the first row with the same file name wins. For
        // example, /x/JPEG_stamp_123.jpg is looked up as JPEG_stamp_123.jpg.
        String title = imagePath.substring(imagePath.lastIndexOf('/') + 1);
        String path = null;
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, MediaStore.MediaColumns.DISPLAY_NAME + "=?",
                new String[]{title}, null);
        if (cursor != null) {
            if (cursor.moveToFirst())
                path = cursor.getString(0);
            cursor.close();
        }
        return path;
    }

    /**
     * Registers the existing file in MediaStore by pointing DATA at it; the image bytes are not
     * copied.
     */
    private void addImageToGalleryPrev(String mCurrentPhotoPath, Context context) {
        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, mCurrentPhotoPath);

        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Inserts a new MediaStore image named after the temp file and writes the bitmap into it as
     * JPEG at quality 100. From Q on the row goes under a Pictures subfolder through
     * RELATIVE_PATH; below Q the DATA column points at the original path.
     */
    private void addImageToGallery(final String imagePath, final Context context, Bitmap bitmap) {

        //title you want to name an image
        String title = imagePath.substring(imagePath.lastIndexOf('/') + 1);

        ContentResolver contentResolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, title);
        contentValues.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        String savePath = Environment.DIRECTORY_PICTURES + File.separator + "Municipium" + File.separator;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, savePath);
        } else {
            contentValues.put(MediaStore.MediaColumns.DATA, imagePath);
        }


        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        FileOutputStream outputStream;
        try {
            outputStream = (FileOutputStream) contentResolver.openOutputStream(Objects.requireNonNull(uri));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            MediaScannerConnection.scanFile(context, new String[]{imagePath}, null, null);
            try {
                // Pauses the calling thread for half a second after the write, so the caller's
                // findGalleryCopyPath query runs only after that delay.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            // File and I/O failures are only printed; the caller still goes on to look up the copy
            // and rebuild the grid.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();

        }

    }


}
