package com.zalrator.notification.onesignal;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.onesignal.OSMutableNotification;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import java.math.BigInteger;

/**
 * Called by OneSignal when a remote notification arrives. It restyles the display, then hands the
 * result back through complete.
 */
public class OneSignalService implements OneSignal.OSRemoteNotificationReceivedHandler {

    public static final String UDID = "udid";
    public static final String PLAYER_ID = "player_id";
    public static final String TOKEN = "token";

    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent) {
        OSNotification notification = notificationReceivedEvent.getNotification();
        // Changes go on a mutable copy. The copy passed to complete is what gets displayed.
        OSMutableNotification mutableNotification = notification.mutableCopy();
        mutableNotification.setExtender(new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                // FF00FF00 exceeds int range, so Integer.parseInt would throw. BigInteger.intValue
                // keeps the low 32 bits as ARGB: alpha FF, green FF, an opaque green.
                BigInteger bigInteger = new BigInteger("FF00FF00", 16);
                builder.setColor(bigInteger.intValue());

                Spannable titleSpan = new SpannableString(notification.getTitle());
                // Span covers the whole title, from index 0 to its length.
                titleSpan.setSpan(new ForegroundColorSpan(Color.RED), 0, notification.getTitle().length(), 0);
                builder.setContentTitle(titleSpan);

                Spannable bodySpan = new SpannableString(notification.getBody());
                bodySpan.setSpan(new ForegroundColorSpan(Color.BLUE), 0, notification.getBody().length(), 0);
                builder.setContentText(bodySpan);

                // The notification is dismissed after 30000 ms, that is 30 seconds, if it is still
                // shown.
                builder.setTimeoutAfter(30000);
                return builder;
            }
        });

        Log.i("OneSignalExample", "Received Notification Data: " + notification.getAdditionalData());
        // Passing the modified copy, not the original, makes the extender's styling take effect.
        notificationReceivedEvent.complete(mutableNotification);
    }
}
