/*
 * Downloads one attachment in the background while a horizontal progress dialog shows the
 * percentage, then either opens an AttachmentOpenDialog for the saved file or shows an error
 * toast. onPreExecute builds the dialog, doInBackground fetches path[0] and saves it under the app
 * folder, onProgressUpdate moves the bar, and onPostExecute dismisses it and acts on the Boolean
 * result. Above API level Q the bytes go through MediaStore Downloads; at Q and below they are
 * written straight to a file under external storage. filenameWithExt is set in doInBackground and
 * read in onPostExecute. DownloadFromUrl is a separate synchronous method that buffers a whole URL
 * in memory and writes it into an xmls folder.
 */
package com.zalrator.utils.files;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrator.data.municipality.Municipality;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.utils.toast.ToastBuilder;

import cz.msebera.android.httpclient.util.ByteArrayBuffer;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Objects;

/**
 * The result is true when the file is already present or the download finishes, and false when
 * path[0] is null or any step inside the try throws.
 */
public class DownloadFile extends AsyncTask<String, Integer, Boolean>{
    private static final String TAG = "DownloadFile";

    public AppCompatActivity activity;
    public ProgressDialog mProgressDialog;
    /**
     * Bare file name with no directory part; it stays null when path[0] is null.
     */
    public String filenameWithExt;

    //Costruttore

