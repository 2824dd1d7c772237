/*
 * Declares getter and setter pairs for an integer id and four string fields: description, geoItem,
 * type and title. Callers reach model fields through these methods by casting to this interface.
 */
package io.realm;

public interface com_zalrator_data_pois_ItemItinerariRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$geoItem();
    public void realmSet$geoItem(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
}
