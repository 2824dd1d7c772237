package com.zalrator.garbage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;
import com.zalrator.municipium.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GarbageCalendarsTest {

    /**
     * The street and house number pick the zone, the zone its calendar, and the calendar shows the
     * coming collection days, each date over the waste collected that day.
     */
    @Test
    public void streetAndNumberLeadToTheZonesCollectionDays() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.tap("Waste and recycling");
            app.tap("Collection calendar");
            for (String shown : List.of("Porta a porta", "Vetro", "Centro", "Frazioni")) app.reach(shown);

            app.type("txt_edit_search", "Corso");
            app.tap("Corso Canavese");
            // Corso Canavese crosses two zones: the number picks one (41-199: Frazioni)
            assertEquals(android.view.View.VISIBLE, app.current().findViewById(R.id.txt_edit_search_civic).getVisibility());
            app.typeDone("txt_edit_search_civic", "45");
            List<String> texts = app.texts();
            assertTrue(texts.toString(), texts.contains("Frazioni"));
            assertFalse(texts.toString(), texts.contains("Centro"));

            app.tap("Frazioni");
            // Frazioni: paper on Mondays, plastic on Wednesdays (the list scrolled to each)
            app.reach("Carta e cartone");
            assertDayShows(app.texts(), DayOfWeek.MONDAY, "Carta e cartone");
            app.reach("Plastica e metalli");
            assertDayShows(app.texts(), DayOfWeek.WEDNESDAY, "Plastica e metalli");
        } finally {
            app.stop();
        }
    }

    /** A house number outside every range of the street finds no zone: the app says so and lists no calendar. */
    @Test
    public void houseNumberWithoutZoneShowsNoCalendar() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.tap("Waste and recycling");
            app.tap("Collection calendar");
            app.type("txt_edit_search", "Canavese");
            app.tap("Corso Canavese");
            app.typeDone("txt_edit_search_civic", "500");
            assertEquals(List.of("Calendar not found"), app.toastTexts());
            List<String> texts = app.texts();
            assertFalse(texts.toString(), texts.contains("Porta a porta"));
        } finally {
            app.stop();
        }
    }

    /**
     * The street search starts from two letters; a street in one zone needs no house number: its
     * zone's calendars come at once.
     */
    @Test
    public void streetInOneZoneGivesItsCalendarsAtOnce() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.tap("Waste and recycling");
            app.tap("Collection calendar");
            app.type("txt_edit_search", "V");
            assertFalse(app.texts().contains("Via Roma"));
            app.type("txt_edit_search", "Via");
            List<String> texts = app.texts();
            assertTrue(texts.toString(), texts.containsAll(List.of("Via del Castello", "Via Giuseppe Garibaldi", "Via Roma")));
            app.tap("Via Roma");
            // no house number asked for
            assertTrue(app.current().findViewById(R.id.txt_edit_search_civic).getVisibility() != android.view.View.VISIBLE);
            texts = app.texts();
            assertTrue(texts.toString(), texts.containsAll(List.of("Porta a porta", "Vetro", "Centro")));
            assertFalse(texts.toString(), texts.contains("Frazioni"));
        } finally {
            app.stop();
        }
    }

    /** A name typed with a space is searched whole, so only the streets that hold it are listed. */
    @Test
    public void aNameWithASpaceFindsItsStreetOnly() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.tap("Waste and recycling");
            app.tap("Collection calendar");
            app.type("txt_edit_search", "Via R");
            List<String> texts = app.texts();
            assertTrue(texts.toString(), texts.contains("Via Roma"));
            assertFalse(texts.toString(), texts.contains("Via del Castello"));
        } finally {
            app.stop();
        }
    }

    /** The header of the next such day (after today) comes just before the collection's title. */
    static void assertDayShows(List<String> texts, DayOfWeek weekday, String title) {
        LocalDate day = LocalDate.now(ZoneId.of("Europe/Rome")).plusDays(1).with(TemporalAdjusters.nextOrSame(weekday));
        Date date = Date.from(day.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant());
        List<String> header = List.of(new SimpleDateFormat("EEEE").format(date),
                new SimpleDateFormat("MMMM").format(date), new SimpleDateFormat("dd").format(date), title);
        assertTrue(header + " in " + texts, Collections.indexOfSubList(texts, header) >= 0);
    }
}
