package io.realm;

/**
 * One getter and setter per persisted EventCategorys field: a primitive int id and a String name.
 */
public interface com_zalrator_data_event_EventCategorysRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
}
