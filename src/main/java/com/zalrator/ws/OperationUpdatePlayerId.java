/*
 * Sends a POST to the player-verification URL built from the udid and player id. It sends no
 * headers or body parameters and ignores the response. isDataAlreadyCached always reports false,
 * so this request is never treated as cached. setCacheData moves the shared "events-timeout" stamp
 * forward.
 */
package com.zalrator.ws;

import com.zalrator.app.Oracle;
import com.zalrator.network.apis.MunicipiumMmcApi;
import com.zalrator.network.webservice.Cachable;
import com.zalrator.network.webservice.MethodType;
import com.zalrator.network.webservice.Operation;
import com.zalrator.network.webservice.WebServiceTaskResult;

import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;

public class OperationUpdatePlayerId extends Operation implements Cachable {

    private String udid;
    private String playerId;
    /**
     * 180 * 10000 = 1,800,000 ms, that is 30 minutes.
     */
    private final long TIMEOUT = 180 * 10000;

    public OperationUpdatePlayerId(String udid, String playerId) {
        this.udid = udid;
        this.playerId = playerId;
    }

    @Override
    public WebServiceTaskResult onSuccess(int statusCode, InputStream response) throws JSONException {
        // Returns null rather than a result object, and the response stream is never read.
        return null;
    }

    @Override
    public MethodType getMethodType() {
        return MethodType.POST;
    }

    @Override
    public String getUrlComplete(String urlBase) {
        return MunicipiumMmcApi.getVerifyPlayerUrl(udid, playerId);
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return null;
    }

    @Override
    public HashMap<String, Object> getParams() throws JSONException {
        return null;
    }

    @Override
    public boolean isDataAlreadyCached() {
        return false;
    }

    @Override
    public void setCacheData() {
        // This writes the same "events-timeout" key that the category and event operations read,
        // so running this also postpones their refresh.
        Oracle.putKeyValue("events-timeout", System.currentTimeMillis() + TIMEOUT);
    }
}
