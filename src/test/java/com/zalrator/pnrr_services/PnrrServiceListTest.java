/*
 * Walks the online-desk catalogue of Castelrovere. It lists the services, narrows them with the
 * search box, then opens one service and waits for its audience text and contact points. The whole
 * path runs in one AppDriver session, which is stopped in finally.
 */
package com.zalrator.pnrr_services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PnrrServiceListTest {

    /** The catalogue of services, its search, and a service's page with its contact points. */
    @Test
    public void catalogueSearchAndDetail() {
        // awaitMainScreen lets the start finish before the first tap on the menu.
        AppDriver app = new AppDriver().startInTown("Castelrovere").awaitMainScreen();
        try {
            app.tap("Services");
            app.tap("Online desk");
            app.reach("Iscrizione alla mensa scolastica");
            List<String> shown = app.texts();
            assertTrue(shown.toString(), shown.contains("Pagare la TARI"));
            // A long description is cut short and ends in "..", and the assertion matches that
            // shortened text.
            assertTrue(shown.toString(), shown.contains("Iscrivi i figli al servizio di refezion.."));
            // up to two letters the search keeps every service
            app.type("edt_search", "ca");
            assertTrue(app.texts().toString(), app.texts().contains("Pagare la TARI"));
            // With five letters the filter applies: the identity-card service stays and the TARI
            // one goes.
            app.type("edt_search", "carta");
            shown = app.texts();
            assertTrue(shown.toString(), shown.contains("Richiedere la carta d'identità elettronica"));
            assertFalse(shown.toString(), shown.contains("Pagare la TARI"));

            app.tap("Richiedere la carta d'identità elettronica");
            // Each reach waits for a text of the service's page: who it is for, then its e-mail
            // and phone contacts.
            app.reach("A tutti i residenti nel Comune di Castelrovere.");
            app.reach("anagrafe@comune.castelrovere.example");
            app.reach("011 123456");
        } finally {
            app.stop();
        }
    }
}
