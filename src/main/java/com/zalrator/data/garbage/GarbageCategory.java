/*
 * Describes a waste category with its text, instructions, subcategory list and white, green and
 * grey images, mostly set through plain setters. clone() does not call Object.clone: it builds a
 * new instance and copies the id, name, description, instructions and the white and green image
 * references, while giving the copy a fresh empty garbage list. The copy can then be filled with a
 * chosen set of subcategories without altering the original's list.
 */
package com.zalrator.data.garbage;

import com.google.gson.annotations.SerializedName;
import com.zalrator.data.common.Image;

import java.util.ArrayList;
import java.util.List;

public class GarbageCategory implements Cloneable {

    @SerializedName("id")
    private long categoryId;
    private String name;
    private String description;
    private String instructions;
    /**
     * Subcategories that belong to this category; each GarbageSubCategory can point back here
     * through its own garbageCategory field.
     */
    private List<GarbageSubCategory> garbage;
    @SerializedName("image_white")
    private Image imageWhite;
    @SerializedName("image_green")
    private Image imageGreen;
    @SerializedName("image_grey")
    private Image imageGreyUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public List<GarbageSubCategory> getGarbage() {
        return garbage;
    }

    public void setGarbage(List<GarbageSubCategory> garbage) {
        this.garbage = garbage;
    }

    public Image getImagesWhite() {
        return imageWhite;
    }

    public Image getImagesGreen() {
        return imageGreen;
    }


    public Image getImageGreyUrl() {
        return imageGreyUrl;
    }

    public void setImageWhite(Image imageWhite) {
        this.imageWhite = imageWhite;
    }

    public void setImageGreen(Image imageGreen) {
        this.imageGreen = imageGreen;
    }

    @Override
    public String toString() {
        return "GarbageCategory{" +
                "name='" + name + '\'' +
                ", categoryId=" + categoryId +
                ", description='" + description + '\'' +
                ", instructions='" + instructions + '\'' +
                ", garbage=" + garbage +
                ", imageWhite=" + imageWhite +
                ", imageGreen=" + imageGreen +
                '}';
    }

    @Override
    public Object clone() {
        // Relies on the implicit no-arg constructor. The Image objects are shared with the
        // original rather than copied, so a change made to one of them is seen by both categories.
        GarbageCategory clonedGarbageCategory = new GarbageCategory();
        clonedGarbageCategory.setDescription(this.getDescription());
        clonedGarbageCategory.setImageGreen(this.getImagesGreen());
        clonedGarbageCategory.setImageWhite(this.getImagesWhite());
        clonedGarbageCategory.setCategoryId(this.getCategoryId());
        clonedGarbageCategory.setInstructions(this.getInstructions());
        // A new empty list, not the original's, so adding to the clone's list leaves this
        // category's subcategories unchanged.
        clonedGarbageCategory.setGarbage(new ArrayList<>());
        clonedGarbageCategory.setName(this.getName());
        return clonedGarbageCategory;
    }
}
