/*
 * Tests the town list's adapter directly for its sort and search. It then drives the app with a
 * town list planted through Oracle to check the cache expiry and a town the server cannot load.
 * keepATownTheServerLacks stores that list with an expiry one minute ahead. Both tests that plant
 * it then move the expiry into the past, so a later start fetches from the server again.
 */
package com.zalrator.municipality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrator.AppDriver;
import com.zalrator.app.Oracle;
import com.zalrator.municipality.change.ChangeMunicipalityActivity;
import com.zalrator.municipality.change.ChangeMunicipalityAdapter;
import com.zalrator.municipality.data.MunicipalityJson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The rules of the list of towns: its search, the hour it is kept for, and a town the server does not know. */
@RunWith(RobolectricTestRunner.class)
public class TownListRulesTest {

    /**
     * The anonymous TypeToken subclass keeps the generic element type that erasure would drop, so
     * Gson builds MunicipalityJson items.
     */
    private static List<MunicipalityJson> towns(String json) {
        return new Gson().fromJson(json, new TypeToken<List<MunicipalityJson>>() { }.getType());
    }

    /** The cached town list, not yet expired, holds only Borgo Perduto, which the server lacks. */
    private static void keepATownTheServerLacks() {
        // The list is stored under the activity's own preference key, where the app looks for a
        // cached list.
        Oracle.putObject(ChangeMunicipalityActivity.MUNICIPALITIES_PREFERENCES, towns(
                "[{\"id\":99001,\"name\":\"Borgo Perduto\",\"province_initials\":\"XX\"}]"));
        // The expiry is in milliseconds, and setting it 60000 ahead keeps the planted list valid
        // for the whole test.
        Oracle.putKeyValue(ChangeMunicipalityActivity.MUNICIPALITIES_TIMEOUT, System.currentTimeMillis() + 60000);
    }

    private static List<String> shown(ChangeMunicipalityAdapter adapter) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's items in display order through getCount and getItem, which reflect
        // the current filter.
        for (int i = 0; i < adapter.getCount(); i++) names.add(((MunicipalityJson) adapter.getItem(i)).getName());
        return names;
    }

    @Test
    public void searchMatchesNameAndProvinceInitialsInAnyCase() {
        ChangeMunicipalityAdapter adapter = new ChangeMunicipalityAdapter(RuntimeEnvironment.getApplication(), towns(
                "[{\"id\":1,\"name\":\"aosta\",\"province_initials\":\"AO\"},"
                        + "{\"id\":2,\"name\":\"Zola Predosa\",\"province_initials\":\"BO\"},"
                        + "{\"id\":3,\"name\":\"Roma\",\"province_initials\":\"RM\"}]"));
        // The order is plain string order, with capitals before lower case: "Roma" and "Zola
        // Predosa" come before "aosta".
        assertEquals(List.of("Roma", "Zola Predosa", "aosta"), shown(adapter));
        adapter.filter("MA R");
        // An upper-case query still finds Roma, so matching ignores case. Neither of the other
        // towns contains "ma".
        assertEquals(List.of("Roma"), shown(adapter));
        adapter.filter("bo");
        // No name contains "bo", but Zola Predosa's province is "BO", so the province initials are
        // searched too.
        assertEquals(List.of("Zola Predosa"), shown(adapter));
        adapter.filter("");
        // An empty query brings back all three towns.
        assertEquals(3, adapter.getCount());
    }

    @Test
    public void aListFetchedWithinTheHourIsKeptAndATownTheServerLacksShowsTheError() {
        keepATownTheServerLacks();
        AppDriver app = new AppDriver().start();
        try {
            List<String> kept = app.texts();
            assertTrue(kept.toString(), kept.contains("Borgo Perduto (XX)"));
            assertFalse(kept.toString(), kept.contains("Castelrovere (TO)"));
            app.tap("Borgo Perduto (XX)");
            // The server does not know the planted town, so its loading activity stays current and
            // shows the error toast.
            assertEquals("SettingMunicipalityActivity", app.current().getClass().getSimpleName());
            assertEquals("A server error occurred. Please try again later.", toastText());
        } finally {
            app.stop();
        }

        // One millisecond in the past is enough for the next start to treat the cached list as
        // expired.
        Oracle.putKeyValue(ChangeMunicipalityActivity.MUNICIPALITIES_TIMEOUT, System.currentTimeMillis() - 1);
        app = new AppDriver().start();
        try {
            List<String> fetched = app.texts();
            assertTrue(fetched.toString(), fetched.contains("Castelrovere (TO)"));
            assertFalse(fetched.toString(), fetched.contains("Borgo Perduto (XX)"));
        } finally {
            app.stop();
        }
    }

    @Test
    public void backLeavesATownTheServerLacks() {
        keepATownTheServerLacks();
        AppDriver app = new AppDriver().start();
        try {
            app.tap("Borgo Perduto (XX)");
            // The tap opens the loading activity for the town the server lacks.
            app.back(); // the loading screen is the app's only one: Back leaves the app
            assertEquals(null, app.current());
        } finally {
            app.stop();
            // Placed in finally so the planted list cannot outlive this test, even when an
            // assertion fails.
            Oracle.putKeyValue(ChangeMunicipalityActivity.MUNICIPALITIES_TIMEOUT, System.currentTimeMillis() - 1);
        }
    }

    /** The error toasts show a view of their own (ToastBuilder): its text. */
    private static String toastText() {
        // The latest toast may be null. A toast built with its own view holds its text inside that
        // view rather than as the toast's text.
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        // Falls back to the toast's plain text when there is no custom view.
        return view == null ? ShadowToast.getTextOfLatestToast() : firstText(view);
    }

    /**
     * Searches the view tree depth-first and returns the first TextView's text, or null if the
     * tree has none.
     */
    private static String firstText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }
}
