/*
 * Sends a POST to the bug-report URL of the stored municipality, with no headers and no parameters
 * from getParams. It reports success once the response has been read as a JSON object.
 */
package com.zalrator.ws;

import com.zalrator.data.municipality.Municipality;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.webservice.MethodType;
import com.zalrator.network.webservice.Operation;
import com.zalrator.network.webservice.WebServiceTaskResult;

import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Operazione di accesso al webservice per inviare una segnalazione.
 */
public class OperazioneFeedback extends Operation{

    private String name;
    private String email;
    private String message;
    private String path;
    private String attachment;

    public OperazioneFeedback(String name, String email, String message, String path, String attachment) {
        this.name = name;
        this.email = email;
        this.message = message;
        this.path = path;
        this.attachment = attachment;
    }

    @Override
    public WebServiceTaskResult onSuccess(int statusCode, InputStream response) throws JSONException {
        // The response is parsed as a JSON object, but its content is not kept; only success is
        // reported.
        readJSONObjectFromInputStream(response);
        return WebServiceTaskResult.success();
    }

    @Override
    public MethodType getMethodType() {
        return MethodType.POST;
    }

    @Override
    public String getUrlComplete(String urlBase) {
        // The URL is built from the subdomain of the municipality loaded from shared preferences
        // when this method runs, not when the operation is constructed.
        return MunicipiumAPI.getBugReport(Municipality.loadFromSharedPreferences().getSubdomain());
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return null;
    }

    @Override
    public HashMap<String, Object> getParams() throws JSONException {
        return null;
    }
}
