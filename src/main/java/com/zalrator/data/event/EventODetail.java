/*
 * Holds one event as a Realm model object. The JSON constructor fills its text fields and its
 * lists of related objects from a server response. The display helpers build "from … to …" date
 * text from the start and end date and time fields, using DateParser and string resources.
 * getContent and getContentHtml turn relative upload paths in the body into absolute ones built
 * from the stored municipality subdomain, and write the change back inside a Realm transaction.
 * Every public getter and setter goes through the realmGet$/realmSet$ accessors at the end, so the
 * same code serves both unmanaged and Realm-managed instances.
 */
package com.zalrator.data.event;

import android.content.Context;
import android.os.Build;

import com.zalrator.data.common.Attachment;
import com.zalrator.data.common.Sponsor;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.pnrr.PuntiDiContatto;
import com.zalrator.data.utils.SimpleChildObjectRealm;
import com.zalrator.data.utils.SimpleObjectRealm;
import com.zalrator.data.utils.SimpleObjectUrlRealm;
import com.zalrator.data.utils.SimpleParentObjectRealm;
import com.zalrator.municipium.R;
import com.zalrator.utils.date.DateParser;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_zalrator_data_event_EventODetailRealmProxyInterface;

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

/**
 * Classe utilizzata per gli eventi
 */
@SuppressWarnings("WeakerAccess")
public class EventODetail extends RealmObject implements com_zalrator_data_event_EventODetailRealmProxyInterface {
    /**
     * Filled from the JSON "id" key; optInt yields 0 when the key is missing or not numeric.
     */
    private int id;
    private String slug;
    private RealmList<SimpleChildObjectRealm> childs;
    private SimpleParentObjectRealm parent;
    private String title;
    private String url;
    private String ulteriori_informazioni;
    private String costo;
    /**
     * Date and time values are kept as the raw strings received; formatting happens only in the
     * display helpers below.
     */
    private String published_at;
    /**
     * getDataFormatted parses this as "yyyy-MM-dd"; the date helpers pass it to
     * DateParser.getDateForEvent.
     */
    private String start_date;
    private String rivolto_a;
    private String start_time;
    private String start_time_with_timezone;
    private String end_time_with_timezone;
    private String address;
    private String latitude;
    private String longitude;
    /**
     * The date helpers check this for null or empty; an empty end date removes both the "from"
     * prefix and the whole "to" clause.
     */
    private String end_date;
    private String end_time;
    /**
     * Parsed from the JSON boolean "has_image"; when it is true the constructor builds the image
     * field, and otherwise image stays null.
     */
    private boolean hasImage;

    private String content;
    private String contentHtml;
    /**
     * The JSON constructor never sets this string; only setHas_image writes it, and the boolean
     * hasImage holds the parsed flag.
     */
    private String has_image;
    private RealmList<PuntiDiContatto> puntiDiContattoList;
    private EventImage image;
    /**
     * images is public and category is package-private, so both can also be reached without the
     * getters; every other list is private.
     */
    public RealmList<EventListImages> images;
    RealmList<EventCategorys> category;
    private RealmList<SimpleObjectUrlRealm> a_cura_di;
    private RealmList<SimpleObjectRealm> argomenti;
    private RealmList<SimpleObjectRealm> persone;
    /**
     * The JSON constructor fills this from the "luogo" key, not from "luoghi".
     */
    private RealmList<SimpleObjectRealm> luoghi;
    private RealmList<SimpleObjectUrlRealm> documenti;

    private RealmList<Attachment> attachments;
    private Sponsor sponsor;

