/*
 * Opens the critical news from the civil-defence menu and checks that two news titles are seen. It
 * then opens one and looks for its body in the data given to the detail's web views, and for its
 * date among the shown texts.
 */
package com.zalrator.civil;

import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;

import org.junit.Test;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The critical news: the news of the town's civil-defence categories, and one's detail. */
@RunWith(RobolectricTestRunner.class)
public class CriticalNewsTest {

    @Test
    public void criticalNewsListsTheCivilDefenceNewsAndOpensOne() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            CivilTestSupport.openFromMenu(app, "Critical news");
            // both rows on one screen
            List<String> seen = app.waitForText("Allerta gialla per neve e ghiaccio").seenTexts();
            assertTrue(seen.toString(), seen.contains("Allerta gialla per neve e ghiaccio") && seen.contains("Vento forte: chiusura dei parchi pubblici"));
            app.tap("Allerta gialla per neve e ghiaccio");
            // The news body is loaded as HTML into a web view, so it is searched for in the loaded
            // data rather than among the text views.
            List<String> pages = CivilTestSupport.webPages(app.screen());
            assertTrue(pages.toString(), pages.stream().anyMatch(p -> p.contains("allerta gialla per le prossime 36 ore")));
            assertTrue(app.texts().toString(), app.texts().contains("15 dicembre 2026"));
        } finally {
            app.stop();
        }
    }
}
