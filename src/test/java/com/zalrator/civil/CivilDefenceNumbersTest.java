/*
 * Drives the app in a town through the civil-defence menu to the emergency numbers and checks that
 * two entries are listed. It then taps Call, confirms the dialog, and checks that the last intent
 * handed out is a dial intent for the number.
 */
package com.zalrator.civil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The town's emergency numbers, and calling one: the dialler opens with the number. */
@RunWith(RobolectricTestRunner.class)
public class CivilDefenceNumbersTest {

    @Test
    public void numbersAreListedAndOneIsDialled() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            CivilTestSupport.openFromMenu(app, "Emergency numbers");
            List<String> texts = app.texts();
            assertTrue(texts.toString(), texts.contains("Numero unico di emergenza"));
            assertTrue(texts.toString(), texts.contains("Protezione civile comunale - reperibilità"));

            // The Call tap opens a confirmation dialog that names the number. The positive
            // button's label is read from the latest dialog and then tapped, so the test does not
            // depend on that label's wording.
            app.tap("Call");
            assertTrue(app.texts().toString(), app.texts().contains("Call 112"));
            app.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            // The newest intent handed out is taken, so any intents handed out earlier are
            // ignored.
            Intent dial = app.handedOut().get(app.handedOut().size() - 1);
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:112", dial.getDataString());
        } finally {
            app.stop();
        }
    }
}