    /**
     * Creates every list and an empty parent, so a fresh unmanaged instance never returns a null
     * list or parent from its getters. Realm model classes need a public no-argument constructor.
     */
    public EventODetail(){
        attachments =new RealmList<Attachment>();
        this.puntiDiContattoList=new RealmList<>();
        this.images=new RealmList<>();
        this.category=new RealmList<>();
        this.a_cura_di=new RealmList<>();
        this.argomenti=new RealmList<>();
        this.persone=new RealmList<>();
        this.luoghi=new RealmList<>();
        this.documenti=new RealmList<>();
        this.childs=new RealmList<>();
        this.parent = new SimpleParentObjectRealm();
    }
    /**
     * Builds an unmanaged event from one JSON object. Scalars are read with opt* calls, and nested
     * objects and arrays are turned into their model classes one element at a time.
     */
    public EventODetail(JSONObject object)  {
        // The lists must exist before the loops below, because those loops append through
        // getX().add rather than assigning new lists.
        attachments =new RealmList<Attachment>();
        this.puntiDiContattoList=new RealmList<>();
        this.images=new RealmList<>();
        this.category=new RealmList<>();
        this.a_cura_di=new RealmList<>();
        this.argomenti=new RealmList<>();
        this.persone=new RealmList<>();
        this.luoghi=new RealmList<>();
        this.documenti=new RealmList<>();
        this.childs=new RealmList<>();
        this.parent = new SimpleParentObjectRealm();
        // For a missing key, optString returns "" rather than null, so text fields built here are
        // non-null; getContent and getContentHtml call contains on their field directly and depend
        // on that.
        setId(object.optInt("id"));
        setSlug(object.optString("slug"));
        setTitle(object.optString("title"));
        setUrl(object.optString("url"));
        setPublished_at(object.optString("published_at"));
        setStart_date(object.optString("start_date"));
        setStart_time(object.optString("start_time"));
        // These three fields have no public setters, so the realmSet$ accessors are called
        // directly.
        realmSet$rivolto_a(object.optString("rivolto_a"));
        realmSet$costo(object.optString("costo"));

        realmSet$ulteriori_informazioni(object.optString("ulteriori_informazioni"));
        setStart_time_with_timezone(object.optString("start_time_with_timezone"));
        setEnd_date(object.optString("end_date"));
        setEnd_time(object.optString("end_time"));
        setEnd_time_with_timezone(object.optString("end_time_with_timezone"));
        setAddress(object.optString("address"));
        setLatitude(object.optString("latitude"));
        setLongitude(object.optString("longitude"));

        // optBoolean returns false when "has_image" is absent, which also skips the image below.
        setHasImage(object.optBoolean("has_image"));
        setContentHtml(object.optString("contentHtml"));
        setContent(object.optString("content"));
        if(hasImage()){
            setImage(new EventImage(object.optJSONObject("image")));
        }
        // Any exception thrown while building the parent is caught and ignored, which leaves the
        // empty parent created above in place.
        try{
            realmSet$parent(new SimpleParentObjectRealm(object.optJSONObject("parent")));
        }catch (Exception e){

        }
        // Each optional array is null-checked. optJSONObject gives null for an entry that is not
        // an object, and that null is passed unchanged to the element constructor.
        JSONArray images = object.optJSONArray("images");
        if(images!=null){
            for (int i = 0;i < images.length();i++){
                getImages().add(new EventListImages(images.optJSONObject(i)));
            }
        }

        setEnd_date(object.optString("end_date"));
        // Unlike the other arrays, event_categories and attachments are iterated without a null
        // check, so the JSON must carry both keys as arrays.
        JSONArray categorys = object.optJSONArray("event_categories");
        for (int i = 0;i < categorys.length();i++){
            getCategory().add(new EventCategorys(categorys.optJSONObject(i)));
        }
        JSONArray attachments = object.optJSONArray("attachments");
        for (int i = 0;i < attachments.length();i++){
            getAttachments().add(new Attachment(attachments.optJSONObject(i)));
        }
        // The sponsor is set only when the key holds an object; otherwise the field keeps its
        // default of null.
        JSONObject sponsor = object.optJSONObject("sponsor");
        if(sponsor!=null){
            setSponsor(new Sponsor(sponsor));
        }

        JSONArray curadi = object.optJSONArray("a_cura_di");
        if(curadi!=null){
            for (int i = 0;i < curadi.length();i++){
                getA_cura_di().add(new SimpleObjectUrlRealm(curadi.optJSONObject(i)));
            }
        }

        JSONArray documenti = object.optJSONArray("documenti");
        if(documenti!=null){
            for (int i = 0;i < documenti.length();i++){
                getDocumenti().add(new SimpleObjectUrlRealm(documenti.optJSONObject(i)));
            }
        }

        JSONArray argomenti = object.optJSONArray("argomenti");
        if(argomenti!=null){
            for (int i = 0;i < argomenti.length();i++){
                getArgomenti().add(new SimpleObjectRealm(argomenti.optJSONObject(i)));
            }
        }

        JSONArray persone = object.optJSONArray("persone");
        if(persone!=null){
            for (int i = 0;i < persone.length();i++){
                getPersone().add(new SimpleObjectRealm(persone.optJSONObject(i)));
            }
        }

        JSONArray luogo = object.optJSONArray("luogo");
        if(luogo!=null){
            for (int i = 0;i < luogo.length();i++){
                getLuoghi().add(new SimpleObjectRealm(luogo.optJSONObject(i)));
            }
        }

        // Child entries fill childs and are kept in the order the array gives them.
        JSONArray childs = object.optJSONArray("childs");
        if(childs!=null){
            for (int i = 0;i < childs.length();i++){
                getChilds().add(new SimpleChildObjectRealm(childs.optJSONObject(i)));
            }
        }

        // Contact points are read from the "punti_contatto" key into puntiDiContattoList.
        JSONArray punti_contatto = object.optJSONArray("punti_contatto");
        if(punti_contatto!=null){
            for (int i = 0;i < punti_contatto.length();i++){
                getPuntiDiContattoList().add(new PuntiDiContatto(punti_contatto.optJSONObject(i)));
            }
        }
    }



