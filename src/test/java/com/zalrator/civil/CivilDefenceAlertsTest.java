package com.zalrator.civil;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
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
            CivilTestSupport.openFromMenu(app, "Tab alert level");
            List<String> texts = app.texts();
            assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("6:00") && t.endsWith("Gialla - ordinaria criticità")));
            assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("14:00") && t.endsWith("Verde - nessuna allerta")));

            app.view("container").findViewById(R.id.detail).performClick();
            app.settle();
            texts = app.texts();
            assertTrue(texts.toString(), texts.contains("Gialla - ordinaria criticità"));
            assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Fenomeni localizzati")));
        } finally {
            app.stop();
        }
    }

    @Test
    public void regionalFormShowsTheBulletinLevelAndRisks() {
        AppDriver app = new AppDriver().startInTown("Pontevecchio sul Mincio");
        try {
            CivilTestSupport.openFromMenu(app, "Tab alert level");
            List<String> texts = app.texts();
            assertTrue(texts.toString(), texts.contains("Gialla"));
            assertTrue(texts.toString(), texts.contains("Bollettino di allerta - Lombardia - Zona IM-13 (Pianura centrale)"));
            for (String risk : new String[]{"Idraulico", "Temporali forti"}) {
                app.reach(risk);
                assertTrue(risk + " " + app.texts(), app.texts().stream().anyMatch(t -> t.contains(risk)));
            }

            app.current().findViewById(R.id.img_info_critical).performClick();
            app.settle();
            assertTrue(app.texts().toString(), app.texts().contains("Civil defence alerts for Pontevecchio sul Mincio"));
        } finally {
            app.stop();
        }
    }

    @Test
    public void newFormShowsTodaysRisksWithTheirLevels() {
        JsonObject town = CivilTestSupport.municipality("Pontevecchio sul Mincio");
        town.addProperty("civil_defence_type", "new");
        AppDriver app = new AppDriver().startInTown("Pontevecchio sul Mincio");
        try {
            CivilTestSupport.openFromMenu(app, "Tab alert level");
            for (String risk : new String[]{"Idraulico", "Temporali forti"}) {
                app.reach(risk);
                assertTrue(risk + " " + app.texts(), app.texts().stream().anyMatch(t -> t.contains(risk)));
            }
            // an entry of the day opens its risk's description
            app.tap("Gialla");
            assertTrue(app.texts().toString(), app.texts().contains("Innalzamento dei livelli del Mincio e dei canali di bonifica."));
            app.back();

            app.current().findViewById(R.id.img_info_critical).performClick();
            app.settle();
            assertTrue(app.texts().toString(), app.texts().contains("Civil defence alerts for Pontevecchio sul Mincio"));
        } finally {
            town.addProperty("civil_defence_type", "e015");
            app.stop();
        }
    }
}
