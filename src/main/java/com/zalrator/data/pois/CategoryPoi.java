/*
 * Realm-persisted category built from a JSONObject, holding an id, a name and a count, plus each
 * integer in its id_poi array wrapped as an IdCategoryPoi entry. isCheck is never read from JSON
 * and stays false until setCheck changes it.
 */
package com.zalrator.data.pois;

import io.realm.RealmList;
import io.realm.RealmObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryPoi extends RealmObject {
    private long id;
    private String name;
    private int number_of_point_of_interest;
    /**
     * Initialised at declaration so the JSON constructor can append to it right away;
     * setCategoryPois replaces the whole list rather than merging into it.
     */
    private RealmList<IdCategoryPoi> categoryPois = new RealmList<>();
    private boolean isCheck;

    public CategoryPoi() {
    }

    public CategoryPoi(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.optLong("id");
        this.name = jsonObject.optString("name");
        // optJSONArray returns null when id_poi is absent, and length() is then called on it
        // unchecked, so the key must be present; an empty array yields no entries.
        JSONArray jsonArray = jsonObject.optJSONArray("id_poi");
        for (int i=0; i<jsonArray.length(); i++)
        {
            // Unlike the opt readers, getInt throws JSONException for an element that is not
            // numeric, and the constructor passes that exception on; entries keep the array order.
            this.categoryPois.add(new IdCategoryPoi(jsonArray.getInt(i)));
        }
        this.number_of_point_of_interest = jsonObject.optInt("number_of_point_of_interest");
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumber_of_point_of_interest() {
        return number_of_point_of_interest;
    }

    public void setNumber_of_point_of_interest(int number_of_point_of_interest) {
        this.number_of_point_of_interest = number_of_point_of_interest;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public RealmList<IdCategoryPoi> getCategoryPois() {
        return categoryPois;
    }

    public void setCategoryPois(RealmList<IdCategoryPoi> categoryPois) {
        this.categoryPois = categoryPois;
    }
}
