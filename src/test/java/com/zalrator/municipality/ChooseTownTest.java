/*
 * Starts with no town chosen, so the town list is the first screen. The tests drive its search,
 * the missing-town report and the loading of a disabled town. The report test counts the server
 * store's entries before and after, so exactly one new report is checked. The other two follow a
 * town from the list through the onboarding pager, which Back dismisses, to the main screen.
 */
package com.zalrator.municipality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A new user's list of towns (stubs/server/data.json): the search, a town loaded with its own
 * news, a town that is missing reported to the server, and a disabled town's dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseTownTest {

    /**
     * The list must filter while the query is typed. "zzz" hides the town, and the lower-case
     * "mincio" keeps only the town whose name holds "Mincio", so case is ignored.
     */
    @Test
    public void searchesTheListAndLoadsTheTownFound() {
        AppDriver app = new AppDriver().start();
        try {
            List<String> towns = app.texts();
            assertTrue(towns.toString(), towns.contains("Castelrovere (TO)") && towns.contains("Pontevecchio sul Mincio (MN)"));
            app.tap("Search");
            // "search_src_text" is the search field inside the search view, which is present once
            // the Search action is tapped.
            app.type("search_src_text", "zzz");
            assertFalse(app.texts().toString(), app.texts().contains("Pontevecchio sul Mincio (MN)"));
            app.type("search_src_text", "mincio");
            // the query reads on the bar
            assertNotEquals(((ColorDrawable) app.view("toolbar_actionbar").getBackground()).getColor(),
                    ((TextView) app.view("search_src_text")).getCurrentTextColor());
            // Both sides are checked: the match is shown and the other town is filtered out.
            List<String> found = app.texts();
            assertTrue(found.toString(), found.contains("Pontevecchio sul Mincio (MN)"));
            assertFalse(found.toString(), found.contains("Castelrovere (TO)"));

            // Choosing a town opens the onboarding pager first, and Back from it lands on that
            // town's dashboard.
            app.tap("Pontevecchio sul Mincio (MN)");
            app.waitForText("Your town in your pocket");
            assertEquals("PagerActivity", app.current().getClass().getSimpleName());
            app.back();
            List<String> dashboard = app.texts();
            assertTrue(dashboard.toString(), dashboard.contains("Pontevecchio sul Mincio Welcome"));
            assertTrue(dashboard.toString(), dashboard.contains("Mantova"));
        } finally {
            app.stop();
        }
    }

    @Test
    public void aMissingTownIsReportedToTheServer() {
        AppDriver app = new AppDriver().start();
        try {
            // The count is read first so the check is on one new entry, whatever earlier runs left
            // in the store.
            int before = AppDriver.stubServer().store().array("missing_municipalities").size();
            app.tap("Can't find your town?");
            // The name is typed with spaces around it. The newest stored report must hold the name
            // in quotes with no spaces, so the input is trimmed before it is sent.
            app.type("", "  Borgo Franco  ");
            app.tap("Send");
            assertTrue(app.texts().toString(), app.texts().contains("[toast] Thanks, we will ask your town to join"));
            JsonArray reports = AppDriver.stubServer().store().array("missing_municipalities");
            assertEquals(before + 1, reports.size());
            // The newest report is the array's last element.
            assertTrue(reports.toString(), reports.get(reports.size() - 1).toString().contains("\"Borgo Franco\""));
        } finally {
            app.stop();
        }
    }

    @Test
    public void aDisabledTownLoadsWithItsDialog() {
        AppDriver app = new AppDriver().start();
        try {
            app.tap("Valfonda (BL)");
            app.waitForText("Your town in your pocket");
            // The dialog is the main screen's, under the onboarding.
            app.back();
            // waitForText returns the driver, so texts() chains on it once the dialog text shows.
            List<String> texts = app.waitForText("Valfonda is no longer in the app").texts();
            assertTrue(texts.toString(), texts.contains("Valfonda is no longer in the app"));
            assertTrue(texts.toString(), texts.contains("Valfonda has left the service: its news and pages are no longer kept up to date."));
            // it reads from the top: title, message, then its button
            int[] title = new int[2], message = new int[2], button = new int[2];
            app.reach("Valfonda is no longer in the app").getLocationOnScreen(title);
            app.reach("Valfonda has left the service: its news and pages are no longer kept up to date.").getLocationOnScreen(message);
            app.reach("Ok").getLocationOnScreen(button);
            // Screen y coordinates must increase from title to message to button, and all three
            // values are printed if they do not.
            assertTrue(title[1] + " " + message[1] + " " + button[1], title[1] < message[1] && message[1] < button[1]);
            app.tap("Ok");
            // Ok dismisses the dialog and leaves the town's main screen, which shows its province.
            assertEquals("NavigationActivity", app.current().getClass().getSimpleName());
            assertTrue(app.texts().toString(), app.texts().contains("Belluno"));
        } finally {
            app.stop();
        }
    }
}