    /**
     * Builds the "to" clause, which is empty when there is no end date. Only the first branch
     * looks for a non-empty end time. For example, an end date with an end time gives " <to>
     * <date>, <hours>". The same end date with an empty end time matches the second branch, and
     * with a null end time it matches the third, and both give " <to> <date>". A null or empty end
     * date gives "".
     */
    public String getEndDateString(Context context)
    {
        return getEnd_date() != null && !getEnd_date().isEmpty() && getEnd_time() != null && !getEnd_time().isEmpty() ? " " + context.getString(R.string.event_to) + " " + DateParser.getDateForEvent(getEnd_date()) + ", " + DateParser.getHoursForEvent(getEnd_time()) : (getEnd_date() != null && !getEnd_date().isEmpty() && getEnd_time() != null) ? " " + context.getString(R.string.event_to) + " " + DateParser.getDateForEvent(getEnd_date()) : (getEnd_date() != null && !getEnd_date().isEmpty()) &&
                (getEnd_time() == null) ? " " + context.getString(R.string.event_to) + " " + DateParser.getDateForEvent(getEnd_date()) : "";

    }


    /**
     * Builds the start part of the date text. The "from" prefix appears only when an end date
     * exists, and the hours only when start_time is non-empty. For example, with no end date and
     * an empty start time, the result is just the formatted start date.
     */
    public String getStartDateString(Context context) {
        return ((getEnd_date() != null && !getEnd_date().isEmpty()) ? context.getString(R.string.event_from) + " " : "") +
                DateParser.getDateForEvent(getStart_date()) +
                ((getStart_time() != null && !getStart_time().isEmpty()) ? ", " + DateParser.getHoursForEvent(getStart_time()) : "");

    }

