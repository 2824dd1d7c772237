/*
 * Registers a new account and signs it in through AppDriver, starting from the sign-in screen that
 * EcoGame.open reaches. Each refused attempt is followed by a corrected retry on the same screen.
 * The driver is stopped in the finally block whether or not an assertion fails.
 */
package com.zalrator.ecoattivi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A new player registers (a tax code with a wrong check letter first), then signs in (a wrong
 * password first) and reaches the game's dashboard; both screens mask the typed password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void newPlayerRegistersAndSignsIn() {
        AppDriver app = new AppDriver();
        try {
            EcoGame.open(app);
            app.tap("Registrati");
            app.type("txt_number", "3339876543");
            app.type("txt_email", "luca.bianchi@posta.example");
            app.type("txt_password", "Riciclo2026");
            // The typed password must not appear among the texts the driver has seen, so a field
            // that showed it in clear text would fail here before anything is submitted.
            assertFalse(app.seenTexts().toString(), app.seenTexts().contains("Riciclo2026")); // masked
            app.type("txt_cod_fisc", "BNCLCU90A01L219A");
            app.tap("Registrati");
            // The refusal comes as a toast and the form keeps its other fields, so only the tax
            // code is retyped before the next attempt.
            assertTrue(app.texts().toString(), app.texts().contains("[toast] Controlla i campi evidenziati"));

            app.type("txt_cod_fisc", "BNCLCU90A01L219K");
            app.tap("Registrati");
            app.waitForText("Registrazione completata");
            app.tap("OK");

            app.type("txt_username", "luca.bianchi@posta.example");
            // This password differs from the registered one in its last digit, so the account
            // exists but the sign-in is refused with the wrong-password toast.
            app.type("txt_password", "Riciclo2025");
            app.tap("Login");
            app.waitForText("[toast] Password errata");

            app.type("txt_password", "Riciclo2026");
            assertFalse(app.seenTexts().toString(), app.seenTexts().contains("Riciclo2026"));
            app.tap("Login");
            // The greeting carries the e-mail typed as username, which shows that the new account
            // is the one signed in.
            app.waitForText("Ciao luca.bianchi@posta.example!");
        } finally {
            app.stop();
        }
    }
}
