/*
 * Opens a news item and then an event from their lists and checks that each detail shows its
 * sponsor box with the expected text, read by sponsor from the fragment in the main container.
 * Rows are reached through NewsTest.rowAt, so each is scrolled into view before it is tapped.
 */
package com.zalrator.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalrator.AppDriver;
import com.zalrator.municipium.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The sponsors shown with a news item (1102: the bank) and with an event (1202: the chemist's),
 * as stubs/server/data.json gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class SponsorsTest {

    @Test
    public void newsAndEventsShowTheirSponsors() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            // The menu's fourth entry (after Home, the town's pages and civil defence).
            app.tap(app.current().getString(R.string.services));
            View menu = NewsTest.rowAt(app, "drawerList", 3);
            assertTrue(app.texts(menu).contains(app.current().getString(R.string.notizie)));
            app.tap(menu);
            app.waitForText("Raccolta differenziata: nuovi orari dell'ecocentro");
            // In the list's newest-first order (1105, 1103, 1101, 1102, 1104) position 3 is item
            // 1102.
            app.tap(NewsTest.rowAt(app, "recycler_news", 3));
            app.waitForText("Scopri le filiali");
            assertEquals("Scopri le filiali", sponsor(app));
            // At most five Backs, stopping as soon as the dashboard is on top, where the events
            // entry is tapped next.
            for (int i = 0; i < 5 && !(top(app) instanceof com.zalrator.dashboard.DashboardFragment); i++) app.back();
            app.tap(app.current().getString(R.string.events));
            app.waitForText("Sagra della Castagna");
            // The events list uses the same recycler_news id as the news list.
            app.tap(NewsTest.rowAt(app, "recycler_news", 2));
            app.waitForText("Orari e servizi");
            assertEquals("Orari e servizi", sponsor(app));
        } finally {
            app.stop();
        }
    }

    private static Fragment top(AppDriver app) {
        return ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.frame_container_view);
    }

    private static String sponsor(AppDriver app) {
        Fragment top = top(app);
        // isShown also checks the view's parents, so this fails if the sponsor box or any
        // container of it is hidden.
        assertTrue(top.getView().findViewById(R.id.sponsor).isShown());
        return ((TextView) top.getView().findViewById(R.id.sponsor_text)).getText().toString();
    }
}
