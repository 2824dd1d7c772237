/*
 * Holds the full data for one news item, deserialized by Gson, extending OccasionItem with the
 * body, media, categories, attachments and several related-link lists. @SerializedName maps the
 * JSON keys id, content and news_categories onto differently named fields; the other fields use
 * their own names as keys. getContentHtml rewrites relative upload paths in the body to absolute
 * URLs on the municipality subdomain. The attachment helpers list and search the attachments list.
 */
package com.zalrator.data.news;

import com.google.gson.annotations.SerializedName;
import com.zalrator.data.common.Attachment;
import com.zalrator.data.common.Image;
import com.zalrator.data.common.Images;
import com.zalrator.data.common.OccasionItem;
import com.zalrator.data.common.Sponsor;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.utils.SimpleObject;
import com.zalrator.data.utils.SimpleObjectUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * Here are included all NewsDetail infos to obtain after a specific newsDetail request
 */

public class NewsDetail extends OccasionItem{

    /**
     * Filled from the JSON key id; a long, where News keeps an int.
     */
    @SerializedName("id")
    private long newsId;

    /**
     * Filled from the JSON key content, not contentHtml, and stays null when that key is absent.
     */
    @SerializedName("content")
    private String contentHtml;

    private Image image;

    @SerializedName("news_categories")
    private List<NewsCategory> newsCategories;

    private List<Attachment> attachments;

    private Sponsor sponsor;

    public ArrayList<Images> images;

    private String description;
    private String color;
    private String name;
    private String start_at;
    private String end_at;
    private List<CivilDefenceAlertsNews> civil_defence_alerts;

    private List<SimpleObjectUrl> a_cura_di;
    private List<SimpleObject> argomenti;
    private List<SimpleObject> persone;
    private List<SimpleObject> luoghi;
    private List<SimpleObjectUrl> documenti;

    public long getNewsId() {
        return newsId;
    }

    public String getContentHtml() {

        // Loaded on each call; its subdomain is inserted by every replacement below.
        Municipality muni = Municipality.loadFromSharedPreferences();
        // replace uri degli allegati
        if (this.contentHtml.contains("/uploads/ckeditor/attachments")) {
            this.contentHtml = this.contentHtml.replace("\"/uploads/ckeditor/attachments","\"https://"+ muni.getSubdomain() + "/uploads/ckeditor/attachments");
        }

        // replace uri immagini
        if (this.contentHtml.contains("/uploads/ckeditor/pictures")) {
            this.contentHtml = this.contentHtml.replace("\"/uploads/ckeditor/pictures","\"https://"+ muni.getSubdomain() + "/uploads/ckeditor/pictures");
        }

        // replace uri s3 delle immagini
        if (this.contentHtml.contains("s3/uploads/ckeditor/pictures")) {
            this.contentHtml = this.contentHtml.replace("\"/s3/uploads/ckeditor/pictures","\"https://"+ muni.getSubdomain() + "/s3/uploads/ckeditor/pictures");
        }

        // replace uri s3 degli allegati
        if (this.contentHtml.contains("s3/uploads/ckeditor/attachments")) {
            this.contentHtml = this.contentHtml.replace("\"/s3/uploads/ckeditor/attachments","\"https://"+ muni.getSubdomain() + "/s3/uploads/ckeditor/attachments");
        }

        // replace uri s3prod delle immagini
        if (this.contentHtml.contains("s3prod/uploads/ckeditor/pictures")) {
            this.contentHtml = this.contentHtml.replace("\"/s3prod/uploads/ckeditor/pictures","\"https://"+ muni.getSubdomain() + "/s3prod/uploads/ckeditor/pictures");
        }

        // replace uri s3prod degli allegati
        if (this.contentHtml.contains("s3prod/uploads/ckeditor/attachments")) {
            this.contentHtml = this.contentHtml.replace("\"/s3prod/uploads/ckeditor/attachments","\"https://"+ muni.getSubdomain() + "/s3prod/uploads/ckeditor/attachments");
        }

        return contentHtml;
    }

    public Image getImage() {
        return image;
    }

    public List<NewsCategory> getNewsCategories() {
        return newsCategories;
    }

    public Sponsor getSponsor() { return sponsor; }

    public List<Attachment> getAttachments() { return attachments; }

    /**
     * Builds a new list of names in attachment order, so changing it leaves attachments untouched.
     */
    public List<String> getAttachmentsName() {
        List<String> attachmentNames = new ArrayList<>();
        for (Attachment a : attachments) {
            attachmentNames.add(a.getName());
        }
        return attachmentNames;
    }

    public Attachment getAttachmentAtIndex(int i) {
        return attachments.get(i);
    }

    /**
     * Returns the first case-insensitive name match or null; name must be non-null because
     * equalsIgnoreCase is called on it.
     */
    public Attachment getAttachmentByName(String name) {
        Attachment attachment = null;
        for (Attachment a : attachments) {
            if (name.equalsIgnoreCase(a.getName())) {
                attachment = a;
                break;
            }
        }

        return attachment;
    }

    public ArrayList<Images> getImages() {
        return images;
    }

    public String getColor() {
        return color;
    }

    public String getStart_at() {
        return start_at;
    }

    public String getEnd_at() {
        return end_at;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Filled from the civil_defence_alerts key through the field name, as are the lists below.
     */
    public List<CivilDefenceAlertsNews> getCivilDefenceAlerts() {
        return civil_defence_alerts;
    }

    public List<SimpleObjectUrl> getA_cura_di() {
        return a_cura_di;
    }

    public void setA_cura_di(List<SimpleObjectUrl> a_cura_di) {
        this.a_cura_di = a_cura_di;
    }

    public List<SimpleObject> getArgomenti() {
        return argomenti;
    }

    public void setArgomenti(List<SimpleObject> argomenti) {
        this.argomenti = argomenti;
    }

    public List<SimpleObject> getPersone() {
        return persone;
    }

    public void setPersone(List<SimpleObject> persone) {
        this.persone = persone;
    }

    public List<SimpleObject> getLuoghi() {
        return luoghi;
    }

    public void setLuoghi(List<SimpleObject> luoghi) {
        this.luoghi = luoghi;
    }

    public List<SimpleObjectUrl> getDocumenti() {
        return documenti;
    }

    public void setDocumenti(List<SimpleObjectUrl> documenti) {
        this.documenti = documenti;
    }

    /**
     * Prints contentHtml as stored, so it shows absolute URLs only after getContentHtml has run;
     * description, color, name, the dates and the link lists are not included.
     */
    @Override
    public String toString() {
        return "NewsDetail{" +
                "newsId=" + newsId +
                ", contentHtml='" + contentHtml + '\'' +
                ", image=" + image +
                ", newsCategories=" + newsCategories +
                ", attachments=" + attachments +
                ", sponsor=" + sponsor +
                ", images=" + images +
                "} " + super.toString();
    }
}
