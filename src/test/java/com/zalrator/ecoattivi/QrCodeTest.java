package com.zalrator.ecoattivi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zalrator.AppDriver;
import com.zalrator.municipium.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Scanning the QR code of an eco stop where the player stands: a code that is no eco stop's
 * first, then the fountain's, and the points it earns.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

    @Test
    public void playerScansAnEcoStop() throws Exception {
        AppDriver app = new AppDriver();
        try {
            EcoGame.signIn(app);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
            LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.LOCATION_SERVICE);
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

            app.tap("QR Code");
            app.tap("Avanti");
            // The player stands by the fountain of Piazza del Castello.
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(45.2344);
            here.setLongitude(7.5981);
            shadowOf(locations).simulateLocation(here);
            app.settle();

            scan(app, "CRV-ECO-9999-NESSUNO");
            app.waitFor("[toast] QR code non riconosciuto");
            scan(app, "CRV-ECO-0001-FONTANA");
            app.waitFor("5 Ecopunti");
        } finally {
            app.stop();
        }
    }

    /** The scanner hands the code it read to the callback that the app gave it. */
    private static void scan(AppDriver app, String code) throws Exception {
        DecoratedBarcodeView scanner = app.current().findViewById(R.id.zxing_barcode_scanner);
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(scanner.getBarcodeView()))
                .barcodeResult(new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null));
        app.settle();
    }
}
