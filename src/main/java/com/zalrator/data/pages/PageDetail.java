/*
 * Holds a page's title, HTML body, attachments and images, with Gson mapping the JSON keys id and
 * content onto pageId and contentHtml. Reading the body rewrites root-relative upload links into
 * absolute https URLs on the subdomain of the municipality loaded from shared preferences. The
 * rewritten text is stored back in the field. Attachment helpers look entries up by position or by
 * case-insensitive name.
 */
package com.zalrator.data.pages;

import com.google.gson.annotations.SerializedName;
import com.zalrator.data.common.Attachment;
import com.zalrator.data.common.Images;
import com.zalrator.data.municipality.Municipality;

import java.util.ArrayList;
import java.util.List;

public class PageDetail {

    @SerializedName("id")
    private long pageId;
    @SerializedName("content")
    private String contentHtml;

    private String title;
    private List<Attachment> attachments;
    private ArrayList<Images> images;

    public long getPageId() {
        return pageId;
    }

    public String getContentHtml() {
        // Loaded on every call, and its getSubdomain() result is concatenated into each
        // replacement below.
        Municipality municipality=Municipality.loadFromSharedPreferences();
        if(contentHtml.contains("/uploads/ckeditor/attachments")) {
            contentHtml = contentHtml.replace("\"/uploads/ckeditor/attachments", "\"https://" + municipality.getSubdomain() + "/uploads/ckeditor/attachments");
        }
        if(contentHtml.contains("/uploads/ckeditor/pictures")) {
            contentHtml = contentHtml.replace("\"/uploads/ckeditor/pictures", "\"https://" + municipality.getSubdomain() + "/uploads/ckeditor/pictures");
        }
        // Because the quote must sit right before the first slash, "/s3/ and "/s3prod/ links are
        // untouched by the plain /uploads rewrites above and each block handles only its own
        // prefix.
        if(contentHtml.contains("s3/uploads/ckeditor/pictures")) {
            contentHtml = contentHtml.replace("\"/s3/uploads/ckeditor/pictures", "\"https://" + municipality.getSubdomain() + "/s3/uploads/ckeditor/pictures");
        }
        if(contentHtml.contains("s3/uploads/ckeditor/attachments")) {
            contentHtml = contentHtml.replace("\"/s3/uploads/ckeditor/attachments", "\"https://" + municipality.getSubdomain() + "/s3/uploads/ckeditor/attachments");
        }
        if(contentHtml.contains("s3prod/uploads/ckeditor/pictures")) {
            contentHtml = contentHtml.replace("\"/s3prod/uploads/ckeditor/pictures", "\"https://" + municipality.getSubdomain() + "/s3prod/uploads/ckeditor/pictures");
        }
        if(contentHtml.contains("s3prod/uploads/ckeditor/attachments")) {
            contentHtml = contentHtml.replace("\"/s3prod/uploads/ckeditor/attachments", "\"https://" + municipality.getSubdomain() + "/s3prod/uploads/ckeditor/attachments");
        }
        // Since the field itself is overwritten, a second call finds no quote-slash prefixes left
        // and does not rewrite twice.
        return contentHtml;
    }
    public String getTitle() {
        return title;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }
    public ArrayList<Images> getImages() {
        return images;
    }

    public List<String> getAttachmentsName() {
        List<String> names = new ArrayList<>();
        // Produces one name per attachment in list order, with duplicates kept.
        for (Attachment a : attachments) {
            names.add(a.getName());
        }
        return names;
    }
    public Attachment getAttachmentAtIndex(int index){
        // Index must lie in 0..size-1, otherwise List.get throws IndexOutOfBoundsException.
        return attachments.get(index);
    }
    public Attachment getAttachmentByName(String name){
        for (Attachment a : attachments) {
            // Returns the first attachment whose name matches ignoring case, or null when none
            // does; name must be non-null because it is the receiver of equalsIgnoreCase, while an
            // attachment with a null name simply never matches.
            if (name.equalsIgnoreCase(a.getName())) {
                return a;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "PageDetail{" +
                "pageId=" + pageId +
                ", title='" + title + '\'' +
                ", contentHtml='" + contentHtml + '\'' +
                ", attachments=" + attachments +
                ", images=" + images +
                '}';
    }
}
