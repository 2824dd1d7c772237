package com.zalrator.point_of_interests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** Native graphics measure the texts as a phone does (a long address beside its action). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PointOfInterestDetailTest {

    /** A point's detail: its contacts, hours and category from the server, and directions to it. */
    @Test
    public void detailWithContactsAndDirections() {
        AppDriver app = new AppDriver().startInTown("Castelrovere").awaitMainScreen();
        try {
            app.tap("Services");
            app.tap("Points of interest");
            app.reach("Municipio");
            app.tap("Municipio");
            app.reach("011 202807");
            List<String> shown = app.texts();
            assertTrue(shown.toString(), shown.contains("info.1401@castelrovere.example"));
            assertTrue(shown.toString(), shown.contains("Lun-Ven 9:00-12:30"));
            assertTrue(shown.toString(), shown.contains("Uffici pubblici"));
            // no fax, no social links: their rows stay hidden
            assertFalse(shown.toString(), shown.contains("TripAdvisor"));
            // the address wraps in the room left: its "Apri" stays whole on the screen; the number stands apart from "Call"
            assertTrue(edges(app.view("open_browser"))[1] <= app.screen().getWidth());
            assertTrue(edges(app.view("phone"))[1] <= edges(app.view("phone_call"))[0]);
            app.tap("Apri");
            assertEquals("https://www.castelrovere.example/luoghi/1401", app.handedOut().get(0).getDataString());

            app.tap("Indicazioni stradali");
            shown = app.texts();
            assertTrue(shown.toString(), shown.contains("Directions"));
            assertTrue(shown.toString(), shown.contains("Show on map"));
        } finally {
            app.stop();
        }
    }

    /** The emergency room's detail: the queue by colour code and the waiting times. */
    @Test
    public void hospitalDetail() {
        AppDriver app = new AppDriver().startInTown("Castelrovere").awaitMainScreen();
        try {
            app.tap("Services");
            app.tap("Points of interest");
            app.reach("Pronto soccorso dell'ospedale civile");
            app.tap("Pronto soccorso dell'ospedale civile");
            app.reach("011 9090118");
            List<String> shown = app.texts();
            assertTrue(shown.toString(), shown.contains("Corso Canavese, 40, 10070 Castelrovere"));
            assertTrue(shown.toString(), shown.contains("2 Photo"));
            // waiting people by colour code, two digits; the waiting time of yellow (-1) and green
            assertTrue(shown.toString(), shown.containsAll(List.of("00", "03", "12", "01")));
            assertTrue(shown.toString(), shown.contains("Estimated wait: 0 min"));
            assertTrue(shown.toString(), shown.contains("Estimated wait: 25 min"));
            assertEquals(1, ((TextView) app.view("txt_open_website")).getLineCount()); // "Website" reads as a word
            // each count and time on its triage colour, the four colours apart
            List<Integer> colours = new ArrayList<>();
            for (String id : List.of("n_person_red", "n_person_yellow", "n_time_yellow", "n_person_green", "n_time_green", "n_person_white"))
                colours.add(((ColorDrawable) app.view(id).getBackground()).getColor());
            assertEquals(colours.get(1), colours.get(2));
            assertEquals(colours.get(3), colours.get(4));
            assertEquals(4, new HashSet<>(colours).size());
        } finally {
            app.stop();
        }
    }

    /** The view's left and right edges on the screen. */
    private static int[] edges(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new int[] {at[0], at[0] + view.getWidth()};
    }
}
