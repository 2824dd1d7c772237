/*
 * Realm-stored holder for one string, the value of the JSON key geojson, kept in the field
 * geogeson.
 */
package com.zalrator.data.pois;

import io.realm.RealmObject;

import org.json.JSONObject;

public class geoJsonItem extends RealmObject {


    String geogeson;

    public geoJsonItem() {
    }

    public geoJsonItem(JSONObject object) {
        // optString gives an empty string when geojson is missing.
        this.geogeson = object.optString("geojson");

    }

    public String getGeogeson() {
        return geogeson;
    }

    public void setGeogeson(String geogeson) {
        this.geogeson = geogeson;
    }
}
