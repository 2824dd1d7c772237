/*
 * Checks, without the screens, how fines read from stubs/server/data.json become the amounts
 * offered (Importo.map) and a PaymentState (from the status string). The private fine helper finds
 * the town by its municipality name and the fine by its verbale number. It drops "allegati" from a
 * copy of that fine and lets Gson build a SanzioneConAllegati from the rest. Both tests load their
 * fines through it, so they depend on that file's content.
 */
package com.zalrator.penalties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrator.data.concilia.sanzione.ImportoFinale;
import com.zalrator.utils.enums.PaymentState;
import com.zalrator.data.concilia.sanzione.SanzioneConAllegati;
import com.zalrator.data.concilia.sanzione.TipoImporto;
import com.zalrator.utils.services.Importo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.io.IOException;

/** The rules the fine's screens rest on: the amounts offered and the state of the last payment. */
@RunWith(RobolectricTestRunner.class)
public class FinesRulesTest {

    @Test
    public void amountsComeFromEitherFormOfTheFinesData() throws IOException {
        // the per-payment form (situazioniImporti): a full and a reduced amount, both with the
        // 11.50 of fees, which the payment screen shows apart
        ImportoFinale castelrovere = Importo.map(fine("Castelrovere", "4521"));
        // Doubles are compared within 0.001; the reduced amount (69.60) is lower than the full one
        // (94.50).
        assertEquals(94.50, castelrovere.getImportoTot(), 0.001);
        assertEquals(69.60, castelrovere.getImportoScontato(), 0.001);
        // The fees are split into postal and procedural parts, and only their sum, 11.50, is fixed
        // here.
        assertEquals(11.50, castelrovere.getSpesePostali() + castelrovere.getSpeseProcedurali(), 0.001);
        assertTrue(castelrovere.getTipo().contains(TipoImporto.INTERO));
        assertTrue(castelrovere.getTipo().contains(TipoImporto.SCONTATO));

        // the flat form (importi): "ENTRAMBI" offers both, "INTERO" only the full amount
        ImportoFinale both = Importo.map(fine("Pontevecchio sul Mincio", "1187"));
        // The flat form carries the two amounts directly: 52.3 in full, 39.7 reduced.
        assertEquals(52.3, both.getImportoTot(), 0.001);
        assertEquals(39.7, both.getImportoScontato(), 0.001);
        assertTrue(both.getTipo().contains(TipoImporto.SCONTATO));
        ImportoFinale full = Importo.map(fine("Pontevecchio sul Mincio", "1203"));
        assertTrue(full.getTipo().contains(TipoImporto.INTERO));
        assertFalse(full.getTipo().contains(TipoImporto.SCONTATO));
    }

    @Test
    public void paymentStateFollowsTheServersStatus() throws IOException {
        SanzioneConAllegati fine = fine("Castelrovere", "4521");
        fine.setStatus("pending");
        // Each status string maps to one state; the same fine object is reused because only its
        // status changes.
        assertEquals(PaymentState.PENDING, fine.getPaymentState());
        fine.setStatus("completed");
        assertEquals(PaymentState.COMPLETED, fine.getPaymentState());
        fine.setStatus("waitingconfirm");
        assertEquals(PaymentState.WAITING_CONFIRM, fine.getPaymentState());
        fine.setStatus("refunded");
        // "refunded" has no state of its own and counts as CANCELED.
        assertEquals(PaymentState.CANCELED, fine.getPaymentState());
    }

    /** The fine of the town with this number, as stored in the stand-in server's data. */
    private static SanzioneConAllegati fine(String town, String number) throws IOException {
        // The relative path is resolved from the working directory of the test run; if the file is
        // missing, the IOException fails the test.
        try (FileReader reader = new FileReader("stubs/server/data.json")) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            for (JsonElement t : root.getAsJsonArray("towns")) {
                // Towns are matched by their exact name; every other town is skipped.
                if (!town.equals(t.getAsJsonObject().getAsJsonObject("municipality").get("name").getAsString())) continue;
                for (JsonElement f : t.getAsJsonObject().getAsJsonArray("fines")) {
                    JsonObject verbale = f.getAsJsonObject().getAsJsonObject("sanzione")
                            .getAsJsonObject("estremiSanzione").getAsJsonObject("verbale");
                    // Numbers are compared as strings, and the first fine that matches is
                    // returned.
                    if (number.equals(verbale.get("numero").getAsString())) {
                        JsonObject copy = f.getAsJsonObject().deepCopy();
                        // The attachments are left out of what Gson parses, so the returned fine
                        // carries none.
                        copy.remove("allegati");
                        return new Gson().fromJson(copy, SanzioneConAllegati.class);
                    }
                }
            }
        }
        // Reached when no town or no fine matches; the message names both, so the failure shows
        // which lookup missed.
        throw new IllegalArgumentException(town + " " + number);
    }
}
