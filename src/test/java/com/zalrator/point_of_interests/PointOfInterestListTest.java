package com.zalrator.point_of_interests;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;
import com.zalrator.Pois2.Data.CategoryPoiViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PointOfInterestListTest {

    /**
     * The menu's points: the town's points in order of name with their addresses; the filter lists
     * the categories with their counts, and ticking one leaves only its points.
     */
    @Test
    public void listFilteredByCategory() {
        AppDriver app = new AppDriver().startInTown("Castelrovere").awaitMainScreen();
        try {
            app.tap("Services");
            app.tap("Points of interest");
            app.reach("Albergo Bellavista");
            List<String> shown = app.texts();
            assertTrue(shown.toString(), shown.contains("Via Panoramica, 8, 10070 Castelrovere"));
            assertTrue(shown.toString(), shown.contains("B&B Il Glicine"));

            app.tap("Filtra");
            app.reach("Alloggi (2)");
            app.reach("Uffici pubblici (2)");
            app.tap("chk_category in Uffici pubblici (2)");
            app.tap("Applica");
            app.reach("Biblioteca civica");
            shown = app.texts();
            assertTrue(shown.toString(), shown.contains("Municipio"));
            assertFalse(shown.toString(), shown.contains("Albergo Bellavista"));
        } finally {
            // the ticked categories live in a static list; later tests start without them
            CategoryPoiViewModel.getfiltered().clear();
            app.stop();
        }
    }
}
