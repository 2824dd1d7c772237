package com.zalrator.municipality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;
import com.zalrator.AppInfo;
import com.zalrator.network.apis.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The codes typed in the missing-town dialog switch AppInfo's environment: "AbilitaStaging" to
 * DEMO (the staging hosts), "AbilitaProduzione" back to PRODUZIONE; each time the list of towns is
 * fetched again from the new hosts. A town loaded under DEMO shows on the debug screen (About, then
 * the version).
 */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentSwitchTest {

    @Test
    public void codesSwitchTheEnvironmentAndTheDebugScreenShowsTheTownLoaded() {
        AppDriver app = new AppDriver().start();
        try {
            app.tap("Can't find your town?");
            app.type("", "AbilitaStaging");
            app.tap("Send");
            assertEquals(AppInfo.Type.DEMO, AppInfo.get().getTipo());
            assertEquals("staging.portal.example/api/v2/", Environment.getUrlWithApi());
            assertEquals("api-staging.portal.example", Environment.getApiUrl());
            assertEquals("ChangeMunicipalityActivity", app.current().getClass().getSimpleName());
            assertTrue(app.texts().toString(), app.texts().contains("Pontevecchio sul Mincio (MN)"));

            app.tap("Castelrovere (TO)");
            app.waitForText("Your town in your pocket");
            app.back();
            assertEquals(AppInfo.Type.DEMO, AppInfo.get().getTipo());
            app.tap("Services");
            app.tap("About Municipium");
            app.tap("Version 3.6.38-google (1406)");
            assertEquals("DebugModeAcitivity", app.current().getClass().getSimpleName());
            List<String> debug = app.texts();
            assertTrue(debug.toString(), debug.contains("Castelrovere") && debug.contains("1071"));
            assertTrue(debug.toString(), debug.contains("castelrovere.cloud.portal.example"));
            app.back();
            app.back();

            app.tap("Services");
            app.tap("relativeLayoutDrawer");
            app.tap("Can't find your town?");
            app.type("", "AbilitaProduzione");
            app.tap("Send");
            assertEquals(AppInfo.Type.PRODUZIONE, AppInfo.get().getTipo());
            assertEquals("cloud.portal.example/api/v2/", Environment.getUrlWithApi());
            assertTrue(app.texts().toString(), app.texts().contains("Castelrovere (TO)"));
        } finally {
            // A later start reads the type again from its (fresh) preferences in SplashActivity.
            app.stop();
        }
    }
}
