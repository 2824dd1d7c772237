package com.zalrator.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiWebServicesTest {

    /** The town's online services (the sections, not their inner services); a service opens its page. */
    @Test
    public void servicesAndOpeningOne() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.reach("Servizi online");
            app.tap("Servizi online");
            app.reach("Pagamenti PagoPA");
            List<String> shown = app.texts();
            System.out.println("SERVICES " + shown);
            assertTrue(shown.toString(), shown.contains("Anagrafe online e certificati"));
            assertFalse(shown.toString(), shown.contains("Accesso agli atti"));
            app.tap("Pagamenti PagoPA");
            System.out.println("SERVICE " + app.texts());
            android.webkit.WebView web = app.current().findViewById(com.zalrator.municipium.R.id.miweb_webview);
            System.out.println("URL " + web.getUrl());
        } finally {
            app.stop();
        }
    }
}
