/*
 * Web-service operation that posts caller-supplied parameters to the documents endpoint, decodes
 * the base64 file in the response and saves it as a PDF under the app folder. The isF24 flag picks
 * which model the payload is parsed into and which getter holds the base64 data. After the file is
 * written, an AttachmentOpenDialog with the file name is shown on the given Activity. Any failure
 * while decoding, writing or showing is printed and swallowed, and success is returned either way.
 */
package com.zalrator.ws;

import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.zalrator.fascicolo.model.DocTributoFIle;
import com.zalrator.fascicolo.model.DocumentFile;
import com.zalrator.fascicolo.model.F24File;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumMmcApi;
import com.zalrator.network.webservice.Cachable;
import com.zalrator.network.webservice.MethodType;
import com.zalrator.network.webservice.Operation;
import com.zalrator.network.webservice.WebServiceTaskResult;
import com.zalrator.utils.files.AttachmentOpenDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OperationDownloadDocumenti extends Operation implements Cachable {


    private String fileName;
    private Activity act;
    private boolean isF24;
    private HashMap<String, Object> params;


    /**
     * act must be an AppCompatActivity for the dialog to appear, since onSuccess casts it.
     */
    public OperationDownloadDocumenti(Activity act, String fileName,boolean isF24, HashMap<String, Object> params) {
        this.act = act;
        this.fileName = fileName;
        this.isF24 = isF24;
        this.params= params;

    }




    @Override
    public WebServiceTaskResult onSuccess(int statusCode, InputStream body) throws JSONException {

        JSONObject json = readJSONObjectFromInputStream(body);

        String payload = json.optString("payload");

        DocumentFile doc =null;

        // The payload field is JSON text; Gson maps it to F24File when isF24 holds and to
        // DocTributoFIle otherwise.
        if (isF24) {
           doc = new Gson().fromJson(payload, F24File.class);
        }else{
            doc = new Gson().fromJson(payload, DocTributoFIle.class);

        }

        // Where AttachmentOpenDialog looks for the file: Download/ on Android 11 and later.
        String path = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) : Environment.getExternalStorageDirectory()).getPath();



        // For fileName "tari", the file becomes tari.pdf inside the municipium_folder directory.
        String fileNameF24 = this.fileName + ".pdf";

        String appDirectory = path + File.separatorChar + act.getResources().getString(R.string.municipium_folder) + File.separatorChar;

        File dir = new File(appDirectory);
        // The folder and any missing parents are created on first use.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String pathPdf = path + File.separatorChar + act.getResources().getString(R.string.municipium_folder)  + File.separatorChar + fileNameF24;



        try {
            // The cast matches the parse above. A malformed base64 string makes decode throw
            // IllegalArgumentException, which the catch below handles.
            byte[] pdfAsBytes = Base64.decode(isF24?((F24File)doc).getFile():  ((DocTributoFIle)doc).getBlockBase64(), Base64.DEFAULT);

            try (BufferedOutputStream bos =
                    new BufferedOutputStream(new FileOutputStream(pathPdf))) {
                bos.write(pdfAsBytes);
                bos.flush();
            } catch (IOException ioe) {
                new File(pathPdf).delete();
                throw ioe;
            }

            AttachmentOpenDialog dialog = new AttachmentOpenDialog();
            // Only the bare file name is passed to the dialog, not the full path.
            dialog.filename = fileNameF24;



            dialog.show(((AppCompatActivity) act).getSupportFragmentManager(), "attachmentOpen");



        } catch (Exception e) {
            e.printStackTrace();
        }

        // This line is also reached after a failure, since the catch above does not rethrow.
        return WebServiceTaskResult.success();

    }


    @Override
    public WebServiceTaskResult onFail(int statusCode, Throwable error, InputStream content){
        return super.onFail(statusCode, error, content);
    }

    @Override
    public MethodType getMethodType() {
        return MethodType.POST;
    }

    @Override
    public String getUrlComplete(String url) {

        return MunicipiumMmcApi.getDocumentiUrl();
    }



    @Override
    public HashMap<String, String> getHeaders() {

        HashMap<String,String> headers = new HashMap<>();
        headers.put("Content-type", "application/json");

        return headers;
    }


    @Override
    public HashMap<String, Object> getParams() throws JSONException {

        // The map given to the constructor is sent as it is.
        return params;
    }


    @Override
    public boolean isDataAlreadyCached() {
        return false;
    }

    @Override
    public void setCacheData() {

    }
}
