/*
 * Fetches one attachment described by an AllegatoSanzione through an authenticated POST and saves
 * the decoded bytes into the app folder, using the same progress-dialog and AttachmentOpenDialog
 * flow as the plain download task. doInBackground serializes the object to JSON, puts the output
 * of AuthUtils.calculateHMAC over a canonical request string into the Authorization header, and
 * sends the JSON encrypted with a fresh IV. The reply is decrypted with the IV returned in the
 * Param header, parsed as JSON, and its allegato field is Base64-decoded into the file. A file
 * that already exists under the same name skips the request.
 */
package com.zalrator.utils.files;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.zalrator.data.concilia.allegati.AllegatoSanzione;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumServicesAPI;
import com.zalrator.network.security.AndroidInfoSignature;
import com.zalrator.network.security.AuthUtils;
import com.zalrator.utils.date.DateParser;
import com.zalrator.utils.logger.Log;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * doInBackground always returns null, and onPostExecute opens the attachment dialog whatever
 * happened.
 */
public class DownloadFileConcilia extends AsyncTask<AllegatoSanzione, Integer, String> {
    private static final String TAG = "DownloadFileConcilia";

    public FragmentActivity activity;
    public ProgressDialog mProgressDialog;
    public String filenameWithExt;
    //Costruttore
    public DownloadFileConcilia (Activity activity){
        // The cast needs a FragmentActivity because onPostExecute calls getSupportFragmentManager;
        // passing any other Activity throws ClassCastException here.
        this.activity=(FragmentActivity)activity;

    }


    protected void onPreExecute(){
        super.onPreExecute();
        mProgressDialog=new ProgressDialog(activity);
        mProgressDialog.setMessage(activity.getResources().getString(R.string.downloading));
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMax(100);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // An exception from show() is swallowed so the download still runs.
        try {
            mProgressDialog.show();
        }catch(Exception e){}
    }

    @Override
    protected String doInBackground(AllegatoSanzione... path) {

        // Where AttachmentOpenDialog looks for the file: Download/ on Android 11 and later.
        String pathStorage=(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) : Environment.getExternalStorageDirectory()).getPath();

        File mediaStorageDir = new File(pathStorage + File.separatorChar + activity.getResources().getString(R.string.municipium_folder) + File.separatorChar);

        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

            // Example: an md5 of "ab12" with the extension "pdf" gives "ab12.pdf"; a null
            // extension would give "ab12.null".
            filenameWithExt=(path[0].getMd5()).concat("."+path[0].getExt());

            if(!new File(pathStorage + File.separatorChar + activity.getResources().getString(R.string.municipium_folder) + File.separatorChar + filenameWithExt).exists()){


                HttpURLConnection connection = null;
                try {
                    URL url = new URL(MunicipiumServicesAPI.getAllegatoSanzioneURL());
                    connection = (HttpURLConnection) url.openConnection();
                    Gson gson = new GsonBuilder().create();
                    // This one JSON string is both hashed for Content-MD5 and encrypted as the
                    // body, so both values come from the same serialization.
                    String content = gson.toJson(path[0]);
                    Log.debug(TAG, "content: "+content);
                    String contentMD5 = AuthUtils.calculateMD5(content);
                    Log.debug(TAG, "contentMD5: "+contentMD5);
                    // A fresh IV is made for each call; it is sent as unpadded, unwrapped URL-safe
                    // Base64 in the Param header and is also used by encrypt below.
                    byte[] iv = AuthUtils.nextRandomIV();

                    String paramAuth = Base64.encodeToString(iv, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                    String canonicalURI = "";
                    // A single timestamp feeds both the canonical string, as Unix seconds, and the
                    // Date header, so both describe the same instant.
                    DateTime nowUTC = new DateTime(DateTimeZone.UTC);
                    try {
                        canonicalURI = AuthUtils.normalizePOSTRequest("POST", new URI(MunicipiumServicesAPI.getAllegatoSanzioneURL()), nowUTC.getMillis()/1000, contentMD5, "text/plain; charset=utf-8", paramAuth);
                        Log.debug(TAG, canonicalURI);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }

                    String hmacOriginStringBase64 = AuthUtils.calculateHMAC(canonicalURI, AndroidInfoSignature.getCertificateSHA1Fingerprint(activity));

                    // Every request property is set before getOutputStream opens the connection;
                    // setting one after that point throws IllegalStateException.
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Authorization", "Municipium "+AndroidInfoSignature.getApiKey(activity) +":"+hmacOriginStringBase64);
                    connection.setRequestProperty("Date", DateParser.formatForNotifications(nowUTC));
                    connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
                    connection.setRequestProperty("Content-MD5", contentMD5);
                    connection.setRequestProperty("Param", paramAuth);

                    connection.setDoOutput(true);

                    DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                    wr.writeBytes(AuthUtils.encrypt(content, iv, AndroidInfoSignature.getCertificateSHA1Fingerprint(activity)));

                    wr.flush();
                    wr.close();

                    // Returns -1 when the server sends no length.
                    int lenghtOfFile = connection.getContentLength();

                    // Define InputStreams to read from the URLConnection.
                    InputStream is = connection.getInputStream();
                    InputStreamReader reader = new InputStreamReader(is, "UTF-8");
                    StringBuilder result = new StringBuilder();
                    char[] tmp = new char[1024];
                    long total = 0;
                    int read;
                    try {
                        while ((read = reader.read(tmp)) != -1) {
                            total += read;
                            // Progress counts characters read against the content length: 2048 of
                            // 4096 gives 50.
                            publishProgress((int)((total*100)/lenghtOfFile));
                            result.append(tmp, 0, read);
                        }
                    } finally {
                        reader.close();
                        is.close();
                    }

                    // The reply's IV comes back in the Param header and is decoded with the same
                    // flags used to encode the request IV.
                    String paramDecryptAuth = connection.getHeaderField("Param");
                    //decrypt
                    String docBase64 = AuthUtils.decrypt(result.toString(), Base64.decode(paramDecryptAuth, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), AndroidInfoSignature.getCertificateSHA1Fingerprint(activity));
                    Log.debug(TAG, docBase64);

                    JsonObject json = gson.fromJson(docBase64, JsonObject.class);

                    // allegato holds standard Base64, so it is decoded with DEFAULT flags rather
                    // than the URL-safe flags used for the IV.
                    byte[] fileBytes = Base64.decode(json.get("allegato").getAsString(), Base64.DEFAULT);
                    // The file goes to the same path checked above, so a later call with the same
                    // md5 and extension skips the request.
                    BufferedOutputStream outPut = new BufferedOutputStream(new FileOutputStream(pathStorage + File.separatorChar + activity.getResources().getString(R.string.municipium_folder) + File.separatorChar + filenameWithExt));
                    try {
                        outPut.write(fileBytes);
                        outPut.flush();
                    } finally {
                        outPut.close();
                    }

                }
                catch (Exception e) {
                    com.zalrator.utils.logger.Log.error("Error", e.getMessage());
                    e.printStackTrace();
                }
                finally {
                    // Disconnecting in finally releases the connection whether or not the exchange
                    // succeeded.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        return null;
    }


    protected void onProgressUpdate(Integer... progress){
        super.onProgressUpdate(progress);
        mProgressDialog.setProgress(progress[0]);
    }



    @Override
    protected void onPostExecute(String unused){
        mProgressDialog.dismiss();

        AttachmentOpenDialog dialog = new AttachmentOpenDialog();
        dialog.filename = filenameWithExt;
        dialog.show(this.activity.getSupportFragmentManager(), "attachmentOpen");
    }

}
