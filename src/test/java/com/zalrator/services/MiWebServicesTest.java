/*
 * Drives the app with AppDriver through Castelrovere's Services menu to its online services list
 * and checks which entries it shows, once online and once with no network. Each test waits for the
 * main screen and opens the list the same way. The app is closed in finally, so a failed assertion
 * still stops it.
 */
package com.zalrator.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.zalrator.AppDriver;
import com.zalrator.municipium.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiWebServicesTest {

    /** The town's online services (the sections, not their inner services); a service opens its page. */
    @Test
    public void servicesAndOpeningOne() {
        AppDriver app = new AppDriver().startInTown("Castelrovere").awaitMainScreen();
        try {
            app.tap("Services");
            app.tap("Servizi online");
            app.reach("Pagamenti PagoPA");
            List<String> shown = app.texts();
            assertTrue(shown.toString(), shown.contains("Anagrafe online e certificati"));
            assertFalse(shown.toString(), shown.contains("Accesso agli atti"));
            app.tap("Pagamenti PagoPA");
            assertTrue(app.texts().toString(), app.texts().contains("Pagamenti PagoPA"));
            // The address is read off the screen's own WebView by its id, so the check covers the
            // URL the service actually loaded, not only the title shown above it.
            WebView page = app.current().findViewById(R.id.miweb_webview);
            assertEquals("https://servizi.comune.castelrovere.example/pagopa", page.getUrl());
        } finally {
            app.stop();
        }
    }

    /** Offline, the services screen shows the sections that it kept from its last load, not their inner services. */
    @Test
    public void offlineServicesShowTheKeptSections() {
        AppDriver app = new AppDriver().startInTown("Castelrovere").awaitMainScreen();
        try {
            app.tap("Services");
            app.tap("Servizi online");
            app.reach("Pagamenti PagoPA");
            app.back();
            // Robolectric's shadow now reports no active network, so this second opening can show
            // only what the app kept from the first one above.
            shadowOf((ConnectivityManager) app.current().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            app.tap("Services");
            app.tap("Servizi online");
            app.reach("Pagamenti PagoPA");
            assertTrue(app.texts().toString(), app.texts().contains("Anagrafe online e certificati"));
            assertFalse(app.texts().toString(), app.texts().contains("Accesso agli atti"));
        } finally {
            app.stop();
        }
    }
}
