/*
 * Checks the report list of a seeded phone: each report's state, then cancelling an open report
 * and deleting a solved one. The state of a report is read from the text that follows its "Issue
 * #id" title. Setting deviceUDID before the list opens chooses whose reports are loaded. The
 * cancel and delete steps both go through a confirmation dialog and are confirmed with OK.
 */
package com.zalrator.issues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.Button;

import com.zalrator.AppDriver;
import com.zalrator.app.Oracle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A phone that sent reports before (seed-device-castelrovere in stubs/server/data.json): its list
 * with each report's state, cancelling the open one and deleting the one the town has solved.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueCancelDeleteTest {

    /**
     * This relies on the state label coming right after the title in texts(). If the title is
     * missing, indexOf gives -1, and -1 + 1 = 0 returns the first text on the screen instead.
     */
    private static String statusOf(List<String> texts, long id) {
        return texts.get(texts.indexOf("Issue #" + id) + 1);
    }

    @Test
    public void openReportIsCancelledAndSolvedOneDeleted() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            // The key has to be set before the list is tapped, because the list is loaded for this
            // device.
            Oracle.putKeyValue("deviceUDID", "seed-device-castelrovere");
            app.tap("Report an issue");
            List<String> texts = app.texts();
            assertEquals(texts.toString(), "Open", statusOf(texts, 13202));
            assertEquals("In progress", statusOf(texts, 13201));
            assertEquals("Solved", statusOf(texts, 13204));
            // Report 13203 belongs to another device, seed-device-altro, so this phone's list must
            // not show it.
            assertFalse(texts.toString(), texts.contains("Issue #13203"));

            // "img_trash in Issue #13202" means the trash icon in the row of report 13202.
            app.tap("img_trash in Issue #13202");
            // The dialog names the report with its Italian title, and the question depends on the
            // state: an open report asks to cancel.
            assertTrue(app.texts().toString(), app.texts().contains("Segnalazione #13202"));
            assertTrue(app.texts().toString(), app.texts().contains("Cancel this issue?"));
            // the dialog's buttons read on its white
            for (String label : List.of("Back", "OK"))
                assertNotEquals(label, Color.WHITE, ((Button) app.reach(label)).getCurrentTextColor());
            app.tap("OK");
            // A cancelled report stays in the list and changes only its state.
            assertEquals(app.texts().toString(), "Cancelled", statusOf(app.texts(), 13202));

            app.tap("img_trash in Issue #13204");
            // A solved report asks to delete instead.
            assertTrue(app.texts().toString(), app.texts().contains("Delete this issue?"));
            app.tap("OK");
            texts = app.texts();
            // Deleting removes the row, while report 13201 is still listed.
            assertFalse(texts.toString(), texts.contains("Issue #13204"));
            assertTrue(texts.toString(), texts.contains("Issue #13201"));
        } finally {
            app.stop();
        }
    }
}
