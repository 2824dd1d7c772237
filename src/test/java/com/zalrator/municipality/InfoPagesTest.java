/*
 * Walks the town's info pages from the Services menu: the top-level list, a page with a sub-page
 * and a gallery, and a page without pictures. Each test starts in the same town and stops the
 * driver in a finally block.
 */
package com.zalrator.municipality;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The town's info pages (data.json "pages"): the top-level list, a page with its sub-page and its two images. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    @Test
    public void infoListOpensAPageWithItsSubPageAndImages() {
        AppDriver app = new AppDriver().startInTown("Castelrovere").awaitMainScreen();
        try {
            app.tap("Services");
            app.tap("Town info");
            List<String> list = app.texts();
            assertTrue(list.toString(), list.contains("Il Comune") && list.contains("Uffici e orari"));
            // "Storia" is a sub-page, so it must be absent from the top-level list and appear only
            // once "Il Comune" is open.
            assertFalse(list.toString(), list.contains("Storia"));
            assertTrue(list.toString(), list.contains("8420"));

            app.tap("Il Comune");
            List<String> page = app.texts();
            assertTrue(page.toString(), page.contains("Storia"));
            assertTrue(page.toString(), page.contains("2"));
            // The gallery opens on the first of the page's two images, labelled "1 / 2".
            app.tap("gallery_action");
            assertTrue(app.texts().toString(), app.texts().contains("1 / 2"));
        } finally {
            app.stop();
        }
    }

    /** A page without pictures (Uffici e orari): a tap on its header picture leaves the page shown. */
    @Test
    public void aPageWithoutPicturesStaysOnAHeaderTap() {
        AppDriver app = new AppDriver().startInTown("Castelrovere").awaitMainScreen();
        try {
            app.tap("Services");
            app.tap("Town info");
            app.tap("Uffici e orari");
            // The page has no pictures, so the header tap must not open anything. The office-hours
            // text still being on screen shows the page stayed.
            app.tap("image");
            assertTrue(app.texts().toString(), app.texts().contains("Municipio, Piazza del Castello 1. Anagrafe: lunedì-venerdì 9-12, giovedì anche 15-17."));
        } finally {
            app.stop();
        }
    }
}
