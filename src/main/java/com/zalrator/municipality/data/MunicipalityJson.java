/*
 * A municipality record mapped from JSON by Gson and exposed only through getters. The
 * SerializedName annotations bind the snake_case keys province_name, province_initials and
 * region_name; the other fields are matched by their own names. toString prints every field, the
 * logo through its own toString.
 */
package com.zalrator.municipality.data;

import com.google.gson.annotations.SerializedName;
import com.zalrator.data.common.Image;

public class MunicipalityJson {


    private long id;
    private String name;
    @SerializedName("province_name")
    private String provinceName;
    @SerializedName("province_initials")
    private String provinceInitials;
    @SerializedName("region_name")
    private String regionName;
    private double latitude;
    private double longitude;
    /**
     * Holds the logo in several sizes; the change-municipality list uses its 320 version.
     */
    private Image logo;


    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getProvinceInitials() {
        return provinceInitials;
    }

    public String getRegionName() {
        return regionName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Image getLogo() {
        return logo;
    }

    @Override
    public String toString() {
        return "MunicipalityJson{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", provinceInitials='" + provinceInitials + '\'' +
                ", regionName='" + regionName + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", logo='" + logo + '\'' +
                '}';
    }
}
