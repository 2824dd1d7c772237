/*
 * Fetches the details of one event, chosen by the id given to the constructor, for the stored
 * municipality. It stores them as the only detail record.
 */
package com.zalrator.ws;

import com.zalrator.data.event.EventODetail;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.webservice.MethodType;
import com.zalrator.network.webservice.Operation;
import com.zalrator.network.webservice.WebServiceTaskResult;
import com.zalrator.services.DetailEventService;

import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Operazione su webservice per ottenere i dettagli di un evento.
 */
public class OperazioneGetContent extends Operation {

    /**
     * This is the event id inserted into the details URL.
     */
    long ids;
    private final long TIMEOUT = 180 * 10000;

    public OperazioneGetContent(long ids) {
        this.ids = ids;
    }

    @Override
    public WebServiceTaskResult onSuccess(int statusCode, InputStream response) {
        DetailEventService singleDetaileventservice = new DetailEventService();
        JSONObject res = readJSONObjectFromInputStream(response);
        EventODetail detailEvent = new EventODetail(res);

        // All earlier details are deleted before the insert, so the store holds the details of at
        // most this one event at a time.
        singleDetaileventservice.deleteAllRecords();
        singleDetaileventservice.insertOrUpdate(detailEvent);

        return WebServiceTaskResult.success();
    }

    @Override
    public MethodType getMethodType() {
        return MethodType.GET;
    }

    @Override
    public String getUrlComplete(String urlBase) {
        // The subdomain is read from shared preferences here, at the moment the URL is built.
        return MunicipiumAPI.getEventDetailsURL(Municipality.loadFromSharedPreferences().getSubdomain(), ids);
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return null;
    }

    @Override
    public HashMap<String, Object> getParams() {
        return null;
    }
}
