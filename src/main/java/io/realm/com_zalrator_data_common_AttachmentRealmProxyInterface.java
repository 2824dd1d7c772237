package io.realm;

/**
 * One getter and setter per persisted Attachment field. size is a primitive long; the other
 * fields are Strings.
 */
public interface com_zalrator_data_common_AttachmentRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$file();
    public void realmSet$file(String value);
    public long realmGet$size();
    public void realmSet$size(long value);
    public String realmGet$extension();
    public void realmSet$extension(String value);
    public String realmGet$contentType();
    public void realmSet$contentType(String value);
}
