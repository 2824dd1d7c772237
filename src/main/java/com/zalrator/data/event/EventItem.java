/*
 * Holds the lighter form of an event used in lists, mapped by Gson with the same keys as
 * EventDetail for the fields both share, plus a has_image flag.
 */
package com.zalrator.data.event;

import com.google.gson.annotations.SerializedName;
import com.zalrator.data.common.Image;
import com.zalrator.data.common.OccasionItem;

import java.util.List;

public class EventItem extends OccasionItem {
    @SerializedName("id")
    private long eventId;

    @SerializedName("event_categories")
    private List<EventCategory> eventCategories;

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    /**
     * Times are kept as the raw, unparsed strings from the timezone keys.
     */
    @SerializedName("start_time_with_timezone")
    private String startTime;

    @SerializedName("end_time_with_timezone")
    private String endTime;

    private Image image;

    /**
     * The flag comes straight from has_image and is not derived from image. Nothing here checks
     * that the two agree, and a missing key leaves it false.
     */
    @SerializedName("has_image")
    private boolean hasImage;

    public long getEventId() {
        return eventId;
    }

    public List<EventCategory> getEventCategories() {
        return eventCategories;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Image getImage() {
        return image;
    }

    public boolean hasImage() {
        return hasImage;
    }

    @Override
    public String toString() {
        // Appends OccasionItem's own toString after the closing brace.
        return "EventItem{" +
                "eventId=" + eventId +
                ", eventCategories=" + eventCategories +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", image=" + image +
                ", hasImage=" + hasImage +
                "} " + super.toString();
    }
}
