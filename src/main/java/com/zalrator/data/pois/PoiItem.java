/*
 * Summary model of a point of interest that Gson fills from JSON, mapping id to poiId and
 * point_of_interest_categories to a list of the nested PoiCategory class. Besides getters and
 * setters it holds an isHeader flag that is changed through setHeader.
 */
package com.zalrator.data.pois;

import com.google.gson.annotations.SerializedName;
import com.zalrator.data.common.Image;

import java.util.List;

public class PoiItem {

    @SerializedName("id")
    private long poiId;
    private String name;

    @SerializedName("point_of_interest_categories")
    private List<PoiCategory> poiCategories;
    private double latitude;
    private double longitude;
    private String address;
    private Image image;
    private Image open_data_logo;
    private boolean isHeader;

    public PoiItem() {
    }

    public Image getOpen_data_logo() {
        return open_data_logo;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public long getPoiId() {
        return poiId;
    }

    public String getName() {
        return name;
    }

    public List<PoiCategory> getPoiCategories() {
        return poiCategories;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public Image getImage() {
        return image;
    }

    public void setPoiId(long poiId) {
        this.poiId = poiId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoiCategories(List<PoiCategory> poiCategories) {
        this.poiCategories = poiCategories;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    /**
     * Leaves out open_data_logo and isHeader.
     */
    @Override
    public String toString() {
        return "PoiItem{" + "poiId=" + poiId + ", name='" + name + '\'' + ", poiCategories=" + poiCategories + ", latitude=" + latitude + ", longitude=" + longitude + ", address='" + address + '\'' + ", image=" + image + '}';
    }

    /**
     * Non-static inner class, so in Java each instance belongs to an enclosing PoiItem; Gson maps
     * id and name onto categoryId and categoryName.
     */
    public class PoiCategory {
        @SerializedName("id")
        private long categoryId;
        @SerializedName("name")
        private String categoryName;
        /**
         * Mapped from the color key by its field name, and changeable through setColor.
         */
        private String color;

        public PoiCategory() {
        }

        public long getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
