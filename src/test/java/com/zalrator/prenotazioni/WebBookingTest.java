package com.zalrator.prenotazioni;

import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The town's web booking page: Pontevecchio sul Mincio has one (its "url_prenotazioni_web" in
 * stubs/server/data.json), so the menu's bookings open it in the app's web view, for the town.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBookingTest {

    @Test
    public void theMenuOpensTheTownsBookingPage() {
        AppDriver app = new AppDriver().startInTown("Pontevecchio sul Mincio");
        try {
            app.tap("Services");
            app.reach("Bookings");
            app.tap("Bookings");
            assertTrue(app.texts().toString(), app.texts().contains("Bookings"));
            assertTrue(app.webUrl(), app.webUrl().contains("municipality=20043&"));
            String page = app.webText();
            assertTrue(page, page.contains("Comune di Pontevecchio sul Mincio"));
            assertTrue(page, page.contains("Sportello anagrafe: Lun-ven 9:00-12:00, gio 14:30-17:00 - Piazza Virgilio, 1, 46040 Pontevecchio sul Mincio"));
            assertTrue(page, page.contains("Sportello stato civile: Mar e gio 9:00-12:00"));
        } finally {
            app.stop();
        }
    }
}
