package com.zalrator.fascicolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Signing in to the file with the electronic ID card on a phone with NFC: the town's file
 * configuration offers the card (stubs/server/data.json, "configurations"), the provider's page
 * signs in the person whose fiscal code it is given, and a code that is not valid goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class CieSignInTest {

    @Test
    public void theIdCardSignsInAndAWrongCodeGoesBack() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.tap("Services");
            app.reach("Digital dossier");
            app.tap("Digital dossier");
            app.tap("Entra con CIE");
            assertTrue(app.webUrl(), app.webUrl().contains("authSystem=cieid"));
            // A fiscal code whose check letter is wrong: the provider sends the browser back.
            app.webSubmit("codiceFiscale=FRRGLI85C52L219X");
            assertEquals(null, app.webView());
            assertTrue(app.texts().toString(), app.texts().contains("Entra con CIE"));

            app.tap("Entra con CIE");
            app.webSubmit("codiceFiscale=" + FascicoloTest.GIULIA);
            assertTrue(app.texts().toString(), app.texts().contains("Only this town"));
            // The sign-in and the file's first visit each ask for the setting.
            app.tap("Save");
            app.tap("Save");
            assertTrue(app.texts().toString(), app.texts().contains("Messaggi personali"));
        } finally {
            app.stop();
        }
    }
}
