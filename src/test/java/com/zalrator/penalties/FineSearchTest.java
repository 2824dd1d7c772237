/*
 * Drives the fines search for Castelrovere through the app's screens and checks what each outcome
 * shows. The first test submits number, date and plate through FinesTestSupport.search, checks
 * that continuing without ticking the privacy consent only brings a warning, then ticks it and
 * reads the fine's detail. The second test first submits the empty form, then a number and date
 * with a plate that matches no fine. Each test starts its own AppDriver and stops it in a finally
 * block, so a failed assertion still releases it.
 */
package com.zalrator.penalties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zalrator.AppDriver;
import com.zalrator.municipium.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Searching a fine by its details (signed and encrypted), accepting the privacy notice. */
@RunWith(RobolectricTestRunner.class)
public class FineSearchTest {

    @Test
    public void fineFoundByItsDetailsOpensAfterThePrivacyConsent() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            FinesTestSupport.search(app, "4521", "14", "9", "2024", "FG482KL");
            app.reach("Acconsento");
            // Continuing before the consent is ticked must keep the user on this screen and show
            // the warning checked below.
            app.tap("Prosegui");
            assertTrue(app.texts().contains("Per concludere l'azione devi acconsentire ai dati personali"));

            app.tap("Acconsento");
            app.tap("Prosegui");
            // The fine's plate appearing marks the detail screen as loaded.
            app.reach("FG482KL");
            List<String> texts = app.texts();
            // The number typed as "4521" with year 2024 is shown in its full form, and day 14,
            // month 9 is shown as "14/09/2024", with the month padded to two digits.
            assertTrue(texts.toString(), texts.contains("V/4521A/2024"));
            assertTrue(texts.toString(), texts.contains("14/09/2024"));
            assertTrue(texts.toString(), texts.contains("Via Roma altezza civico 22"));
            assertTrue(texts.toString(), texts.contains("Fiat Panda"));
        } finally {
            app.stop();
        }
    }

    @Test
    public void missingFieldAndUnknownFineAreReported() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.tap("Services");
            app.tap("Penalties");
            app.tap("Find a fine");
            // Searching with every field empty sets an error on the number field; String.valueOf
            // turns a missing error into the text "null", so the assertion fails instead of
            // throwing.
            EditText number = app.current().findViewById(R.id.numero_verbale);
            assertEquals("Numero verbale non inserito", String.valueOf(number.getError()));

            app.type("numero_verbale", "4521");
            app.type("dd_verbale", "14");
            app.type("mm_verbale", "9");
            app.type("yyyy_verbale", "2024");
            // The number and date are those of the known fine, but this plate doesn't match it.
            app.type("targa_veicolo", "EL915TR");
            app.tap("Find a fine");
            String toast = "Nessun verbale trovato con il numero, la data e la targa indicati";
            // The toast comes only after the server's answer, so this settles up to 20 times and
            // stops as soon as the message is seen.
            for (int i = 0; i < 20 && !app.toastTexts().contains(toast); i++) app.settle();
            // Exactly this one toast, with no other message beside it.
            assertEquals(List.of(toast), app.toastTexts());
            assertTrue(app.texts().contains("Find a fine"));
        } finally {
            app.stop();
        }
    }
}
