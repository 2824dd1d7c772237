/*
 * Declares getter and setter pairs for an integer id and six string fields: def, i150x150,
 * i300x300, i320, i450x450 and site_banner. Callers cast model objects to this interface to reach
 * fields, as the IdCategoryPoi proxy does with its own interface.
 */
package io.realm;

public interface com_zalrator_data_pois_ItemImageRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$def();
    public void realmSet$def(String value);
    public String realmGet$i150x150();
    public void realmSet$i150x150(String value);
    public String realmGet$i300x300();
    public void realmSet$i300x300(String value);
    public String realmGet$i320();
    public void realmSet$i320(String value);
    public String realmGet$i450x450();
    public void realmSet$i450x450(String value);
    public String realmGet$site_banner();
    public void realmSet$site_banner(String value);
}
