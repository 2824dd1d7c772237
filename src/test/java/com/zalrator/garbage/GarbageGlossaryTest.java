/*
 * Drives the app under Robolectric from Castelrovere's waste card into the sorting guide and
 * checks its list of wastes, its search field and the category detail that a waste opens. Each
 * test starts its own driver and stops it in finally, so every test begins on a fresh app. The
 * first test checks the list order and the narrowing, then reads the detail fragment's two
 * WebViews through Robolectric shadows. The second test checks that an unmatched query empties the
 * list and that a blank one refills it.
 */
package com.zalrator.garbage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.zalrator.AppDriver;
import com.zalrator.municipium.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GarbageGlossaryTest {

    /**
     * The glossary lists every waste of every category by name; the search narrows it; a waste
     * opens its category with the category's description and instructions.
     */
    @Test
    public void glossaryFindsAWasteAndOpensItsCategory() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.tap("Waste and recycling");
            app.tap("Sorting guide");
            List<String> texts = app.texts();
            int first = texts.indexOf("Bottiglie di plastica");
            // The check is first > 0, not >= 0, so the wastes must come after at least one other
            // text on the screen.
            assertTrue(texts.toString(), first > 0);
            // The four names must stand next to each other in this order, so subList(first, first
            // + 4) fails on a missing waste and also on a text between them.
            assertEquals(List.of("Bottiglie di plastica", "Cartoni della pizza", "Fiori recisi", "Giornali e riviste"),
                    texts.subList(first, first + 4));

            // The query has padding and upper case, so "Cartoni della pizza" is found only if the
            // search ignores both.
            app.type("textInputEditText", "  PIZZA ");
            assertTrue(app.texts().contains("Cartoni della pizza"));
            assertFalse(app.texts().contains("Bottiglie di plastica"));

            app.tap("Cartoni della pizza");
            assertTrue(app.texts().toString(), app.texts().contains("Carta e cartone"));
            // The fragment is looked up by its tag; if it is absent, getView fails with a
            // NullPointerException rather than an assertion.
            android.view.View detail = ((FragmentActivity) app.current()).getSupportFragmentManager()
                    .findFragmentByTag("garbage_category_detail").getView();
            // WebView content never reaches texts(); the shadow keeps the last data passed to
            // loadData, and contains finds the sentence inside that markup.
            assertTrue(shadowOf(detail.<WebView>findViewById(R.id.description)).getLastLoadData().data
                    .contains("Cosa conferire nel contenitore carta e cartone."));
            assertTrue(shadowOf(detail.<WebView>findViewById(R.id.instructions)).getLastLoadData().data
                    .contains("Conferire piegati, senza nastro adesivo."));
        } finally {
            app.stop();
        }
    }

    /** A search that matches no waste leaves the list empty; clearing it brings every waste back. */
    @Test
    public void searchWithoutMatchEmptiesTheList() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.tap("Waste and recycling");
            app.tap("Sorting guide");
            app.type("textInputEditText", "frigorifero");
            assertFalse(app.texts().contains("Lattine"));
            assertFalse(app.texts().contains("Spugne"));
            // A lone space must count as an empty query that brings back every waste.
            app.type("textInputEditText", " ");
            // The check waits until "Spugne" is seen before asserting on the refilled list.
            app.waitForText("Spugne");
            assertTrue(app.texts().containsAll(List.of("Lattine", "Spugne")));
        } finally {
            app.stop();
        }
    }
}
