/*
 * Stand-in for the OneSignal push SDK's changeable notification (com.onesignal.OSMutableNotification),
 * written for this project: a copy of a received notification that carries an extender, which is
 * applied to the shown notification's builder.
 */
package com.onesignal;

import androidx.core.app.NotificationCompat;

public class OSMutableNotification extends OSNotification {

    private NotificationCompat.Extender extender;

    OSMutableNotification(OSNotification notification) {
        super(notification);
    }

    public void setExtender(NotificationCompat.Extender extender) {
        this.extender = extender;
    }

    NotificationCompat.Extender getExtender() {
        return extender;
    }
}
