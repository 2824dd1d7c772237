package com.zalrator.ecoattivi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;

import com.zalrator.AppDriver;

import org.robolectric.RuntimeEnvironment;


/**
 * The way into the eco-game that every test takes: Castelrovere as a new user, Ecoattivi in the
 * menu, then the sign-in of the player of stubs/server/data.json.
 */
final class EcoGame {

    static final String EMAIL = "giulia.ferrero@posta.example";
    static final String PASSWORD = "Ecopunti2024!";

    private EcoGame() {
    }

    /** Opens the game's sign-in screen from the menu. */
    static AppDriver open(AppDriver app) {
        app.startInTown("Castelrovere");
        app.tap("Services");
        app.tap("Ecoattivi");
        return app;
    }

    /** Signs the player in: the game's dashboard. */
    static AppDriver signIn(AppDriver app) {
        open(app);
        app.type("txt_username", EMAIL);
        app.type("txt_password", PASSWORD);
        app.tap("Login");
        app.waitForText("Ciao " + EMAIL);
        return app;
    }

    /** The screen's texts joined by "|", to check texts that follow each other. */
    static String joined(AppDriver app) {
        return String.join("|", app.texts());
    }

    /** The player allows the location and the camera, and the phone's GPS is on. */
    static void allowLocationAndCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static LocationManager locations() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }
}
