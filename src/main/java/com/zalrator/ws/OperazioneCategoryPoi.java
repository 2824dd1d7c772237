/*
 * Fetches the point-of-interest categories, each with its count of points, for the stored
 * municipality and a given type. It replaces both the view model's in-memory category list and the
 * stored category records with the response. isDataAlreadyCached decides whether the fetch can be
 * skipped: a municipality change, first access or a type change forces it, and otherwise the
 * shared "events-timeout" stamp decides. setCacheData moves that stamp 30 minutes ahead.
 */
package com.zalrator.ws;

import android.content.Context;

import com.zalrator.Pois2.Data.CategoryPoiViewModel;
import com.zalrator.app.Oracle;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.pois.CategoryPoi;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.webservice.Cachable;
import com.zalrator.network.webservice.MethodType;
import com.zalrator.network.webservice.Operation;
import com.zalrator.network.webservice.WebServiceTaskResult;
import com.zalrator.services.CategoryPoiService;
import com.zalrator.utils.MunicipalityState;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class OperazioneCategoryPoi extends Operation implements Cachable {

    private Context context;
    /**
     * 180 * 10000 = 1,800,000 ms, that is 30 minutes.
     */
    private final long TIMEOUT = 180 * 10000;
    public String type;

    public OperazioneCategoryPoi(String type, Context context) {
        this.type = type;
        this.context = context;
    }

    @Override
    public WebServiceTaskResult onSuccess(int statusCode, InputStream response) throws JSONException {

        JSONArray res = readJSONArrayFromInputStream(response);
        CategoryPoiService categoryPoiService = new CategoryPoiService();
        List<CategoryPoi> listCategory = new ArrayList<>();

        // The view-model list is reset before the loop, so it holds only the categories of this
        // response and none from an earlier type or municipality.
        CategoryPoiViewModel.reSetListIstance();
        for (int i = 0; i < res.length(); i++) {
            listCategory.add(new CategoryPoi(res.optJSONObject(i)));
           // A second CategoryPoi is built from the same JSON object, so the view model and the
           // stored list hold separate instances.
           CategoryPoiViewModel.initializeCategoryList(new CategoryPoi(res.optJSONObject(i)));

        }
        // Old records are deleted before the new list is added, so the store mirrors the latest
        // response; an empty array leaves it empty.
        categoryPoiService.deleteAllRecords();
        categoryPoiService.addList(listCategory);
        categoryPoiService.getAll();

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
        return MunicipiumAPI.getPoiCategoriesWithNumberOfPoi(Municipality.loadFromSharedPreferences().getSubdomain());
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return null;
    }

    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String, Object> params = new HashMap<>();
        // The type is sent as "type", and the same value is compared with
        // CategoryPoiViewModel.getType in isDataAlreadyCached.
        params.put("type", type);
        return params;
    }

    @Override
    public boolean isDataAlreadyCached() {
        // This check changes global state. When the municipality was just chosen or opened for the
        // first time, or a stored type exists that differs from type, it sets the
        // state to ALREADY and forces a fetch. A second call then falls through to the timeout
        // test.
        if (MunicipalityState.getState() == MunicipalityState.ACCESS.CHOOSE
                || MunicipalityState.getState() == MunicipalityState.ACCESS.FIRST ||
                (CategoryPoiViewModel.getType(context) != null &&
                !CategoryPoiViewModel.getType(context).equals(type))) {
            MunicipalityState.setState(MunicipalityState.ACCESS.ALREADY);
            return false;
        }

        // This is reached only with an unchanged municipality and type, and the fetch is skipped
        // while the stamp lies in the future. Example: if setCacheData runs at time T, the check
        // holds until T + 1,800,000 ms, but the events operation writes the same key with only 18
        // s.
        return Oracle.isKeyPresent("events-timeout") && Oracle.getLongValue("events-timeout") > System.currentTimeMillis();

    }

    @Override
    public void setCacheData() {
        Oracle.putKeyValue("events-timeout", System.currentTimeMillis() + TIMEOUT);
    }
}
