package com.zalrator.garbage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GarbageDashboardTest {

    /** The waste card opens the dashboard with one tab per waste service of the town's menu, in its order. */
    @Test
    public void dashboardListsTheTownsWasteServices() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.tap("Waste and recycling");
            List<String> texts = app.texts();
            int from = texts.indexOf("Waste collection");
            assertTrue(texts.toString(), from > 0);
            // Castelrovere's menu: garbage_collections, garbage_categories, recycling_areas, calendars
            assertEquals(Arrays.asList("Bulky waste", "Sorting guide",
                            "Recycling centres", "Collection calendar"),
                    texts.subList(texts.indexOf("Bulky waste"), from).stream().distinct()
                            .collect(java.util.stream.Collectors.toList()));

            app.tap("Recycling centres");
            assertTrue(app.texts().toString(), app.texts().contains("Isola ecologica di frazione"));
        } finally {
            app.stop();
        }
    }
}
