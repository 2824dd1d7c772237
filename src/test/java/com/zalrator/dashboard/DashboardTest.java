/*
 * Covers the dashboard at three levels. A full run in a town checks header texts, carousel sizes
 * and service cards, and the fragments their taps place in the frame container. DashboardHelper's
 * card filling and fragment choice are tested for service keys on bare views in a plain activity.
 * The last test checks the date rule that decides whether news counts as recent. The full run
 * presses Back between taps so that each tap starts from the dashboard.
 */
package com.zalrator.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrator.AppDriver;
import com.zalrator.municipium.R;
import com.zalrator.point_of_interests.PointOfInterestListFragment;
import com.zalrator.utils.date.DateInfoProvider;
import com.zalrator.utils.helpers.DashboardHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The dashboard of Castelrovere (stubs/server/data.json): its header, the news and events
 * carousels, the four service cards of the town's app_service_1..4 and the shortcut they open.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void dashboardShowsTheTownItsCarouselsAndServiceCardsAndOpensAShortcut() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            Activity screen = app.current();
            // Waiting for an event title ensures the carousels' data has arrived before all texts
            // are read once and reused below.
            app.waitForText("Concerto di Capodanno");
            List<String> texts = app.texts();
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                    "Castelrovere " + screen.getString(R.string.welcome), "Castelrovere", "Torino",
                    "Vento forte: chiusura dei parchi pubblici", "16 dicembre 2026", "Concerto di Capodanno", "1 gennaio 2027")));
            // The carousels hold the first page of three: the newest news, the next events.
            assertEquals(3, ((RecyclerView) app.view("recycler_view_news_carousel")).getAdapter().getItemCount());
            // The counts come from the adapters rather than from the visible rows, so a carousel
            // showing fewer cards still counts three.
            assertEquals(3, ((RecyclerView) app.view("recycler_view_event_carousel")).getAdapter().getItemCount());
            // The town's services: garbage, issue, tourism and pages.
            for (int title : new int[]{R.string.garbage_service_title, R.string.issue_service_title,
                    R.string.dms_service_title, R.string.pages_service_title}) {
                assertTrue(screen.getString(title), texts.contains(screen.getString(title)));
            }
            // The carousels open their items' details.
            app.tap("Concerto di Capodanno");
            assertEquals("EventDetailFragment", top(app).getClass().getSimpleName());
            assertTrue(app.waitForText("Sala consiliare, Castelrovere").texts().contains("Sala consiliare, Castelrovere"));
            // Back returns to the dashboard so the next title is found there; without it, the tap
            // would search the detail screen.
            app.back();
            app.tap("Vento forte: chiusura dei parchi pubblici");
            assertEquals("NewsDetailFragment", top(app).getClass().getSimpleName());
            app.back();
            app.tap(screen.getString(R.string.pages_service_title));
            assertEquals("InfoMunicipalityFragment", top(app).getClass().getSimpleName());
            app.back();
            app.tap(screen.getString(R.string.dms_service_title));
            assertEquals("DmsPointOfInterestDashboardFragment", top(app).getClass().getSimpleName());
        } finally {
            app.stop();
        }
    }

    /** A service key fills its card; an empty key hides it; an unknown one leaves it and opens a bare screen. */
    @Test
    public void serviceKeysPickTheirCardsAndScreens() {
        // A bare AppCompatActivity supplies a context and the strings, so DashboardHelper is
        // exercised without the app's own screens.
        Activity activity = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        CardView card = new CardView(activity);
        TextView title = new TextView(activity);
        TextView subtitle = new TextView(activity);
        ImageView image = new ImageView(activity);
        DashboardHelper.loadService("surveys", card, title, subtitle, image);
        assertEquals(activity.getString(R.string.surveys_service_title), title.getText().toString());
        assertEquals(activity.getString(R.string.surveys_service_subtitle), subtitle.getText().toString());
        // An unknown key such as weather leaves the card shown and does not overwrite the title
        // and subtitle, which still hold the surveys values from the call before.
        DashboardHelper.loadService("weather", card, title, subtitle, image);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(activity.getString(R.string.surveys_service_title), title.getText().toString());
        DashboardHelper.loadService("", card, title, subtitle, image);
        assertEquals(View.GONE, card.getVisibility());
        // The card is made visible again so that the null case proves itself instead of inheriting
        // GONE from the empty-key case.
        card.setVisibility(View.VISIBLE);
        DashboardHelper.loadService(null, card, title, subtitle, image);
        assertEquals(View.GONE, card.getVisibility());

        assertTrue(DashboardHelper.loadFragment("poi", activity) instanceof PointOfInterestListFragment);
        // assertSame on the class demands exactly Fragment, not a subclass: that is the bare
        // screen an unknown key gets.
        assertSame(Fragment.class, DashboardHelper.loadFragment("weather", activity).getClass());
    }

    /** The news carousel shows only when the newest news is later than the cut-off (month -6). */
    @Test
    public void newsCarouselShowsOnlyRecentNews() {
        org.joda.time.DateTime now = org.joda.time.DateTime.now();
        // The dates are written in this pattern with a numeric zone offset. Now passes, and two
        // years ago is past the cut-off. Text that is not a date, and null, yield false rather
        // than an exception.
        assertTrue(DateInfoProvider.confrontDateStringWithToday(now.toString("yyyy-MM-dd'T'HH:mm:ssZ")));
        assertFalse(DateInfoProvider.confrontDateStringWithToday(now.minusYears(2).toString("yyyy-MM-dd'T'HH:mm:ssZ")));
        assertFalse(DateInfoProvider.confrontDateStringWithToday("not a date"));
        assertFalse(DateInfoProvider.confrontDateStringWithToday(null));
    }

    /**
     * Returns the fragment now in the frame container, which is where menu and card taps place
     * their screens.
     */
    private static Fragment top(AppDriver app) {
        return ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.frame_container_view);
    }
}
