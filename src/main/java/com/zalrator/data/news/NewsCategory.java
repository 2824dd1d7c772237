/*
 * Category type for news that adds no fields to OccasionCategory, only a toString wrapping the
 * parent's.
 */
package com.zalrator.data.news;

import com.zalrator.data.common.OccasionCategory;

public class NewsCategory extends OccasionCategory {
    @Override
    public String toString() {
        return "NewsCategory{" +
                "} " + super.toString();
    }
}
