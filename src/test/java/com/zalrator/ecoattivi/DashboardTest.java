package com.zalrator.ecoattivi;

import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's dashboard: the player's situation as the server works it out. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void signedInPlayerSeesHerSituation() {
        AppDriver app = new AppDriver();
        try {
            EcoGame.signIn(app);
            String shown = EcoGame.joined(app);
            assertTrue(shown, shown.contains("Ciao giulia.ferrero@posta.example!"));
            // One of the two running missions still to join; two unread messages.
            assertTrue(shown, shown.contains("|Missioni|1|Foto|"));
            assertTrue(shown, shown.contains("|See all|Ciao giulia.ferrero@posta.example!|2|"));
            assertTrue(shown, shown.contains("|Classifiche|Premi|Ecomappa|Messaggi|"));
        } finally {
            app.stop();
        }
    }
}
