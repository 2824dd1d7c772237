/*
 * Summary form of a news entry, deserialized by Gson, extending OccasionItem with an id, an image,
 * categories and an image flag; the JSON keys id, news_categories and has_image map onto newsId,
 * newsCategories and hasImage.
 */
package com.zalrator.data.news;

import com.google.gson.annotations.SerializedName;
import com.zalrator.data.common.Image;
import com.zalrator.data.common.OccasionItem;

import java.util.List;

/**
 * Here are included all NewsItem properties
 */

public class NewsItem extends OccasionItem {

    @SerializedName("id")
    private long newsId;

    private Image image;

    @SerializedName("news_categories")
    private List<NewsCategory> newsCategories;

    /**
     * Stays false when the has_image key is absent.
     */
    @SerializedName("has_image")
    private boolean hasImage;

    public long getNewsId() {
        return newsId;
    }

    public Image getImage() {
        return image;
    }

    public List<NewsCategory> getNewsCategories() {
        return newsCategories;
    }

    public boolean hasImage() {
        return hasImage;
    }

    @Override
    public String toString() {
        return "NewsItem{" +
                "newsId=" + newsId +
                ", image=" + image +
                ", newsCategories=" + newsCategories +
                ", hasImage=" + hasImage +
                "} " + super.toString();
    }
}