    /**
     * Puts the start text and the end clause into one string. The start part uses the same rules
     * as getStartDateString, and the three branches below give the same results as
     * getEndDateString.
     */
    public String getDataString(Context context) {
        String dataStringa = ((getEnd_date() != null && !getEnd_date().isEmpty()) ? context.getString(R.string.event_from) + " " : "") +
               DateParser.getDateForEvent(getStart_date()) +
                ((getStart_time() != null && !getStart_time().isEmpty()) ? ", " + DateParser.getHoursForEvent(getStart_time()) : "");

        if ((getEnd_date() != null && !getEnd_date().isEmpty()) && (getEnd_time() != null && !getEnd_time().isEmpty())) {
            dataStringa += " " + context.getString(R.string.event_to) + " " + DateParser.getDateForEvent(getEnd_date()) + ", " + DateParser.getHoursForEvent(getEnd_time());
        } else if ((getEnd_date() != null && !getEnd_date().isEmpty()) && getEnd_time() != null) {
            dataStringa += " " + context.getString(R.string.event_to) + " " + DateParser.getDateForEvent(getEnd_date());
        } else if ((getEnd_date() != null && !getEnd_date().isEmpty()) &&
                getEnd_time() == null) {
            dataStringa += " " + context.getString(R.string.event_to) + " " + DateParser.getDateForEvent(getEnd_date());
        }

        return dataStringa;
    }

    public String getContent() {
        // The municipality is loaded once per call, and its subdomain is used in every replacement
        // below.
        Municipality municipality = Municipality.loadFromSharedPreferences();
        // The prefix starts with a double quote because each search string includes the
        // attribute's opening quote, and the replacement has to put that quote back.
        String path="\"https://";
        // The absolute URL still contains this path, so later calls enter this branch again. The
        // replace then changes nothing, because the path is no longer preceded by a quote and a
        // slash.
        if (realmGet$content().contains("/uploads/ckeditor/attachments")) {
            // The rewritten text is set inside a write transaction on the default Realm, so that a
            // managed instance can store it and later calls find the absolute form.
            Realm realm=Realm.getDefaultInstance();
            realm.beginTransaction();
            realmSet$content(realmGet$content().replace("\"/uploads/ckeditor/attachments",path+ municipality.getSubdomain()+"/uploads/ckeditor/attachments"));
            realm.commitTransaction();
            realm.close();
        }
        if (realmGet$content().contains("/uploads/ckeditor/pictures")) {
            Realm realm=Realm.getDefaultInstance();
            realm.beginTransaction();
            realmSet$content(realmGet$content().replace("\"/uploads/ckeditor/pictures",path+ municipality.getSubdomain()+"/uploads/ckeditor/pictures"));
            realm.commitTransaction();
            realm.close();
        }
        // Quoted paths that begin with /s3/ or /s3prod/ are not matched by the earlier
        // replacements, which look for a quote followed directly by /uploads, so each prefix has
        // its own step here.
        if (realmGet$content().contains("s3/uploads/ckeditor/pictures")) {
            Realm realm=Realm.getDefaultInstance();
            realm.beginTransaction();
            realmSet$content(realmGet$content().replace("\"/s3/uploads/ckeditor/pictures",path+ municipality.getSubdomain()+"/s3/uploads/ckeditor/pictures"));
            realm.commitTransaction();
            realm.close();
        }
        if (realmGet$content().contains("s3/uploads/ckeditor/attachments")) {
            Realm realm=Realm.getDefaultInstance();
            realm.beginTransaction();
            realmSet$content(realmGet$content().replace("\"/s3/uploads/ckeditor/attachments",path+ municipality.getSubdomain()+"/s3/uploads/ckeditor/attachments"));
            realm.commitTransaction();
            realm.close();
        }
        if (realmGet$content().contains("s3prod/uploads/ckeditor/pictures")) {
            Realm realm=Realm.getDefaultInstance();
            realm.beginTransaction();
            realmSet$content(realmGet$content().replace("\"/s3prod/uploads/ckeditor/pictures",path+ municipality.getSubdomain()+"/s3prod/uploads/ckeditor/pictures"));
            realm.commitTransaction();
            realm.close();
        }
        if (realmGet$content().contains("s3prod/uploads/ckeditor/attachments")) {
            Realm realm=Realm.getDefaultInstance();
            realm.beginTransaction();
            realmSet$content(realmGet$content().replace("\"/s3prod/uploads/ckeditor/attachments",path+ municipality.getSubdomain()+"/s3prod/uploads/ckeditor/attachments"));
            realm.commitTransaction();
            realm.close();
        }
        // Returns the field after all six rewrites, whether or not any of them changed it.
        return realmGet$content();
    }
    /**
     * Formats start_date, read as "yyyy-MM-dd", as day of month without a leading zero, the full
     * month name and the year, separated by spaces. When parsing fails the error is only logged
     * and "" is returned.
     */
    public String getDataFormatted(){
        // Stays empty when parsing fails, which is the "" case described above.
        String data="";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // parse(String) reads from the start of the text and does not have to consume all of
            // it, so a date followed by more characters still parses.
            Date dateNew=formatter.parse(getStart_date());
            // java.time is used only from API level 26, where those classes became available on
            // Android; older devices take the Calendar branch.
            if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                //Se il check è di versione maggiore o uguale a 26

                LocalDate localDate = dateNew.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                // Month names here are always Italian, whatever the device locale.
                data=localDate.getDayOfMonth()+" "+localDate.getMonth().getDisplayName(TextStyle.FULL,Locale.ITALIAN)+" "+localDate.getYear();
            }else{
                Calendar calendar=Calendar.getInstance();
                calendar.setTime(dateNew);
                // This formatter has no explicit locale, so on older devices the month name
                // follows the default locale.
                SimpleDateFormat simpleDateformat = new SimpleDateFormat("MMMM");
                String mese=simpleDateformat.format(calendar.getTime());
                data=calendar.get(Calendar.DAY_OF_MONTH)+" "+mese+" "+calendar.get(Calendar.YEAR);
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }

