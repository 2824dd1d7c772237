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
            EcoGame.standAt(app, 45.2361, 7.6005);

            EcoGame.scan(app, "CRV-ECO-0003-CENTRO");
            app.waitForShown("[toast] Sei troppo lontano dall'ecostop");
            EcoGame.scan(app, "CRV-ECO-0002-CASETTA");
            app.waitForShown("5 ecopoints");
            app.back();
            EcoGame.scan(app, "CRV-ECO-0002-CASETTA");
            app.waitForShown("[toast] Hai già registrato la visita a questo ecostop oggi");
        } finally {
            app.stop();
        }
    }
}
