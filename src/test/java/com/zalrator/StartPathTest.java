package com.zalrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The start path of a new user: the list of towns, Castelrovere, its loading, then the main screen
 * with the town's news and events (stubs/server/data.json).
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Test
    public void newUserChoosesCastelrovereAndSeesItsDashboard() {
        AppDriver app = new AppDriver().start();
        try {
            assertEquals("ChangeMunicipalityActivity", app.current().getClass().getSimpleName());
            app.tap("Castelrovere");
            if (app.current().getClass().getSimpleName().equals("PagerActivity")) app.back();
            assertEquals("NavigationActivity", app.current().getClass().getSimpleName());
            List<String> texts = app.texts();
            assertTrue(texts.toString(), texts.contains("Vento forte: chiusura dei parchi pubblici"));
            assertTrue(texts.toString(), texts.contains("Concerto di Capodanno"));
        } finally {
            app.stop();
        }
    }
}
