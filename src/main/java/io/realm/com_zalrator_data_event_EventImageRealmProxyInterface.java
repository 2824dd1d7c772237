/*
 * Declares sixteen getter and setter pairs, one pair per persisted EventImage field, all typed
 * String. Each realmGet$ method is read together with the realmSet$ method of the same name, so
 * renaming a field means renaming both.
 */
package io.realm;

/**
 * One getter and setter per persisted EventImage field; every image size is a String URL.
 */
public interface com_zalrator_data_event_EventImageRealmProxyInterface {
    public String realmGet$defaults();
    public void realmSet$defaults(String value);
    /**
     * Names that begin with a size carry a leading i, because a Java identifier cannot start with
     * a digit.
     */
    public String realmGet$i150x150();
    public void realmSet$i150x150(String value);
    public String realmGet$i300x300();
    public void realmSet$i300x300(String value);
    public String realmGet$i320();
    public void realmSet$i320(String value);
    public String realmGet$i450x450();
    public void realmSet$i450x450(String value);
    /**
     * site_banner and site_gallery keep their underscores and carry no size, unlike the i-prefixed
     * names around them.
     */
    public String realmGet$site_banner();
    public void realmSet$site_banner(String value);
    public String realmGet$i640();
    public void realmSet$i640(String value);
    public String realmGet$i1334x750();
    public void realmSet$i1334x750(String value);
    public String realmGet$i2048x1536();
    public void realmSet$i2048x1536(String value);
    public String realmGet$i1920x1280();
    public void realmSet$i1920x1280(String value);
    public String realmGet$i1280();
    public void realmSet$i1280(String value);
    public String realmGet$site_gallery();
    public void realmSet$site_gallery(String value);
    public String realmGet$i1136x640();
    public void realmSet$i1136x640(String value);
    public String realmGet$i720x960();
    public void realmSet$i720x960(String value);
    public String realmGet$i1440x1920();
    public void realmSet$i1440x1920(String value);
    public String realmGet$i1280x1920();
    public void realmSet$i1280x1920(String value);
}
