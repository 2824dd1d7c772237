/*
 * Stores a file attachment's name, file, size, extension and content type as a Realm object. Every
 * public getter, setter and toString goes through the realmGet$ and realmSet$ accessors, which
 * here just read and write the plain fields. Instances come from the no-argument constructor, with
 * Gson mapping "content_type" through the annotation, or from a JSONObject through the other
 * constructor.
 */
package com.zalrator.data.common;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_zalrator_data_common_AttachmentRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import org.json.JSONObject;

public class Attachment extends RealmObject implements com_zalrator_data_common_AttachmentRealmProxyInterface {

    private String name;
    private String file;
    private long size;
    private String extension;
    @SerializedName("content_type")
    private String contentType;

    public Attachment(JSONObject json) {
        // Only a Realm-generated proxy subclass passes this check. It gets its Realm context
        // before any setter runs, so the setters below write through the proxy.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // A missing key gives an empty string from optString rather than null. A missing size
        // gives 0 from optInt.
        setName(json.optString("name"));
        setFile(json.optString("file"));
        setContentType(json.optString("content_type"));
        setSize(json.optInt("size"));
        setExtension(json.optString("extension"));
    }

    public Attachment() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reading through realmGet$ instead of the field lets a proxy subclass supply its managed
     * value in place of the plain field.
     */
    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getFile() {
        return realmGet$file();
    }

    public void setFile(String file) {
        realmSet$file(file);
    }

    public long getSize() {
        return realmGet$size();
    }

    public void setSize(long size) {
        realmSet$size(size);
    }

    public String getExtension() {
        return realmGet$extension();
    }

    public void setExtension(String extension) {
        this.realmSet$extension(extension);
    }

    public String getContentType() {
        return realmGet$contentType();
    }

    public void setContentType(String contentType) {
        this.realmSet$contentType(contentType);
    }

    @Override
    public String toString() {
        return "Attachment{" +
                "name='" + realmGet$name() + '\'' +
                ", file='" + realmGet$file() + '\'' +
                ", size=" + realmGet$size() +
                ", extension='" + realmGet$extension() + '\'' +
                ", contentType='" + realmGet$contentType() + '\'' +
                '}';
    }

    /**
     * These accessors satisfy the proxy interface by reading and writing the plain fields. A
     * managed proxy subclass replaces them.
     */
    @Override
    public String realmGet$contentType() {
        return contentType;
    }

    @Override
    public String realmGet$extension() {
        return extension;
    }

    @Override
    public String realmGet$file() {
        return file;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public long realmGet$size() {
        return size;
    }

    @Override
    public void realmSet$contentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public void realmSet$extension(String extension) {
        this.extension = extension;
    }

    @Override
    public void realmSet$file(String file) {
        this.file = file;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$size(long size) {
        this.size = size;
    }
}
