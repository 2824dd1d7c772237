package com.zalrator.penalties;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;

import com.zalrator.AppDriver;

import org.robolectric.RuntimeEnvironment;

/** Test set-up for the fines service: the app signed as data.json's signed_services.apps[0]. */
final class FinesTestSupport {

    static final String CERTIFICATE_HEX = "3082436572746966696361746f206469206669726d612064692070726f766120706572206c276170702064656c20436f6d756e65202d207374616e642d696e";

    private FinesTestSupport() {
    }

    static void signApp() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[]{new Signature(CERTIFICATE_HEX)};
    }

    /** The stand-in server's data, to look at what the app stored there. */
    static com.google.gson.JsonObject serverData() {
        return AppDriver.stubServer().store().root();
    }

    /** From the menu: the fines search with the fine's number, date and plate, then "search". */
    static void search(AppDriver app, String number, String day, String month, String year, String plate) {
        app.tap("Services");
        app.tap("Penalties");
        app.type("numero_verbale", number);
        app.type("dd_verbale", day);
        app.type("mm_verbale", month);
        app.type("yyyy_verbale", year);
        app.type("targa_veicolo", plate);
        app.tap("Find a fine");
    }

    /** Searches the fine and accepts the privacy notice: its detail. */
    static void openFine(AppDriver app, String number, String day, String month, String year, String plate) {
        search(app, number, day, month, year, plate);
        app.reach("Acconsento");
        app.tap("Acconsento");
        app.tap("Prosegui");
        app.reach(plate);
    }
}
