package com.zalrator.data.pois;

import io.realm.RealmObject;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Realm-persisted image record with slots for several URL variants, but the JSON constructor fills
 * only i320, taken from image.app_320.url. id, def, the other sizes and site_banner change only
 * through their setters.
 */
public class ItemImage extends RealmObject implements Serializable {
    private int id;
    private String def;
    private String i150x150;
    private String i300x300;
    private String i320;
    private String i450x450;
    private String site_banner;

    public ItemImage() {
    }

    /**
     * Expects the parent object that contains an image key, not the image object itself.
     */
    public ItemImage(JSONObject jsonObject) {
        try {
            JSONObject image = jsonObject.optJSONObject("image");
            // If image is absent, optJSONObject returns null and this call throws
            // NullPointerException, which the catch below absorbs, leaving every field null.
            JSONObject app_320 = image.optJSONObject("app_320");
            // A missing app_320 leaves i320 null, while an app_320 without a url key gives the
            // empty string through optString.
            if(app_320!=null)
                i320 = app_320.optString("url");

        }catch (Exception ex){
            // Any exception is swallowed, so a malformed payload produces an ItemImage with i320
            // unset instead of failing the caller.
            ex.getMessage();
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDef() {
        return def;
    }

    public void setDef(String def) {
        this.def = def;
    }

    public String getI150x150() {
        return i150x150;
    }

    public void setI150x150(String i150x150) {
        this.i150x150 = i150x150;
    }

    public String getI300x300() {
        return i300x300;
    }

    public void setI300x300(String i300x300) {
        this.i300x300 = i300x300;
    }

    public String getI320() {
        return i320;
    }

    public void setI320(String i320) {
        this.i320 = i320;
    }

    public String getI450x450() {
        return i450x450;
    }

    public void setI450x450(String i450x450) {
        this.i450x450 = i450x450;
    }
    public String getSite_banner() {
        return site_banner;
    }

    public void setSite_banner(String site_banner) {
        this.site_banner = site_banner;
    }
}
