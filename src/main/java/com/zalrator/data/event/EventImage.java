/*
 * Stores one set of image strings, one per JSON key, as a Realm object. Each public getter and
 * setter goes through the matching realmGet$ or realmSet$ accessor rather than the field. Both
 * constructors first call realm$injectObjectContext when the instance is a RealmObjectProxy. The
 * JSONObject constructor copies every key in one pass, so field names and JSON keys must stay
 * identical. Adding a key means adding a field, its accessor pair, a getter and setter, and a line
 * in that constructor.
 */
package com.zalrator.data.event;

import io.realm.RealmObject;
import io.realm.com_zalrator_data_event_EventImageRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import org.json.JSONObject;

public class EventImage extends RealmObject implements com_zalrator_data_event_EventImageRealmProxyInterface {
    /**
     * Each field holds the string for the JSON key of the same name; when built from JSON, missing
     * keys become empty strings, not null.
     */
    private String defaults;
    private String i150x150;
    private String i300x300;
    private String i320;
    private String i450x450;
    private String site_banner;
    private String i640;
    private String i1334x750;
    private String i2048x1536;
    private String i1920x1280;
    private String i1280;
    private String site_gallery;
    private String i1136x640;
    private String i720x960;
    private String i1440x1920;
    private String i1280x1920;


    /**
     * The no-argument constructor leaves every field null, unlike the JSON constructor, which
     * fills each one with a string.
     */
    public EventImage() {
        // This runs before anything else in the constructor, so a proxy instance has its object
        // context before any accessor is used.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * detailData must be non-null; every key is read with optString, so no key is required and a
     * missing one does not throw.
     */
    public EventImage(JSONObject detailData) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Values are written through realmSet$ rather than to the field, so a proxy's override of
        // that accessor receives them.
        realmSet$defaults(detailData.optString("defaults"));
        realmSet$i150x150(detailData.optString("i150x150"));
        realmSet$i300x300(detailData.optString("i300x300"));
        realmSet$i320(detailData.optString("i320"));
        realmSet$i450x450(detailData.optString("i450x450"));
        realmSet$site_banner(detailData.optString("site_banner"));
        realmSet$i640(detailData.optString("i640"));
        realmSet$i1334x750(detailData.optString("i1334x750"));
        realmSet$i2048x1536(detailData.optString("i2048x1536"));
        realmSet$i1920x1280(detailData.optString("i1920x1280"));
        realmSet$i1280(detailData.optString("i1280"));
        realmSet$site_gallery(detailData.optString("site_gallery"));
        realmSet$i1136x640(detailData.optString("i1136x640"));
        realmSet$i720x960(detailData.optString("i720x960"));
        realmSet$i1440x1920(detailData.optString("i1440x1920"));
        realmSet$i1280x1920(detailData.optString("i1280x1920"));
    }

    /**
     * Getters and setters only delegate; whatever a realmGet$ or realmSet$ override does is what
     * callers get.
     */
    public String getDefaults() {
        return realmGet$defaults();
    }

    public void setDefaults(String defaults) {
        realmSet$defaults(defaults);
    }

    public String getI150x150() {
        return realmGet$i150x150();
    }

    public void setI150x150(String i150x150) {
        realmSet$i150x150(i150x150);
    }

    public String getI300x300() {
        return realmGet$i300x300();
    }

    public void setI300x300(String i300x300) {
        realmSet$i300x300(i300x300);
    }

    public String getI320() {
        return realmGet$i320();
    }

    public void setI320(String i320) {
        realmSet$i320(i320);
    }

    public String getI450x450() {
        return realmGet$i450x450();
    }

    public void setI450x450(String i450x450) {
        realmSet$i450x450(i450x450);
    }

    public String getSite_banner() {
        return realmGet$site_banner();
    }

    public String getI640() {
        return realmGet$i640();
    }

    public void setI640(String i640) {
        realmSet$i640(i640);
    }

    public void setSite_banner(String site_banner) {
        realmSet$site_banner(site_banner);
    }

    public String getI1334x750() {
        return realmGet$i1334x750();
    }

    public void setI1334x750(String i1334x750) {
        realmSet$i1334x750(i1334x750);
    }

    public String getI2048x1536() {
        return realmGet$i2048x1536();
    }

    public void setI2048x1536(String i2048x1536) {
        realmSet$i2048x1536(i2048x1536);
    }

    public String getI1920x1280() {
        return realmGet$i1920x1280();
    }

    public void setI1920x1280(String i1920x1280) {
        realmSet$i1920x1280(i1920x1280);
    }

