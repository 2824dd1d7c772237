/*
 * Fetches one page of points of interest for a type, optionally filtered by categories, and stores
 * them. The first page, index 0, clears the stored points before adding its own; later pages add
 * to what is stored. A full list is therefore built by requesting page 0 first and then increasing
 * indexes. The "total_poi" value of each response updates the view model's point count.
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

public class OperazioneMappePaginate extends Operation  {

    private int page_size;
    private int page_index;
    private String category_list;
    private final long TIMEOUT = 180 * 10000;
    private String type;


    /**
     * With this constructor, page_index and page_size stay 0 and type is null, so the request asks
     * for page 0 and a successful response clears the stored points.
     */
    public OperazioneMappePaginate() {
    }

    public OperazioneMappePaginate(int page_size, int page_index, String type) {
        this.page_index = page_index;
        this.page_size = page_size;
        this.type = type;

    }

    public OperazioneMappePaginate(int page_size, int page_index, String category_list, String type) {
        this.page_index = page_index;
        this.page_size = page_size;
        this.category_list = category_list;
        this.type = type;

    }



    @Override
    public WebServiceTaskResult onSuccess(int statusCode, InputStream response) throws JSONException {


        JSONObject res = readJSONObjectFromInputStream(response);
        List<Poi> listPoi = new ArrayList<>();

        // optInt gives 0 if "total_poi" is absent, and the count is overwritten on every page.
        PoiViewModel.setNumber_of_pois(res.optInt("total_poi"));


        JSONArray jsonArray = res.optJSONArray("result");
        for (int i = 0; i < jsonArray.length(); i++) {

            listPoi.add(new Poi(jsonArray.optJSONObject(i)));
        }
        PoiServices poiServices =new PoiServices();
       // Example: page_index 0 replaces the stored points with this page, while page_index 2
       // appends its points to whatever pages 0 and 1 left stored.
       if ( page_index == 0)
            poiServices.deleteAllRecords();
        poiServices.addList(listPoi);


        return WebServiceTaskResult.success();
    }

    @Override
    public WebServiceTaskResult onFail(int statusCode, Throwable error, InputStream errorResponse) {
        return super.onFail(statusCode, error, errorResponse);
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
        // Index and size are sent as numbers under "page_index" and "page_size"; "categories" is
        // added only when a list was given.
        params.put("page_index", page_index);
        params.put("page_size",page_size);
        params.put("type",type);
        if (category_list != null)
            params.put("categories", category_list);

        return params;
    }

}
