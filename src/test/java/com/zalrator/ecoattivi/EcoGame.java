package com.zalrator.ecoattivi;

import com.zalrator.AppDriver;

import java.util.List;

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
        app.waitFor("Notizie");
        app.scrollTo("Ecoattivi");
        app.tap("Ecoattivi");
        return app;
    }

    /** Signs the player in: the game's dashboard. */
    static AppDriver signIn(AppDriver app) {
        open(app);
        app.type("txt_username", EMAIL);
        app.type("txt_password", PASSWORD);
        app.tap("Login");
        app.waitFor("Ciao " + EMAIL);
        return app;
    }

    /** The screen's texts joined by "|", to check texts that follow each other. */
    static String joined(AppDriver app) {
        List<String> texts = app.texts();
        return String.join("|", texts);
    }
}
