/*
 * Stand-in for the OneSignal push SDK's opened result (com.onesignal.OSNotificationOpenedResult),
 * written for this project: the notification that the person tapped, handed to the app's open
 * handler (OneSignal.setNotificationOpenedHandler).
 */
package com.onesignal;

public class OSNotificationOpenedResult {

    private final OSNotification notification;

    OSNotificationOpenedResult(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }
}
