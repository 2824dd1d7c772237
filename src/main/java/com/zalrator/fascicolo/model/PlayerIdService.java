/*
 * Stores and reads two kinds of device value in two private SharedPreferences files, one for
 * player ids and one for udids, each looked up by a caller-chosen key. Reads return null when the
 * key has never been saved.
 */
package com.zalrator.fascicolo.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class PlayerIdService {
    private static String PLAYERID = "player_pref_custom";
    private static String UDID = "udid_pref_custom";



    public static boolean savePlayerId(Context context, String key, String playerId) {

        SharedPreferences settings = context.getSharedPreferences(PLAYERID, Context.MODE_PRIVATE);
        Map<String, ?> prefsMap = settings.getAll();

        // An existing value is first removed with apply. The new value is then written on a fresh
        // editor, and that editor's commit result, true when the write reached storage, is what
        // the method returns.
        if (prefsMap.containsKey(key)) {
             SharedPreferences.Editor editor = context.getSharedPreferences(PLAYERID, Context.MODE_PRIVATE).edit();
             editor.remove(key);
             editor.apply();
        }

        SharedPreferences.Editor editor = context.getSharedPreferences(PLAYERID, Context.MODE_PRIVATE).edit();
        editor.putString(key, playerId);
        return editor.commit();
    }

    public synchronized  static String getStringValue(Context context, String key) {

        SharedPreferences pref =
                context.getSharedPreferences(PLAYERID,
                        Context.MODE_PRIVATE);
        return pref.getString(key, null);

    }


    /**
     * Same steps as savePlayerId against the udid file, but it needs an Activity rather than any
     * Context.
     */
    public static boolean saveUdid(Activity activity, String key, String udid) {


        SharedPreferences settings = activity.getSharedPreferences(UDID, Context.MODE_PRIVATE);
        Map<String, ?> prefsMap = settings.getAll();

        if (prefsMap.containsKey(key)) {
            SharedPreferences.Editor editor = activity.getSharedPreferences(UDID, Context.MODE_PRIVATE).edit();
            editor.remove(key);
            editor.apply();
        }
        SharedPreferences.Editor editor = activity.getSharedPreferences(UDID, Context.MODE_PRIVATE).edit();
        editor.putString(key, udid);
        return editor.commit();
    }

    /**
     * Unlike the save methods, both getters are synchronized on the class.
     */
    public synchronized  static String getUdid(Activity activity, String key) {

        SharedPreferences pref =
                activity.getSharedPreferences(UDID,
                        Context.MODE_PRIVATE);
        return pref.getString(key, null);
    }
}
