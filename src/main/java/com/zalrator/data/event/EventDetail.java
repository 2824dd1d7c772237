/*
 * Holds the full detail of one event as Gson maps it from JSON, on top of the shared OccasionItem
 * fields. Most getters return the mapped values unchanged. getContentHtml rewrites relative
 * attachment links using the municipality stored in shared preferences, and keeps the rewritten
 * text. The attachment helpers need the attachments list to be filled, and look entries up by
 * position or by a case-insensitive name match.
 */
package com.zalrator.data.event;

import com.google.gson.annotations.SerializedName;
import com.zalrator.data.common.Attachment;
import com.zalrator.data.common.Image;
import com.zalrator.data.common.Images;
import com.zalrator.data.common.OccasionItem;
import com.zalrator.data.common.Sponsor;
import com.zalrator.data.municipality.Municipality;

import java.util.ArrayList;
import java.util.List;

public class EventDetail extends OccasionItem {
    @SerializedName("id")
    private long eventId;

    @SerializedName("content")
    private String contentHtml;

    private Image image;

    @SerializedName("event_categories")
    private List<EventCategory> eventCategories;

    private Sponsor sponsor;

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    /**
     * Both time fields are read from the keys that carry the timezone and are kept as raw strings;
     * nothing here parses or checks them.
     */
    @SerializedName("start_time_with_timezone")
    private String startTime;

    @SerializedName("end_time_with_timezone")
    private String endTime;

    /**
     * If the JSON lacks sticky or sticky_position, these primitives keep the Java defaults, false
     * and 0.
     */
    private boolean sticky;

    @SerializedName("sticky_position")
    private int stickyPosition;

    private List<Attachment> attachments;

    public ArrayList<Images> images;

    public long getEventId() {
        return eventId;
    }

    public String getContentHtml() {
        // The municipality is loaded on every call, even when nothing is rewritten; contentHtml
        // must be non-null for the contains check.
        Municipality municipality = Municipality.loadFromSharedPreferences();
        // Relative attachment links in the HTML are made absolute against the municipality's subdomain
        if(contentHtml.contains("/uploads/ckeditor/attachments")) {
            contentHtml = contentHtml.replace("\"/uploads/ckeditor/attachments", "\"https://" + municipality.getSubdomain() + "/uploads/ckeditor/attachments");
        }
        return contentHtml;
    }

    public Image getImage() {
        return image;
    }

    public List<EventCategory> getEventCategories() {
        return eventCategories;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isSticky() {
        return sticky;
    }

    public int getStickyPosition() {
        return stickyPosition;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public List<String> getAttachmentsName() {
        List<String> listNames = new ArrayList<String>();
        // attachments must be non-null; names come out in list order, with duplicates and null
        // names included.
        for (Attachment attachment : attachments) {
            listNames.add(attachment.getName());
        }
        return listNames;
    }

    public Attachment getAttachmentAtIndex(int index) {
        // The index must be from 0 to size minus 1, otherwise List.get throws
        // IndexOutOfBoundsException.
        return attachments.get(index);
    }

    public Attachment getAttachmentByName(String name) {
        for (Attachment attachment : attachments) {
            // The first case-insensitive match wins. name must be non-null, an attachment with a
            // null name never matches, and null is returned when nothing matches.
            if (name.equalsIgnoreCase(attachment.getName())) {
                return attachment;
            }
        }
        return null;
    }

    public Sponsor getSponsor() {
        return sponsor;
    }

    public ArrayList<Images> getImages() {
        return images;
    }

    @Override
    public String toString() {
        // contentHtml appears as currently stored, so it is rewritten only if getContentHtml has
        // already run.
        return "EventDetail{" +
                "eventId=" + eventId +
                ", contentHtml='" + contentHtml + '\'' +
                ", image=" + image +
                ", eventCategories=" + eventCategories +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", sticky=" + sticky +
                ", stickyPosition=" + stickyPosition +
                ", attachments=" + attachments +
                ", sponsor=" + sponsor +
                ", images=" + images +
                "} " + super.toString();
    }
}
