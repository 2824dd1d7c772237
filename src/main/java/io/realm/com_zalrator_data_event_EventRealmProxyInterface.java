/*
 * Defines the Realm accessor contract for the lighter event record, with a realmGet$/realmSet$
 * pair of matching type for each stored field. Its accessors are the same as the opening accessors
 * of the detailed event interface and end at attachments. It has no end time with timezone and
 * none of the later list, text or parent/child fields.
 */
package io.realm;

import com.zalrator.data.common.Attachment;
import com.zalrator.data.common.Sponsor;
import com.zalrator.data.event.EventCategorys;
import com.zalrator.data.event.EventImage;
import com.zalrator.data.event.EventListImages;

public interface com_zalrator_data_event_EventRealmProxyInterface {
    /**
     * As in the detailed interface, hasImage (boolean) and has_image (String) are two distinct
     * fields of different types.
     */
    public boolean realmGet$hasImage();
    public void realmSet$hasImage(boolean value);
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$longitude();
    public void realmSet$longitude(String value);
    public String realmGet$latitude();
    public void realmSet$latitude(String value);
    public String realmGet$slug();
    public void realmSet$slug(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$has_image();
    public void realmSet$has_image(String value);
    public String realmGet$published_at();
    public void realmSet$published_at(String value);
    public String realmGet$start_date();
    public void realmSet$start_date(String value);
    public String realmGet$end_date();
    public void realmSet$end_date(String value);
    public String realmGet$start_time();
    public void realmSet$start_time(String value);
    public String realmGet$end_time();
    public void realmSet$end_time(String value);
    /**
     * Only the start time has a timezone variant here, so code moving between the two event types
     * cannot read an end time with timezone from this one.
     */
    public String realmGet$start_time_with_timezone();
    public void realmSet$start_time_with_timezone(String value);
    /**
     * image and sponsor are single object links, while images, category and attachments are
     * RealmList to-many relations.
     */
    public EventImage realmGet$image();
    public void realmSet$image(EventImage value);
    public String realmGet$contentHtml();
    public void realmSet$contentHtml(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public Sponsor realmGet$sponsor();
    public void realmSet$sponsor(Sponsor value);
    public RealmList<EventListImages> realmGet$images();
    public void realmSet$images(RealmList<EventListImages> value);
    public RealmList<EventCategorys> realmGet$category();
    public void realmSet$category(RealmList<EventCategorys> value);
    public RealmList<Attachment> realmGet$attachments();
    public void realmSet$attachments(RealmList<Attachment> value);
}
