/*
 * Opens the Tourism card of Castelrovere and checks its section list, then the Accommodation
 * section, whose points must leave out those of other kinds.
 */
package com.zalrator.point_of_interests;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DmsPointOfInterestDashboardTest {

    /** The tourism card lists the town's tourism sections; a section lists only its kind of points. */
    @Test
    public void tourismSections() {
        AppDriver app = new AppDriver().startInTown("Castelrovere").awaitMainScreen();
        try {
            app.reach("Tourism");
            app.tap("Tourism");
            app.reach("Eatery");
            // The sections come together, so the "Where to stay" heading is present once "Eatery"
            // is.
            assertTrue(app.texts().toString(), app.texts().contains("Where to stay"));
            app.tap("Accommodation");
            app.reach("B&B Il Glicine");
            List<String> shown = app.texts();
            assertTrue(shown.toString(), shown.contains("Albergo Bellavista"));
            // The library is a point of the town, but not an accommodation, so this section must
            // not list it.
            assertFalse(shown.toString(), shown.contains("Biblioteca civica"));
        } finally {
            app.stop();
        }
    }
}
