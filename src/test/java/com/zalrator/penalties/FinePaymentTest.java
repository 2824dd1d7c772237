package com.zalrator.penalties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.zalrator.AppDriver;
import com.zalrator.municipium.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Paying a fine through the PayPal web flow: the stand-in PayPal page charges nothing. */
@RunWith(RobolectricTestRunner.class)
public class FinePaymentTest {

    @Test
    public void payPalPaymentStartsAndEndsUnpaid() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            FinesTestSupport.openFine(app, "4521", "14", "9", "2024", "FG482KL");
            app.tap("Paga sanzione");
            app.tap("PayPal");
            // PayPal adds the fees to the reduced amount: 58.10 + 11.50 + 1.50.
            assertTrue(app.texts().toString(), app.texts().contains("Paga 71.10 €"));
            app.tap("Paga 71.10 €");
            WebView web = app.current().findViewById(R.id.payment_WebView);
            for (int i = 0; i < 20 && web == null; i++) {
                app.settle();
                web = app.current().findViewById(R.id.payment_WebView);
            }
            String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
            assertTrue(page, page.contains("name=\"amount\" value=\"71.10\""));
            assertTrue(page, page.contains("name=\"item_name\" value=\"Verbale: V/4521A/2024\""));
            JsonObject transaction = null;
            for (com.google.gson.JsonElement stored : FinesTestSupport.serverData().getAsJsonObject("signed_services").getAsJsonArray("transactions")) {
                transaction = stored.getAsJsonObject();
            }
            assertEquals("paypal", transaction.get("connector").getAsString());
            assertEquals("pending", transaction.get("status").getAsString());

            // The stand-in PayPal page charges nothing and leads back to the cancel address.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://webservice.payments.example/paypal/cancel");
            app.settle();
            app.reach("Pagamento in corso");
            assertTrue(app.texts().contains("V/4521A/2024"));
        } finally {
            app.stop();
        }
    }

    /** A pagoPA payment whose page ends unpaid (fine 3391, which no other test reads): payable again. */
    @Test
    public void pagoPaPaymentThatEndsUnpaidLeavesTheFinePayable() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            FinesTestSupport.openFine(app, "3391", "21", "11", "2024", "GB204MT");
            app.tap("Paga sanzione");
            app.type("nome_payment", "Anna");
            app.type("cognome_payment", "Verdi");
            app.type("email_payment", "anna.verdi@posta.example");
            // The full amount lies below the payer's data: the screen scrolls to it, as a finger does.
            app.tap("Paga 53.50 €");
            // The payment page, as the web view shows it, ends unpaid and leads back to the app.
            assertTrue(app.webText(), app.webText().contains("Pagamento non eseguito"));
            assertTrue(app.webText(), app.webText().contains("Importo: 53,50"));
            app.webLink("Torna all'app");
            app.reach("GB204MT");
            assertTrue(app.texts().toString(), !app.texts().contains("Pagamento in corso"));
            assertTrue(app.current().findViewById(R.id.paga_sanzione).isEnabled());
        } finally {
            app.stop();
        }
    }
}
