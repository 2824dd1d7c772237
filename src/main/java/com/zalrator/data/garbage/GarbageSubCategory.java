/*
 * Names one kind of waste with its description and an optional link to the GarbageCategory it
 * belongs to.
 */
package com.zalrator.data.garbage;

import com.google.gson.annotations.SerializedName;

public class GarbageSubCategory {
    @SerializedName("id")
    private long garbageId;
    /**
     * Set only through the setter; GarbageCategory's garbage list holds the link in the other
     * direction.
     */
    private GarbageCategory garbageCategory;
    private String name;
    private String description;

    public GarbageCategory getGarbageCategory() {
        return garbageCategory;
    }

    public void setGarbageCategory(GarbageCategory garbageCategory) {
        this.garbageCategory = garbageCategory;
    }

    public long getGarbageId() {
        return garbageId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Leaves out garbageCategory, because GarbageCategory.toString prints its subcategory list, so
     * printing the category here would recurse between the two.
     */
    @Override
    public String toString() {
        return "GarbageSubCategory{" +
                "garbageId=" + garbageId +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
