package com.zalrator.ecoattivi;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An eco stop's QR code counts only near the stop, and once a day: what the app shows when the
 * server turns a scan down.
 */
@RunWith(RobolectricTestRunner.class)
public class QrRulesTest {

    @Test
    public void aScanCountsNearTheStopOnceADay() {
        AppDriver app = new AppDriver();
        try {
            EcoGame.signIn(app);
            EcoGame.allowLocationAndCamera();
            app.tap("QR Code");
            app.tap("Avanti");
            // By the water kiosk of Via Roma, some 800 m from the collection centre.
            app.answer("45.2361,7.6005");

            app.answer("CRV-ECO-0003-CENTRO");
            app.waitForText("[toast] Sei troppo lontano dall'ecostop");
            app.answer("CRV-ECO-0002-CASETTA");
            app.waitForText("5 ecopoints");
            app.back();
            app.answer("CRV-ECO-0002-CASETTA");
            app.waitForText("[toast] Hai già registrato la visita a questo ecostop oggi");
        } finally {
            app.stop();
        }
    }
}
