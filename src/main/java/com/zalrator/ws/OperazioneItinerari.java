/*
 * Downloads the itineraries of the stored municipality and replaces the stored itineraries with
 * them. Each array element becomes an ItemItinerari. Elements whose constructor throws are
 * dropped, and the remaining ones are kept.
 */
package com.zalrator.ws;

import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.pois.ItemItinerari;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.webservice.MethodType;
import com.zalrator.network.webservice.Operation;
import com.zalrator.network.webservice.WebServiceTaskResult;
import com.zalrator.services.ItinerariService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Operazione di accesso all webservice per avere i dati degli itinerari.
 */
public class OperazioneItinerari extends Operation {

    private final long TIMEOUT = 180 * 10000;

    @Override
    public WebServiceTaskResult onSuccess(int statusCode, InputStream response) {

        JSONArray res = readJSONArrayFromInputStream(response);
        List<ItemItinerari> listItemItinerari = new ArrayList<>();
        ItinerariService itinerariService = new ItinerariService();
        // Parsing each element separately keeps one malformed itinerary from discarding the whole
        // response.
        for (int i = 0; i < res.length(); i++) {
            try {
                listItemItinerari.add(new ItemItinerari(res.optJSONObject(i)));
            } catch (Exception e) {
                e.getMessage();
            }
        }
        // Old records are removed first, so the store mirrors this response exactly, including an
        // empty one.
        itinerariService.deleteAllRecords();
        itinerariService.addList(listItemItinerari);
        return WebServiceTaskResult.success();
    }



    @Override
    public MethodType getMethodType() {
        return MethodType.GET;
    }

    @Override
    public String getUrlComplete(String urlBase) {
        // The stored municipality's subdomain selects the itineraries; getParams and getHeaders
        // add nothing.
        return MunicipiumAPI.getItinerariUrl(Municipality.loadFromSharedPreferences().getSubdomain());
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
