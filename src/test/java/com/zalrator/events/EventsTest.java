/*
 * Drives the town's events section without signing in and locates fragments through the activity's
 * support fragment manager. addToCalendar compares the handed-out count before and after the tap,
 * so each test reads exactly the intent that the calendar button produced. day turns that intent's
 * millisecond extras into local dates.
 */
package com.zalrator.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalrator.AppDriver;
import com.zalrator.municipium.R;
import com.zalrator.news.NewsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The town's events (stubs/server/data.json): the list of the coming events with their dates and
 * categories, an event's detail with its images' slideshow, and adding it to the device calendar.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    @Test
    public void eventsListOpensADetailWithSlideshowAndAddsItToTheCalendar() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.tap(app.current().getString(R.string.events));
            // The fragment is identified by its simple class name, so renaming the class breaks
            // this check.
            assertEquals("EventsFragment", top(app).getClass().getSimpleName());
            app.waitForText("Sagra della Castagna");
            List<String> texts = app.texts();
            // The coming events by start date; the exhibition of September 2026 is over.
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("7 settembre 2027", "Sport", "Corsa podistica di San Grato")));
            assertFalse(texts.toString(), texts.contains("Mostra fotografica \"Il paese di ieri\""));
            View event = NewsTest.rowAt(app, "recycler_news", 2);
            // The row's texts are captured before the tap, since afterwards the screen shows the
            // detail instead.
            List<String> row = app.texts(event);
            app.tap(event);
            // A row shows its date, its categories joined by a bullet, then its title.
            assertTrue(row.toString(), row.containsAll(Arrays.asList("9 ottobre 2027", "Enogastronomia • Cultura", "Sagra della Castagna")));
            app.waitForText("Degustazioni a pagamento");
            assertEquals("EventDetailFragment", top(app).getClass().getSimpleName());
            assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Piazza del Castello, Castelrovere", "Degustazioni a pagamento")));

            app.tap("gallery_action");
            // The counter 1 / 2 shows the first of the slideshow's two images.
            assertTrue(app.texts().toString(), app.texts().contains("1 / 2"));
            // Back closes the slideshow and returns to the detail where the calendar button is.
            app.back();

            Intent calendar = addToCalendar(app);
            assertEquals(Intent.ACTION_EDIT, calendar.getAction());
            assertEquals("Sagra della Castagna", calendar.getStringExtra("title"));
            assertEquals("Piazza del Castello, Castelrovere", calendar.getStringExtra("eventLocation"));
            // Times are compared as local dates through day, so a begin time at any hour of 9
            // October matches.
            assertEquals("2027-10-09", day(calendar.getLongExtra("beginTime", 0)));
            // The end is checked on 10 October, one day after the start.
            assertEquals("2027-10-10", day(calendar.getLongExtra("endTime", 0)));
        } finally {
            app.stop();
        }
    }

    /**
     * An event without an end date goes to the calendar with its start only; a cost sent as the
     * text "null" counts as none and its row stays hidden.
     */
    @Test
    public void eventWithoutEndOrCostLeavesThemOut() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.tap(app.current().getString(R.string.events));
            app.waitForText("Corsa podistica di San Grato");
            app.tap(NewsTest.rowAt(app, "recycler_news", 1));
            app.waitForText("Via Roma, Castelrovere");
            View detail = top(app).getView();
            // The cost divider is hidden while the audience divider shows, so the detail did lay
            // out its rows and dropped only the cost.
            assertFalse(detail.findViewById(R.id.divider_costo).isShown());
            assertTrue(detail.findViewById(R.id.divider_rivolto_a).isShown());
            Intent calendar = addToCalendar(app);
            assertEquals("Corsa podistica di San Grato", calendar.getStringExtra("title"));
            assertEquals("2027-09-07", day(calendar.getLongExtra("beginTime", 0)));
            // With no end date the extra is absent altogether, rather than set to 0 or to the
            // start.
            assertFalse(calendar.hasExtra("endTime"));
        } finally {
            app.stop();
        }
    }

    /** Taps the detail's calendar button: what it hands to the calendar app. */
    private static Intent addToCalendar(AppDriver app) {
        // The size before the tap is the index the new intent will take.
        int before = app.handedOut().size();
        app.tap("calendar");
        // Exactly one intent must be added, so a tap that hands out none or two fails here.
        assertEquals(before + 1, app.handedOut().size());
        return app.handedOut().get(before);
    }

    private static String day(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // Calendar.MONTH is zero-based, so 1 is added: October gives 9 and prints as 10. The
        // default time zone decides the day.
        return String.format("%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    private static Fragment top(AppDriver app) {
        // The fragment in frame_container_view is the one on screen; the cast requires the current
        // activity to be a FragmentActivity.
        return ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.frame_container_view);
    }
}
