package com.zalrator.auth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Pontevecchio sul Mincio asks for a sign-in before its reports (issues_login_code 1): a new user
 * picks digital identity in the account dialog, signs in as Chiara Rinaldi, confirms the phone's
 * lock screen and sees her own two reports, not those of others (stubs/server/data.json, the
 * town's "issues").
 */
@RunWith(RobolectricTestRunner.class)
public class OwnReportsTest {

    /** From Pontevecchio's dashboard: its reports, signed in with a digital identity, the lock screen confirmed. */
    public static void signInToReports(AppDriver app, String fiscalCode) {
        app.lockScreen();
        app.tap("Report an issue");
        app.tap("Accedi con SPID");
        app.tap("Entra con SPID");
        app.tap(app.views("image_provider_spid").get(0));
        app.webSubmit("codiceFiscale=" + fiscalCode);
        app.answer("ok");
    }

    @Test
    public void signedInCitizenSeesOnlyHerOwnReports() {
        AppDriver app = new AppDriver().startInTown("Pontevecchio sul Mincio");
        try {
            signInToReports(app, "RNLCHR90B54E897P");

            List<String> texts = app.texts();
            assertTrue(texts.toString(), texts.contains("Ciao Chiara Rinaldi! \nQuesto è il riepilogo delle tue segnalazioni"));
            assertTrue(texts.toString(), texts.get(texts.indexOf("Issue #23205") + 2)
                    .equals("Cartello di stop piegato all'incrocio con Via Garibaldi."));
            assertTrue(texts.toString(), texts.get(texts.indexOf("Issue #23204") + 2)
                    .equals("Panchina rotta nei giardini lungo il Mincio."));
            assertFalse(texts.toString(), texts.contains("Issue #23203"));
            assertFalse(texts.toString(), texts.contains("Issue #23201"));
        } finally {
            app.stop();
        }
    }
}
