/*
 * Feeds the calendar adapter three parsed collections, out of order, on a Robolectric activity,
 * and checks its rows. The adapter sorts the collections by start and inserts one header per
 * distinct start. It then inflates a header row and a collection row through `getView` and reads
 * their text views.
 */
package com.zalrator.garbage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrator.data.garbage.GarbageCalendarDetail;
import com.zalrator.data.garbage.GarbageCalendarHeader;
import com.zalrator.garbage.calendar.GarbageCalendarAdapter;
import com.zalrator.municipium.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GarbageCalendarRulesTest {

    /**
     * The collection days come in any order: the calendar sorts them by start and puts one date
     * header over the collections that start at the same time.
     */
    @Test
    public void collectionsAreSortedAndGroupedUnderTheirDate() {
        // The first and third entries share a start, and the earliest start sits between them, so
        // both sorting and grouping are exercised.
        List<GarbageCalendarDetail> days = new Gson().fromJson("["
                        + "{\"start\":\"2027-01-04T06:00:00\",\"title\":\"Carta e cartone\",\"category\":{\"id\":1551}},"
                        + "{\"start\":\"2027-01-01T06:00:00\",\"title\":\"Organico\",\"category\":{\"id\":1553}},"
                        + "{\"start\":\"2027-01-04T06:00:00\",\"title\":\"Vetro e lattine\",\"category\":{\"id\":1552}}]",
                new TypeToken<List<GarbageCalendarDetail>>() {}.getType());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GarbageCalendarAdapter adapter = new GarbageCalendarAdapter(activity, days);

        // Three collections and two distinct starts give 5 rows: header (1st), "Organico", header
        // (4th), then the two collections of the 4th.
        assertEquals(5, adapter.getCount());
        assertEquals("2027-01-01T06:00:00", ((GarbageCalendarHeader) adapter.getItem(0)).getStart());
        assertEquals("Organico", ((GarbageCalendarDetail) adapter.getItem(1)).getTitle());
        assertEquals("2027-01-04T06:00:00", ((GarbageCalendarHeader) adapter.getItem(2)).getStart());
        assertTrue(adapter.getItem(3) instanceof GarbageCalendarDetail && adapter.getItem(4) instanceof GarbageCalendarDetail);

        // Row 2 is the second header. Its start is split into a weekday name, a month name and a
        // two-digit day ("04").
        View header = adapter.getView(2, null, new FrameLayout(activity));
        assertEquals("Monday", ((TextView) header.findViewById(R.id.calendar_day_name)).getText().toString());
        assertEquals("January", ((TextView) header.findViewById(R.id.calendar_month)).getText().toString());
        assertEquals("04", ((TextView) header.findViewById(R.id.calendar_day)).getText().toString());
        // Row 4 holds "Vetro e lattine", listed after "Carta e cartone" in the input, so within
        // one date the input order is kept.
        View item = adapter.getView(4, null, new FrameLayout(activity));
        assertEquals("Vetro e lattine", ((TextView) item.findViewById(R.id.title)).getText().toString());
    }
}
