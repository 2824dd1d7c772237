package com.zalrator.issues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.Button;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A new user of Castelrovere sends two reports (a group, then its category, with the category's
 * custom fields from stubs/server/data.json), and the list of the phone's reports shows both.
 */
@RunWith(RobolectricTestRunner.class)
public class NewIssueTest {

    /** Opens the new-report pages from the list of reports and picks the group and category. */
    static void startReport(AppDriver app, String group, String category) {
        app.tap("New issue");
        app.tap("Avanti");
        app.drawFrames();
        app.tap(group);
        next(app);
        app.tap(category);
        next(app);
    }

    /** From the data page: contact, map, photos, consent and sending. */
    static void finishReport(AppDriver app) {
        next(app);
        next(app);
        // the photo step's buttons read on the white page
        for (String label : List.of("Allow", "Take a photo"))
            assertNotEquals(label, Color.WHITE, ((Button) app.reach(label)).getCurrentTextColor());
        next(app);
        app.tap("I agree to the processing of my personal data");
        next(app);
        assertTrue(app.texts().toString(), app.texts().contains("Issue sent"));
        app.tap("OK");
    }

    /** The Next button, once the last tap is a second old; the page turns as it is drawn. */
    static void next(AppDriver app) {
        app.pause(1000);
        app.tap("Next");
        app.drawFrames();
    }

    static void typeContact(AppDriver app) {
        app.type("name", "Anna");
        app.type("surname", "Bianchi");
        app.type("email", "anna.bianchi@example.org");
        app.type("phone", "333 1112222");
    }

    @Test
    public void twoReportsAreSentAndListed() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.tap("Report an issue");
            assertTrue(app.texts().toString(), app.texts().contains("You have not sent any issue yet."));

            startReport(app, "Strade e viabilità", "Buche e dissesti stradali");
            List<String> page = app.texts();
            assertTrue(page.toString(), page.contains("Campi extra"));
            app.type("message", "Buca larga davanti alla scuola");
            typeContact(app);
            // The required custom field left empty: the page stays and the field says so.
            next(app);
            assertEquals("Questo campo è obbligatorio", app.fieldError("Numero civico più vicino *"));
            app.type("Numero civico più vicino *", "8");
            app.type("Dimensione della buca (cm)", "30");
            finishReport(app);

            startReport(app, "Ambiente e decoro", "Rifiuti abbandonati");
            app.type("message", "Divano abbandonato accanto ai cassonetti");
            finishReport(app);

            List<String> texts = app.texts();
            assertTrue(texts.toString(), texts.contains("Buca larga davanti alla scuola"));
            assertTrue(texts.toString(), texts.contains("Divano abbandonato accanto ai cassonetti"));
            assertFalse(texts.toString(), texts.contains("You have not sent any issue yet."));
        } finally {
            app.stop();
        }
    }

    /** Back from the data page to the groups, then Next again: the report goes out in that group. */
    @Test
    public void backToTheGroupsThenNextGoesOn() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.tap("Report an issue");
            app.tap("New issue");
            app.tap("Avanti");
            app.drawFrames();
            app.tap("Altro");
            next(app);
            app.pause(1000);
            app.tap("Back");
            app.drawFrames();
            next(app);
            app.type("message", "Panchina rotta nel parco");
            typeContact(app);
            finishReport(app);
            assertTrue(app.texts().toString(), app.texts().contains("Panchina rotta nel parco"));
        } finally {
            app.stop();
        }
    }
}
