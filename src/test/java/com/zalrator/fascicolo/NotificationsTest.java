/*
 * Both tests start from `openMessages`, which signs in and opens the person's messages section.
 * One test follows a message's "Scopri" link to its web page. The other follows a tax notice's
 * link to the in-app document detail, reached with the file's sign-in.
 */
package com.zalrator.fascicolo;

import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The file's notifications: Giulia Ferrero's messages from the town ("notifiche" of Castelrovere's
 * "fascicolo" in stubs/server/data.json), the web page of one of them and a tax notice's document.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Hands back a running app. The caller stops it in its own `finally`.
     */
    private static AppDriver openMessages() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        FascicoloTest.openFile(app, FascicoloTest.GIULIA);
        app.reach("Messaggi personali");
        app.tap("Apri in Messaggi personali");
        return app;
    }

    @Test
    public void thePersonsMessagesAndTheWebPageOfOne() {
        AppDriver app = openMessages();
        try {
            List<String> list = app.texts();
            assertTrue(list.toString(), list.contains("Avviso TARI 2024 disponibile"));
            assertTrue(list.toString(), list.contains("Sportello anagrafe: nuovi orari"));
            app.tap("Sportello anagrafe: nuovi orari");
            assertTrue(app.texts().toString(), app.texts().contains("Scopri"));
            app.tap("Scopri");
            // The page is addressed by the message's id, 10712, the same id `MessagePushTest`
            // sends as "idNotifica".
            assertTrue(app.webUrl(), app.webUrl().endsWith("/notifiche/10712"));
            assertTrue(app.webText(), app.webText().contains("è aperto dal lunedì al venerdì dalle 9 alle 12"));
        } finally {
            app.stop();
        }
    }

    @Test
    public void aTaxNoticeOpensItsDocumentWithTheFilesSignIn() {
        AppDriver app = openMessages();
        try {
            app.tap("Avviso TARI 2024 disponibile");
            app.tap("Scopri");
            // The detail loads after the tap, hence the wait. It shows the same instalment line as
            // the document opened from the taxes in `FascicoloTest`.
            app.waitForText("Pagamento in due rate");
            assertTrue(app.texts().toString(), app.texts().contains("€117,55 of €235,10"));
        } finally {
            app.stop();
        }
    }
}
