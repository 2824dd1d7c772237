/*
 * Opens two civil-defence entries from the menu. The information page's HTML body is read from its
 * web views, then the attachments tab lists two attachment titles. In the risks list, the first
 * and last of four risks are seen together, then the first opens with its section headings as text
 * and its paragraphs as web-view data.
 */
package com.zalrator.civil;

import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The civil-defence information page with its attachments, the risks and a risk's detail with its accents. */
@RunWith(RobolectricTestRunner.class)
public class InformationAndRisksTest {

    @Test
    public void informationPageShowsItsTextAndAttachments() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            CivilTestSupport.openFromMenu(app, "Information");
            List<String> pages = CivilTestSupport.webPages(app.screen());
            assertTrue(pages.toString(), pages.stream().anyMatch(p -> p.contains("<h2>Piano comunale di protezione civile</h2>")));
            // The attachments appear as text views once this tab is shown. One of them shares its
            // title with the page's heading, which was checked above in the web data rather than
            // as text.
            app.tap("ATTACHMENTS");
            List<String> texts = app.texts();
            assertTrue(texts.toString(), texts.contains("Piano comunale di protezione civile"));
            assertTrue(texts.toString(), texts.contains("Mappa delle aree di emergenza"));
        } finally {
            app.stop();
        }
    }

    @Test
    public void risksAreListedAndOneOpensWithItsParagraphs() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            CivilTestSupport.openFromMenu(app, "Are you ready?");
            // the first and the last of the four risks on one screen
            List<String> texts = app.waitForText("Rischio idrogeologico e idraulico").seenTexts();
            assertTrue(texts.toString(), texts.contains("Rischio idrogeologico e idraulico") && texts.contains("Rischio sismico"));
            app.tap("Rischio idrogeologico e idraulico");
            texts = app.texts();
            // Accents come through as the town's server sends them (no charset named).
            assertTrue(texts.toString(), texts.contains("Che cos'è"));
            assertTrue(texts.toString(), texts.contains("Durante"));
            List<String> pages = CivilTestSupport.webPages(app.screen());
            // The paragraph text is found in the web-view data, while the headings above were
            // plain texts, so the two are read by different means.
            assertTrue(pages.toString(), pages.stream().anyMatch(p -> p.contains("finché le autorità")));
        } finally {
            app.stop();
        }
    }
}
