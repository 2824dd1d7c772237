package com.zalrator.garbage;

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
            // Castelrovere's menu: garbage_collections, garbage_categories, recycling_areas, calendars;
            // the list scrolled as a finger does, each tab stands after the one before
            List<String> tabs = Arrays.asList("Bulky waste", "Sorting guide", "Recycling centres", "Collection calendar");
            for (int i = 1; i < tabs.size(); i++) {
                app.reach(tabs.get(i - 1));
                app.reach(tabs.get(i));
                List<String> texts = app.seenTexts();
                int before = texts.indexOf(tabs.get(i - 1)), tab = texts.indexOf(tabs.get(i));
                assertTrue(texts.toString(), before >= 0 && before < tab && tab < texts.indexOf("Waste collection"));
            }

            app.tap("Recycling centres");
            assertTrue(app.texts().toString(), app.texts().contains("Isola ecologica di frazione"));
        } finally {
            app.stop();
        }
    }
}
