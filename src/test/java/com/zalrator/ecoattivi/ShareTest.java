/*
 * Opens the friend-invite screen, taps Share and inspects the last intent the driver recorded as
 * handed out: a chooser wrapping the send intent whose text carries the friend code.
 */
package com.zalrator.ecoattivi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sharing the game: the player's friend code handed to another app. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void playerSharesHerFriendCode() {
        AppDriver app = new AppDriver();
        try {
            EcoGame.signIn(app);
            app.tap("Invita un amico");
            app.waitForText("ECOFRR007");
            assertTrue(app.texts().toString(), app.texts().contains("ECOFRR007"));
            app.tap("Share");
            // The newest handed-out intent is the share; any earlier ones are ignored.
            Intent chooser = app.handedOut().get(app.handedOut().size() - 1);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            String text = send.getStringExtra(Intent.EXTRA_TEXT);
            // The code must be followed directly by the next words, so it is embedded in the
            // sentence rather than merely present.
            assertTrue(text, text.contains("il codice amico") && text.contains("ECOFRR007 Guadagnerai"));
        } finally {
            app.stop();
        }
    }
}
