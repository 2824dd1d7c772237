/*
 * Downloads the full list of map points for the stored municipality and replaces the records held
 * by CategorieService with them. Entries whose ItemMappeN constructor throws are left out, and the
 * others are still stored.
 */
package com.zalrator.ws;

import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.pois.ItemMappeN;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.webservice.MethodType;
import com.zalrator.network.webservice.Operation;
import com.zalrator.network.webservice.WebServiceTaskResult;
import com.zalrator.services.CategorieService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Operazione su webservice per salvare nel DB gli item delle mappe.
 */
public class OperazioneItemMappe extends Operation {

    private final long TIMEOUT = 180 * 10000;

    @Override
    public WebServiceTaskResult onSuccess(int statusCode, InputStream response) {

        JSONArray res = readJSONArrayFromInputStream(response);

        List<ItemMappeN> listItemMappe = new ArrayList<>();
        new ArrayList<>();
        CategorieService categorieService = new CategorieService();
        // Each element is parsed on its own, so one bad entry costs only that entry and not the
        // whole response.
        for (int i = 0; i < res.length(); i++) {
            try {
                listItemMappe.add(new ItemMappeN(res.optJSONObject(i)));

            } catch (Exception e) {
              e.getMessage();
            }

        }
        // Records are deleted and then added, so the store ends up with exactly the items parsed
        // from this response; an empty array empties it.
        categorieService.deleteAllRecords();
        categorieService.addList(listItemMappe);

        return WebServiceTaskResult.success();
    }

    @Override
    public MethodType getMethodType() {
        return MethodType.GET;
    }

    @Override
    public String getUrlComplete(String urlBase) {
        // There are no parameters or headers; the URL alone selects the municipality through its
        // stored subdomain.
        return MunicipiumAPI.getPoisListURL(Municipality.loadFromSharedPreferences().getSubdomain());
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
