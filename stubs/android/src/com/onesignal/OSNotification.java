/*
 * Stand-in for the OneSignal push SDK's received notification (com.onesignal.OSNotification),
 * written for this project: the title, body and additional data of a notification handed in
 * through OneSignal.receiveNotification.
 */
package com.onesignal;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

public class OSNotification {

    private static final AtomicInteger nextAndroidId = new AtomicInteger(1);

    private final String title;
    private final String body;
    private final JSONObject additionalData;
    private final int androidNotificationId;

    OSNotification(JSONObject payload) {
        this.title = payload.optString("title", "");
        this.body = payload.optString("body", "");
        this.additionalData = payload.optJSONObject("additionalData");
        this.androidNotificationId = nextAndroidId.getAndIncrement();
    }

    OSNotification(OSNotification other) {
        this.title = other.title;
        this.body = other.body;
        this.additionalData = other.additionalData;
        this.androidNotificationId = other.androidNotificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    /** The payload's "additionalData" object, or null when it had none. */
    public JSONObject getAdditionalData() {
        return additionalData;
    }

    int getAndroidNotificationId() {
        return androidNotificationId;
    }

    /** A copy that can be changed and then passed to OSNotificationReceivedEvent.complete. */
    public OSMutableNotification mutableCopy() {
        return new OSMutableNotification(this);
    }
}
