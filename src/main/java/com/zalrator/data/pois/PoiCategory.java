/*
 * Realm-stored category whose JSON constructor sets only color, read from a
 * point_of_interest_categories object nested in the response; categoryId and categoryName have no
 * setters and keep their defaults when built this way.
 */
package com.zalrator.data.pois;

import io.realm.RealmObject;

import org.json.JSONObject;

public class PoiCategory extends RealmObject {

    private long categoryId;
    private String categoryName;
    private String color;


    public PoiCategory() {
    }

    public PoiCategory(JSONObject response) {

        // If the key is absent or not an object, res is null and color stays null.
        try {
            JSONObject res = response.optJSONObject("point_of_interest_categories");
            if (res != null) {
                this.color = res.optString("color");
            }
        }catch (Exception e){
            e.getMessage();
        }
    }


    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

}
