package io.realm;

/**
 * One getter and setter per persisted EventListImages field: a String name and a linked
 * EventImage.
 */
public interface com_zalrator_data_event_EventListImagesRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public com.zalrator.data.event.EventImage realmGet$image();
    public void realmSet$image(com.zalrator.data.event.EventImage value);
}
