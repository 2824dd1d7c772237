/*
 * Opens the terms page and then the privacy page from the dashboard; each is loaded into a web
 * view whose content must name that page.
 */
package com.zalrator.ecoattivi;

import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's information pages, drawn from the town's pages on the server. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    @Test
    public void playerReadsTheTermsAndThePrivacyPage() {
        AppDriver app = new AppDriver();
        try {
            EcoGame.signIn(app);
            app.tap("Termini e condizioni");
            assertTrue(app.webPage(), app.waitForWebPage().contains("Termini del servizio Ecoattivi"));
            // Back returns to the dashboard so Privacy can be tapped; the second page is checked
            // for its own title, not the first page's.
            app.back();
            app.tap("Privacy");
            assertTrue(app.webPage(), app.waitForWebPage().contains("Informativa privacy Ecoattivi"));
        } finally {
            app.stop();
        }
    }
}
