/*
 * Realm model for an event, filled field by field or from a JSON object, with helpers that format
 * its dates, look up attachments and rewrite relative links in its HTML. Every public getter and
 * setter goes through the realmGet$ and realmSet$ methods at the end of the class. These read and
 * write the plain fields on an unmanaged instance and are overridden when Realm returns a proxy.
 * Both constructors first let a proxy inject its object context, then create empty image and
 * category lists, which the JSON constructor needs before appending parsed children.
 */
package com.zalrator.data.event;

import android.content.Context;
import android.os.Build;

import com.zalrator.data.common.Attachment;
import com.zalrator.data.common.Sponsor;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.municipium.R;
import com.zalrator.utils.date.DateParser;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_zalrator_data_event_EventRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Event extends RealmObject implements com_zalrator_data_event_EventRealmProxyInterface {

    private int id;
    private String slug;
    private String title;
    private String url;
    /**
     * Date and time fields keep the raw strings from the JSON; getDataString and getDataFormatted
     * parse them on each call.
     */
    private String published_at;
    private String start_date;
    private String start_time;
    private String start_time_with_timezone;
    private String address;
    private String latitude;
    private String longitude;
    /**
     * Not filled by the JSON constructor, which reads "has_image" into the boolean hasImage
     * instead; this string stays null unless setHas_image is called.
     */
    private String has_image;
    private String end_date;
    private String end_time;
    private String contentHtml;
    private Sponsor sponsor;
    /**
     * Neither constructor creates this list, so it is null until setAttachments is called; the
     * attachment helpers iterate it directly.
     */
    private RealmList<Attachment> attachments;
    private boolean hasImage;
    public RealmList<EventListImages> images;
    /**
     * Package-private, unlike images; the JSON constructor fills it from "event_categories".
     */
    RealmList<EventCategorys> category;
    private EventImage image;
    private String content;

    /**
     * Starts images and category as empty lists, so getImages and getCategory return a list rather
     * than null on a new object.
     */
    public Event() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$images(new RealmList<>());
        realmSet$category(new RealmList<>());
    }

    /**
     * Missing keys become defaults rather than errors: optString gives "", optInt 0 and optBoolean
     * false. So an event without "end_date" stores "", which getDataString treats as no end date.
     */
    public Event(JSONObject jsonObject) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Must run before the loops below, which append to these lists through realmGet$images and
        // realmGet$category.
        realmSet$images(new RealmList<>());
        realmSet$category(new RealmList<>());
        setId(jsonObject.optInt("id"));
        setSlug(jsonObject.optString("slug"));
        setTitle(jsonObject.optString("title"));
        setUrl(jsonObject.optString("url"));
        setPublished_at(jsonObject.optString("published_at"));
        setStart_date(jsonObject.optString("start_date"));
        setStart_time(jsonObject.optString("start_time"));
        setStart_time_with_timezone(jsonObject.optString("start_time_with_timezone"));
        setAddress(jsonObject.optString("address"));
        setLatitude(jsonObject.optString("latitude"));
        setLongitude(jsonObject.optString("longitude"));
        // Uses realmSet$hasImage directly because the class has no public setter for the boolean.
        realmSet$hasImage(jsonObject.optBoolean("has_image"));
        setContentHtml(jsonObject.optString("contentHtml"));
        setContent(jsonObject.optString("content"));

        // The image object is parsed only when "has_image" is true; otherwise image stays null
        // even if the JSON carries one.
        if (hasImage()) {
            setImage(new EventImage(jsonObject.optJSONObject("image")));
        }

        // Each array element is read with optJSONObject and wrapped in its own EventListImages,
        // keeping the JSON order.
        JSONArray imagesArray = jsonObject.optJSONArray("images");
        if (imagesArray != null) {
            for (int i = 0; i < imagesArray.length(); i++) {
                realmGet$images().add(new EventListImages(imagesArray.optJSONObject(i)));
            }
        }

        setEnd_date(jsonObject.optString("end_date"));
        setEnd_time(jsonObject.optString("end_time"));

        // Categories come from the "event_categories" key, each parsed into an EventCategorys.
        JSONArray categoryArray = jsonObject.optJSONArray("event_categories");
        if (categoryArray != null) {
            for (int i = 0; i < categoryArray.length(); i++) {
                realmGet$category().add(new EventCategorys(categoryArray.optJSONObject(i)));
            }
        }
    }

    /**
     * Builds a range string from localized words and DateParser output: a non-empty end date adds
     * the event_from prefix and an event_to part. With start date S, start time T, end date E and
     * an empty end time, it gives "<from> S', T' <to> E'"; with only S it gives just "S'", where
     * primes mark DateParser output.
     */
    public String getDataString(Context context) {

        String result = getEnd_date()!=null && !getEnd_date().isEmpty() ? context.getString(R.string.event_from)+" " : "";
        result += DateParser.getDateForEvent(getStart_date());

        if(getStart_time()!=null && !getStart_time().isEmpty())
            result += ", "+DateParser.getHoursForEvent(getStart_time());

        // The three branches differ only in the end time. When it is non-empty, both the end date
        // and its hours follow; when it is empty or null, only the end date follows, so the last
        // two branches give the same text.
        if(getEnd_date()!=null && !getEnd_date().isEmpty() && (getEnd_time()!=null && !getEnd_time().isEmpty())){
            result+=" "+context.getString(R.string.event_to)+" "+DateParser.getDateForEvent(getEnd_date())+", "+DateParser.getHoursForEvent(getEnd_time());
        } else if (getEnd_date()!=null && !getEnd_date().isEmpty() && getEnd_time()!=null) {
            result+=" "+context.getString(R.string.event_to)+" "+DateParser.getDateForEvent(getEnd_date());
        } else if (getEnd_date()!=null && !getEnd_date().isEmpty() && getEnd_time()==null) {
            result+=" "+context.getString(R.string.event_to)+" "+DateParser.getDateForEvent(getEnd_date());
        }

        return result;
    }

    /**
     * Parses start_date as yyyy-MM-dd and returns the day, month name and year separated by
     * spaces, with the day unpadded, for example "7 luglio" followed by the year for a July date.
     */
    public String getDataFormatted() {
        String inputPattern = "yyyy-MM-dd";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        Date date = null;

        try {
            date = inputFormat.parse(getStart_date());
            // java.time is only available from API 26, so older devices take the Calendar branch
            // below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LocalDate localDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();

                int day = localDate.getDayOfMonth();
                // TextStyle.FULL with the Italian locale yields the lower-case full month name.
                String month = localDate.getMonth().getDisplayName(TextStyle.FULL, Locale.ITALIAN);
                int year = localDate.getYear();
                return day + " " + month + " " + year;
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // This pattern formats with the device's default locale, so the month language
                // follows the device setting in this branch.
                SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM");
                String month = monthFormat.format(calendar.getTime());
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int year = calendar.get(Calendar.YEAR);
                return day + " " + month + " " + year;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getContent() {
        return realmGet$content();
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getSlug() {
        return realmGet$slug();
    }

    public void setSlug(String slug) {
        realmSet$slug(slug);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public String getPublished_at() {
        return realmGet$published_at();
    }

    public void setPublished_at(String published_at) {
        realmSet$published_at(published_at);
    }

    public String getStart_date() {
        return realmGet$start_date();
    }

    /**
     * Returns the names in attachment order, so index i here matches getAttachmentAtIndex(i);
     * requires attachments to be set.
     */
    public List<String> getAttachmentsName() {

        List<String> result = new ArrayList<>();
        for (Attachment attachment : getAttachments()) {
            result.add(attachment.getName());
        }

        return result;
    }

    /**
     * index must be a valid position in attachments.
     */
    public Attachment getAttachmentAtIndex(int index) {
        return getAttachments().get(index);
    }

    /**
     * Compares case-insensitively and returns the first match, so "Programma.PDF" finds
     * "programma.pdf"; returns null when nothing matches.
     */
    public Attachment getAttachmentByName(String name) {

        for (Attachment attachment : getAttachments()) {

            if (name.equalsIgnoreCase(attachment.getName())) {

                return attachment;

            }
        }

        return null;
    }

    public void setStart_date(String start_date) {
        realmSet$start_date(start_date);
    }

    public String getStart_time() {
        return realmGet$start_time();
    }

    public void setStart_time(String start_time) {
        realmSet$start_time(start_time);
    }

    public String getStart_time_with_timezone() {
        return realmGet$start_time_with_timezone();
    }

    public void setStart_time_with_timezone(String start_time_with_timezone) {
        realmSet$start_time_with_timezone(start_time_with_timezone);
    }

    public RealmList<Attachment> getAttachments() {
        return realmGet$attachments();
    }

    public void setAttachments(RealmList<Attachment> attachments) {
        realmSet$attachments(attachments);
    }

    public RealmList<EventListImages> getImages() {
        return realmGet$images();
    }

    public void setImages(RealmList<EventListImages> images) {
        realmSet$images(images);
    }

    public String getAddress() {
        return realmGet$address();
    }

    public Sponsor getSponsor() {
        return realmGet$sponsor();
    }

    public void setSponsor(Sponsor sponsor) {
        realmSet$sponsor(sponsor);
    }

    public void setAddress(String address) {
        realmSet$address(address);
    }

    public String getLatitude() {
        return realmGet$latitude();
    }

    public void setLatitude(String latitude) {
        realmSet$latitude(latitude);
    }

    public String getLongitude() {
        return realmGet$longitude();
    }

    public void setLongitude(String longitude) {
        realmSet$longitude(longitude);
    }

    public String getHas_image() {
        return realmGet$has_image();
    }

    public void setHas_image(String has_image) {
        realmSet$has_image(has_image);
    }

    public String getEnd_date() {
        return realmGet$end_date();
    }

    public void setEnd_date(String end_date) {
        realmSet$end_date(end_date);
    }

    public RealmList<EventCategorys> getCategory() {
        return realmGet$category();
    }

    public void setCategory(RealmList<EventCategorys> category) {
        realmSet$category(category);
    }

    /**
     * Reads the boolean filled from "has_image", independent of the string returned by
     * getHas_image.
     */
    public boolean hasImage() {
        return realmGet$hasImage();
    }

    public String getEnd_time() {
        return realmGet$end_time();
    }

    public void setEnd_time(String end_time) {
        realmSet$end_time(end_time);
    }

    public String  getContentHtml() {
        // Loaded from shared preferences on every call, so a change to the stored municipality
        // changes the link host.
        Municipality mun = Municipality.loadFromSharedPreferences();
        // The contains check also matches absolute links. The replace changes nothing then,
        // because the quote-prefixed relative form does not occur.
        String html = realmGet$contentHtml();
        if (html.contains("/uploads/ckeditor/attachments")){
            html = html.replace("\"/uploads/ckeditor/attachments", "\"https://" + mun.getSubdomain() + "/uploads/ckeditor/attachments");
        }
        if (html.contains("/uploads/ckeditor/pictures")){
            html = html.replace("\"/uploads/ckeditor/pictures", "\"https://" + mun.getSubdomain() + "/uploads/ckeditor/pictures");
        }
        return html;
    }

    public void setContentHtml(String contentHtml) {
        realmSet$contentHtml(contentHtml);
    }

    public EventImage getImage() {
        return realmGet$image();
    }

    public void setImage(EventImage image) {
        realmSet$image(image);
    }

    /**
     * From here on, the proxy interface methods work on the plain fields of an unmanaged instance.
     * The list accessors take and return raw RealmList types, which the typed getters and setters
     * above pass through unchanged.
     */
    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public RealmList realmGet$attachments() {
        return attachments;
    }

    @Override
    public RealmList realmGet$category() {
        return category;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public String realmGet$contentHtml() {
        return contentHtml;
    }

    @Override
    public String realmGet$end_date() {
        return end_date;
    }

    @Override
    public String realmGet$end_time() {
        return end_time;
    }

    @Override
    public boolean realmGet$hasImage() {
        return hasImage;
    }

    @Override
    public String realmGet$has_image() {
        return has_image;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public EventImage realmGet$image() {
        return image;
    }

    @Override
    public RealmList realmGet$images() {
        return images;
    }

    @Override
    public String realmGet$latitude() {
        return latitude;
    }

    @Override
    public String realmGet$longitude() {
        return longitude;
    }

    @Override
    public String realmGet$published_at() {
        return published_at;
    }

    @Override
    public String realmGet$slug() {
        return slug;
    }

    @Override
    public Sponsor realmGet$sponsor() {
        return sponsor;
    }

    @Override
    public String realmGet$start_date() {
        return start_date;
    }

    @Override
    public String realmGet$start_time() {
        return start_time;
    }

    @Override
    public String realmGet$start_time_with_timezone() {
        return start_time_with_timezone;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$attachments(RealmList attachments) {
        this.attachments = attachments;
    }

    @Override
    public void realmSet$category(RealmList category) {
        this.category = category;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$contentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
    }

    @Override
    public void realmSet$end_date(String end_date) {
        this.end_date = end_date;
    }

    @Override
    public void realmSet$end_time(String end_time) {
        this.end_time = end_time;
    }

    @Override
    public void realmSet$hasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

    @Override
    public void realmSet$has_image(String has_image) {
        this.has_image = has_image;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$image(EventImage image) {
        this.image = image;
    }

    @Override
    public void realmSet$images(RealmList images) {
        this.images = images;
    }

    @Override
    public void realmSet$latitude(String latitude) {
        this.latitude = latitude;
    }

    @Override
    public void realmSet$longitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public void realmSet$published_at(String published_at) {
        this.published_at = published_at;
    }

    @Override
    public void realmSet$slug(String slug) {
        this.slug = slug;
    }

    @Override
    public void realmSet$sponsor(Sponsor sponsor) {
        this.sponsor = sponsor;
    }

    @Override
    public void realmSet$start_date(String start_date) {
        this.start_date = start_date;
    }

    @Override
    public void realmSet$start_time(String start_time) {
        this.start_time = start_time;
    }

    @Override
    public void realmSet$start_time_with_timezone(String start_time_with_timezone) {
        this.start_time_with_timezone = start_time_with_timezone;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
