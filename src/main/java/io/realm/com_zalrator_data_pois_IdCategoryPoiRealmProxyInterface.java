/*
 * Accessor pair for id_category that the IdCategoryPoi proxy implements.
 */
package io.realm;

public interface com_zalrator_data_pois_IdCategoryPoiRealmProxyInterface {
    public int realmGet$id_category();
    public void realmSet$id_category(int value);
}
