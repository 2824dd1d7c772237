/*
 * Holds one calendar entry as read from JSON: a title, a category, an end value, an all-day flag,
 * a color and three image URLs kept as plain strings, with only getters and toString.
 */
package com.zalrator.data.garbage;

import com.google.gson.annotations.SerializedName;

public class GarbageCalendarDetail extends GarbageCalendarHeader {

    private String title;
    private Category category;
    /**
     * Kept as the raw string from the payload; nothing here parses it.
     */
    private String end;
    private boolean allDay;
    private String color;
    @SerializedName("image_white")
    private String imageWhiteURL;
    @SerializedName("image_greens")
    private String imageGreenURL;
    /**
     * This field is filled from the "image_green" key, while imageGreenURL above reads
     * "image_greens".
     */
    @SerializedName("image_green")
    private String imageGreyUrl;

    public String getImageGreyUrl() {
        return imageGreyUrl;
    }

    public String getTitle() {
        return title;
    }

    public Category getCategory() {
        return category;
    }

    public String getEnd() {
        return end;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public String getColor() {
        return color;
    }

    public String getImageWhiteURL() {
        return imageWhiteURL;
    }

    public String getImageGreenURL() {
        return imageGreenURL;
    }

    @Override
    public String toString() {
        // Prints this class's own fields first and appends the parent's toString after the closing
        // brace.
        return "GarbageCalendarDetail{" +
                "title='" + title + '\'' +
                ", category=" + category +
                ", end='" + end + '\'' +
                ", allDay=" + allDay +
                ", color='" + color + '\'' +
                ", imageWhiteURL='" + imageWhiteURL + '\'' +
                ", imageGreenURL='" + imageGreenURL + '\'' +
                "} " + super.toString();
    }

    /**
     * An inner class that carries only the category id and name; its toString prints the name
     * under the label title.
     */
    public class Category {

        @SerializedName("id")
        private long categoryId;
        private String name;

        public long getCategoryId() {
            return categoryId;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return "Category{" +
                    "categoryId=" + categoryId +
                    ", title='" + name + '\'' +
                    '}';
        }
    }
}
