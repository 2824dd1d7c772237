/*
 * Checks the Premi list and one contest's detail against the screen texts joined by "|", so their
 * order matters. It then enrols in that contest and cancels the enrolment, leaving the contest
 * unsubscribed as it started.
 */
package com.zalrator.ecoattivi;

import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Contests and prizes: the town's contests, open and over, and a contest's detail. */
@RunWith(RobolectricTestRunner.class)
public class ContestTest {

    @Test
    public void playerOpensAContest() {
        AppDriver app = new AppDriver();
        try {
            EcoGame.signIn(app);
            app.tap("Premi");
            app.waitForText("Ingresso gratuito");
            String list = EcoGame.joined(app);
            // Each row reads end date, title, then status. The 2030 contest is open and not
            // joined, while the 2023 one stays listed and is marked Expired rather than hidden.
            assertTrue(list, list.contains("Active until 31/12/2030|Buoni spesa nei negozi di Castelrovere|Unsubscribed"));
            assertTrue(list, list.contains("Active until 30/09/2023|Ingresso gratuito in piscina comunale|Expired"));

            app.tap("Buoni spesa nei negozi di Castelrovere");
            String detail = EcoGame.joined(app);
            assertTrue(detail, detail.contains("Buoni spesa nei negozi di Castelrovere|100|Active until 31/12/2030"));

            // enrolled, the player opens the prize again later and cancels the enrolment
            app.tap("Iscriviti");
            // Waiting for the cancel button confirms the enrolment was accepted before the screen
            // is left.
            app.waitForText("Annulla l'iscrizione");
            // Two backs leave the detail and the list, so reopening Premi shows the detail afresh
            // with the stored enrolment.
            app.back();
            app.back();
            app.tap("Premi");
            app.tap("Buoni spesa nei negozi di Castelrovere");
            detail = EcoGame.joined(app);
            // Subscribed and the cancel button must show while Iscriviti is absent, so the two
            // buttons must swap rather than both appear.
            assertTrue(detail, detail.contains("|Subscribed|Regolamento|Annulla l'iscrizione") && !detail.contains("Iscriviti"));
            app.tap("Annulla l'iscrizione");
            detail = EcoGame.joined(app);
            // After cancelling, Iscriviti returns and the cancel button disappears from the same
            // open detail.
            assertTrue(detail, detail.contains("|Regolamento|Iscriviti") && !detail.contains("Annulla l'iscrizione"));
        } finally {
            app.stop();
        }
    }
}
