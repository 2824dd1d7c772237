package com.zalrator.data.pois;

import io.realm.RealmList;
import io.realm.RealmObject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Realm-persisted group built from a JSONObject, holding an id, a name and a count. Each element
 * of its poi array becomes a Poi, and at most one ItemImage is added when an image object is
 * present. poiId and isCheck are never read from JSON and change only through their setters.
 */
public class ItemMappeN extends RealmObject {
    private long id;
    private String name;
    private int number_of_point_of_interest;
    private long poiId;
    private boolean isCheck;
    private RealmList<Poi> poi;
    private RealmList<ItemImage> image;

    public ItemMappeN() {
    }

    public ItemMappeN(JSONObject jsonObject) {
        // Read with optInt and widened into the long field; a missing key gives 0.
        this.id = jsonObject.optInt("id");
        this.name = jsonObject.optString("name");
        this.number_of_point_of_interest = jsonObject.optInt("number_of_point_of_interest");
        // optJSONArray returns null when poi is absent, and length() is then called on it
        // unchecked, so the key must be present.
        JSONArray jsonArray = jsonObject.optJSONArray("poi");

        // Created before the check, so an empty array leaves poi as an empty list rather than
        // null.
        poi = new RealmList<>();
        if(jsonArray.length()>0)
        {
            for (int i=0; i<jsonArray.length(); i++)
            {
                // optJSONObject returns null for an element that is not an object, and that null
                // is passed to the Poi constructor as is.
                this.poi.add(new Poi(jsonArray.optJSONObject(i)));
            }
        }

        // Used only as a presence check; ItemImage receives the whole jsonObject and looks up the
        // image key itself.
        JSONObject jsonArrayLogo = jsonObject.optJSONObject("image");

        // After this constructor the list is never null and holds zero or one image.
        image = new RealmList<>();
        if (jsonArrayLogo != null)
        {
            this.image.add(new ItemImage(jsonObject));
        }
    }
    public long getPoiId() {
        return poiId;
    }

    public void setPoiId(long poiId) {
        this.poiId = poiId;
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

    public RealmList<Poi> getPoi() {
        return poi;
    }

    public void setPoi(RealmList<Poi> poi) {
        this.poi = poi;
    }

    public RealmList<ItemImage> getImage() {
        return image;
    }

    public void setImage(RealmList image) {
        this.image = image;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
