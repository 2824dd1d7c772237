package com.zalrator.fascicolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zalrator.AppDriver;
import com.zalrator.utils.mmc.MmcManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Signing in to the file with the electronic ID card on a phone with NFC: the town's file
 * configuration offers the card (stubs/server/data.json, "configurations"), the provider's card
 * page hands over to the app ("OpenApp"), which asks for the card's 8-digit PIN and reads the
 * card held to the phone; the sign-in goes on for the card's holder, whose file opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CieSignInTest {

    @Test
    public void theCardReadAfterItsPinSignsItsHolderIn() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.lockScreen();
            app.tap("Services");
            app.reach("Digital dossier");
            app.tap("Digital dossier");
            app.tap("Entra con CIE");
            app.webLink("Prosegui con lo smartphone");
            app.type("edt_cie_pin", "12345");
            app.tap("Confirm");
            assertEquals("Errore nell'inserimento del pin, ricontrolla", app.toast());
            app.type("edt_cie_pin", "12345678");
            app.tap("Confirm");
            assertEquals(View.VISIBLE, app.view("relative_reading_nfc").getVisibility());

            app.answer(FascicoloTest.GIULIA);
            // The sign-in and the file's first visit each ask for the setting.
            app.tap("Save");
            app.tap("Save");
            assertTrue(app.texts().toString(), app.texts().contains("Messaggi personali"));
            assertEquals(FascicoloTest.GIULIA, MmcManager.getInstance().getCurrentUser().getCf());
        } finally {
            app.stop();
        }
    }
}
