package com.zalrator.data.tips;

/**
 * One tip: a title, its category and the detail text, all of which may hold HTML.
 */
public class Tips {

    private String title;
    private String category;
    private String detail;

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getDetail() {
        return detail;
    }

    @Override
    public String toString() {
        return "Tips{" +
                "title='" + title + '\'' +
                ", category='" + category + '\'' +
                ", detail='" + detail + '\'' +
                '}';
    }
}
