/*
 * Mutable holder for the data of a subscription add or update: a device identifier (udid), the
 * subscription id, municipality and calendar ids, a notification time and an early-notification
 * flag. Every field is a boxed or reference type, so each can stay null until its setter runs, and
 * toString renders all of them for logging.
 */
package com.zalrator.garbage.data;

import java.util.Date;

public class SubscriptionAddUpdate {

    private String udid;
    private Long id;
    private Long municipalityId;
    /**
     * Boxed Boolean: the getter returns null when it was never set, so a caller that unboxes it
     * needs a null check first.
     */
    private Boolean earlyNotification;
    private Date notificationTime;
    private Long calendarId;

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public Long getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(Long calendarId) {
        this.calendarId = calendarId;
    }

    public Date getNotificationTime() {
        return notificationTime;
    }

    public void setNotificationTime(Date notificationTime) {
        this.notificationTime = notificationTime;
    }

    public Boolean getEarlyNotification() {
        return earlyNotification;
    }

    public void setEarlyNotification(Boolean earlyNotification) {
        this.earlyNotification = earlyNotification;
    }

    public Long getMunicipalityId() {
        return municipalityId;
    }

    public void setMunicipalityId(Long municipalityId) {
        this.municipalityId = municipalityId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Null fields print as "null"; udid is wrapped in single quotes, so a null udid appears as
     * 'null'.
     */
    @Override
    public String toString() {
        return "SubscriptionAddUpdate{" +
                "id=" + id +
                ", udid='" + udid + '\'' +
                ", calendarId=" + calendarId +
                ", municipalityId=" + municipalityId +
                ", notificationTime=" + notificationTime +
                ", earlyNotification=" + earlyNotification +
                '}';
    }
}
