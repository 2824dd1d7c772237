/*
 * Drives both branches of the rating prompt, first declining it, then giving five stars, and reads
 * the app's "municipium" shared preferences directly after each branch.
 */
package com.zalrator.municipality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rating prompt's branches: five stars open the app's page in the store and count as feedback given, "Later" as declined. */
@RunWith(RobolectricTestRunner.class)
public class RateUsRulesTest {

    @Test
    public void fiveStarsCountAsFeedbackGivenAndLaterAsDeclined() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("municipium", Context.MODE_PRIVATE);
        AppDriver app = new AppDriver().startInTown("Castelrovere").awaitMainScreen();
        try {
            app.tap("Services");
            app.tap("Rate the app");
            app.tap("Later");
            // The default is true, so this passes only if "Later" stored false.
            assertFalse(prefs.getBoolean("feedback", true));
            // Declining closes the prompt, so its Rate button no longer shows.
            assertFalse(app.texts().contains("Rate"));

            app.tap("Services");
            app.tap("Rate the app");
            app.type("rating_bar", "5"); // a finger on the fifth star
            app.tap("Rate");
            // The default is false, so this passes only if five stars stored true.
            assertTrue(prefs.getBoolean("feedback", false));
            // The last intent the app handed out must carry the app's store page as its data.
            assertEquals("https://play.google.com/store/apps/details?id=com.zalrator.municipium",
                    app.handedOut().get(app.handedOut().size() - 1).getDataString());
            // Handing out the store intent leaves the main screen current.
            assertEquals("NavigationActivity", app.current().getClass().getSimpleName());
        } finally {
            app.stop();
        }
    }
}
