package com.zalrator.ecoattivi;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * A player who forgot her password asks for a reset, sets a new one (too short first, then not
 * confirmed alike) and signs in with it.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    @Test
    public void playerResetsHerPasswordAndSignsIn() {
        AppDriver app = new AppDriver();
        try {
            EcoGame.open(app);
            app.tap("Forgot password");
            app.type("edt_email_reset", "marco.bertola@posta.example");
            app.tap("Send the instructions");
            app.waitForText("I have the code");
            app.tap("I have the code");

            app.type("new_password_reset", "Rovere");
            app.tap("Cambia password");
            app.waitForText("Inserisci una password di almeno 8 caratteri");
            app.type("new_password_reset", "Rovere#2026");
            app.type("edt_confirm_password", "Rovere#2062");
            app.tap("Cambia password");
            app.waitForText("Le password non sono identiche");
            app.type("edt_confirm_password", "Rovere#2026");
            app.tap("Cambia password");
            app.waitForText("Password cambiata");
            // The sign-in comes back when the success animation ends. The host never shows its
            // window to the app (ViewRootImpl.mAppVisible), as a phone does, so it is shown while
            // the animation plays.
            Object window = app.current().getWindow().getDecorView().getParent();
            ReflectionHelpers.callInstanceMethod(window, "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
            app.pause(2000);
            ReflectionHelpers.callInstanceMethod(window, "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, false));

            app.type("txt_username", "marco.bertola@posta.example");
            app.type("txt_password", "Rovere#2026");
            app.tap("Login");
            app.waitForText("Ciao marco.bertola@posta.example!");
        } finally {
            app.stop();
        }
    }
}
