package com.zalrator.notification;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.zalrator.AppDriver;
import com.zalrator.municipium.R;
import com.zalrator.notification.fragment.NotificationListFragment;
import com.zalrator.utils.helpers.FragmentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The town's notifications for a signed-in person (Marco Bertola, stubs/server/data.json): the
 * received ones and, under the second tab, the archived ones. The list is opened as the digital
 * dossier's "Messaggi personali" opens it, with the session's token and the fiscal code.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationListTest {

    private static final String CF = "BRTMRC78S07E379Q";

    @Test
    public void receivedAndArchivedNotificationsOfTheSignedInPerson() throws Exception {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            open(app, CF);
            app.waitForText("Avviso TARI 2024 disponibile");
            List<String> texts = app.texts();
            assertTrue(texts.toString(), texts.contains("Avviso TARI 2024 disponibile"));
            assertFalse(texts.toString(), texts.contains("Sportello anagrafe: nuovi orari"));

            app.tap(app.current().getString(R.string.notifications_archived));
            texts = app.texts();
            assertTrue(texts.toString(), texts.contains("Sportello anagrafe: nuovi orari"));
            assertFalse(texts.toString(), texts.contains("Avviso TARI 2024 disponibile"));
        } finally {
            app.stop();
        }
    }

    /** Archiving a received notification (Giulia Ferrero's tax notice) moves it to the archived tab. */
    @Test
    public void archivingMovesANotificationToTheArchivedTab() throws Exception {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            open(app, "FRRGLI85C52L219D");
            app.waitForText("Avviso TARI 2024 disponibile");
            app.tap("archive_notification in Avviso TARI 2024 disponibile");
            app.tap(app.current().getString(R.string.dialog_ok));
            List<String> texts = app.texts();
            assertTrue(texts.toString(), texts.contains("Sportello anagrafe: nuovi orari"));
            assertFalse(texts.toString(), texts.contains("Avviso TARI 2024 disponibile"));
            app.tap(app.current().getString(R.string.notifications_archived));
            assertTrue(app.texts().toString(), app.texts().contains("Avviso TARI 2024 disponibile"));
        } finally {
            app.stop();
        }
    }

    /** Opens the list as the digital dossier's "Messaggi personali" does, for the person signed in. */
    private static void open(AppDriver app, String cf) throws Exception {
        NotificationListFragment list = new NotificationListFragment();
        Bundle args = new Bundle();
        args.putString("token", signIn(cf));
        args.putString("cf", cf);
        list.setArguments(args);
        FragmentHelper.setFragmentToBackStack(list, (FragmentActivity) app.current(), R.id.frame_container_view, "notifications");
    }

    /** The person signs in at the stand-in identity provider, which answers with the session's authId. */
    private static String signIn(String cf) throws Exception {
        URL url = new URL(AppDriver.server() + "/mmc.vendor.example/login?municipality=CR0101&idp=test&codiceFiscale=" + cf);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try (InputStream in = connection.getInputStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Matcher authId = Pattern.compile("authId: ([^<\\s]+)").matcher(page);
            assertTrue(page, authId.find());
            return authId.group(1);
        }
    }
}
