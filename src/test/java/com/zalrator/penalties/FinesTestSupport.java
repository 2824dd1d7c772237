package com.zalrator.penalties;

import com.zalrator.AppDriver;

/** Test set-up for the fines service (AppDriver's phone has the app signed as data.json's signed_services.apps[0]). */
final class FinesTestSupport {

    private FinesTestSupport() {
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
