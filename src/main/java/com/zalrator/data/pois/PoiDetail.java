/*
 * Extends the list-level point of interest with detail fields that Gson fills from one response,
 * using SerializedName where JSON keys differ from field names. Most members only return what Gson
 * stored. getDescription is the exception: it rewrites relative upload paths in the HTML
 * description against the subdomain of the municipality saved in shared preferences, and stores
 * the result back in the field. toString appends the PoiItem output to its own.
 */
package com.zalrator.data.pois;

import com.google.gson.annotations.SerializedName;
import com.zalrator.data.common.Images;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.pnrr.Arguments;
import com.zalrator.data.pnrr.Content;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson also fills the inherited PoiItem fields, so one detail response yields both the summary and
 * the extra data.
 */
public class PoiDetail extends PoiItem {
    private String description;
    private String phone;
    private String fax;
    private String mail;
    private String mail2;
    @SerializedName("web_site")
    private String webSite;
    @SerializedName("opening_times")
    private String openingTimes;
    private String booking;
    private String url;
    /**
     * Public and also returned by getImages; holds whatever list Gson built, or null when the key
     * is absent.
     */
    public ArrayList<Images> images;


    @SerializedName("instagram_link")
    private String instagram;

    @SerializedName("trip_advisor_link")
    private String tripadvisor;

    @SerializedName("facebook_link")
    private String facebook;

    @SerializedName("twitter_link")
    private String twitter;

    @SerializedName("youtube_link")
    private String youtube;

    @SerializedName("e015_data")
    private E015 e015_data;

    private String entry;
    private String breve;
    private String modalita_accesso;
    private List<Content> punti_contatto;
    private List<Arguments> argomenti;
    private String cap;


    private boolean is_always_open;

    public PoiDetail() {
    }

    public List<Content> getPunti_contatto() {
        return punti_contatto;
    }

    public List<Arguments> getArgomenti() {
        return argomenti;
    }

    /**
     * The rewrite mutates description, so it happens on first read and persists for later reads
     * and for toString. Repeated calls are stable: once a path reads quote then https, the
     * quote-slash target no longer occurs, so nothing is rewritten twice.
     */
    public String getDescription() {

        if(description != null) {
            // The municipality is loaded on every call with a non-null description, even when no
            // path needs rewriting.
            Municipality municipality = Municipality.loadFromSharedPreferences();

            // Relative upload paths in the HTML are made absolute against the municipality's subdomain
            if(description.contains("/uploads/ckeditor/attachments")) {
                description = description.replace("\"/uploads/ckeditor/attachments", "\"https://" + municipality.getSubdomain() + "/uploads/ckeditor/attachments");
            }

            if(description.contains("/uploads/ckeditor/pictures")) {
                description = description.replace("\"/uploads/ckeditor/pictures", "\"https://" + municipality.getSubdomain() + "/uploads/ckeditor/pictures");
            }

            // The leading quote in each target keeps the blocks apart: a "/s3/uploads path also
            // contains /uploads/ckeditor/pictures, but the earlier replace needs a quote directly
            // before /uploads, so only this block rewrites it.
            if(description.contains("s3/uploads/ckeditor/pictures")) {
                description = description.replace("\"/s3/uploads/ckeditor/pictures", "\"https://" + municipality.getSubdomain() + "/s3/uploads/ckeditor/pictures");
            }

            if(description.contains("s3/uploads/ckeditor/attachments")) {
                description = description.replace("\"/s3/uploads/ckeditor/attachments", "\"https://" + municipality.getSubdomain() + "/s3/uploads/ckeditor/attachments");
            }

            // Same pattern for the s3prod prefix; neither s3 block matches it, because their
            // targets need a quote directly before /s3/.
            if(description.contains("s3prod/uploads/ckeditor/pictures")) {
                description = description.replace("\"/s3prod/uploads/ckeditor/pictures", "\"https://" + municipality.getSubdomain() + "/s3prod/uploads/ckeditor/pictures");
            }

            if(description.contains("s3prod/uploads/ckeditor/attachments")) {
                description = description.replace("\"/s3prod/uploads/ckeditor/attachments", "\"https://" + municipality.getSubdomain() + "/s3prod/uploads/ckeditor/attachments");
            }
        }


        return description;

    }

    public String getBooking() {
        return booking;
    }

    public void setBooking(String booking) {
        this.booking = booking;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhone() {
        return phone;
    }

    public String getMail() {
        return mail;
    }

    public String getFax() {
        return fax;
    }

    public String getOpeningTimes() {
        return openingTimes;
    }

    public String getWebSite() {
        return webSite;
    }

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public String getTripadvisor() {
        return tripadvisor;
    }

    public void setTripadvisor(String tripadvisor) {
        this.tripadvisor = tripadvisor;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getYoutube() {
        return youtube;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public String getMail2() {
        return mail2;
    }

    public ArrayList<Images> getImages() {
        return images;
    }

    public E015 getE015_data() {
        return e015_data;
    }

    public boolean isIs_always_open() {
        return is_always_open;
    }

    public String getEntry() {
        return entry;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public String getBreve() {
        return breve;
    }

    public void setBreve(String breve) {
        this.breve = breve;
    }

    public String getModalita_accesso() {
        return modalita_accesso;
    }

    public String getCap() {
        return cap;
    }

    /**
     * Prints only description, the contact fields and images before the parent's text; social
     * links, booking, url, e015 data and the remaining fields are left out.
     */
    @Override
    public String toString() {
        return "PoiDetail{" +
                "description='" + description + '\'' +
                ", phone='" + phone + '\'' +
                ", fax='" + fax + '\'' +
                ", mail='" + mail + '\'' +
                ", mail2='" + mail2 + '\'' +
                ", webSite='" + webSite + '\'' +
                ", openingTimes='" + openingTimes + '\'' +
                ", images=" + images +
                "} " + super.toString();
    }
}