        return data;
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

    public RealmList<SimpleChildObjectRealm> getChilds() {
        return realmGet$childs();
    }

    public SimpleParentObjectRealm getParent() {
        return realmGet$parent();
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
     * Names are added in list order, so index i here matches getAttachmentAtIndex(i).
     */
    public List<String> getAttachmentsName() {
        List<String> names = new ArrayList<String>();

        for (Attachment attach : (RealmList<Attachment>) realmGet$attachments()) {
            names.add(attach.getName());
        }
        return names;
    }
    /**
     * RealmList.get throws IndexOutOfBoundsException when position is outside 0 to size minus one.
     */
    public Attachment getAttachmentAtIndex(int position) {
        return (Attachment) realmGet$attachments().get(position);
    }
    /**
     * Compares names without regard to case and returns the first match, or null when none
     * matches. attachmentName must be non-null, because equalsIgnoreCase is called on it.
     */
    public Attachment getAttachmentByName(String attachmentName) {
        for (Attachment attachment : (RealmList<Attachment>) realmGet$attachments()) {
            if (attachmentName.equalsIgnoreCase(attachment.getName())) {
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

    /**
     * Returns the same flag as hasImage(); both read the boolean parsed from "has_image".
     */
    public boolean isHasImage() {
        return realmGet$hasImage();
    }

    public void setHasImage(boolean hasImage) {
        this.realmSet$hasImage(hasImage);
    }

    public String getEnd_time_with_timezone() {
        return realmGet$end_time_with_timezone();
    }

    public void setEnd_time_with_timezone(String end_time_with_timezone) {
        realmSet$end_time_with_timezone(end_time_with_timezone);
    }

    public RealmList<SimpleObjectUrlRealm> getA_cura_di() {
        return realmGet$a_cura_di();
    }

    public void setA_cura_di(RealmList<SimpleObjectUrlRealm> a_cura_di) {
        this.realmSet$a_cura_di(a_cura_di);
    }

    public RealmList<SimpleObjectRealm> getArgomenti() {
        return realmGet$argomenti();
    }

    public void setArgomenti(RealmList<SimpleObjectRealm> argomenti) {
        realmSet$argomenti(argomenti);
    }

    public RealmList<SimpleObjectRealm> getPersone() {
        return realmGet$persone();
    }

    public void setPersone(RealmList<SimpleObjectRealm> persone) {
        this.realmSet$persone(persone);
    }

    public RealmList<SimpleObjectRealm> getLuoghi() {
        return realmGet$luoghi();
    }

    public void setLuoghi(RealmList<SimpleObjectRealm> luoghi) {
        this.realmSet$luoghi(luoghi);
    }

    public RealmList<SimpleObjectUrlRealm> getDocumenti() {
        return realmGet$documenti();
    }

    public void setDocumenti(RealmList<SimpleObjectUrlRealm> documenti) {
        realmSet$documenti(documenti);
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
        this.realmSet$sponsor(sponsor);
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
     * Checked by the JSON constructor before it builds the image.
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

    public String getCosto() {
        return realmGet$costo();
    }

    public String getRivolto_a() {
        return realmGet$rivolto_a();
    }

    public String getUlteriori_informazioni() {
        return realmGet$ulteriori_informazioni();
    }

    public RealmList<PuntiDiContatto> getPuntiDiContattoList() {
        return realmGet$puntiDiContattoList();
    }

    /**
     * Applies the same six rewrites, in the same order, to contentHtml. It shares getContent's
     * rules: the field must be non-null, each change is written in its own transaction, and
     * repeated calls leave already absolute paths unchanged.
     */
    public String getContentHtml() {
        Municipality municipality = Municipality.loadFromSharedPreferences();
        String path="\"https://";
        // As in getContent, this check stays true after rewriting, but the replace then matches
        // nothing.
        if (realmGet$contentHtml().contains("/uploads/ckeditor/attachments")) {
            Realm realm=Realm.getDefaultInstance();
            realm.beginTransaction();
            realmSet$contentHtml(realmGet$contentHtml().replace("\"/uploads/ckeditor/attachments",path+ municipality.getSubdomain()+"/uploads/ckeditor/attachments"));
            realm.commitTransaction();
            realm.close();
        }
        if (realmGet$contentHtml().contains("/uploads/ckeditor/pictures")) {
            Realm realm=Realm.getDefaultInstance();
            realm.beginTransaction();
            realmSet$contentHtml(realmGet$contentHtml().replace("\"/uploads/ckeditor/pictures",path+ municipality.getSubdomain()+"/uploads/ckeditor/pictures"));
            realm.commitTransaction();
            realm.close();
        }
        // Paths that begin with /s3/ and /s3prod/ need their own patterns, because the
        // replacements above look for a quote followed directly by /uploads.
        if (realmGet$contentHtml().contains("s3/uploads/ckeditor/pictures")) {
            Realm realm=Realm.getDefaultInstance();
            realm.beginTransaction();
            realmSet$contentHtml(realmGet$contentHtml().replace("\"/s3/uploads/ckeditor/pictures",path+ municipality.getSubdomain()+"/s3/uploads/ckeditor/pictures"));
            realm.commitTransaction();
            realm.close();
        }
        if (realmGet$contentHtml().contains("s3/uploads/ckeditor/attachments")) {
            Realm realm=Realm.getDefaultInstance();
            realm.beginTransaction();
            realmSet$contentHtml(realmGet$contentHtml().replace("\"/s3/uploads/ckeditor/attachments",path+ municipality.getSubdomain()+"/s3/uploads/ckeditor/attachments"));
            realm.commitTransaction();
            realm.close();
        }
        if (realmGet$contentHtml().contains("s3prod/uploads/ckeditor/pictures")) {
            Realm realm=Realm.getDefaultInstance();
            realm.beginTransaction();
            realmSet$contentHtml(realmGet$contentHtml().replace("\"/s3prod/uploads/ckeditor/pictures",path+ municipality.getSubdomain()+"/s3prod/uploads/ckeditor/pictures"));
            realm.commitTransaction();
            realm.close();
        }
        if (realmGet$contentHtml().contains("s3prod/uploads/ckeditor/attachments")) {
            Realm realm=Realm.getDefaultInstance();
            realm.beginTransaction();
            realmSet$contentHtml(realmGet$contentHtml().replace("\"/s3prod/uploads/ckeditor/attachments",path+ municipality.getSubdomain()+"/s3prod/uploads/ckeditor/attachments"));
            realm.commitTransaction();
            realm.close();
        }
        // Returns the field after all six rewrites, whether or not any of them changed it.
        return realmGet$contentHtml();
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
     * The realmGet$/realmSet$ methods implement the Realm proxy interface with plain field access.
     * For managed objects, Realm's generated proxy subclass overrides them to read from and write
     * to the database, which is why the public getters and setters call these instead of using the
     * fields.
     */
    @Override
    public RealmList realmGet$a_cura_di() {
        return a_cura_di;
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public RealmList realmGet$argomenti() {
        return argomenti;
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
    public RealmList realmGet$childs() {
        return childs;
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
    public String realmGet$costo() {
        return costo;
    }

    @Override
    public RealmList realmGet$documenti() {
        return documenti;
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
    public String realmGet$end_time_with_timezone() {
        return end_time_with_timezone;
    }

    /**
     * Backs both hasImage() and isHasImage().
     */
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
    public RealmList realmGet$luoghi() {
        return luoghi;
    }

    @Override
    public SimpleParentObjectRealm realmGet$parent() {
        return parent;
    }

    @Override
    public RealmList realmGet$persone() {
        return persone;
    }

    @Override
    public String realmGet$published_at() {
        return published_at;
    }

    @Override
    public RealmList realmGet$puntiDiContattoList() {
        return puntiDiContattoList;
    }

    @Override
    public String realmGet$rivolto_a() {
        return rivolto_a;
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
    public String realmGet$ulteriori_informazioni() {
        return ulteriori_informazioni;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    /**
     * Each list setter replaces the field reference, so the list passed in becomes this object's
     * list and the one created by the constructor is dropped.
     */
    @Override
    public void realmSet$a_cura_di(RealmList a_cura_di) {
        this.a_cura_di = a_cura_di;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$argomenti(RealmList argomenti) {
        this.argomenti = argomenti;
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
    public void realmSet$childs(RealmList childs) {
        this.childs = childs;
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
    public void realmSet$costo(String costo) {
        this.costo = costo;
    }

    @Override
    public void realmSet$documenti(RealmList documenti) {
        this.documenti = documenti;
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
    public void realmSet$end_time_with_timezone(String end_time_with_timezone) {
        this.end_time_with_timezone = end_time_with_timezone;
    }

    /**
     * Written by setHasImage, which the JSON constructor calls with the parsed "has_image" flag.
     */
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
    public void realmSet$luoghi(RealmList luoghi) {
        this.luoghi = luoghi;
    }

    /**
     * The JSON constructor calls this inside a try block, so when it fails the empty parent from
     * the start of the constructor remains.
     */
    @Override
    public void realmSet$parent(SimpleParentObjectRealm parent) {
        this.parent = parent;
    }

    @Override
    public void realmSet$persone(RealmList persone) {
        this.persone = persone;
    }

    @Override
    public void realmSet$published_at(String published_at) {
        this.published_at = published_at;
    }

    @Override
    public void realmSet$puntiDiContattoList(RealmList puntiDiContattoList) {
        this.puntiDiContattoList = puntiDiContattoList;
    }

    @Override
    public void realmSet$rivolto_a(String rivolto_a) {
        this.rivolto_a = rivolto_a;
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
    public void realmSet$ulteriori_informazioni(String ulteriori_informazioni) {
        this.ulteriori_informazioni = ulteriori_informazioni;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
