package com.zalrator.data.pois;

import io.realm.RealmObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Realm-persisted record built from a JSONObject: id, title and description come straight from
 * their keys, geojson is kept verbatim as text in geoItem, and type is pulled from that text by
 * parsing it a second time. The fields are package-private, so same-package code can reach them
 * without the accessors.
 */
public class ItemItinerari extends RealmObject {

    int id;

    String title;

    String type;

    String description;

    String geoItem;



    public ItemItinerari() {}

    public ItemItinerari(JSONObject jsonObject) {
        this.id = jsonObject.optInt("id");

        this.title = jsonObject.optString("title");

        // When geojson holds a nested object, optString returns its JSON text, which is what makes
        // the reparse below possible; a missing key gives the empty string.
        this.geoItem = jsonObject.optString("geojson");

        // A parse failure is swallowed and leaves type null while geoItem keeps the raw text; for
        // example {"type":"LineString",...} sets type to LineString.
        try {
            JSONObject geoObject = new JSONObject(this.geoItem);
            this.type = geoObject.optString("type");
        } catch (JSONException e) {
        }

        this.description = jsonObject.optString("description");
    }


    /**
     * Returns the GeoJSON type string.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGeoItem() {
        return geoItem;
    }

    public void setGeoItem(String geoItem) {
        this.geoItem = geoItem;
    }
}
