package com.zalrator.ecoattivi;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What the app shows when the server refuses a sign-in or a registration, and the registration's
 * own checks before it sends anything.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInRulesTest {

    @Test
    public void refusalsAreShownToThePlayer() {
        AppDriver app = new AppDriver();
        try {
            EcoGame.open(app);
            app.type("txt_username", "nessuno@posta.example");
            app.type("txt_password", "Qualsiasi1");
            app.tap("Login");
            app.waitForText("[toast] Nessun utente registrato con questa e-mail");

            app.tap("Registrati");
            app.type("txt_number", "3471234567");
            app.type("txt_email", "giulia.ferrero@posta");
            app.type("txt_password", "Ecopunti2024!");
            app.type("txt_cod_fisc", "FRRGLI85C52L219D");
            app.tap("Registrati");
            app.waitForText("[toast] Controlla i campi evidenziati");

            // Well formed, but the tax code is a player's already.
            app.type("txt_email", "giulia.ferrero.bis@posta.example");
            app.tap("Registrati");
            app.waitForText("[toast] Esiste già un utente registrato con questo codice fiscale");
        } finally {
            app.stop();
        }
    }
}
