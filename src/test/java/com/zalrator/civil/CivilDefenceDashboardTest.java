/*
 * Opens the civil-defence card of Pontevecchio sul Mincio, checks its menu rows and two of the
 * pages they open, and in the last test blanks the town's deaf-emergency text to see that row drop
 * out. That change is made in place on the town's stub data before the app starts, so the app
 * reads the altered town. The old value is put back in finally.
 */
package com.zalrator.civil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The civil-defence dashboard (the town's dashboard card) with the rows of the town's menu, and
 * the emergency page for deaf people that it lists when the town has one.
 */
@RunWith(RobolectricTestRunner.class)
public class CivilDefenceDashboardTest {

    @Test
    public void dashboardListsTheTownsCivilDefenceMenuAndOpensATab() {
        AppDriver app = new AppDriver().startInTown("Pontevecchio sul Mincio");
        try {
            app.tap("Civil protection");
            for (String row : new String[]{"Alert levels", "Emergency numbers", "Critical news",
                    "Are you ready?", "Information", "Emergenza sordi"}) {
                app.reach(row);
                assertTrue(row + " " + app.texts(), app.texts().contains(row));
            }
            // Emergency numbers is reached again because the loop went on to rows further down the
            // list.
            app.reach("Emergency numbers");
            app.tap("Emergency numbers");
            List<String> texts = app.texts();
            assertTrue(texts.toString(), texts.contains("Numero unico di emergenza"));
            assertTrue(texts.toString(), texts.contains("Protezione civile comunale - reperibilità"));
        } finally {
            app.stop();
        }
    }

    @Test
    public void deafEmergencyPageShowsTheTownsText() {
        AppDriver app = new AppDriver().startInTown("Pontevecchio sul Mincio");
        try {
            app.tap("Civil protection");
            app.reach("Emergenza sordi");
            app.tap("Emergenza sordi");
            // Reads the deaf-emergency content from the screen's web pages; the phone number and
            // the flag name must appear in the same page.
            List<String> pages = CivilTestSupport.webPages(app.screen());
            assertTrue(pages.toString(), pages.stream().anyMatch(p -> p.contains("339 000 1122") && p.contains("Flag Mii")));
        } finally {
            app.stop();
        }
    }

    @Test
    public void townWithoutADeafEmergencyTextListsNoSuchRow() {
        JsonObject town = CivilTestSupport.municipality("Pontevecchio sul Mincio");
        // Kept so that finally can restore the town, since the object is changed in place.
        JsonElement text = town.get("emergenza_sordi");
        // A single space stands for a town with no text, and the row is expected to vanish for it.
        town.addProperty("emergenza_sordi", " ");
        AppDriver app = new AppDriver().startInTown("Pontevecchio sul Mincio");
        try {
            app.tap("Civil protection");
            app.reach("Information");
            RecyclerView rows = (RecyclerView) app.view("recycler_dms");
            // Five rows: the six menu rows of the first test, less Emergenza sordi.
            assertEquals(5, rows.getAdapter().getItemCount());
            // Scrolls to index 4, the last row, and settles, so every row has been shown before
            // its absence is checked.
            rows.scrollToPosition(4);
            app.settle();
            assertFalse(app.texts().toString(), app.texts().contains("Emergenza sordi"));
        } finally {
            // Restored before the driver stops, so the change never outlasts this test.
            town.add("emergenza_sordi", text);
            app.stop();
        }
    }
}
