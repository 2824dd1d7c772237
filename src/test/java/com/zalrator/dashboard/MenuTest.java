/*
 * Walks the bottom-sheet menu row by row, checking that each entry places the expected fragment in
 * the frame container and that group entries expand in place. It then checks that collapsing one
 * of two open groups still lets an entry below be opened. Last, it checks that a second town's own
 * services section opens a web-services list whose items load their pages. The titles are read
 * from the app's string resources, so the expected map follows the current locale.
 */
package com.zalrator.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrator.AppDriver;
import com.zalrator.municipium.R;
import com.zalrator.news.NewsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The menu in the bottom sheet, built by MenuHelper from Castelrovere's menu: the services row of
 * the dashboard opens it, and each entry opens its screen (the groups open their entries); a
 * town's own services sections.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void eachMenuEntryOpensItsScreen() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            Activity a = app.current();
            // Keys are menu titles and values are the expected simple class names. The final check
            // compares this key set with the titles opened, so an entry listed here but never
            // reached fails.
            Map<String, String> screens = new LinkedHashMap<>();
            screens.put("Home", "DashboardFragment");
            screens.put(a.getString(R.string.info_comune), "InfoMunicipalityFragment");
            screens.put(a.getString(R.string.tab_alert_level), "AlertsFragment");
            screens.put(a.getString(R.string.tab_emergency_numbers), "CivilDefenceNumbersFragment");
            screens.put(a.getString(R.string.tab_critical_alerts), "CriticalNewsFragment");
            screens.put(a.getString(R.string.tab_information), "CivilDefenceInformationFragment");
            screens.put(a.getString(R.string.tab_are_you_ready), "RisksFragment");
            screens.put(a.getString(R.string.points_civil_defence), "CivilDefencePoisFragment");
            screens.put(a.getString(R.string.notizie), "NewsFragment");
            screens.put(a.getString(R.string.events), "EventsFragment");
            screens.put(a.getString(R.string.tab_garbage_calendar), "GarbageUsersFragment");
            screens.put(a.getString(R.string.tab_garbage_categories), "GlossarioFragment");
            screens.put(a.getString(R.string.tab_garbage_recycling_areas), "RecyclingAreasFragment");
            screens.put(a.getString(R.string.tab_garbage_collections), "RitiroIngombrantiFragment");
            screens.put(a.getString(R.string.points), "PointOfInterestListFragment");
            screens.put(a.getString(R.string.issues), "IssueFragment");
            screens.put(a.getString(R.string.digital_dossier), "ServiceNativeFragment");
            // Castelrovere has no web booking page: its bookings are the app's own steps.
            screens.put(a.getString(R.string.prenotation), "ContainerPrenotazioniFragment");
            screens.put(a.getString(R.string.surveys), "SurveysFragment");
            screens.put(a.getString(R.string.penalties), "RicercaSanzioneFragment");
            screens.put(a.getString(R.string.service_pnrr), "PnrrServiceListFragment");
            // Ecoattivi asks a new user to sign in first.
            screens.put(a.getString(R.string.ecoattivi), "AuthenticationFragment");
            // The town's own label for its online services.
            screens.put("Servizi online", "MiWebServices");
            // Group titles expand the menu instead of opening a screen, so they are kept apart
            // from the screens map.
            Set<String> groups = new HashSet<>();
            groups.add(a.getString(R.string.civil_defence));
            groups.add(a.getString(R.string.garbage));
            groups.add(a.getString(R.string.points_dms));
            // The three tourism entries all open the same list fragment.
            for (int tourism : new int[]{R.string.tab_dms_host, R.string.tab_dms_eatery, R.string.tab_dms_poi}) {
                screens.put(a.getString(tourism), "PointOfInterestListFragment");
            }

            app.tap(a.getString(R.string.services));
            RecyclerView menu = (RecyclerView) app.view("drawerList");
            Set<String> opened = new HashSet<>();
            // The item count is read again on every pass because opening a group adds rows, which
            // stretches the loop to cover the entries it reveals.
            for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
                // rows holds the count from before the tap, so a group's tap is proven by the
                // count growing.
                int rows = menu.getAdapter().getItemCount();
                // The row is fetched by position each time, and its first text is taken as the
                // entry's title.
                android.view.View row = NewsTest.rowAt(app, "drawerList", i);
                String title = app.texts(row).get(0);
                app.tap(row);
                if (groups.contains(title)) {
                    assertTrue(title + " opens its entries", menu.getAdapter().getItemCount() > rows);
                    continue;
                }
                // A title missing from the map gives null and fails here, with the title as the
                // message.
                assertEquals(title, screens.get(title), top(app).getClass().getSimpleName());
                opened.add(title);
                // If the services label is not visible, the new screen covers the menu bar, so
                // Back is pressed first to reach it.
                if (!app.seenTexts().contains(a.getString(R.string.services))) app.back(); // a screen over the menu's bar
                app.tap(a.getString(R.string.services)); // the menu again, for the next entry
            }
            // Every expected entry must have been reached; a title absent from the map would
            // already have failed above.
            assertEquals(screens.keySet(), opened);
        } finally {
            app.stop();
        }
    }

    /** Civil defence and Garbage opened, then Civil defence closed: the last entry opens its own screen. */
    @Test
    public void closingOneGroupKeepsTheEntriesBelowTheOther() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            Activity a = app.current();
            app.tap(a.getString(R.string.services));
            // Both groups are opened and then the first is closed again, so the rows below it
            // shift up. The surveys tap must still reach that entry's own screen.
            app.tap(a.getString(R.string.civil_defence));
            app.tap(a.getString(R.string.garbage));
            app.tap(a.getString(R.string.civil_defence));
            app.tap(a.getString(R.string.surveys));
            assertEquals("SurveysFragment", top(app).getClass().getSimpleName());
        } finally {
            app.stop();
        }
    }

    /** Valfonda's own services section (custom_menu_services) lists its services, which open their pages. */
    @Test
    public void aTownsOwnServicesSectionOpensItsOnlineServices() {
        AppDriver app = new AppDriver().startInTown("Valfonda (BL)");
        try {
            // This town shows a dialog at start, and it must be dismissed before the services
            // label can be tapped.
            app.tap("OK"); // the town's "no longer in the app" dialog
            app.tap(app.current().getString(R.string.services));
            app.reach("Sportello digitale");
            app.tap("Sportello digitale");
            assertEquals("MiWebServices", top(app).getClass().getSimpleName());
            app.waitForText("Certificato di residenza");
            assertTrue(app.texts().toString(), app.texts().contains("Contrassegno per persone con disabilità"));
            app.tap("Certificato di residenza");
            // The URL is checked only by its ending, which is the service's path on the town's
            // portal. The page text then confirms that the web view loaded that service.
            assertTrue(app.webUrl(), app.webUrl().endsWith("/valfonda.cloud.portal.example/servizi-online/35007"));
            assertTrue(app.webText(), app.webText().contains("Certificato di residenza Servizio online del Comune di Valfonda."));
        } finally {
            app.stop();
        }
    }

    private static Fragment top(AppDriver app) {
        return ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.frame_container_view);
    }
}
