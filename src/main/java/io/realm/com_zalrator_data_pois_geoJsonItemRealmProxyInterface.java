/*
 * Accessor pair through which geoJsonItem proxies read and write geogeson.
 */
package io.realm;

public interface com_zalrator_data_pois_geoJsonItemRealmProxyInterface {
    public String realmGet$geogeson();
    public void realmSet$geogeson(String value);
}
