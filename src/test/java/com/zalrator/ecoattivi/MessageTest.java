/*
 * Lists the town's messages, each with its date before its title, then opens one message whose
 * page is shown as web content.
 */
package com.zalrator.ecoattivi;

import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Messages: the town's messages and a message's page. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Test
    public void playerReadsAMessage() {
        AppDriver app = new AppDriver();
        try {
            EcoGame.signIn(app);
            app.tap("Messaggi");
            app.waitForText("Calendario della raccolta");
            String list = EcoGame.joined(app);
            assertTrue(list, list.contains("10/09/2024|Nuova sfida: Ecostop d'autunno"));
            assertTrue(list, list.contains("02/10/2024|Calendario della raccolta aggiornato"));

            app.tap("Calendario della raccolta aggiornato");
            String page = app.waitForWebPage();
            // The page's address is checked, not its text. It must carry message id 102 and a t
            // query parameter, whose value is not checked.
            assertTrue(page, page.contains("/civic-api.example/messaggi/102?t="));
        } finally {
            app.stop();
        }
    }
}
