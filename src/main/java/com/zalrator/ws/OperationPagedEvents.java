/*
 * Fetches one page of events for the municipality stored in shared preferences and saves them
 * through EventService. Page index 0 clears all stored events before the page is added. A fresh
 * first page therefore replaces the list, and later pages append to it. Entries that fail to parse
 * are skipped.
 */
package com.zalrator.ws;

import com.zalrator.data.event.Event;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.webservice.MethodType;
import com.zalrator.network.webservice.Operation;
import com.zalrator.network.webservice.WebServiceTaskResult;
import com.zalrator.services.EventService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperationPagedEvents extends Operation {

    private int page_index;
    private int page_size;
    /**
     * Both are fixed at 1 and always sent as request parameters.
     */
    private int merge =1, future_events = 1;
    private String category_list;
    private final long TIMEOUT = 30 * 60 * 1000;

    public OperationPagedEvents(int page_size, int page_index) {
        this.page_index = page_index;
        this.page_size = page_size;
    }
    /**
     * Leaves page index and size at 0, so a success through this instance clears the stored
     * events.
     */
    public OperationPagedEvents() {
    }



    public OperationPagedEvents(int page_size, int page_index, String category_list) {
        this.page_index = page_index;
        this.page_size = page_size;
        this.category_list = category_list;
    }


    @Override
    public WebServiceTaskResult onSuccess(int statusCode, InputStream body) throws JSONException {

        JSONObject json = readJSONObjectFromInputStream(body);
        List<Event> listEvent = new ArrayList<>();

        JSONArray eventsJSON = json.optJSONArray("results");

        EventService service = new EventService();

        for (int i = 0; i < eventsJSON.length(); i++) {
            try {
                // An entry whose constructor throws is left out, and the loop goes on.
                listEvent.add(new Event(eventsJSON.optJSONObject(i)));
            } catch (Exception e) {
                e.getMessage();
            }

        }



        // Clearing comes after parsing, so on page 0 the stored events are removed even when no
        // entry parsed.
        if(page_index==0){
            service.deleteAllRecords();
        }



        service.addList(listEvent);

        return WebServiceTaskResult.success();

    }


    @Override
    public MethodType getMethodType() {
        return MethodType.GET;
    }

    @Override
    public String getUrlComplete(String url) {
        Municipality municipality = Municipality.loadFromSharedPreferences();

        // The url argument is ignored; the saved municipality's subdomain picks the endpoint.
        return MunicipiumAPI.getEventsPaged(municipality.getSubdomain());
    }



    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("merge", merge);


        params.put("page_index", page_index);
        params.put("page_size", page_size);
        params.put("future_events", future_events);
        // Categories are sent only when a list was given to the constructor.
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
