/*
 * Defines the accessor contract for a detailed event record stored in Realm. Each persisted field
 * gets a realmGet$ reader and a realmSet$ writer of the same type. Scalar fields use primitives or
 * String, single related objects use their own model type, and to-many relations use RealmList.
 * The interface repeats every accessor of the plain event interface, then adds
 * end_time_with_timezone and the list, text and parent/child fields that follow attachments.
 */
package io.realm;

import com.zalrator.data.common.Attachment;
import com.zalrator.data.common.Sponsor;
import com.zalrator.data.event.EventCategorys;
import com.zalrator.data.event.EventImage;
import com.zalrator.data.event.EventListImages;
import com.zalrator.data.pnrr.PuntiDiContatto;
import com.zalrator.data.utils.SimpleChildObjectRealm;
import com.zalrator.data.utils.SimpleObjectRealm;
import com.zalrator.data.utils.SimpleObjectUrlRealm;
import com.zalrator.data.utils.SimpleParentObjectRealm;

public interface com_zalrator_data_event_EventODetailRealmProxyInterface {
    /**
     * The boolean hasImage and the String has_image are two separate accessor pairs with different
     * types, so code reading one should not treat it as the other.
     */
    public boolean realmGet$hasImage();
    public void realmSet$hasImage(boolean value);
    /**
     * id is a primitive int, so unlike the String fields it can never return null.
     */
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$title();
    public void realmSet$title(String value);
    /**
     * Coordinates are held as text rather than numbers, so callers must parse them before doing
     * any arithmetic.
     */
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
    /**
     * Every date and time field from published_at to end_time_with_timezone is a plain String, and
     * this type enforces no format, so parsing is left to callers.
     */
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
    public String realmGet$start_time_with_timezone();
    public void realmSet$start_time_with_timezone(String value);
    public String realmGet$end_time_with_timezone();
    public void realmSet$end_time_with_timezone(String value);
    /**
     * image, sponsor and parent each link to a single object rather than a list, and a Realm
     * object link reads as null when it is not set.
     */
    public EventImage realmGet$image();
    public void realmSet$image(EventImage value);
    public String realmGet$contentHtml();
    public void realmSet$contentHtml(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public Sponsor realmGet$sponsor();
    public void realmSet$sponsor(Sponsor value);
    /**
     * Each RealmList accessor stands for a to-many relation, and its setter takes a whole list
     * rather than a single element.
     */
    public RealmList<EventListImages> realmGet$images();
    public void realmSet$images(RealmList<EventListImages> value);
    public RealmList<EventCategorys> realmGet$category();
    public void realmSet$category(RealmList<EventCategorys> value);
    public RealmList<Attachment> realmGet$attachments();
    public void realmSet$attachments(RealmList<Attachment> value);
    /**
     * a_cura_di and documenti share the SimpleObjectUrlRealm element type, while persone,
     * argomenti and luoghi share SimpleObjectRealm, so only the field name tells these relations
     * apart.
     */
    public RealmList<SimpleObjectUrlRealm> realmGet$a_cura_di();
    public void realmSet$a_cura_di(RealmList<SimpleObjectUrlRealm> value);
    public RealmList<SimpleObjectUrlRealm> realmGet$documenti();
    public void realmSet$documenti(RealmList<SimpleObjectUrlRealm> value);
    public String realmGet$rivolto_a();
    public void realmSet$rivolto_a(String value);
    public String realmGet$costo();
    public void realmSet$costo(String value);
    public String realmGet$ulteriori_informazioni();
    public void realmSet$ulteriori_informazioni(String value);
    public RealmList<SimpleObjectRealm> realmGet$persone();
    public void realmSet$persone(RealmList<SimpleObjectRealm> value);
    public RealmList<SimpleObjectRealm> realmGet$argomenti();
    public void realmSet$argomenti(RealmList<SimpleObjectRealm> value);
    public RealmList<SimpleObjectRealm> realmGet$luoghi();
    public void realmSet$luoghi(RealmList<SimpleObjectRealm> value);
    public SimpleParentObjectRealm realmGet$parent();
    public void realmSet$parent(SimpleParentObjectRealm value);
    /**
     * With parent as one link and childs as a list, an event can point to one parent and to many
     * children.
     */
    public RealmList<SimpleChildObjectRealm> realmGet$childs();
    public void realmSet$childs(RealmList<SimpleChildObjectRealm> value);
    /**
     * The contact points come last and are held as a list of PuntiDiContatto objects.
     */
    public RealmList<PuntiDiContatto> realmGet$puntiDiContattoList();
    public void realmSet$puntiDiContattoList(RealmList<PuntiDiContatto> value);
}
