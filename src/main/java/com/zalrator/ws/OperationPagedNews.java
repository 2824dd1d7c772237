/*
 * Fetches one page of news for the municipality stored in shared preferences and saves it through
 * NewsService. Page index 0 wipes the stored news before adding, so the first page replaces the
 * list and later pages append. Entries that fail to parse are skipped. Unlike the events request,
 * no future_events parameter is sent.
 */
package com.zalrator.ws;

import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.news.News;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.webservice.MethodType;
import com.zalrator.network.webservice.Operation;
import com.zalrator.network.webservice.WebServiceTaskResult;
import com.zalrator.services.NewsService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperationPagedNews extends Operation {

    private int page_index;
    private int page_size;
    private String category_list;
    private final long TIMEOUT = 30 * 60 * 1000;

    public OperationPagedNews(int page_size, int page_index) {
        this.page_index = page_index;
        this.page_size = page_size;
    }
    /**
     * Leaves page index and size at 0, so a success through this instance clears the stored news.
     */
    public OperationPagedNews() {
        }



    public OperationPagedNews(int page_size, int page_index, String category_list) {
        this.page_index = page_index;
        this.page_size = page_size;
        this.category_list = category_list;
    }


    @Override
    public WebServiceTaskResult onSuccess(int statusCode, InputStream body) throws JSONException {

        JSONObject json = readJSONObjectFromInputStream(body);
        List<News> listNews = new ArrayList<>();

        JSONArray newsJSON = json.optJSONArray("results");

        NewsService service = new NewsService();

        for (int i = 0; i < newsJSON.length(); i++) {
            try {
                // An entry whose constructor throws is left out, and the loop goes on.
                listNews.add(new News(newsJSON.optJSONObject(i)));
            } catch (Exception e) {
                e.getMessage();
            }

        }



        // Deletion follows parsing, so page 0 empties the stored news even if every entry failed.
        if(page_index==0){
            service.deleteAllRecords();
        }



        service.addList(listNews);

        return WebServiceTaskResult.success();

    }

    @Override
    public MethodType getMethodType() {
        return MethodType.GET;
    }

    @Override
    public String getUrlComplete(String url) {
        Municipality municipality = Municipality.loadFromSharedPreferences();

        // The url argument is ignored; the saved municipality's subdomain selects the endpoint.
        return MunicipiumAPI.getNewsPaged(municipality.getSubdomain());
    }

    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String, Object> params = new HashMap<>();
        // merge is always 1, and categories are added only when a list was given.
        params.put("merge", 1);


        params.put("page_index", page_index);
        params.put("page_size", page_size);
        if (category_list != null) {
            params.put("categories", category_list);

        }

        return params;

    }

    @Override
    public HashMap<String, String> getHeaders() {
        return null;
    }
}
