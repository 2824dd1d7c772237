/*
 * Declares getter and setter pairs for long id and poiId, a string name, an int
 * number_of_point_of_interest and a boolean isCheck. It also declares two RealmList fields that
 * hold references to ItemImage and Poi model objects rather than scalar values, so their setters
 * take whole lists.
 */
package io.realm;

import com.zalrator.data.pois.ItemImage;

public interface com_zalrator_data_pois_ItemMappeNRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$poiId();
    public void realmSet$poiId(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public RealmList<ItemImage> realmGet$image();
    public void realmSet$image(RealmList<ItemImage> value);
    public RealmList<com.zalrator.data.pois.Poi> realmGet$poi();
    public void realmSet$poi(RealmList<com.zalrator.data.pois.Poi> value);
    public int realmGet$number_of_point_of_interest();
    public void realmSet$number_of_point_of_interest(int value);
    public boolean realmGet$isCheck();
    public void realmSet$isCheck(boolean value);
}
