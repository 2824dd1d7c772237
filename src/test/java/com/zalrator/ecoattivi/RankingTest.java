package com.zalrator.ecoattivi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rankings: the player's and her town's places, the towns' ranking, the player's movements. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    @Test
    public void playerSeesTheRankingsAndHerMovements() {
        AppDriver app = new AppDriver();
        try {
            EcoGame.signIn(app);
            app.tap("Classifiche");
            app.waitForText("out of 3");
            app.tap("View ranking");
            app.waitForText("Pontevecchio sul Mincio");
            String towns = EcoGame.joined(app);
            assertTrue(towns, towns.contains("Castelrovere"));
            app.back();
            app.tap("Ecopoints detail");
            // The movements come from the server before the player turns to the whole history.
            app.settle();
            app.settle();
            // This year's movements first: the 2024 ones only in the history.
            assertFalse(EcoGame.joined(app), EcoGame.joined(app).contains("Foto: Il mio compostaggio domestico"));
            app.tap("Storico");
            app.waitForText("Foto: Il mio compostaggio domestico");
            String movements = EcoGame.joined(app);
            assertTrue(movements, movements.contains("5 ecopoints|04/09/2024 11:21|Visita ecostop: Casetta dell'acqua di Via Roma"));
        } finally {
            app.stop();
        }
    }
}
