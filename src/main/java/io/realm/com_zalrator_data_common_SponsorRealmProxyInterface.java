package io.realm;

/**
 * One getter and setter per persisted Sponsor field; all of them are Strings.
 */
public interface com_zalrator_data_common_SponsorRealmProxyInterface {
    public String realmGet$bannerImage();
    public void realmSet$bannerImage(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public String realmGet$linkTitle();
    public void realmSet$linkTitle(String value);
    public String realmGet$linkUrl();
    public void realmSet$linkUrl(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
}
