package com.zalrator.metrics.event;

/**
 * The two notes that may go with an app usage event, e.g. "notes" and "section:mappe".
 */
public class AppUsageEventNotes {

    private String appunto1;
    private String appunto2;

    public AppUsageEventNotes(String appunto1, String appunto2) {
        this.appunto1 = appunto1;
        this.appunto2 = appunto2;
    }

    @Override
    public String toString() {
        return "AppUsageEventNotes{" +
                "appunto1='" + appunto1 + '\'' +
                ", appunto2='" + appunto2 + '\'' +
                '}';
    }
}