    /**
     * i1280 and i1280x1920 are separate fields with separate keys; calling the wrong getter
     * returns the other value.
     */
    public String getI1280() {
        return realmGet$i1280();
    }

    public void setI1280(String i1280) {
        realmSet$i1280(i1280);
    }

    public String getSite_gallery() {
        return realmGet$site_gallery();
    }

    public void setSite_gallery(String site_gallery) {
        realmSet$site_gallery(site_gallery);
    }

    public String getI1136x640() {
        return realmGet$i1136x640();
    }

    public void setI1136x640(String i1136x640) {
        realmSet$i1136x640(i1136x640);
    }

    public String getI720x960() {
        return realmGet$i720x960();
    }

    public void setI720x960(String i720x960) {
        realmSet$i720x960(i720x960);
    }

    public String getI1440x1920() {
        return realmGet$i1440x1920();
    }

    public void setI1440x1920(String i1440x1920) {
        realmSet$i1440x1920(i1440x1920);
    }

    public String getI1280x1920() {
        return realmGet$i1280x1920();
    }

    public void setI1280x1920(String i1280x1920) {
        realmSet$i1280x1920(i1280x1920);
    }

    /**
     * These base accessors read and write the plain fields; they are the ones that run when the
     * instance is not a proxy.
     */
    @Override
    public String realmGet$defaults() {
        return defaults;
    }

    @Override
    public String realmGet$i1136x640() {
        return i1136x640;
    }

    @Override
    public String realmGet$i1280() {
        return i1280;
    }

    @Override
    public String realmGet$i1280x1920() {
        return i1280x1920;
    }

    @Override
    public String realmGet$i1334x750() {
        return i1334x750;
    }

    @Override
    public String realmGet$i1440x1920() {
        return i1440x1920;
    }

    @Override
    public String realmGet$i150x150() {
        return i150x150;
    }

    @Override
    public String realmGet$i1920x1280() {
        return i1920x1280;
    }

    @Override
    public String realmGet$i2048x1536() {
        return i2048x1536;
    }

    @Override
    public String realmGet$i300x300() {
        return i300x300;
    }

    @Override
    public String realmGet$i320() {
        return i320;
    }

    @Override
    public String realmGet$i450x450() {
        return i450x450;
    }

    @Override
    public String realmGet$i640() {
        return i640;
    }

    @Override
    public String realmGet$i720x960() {
        return i720x960;
    }

    @Override
    public String realmGet$site_banner() {
        return site_banner;
    }

    @Override
    public String realmGet$site_gallery() {
        return site_gallery;
    }

    /**
     * Setters store the reference as given, with no null or format check, so any string, including
     * an empty one, is kept.
     */
    @Override
    public void realmSet$defaults(String defaults) {
        this.defaults = defaults;
    }

    @Override
    public void realmSet$i1136x640(String i1136x640) {
        this.i1136x640 = i1136x640;
    }

    @Override
    public void realmSet$i1280(String i1280) {
        this.i1280 = i1280;
    }

    @Override
    public void realmSet$i1280x1920(String i1280x1920) {
        this.i1280x1920 = i1280x1920;
    }

    @Override
    public void realmSet$i1334x750(String i1334x750) {
        this.i1334x750 = i1334x750;
    }

    @Override
    public void realmSet$i1440x1920(String i1440x1920) {
        this.i1440x1920 = i1440x1920;
    }

    @Override
    public void realmSet$i150x150(String i150x150) {
        this.i150x150 = i150x150;
    }

    @Override
    public void realmSet$i1920x1280(String i1920x1280) {
        this.i1920x1280 = i1920x1280;
    }

    @Override
    public void realmSet$i2048x1536(String i2048x1536) {
        this.i2048x1536 = i2048x1536;
    }

    @Override
    public void realmSet$i300x300(String i300x300) {
        this.i300x300 = i300x300;
    }

    @Override
    public void realmSet$i320(String i320) {
        this.i320 = i320;
    }

    @Override
    public void realmSet$i450x450(String i450x450) {
        this.i450x450 = i450x450;
    }

    @Override
    public void realmSet$i640(String i640) {
        this.i640 = i640;
    }

    @Override
    public void realmSet$i720x960(String i720x960) {
        this.i720x960 = i720x960;
    }

    /**
     * site_banner and site_gallery keep the underscore from their JSON keys in every accessor
     * name, which is why their getters read getSite_banner and getSite_gallery.
     */
    @Override
    public void realmSet$site_banner(String site_banner) {
        this.site_banner = site_banner;
    }

    @Override
    public void realmSet$site_gallery(String site_gallery) {
        this.site_gallery = site_gallery;
    }
}
