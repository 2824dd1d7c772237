/*
 * Checks two rules without driving any screen. The first is which alert fragment MenuHelper picks
 * for the civil-defence type saved with the town. The second is which level entry per risk the
 * regional alert form, parsed with Gson, reports for today and for tomorrow.
 */
package com.zalrator.civil;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.zalrator.data.civil.defence.e015.AlertsE015;
import com.zalrator.data.civil.defence.e015.GiornoWithName;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.utils.helpers.MenuHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The rules the alert screens rest on: the form a town's type picks, and a day's risk entries. */
@RunWith(RobolectricTestRunner.class)
public class CivilDefenceRulesTest {

    @Test
    public void alertScreenFollowsTheTownsCivilDefenceType() {
        // Each case pairs a type with the expected simple class name. The match is case-sensitive:
        // "E015" falls to the default AlertsFragment, just as the empty string and null do.
        String[][] cases = {
                {"e015", "ListAlertsE015Fragment"}, {"er", "ListAlertsE015Fragment"}, {"new", "ListNewAlertsFragment"},
                {"", "AlertsFragment"}, {null, "AlertsFragment"}, {"E015", "AlertsFragment"}};
        for (String[] c : cases) {
            Municipality town = new Municipality();
            town.setCivil_defence_type(c[0]);
            // getCivilDefenceFragmentByMenu takes no town, so the type reaches it only through the
            // saved town. Each case overwrites the one before.
            Municipality.saveToSharedPreferences(town);
            assertEquals(c[0], c[1], MenuHelper.getCivilDefenceFragmentByMenu().getClass().getSimpleName());
        }
    }

    @Test
    public void regionalFormShowsEachRisksFirstEntryOfTheDay() {
        String json = "{\"livelloAllerta\":{\"denominazioneLivello\":\"Gialla\",\"colore\":\"ffd400\"},"
                + "\"rischi\":[{\"codiceRischio\":1,\"nomeRischio\":\"Idraulico\","
                + "\"oggi\":[{\"codiceLivello\":2,\"denominazioneLivello\":\"Arancione\"},{\"codiceLivello\":1,\"denominazioneLivello\":\"Gialla\"}],"
                + "\"domani\":[{\"codiceLivello\":0,\"denominazioneLivello\":\"Verde\"}]},"
                + "{\"codiceRischio\":4,\"nomeRischio\":\"Neve\",\"oggi\":[{\"codiceLivello\":1,\"denominazioneLivello\":\"Gialla\"}],"
                + "\"domani\":[{\"codiceLivello\":1,\"denominazioneLivello\":\"Gialla\"}]}]}";
        AlertsE015 form = new Gson().fromJson(json, AlertsE015.class);
        // With true the lookup uses each risk's oggi list, and with false its domani list.
        // Idraulico's today list holds Arancione then Gialla, and the expected Arancione shows
        // that only the first entry per risk is kept, giving two entries for two risks.
        List<GiornoWithName> today = AlertsE015.Companion.arrayOfTodayRisk(form.getRischi(), true);
        assertEquals(2, today.size());
        assertEquals("Idraulico", today.get(0).getName());
        assertEquals("Arancione", today.get(0).getGiornoE015().getDenominazioneLivello());
        assertEquals("Gialla", today.get(1).getGiornoE015().getDenominazioneLivello());
        List<GiornoWithName> tomorrow = AlertsE015.Companion.arrayOfTodayRisk(form.getRischi(), false);
        assertEquals("Verde", tomorrow.get(0).getGiornoE015().getDenominazioneLivello());
    }
}
