/*
 * Opens the alert-level screen from the menus of three towns. Each town is set up so the app shows
 * a different form: hourly levels for today and tomorrow, a regional bulletin with its risks, or a
 * list of the day's risks. Each test starts the app in its town through AppDriver, calls reach on
 * rows further down before checking the screen's texts, and taps texts or view ids. The driver is
 * stopped in finally, so a failing assertion still ends the app.
 */
package com.zalrator.civil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalrator.AppDriver;
import com.zalrator.municipium.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The alert level in the three forms that the town's civil-defence type picks, with its dialog. */
@RunWith(RobolectricTestRunner.class)
public class CivilDefenceAlertsTest {

    @Test
    public void levelFormShowsTheDaysAlertsAndTheLevelsDialog() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            CivilTestSupport.openFromMenu(app, "Alert level");
            List<String> texts = app.texts();
            // One line must both contain the 6:00 time and end with the level, so a time and a
            // level on separate lines would not pass.
            assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("6:00") && t.endsWith("Gialla - ordinaria criticità")));
            // tomorrow's alert from midnight (00:00+01:00, the phone's zone) stands under tomorrow
            int tomorrow = texts.indexOf(texts.stream().filter(t -> t.startsWith("Tomorrow")).findFirst().orElse(null));
            // Only the first From line after the Tomorrow heading counts, so a From 0:00 line
            // under today cannot satisfy it; with none found, the empty default fails startsWith.
            assertTrue(texts.toString(), tomorrow > 0 && texts.subList(tomorrow, texts.size()).stream()
                    .filter(t -> t.startsWith("From")).findFirst().orElse("").startsWith("From 0:00 to 12:00"));
            // A second line pairs 14:00 with another level, so the form must show more than one
            // slot of the day.
            assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("14:00") && t.endsWith("Verde - nessuna allerta")));

            // the last of the town's ten alerts is reached below the back arrow, its level's colour beside it
            View last = app.reach("Rossa - elevata criticità");
            // The colour is looked up in the parent of the level's text, so it must sit in the
            // same row layout as that text.
            TextView colour = ((View) last.getParent()).findViewById(R.id.alert_color);
            assertFalse(colour.getText().toString().trim().isEmpty());
            // The colour is carried by the text colour of a non-blank label, so it is checked
            // through getCurrentTextColor and not through a background.
            assertEquals(Color.parseColor("#E53935"), colour.getCurrentTextColor());
            int[] arrow = new int[2], row = new int[2];
            app.view("image_arrow_back").getLocationOnScreen(arrow);
            last.getLocationOnScreen(row);
            // Screen y grows downward, so arrow[1] < row[1] means the last row lies lower on
            // screen than the back arrow.
            assertTrue(arrow[1] + " " + row[1], arrow[1] < row[1]);

            // Tapping a level opens its dialog, which shows the level's name and a text starting
            // with the description of its phenomena.
            app.tap("Rossa - elevata criticità");
            texts = app.texts();
            assertTrue(texts.toString(), texts.contains("Rossa - elevata criticità"));
            assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Fenomeni intensi")));
        } finally {
            app.stop();
        }
    }

    @Test
    public void regionalFormShowsTheBulletinLevelAndRisks() {
        AppDriver app = new AppDriver().startInTown("Pontevecchio sul Mincio");
        try {
            CivilTestSupport.openFromMenu(app, "Alert level");
            List<String> texts = app.texts();
            assertTrue(texts.toString(), texts.contains("Gialla"));
            assertTrue(texts.toString(), texts.contains("Bollettino di allerta - Lombardia - Zona IM-13 (Pianura centrale)"));
            // Each risk is reached first and then matched with contains, because its line may hold
            // more than the risk's name.
            for (String risk : new String[]{"Idraulico", "Temporali forti"}) {
                app.reach(risk);
                assertTrue(risk + " " + app.texts(), app.texts().stream().anyMatch(t -> t.contains(risk)));
            }

            // tap also takes a view id, here the info icon; the page it opens names the town.
            app.tap("img_info_critical");
            assertTrue(app.texts().toString(), app.texts().contains("Civil defence alerts for Pontevecchio sul Mincio"));
        } finally {
            app.stop();
        }
    }

    /** Valfonda's civil-defence type is "new": its menu's alert level opens the new form. */
    @Test
    public void newFormShowsTodaysRisksWithTheirLevels() {
        AppDriver app = new AppDriver().startInTown("Valfonda (BL)");
        try {
            app.tap("OK"); // the town's "no longer in the app" dialog
            CivilTestSupport.openFromMenu(app, "Alert level");
            // Tells the new form apart by the fragment in frame_container_view; the cast expects
            // the current activity to be a FragmentActivity.
            assertEquals("ListNewAlertsFragment", ((FragmentActivity) app.current()).getSupportFragmentManager()
                    .findFragmentById(R.id.frame_container_view).getClass().getSimpleName());
            for (String risk : new String[]{"Neve", "Valanghe"}) {
                app.reach(risk);
                assertTrue(risk + " " + app.texts(), app.texts().stream().anyMatch(t -> t.contains(risk)));
            }
            // an entry of the day opens its risk's description
            app.tap("Arancione");
            assertTrue(app.texts().toString(), app.texts().contains("Nevicate abbondanti oltre i 600 metri con accumuli rilevanti."));
            // Returns from the risk's description to the list, where the info icon is tapped next.
            app.back();

            app.tap("img_info_critical");
            assertTrue(app.texts().toString(), app.texts().contains("Civil defence alerts for Valfonda"));
        } finally {
            app.stop();
        }
    }
}
