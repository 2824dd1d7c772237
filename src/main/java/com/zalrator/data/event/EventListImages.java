/*
 * Pairs a name with an EventImage as a Realm object, built from JSON whose image key holds a
 * nested object.
 */
package com.zalrator.data.event;

import io.realm.RealmObject;
import io.realm.com_zalrator_data_event_EventListImagesRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import org.json.JSONObject;

public class EventListImages extends RealmObject implements com_zalrator_data_event_EventListImagesRealmProxyInterface {
    private String name;
    private EventImage image;

    public EventListImages() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * detailData must be non-null; a missing name becomes an empty string.
     */
    public EventListImages(JSONObject detailData){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$name(detailData.optString("name"));
        // The "image" key must hold a JSON object. Otherwise optJSONObject returns null, and the
        // entry gets an empty image, every size "".
        JSONObject imageJSON =  detailData.optJSONObject("image");
        // The EventImage is built with its own JSON constructor, so it follows the same key rules
        // and proxy check.
        EventImage image = new EventImage(imageJSON != null ? imageJSON : new JSONObject());
        realmSet$image(image);
    }

    public EventImage getImage() {
        return realmGet$image();
    }

    public void setImage(EventImage image) {
        realmSet$image(image);
    }

    @Override
    public EventImage realmGet$image() {
        return image;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    /**
     * Stores the reference as given, which may be null through setImage; only the JSON constructor
     * guarantees a non-null image.
     */
    @Override
    public void realmSet$image(EventImage image) {
        this.image = image;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
