/*
 * Declares the accessor contract for a point-of-interest model stored in Realm. Each persisted
 * property has a realmGet$/realmSet$ pair, and a proxy class implements them to read and write
 * table columns in place of plain fields. Copy, insert and JSON code can cast a model object to
 * this interface and move values through these methods, as the geoJsonItem proxy in this document
 * does with its own interface. Scalar properties map to longs, ints, doubles, booleans and
 * Strings, while images and poiCategories are RealmList collections of other model types.
 */
package io.realm;

import com.zalrator.data.pois.ItemImage;
import com.zalrator.data.pois.PoiCategory;

public interface com_zalrator_data_pois_PoiRealmProxyInterface {
    /**
     * id is a primitive long, so unlike the String properties it cannot hold null.
     */
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public boolean realmGet$isHeader();
    public void realmSet$isHeader(boolean value);
    public String realmGet$point_of_interest_category_id();
    public void realmSet$point_of_interest_category_id(String value);
    public String realmGet$image();
    public void realmSet$image(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$opening_time();
    public void realmSet$opening_time(String value);
    /**
     * municipality_id is an int while point_of_interest_category_id is a String, so the two ids
     * are not stored the same way.
     */
    public int realmGet$municipality_id();
    public void realmSet$municipality_id(int value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public String realmGet$mail();
    public void realmSet$mail(String value);
    public String realmGet$gmaps();
    public void realmSet$gmaps(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$mail2();
    public void realmSet$mail2(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public String realmGet$fax();
    public void realmSet$fax(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$web_site();
    public void realmSet$web_site(String value);
    public boolean realmGet$frontend_tourism();
    public void realmSet$frontend_tourism(boolean value);
    public boolean realmGet$enable_opening_times();
    public void realmSet$enable_opening_times(boolean value);
    public boolean realmGet$frontend_municipium();
    public void realmSet$frontend_municipium(boolean value);
    public boolean realmGet$frontend_site();
    public void realmSet$frontend_site(boolean value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public boolean realmGet$published();
    public void realmSet$published(boolean value);
    public String realmGet$updated_at();
    public void realmSet$updated_at(String value);
    public String realmGet$created_at();
    public void realmSet$created_at(String value);
    public String realmGet$deleted_at();
    public void realmSet$deleted_at(String value);
    public String realmGet$color();
    public void realmSet$color(String value);
    public String realmGet$slug();
    public void realmSet$slug(String value);
    /**
     * These two pairs are the only members that link to other model objects; every other pair
     * holds a single value.
     */
    public RealmList<ItemImage> realmGet$images();
    public void realmSet$images(RealmList<ItemImage> value);
    public RealmList<PoiCategory> realmGet$poiCategories();
    public void realmSet$poiCategories(RealmList<PoiCategory> value);
}
