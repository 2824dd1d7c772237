/*
 * Customizes how OneSignal shows incoming pushes and routes a tapped one. An incoming push is
 * copied, given a NotificationCompat extender that sets colours and a display timeout, and
 * returned to OneSignal. On a tap, the push's extra JSON is parsed into PushNotification, and also
 * into MmcNotification for mmc pushes, to choose which activity to start.
 */
package com.zalrator.notification.onesignal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.onesignal.OSMutableNotification;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;
import com.zalrator.app.Oracle;
import com.zalrator.bottomnavigation.NavigationActivity;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.notification.dao.Category;
import com.zalrator.notification.dao.MmcNotification;
import com.zalrator.notification.dao.PushNotification;
import com.zalrator.utils.mmc.MmcManager;

import org.json.JSONObject;

import java.math.BigInteger;

/**
 * Called by OneSignal when a remote notification arrives. It restyles the display, then hands the
 * result back through complete. Set as OneSignal's open handler (Oracle), it opens a tapped push.
 */
public class OneSignalService implements OneSignal.OSRemoteNotificationReceivedHandler, OneSignal.OSNotificationOpenedHandler {

    public static final String UDID = "udid";
    public static final String PLAYER_ID = "player_id";
    public static final String TOKEN = "token";

    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent) {
        OSNotification notification = notificationReceivedEvent.getNotification();
        // The extender is set on a mutable copy, and that copy, not the original, is what complete
        // receives.
        OSMutableNotification mutableNotification = notification.mutableCopy();
        mutableNotification.setExtender(new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                // The hex string parses to 4278255360, which is beyond int range; intValue keeps
                // the low 32 bits, giving the ARGB int -16711936 (0xFF00FF00).
                BigInteger bigInteger = new BigInteger("FF00FF00", 16);
                builder.setColor(bigInteger.intValue());

                // With a null title, the builder's own title is left as it is.
                if (notification.getTitle() != null) {
                    Spannable titleSpan = new SpannableString(notification.getTitle());
                    titleSpan.setSpan(new ForegroundColorSpan(Color.RED), 0, notification.getTitle().length(), 0);
                    builder.setContentTitle(titleSpan);
                }

                // The span covers the whole body, from index 0 to its length.
                Spannable bodySpan = new SpannableString(notification.getBody());
                bodySpan.setSpan(new ForegroundColorSpan(Color.BLUE), 0, notification.getBody().length(), 0);
                builder.setContentText(bodySpan);

                // The shown notification is removed after 30000 ms, which is 30 seconds.
                builder.setTimeoutAfter(30000);
                return builder;
            }
        });

        Log.i("OneSignalExample", "Received Notification Data: " + notification.getAdditionalData());
        // complete must be called for OneSignal to go on; passing the copy displays it with the
        // extender applied.
        notificationReceivedEvent.complete(mutableNotification);
    }

    /**
     * A push for the town chosen, of a known category, opens the main screen with its data
     * ("push") in place of the screens open, which opens what it is about; the file's (mmc) is
     * kept in MmcManager. Any other opens the app as the launcher does.
     */
    @Override
    public void notificationOpened(OSNotificationOpenedResult result) {
        // The application object serves as the Context, so the activity start needs
        // FLAG_ACTIVITY_NEW_TASK, which is added at the end for both intents.
        Context context = Oracle.getOracle();
        JSONObject data = result.getNotification().getAdditionalData();
        // With no extra data there is no push, and the launch intent is used.
        PushNotification push = data == null ? null : new Gson().fromJson(data.toString(), PushNotification.class);
        Municipality town = Municipality.loadFromSharedPreferences();
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // All four must hold: parsed data, a category Gson recognised, a saved town, and that
        // town's id equal to the push's municipalityId. For example, a push for municipality 12
        // while town 15 is saved falls back to the launch intent.
        if (push != null && push.getCategory() != null && town != null && town.getMunicipalityId().equals(push.getMunicipalityId())) {
            if (push.getCategory() == Category.mmc) {
                // The same JSON text is parsed a second time, this time into the mmc field set.
                MmcManager.getInstance().setNotification(new Gson().fromJson(data.toString(), MmcNotification.class));
            }
            // The extra carries the full JSON string, not the parsed object, so the receiving
            // screen parses it itself.
            open = new Intent(context, NavigationActivity.class).putExtra("push", data.toString())
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
