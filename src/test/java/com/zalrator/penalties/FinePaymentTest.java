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
        FinesTestSupport.signApp();
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            FinesTestSupport.openFine(app, "4521", "14", "9", "2024", "FG482KL");
            app.tap("Paga sanzione");
            app.tap("PayPal");
            // PayPal adds the fees to the reduced amount: 58.10 + 11.50 + 1.50.
            assertTrue(app.texts().toString(), app.texts().contains("Paga 71.10 €"));
            app.current().findViewById(R.id.paga_scontato).performClick();
            app.settle();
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
}
