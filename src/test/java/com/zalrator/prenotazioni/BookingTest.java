/*
 * Books appointments for Castelrovere from the menu, step by step, and checks the result screens.
 * upToRequester carries the shared path (office, place, reason, details, second free slot) up to
 * the requester's page. The booking being built is read back from
 * PrenotazioniKt.getPrenotazioniInstance(), which the steps fill. One test books normally. Another
 * books the same slot straight through the server first, so the app's confirmation fails. The
 * third goes back from the slots and checks that the reasons list isn't doubled.
 */
package com.zalrator.prenotazioni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;
import com.zalrator.data.prenotazioni.PrenotazioniKt;
import com.zalrator.municipium.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Booking an appointment from the menu, step by step, against the town's offices, desks, services
 * and free slots in stubs/server/data.json ("booking" of Castelrovere).
 */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    /** Place, reason and details, the second free slot of the desk: the requester's page. */
    private static void upToRequester(AppDriver app) {
        // The tap on Services comes first; reach then waits for the Bookings entry before tapping
        // it.
        app.tap("Services");
        app.reach("Bookings");
        app.tap("Bookings");
        app.tap("Seleziona opzione");
        app.tap("Servizi demografici");
        // Picking the office lists its places, and both must be offered.
        List<String> places = app.texts();
        assertTrue(places.toString(), places.contains("Anagrafe - piano terra") && places.contains("Stato civile - primo piano"));
        app.tap("Anagrafe - piano terra");
        app.tap("Avanti");
        app.tap("Seleziona opzione");
        app.tap("Carta d'identità elettronica");
        // The details field takes free text; "Rinnovo" only fills the step.
        app.type("edt_details_prenotazioni", "Rinnovo");
        app.tap("Avanti");
        // The second slot card, index 1, is picked, not the first.
        app.tap(app.views("card_data_ora").get(1));
        app.tap("Avanti");
    }

    private static boolean nextEnabled(AppDriver app) {
        // Each step's Avanti button stays disabled until the step's input is valid.
        return app.current().findViewById(R.id.btn_avanti).isEnabled();
    }

    @Test
    public void newUserBooksAFreeSlotOfTheRegistryDesk() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            upToRequester(app);
            app.type("edt_richiedente_name", "Giulia");
            app.type("edt_richiedente_surname", "Ferrero");
            // The address has no dot after the "@", so the step must stay closed until the full
            // address is typed.
            app.type("edt_richiedente_email", "giulia.ferrero@posta");
            assertFalse("an e-mail without a domain keeps the step closed", nextEnabled(app));
            app.type("edt_richiedente_email", "giulia.ferrero@posta.example");
            assertTrue(nextEnabled(app));
            app.tap("Avanti");

            List<String> summary = app.texts();
            // The chosen time is read from the booking being built and trimmed before it is looked
            // for in the summary texts.
            String slot = PrenotazioniKt.getPrenotazioniInstance().getOra().trim();
            assertTrue(summary.toString(), summary.contains("Carta d'identità elettronica"));
            assertTrue(summary.toString(), summary.contains(slot));
            assertTrue(summary.toString(), summary.contains(PrenotazioniKt.getPrenotazioniInstance().getData()));
            // Confirm sends the booking, and the success text is the result screen's message.
            app.tap("Confirm");
            assertTrue(app.texts().toString(), app.texts().contains("La prenotazione è avvenuta con successo!"));
        } finally {
            app.stop();
        }
    }

    @Test
    public void aSlotBookedMeanwhileEndsInTheErrorResult() throws Exception {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            upToRequester(app);
            app.type("edt_richiedente_name", "Marco");
            app.type("edt_richiedente_surname", "Bianchi");
            app.type("edt_richiedente_email", "marco.bianchi@posta.example");
            app.tap("Avanti");
            // Someone else books the same slot first: the server answers 409 to the app.
            long slot = PrenotazioniKt.getPrenotazioniInstance().getIdRisorsaPrenotabile();
            // Another requester books that slot directly on the server, which must accept it with
            // 200 before the app confirms.
            assertEquals(200, post(AppDriver.server() + "/castelrovere.cloud.portal.example/api/gastone/prenotabile_save",
                    "{\"occupato\":{\"slotId\":" + slot + ",\"motivo\":\"17201\"},"
                            + "\"richiedente\":{\"nome\":\"Anna\",\"cognome\":\"Rossi\",\"email\":\"anna.rossi@posta.example\"}}"));
            app.tap("Confirm");
            // The app's own booking of the taken slot ends on the error result.
            assertTrue(app.texts().toString(), app.texts().contains("C'è stato un errore nella prenotazione"));
        } finally {
            app.stop();
        }
    }

    @Test
    public void backFromTheSlotsKeepsEachReasonOnce() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.tap("Services");
            app.reach("Bookings");
            app.tap("Bookings");
            app.tap("Seleziona opzione");
            app.tap("Servizi demografici");
            app.tap("Anagrafe - piano terra");
            app.tap("Avanti");
            app.tap("Seleziona opzione");
            app.tap("Carta d'identità elettronica");
            app.tap("Avanti");
            // Indietro returns from the slots to the reasons of the chosen service, which is then
            // opened again.
            app.tap("Indietro");
            app.tap("Carta d'identità elettronica");
            List<String> reasons = app.texts();
            // Coming back must not add the service's reasons a second time: "Cambio di residenza"
            // is listed once.
            assertEquals(reasons.toString(), 1, reasons.stream().filter("Cambio di residenza"::equals).count());
            app.tap("Cambio di residenza");
            app.tap("Next"); // the button's label once Back was used
            app.tap(app.views("card_data_ora").get(1));
            app.tap("Next");
            app.type("edt_richiedente_name", "Luca");
            app.type("edt_richiedente_surname", "Neri");
            app.type("edt_richiedente_email", "luca.neri@posta.example");
            app.tap("Next");
            // The summary shows the reason picked after coming back, not the one first chosen.
            assertTrue(app.texts().toString(), app.texts().contains("Cambio di residenza"));
        } finally {
            app.stop();
        }
    }

    /**
     * Sends the JSON body as UTF-8 with a POST and returns the HTTP status; the stream is closed
     * before getResponseCode, which completes the request and reads the answer.
     */
    private static int post(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return connection.getResponseCode();
    }
}
