/*
 * Stores a sponsor's banner image, content, link title, link URL and name as a Realm object. Gson
 * maps the snake_case JSON keys through the annotations. The JSONObject constructor reads the same
 * keys directly. All reads, including toString, go through the realmGet$ accessors, which here
 * return the plain fields. The class has no public setters, so values enter only through that
 * constructor, a mapper, or the realmSet$ methods.
 */
package com.zalrator.data.common;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_zalrator_data_common_SponsorRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import org.json.JSONObject;

public class Sponsor extends RealmObject implements com_zalrator_data_common_SponsorRealmProxyInterface {

    @SerializedName("banner_image")
    private String bannerImage;
    private String content;
    @SerializedName("link_title")
    private String linkTitle;
    @SerializedName("link_url")
    private String linkUrl;
    /**
     * The key matches the field name, so this annotation does not change the mapping.
     */
    @SerializedName("name")
    private String name;

    public Sponsor(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Sponsor(JSONObject json) {
        // Only a Realm proxy subclass matches this check. It gets its context before the realmSet$
        // calls below.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Writes through realmSet$ directly rather than through setters. Any key absent from the
        // JSON becomes an empty string through optString.
        realmSet$bannerImage(json.optString("banner_image"));
        realmSet$content(json.optString("content"));
        realmSet$linkTitle(json.optString("link_title"));
        realmSet$linkUrl(json.optString("link_url"));
        realmSet$name(json.optString("name"));
    }

    /**
     * Getters read via realmGet$, so a managed proxy can return its stored values instead of these
     * fields.
     */
    public String getBannerImage() {
        return realmGet$bannerImage();
    }

    public String getContent() {
        return realmGet$content();
    }

    public String getLinkTitle() {
        return realmGet$linkTitle();
    }

    public String getLinkUrl() {
        return realmGet$linkUrl();
    }

    public String getName() {
        return realmGet$name();
    }

    @Override
    public String toString() {
        return "Sponsor{" +
                "bannerImage='" + realmGet$bannerImage() + '\'' +
                ", content='" + realmGet$content() + '\'' +
                ", linkTitle='" + realmGet$linkTitle() + '\'' +
                ", linkUrl='" + realmGet$linkUrl() + '\'' +
                ", name='" + realmGet$name() + '\'' +
                '}';
    }

    /**
     * These plain-field accessors fulfil the generated proxy interface. A proxy subclass overrides
     * them to read and write managed data.
     */
    @Override
    public String realmGet$bannerImage() {
        return bannerImage;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public String realmGet$linkTitle() {
        return linkTitle;
    }

    @Override
    public String realmGet$linkUrl() {
        return linkUrl;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$bannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$linkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    @Override
    public void realmSet$linkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
