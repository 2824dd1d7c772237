/*
 * Opens the bulky-waste screen and checks its contact texts and its description. The description
 * is HTML in a `WebView`, read through Robolectric's shadow. It also checks the intents the mail
 * and phone buttons hand out. The second test edits the stub server's shared store before starting
 * the app and restores it in `finally`, so the change does not reach later tests.
 */
package com.zalrator.garbage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalrator.AppDriver;
import com.zalrator.municipium.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BulkyWasteCollectionTest {

    /** The town's bulky-waste service: its contacts and instructions, and a booking by mail or phone to them. */
    @Test
    public void bulkyWasteIsBookedByMailOrPhone() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.tap("Waste and recycling");
            app.tap("Bulky waste");
            List<String> texts = app.texts();
            assertTrue(texts.toString(), texts.containsAll(List.of("ingombranti@castelrovere.example", "800 123000", "011 112233")));

            // The description is not among `app.texts()`, because it sits in a `WebView`. The
            // shadow's last loaded data gives the HTML the screen put there.
            android.view.View screen = ((FragmentActivity) app.current()).getSupportFragmentManager()
                    .findFragmentByTag("risk_pois_fragment").getView();
            assertTrue(shadowOf(screen.<WebView>findViewById(R.id.description)).getLastLoadData().data
                    .contains("Il ritiro a domicilio degli ingombranti è gratuito, su prenotazione, fino a 5 pezzi per volta."));
            app.tap("view_email");
            // The mail button hands out a chooser, and the mail intent itself is its
            // `EXTRA_INTENT`. In its URI the at sign and spaces are percent-encoded.
            Intent chooser = app.handedOut().get(app.handedOut().size() - 1);
            Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("mailto:ingombranti%40castelrovere.example?subject=Information%20request&body=Write%20your%20message%20here.",
                    mail.getData().toString());
            app.tap("tel_button");
            // The phone button hands out its intent directly, with no chooser, dialing the first
            // of the two numbers shown, with the space encoded as "%20".
            assertEquals("tel:800%20123000", app.handedOut().get(app.handedOut().size() - 1).getData().toString());
        } finally {
            app.stop();
        }
    }

    /** A service with a mail address and no phone number: its mail row still books by mail. */
    @Test
    public void mailRowWorksWithoutAPhoneNumber() {
        // Removed before `startInTown`, so the app loads the service without a phone number. The
        // removed element is kept to put back later.
        JsonObject service = AppDriver.stubServer().store().towns().get(0).getAsJsonObject("garbage_collection");
        JsonElement phone = service.remove("phone_number");
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.tap("Waste and recycling");
            app.tap("Bulky waste");
            assertFalse(app.texts().toString(), app.texts().contains("800 123000"));
            // The size before the tap marks the index where the one new intent must appear.
            int handedOut = app.handedOut().size();
            app.tap("view_email");
            assertEquals(handedOut + 1, app.handedOut().size());
            assertEquals(Intent.ACTION_CHOOSER, app.handedOut().get(handedOut).getAction());
        } finally {
            app.stop();
            // Put back after `stop`, even when an assertion failed, so other tests see the store
            // as seeded.
            service.add("phone_number", phone);
        }
    }
}
