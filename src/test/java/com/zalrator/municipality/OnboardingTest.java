/*
 * Picks a town from a fresh list, goes through the onboarding pager to the dashboard, then opens
 * the tips and asks for another. Which tip comes first is not fixed, so the test only checks that
 * two tips in a row belong to the server's two and differ.
 */
package com.zalrator.municipality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The onboarding pages over the town just loaded, and the tips that the server keeps (data.json "tips"). */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Test
    public void onboardingPagesLeadToTheTownThenTheTipsShowOneAfterTheOther() {
        AppDriver app = new AppDriver().start();
        try {
            app.tap("Castelrovere");
            app.waitForText("Your town in your pocket");
            assertEquals("PagerActivity", app.current().getClass().getSimpleName());
            assertTrue(app.texts().toString(), app.texts().contains("Your town in your pocket"));
            // Two taps move the pager on before the "Stay informed" page shows.
            app.tap("Avanti");
            app.tap("Next");
            assertTrue(app.texts().toString(), app.texts().contains("Stay informed"));
            app.tap("Close");
            // Closing the onboarding lands on the main screen with the town's news.
            assertEquals("NavigationActivity", app.current().getClass().getSimpleName());
            assertTrue(app.texts().toString(), app.texts().contains("Concerto di Capodanno"));

            List<String> tips = Arrays.asList("Sort the glass", "Switch off the standby");
            app.tap("Services");
            app.tap("Tips");
            // Takes the first text on screen that is one of the two known tips, or null if neither
            // shows.
            String first = app.texts().stream().filter(tips::contains).findFirst().orElse(null);
            assertTrue(app.texts().toString(), first != null);
            app.tap("Another tip");
            String second = app.texts().stream().filter(tips::contains).findFirst().orElse(null);
            assertTrue(app.texts().toString(), second != null);
            // There are only two tips, so a different second tip means "Another tip" moved to the
            // other one.
            assertNotEquals(first, second);
        } finally {
            app.stop();
        }
    }
}
