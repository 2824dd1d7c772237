/*
 * Requests the points of interest of a type, optionally limited to a category list, from the paged
 * endpoint in a single call with no page values. It replaces all stored points with the result.
 * The response is an object: its "total_poi" count goes to the view model, and its "result" array
 * holds the points. getParams is where the type and categories reach the request.
 */
package com.zalrator.ws;

import com.zalrator.Pois2.Data.PoiViewModel;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.pois.Poi;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.webservice.MethodType;
import com.zalrator.network.webservice.Operation;
import com.zalrator.network.webservice.WebServiceTaskResult;
import com.zalrator.services.PoiServices;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperazioneMappeNonPaginate extends Operation  {

    private int page_size;
    private int page_index;
    private String category_list;
    private final long TIMEOUT = 180 * 10000;
    public String type;


    public OperazioneMappeNonPaginate(String type) {
        this.type = type;
    }

    /**
     * category_list is sent as "categories" only when this constructor is used with a non-null
     * value.
     */
    public OperazioneMappeNonPaginate(String category_list, String type) {
        this.category_list = category_list;
        this.type = type;
    }



    @Override
    public WebServiceTaskResult onSuccess(int statusCode, InputStream response) throws JSONException {


        JSONObject res = readJSONObjectFromInputStream(response);
        List<Poi> listPoi = new ArrayList<>();

        // optInt yields 0 when "total_poi" is missing, so in that case the view model reports zero
        // points.
        PoiViewModel.setNumber_of_pois(res.optInt("total_poi"));

        // The response must carry a "result" array, because optJSONArray returns null when the key
        // is absent or holds another type.
        JSONArray jsonArray = res.optJSONArray("result");
        for (int i = 0; i < jsonArray.length(); i++) {

            listPoi.add(new Poi(jsonArray.optJSONObject(i)));
        }
        PoiServices poiServices =new PoiServices();
        // Every call clears the stored points first; unlike the paged operation, it never appends.
        poiServices.deleteAllRecords();
        poiServices.addList(listPoi);


        return WebServiceTaskResult.success();
    }

    @Override
    public MethodType getMethodType() {
        return MethodType.GET;
    }

    @Override
    public String getUrlComplete(String urlBase) {
        return MunicipiumAPI.getPoisListPagedURL(Municipality.loadFromSharedPreferences().getSubdomain());
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return null;
    }

    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type",type);
        if (category_list != null)
            params.put("categories", category_list);

        return params;
    }
}
