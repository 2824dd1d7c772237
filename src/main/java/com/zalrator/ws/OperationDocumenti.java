/*
 * Web-service operation that posts the stored payload's statement parameters to the documents
 * endpoint. It then replaces the local documents of one tributo with the server's list. The
 * response's payload field holds JSON as a string, which is parsed a second time to reach the
 * RispostaListaDovuti array. Existing rows for the tax code are deleted before the new ones are
 * inserted, so an empty array leaves none. The caller gets back the same tributo it passed in.
 */
package com.zalrator.ws;

import android.util.Log;

import com.zalrator.fascicolo.ServiceName;
import com.zalrator.fascicolo.dbOperation.DocumentiService;
import com.zalrator.fascicolo.model.Payload;
import com.zalrator.fascicolo.model.Tributo;
import com.zalrator.fascicolo.model.dbObj.DocumentoContabile;
import com.zalrator.network.apis.MunicipiumMmcApi;
import com.zalrator.network.webservice.Cachable;
import com.zalrator.network.webservice.MethodType;
import com.zalrator.network.webservice.Operation;
import com.zalrator.network.webservice.WebServiceTaskResult;

import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperationDocumenti extends Operation implements Cachable {


    private Payload payload;
    private Tributo tributo;


    public OperationDocumenti(Payload payload, Tributo tributo) {
        this.payload = payload;
        this.tributo=tributo;

    }




    @Override
    public WebServiceTaskResult<Tributo> onSuccess(int statusCode, InputStream body) throws JSONException {

        JSONObject json = readJSONObjectFromInputStream(body);

        Log.d("DEBUG_REQUEST_SERVICE", "call: " + tributo.getTax_code() + " response: " + json);

        // This local string shadows the payload field. If the key is missing or does not hold an
        // object, parsing throws a JSONException out of onSuccess.
        String payload = json.optString("payload");

        JSONArray documentiJ = new JSONObject(payload).getJSONArray("RispostaListaDovuti");


        com.zalrator.utils.logger.Log.debug("DEBUG_REQUEST_SERVICE", "tributo: " + tributo.getTax_code() + " -- result server: " + documentiJ.length());


        DocumentiService mDocumentiService = new DocumentiService();


        mDocumentiService.deleteByTributo(tributo.getTax_code());
        for (int i = 0; i< documentiJ.length(); i++) {

            DocumentoContabile documentoContabile = new DocumentoContabile(documentiJ.optJSONObject(i), tributo.getTax_code());
            mDocumentiService.insert(documentoContabile);

        }



        // True only for exactly one document. In that case the thread sleeps 300 ms before
        // returning, and an interrupt only prints the stack trace.
        if (documentiJ.length() != 0 && documentiJ.length() < 2 ) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {

                e.printStackTrace();
            }
        }

        return new WebServiceTaskResult<>(tributo);


    }



    @Override
    public WebServiceTaskResult<Tributo> onFail(int statusCode, Throwable error, InputStream content){


        if (error != null) {
            Log.d("DEBUG_REQUEST_SERVICE", " FAIL: " +error.getMessage());

        }


        // A null error is passed on without logging; the result comes from Operation's default
        // handling.
        return super.onFail(statusCode, error, content);


    }

    @Override
    public MethodType getMethodType() {
        return MethodType.POST;
    }

    @Override
    public String getUrlComplete(String url) {

        // The url argument is ignored; the endpoint is fixed.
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

        // Without a payload no parameters are sent; otherwise they are built for ESTRATTO_CONTO
        // with 0 as the second argument.
        return payload!=null?payload.getParams(ServiceName.ESTRATTO_CONTO, 0):null;
    }


    @Override
    public boolean isDataAlreadyCached() {
        return false;
    }

    @Override
    public void setCacheData() {

    }
}
