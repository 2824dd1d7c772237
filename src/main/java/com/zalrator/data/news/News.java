/*
 * Builds a Realm-stored news record, either empty or from a JSON object, and formats its data for
 * display. The JSON constructor copies the scalar fields through the setters and fills images and
 * categories from their arrays. It parses the cover image only when has_image is true.
 * getDataString joins start and end dates and times using DateParser and string resources, while
 * getDataFormatted parses start_date as yyyy-MM-dd itself. getContentHtml rewrites relative upload
 * paths using the municipality loaded from shared preferences and writes the result back into the
 * field.
 */
package com.zalrator.data.news;

import android.content.Context;
import android.os.Build;

import com.zalrator.data.common.Attachment;
import com.zalrator.data.common.Sponsor;
import com.zalrator.data.event.EventImage;
import com.zalrator.data.event.EventListImages;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.municipium.R;
import com.zalrator.utils.date.DateParser;

import io.realm.RealmList;
import io.realm.RealmObject;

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

public class News extends RealmObject {

    private int id;
    private String slug;
    private String title;
    private String url;
    private String published_at;
    private String start_date;
    private String start_time;
    private String start_time_with_timezone;
    private String address;
    private String latitude;
    private String longitude;
    private RealmList<Attachment> attachments;
    private Sponsor sponsor;
    /**
     * Public, unlike the other fields; both constructors create it empty, so the JSON
     * constructor's add calls have a list to append to.
     */
    public RealmList<EventListImages> images;
    private String content;
    private String contentHtml;
    private String end_date;
    /**
     * Filled only through setHas_image; the JSON constructor reads has_image into the boolean
     * hasImage instead.
     */
    private String has_image;
    private String end_time;
    private EventImage image;
    /**
     * Set from the JSON flag, false when the key is absent; hasImage() returns it, and it decides
     * whether the image object is parsed.
     */
    private boolean hasImage;
    RealmList<NewsCategoryRealm> category;


    /**
     * No-argument constructor, as Realm requires; it creates the two lists empty and leaves
     * attachments, sponsor and image null.
     */
    public News() {
        images = new RealmList<>();
        category = new RealmList<>();
    }

    /**
     * Absent string keys become empty strings through optString, a missing id becomes 0 and a
     * missing has_image becomes false. attachments and sponsor are not read from the JSON here.
     */
    public News(JSONObject jsonObject){
        this.images = new RealmList<>();
        category = new RealmList<>();
        this.setId(jsonObject.optInt("id"));
        this.setSlug(jsonObject.optString("slug"));
        this.setTitle(jsonObject.optString("title"));
        this.setUrl(jsonObject.optString("url"));
        this.setPublished_at(jsonObject.optString("published_at"));

        this.setStart_date(jsonObject.optString("start_date"));
        this.setStart_time(jsonObject.optString("start_time"));
        this.setStart_time_with_timezone(jsonObject.optString("start_time_with_timezone"));
        this.setAddress(jsonObject.optString("address"));
        this.setLatitude(jsonObject.optString("latitude"));
        this.setLongitude(jsonObject.optString("longitude"));
        this.hasImage = jsonObject.optBoolean("has_image");
        this.setContentHtml(jsonObject.optString("contentHtml"));
        this.setContent(jsonObject.optString("content"));

        // The image object is parsed only when has_image is true, so with a false or absent flag
        // image stays null even if the JSON carries an image.
        if(hasImage()){
            this.setImage(new EventImage(jsonObject.optJSONObject("image")));
        }

        // optJSONArray yields null for a missing or non-array key, so the loop is skipped and
        // images stays empty; elements are appended in array order.
        JSONArray imagesArray = jsonObject.optJSONArray("images");
        if (imagesArray != null) {
            for (int i=0;i<imagesArray.length();i++){
                this.getImages().add(new EventListImages(imagesArray.optJSONObject(i)));
            }
        }

        this.setEnd_date(jsonObject.optString("end_date"));
        this.setEnd_time(jsonObject.optString("end_time"));
        // Categories come from the news_categories key and are appended in array order.
        JSONArray cate = jsonObject.optJSONArray("news_categories");
        if (cate != null) {
            for(int i=0;i<cate.length();i++){
                this.getCategory().add(new NewsCategoryRealm(cate.optJSONObject(i)));
            }
        }
    }

