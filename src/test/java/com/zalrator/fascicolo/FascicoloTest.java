package com.zalrator.fascicolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.List;

/**
 * The citizen's file of Castelrovere: signing in through a digital-identity provider (the
 * stand-in's login page, given Giulia Ferrero's fiscal code), the phone's lock screen, then the
 * taxes, their documents by year and a document's detail (stubs/server/data.json: "mmc" and the
 * town's "fascicolo").
 */
@RunWith(RobolectricTestRunner.class)
public class FascicoloTest {

    static final String GIULIA = "FRRGLI85C52L219D";

    /** From the menu: the file's sign-in screen, a provider, the fiscal code on its page. */
    static void signInWithDigitalIdentity(AppDriver app, String fiscalCode) {
        app.tap("Services");
        app.reach("Digital dossier");
        app.tap("Digital dossier");
        app.tap("Entra con SPID");
        app.tap(app.views("image_provider_spid").get(0));
        assertTrue(app.webText(), app.webText().contains("Accesso con identità digitale"));
        app.webSubmit("codiceFiscale=" + fiscalCode);
    }

    /** Signed in as the person, past the lock screen and the first visit's settings: the file. */
    static void openFile(AppDriver app, String fiscalCode) {
        app.lockScreen();
        signInWithDigitalIdentity(app, fiscalCode);
        app.answer("ok");
        app.tap("Save");
    }

    @Test
    public void newUserSignsInAndReadsTaxesDocumentsAndInstalments() throws Exception {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.lockScreen();
            signInWithDigitalIdentity(app, GIULIA);
            app.answer("ok");
            // The first visit asks whom the file's data may be shown to.
            assertTrue(app.texts().toString(), app.texts().contains("Only this town"));
            app.tap("Save");

            app.reach("Estratto conto");
            app.tap("Apri in Estratto conto");
            app.reach("Imposta municipale propria");
            List<String> taxes = app.texts();
            assertEquals(taxes.toString(), "1.089,85 €", taxes.get(taxes.indexOf("Imposta municipale propria") + 1));
            app.reach("Tassa sui rifiuti");
            taxes = app.texts();
            assertEquals(taxes.toString(), "470,20 €", taxes.get(taxes.indexOf("Tassa sui rifiuti") + 1));

            app.tap("Tassa sui rifiuti");
            List<String> years = app.texts();
            assertTrue(years.toString(), years.contains("2024") && years.contains("2023"));
            app.tap("2024");
            app.tap("TARI 2024");
            List<String> detail = app.texts();
            assertTrue(detail.toString(), detail.contains("€117,55 of €235,10"));
            assertTrue(detail.toString(), detail.contains("Pagamento in due rate"));
            assertTrue(detail.toString(), detail.contains("Due on 31/05/2024"));
            // Scarica lies below the instalments: the screen scrolls to it, and it offers the files.
            app.tap("Scarica");
            assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Attachments", "Document", "F24")));
            // Each is fetched with the file's session token, and a viewer gets the file saved.
            for (String file : List.of("Document", "F24")) {
                app.tap(file);
                app.tap("Open");
                Intent viewer = app.handedOut().get(app.handedOut().size() - 1);
                try (InputStream saved = app.current().getContentResolver().openInputStream(viewer.getData())) {
                    assertTrue(String.valueOf(viewer), saved.read() >= 0);
                }
                app.tap("Scarica");
            }
            app.back();

            app.tap("Pagamenti in Due on 31/05/2024");
            List<String> payments = app.texts();
            assertTrue(payments.toString(), payments.contains("PagoPA") && payments.contains("117,55€"));
        } finally {
            app.stop();
        }
    }

    @Test
    public void theSettingsKeepTheChoiceShownOrTapped() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            // Saved without a tap at the first visit: the new citizen's "None" stays.
            openFile(app, GIULIA);
            app.tap("Apri in Impostazioni");
            assertTrue(((RadioButton) app.view("radio_noone")).isChecked());
            app.tap("Only this town");
            app.tap("Save");
            app.tap("Apri in Impostazioni");
            assertTrue(((RadioButton) app.view("radio_this_ente")).isChecked());
            assertFalse(((RadioButton) app.view("radio_noone")).isChecked());
        } finally {
            app.stop();
        }
    }

    @Test
    public void theSignInScreenLinksToHowToGetADigitalIdentity() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.tap("Services");
            app.reach("Digital dossier");
            app.tap("Digital dossier");
            app.tap("Non hai SPID?");
            assertEquals("https://www.spid.gov.it/cos-e-spid/come-attivare-spid/", app.webUrl());
        } finally {
            app.stop();
        }
    }

    @Test
    public void withoutALockScreenTheFileStaysClosed() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            signInWithDigitalIdentity(app, GIULIA);
            assertTrue(app.texts().toString(), app.texts().contains("[toast] Non è possibile utilizzare un utente loggato "
                    + "se non si possiede un tipo di autenticazione sul dispositivo"));
            assertTrue(app.texts().toString(), !app.texts().contains("Estratto conto"));
        } finally {
            app.stop();
        }
    }
}
