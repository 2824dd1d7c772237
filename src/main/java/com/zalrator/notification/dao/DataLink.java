package com.zalrator.notification.dao;

/**
 * Target of MmcNotification.getDataLink: the data of a notification that points to a web page.
 */
public class DataLink {
    private String url;

    public String getUrl() {
        return url;
    }
}
