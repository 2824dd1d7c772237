/*
 * Signs in, then builds push data carrying the saved session token, the fiscal code, the town code
 * and the target view and service. It taps the push through `PushNotificationTest`'s helpers and
 * checks that the app lands on the messages fragment, showing the message whose id was sent.
 */
package com.zalrator.fascicolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.zalrator.AppDriver;
import com.zalrator.data.user.User;
import com.zalrator.municipium.R;
import com.zalrator.notification.PushNotificationTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A push about a message of Giulia Ferrero's file ("notifiche" of Castelrovere's "fascicolo" in
 * stubs/server/data.json), tapped after she signed in: past the lock screen, her messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagePushTest {

    @Test
    public void aMessagePushOpensThePersonsMessages() throws Exception {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            FascicoloTest.openFile(app, FascicoloTest.GIULIA);
            // Read after `openFile`: the token exists only once sign-in has saved the user.
            String token = User.Companion.loadFromSharedPreferences().getCfsItem().getToken();
            PushNotificationTest.tapPush(app, PushNotificationTest.data("mmc", "idNotifica", 10712)
                    .put("idLotto", 1071200).put("cf", FascicoloTest.GIULIA).put("token", token)
                    .put("municipality", "CR0101").put("view", "notifiche").put("service", "fascicolo"));
            // Accepts the device-credential prompt the push leads to, as after sign-in.
            app.answer("ok");
            app.waitForText("Sportello anagrafe: nuovi orari");
            // Checks the fragment in the main container by class name, not just that the text
            // appears somewhere.
            assertEquals("NotificationListFragment", ((FragmentActivity) app.current()).getSupportFragmentManager()
                    .findFragmentById(R.id.frame_container_view).getClass().getSimpleName());
            assertTrue(app.texts().toString(), app.texts().contains("Sportello anagrafe: nuovi orari"));
        } finally {
            app.stop();
        }
    }
}
