package com.zalrator.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.onesignal.OneSignal;
import com.zalrator.AppDriver;
import com.zalrator.app.Oracle;
import com.zalrator.bottomnavigation.NavigationActivity;
import com.zalrator.municipium.R;
import com.zalrator.stubserver.Store;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Pushes about Castelrovere's news, events and reports reach the device: the app's handler
 * (OneSignalService, named in the manifest) restyles each before it shows, and a tap opens the
 * main screen on what the push is about (stubs/server/data.json).
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void pushesAreShownRestyledAndATapOpensTheEvent() throws Exception {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            OneSignal.receiveNotification(app.current(), push("Vento forte: chiusura dei parchi pubblici",
                    "I parchi e i giardini pubblici resteranno chiusi.", data("news", "newsId", 1105)));
            OneSignal.receiveNotification(app.current(), push("Concerto di Capodanno",
                    "La banda musicale cittadina apre il nuovo anno.", data("event", "eventId", 1201)));
            List<Notification> shown = app.notifications();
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
            app.waitForText("Tutta la cittadinanza");
            assertTrue(topTexts(app).contains("Concerto di Capodanno"));
            assertEquals("EventDetailFragment", top(app).getClass().getSimpleName());
        } finally {
            app.stop();
        }
    }

    /**
     * A news push tapped in the open app opens the news in place of the open screens: Back shows
     * the dashboard, the next leaves the app. Tapped once the app was left, it opens the app on the news.
     */
    @Test
    public void aNewsPushOpensTheNews() throws Exception {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            tapPush(app, data("news", "newsId", 1105));
            app.waitForText("Ufficio relazioni con il pubblico");
            app.back();
            assertEquals("DashboardFragment", top(app).getClass().getSimpleName());
            app.back();
            assertEquals(null, app.current());
            tapPush(app, data("news", "newsId", 1105));
            app.waitForText("Ufficio relazioni con il pubblico");
            assertTrue(topTexts(app).contains("Vento forte: chiusura dei parchi pubblici"));
            assertEquals("NewsDetailFragment", top(app).getClass().getSimpleName());
        } finally {
            app.stop();
        }
    }

    /**
     * A push for an open survey, tapped in the open app, runs the survey: Finish sends the vote
     * with the answers given, which the server keeps, Close shows the dashboard and the next Back
     * leaves. Pontevecchio's survey, which no other test reads.
     */
    @Test
    public void anOpenSurveyPushRunsTheSurveyAndSendsItsVote() throws Exception {
        AppDriver app = new AppDriver().startInTown("Pontevecchio sul Mincio");
        try {
            tapPush(app, data("survey", "surveyId", 24002).put("municipalityId", 20043).put("closed", false));
            app.tap("Next");
            app.tap("In auto");
            app.tap("Next");
            app.type("Your answer (a number)", "7");
            app.tap("Next");
            app.type("Your answer", "Lungo il Mincio");
            app.tap("Next");
            app.tap("Acconsento al trattamento dei dati personali");
            app.tap("Finish");
            assertEquals("Grazie per aver partecipato al sondaggio.", app.toast());
            JsonObject vote = null;
            for (JsonObject kept : Store.objects(Store.array(AppDriver.stubServer().store().towns().get(1), "survey_answers")))
                if (kept.get("survey_id").getAsLong() == 24002) vote = kept;
            assertEquals(3, vote.getAsJsonArray("answers").size());
            assertTrue(vote.toString(), vote.toString().contains("Lungo il Mincio"));
            app.tap("Close");
            assertEquals("DashboardFragment", top(app).getClass().getSimpleName());
            app.back();
            assertEquals(null, app.current());
        } finally {
            app.stop();
        }
    }

    @Test
    public void aReportPushOpensTheReportOfThisDevice() throws Exception {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            Oracle.putKeyValue("deviceUDID", "seed-device-castelrovere");
            tapPush(app, data("issue", "issueId", 13201));
            app.waitForText("Segnalazione #13201");
            assertEquals("IssueDetailFragment", top(app).getClass().getSimpleName());
            // the bar's arrow of a screen opened by a push leads to a new dashboard
            app.tap("image_arrow_back");
            assertTrue(((NavigationActivity) app.current()).backFromArrow);
            assertEquals("DashboardFragment", top(app).getClass().getSimpleName());
        } finally {
            app.stop();
        }
    }

    /**
     * A news push with an id that the town doesn't have opens the news screen, which stays empty;
     * a push for another town, or of a category that the app doesn't know, opens the dashboard.
     */
    @Test
    public void anUnknownNewsAnotherTownOrCategoryOpenNoDetail() throws Exception {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            tapPush(app, data("news", "newsId", 1199));
            assertEquals("NewsDetailFragment", top(app).getClass().getSimpleName());
            assertFalse(topTexts(app).contains("Vento forte: chiusura dei parchi pubblici"));

            tapPush(app, data("news", "newsId", 1105).put("municipalityId", 20043));
            assertEquals("DashboardFragment", top(app).getClass().getSimpleName());
            tapPush(app, data("weather", "newsId", 1105));
            assertEquals("DashboardFragment", top(app).getClass().getSimpleName());
        } finally {
            app.stop();
        }
    }

    /** A push about Castelrovere: its category and the id of what it is about. */
    public static JSONObject data(String category, String idName, long id) throws Exception {
        return new JSONObject().put("category", category).put("municipalityId", 1071).put(idName, id);
    }

    /** Hands the push in through the push service, as if sent to this phone, and taps it. */
    public static void tapPush(AppDriver app, JSONObject data) throws Exception {
        app.push(push("Castelrovere", "Comune di Castelrovere", data).toString());
    }

    private static JSONObject push(String title, String body, JSONObject data) throws Exception {
        return new JSONObject().put("title", title).put("body", body).put("additionalData", data);
    }

    private static Fragment top(AppDriver app) {
        return ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.frame_container_view);
    }

    /** The texts of the screen on top (the dashboard's cards stay under it). */
    private static List<String> topTexts(AppDriver app) {
        return app.texts(top(app).getView());
    }

    private static int colour(CharSequence text) {
        ForegroundColorSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        return spans[0].getForegroundColor();
    }
}
