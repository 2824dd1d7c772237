package com.zalrator.issues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The data page of a new report: the message is required only where the category says so
 * (mandatory_message in stubs/server/data.json), and the e-mail must look like one.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueDataRulesTest {

    private static final String PHOTOS = "Allow access to your photos to attach them to the issue.";

    @Test
    public void messageIsRequiredByTheCategoryAndEmailMustBeValid() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.tap("Report an issue");
            NewIssueTest.startReport(app, "Strade e viabilità", "Buche e dissesti stradali");
            NewIssueTest.next(app);
            assertEquals("Messaggio obbligatorio", app.fieldError("message"));

            app.type("message", "Tombino rotto");
            assertNull(app.fieldError("message")); // typed into, the field's error goes
            NewIssueTest.typeContact(app);
            app.type("email", "anna.example.org");
            NewIssueTest.next(app);
            assertEquals("Inserisci un indirizzo email valido", app.fieldError("email"));
            assertFalse(app.texts().contains(PHOTOS));

            // Street lighting does not ask for a message: with a valid e-mail the page moves on.
            app.pause(1000);
            app.tap("Back");
            app.drawFrames();
            app.tap("Illuminazione pubblica");
            NewIssueTest.next(app);
            app.type("message", "");
            app.type("email", "anna.bianchi@example.org");
            NewIssueTest.next(app);
            assertTrue(app.texts().toString(), app.texts().contains(PHOTOS));
        } finally {
            app.stop();
        }
    }
}
