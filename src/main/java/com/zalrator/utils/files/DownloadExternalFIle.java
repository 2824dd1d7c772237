/*
 * Downloads a URL into the public Downloads directory on a background AsyncTask, under a file name
 * that does not yet exist there. downloadFileAsync hands the URL and requested name to the task,
 * which opens a GET connection, picks a free name, checks that it resolves inside Downloads, and
 * copies the response body into the file. Failures are logged by exception type and nothing is
 * reported back to the caller.
 */
package com.zalrator.utils.files;

import android.os.AsyncTask;
import android.os.Environment;

import com.zalrator.utils.logger.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

//**************Class to Download External File  ********************//
public class DownloadExternalFIle {


    /**
     * Returns at once; the work runs later on the task's background thread, with strings[0] the
     * URL and strings[1] the requested name.
     */
    public void downloadFileAsync(String param,String filename) {

        new AsyncTask<String,Void,String>() {
            String SDCard;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... strings) {
                try {
                    URL url = new URL(strings[0]);

                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setDoOutput(false);

                    connection.connect();

                    int fileLength = connection.getContentLength();
                    // Downloads path as a string; the empty-string concatenation calls
                    // File.toString.
                    SDCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "";   //Get directory location to store file

                    String name = strings[1];

                    // Example: with "report.pdf" and "report(1).pdf" present, the loop checks
                    // "report.pdf", then "report(1).pdf", then keeps "report(2).pdf". A name
                    // without a dot throws StringIndexOutOfBoundsException on its first collision,
                    // caught and logged below.
                    int exists = 0;

                    // If a file with that name exists, append "(n)" before the extension
                    do {
                        if (exists > 0) {
                            if (strings[1].length() > 0) {
                                name = strings[1].substring(0, strings[1].lastIndexOf(".")) + "(" + exists + ")" + strings[1].replace(strings[1].substring(0, strings[1].lastIndexOf(".")), "");
                            } else {
                                // An empty requested name falls back to the last path segment of
                                // the URL.
                                name = strings[0].substring(strings[0].lastIndexOf('/') + 1);
                                name = name.substring(0, name.lastIndexOf(".")) + "(" + exists + ")" + name.replace(name.substring(0, name.lastIndexOf(".")), "");
                            }

                        }
                        exists++;
                    } while (new File(SDCard, name).exists());

                    File outputfile = new File(SDCard, name);
                    // Rejects names such as "../x" that would land outside Downloads; the task
                    // then ends in the IOException handler.
                    if (!isInsideFolder(new File(SDCard), outputfile)) {
                        throw new IOException("File name resolves outside the download folder: " + name);
                    }
                    FileOutputStream fos = new FileOutputStream(outputfile, true);
                    InputStream is = null;
                    try {
                        is = connection.getInputStream();
                        // Copies the body in 1024-byte chunks until read returns -1 at end of
                        // stream.
                        byte[] buffer = new byte[1024];
                        int len1 = 0;
                        while ((len1 = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len1);
                        }
                        fos.flush();    //Close the files
                    } finally {
                        // The nested finally blocks close the file, then the input stream, then
                        // disconnect, so each step still runs if an earlier close throws.
                        try {
                            fos.close();
                        } finally {
                            try {
                                if (is != null) {
                                    is.close();
                                }
                            } finally {
                                connection.disconnect();
                            }
                        }
                    }

                } catch (MalformedURLException e) {
                    Log.debug("MalformedURLException",  e.getMessage());
                } catch (ProtocolException e) {
                    Log.debug("ProtocolException",e.getMessage());
                } catch (FileNotFoundException e) {
                    Log.debug("FileNotFoundException",e.getMessage());
                } catch (IOException e) {
                    Log.debug("IOException",e.getMessage());
                } catch (Exception e) {
                    Log.debug("Exception",e.getMessage());
                }

                // Returns the requested name, not the numbered name actually written;
                // onPostExecute ignores the result.
                return strings[1];
            }

            @Override
            protected void onPostExecute(String s) {

            }
        }.execute(param,filename);

    }

    /**
     * Compares canonical paths, adding a trailing separator to the base so "/Download2/x" does not
     * count as inside "/Download".
     */
    private static boolean isInsideFolder(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }

}
