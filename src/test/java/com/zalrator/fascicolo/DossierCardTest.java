package com.zalrator.fascicolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.zalrator.AppDriver;
import com.zalrator.app.Oracle;
import com.zalrator.municipium.R;
import com.zalrator.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Valfonda's "Digital dossier" card (stubs/server/data.json): the file's sign-in for a new user,
 * then the accounts signed in on this phone as the server keeps them ("mmc" "devices", the seeded
 * phones seed-device-valfonda-1 and -2 no other test reads); and an online service's sign-in,
 * after which the server holds the phone's push id.
 */
@RunWith(RobolectricTestRunner.class)
public class DossierCardTest {

    private static AppDriver startInValfonda() {
        AppDriver app = new AppDriver().startInTown("Valfonda (BL)");
        app.tap("OK"); // the town's "no longer in the app" dialog
        return app;
    }

    private static String top(AppDriver app) {
        return ((FragmentActivity) app.current()).getSupportFragmentManager()
                .findFragmentById(R.id.frame_container_view).getClass().getSimpleName();
    }

    /** Signed in from the card as Elena De Col, the file, then back to the dashboard: the card again. */
    private static AppDriver signedInOnThisPhone() {
        AppDriver app = startInValfonda();
        app.lockScreen();
        app.tap("Digital dossier");
        signIn(app, "DCLLNE88D43A757C");
        app.tap("Save");
        app.reach("Estratto conto");
        cardAgain(app);
        return app;
    }

    private static void cardAgain(AppDriver app) {
        for (int i = 0; i < 6 && !"DashboardFragment".equals(top(app)); i++) app.back();
        app.tap("Digital dossier");
    }

    @Test
    public void theCardSignsInThenListsThePhonesAccountWhoseRowOpensTheFile() {
        AppDriver app = signedInOnThisPhone();
        try {
            app.waitForText("DCLLNE88D43A757C");
            assertEquals("CfsListFragment", top(app));
            List<String> texts = app.texts();
            assertTrue(texts.toString(), texts.contains("Elena") && texts.contains("De Col"));
            app.tap("DCLLNE88D43A757C");
            app.answer("ok");
            app.reach("Estratto conto");
        } finally {
            app.stop();
        }
    }

    @Test
    public void theListsSignInAddsASecondCitizen() {
        AppDriver app = signedInOnThisPhone();
        try {
            app.tap("Sign in with SPID");
            signIn(app, "ZNLPLA65T19D530F");
            app.reach("Estratto conto");
            cardAgain(app);
            app.waitForText("ZNLPLA65T19D530F");
            assertTrue(app.texts().toString(), app.texts().contains("DCLLNE88D43A757C"));
        } finally {
            app.stop();
        }
    }

    /** The file's sign-in screen: a provider, the fiscal code on the identity stand-in's page, the lock screen. */
    private static void signIn(AppDriver app, String fiscalCode) {
        app.tap("Entra con SPID");
        app.tap(app.views("image_provider_spid").get(0));
        app.webSubmit("codiceFiscale=" + fiscalCode);
        app.answer("ok");
    }

    @Test
    public void deletingAnAccountReloadsTheListFromTheServer() {
        AppDriver app = startInValfonda();
        try {
            Oracle.putKeyValue("deviceUDID", "seed-device-valfonda-1");
            app.tap("Digital dossier");
            app.waitForText("DLFRRT72M11A757W");
            assertTrue(app.texts().toString(), app.texts().contains("ZNLPLA65T19D530F"));
            app.tap("btn_delete_cf in DLFRRT72M11A757W");
            app.tap("Ok");
            for (int i = 0; i < 20 && app.texts().contains("DLFRRT72M11A757W"); i++) app.settle();
            assertFalse(app.texts().toString(), app.texts().contains("DLFRRT72M11A757W"));
            assertTrue(app.texts().toString(), app.texts().contains("ZNLPLA65T19D530F"));
            assertEquals("CfsListFragment", top(app));
        } finally {
            app.stop();
        }
    }

    @Test
    public void anOnlineServicesSignInSendsThePhonesPushId() throws Exception {
        AppDriver app = startInValfonda();
        try {
            // The phone of seed-device-valfonda-2; its push id is the one that the push service gave it.
            Oracle.putKeyValue("deviceUDID", "seed-device-valfonda-2");
            String pushId = Oracle.getStringValue("player_id");
            assertNotNull(pushId);
            app.tap(app.current().getString(R.string.services));
            app.reach("Sportello digitale");
            app.tap("Sportello digitale");
            app.waitForText("Certificato di residenza");
            app.tap("Certificato di residenza");
            // The person follows the page's sign-in link, signs in and comes back through the page.
            app.webLink("Accedi");
            app.webSubmit("codiceFiscale=DLFRRT72M11A757W");
            app.pause(500);
            app.settle();

            JsonObject device = null;
            for (JsonObject entry : Store.objects(AppDriver.stubServer().store().root().getAsJsonObject("mmc").getAsJsonArray("devices"))) {
                if ("seed-device-valfonda-2".equals(Store.string(entry, "udid"))) device = entry;
            }
            assertEquals(pushId, Store.string(device, "playerId"));
        } finally {
            app.stop();
        }
    }
}
