package com.zalrator.auth;

import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Signing in with the app's own account from Pontevecchio sul Mincio's reports card (the account
 * dialog, issues_login_code 1): a wrong password first, then Chiara Rinaldi's account
 * (stubs/server/data.json, "ecoattivi" users). Signed in with it, the reports card asks for a
 * digital-identity account instead of showing the account dialog again.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnAccountTest {

    @Test
    public void ownAccountSignsInAfterAWrongPassword() {
        AppDriver app = new AppDriver().startInTown("Pontevecchio sul Mincio");
        try {
            app.tap("Report an issue");
            assertTrue(app.texts().toString(), app.texts().contains("Accedi con SPID"));
            app.tap("Accedi a Ecoattivi");
            app.type("txt_username", "chiara.rinaldi@posta.example");
            app.type("txt_password", "Mincio2023!");
            app.tap("Login");
            app.waitForText("[toast] Password errata");

            app.type("txt_password", "Mincio2024!");
            app.tap("Login");
            app.waitForText("Ciao chiara.rinaldi@posta.example!");

            app.back(); // the game's sign-in screen, under its dashboard
            app.back();
            app.tap("Report an issue");
            assertTrue(app.texts().toString(), app.texts().contains("Gestisci gli account"));
            assertTrue(app.texts().toString(), !app.texts().contains("Accedi a Ecoattivi"));
        } finally {
            app.stop();
        }
    }
}
