package com.zalrator.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.onesignal.OneSignal;
import com.zalrator.AppDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Two pushes about Castelrovere's news and events reach the device: the app's handler
 * (OneSignalService, named in the manifest) restyles each before it shows, and tapping one opens
 * the app on the town's dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void pushesAreShownRestyledAndOpenTheApp() throws Exception {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            OneSignal.receiveNotification(app.current(), push("Vento forte: chiusura dei parchi pubblici",
                    "I parchi e i giardini pubblici resteranno chiusi.", "news", "newsId", 1105));
            OneSignal.receiveNotification(app.current(), push("Concerto di Capodanno",
                    "La banda musicale cittadina apre il nuovo anno.", "event", "eventId", 1201));
            NotificationManager manager = (NotificationManager) app.current().getSystemService(Context.NOTIFICATION_SERVICE);
            List<Notification> shown = shadowOf(manager).getAllNotifications();
            assertEquals(2, shown.size());
            for (Notification notification : shown) {
                assertEquals(0xFF00FF00, notification.color);
                assertEquals(30000, notification.getTimeoutAfter());
            }
            CharSequence title = shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE);
            CharSequence body = shown.get(1).extras.getCharSequence(Notification.EXTRA_TEXT);
            assertEquals("Vento forte: chiusura dei parchi pubblici", title.toString());
            assertEquals(Color.RED, colour(title));
            assertEquals("La banda musicale cittadina apre il nuovo anno.", body.toString());
            assertEquals(Color.BLUE, colour(body));

            app.stop();
            shown.get(1).contentIntent.send();
            app.settle();
            assertEquals("NavigationActivity", app.current().getClass().getSimpleName());
            assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList(
                    "Vento forte: chiusura dei parchi pubblici", "Concerto di Capodanno")));
        } finally {
            app.stop();
        }
    }

    private static JSONObject push(String title, String body, String category, String idName, long id) throws Exception {
        JSONObject data = new JSONObject().put("category", category).put("municipalityId", 1071).put(idName, id);
        return new JSONObject().put("title", title).put("body", body).put("additionalData", data);
    }

    private static int colour(CharSequence text) {
        ForegroundColorSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        return spans[0].getForegroundColor();
    }
}
