package com.zalrator.issues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;
import com.zalrator.app.Oracle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Notes are taken only on reports still open: a report the town has solved shows the town's notes
 * but offers no "Add a note". The phone is the one that sent report 13203 (seed-device-altro in
 * stubs/server/data.json).
 */
@RunWith(RobolectricTestRunner.class)
public class IssueNoteRulesTest {

    @Test
    public void solvedReportShowsTheTownsNotesButTakesNoMore() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            Oracle.putKeyValue("deviceUDID", "seed-device-altro");
            app.tap("Report an issue");
            List<String> texts = app.texts();
            assertEquals(texts.toString(), "Solved", texts.get(texts.indexOf("Issue #13203") + 1));
            assertFalse(texts.toString(), texts.contains("Issue #13201"));
            app.tap("Sacchi di rifiuti abbandonati vicino alla campana del vetro.");
            texts = app.texts();
            assertTrue(texts.toString(), texts.contains("Rifiuti abbandonati"));
            assertTrue(texts.toString(), texts.contains("<p>I rifiuti sono stati rimossi dal servizio di igiene urbana.</p>"));
            assertFalse(texts.toString(), texts.contains("Add a note"));
        } finally {
            app.stop();
        }
    }
}
