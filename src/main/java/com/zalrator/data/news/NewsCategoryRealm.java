/*
 * Realm-storable news category holding an id and a name, filled from a JSON object where a missing
 * id becomes 0 and a missing name becomes an empty string.
 */
package com.zalrator.data.news;

import io.realm.RealmObject;

import org.json.JSONObject;

public class NewsCategoryRealm extends RealmObject {

    int id;
    String name;

    public NewsCategoryRealm() {
    }

    public NewsCategoryRealm(JSONObject jsonObject){
        this.setId(jsonObject.optInt("id"));
        this.setName(jsonObject.optString("name"));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