    /**
     * Builds the display range piece by piece. The from prefix appears only when end_date is
     * non-empty, the start time only when start_time is non-empty, and the end part only when
     * end_date is non-empty. Example: with both dates and both times set, the result is the from
     * word, the start date, a comma, the start time, the to word, the end date, a comma and the
     * end time. With end_date empty, it is just the start date plus the optional time.
     */
    public String getDataString(Context context){

        // aggiorno la stringa per mostrare inizio e fine
        String datastring = "";
        if(this.getEnd_date()!= null && !this.getEnd_date().isEmpty()){        //mostro solo se ho una data di fine
            datastring += context.getString(R.string.event_from) + " ";
        }
        datastring += DateParser.getDateForEvent(this.getStart_date());     // data di inizio
        if(this.getStart_time() != null && !this.getStart_time().isEmpty()){            // se event_time non è nulo lo mostro
            String time = DateParser.getHoursForEvent(this.getStart_time());
            datastring += ", "+time;
        }
        if(this.getEnd_date()!= null && !this.getEnd_date().isEmpty() && this.getEnd_time() != null && !this.getEnd_time().isEmpty()){
            datastring += " "+ context.getString(R.string.event_to) + " "; //mostro "a" solo se ho una data di fine
            datastring += DateParser.getDateForEvent(this.getEnd_date());
            String time = DateParser.getHoursForEvent(this.getEnd_time());
            datastring += ", "+time;
        }else if(this.getEnd_date()!= null && !this.getEnd_date().isEmpty() && this.getEnd_time() != null){
            datastring += " "+ context.getString(R.string.event_to) + " ";
            datastring += DateParser.getDateForEvent(this.getEnd_date());
        }else if(this.getEnd_date()!= null && !this.getEnd_date().isEmpty() && this.getEnd_time() == null){
            datastring += " "+ context.getString(R.string.event_to) + " ";
            datastring += DateParser.getDateForEvent(this.getEnd_date());
        }
        return datastring;
    }

    /**
     * Parses start_date as yyyy-MM-dd and returns day, month name and year separated by spaces,
     * with the day unpadded, so day 05 prints as 5. A ParseException is caught and the empty
     * string is returned.
     */
    public String getDataFormatted(){
        // data di inizio nel formato "giorno mese anno", stringa vuota se non leggibile
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        String mese= "";
        int giorno=0;
        int anno = 0;
        String string = "";
        try {
            date = formatter.parse(this.getStart_date());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // API 26+ path: converts through the system time zone to a LocalDate and names the
                // month in full, in Italian.
                LocalDate localDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                giorno = localDate.getDayOfMonth();
                mese = localDate.getMonth().getDisplayName(TextStyle.FULL, Locale.ITALIAN);
                anno = localDate.getYear();
                string = giorno +" "+mese+" "+anno;
            } else {
                // Pre-API 26 path: reads day and year from a Calendar and formats the month with
                // pattern MMMM, which uses the device's default locale rather than Italian.
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
                mese = month_date.format(cal.getTime());
                giorno = cal.get(Calendar.DAY_OF_MONTH);
                anno = cal.get(Calendar.YEAR);
                string = giorno+" "+mese+" "+anno;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return string;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPublished_at() {
        return published_at;
    }

    public void setPublished_at(String published_at) {
        this.published_at = published_at;
    }

    public String getStart_date() {
        return start_date;
    }

    /**
     * Builds a new list of names in attachment order; a null name is added as null.
     */
    public List<String> getAttachmentsName() {
        List<String> attachmentNames = new ArrayList<>();
        for (Attachment a : attachments) {
            attachmentNames.add(a.getName());
        }
        return attachmentNames;
    }

    /**
     * Delegates to the list, so an index outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public Attachment getAttachmentAtIndex(int i) {
        return attachments.get(i);
    }

    /**
     * Returns the first attachment whose name matches ignoring case, or null if none does. name
     * must be non-null because equalsIgnoreCase is called on it, while a null attachment name
     * simply fails to match.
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

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStart_time_with_timezone() {
        return start_time_with_timezone;
    }

    public void setStart_time_with_timezone(String start_time_with_timezone) {
        this.start_time_with_timezone = start_time_with_timezone;
    }

    public RealmList<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(RealmList<Attachment> attachments) {
        this.attachments = attachments;
    }

    public RealmList<EventListImages> getImages() {
        return images;
    }

    public void setImages(RealmList<EventListImages> images) {
        this.images = images;
    }

    public String getAddress() {
        return address;
    }

    public Sponsor getSponsor() {
        return sponsor;
    }

    public void setSponsor(Sponsor sponsor) {
        this.sponsor = sponsor;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }


    public String getHas_image() {
        return has_image;
    }

    public void setHas_image(String has_image) {
        this.has_image = has_image;
    }


    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public RealmList<NewsCategoryRealm> getCategory() {
        return category;
    }

    public void setCategory(RealmList<NewsCategoryRealm> category) {
        this.category = category;
    }

    public boolean hasImage() {
        return hasImage;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getContentHtml() {
        // Reloaded on every call; its subdomain is what both replacements insert.
        Municipality muni = Municipality.loadFromSharedPreferences();
        if (this.contentHtml.contains("/uploads/ckeditor/attachments")) {
            this.contentHtml = this.contentHtml.replace("\"/uploads/ckeditor/attachments","\"https://"+ muni.getSubdomain() + "/uploads/ckeditor/attachments");
        }
        if (this.contentHtml.contains("/uploads/ckeditor/pictures")) {
            this.contentHtml = this.contentHtml.replace("\"/uploads/ckeditor/pictures","\"https://"+ muni.getSubdomain() + "/uploads/ckeditor/pictures");
        }
        return contentHtml;
    }

    public void setContentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
    }

    public EventImage getImage() {
        return image;
    }

    public void setImage(EventImage image) {
        this.image = image;
    }

}
