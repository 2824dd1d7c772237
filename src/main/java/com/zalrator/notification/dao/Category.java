/*
 * Kinds of push notification; OneSignalService gives mmc-category pushes extra handling when
 * opened.
 */
package com.zalrator.notification.dao;

public enum Category {
    garbage,
    event,
    news,
    issue,
    survey,
    mmc,
    civil_defence,
    civil_defence_e015;
}
