/*
 * Holds image path strings for many named variants, plus a base URL, exposed only through getters.
 * The fields are private with no setters, so they are filled by reflection or by Java
 * deserialization, which the Serializable marker allows.
 */
package com.zalrator.data.common;

import java.io.Serializable;

public class Image implements Serializable {

    /**
     * The only field without a size in its name. getBase_url returns it, and toString leaves it
     * out.
     */
    private String base_url;
    private String i720x960;
    private String i1280x1920;
    private String i1440x1920;
    private String i1136x640;
    private String i1334x750;
    private String i2048x1536;
    private String i1920x1280;
    private String i640;
    private String i320;
    private String i1280;
    private String i150x150;
    private String i300x300;
    private String i450x450;

    /**
     * Most getter names drop the field's leading "i", so get320 returns i320. The three square
     * variants at the end keep it, as in getI150x150.
     */
    public String get720x960() {
        return i720x960;
    }

    public String get1280x1920() {
        return i1280x1920;
    }

    public String get1440x1920() {
        return i1440x1920;
    }

    public String get1136x640() {
        return i1136x640;
    }

    public String get1334x750() {
        return i1334x750;
    }

    public String get2048x1536() {
        return i2048x1536;
    }

    public String get1920x1280() {
        return i1920x1280;
    }

    public String get640() {
        return i640;
    }

    public String getBase_url() {
        return base_url;
    }

    public String get320() {
        return i320;
    }

    public String get1280() {
        return i1280;
    }

    public String getI150x150() {
        return i150x150;
    }

    public String getI300x300() {
        return i300x300;
    }

    public String getI450x450() {
        return i450x450;
    }

    @Override
    public String toString() {
        return "Image{" +
                ", i720x960='" + i720x960 + '\'' +
                ", i1280x1920='" + i1280x1920 + '\'' +
                ", i1440x1920='" + i1440x1920 + '\'' +
                ", i1136x640='" + i1136x640 + '\'' +
                ", i1334x750='" + i1334x750 + '\'' +
                ", i2048x1536='" + i2048x1536 + '\'' +
                ", i1920x1280='" + i1920x1280 + '\'' +
                ", i640='" + i640 + '\'' +
                ", i320='" + i320 + '\'' +
                ", i1280='" + i1280 + '\'' +
                ", i150x150='" + i150x150 + '\'' +
                ", i300x300='" + i300x300 + '\'' +
                ", i450x450='" + i450x450 + '\'' +
                '}';
    }
}
