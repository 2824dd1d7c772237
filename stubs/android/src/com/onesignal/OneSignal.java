/*
 * Stand-in for the OneSignal push SDK (com.onesignal.OneSignal), written for this project. No push
 * service is rebuilt: it keeps the tags that the app sends, and receiveNotification hands a
 * notification in from the app side, passing it through the app's notification handler as a
 * received push would and then showing what the handler completes with. Tapping a shown
 * notification hands it to the app's open handler, if one is set, and opens the app at its launcher
 * activity unless the manifest's meta-data DEFAULT_OPEN_META_DATA is "DISABLE". initWithContext
 * subscribes the device: it gets a push id of its own on its first start, kept between starts.
 */
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class OneSignal {

    /**
     * The app's handler for received notifications. It is named in the app's manifest by a
     * meta-data entry under HANDLER_META_DATA, and must call complete on the event.
     */
    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent);
    }

    /** The app's handler for tapped notifications, set with setNotificationOpenedHandler. */
    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    static final String HANDLER_META_DATA = "com.onesignal.NotificationServiceExtension";
    static final String DEFAULT_OPEN_META_DATA = "com.onesignal.NotificationOpened.DEFAULT";
    static final String CHANNEL_ID = "onesignal_default";
    private static final String OPENED_ACTION = "com.onesignal.NOTIFICATION_OPENED";

    private static final Map<String, String> tags = new LinkedHashMap<>();
    /** The notifications shown and not yet tapped, by their Android id. */
    private static final Map<Integer, OSNotification> shown = new LinkedHashMap<>();
    private static OSNotificationOpenedHandler openedHandler;
    /** The context that the tap receiver is registered with (each start of the app has its own). */
    private static Context receiverContext;

    /** This device's push id, given by initWithContext. */
    private static String userId;

    private OneSignal() {
    }

    /** Subscribes the device to the push service: its push id, given once and kept in its own preferences. */
    public static void initWithContext(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("onesignal", Context.MODE_PRIVATE);
        userId = prefs.getString("user_id", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            prefs.edit().putString("user_id", userId).apply();
        }
    }

    /** The device's state with the push service, or null before initWithContext. */
    public static OSDeviceState getDeviceState() {
        return userId == null ? null : new OSDeviceState(userId);
    }

    /** Keeps the tag for this device; a later value for the same key replaces the earlier one. */
    public static void sendTag(String key, String value) {
        synchronized (tags) {
            tags.put(key, value);
        }
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    /**
     * Hands in a notification as if it had been pushed to this device. The payload is a JSON
     * object with "title", "body" and, optionally, "additionalData" (an object). The app's handler
     * gets it first; without a handler the notification is shown as it is.
     */
    public static void receiveNotification(Context context, JSONObject payload) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        OSNotification notification = new OSNotification(payload);
        OSNotificationReceivedEvent event = new OSNotificationReceivedEvent(appContext, notification);
        OSRemoteNotificationReceivedHandler handler = findHandler(appContext);
        if (handler == null) {
            event.complete(notification);
        } else {
            handler.remoteNotificationReceived(appContext, event);
        }
    }

    /** The handler class named in the manifest's meta-data, made anew for each notification. */
    private static OSRemoteNotificationReceivedHandler findHandler(Context context) {
        String className = metaData(context, HANDLER_META_DATA);
        if (className == null) return null;
        try {
            return (OSRemoteNotificationReceivedHandler) Class.forName(className)
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Cannot create the notification handler " + className, e);
        }
    }

    /** The manifest's meta-data string of that name, or null. */
    private static String metaData(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** A tap on a shown notification: the open handler gets it, then the app opens by default. */
    private static synchronized void registerOpenedReceiver(Context context) {
        if (receiverContext == context) return;
        receiverContext = context;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                OSNotification notification = shown.remove(intent.getIntExtra("androidNotificationId", 0));
                if (notification == null) return;
                if (openedHandler != null) openedHandler.notificationOpened(new OSNotificationOpenedResult(notification));
                Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (!"DISABLE".equals(metaData(context, DEFAULT_OPEN_META_DATA)) && open != null) {
                    context.startActivity(open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        }, new IntentFilter(OPENED_ACTION), Context.RECEIVER_NOT_EXPORTED);
    }

    /** Shows the notification that the handler completed with, applying its extender if any. */
    static void display(Context context, OSNotification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int icon = context.getApplicationInfo().icon != 0
                ? context.getApplicationInfo().icon : android.R.drawable.ic_dialog_info;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setAutoCancel(true);
        registerOpenedReceiver(context);
        shown.put(notification.getAndroidNotificationId(), notification);
        Intent opened = new Intent(OPENED_ACTION).setPackage(context.getPackageName())
                .putExtra("androidNotificationId", notification.getAndroidNotificationId());
        builder.setContentIntent(PendingIntent.getBroadcast(context, notification.getAndroidNotificationId(),
                opened, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        if (notification instanceof OSMutableNotification) {
            NotificationCompat.Extender extender = ((OSMutableNotification) notification).getExtender();
            if (extender != null) builder.extend(extender);
        }
        manager.notify(notification.getAndroidNotificationId(), builder.build());
    }
}
