package com.zalrator.ecoattivi;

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
            EcoGame.allowLocationAndCamera();
            app.tap("QR Code");
            app.tap("Avanti");
            // The player stands by the fountain of Piazza del Castello.
            EcoGame.standAt(app, 45.2344, 7.5981);

            EcoGame.scan(app, "CRV-ECO-9999-NESSUNO");
            app.waitForShown("[toast] QR code non riconosciuto");
            EcoGame.scan(app, "CRV-ECO-0001-FONTANA");
            app.waitForShown("5 ecopoints");
        } finally {
            app.stop();
        }
    }
}
