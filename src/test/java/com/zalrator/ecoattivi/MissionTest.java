/*
 * Covers two mission scenarios from a signed-in dashboard. The first reads the running list and
 * one mission's detail. The second starts a mission after switching tabs, then unsubscribes so the
 * shared server is left as it was.
 */
package com.zalrator.ecoattivi;

import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Missions: the running missions and a mission's detail. */
@RunWith(RobolectricTestRunner.class)
public class MissionTest {

    @Test
    public void playerOpensAMission() {
        AppDriver app = new AppDriver();
        try {
            EcoGame.signIn(app);
            app.tap("Missioni");
            app.waitForText("Occhio al rifiuto");
            String list = EcoGame.joined(app);
            assertTrue(list, list.contains("50 ecopoints|From 01/09/2024 to 31/12/2030|Ecostop d'autunno"));
            assertTrue(list, list.contains("40 ecopoints|From 01/03/2024 to 30/06/2030|Occhio al rifiuto"));
            // The 2023 mission has ended and must not appear among the running ones.
            assertTrue(list, !list.contains("Quiz dell'estate 2023"));

            app.tap("Occhio al rifiuto");
            String detail = EcoGame.joined(app);
            // The detail shows title, description, deadline and points in that order; the deadline
            // repeats the list's end date.
            assertTrue(detail, detail.contains("Occhio al rifiuto|Completa 2 azioni fotografiche per raccontare la raccolta differenziata nel tuo quartiere.|By 30/06/2030|40 ecopoints"));
        } finally {
            app.stop();
        }
    }

    /** Passate, then Nuove, then a mission started: Back shows the new missions again. */
    @Test
    public void theNewMissionsStayAfterAMissionIsStarted() {
        AppDriver app = new AppDriver();
        try {
            EcoGame.signIn(app);
            app.tap("Missioni");
            app.waitForText("Occhio al rifiuto");
            // Going to Passate and back to Nuove before starting a mission is the path on which
            // the new list must survive.
            app.tap("Passate");
            app.tap("Nuove");
            app.tap("Occhio al rifiuto");
            app.tap("Start");
            // Unsubscribe appearing confirms that the start was accepted.
            app.waitForText("Unsubscribe");
            app.back();
            // Both missions must remain, including the one just started.
            assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Ecostop d'autunno", "Occhio al rifiuto")));
            // The server, which the other tests share, is left as it was.
            app.tap("Occhio al rifiuto");
            app.tap("Unsubscribe");
            // Start showing again confirms the unsubscription before the driver stops.
            app.waitForText("Start");
        } finally {
            app.stop();
        }
    }
}
