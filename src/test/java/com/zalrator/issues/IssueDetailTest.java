package com.zalrator.issues;

import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A report sent by the phone, opened from the list: its category, custom fields and message as the
 * server keeps them; then a note added to it.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueDetailTest {

    @Test
    public void detailShowsTheReportAndTakesANote() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.tap("Issue service title");
            NewIssueTest.startReport(app, "Strade e viabilità", "Buche e dissesti stradali");
            app.type("message", "Buca larga davanti alla scuola");
            NewIssueTest.typeContact(app);
            app.type("Numero civico più vicino *", "8");
            app.type("Dimensione della buca (cm)", "30");
            NewIssueTest.finishReport(app);

            app.tap("Buca larga davanti alla scuola");
            List<String> texts = app.texts();
            assertTrue(texts.toString(), texts.contains("Buche e dissesti stradali"));
            assertTrue(texts.toString(), texts.contains("Dimensione della buca (cm): 30\nNumero civico più vicino: 8"));

            app.tap("Add a note");
            app.type("message", "Si è allargata dopo la pioggia");
            app.tap("Send");
            assertTrue(app.texts().toString(), app.texts().contains("Commento inviato!"));
            app.back();
            texts = app.texts();
            assertTrue(texts.toString(), texts.contains("<p>Si è allargata dopo la pioggia</p>"));
        } finally {
            app.stop();
        }
    }
}
