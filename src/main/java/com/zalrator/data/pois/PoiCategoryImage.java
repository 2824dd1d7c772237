/*
 * Plain holder filled by Gson reflection, pairing a category's id and name with its image. It has
 * no setters, so values come only from deserialization, and toString prints all three fields.
 */
package com.zalrator.data.pois;

import com.google.gson.annotations.SerializedName;
import com.zalrator.data.common.Image;

public class PoiCategoryImage {

    /**
     * Gson maps the JSON key id onto categoryId.
     */
    @SerializedName("id")
    private long categoryId;
    private String name;
    private Image image;

    public PoiCategoryImage() {
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public Image getImage() {
        return image;
    }

    @Override
    public String toString() {
        return "PoiCategoryImage{" +
                "categoryId=" + categoryId +
                ", name='" + name + '\'' +
                ", image=" + image +
                '}';
    }

}
