/*
 * Models a point of interest as a Realm object whose fields are filled either through setters or
 * in one pass by the JSONObject constructor. That constructor copies flat keys with org.json opt
 * getters, so a missing key never throws but leaves a default. It then reads the first category's
 * color and the image URL inside their own try blocks, so a malformed nested part leaves only that
 * one field null. Afterwards the fields are read and changed through plain getters and setters;
 * nothing else links the members.
 */
package com.zalrator.data.pois;

import io.realm.RealmList;
import io.realm.RealmObject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extending RealmObject makes Realm store each non-static field as a column, and Realm builds
 * instances through the public no-arg constructor, so that constructor must stay.
 */
public class Poi extends RealmObject {

    private long id;
    private String name;
    private boolean published;
    private int municipality_id;
    private String created_at;
    private String updated_at;
    private String deleted_at;
    private String gmaps;
    private String phone;
    private String fax;
    private String mail;
    private String web_site;
    private boolean frontend_municipium;
    private boolean frontend_site;
    private boolean frontend_tourism;
    private String mail2;
    private String slug;
    private String description;
    private String opening_time;
    private String image;
    /**
     * Not read from JSON; only setHeader changes it, so it stays false for objects built from a
     * response.
     */
    private boolean isHeader;
    private boolean enable_opening_times;
    private String email;
    private RealmList<PoiCategory> poiCategories;
    /**
     * Set only from the first entry of point_of_interest_categories in the JSON constructor, or by
     * setColor.
     */
    private String color;
    private String type;

    /**
     * From a response without coordinates these hold NaN, which compares unequal to everything, so
     * check Double.isNaN before using them.
     */
    private double latitude;
    private double longitude;
    private String address;
    private String point_of_interest_category_id;

    private RealmList<ItemImage> images;

    public Poi(){

    }

    /**
     * Builds a lightweight entry with only id, name and address; every other field keeps its Java
     * default, such as null strings and 0.0 coordinates.
     */
    public Poi(long id, String name, String address) {
        this.id = id;
        this.name = name;
        this.address = address;
    }

    /**
     * Missing keys give org.json defaults rather than errors: optString yields an empty string,
     * optInt 0, optBoolean false and optDouble NaN.
     */
    public Poi(JSONObject response) {
        // The id is read as an int and widened to the long field.
        this.id = response.optInt("id");
        this.name = response.optString("name");
        this.address = response.optString("address");
        this.latitude = response.optDouble("latitude");
        this.longitude = response.optDouble("longitude");

        this.gmaps= response.optString("gmaps");
        this.deleted_at= response.optString("deleted_at");
        this.point_of_interest_category_id= response.optString("point_of_interest_category_id");
        this.published= response.optBoolean("published");
        this.municipality_id= response.optInt("municipality_id");
        this.created_at= response.optString("created_at");
        this.updated_at= response.optString("updated_at");

        this.enable_opening_times= response.optBoolean("enable_opening_times");
        this.phone= response.optString("phone");
        this.fax= response.optString("fax");
        // The response key mail goes into email; the mail field is not assigned here, so getMail
        // returns null for a parsed object unless setMail is called.
        this.email= response.optString("mail");
        this.web_site= response.optString("web_site");
        this.frontend_municipium= response.optBoolean("frontend_municipium");
        this.frontend_site= response.optBoolean("frontend_site");
        this.type= response.optString("type");
        this.frontend_tourism= response.optBoolean("frontend_tourism");
        this.mail2= response.optString("mail2");
        this.slug= response.optString("slug");
        this.description= response.optString("description");
        this.opening_time= response.optString("opening_time");

        // Only the first category contributes, and only its color. An empty array makes get(0)
        // throw, and a first element that is not an object makes optJSONObject(0) return null so
        // optString throws; either exception is caught and color stays null.
        try {
            JSONArray res = response.optJSONArray("point_of_interest_categories");
            if (res != null) {
                if(res.get(0) != null) {
                    this.color = res.optJSONObject(0).optString("color");
                }
            }
        }catch (Exception e){
            e.getMessage();
        }

        // The URL comes from the url key of the image object itself. When image is missing or not
        // an object, res is null, the next call throws a NullPointerException, the catch swallows
        // it and image stays null.
        try{
            JSONObject res = response.optJSONObject("image");
            res.optJSONObject("i320");
            if(res != null) {
                this.image = res.optString("url");
            }
        }catch(Exception e){
            e.getMessage();
        }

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

    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public int getMunicipality_id() {
        return municipality_id;
    }

    public void setMunicipality_id(int municipality_id) {
        this.municipality_id = municipality_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getDeleted_at() {
        return deleted_at;
    }

    public void setDeleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
    }

    public String getGmaps() {
        return gmaps;
    }

    public String getPoint_of_interest_category_id() {
        return point_of_interest_category_id;
    }

    public void setPoint_of_interest_category_id(String point_of_interest_category_id) {
        this.point_of_interest_category_id = point_of_interest_category_id;
    }

    public void setGmaps(String gmaps) {
        this.gmaps = gmaps;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getMail() {
        return mail;
}

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getWeb_site() {
        return web_site;
    }

    public void setWeb_site(String web_site) {
        this.web_site = web_site;
    }

    public boolean isFrontend_municipium() {
        return frontend_municipium;
    }

    public void setFrontend_municipium(boolean frontend_municipium) {
        this.frontend_municipium = frontend_municipium;
    }

    public boolean isFrontend_site() {
        return frontend_site;
    }

    public void setFrontend_site(boolean frontend_site) {
        this.frontend_site = frontend_site;
    }

    public boolean isFrontend_tourism() {
        return frontend_tourism;
    }

    public void setFrontend_tourism(boolean frontend_tourism) {
        this.frontend_tourism = frontend_tourism;
    }

    public String getMail2() {
        return mail2;
    }

    public void setMail2(String mail2) {
        this.mail2 = mail2;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOpening_time() {
        return opening_time;
    }

    public void setOpening_time(String opening_time) {
        this.opening_time = opening_time;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public boolean isEnable_opening_times() {
        return enable_opening_times;
    }

    public void setEnable_opening_times(boolean enable_opening_times) {
        this.enable_opening_times = enable_opening_times;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
