/*
 * Sends a report with two gallery photos, opens it from the list and checks what the server gives
 * back: the category, the custom fields, the message and the photo count. It then adds a note and
 * expects it in the detail. The photo permission is granted before the app starts, so the photo
 * step can read the gallery. The page steps come from NewIssueTest.
 */
package com.zalrator.issues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A report sent by the phone with the two photos of its gallery, opened from the list: its category,
 * custom fields, message and photos as the server keeps them; then a note added to it.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueDetailTest {

    @Test
    public void detailShowsTheReportWithItsPhotosAndTakesANote() {
        // The permission is granted before startInTown so it is already there when the photo step
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.tap("Report an issue");
            NewIssueTest.startReport(app, "Strade e viabilità", "Buche e dissesti stradali");
            app.type("message", "Buca larga davanti alla scuola");
            NewIssueTest.typeContact(app);
            app.type("Numero civico più vicino *", "8");
            app.type("Dimensione della buca (cm)", "30");
            // The first Next leaves the data page, and the second passes the map, as in
            // finishReport.
            NewIssueTest.next(app);
            NewIssueTest.next(app);
            // Children 0 and 1 of gridView are the gallery's two photos, and both are selected.
            app.tap(((AdapterView<?>) app.view("gridView")).getChildAt(0));
            app.tap(((AdapterView<?>) app.view("gridView")).getChildAt(1));
            NewIssueTest.next(app);
            app.tap("I agree to the processing of my personal data");
            NewIssueTest.next(app);
            // OK closes the "Issue sent" message and returns to the list.
            app.tap("OK");

            // The report is opened through its message text in the list.
            app.tap("Buca larga davanti alla scuola");
            List<String> texts = app.texts();
            assertTrue(texts.toString(), texts.contains("Buche e dissesti stradali"));
            // The custom fields show their labels without the required-field asterisk, joined by a
            // line break, with Dimensione before Numero, which is the opposite of the order they
            // were typed.
            assertTrue(texts.toString(), texts.contains("Dimensione della buca (cm): 30\nNumero civico più vicino: 8"));
            // The first photo_numbers view must show 2, one for each selected photo.
            assertEquals("2", ((TextView) app.views("photo_numbers").get(0)).getText().toString());

            app.tap("Add a note");
            app.type("message", "Si è allargata dopo la pioggia");
            app.tap("Send");
            // "Commento inviato!" confirms that the note was sent.
            assertTrue(app.texts().toString(), app.texts().contains("Commento inviato!"));
            app.back();
            texts = app.texts();
            // Back on the detail, the note is listed as an HTML paragraph.
            assertTrue(texts.toString(), texts.contains("<p>Si è allargata dopo la pioggia</p>"));
        } finally {
            app.stop();
        }
    }
}
