/*
 * Asks the user to confirm the device screen lock before the selected item is used. The item is
 * stored as JSON in the calling activity's own intent, and the system confirmation screen is
 * started. If no secure lock is set, a long toast says a logged-in user needs device
 * authentication, and nothing is started.
 */
package com.zalrator.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalrator.fascicolo.model.CfsItem;

public class Authentication {

    public static void authenticate(Activity activity, CfsItem mSelectedItem, boolean fromNotification) {
        final KeyguardManager mKeyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        if (!mKeyguardManager.isKeyguardSecure()) {
            Toast.makeText(activity,
                    "Non \u00e8 possibile utilizzare un utente loggato se non si possiede un tipo di autenticazione sul dispositivo",
                    Toast.LENGTH_LONG).show();
            return;
        }
        Intent authIntent;
        // The title is "Autenticati" and the description is empty.
        authIntent = mKeyguardManager.createConfirmDeviceCredentialIntent("Autenticati", "");
        final Gson gson = new GsonBuilder().create();
        final String json = gson.toJson(mSelectedItem);
        // The extras are put on the activity's own intent, so getIntent() can still read them when
        // the result comes back under request code 123.
        activity.getIntent().putExtra("user", json);
        activity.getIntent().putExtra("fromNotification", fromNotification);
        activity.startActivityForResult(authIntent, 123);
    }
}
