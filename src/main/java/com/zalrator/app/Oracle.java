package com.zalrator.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;
import com.zalrator.RealmDb.ApplicationModule;
import com.zalrator.fascicolo.model.PlayerIdService;
import com.zalrator.municipium.BuildConfig;
import com.zalrator.notification.onesignal.OneSignalService;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The Application: the app-wide Volley queue and the values that the app keeps between starts
 * (one preferences file), with what the app sets up when it starts.
 */
public class Oracle extends Application {

    public static final String TAG = "Municipium";

    private static final String PREFERENCES = "municipium";
    private static final String FEEDBACK = "feedback";
    private static final String FIRST_TIME_IN_FASCICOLO = "firstTimeInFascicolo";
    /** Values of the app and of the device, kept when the town changes. */
    private static final Set<String> KEPT_ON_TOWN_CHANGE = new HashSet<>(Arrays.asList(
            "locale", "deviceUDID", "player_id", "device-object", FEEDBACK, FIRST_TIME_IN_FASCICOLO));

    private static Oracle oracle;
    private static final String sessionUUID = UUID.randomUUID().toString();
    private static final Gson gson = new Gson();

    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        oracle = this;
        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .modules(new ApplicationModule())
                .deleteRealmIfMigrationNeeded()
                .build());
        // The device's own id, by which the town's server knows what was sent from this phone.
        if (getStringValue("deviceUDID") == null) putKeyValue("deviceUDID", UUID.randomUUID().toString());
        // A tapped push opens what it is about.
        OneSignal.initWithContext(this);
        OneSignal.setNotificationOpenedHandler(new OneSignalService());
        // The push id that the push service gave this device, which the app sends with its sign-ins.
        OSDeviceState device = OneSignal.getDeviceState();
        if (device != null && device.getUserId() != null) {
            putKeyValue(OneSignalService.PLAYER_ID, device.getUserId());
            PlayerIdService.savePlayerId(this, OneSignalService.PLAYER_ID, device.getUserId());
        }
    }

    public static Oracle getOracle() {
        return oracle;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        addToRequestQueue(request, TAG);
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag == null || tag.isEmpty() ? TAG : tag);
        getRequestQueue().add(request);
    }

    private static SharedPreferences preferences() {
        return oracle.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void putKeyValue(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static void putKeyValue(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public static void putKeyValue(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static String getStringValue(String key) {
        return preferences().getString(key, null);
    }

    public static long getLongValue(String key) {
        return preferences().getLong(key, 0L);
    }

    /** Keeps an object as JSON; getObject reads it back as the type given. */
    public static boolean putObject(String key, Object value) {
        return preferences().edit().putString(key, gson.toJson(value)).commit();
    }

    public static <T> T getObject(String key, Type type) {
        String json = getStringValue(key);
        return json == null ? null : gson.fromJson(json, type);
    }

    public static boolean isKeyPresent(String key) {
        return preferences().contains(key);
    }

    /** Returns true when the key was there and is removed. */
    public static boolean removePreference(String key) {
        if (!isKeyPresent(key)) return false;
        return preferences().edit().remove(key).commit();
    }

    /** Forgets what belongs to the chosen town, so that the next town loads from scratch. */
    public static void removeMunicipalityDependentInfo() {
        SharedPreferences.Editor editor = preferences().edit();
        for (String key : preferences().getAll().keySet()) {
            if (!KEPT_ON_TOWN_CHANGE.contains(key)) editor.remove(key);
        }
        editor.commit();
        if (oracle.requestQueue != null) oracle.requestQueue.getCache().clear();
    }

    public static void putFeedbackValue(boolean value) {
        putKeyValue(FEEDBACK, value);
    }

    public static void setFirstTimeInFascicolo(boolean value) {
        putKeyValue(FIRST_TIME_IN_FASCICOLO, value);
    }

    public static boolean getFirstTimeInFascicoloValue() {
        return preferences().getBoolean(FIRST_TIME_IN_FASCICOLO, false);
    }

    /** One id for each run of the app, sent with the usage logs. */
    public static String getSessionUUID() {
        return sessionUUID;
    }

    public static String getEnvironment() {
        return BuildConfig.ENVIRONMENT;
    }

    public static boolean isAppinSmartCity() {
        return com.zalrator.AppInfo.get().getTipo() == com.zalrator.AppInfo.Type.SMARTCITY;
    }
}
