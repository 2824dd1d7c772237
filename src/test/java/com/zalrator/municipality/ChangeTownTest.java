/*
 * Opens the town chooser from the drawer header twice. The first time it backs out and keeps the
 * first town. The second time it picks another town and checks that the dashboard switched and
 * that the first town's screens are gone.
 */
package com.zalrator.municipality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Changing the town later from the menu's town header: the list again, then the other town's dashboard. */
@RunWith(RobolectricTestRunner.class)
public class ChangeTownTest {

    @Test
    public void theMenuHeaderChangesTheTown() {
        AppDriver app = new AppDriver().startInTown("Castelrovere").awaitMainScreen();
        try {
            app.tap("Services");
            // "relativeLayoutDrawer" is the drawer header's id, and tapping it opens the town
            // chooser.
            app.tap("relativeLayoutDrawer");
            assertEquals("ChangeMunicipalityActivity", app.current().getClass().getSimpleName());
            app.back();
            // Backing out of the chooser without a choice leaves the current town's dashboard in
            // place.
            assertEquals("NavigationActivity", app.current().getClass().getSimpleName());
            assertTrue(app.texts().toString(), app.texts().contains("Castelrovere Welcome"));

            app.tap("Services");
            app.tap("relativeLayoutDrawer");
            app.tap("Pontevecchio sul Mincio (MN)");
            // The new town loads asynchronously, so the test waits for its welcome text before
            // asserting anything.
            app.waitForText("Pontevecchio sul Mincio Welcome");
            assertEquals("NavigationActivity", app.current().getClass().getSimpleName());
            List<String> texts = app.texts();
            assertTrue(texts.toString(), texts.contains("Pontevecchio sul Mincio Welcome"));
            assertTrue(texts.toString(), texts.contains("Mantova"));
            // The old welcome must be gone, not merely joined by the new one.
            assertFalse(texts.toString(), texts.contains("Castelrovere Welcome"));
            app.back(); // the change cleared the old town's screens: Back leaves the app
            assertNull(String.valueOf(app.current()), app.current());
        } finally {
            app.stop();
        }
    }
}
