/*
 * Downloads the event list for the stored municipality and replaces the stored events with it.
 * Entries that fail to parse are skipped, and the rest are still stored. The cache check combines
 * the shared "events-timeout" stamp with the flag given to the constructor, so passing false
 * always forces a download.
 */
package com.zalrator.ws;

import com.zalrator.app.Oracle;
import com.zalrator.data.event.Event;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.webservice.Cachable;
import com.zalrator.network.webservice.MethodType;
import com.zalrator.network.webservice.Operation;
import com.zalrator.network.webservice.WebServiceTaskResult;
import com.zalrator.services.EventService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Operazione su webservice per ottenere la lista degli eventi.
 */
public class OperazioneEsitiEventi extends Operation implements Cachable{


    /**
     * 18000 ms, that is 18 seconds; other operations write the same key with 30 minutes.
     */
    private final long TIMEOUT = 18000;
    private boolean isCachable;

    public OperazioneEsitiEventi(boolean isCachable) {
        super();
        this.isCachable = isCachable;
    }

    @Override
    public WebServiceTaskResult onSuccess(int statusCode, InputStream response) {

        JSONArray res = readJSONArrayFromInputStream(response);

        List<Event> listEvent = new ArrayList<>();
        EventService eventService = new EventService();
        for (int i = 0; i < res.length(); i++){
        	try{
        		// An exception from the Event constructor drops only that entry, and the loop
        		// continues with the next index.
        		listEvent.add(new Event(res.optJSONObject(i)));
        	}catch (Exception e){
        	    e.getMessage();
            }
        }

        // Deleting before adding leaves the stored events equal to the parsed list, even when that
        // list is empty.
        eventService.deleteAllRecords();
        eventService.addList(listEvent);

        return WebServiceTaskResult.success();
    }

    @Override
    public MethodType getMethodType() {
        return MethodType.GET;
    }

    @Override
    public String getUrlComplete(String urlBase) {
        return MunicipiumAPI.getEventsURL(Municipality.loadFromSharedPreferences().getSubdomain());
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return null;
    }

    @Override
    public HashMap<String, Object> getParams() {
        return null;
    }

    @Override
    public boolean isDataAlreadyCached() {
        // This is true only when the stamp exists, lies in the future and isCachable is set.
        // Example: with a stamp set at T and isCachable true, a call at T + 10,000 ms skips the
        // download, while a call at T + 20,000 ms does not.
        return Oracle.isKeyPresent("events-timeout") && Oracle.getLongValue("events-timeout") > System.currentTimeMillis() && isCachable;
    }

    @Override
    public void setCacheData() {
        Oracle.putKeyValue("events-timeout", System.currentTimeMillis() + TIMEOUT);
    }
}
