package com.zalrator.data.common;

import java.io.Serializable;

/**
 * One entry of a detail's "images" list: a name with one Image. Serializable, so a list of them
 * can travel in a Bundle to the slideshow.
 */
public class Images implements Serializable {

    private String name;
    private Image image;

    public Images(String name, Image image) {
        this.name = name;
        this.image = image;
    }

    /**
     * Null when the entry has no "image" object.
     */
    public Image getImage() {
        return image;
    }

    @Override
    public String toString() {
        return "Images{" +
                "name='" + name + '\'' +
                ", image=" + image +
                '}';
    }
}
