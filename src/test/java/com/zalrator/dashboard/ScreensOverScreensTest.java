/*
 * Checks screens placed over others in the frame container. Back after choosing the news entry
 * from the menu returns straight to the dashboard. A featured news card opens a detail with the
 * same title. Info comune's persons entry opens the person list with type person. A person named
 * on an online-desk service page opens that person's detail with type PP and the expected id.
 */
package com.zalrator.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalrator.AppDriver;
import com.zalrator.municipium.R;
import com.zalrator.news.NewsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Screens added over others: Back after a menu choice leaves the screen at once, and the texts of
 * a featured card, of Info comune's persons and of a PNRR page's references take the taps that
 * open their pages.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensOverScreensTest {

    @Test
    public void backAfterAMenuChoiceGoesBackAtOnce() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.tap(app.current().getString(R.string.services));
            // Row 3 of the menu list is the news entry in this town, as the next assertion
            // confirms.
            app.tap(NewsTest.rowAt(app, "drawerList", 3));
            assertEquals("NewsFragment", top(app).getClass().getSimpleName());
            // A single Back must reach the dashboard, so the menu choice must leave no extra
            // screen between the news list and the dashboard.
            app.back();
            assertEquals("DashboardFragment", top(app).getClass().getSimpleName());
        } finally {
            app.stop();
        }
    }

    @Test
    public void aFeaturedNewsCardOpensItsNews() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.tap(app.current().getString(R.string.services));
            app.tap(NewsTest.rowAt(app, "drawerList", 3));
            // Waiting for a news title ensures the list has loaded before the featured card's
            // title view is looked up by its id.
            app.waitForText("Raccolta differenziata: nuovi orari dell'ecocentro");
            TextView card = (TextView) app.reach("txt_title_event");
            String title = card.getText().toString();
            app.tap(card);
            assertEquals("NewsDetailFragment", top(app).getClass().getSimpleName());
            // The detail may fill its title after it is placed, so the app is settled up to 20
            // times until the title matches. The assertion after the loop reports any remaining
            // mismatch.
            for (int i = 0; i < 20 && !title.equals(detailTitle(app)); i++) app.settle();
            assertEquals(title, detailTitle(app));
        } finally {
            app.stop();
        }
    }

    @Test
    public void infoComunePersonsOpenTheListOfPersons() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.tap(app.current().getString(R.string.services));
            app.tap(app.current().getString(R.string.info_comune));
            app.tap(app.current().getString(R.string.tab_pnrr_persona_pubblica));
            assertEquals("PnrrServiceListFragment", top(app).getClass().getSimpleName());
            assertEquals("person", top(app).requireArguments().getString("type"));
            app.reach("Paolo Giacometti");
        } finally {
            app.stop();
        }
    }

    @Test
    public void aPnrrPageReferenceOpensThePersonItNames() {
        // Unlike the other tests here, this one waits for the main screen before tapping and uses
        // the English labels directly instead of string resources.
        AppDriver app = new AppDriver().startInTown("Castelrovere").awaitMainScreen();
        try {
            app.tap("Services");
            app.tap("Online desk");
            app.reach("Iscrizione alla mensa scolastica");
            app.tap("Iscrizione alla mensa scolastica");
            app.reach("Elena Ferraris");
            app.tap("Elena Ferraris");
            Bundle opened = top(app).requireArguments();
            assertEquals("PnnrDetailFragment", top(app).getClass().getSimpleName());
            assertEquals("PP", opened.getString("type"));
            // The opened detail is identified by its arguments: the type code and the person's
            // numeric id in the server's data.
            assertEquals(16004, opened.getInt("id"));
            app.reach("Sindaco");
            assertTrue(app.texts().toString(), app.texts().contains("Sindaco"));
        } finally {
            app.stop();
        }
    }

    private static String detailTitle(AppDriver app) {
        return ((TextView) top(app).requireView().findViewById(R.id.title)).getText().toString();
    }

    private static Fragment top(AppDriver app) {
        return ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.frame_container_view);
    }
}