    public DownloadFile(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the UI thread before doInBackground. The maximum of 100 matches the percentage that
     * doInBackground publishes, and any exception from show() is discarded so the task still runs.
     */
    protected void onPreExecute() {
        super.onPreExecute();
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setMessage(activity.getResources().getString(R.string.downloading));
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMax(100);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        try {
            mProgressDialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    protected Boolean doInBackground(String... path) {

        //creiamo una cartella "municipium" dove posizioneremo i file scaricati

        String pathFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

        File mediaStorageDir = new File(pathFile + activity.getResources().getString(R.string.municipium_folder) + File.separatorChar);
        // The folder is created only when WRITE_EXTERNAL_STORAGE is granted; without the
        // permission the direct write below depends on the folder already existing.
        if (activity.getPackageManager().checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getPackageName())
                == PackageManager.PERMISSION_GRANTED) {
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
        }


        if (path[0] != null) {    //se ho una path in cui scaricare i file
            // Example: a path ending in /prenotazione-ics/123 gives 123.ics, while any other path
            // keeps its last segment as is, so /files/doc.pdf gives doc.pdf.
            if (path[0].contains("prenotazione-ics")) {

                // The substring starts at the last slash itself, so the replace that follows
                // removes that leading slash.
                filenameWithExt = path[0].substring(path[0].lastIndexOf("/"), path[0].length());
                filenameWithExt = filenameWithExt.replace("/", "");
                filenameWithExt = filenameWithExt + ".ics";
            } else {
                filenameWithExt = path[0].substring(path[0].lastIndexOf("/"), path[0].length());
                filenameWithExt = filenameWithExt.replace("/", "");
            }

            // If a file with this name is already in the folder, no request is made and the method
            // still returns true.
            if (!new File(pathFile  + File.separatorChar + activity.getResources().getString(R.string.municipium_folder) + File.separatorChar + filenameWithExt).exists()) {
                // These are declared outside the try so that the catch can close the streams and
                // delete a partial file or MediaStore row.
                InputStream is = null;
                OutputStream output = null;
                Uri item = null;

                try {

                    // The URL is built from the subdomain of the municipality saved in shared
                    // preferences together with path[0].
                    URL url = new URL(MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().getSubdomain(), path[0]));

                    // This connection is used only for its content length; the bytes are read
                    // through url.openStream(), which opens a separate stream.
                    URLConnection ucon = url.openConnection();
                    ucon.connect();

                    // The MIME type is guessed from the extension in the URL path rather than from
                    // response headers, and it can be null when that path has no known extension.
                    final String fileExtension = MimeTypeMap.getFileExtensionFromUrl(url.getFile());
                    final String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);


                    // getContentLength returns -1 when the server does not send a length.
                    int lenghtOfFile = ucon.getContentLength();

                    // Define InputStreams to read from the URLConnection.
                    is = new BufferedInputStream(url.openStream());


                    // Read bytes to the Buffer until there is nothing more to read(-1).
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;

                    // Above Q, a row is inserted into MediaStore.Downloads under
                    // Download/<folder>/ with the file's name and MIME type; otherwise the file is
                    // written to its direct path. The catch tests the same boundary with <= to
                    // choose which of the two to delete.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

                        ContentResolver resolver = this.activity.getContentResolver();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filenameWithExt);
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Download/" + activity.getResources().getString(R.string.municipium_folder) + File.separatorChar);
                        // requireNonNull turns a failed insert into an exception, so control
                        // reaches the catch with item still null and nothing is deleted.
                        item = Objects.requireNonNull(resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues));
                        output = (FileOutputStream) resolver.openOutputStream(item);
                        while ((count = is.read(data)) != -1) {
                            total += count;
                            // publishing the progress....
                            publishProgress((int) (total * 100 / lenghtOfFile));

                            output.write(data, 0, count);
                        }
                        output.flush();
                        output.close();
                        is.close();
                        Objects.requireNonNull(output);

                    } else {

                        output = new FileOutputStream(pathFile + File.separatorChar + activity.getResources().getString(R.string.municipium_folder) + File.separatorChar + filenameWithExt);
                        while ((count = is.read(data)) != -1) {
                            total += count;
                            // publishing the progress....
                            publishProgress((int) (total * 100 / lenghtOfFile));

                            output.write(data, 0, count);
                        }

                        output.flush();
                        output.close();

                        is.close();

                    }


                } catch (Exception e) {
                    // Any failure closes whatever was opened and removes the partial output,
                    // either the direct file at Q and below or the inserted MediaStore row above
                    // Q, so no truncated file is left behind.
                    Log.e("Error", String.valueOf(e.getMessage()));
                    e.printStackTrace();
                    closeQuietly(output);
                    closeQuietly(is);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        new File(pathFile + File.separatorChar + activity.getResources().getString(R.string.municipium_folder) + File.separatorChar + filenameWithExt).delete();
                    } else if (item != null) {
                        activity.getContentResolver().delete(item, null, null);
                    }
                    return false;
                }
            }
            return true;

        } else {
            return false;
        }
    }


    /**
     * Closes c when it is non-null and ignores any IOException, so cleanup inside the catch cannot
     * throw over the original failure.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Runs on the UI thread with the values passed to publishProgress; only the first value is
     * used.
     */
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        mProgressDialog.setProgress(progress[0]);
    }

    /**
     * Runs synchronously and does network I/O, so it must not be called on the main thread. It
     * reads the whole response into memory one byte at a time before writing xmls/fileName, so
     * memory use grows with the file size. Any IOException is only logged and nothing is reported
     * to the caller.
     */
    public void DownloadFromUrl(String DownloadUrl, String fileName) {
        File xmls = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/xmls");

        if (xmls.exists() == false) {
            xmls.mkdirs();
        }

        try {
            URL url = new URL(DownloadUrl);
            File file = new File(xmls, fileName);

            long startTime = System.currentTimeMillis();
            android.util.Log.d("DownloadManager", "download begining");
            android.util.Log.d("DownloadManager", "download url:" + url);
            android.util.Log.d("DownloadManager", "downloaded file name:" + fileName);
			
			/* Open a connection to that URL. */
            URLConnection ucon = url.openConnection();

			
			/*
			 * Define InputStreams to read from the URLConnection.
			 */
            InputStream is = ucon.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);

			/*
			 * Read bytes to the Buffer until there is nothing more to read(-1).
			 */
            ByteArrayBuffer baf = new ByteArrayBuffer(5000);
            int current = 0;
            try {
                while ((current = bis.read()) != -1) {
                    baf.append((byte) current);
                }
            } finally {
                // Closing the buffered stream in finally also closes the underlying InputStream,
                // even when a read fails.
                bis.close();
            }


			/* Write the bytes read to the file. */
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(baf.toByteArray());
            fos.flush();
            fos.close();
            // The elapsed time is counted in whole seconds, so downloads that take under a second
            // log 0.
            android.util.Log.d("DownloadManager", "download ready in"
                    + ((System.currentTimeMillis() - startTime) / 1000)
                    + " sec");

        } catch (IOException e) {
            android.util.Log.d("DownloadManager", "Error: " + e);
        }

    }

    @Override
    protected void onPostExecute(Boolean downloaded) {
        try {
            if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    if (downloaded) {
                        AttachmentOpenDialog dialog = new AttachmentOpenDialog();
                        dialog.filename = filenameWithExt;
                        dialog.show(this.activity.getSupportFragmentManager(), "attachmentOpen");
                    } else {
                        this.activity.runOnUiThread(new Runnable() {
                            public void run() {
                                ToastBuilder.showToastErrorMessage(activity, activity.getString(R.string.unknown_network_error));
                            }
                        });
                    }

            } else {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        ToastBuilder.showToastErrorMessage(activity, "Errore nel download dei file");
                    }
                });
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }


}
