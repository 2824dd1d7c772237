package com.zalrator.ecoattivi;

import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Scanning the QR code of an eco stop where the player stands: a code that is no eco stop's
 * first, then the fountain's, and the points it earns.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

    @Test
    public void playerScansAnEcoStop() {
        AppDriver app = new AppDriver();
        try {
            EcoGame.signIn(app);
            app.tap("QR Code");
            app.tap("Avanti");
            // The scanner asks for the phone's position: the player allows it and opens it again.
            app.answer("allow");
            app.back();
            app.tap("QR Code");
            app.tap("Avanti");
            // The player stands by the fountain of Piazza del Castello.
            app.answer("45.2344,7.5981");

            app.answer("CRV-ECO-9999-NESSUNO");
            app.waitForText("[toast] QR code non riconosciuto");
            app.answer("CRV-ECO-0001-FONTANA");
            app.waitForText("5 ecopoints");
        } finally {
            app.stop();
        }
    }

    /** The player leaves the scanner before the phone knows its position; the position comes later. */
    @Test
    public void aPositionAfterTheScannerIsLeftIsIgnored() {
        AppDriver app = new AppDriver();
        try {
            EcoGame.signIn(app);
            app.tap("QR Code");
            app.tap("Avanti");
            app.answer("allow");
            app.back();
            app.tap("QR Code");
            app.tap("Avanti");
            app.back();
            app.answer("45.2344,7.5981");
            assertTrue(app.texts().toString(), app.texts().contains("Missioni"));
        } finally {
            app.stop();
        }
    }
}
