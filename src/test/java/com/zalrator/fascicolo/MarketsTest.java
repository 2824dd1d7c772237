/*
 * Runs the traders' journey through the screens. It signs in via `FascicoloTest.openFile`, opens
 * the markets section and lists today's markets. It then registers at one market twice: the second
 * attempt must be refused with the town's message. That refusal relies on the stub server keeping
 * the first registration for the rest of the run.
 */
package com.zalrator.fascicolo;

import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Market traders: Luca Gatti holds stalls in Castelrovere's markets held every day ("mercati" of
 * the town's "fascicolo" in stubs/server/data.json); he looks for today's markets and registers
 * his presence, which the town records once a day.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketsTest {

    static final String LUCA = "GTTLCU70E21C665S";

    /**
     * The list loads after the tap, hence the wait for the market's name. "resenza" matches both
     * "Presenza registrata..." and "...presenza in questo mercato è già registrata...", so the
     * helper serves the success and the refusal alike.
     */
    private static void registerAt(AppDriver app, String market) {
        app.tap(app.views("card_lista_mercati").get(0));
        app.waitForText(market);
        app.tap(market);
        app.tap("Avanti");
        app.waitForText("resenza");
    }

    @Test
    public void aTraderFindsTodaysMarketsAndRegistersHisPresenceOnce() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            FascicoloTest.openFile(app, LUCA);
            app.reach("Mercati");
            app.tap("Apri in Mercati");
            app.tap(app.views("card_lista_mercati").get(0));
            app.waitForText("Mercato rionale");
            List<String> markets = app.texts();
            assertTrue(markets.toString(), markets.contains("Mercato coperto di Castelrovere - Piazza del Castello (tutti i giorni)"));
            assertTrue(markets.toString(), markets.contains("Mercato rionale di Borgo San Rocco (tutti i giorni)"));
            // Back to the section's cards, so `registerAt` can tap the first card again.
            app.back();

            registerAt(app, "Mercato rionale di Borgo San Rocco (tutti i giorni)");
            // The second text on screen is the confirmation. Only its start and end are pinned.
            String done = app.texts().get(1);
            assertTrue(done, done.startsWith("Presenza registrata: Mercato rionale di Borgo San Rocco (tutti i giorni), posteggio 7"));
            assertTrue(done, done.endsWith("(1 assenza giustificata)"));
            app.back();

            registerAt(app, "Mercato rionale di Borgo San Rocco (tutti i giorni)");
            assertTrue(app.texts().toString(), app.texts().contains("La tua presenza in questo mercato è già registrata per oggi"));
        } finally {
            app.stop();
        }
    }
}
