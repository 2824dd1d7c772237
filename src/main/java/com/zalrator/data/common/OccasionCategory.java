package com.zalrator.data.common;

import com.google.gson.annotations.SerializedName;

/**
 * Base for the categories of news and events. Gson fills categoryName from the "name" key.
 */
public abstract class OccasionCategory {

    @SerializedName("name")
    private String categoryName;

    public String getCategoryName() {
        return categoryName;
    }

    @Override
    public String toString() {
        return "OccasionCategory{" +
                "categoryName='" + categoryName + '\'' +
                '}';
    }
}
