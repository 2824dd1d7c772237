/*
 * Stand-in for the OneSignal push SDK's receipt event (com.onesignal.OSNotificationReceivedEvent),
 * written for this project: it holds the received notification, and complete shows the one that
 * the app's handler passes (null shows nothing). Only the first complete counts.
 */
package com.onesignal;

import android.content.Context;

public class OSNotificationReceivedEvent {

    private final Context context;
    private final OSNotification notification;
    private boolean completed;

    OSNotificationReceivedEvent(Context context, OSNotification notification) {
        this.context = context;
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    public synchronized void complete(OSNotification notification) {
        if (completed) return;
        completed = true;
        if (notification != null) OneSignal.display(context, notification);
    }
}
