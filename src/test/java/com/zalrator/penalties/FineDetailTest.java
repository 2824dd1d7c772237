/*
 * Opens a fine through FinesTestSupport.openFine and checks its detail: the texts shown, the
 * attachment list, the download of one attachment and the intent that hands it to a viewer, then
 * the amounts on the payment screen. Each wait is a bounded poll that calls settle between checks,
 * so a missing result fails the test instead of hanging it.
 */
package com.zalrator.penalties;

import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;
import com.zalrator.municipium.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.util.List;

/** A fine's detail: the documents to present, its attachments, its full and reduced amounts. */
@RunWith(RobolectricTestRunner.class)
public class FineDetailTest {

    @Test
    public void detailShowsDocumentsAttachmentsAndAmounts() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            FinesTestSupport.openFine(app, "3377", "2", "10", "2024", "EL915TR");
            List<String> texts = app.texts();
            assertTrue(texts.toString(), texts.contains("V/3377B/2024"));
            assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Comunicazione dei dati del conducente")));

            app.tap("img_attachment");
            texts = app.texts();
            assertTrue(texts.toString(), texts.contains("Verbale di accertamento"));
            assertTrue(texts.toString(), texts.contains("Modulo comunicazione dati conducente"));

            // the chosen attachment is fetched (signed), saved as <md5>.<extension> and handed to a viewer
            app.tap("Verbale di accertamento");
            // The app's folder, named by the municipium_folder string, inside the public Downloads
            // directory.
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app.current().getString(R.string.municipium_folder));
            File[] saved = null;
            // At most 40 settles, ending as soon as a .pdf file is listed there.
            for (int i = 0; i < 40 && (saved == null || saved.length == 0); i++) {
                app.settle();
                saved = folder.listFiles((dir, name) -> name.endsWith(".pdf"));
            }
            // Passes only with exactly one PDF saved and that file non-empty; the message names
            // the folder.
            assertTrue(String.valueOf(folder), saved != null && saved.length == 1 && saved[0].length() > 0);
            app.tap("Open");
            // The last intent the app handed out is the one the Open tap produced.
            Intent viewer = app.handedOut().get(app.handedOut().size() - 1);
            assertTrue(String.valueOf(viewer), Intent.ACTION_VIEW.equals(viewer.getAction()) && "application/pdf".equals(viewer.getType()));
            while (app.screen() != app.current().getWindow().getDecorView()) app.back();

            // the amounts: full and reduced (within five days), with the fees apart
            app.tap("Paga sanzione");
            texts = app.texts();
            assertTrue(texts.toString(), texts.contains("173.00 €"));
            // The reduced amount is 70% of the full one: 173.00 × 0.7 = 121.10.
            assertTrue(texts.toString(), texts.contains("121.10 €"));
            assertTrue(texts.toString(), texts.contains("11.50 €"));
        } finally {
            app.stop();
        }
    }
}
