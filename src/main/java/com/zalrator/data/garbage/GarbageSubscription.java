/*
 * A mutable record that links a udid string, a garbage calendar and a municipality with a
 * notification time and an early-notification flag. Two subscriptions are equal when their ids
 * hold the same long value, whatever the other fields contain, and hashCode derives from that id
 * alone, so equal subscriptions always hash alike.
 */
package com.zalrator.data.garbage;

import com.zalrator.data.municipality.Municipality;

import java.util.Date;

public class GarbageSubscription {

    private Long id;
    private String udid;
    private GarbageCalendar calendar;
    private Municipality municipality;
    /**
     * A java.util.Date, so it holds a full instant; the setter stores the reference it is given.
     */
    private Date notificationTime;
    /**
     * False until set.
     */
    private boolean earlyNotification;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public GarbageCalendar getCalendar() {
        return calendar;
    }

    public void setCalendar(GarbageCalendar calendar) {
        this.calendar = calendar;
    }

    public Municipality getMunicipality() {
        return municipality;
    }

    public void setMunicipality(Municipality municipality) {
        this.municipality = municipality;
    }

    public Date getNotificationTime() {
        return notificationTime;
    }

    public void setNotificationTime(Date notificationTime) {
        this.notificationTime = notificationTime;
    }

    public boolean isEarlyNotification() {
        return earlyNotification;
    }

    public void setEarlyNotification(boolean earlyNotification) {
        this.earlyNotification = earlyNotification;
    }

    @Override
    public String toString() {
        return "GarbageSubscription{" +
                "id=" + id +
                ", udid='" + udid + '\'' +
                ", calendar=" + calendar +
                ", municipality=" + municipality +
                ", notificationTime=" + notificationTime +
                ", earlyNotification=" + earlyNotification +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GarbageSubscription that = (GarbageSubscription) o;

        // Compares the unboxed values, so both ids must be non-null; the class check above
        // guarantees that o is a GarbageSubscription.
        return id.longValue() == that.id.longValue();
    }

    @Override
    public int hashCode() {
        // Same fold as Long.hashCode: id 2^32 + 1 XOR (id >>> 32 = 1) gives 2^32, whose low 32
        // bits cast to 0.
        return (int) (id ^ (id >>> 32));
    }
}
