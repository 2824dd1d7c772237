/*
 * Exercises Castelrovere's surveys screen end to end through AppDriver: the list's order and
 * counts, a full vote, the results charts, the server's refusals, which boxes a vote carries, and
 * moving back inside a survey opened from a push. Most tests begin at openSurveys and move page by
 * page with the local tap, which draws frames after each tap so the new page is drawn before it is
 * read. They check each page's buttons with buttons. One test reads the stub server's store to
 * find the vote that arrived and removes it there, so the shared data is unchanged for the other
 * tests.
 */
package com.zalrator.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalrator.AppDriver;
import com.zalrator.app.Oracle;
import com.zalrator.notification.PushNotificationTest;
import com.zalrator.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Castelrovere's surveys (stubs/server/data.json), opened from the menu in the bottom sheet: the
 * list, answering one, and the results of the ended ones.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveysTest {

    /**
     * Starts the app in Castelrovere and opens the surveys list from the Services menu; the caller
     * owns the driver and must stop it.
     */
    private static AppDriver openSurveys() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        app.tap("Services");
        app.tap("Surveys");
        return app;
    }

    /**
     * Taps, then draws frames so that the page the tap leads to is drawn before the next lookup.
     */
    private static void tap(AppDriver app, String text) {
        app.tap(text);
        app.drawFrames();
    }

    /**
     * The labels of the buttons that the page shows beside the one that reads label (the page's
     * own, with no other screen's button), each readable: not white on the white page.
     */
    private static List<String> buttons(AppDriver app, String label) {
        // The buttons are taken from the parent of the view that reach finds for label, so only
        // that row's siblings count; for example, the first question page gives [Next] and later
        // pages give [Back, Next].
        ViewGroup bar = (ViewGroup) app.reach(label).getParent();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof Button && child.getVisibility() == View.VISIBLE) {
                assertNotEquals(Color.WHITE, ((Button) child).getCurrentTextColor());
                shown.add(((Button) child).getText().toString());
            }
        }
        return shown;
    }

    @Test
    public void listShowsOpenSurveysThenEndedOnesWithTheirParticipants() {
        AppDriver app = openSurveys();
        try {
            List<String> texts = app.texts();
            // In each list row the title is followed by its date line and then its participant
            // count, which is why the checks read index + 1 and index + 2.
            int open = texts.indexOf("Orari della biblioteca civica");
            assertTrue(texts.toString(), open > texts.indexOf("Open surveys"));
            assertEquals("Survey ends on Sun 31 Jan", texts.get(open + 1));
            assertEquals("#1", texts.get(open + 2));
            assertEquals("#1", texts.get(texts.indexOf("Mobilità sostenibile in paese") + 2));
            app.reach("Festa patronale 2026");
            texts = app.texts();
            int ended = texts.indexOf("Closed surveys");
            int consulta = texts.indexOf("Consulta dei giovani");
            // ended >= 0 guards the order check: indexOf gives -1 when the header is missing, and
            // any title that was found would then count as coming after it.
            assertTrue(texts.toString(), ended >= 0 && consulta > ended);
            assertEquals("Survey ended on Mon 30 Nov", texts.get(consulta + 1));
            assertEquals("#5", texts.get(texts.indexOf("Festa patronale 2026") + 2));
            assertTrue(texts.toString(), texts.indexOf("Festa patronale 2026") > consulta);
        } finally {
            app.stop();
        }
    }

    @Test
    public void answeringEveryKindOfQuestionSendsTheVote() {
        AppDriver app = openSurveys();
        try {
            tap(app, "Orari della biblioteca civica");
            assertEquals(List.of("Next"), buttons(app, "Next"));
            tap(app, "Next");
            assertEquals(List.of("Back", "Next"), buttons(app, "Next"));
            tap(app, "Una volta al mese");
            tap(app, "Next");
            tap(app, "Mattina");
            tap(app, "Sera");
            tap(app, "Next");
            app.type("Write your answer", "Aperta anche la domenica");
            tap(app, "Next");
            app.type("Your answer (a number)", "4");
            tap(app, "Next");
            app.type("Your answer", "Prestito di e-book");
            tap(app, "Next");
            // Without consent, Finish sends nothing and the privacy page stays.
            tap(app, "Finish");
            assertEquals(List.of("Back", "Finish"), buttons(app, "Finish"));
            // A null toast here means that neither the thanks nor an error message has appeared.
            assertEquals(null, app.toast());
            tap(app, "I agree to the processing of my personal data");
            tap(app, "Finish");
            assertEquals("Grazie per aver partecipato al sondaggio.", app.toast());
            assertEquals(List.of("Close"), buttons(app, "Close"));
            tap(app, "Close");
            List<String> texts = app.texts();
            // The count beside the survey rises from #1, checked in the list test, to #2 once this
            // vote is in.
            assertEquals(texts.toString(), "#2", texts.get(texts.indexOf("Orari della biblioteca civica") + 2));
        } finally {
            app.stop();
        }
    }

    @Test
    public void resultsShowEachChoiceQuestionAsAChartOrSayThereAreNone() {
        AppDriver app = openSurveys();
        try {
            app.reach("Festa patronale 2026");
            tap(app, "Festa patronale 2026");
            List<String> texts = app.texts();
            assertTrue(texts.toString(), texts.contains("Question 1 of 2"));
            assertEquals(List.of("Next"), buttons(app, "Next"));
            assertTrue(texts.toString(), texts.contains("Come valuti la festa nel complesso?"));
            // views gives the charts with this id in order, so index 0 is the first question's
            // chart and index 1 below is the second question's.
            PieDataSet first = ((PieChart) app.views("survey_chart_pie").get(0)).getData().getDataSet();
            assertEquals(4, first.getEntryCount());
            assertEquals("Ottima", first.getEntryForIndex(0).getLabel());
            // The delta of 0 requires the exact vote count: two votes for Ottima and, at entry 2,
            // one for Sufficiente.
            assertEquals(2f, first.getEntryForIndex(0).getValue(), 0f);
            assertEquals("Sufficiente", first.getEntryForIndex(2).getLabel());
            assertEquals(1f, first.getEntryForIndex(2).getValue(), 0f);
            tap(app, "Next");
            assertTrue(app.texts().toString(), app.texts().contains("Question 2 of 2"));
            assertEquals(List.of("Back", "End"), buttons(app, "End"));
            PieDataSet second = ((PieChart) app.views("survey_chart_pie").get(1)).getData().getDataSet();
            assertEquals("Concerto in piazza", second.getEntryForIndex(0).getLabel());
            assertEquals(3f, second.getEntryForIndex(0).getValue(), 0f);
            assertEquals(1f, second.getEntryForIndex(3).getValue(), 0f);
            // The last page's button closes the results: back to the list.
            tap(app, "End");
            app.reach("Consulta dei giovani");
            tap(app, "Consulta dei giovani");
            assertTrue(app.texts().toString(), app.texts().contains("Nessun risultato disponibile per questo sondaggio"));
            assertTrue(app.texts().toString(), app.texts().contains("End"));
        } finally {
            app.stop();
        }
    }

    /**
     * The server's refusals reach the person: an answer that is not a number (an error status) and
     * a second vote from the same phone (success false with the server's message).
     */
    @Test
    public void refusedAnswersAndSecondVotesAreShown() {
        AppDriver app = openSurveys();
        try {
            // The phone's id is set to one that, judging by the second toast below, already has a
            // vote for this survey in the server data.
            Oracle.putKeyValue("deviceUDID", "seed-voter-1");
            answerMobility(app, "."); // what a number keyboard lets through, and no number
            assertEquals("Errore nell'invio del sondaggio, controlla le risposte", app.toast());
            // Close leaves the error page, so answerMobility can open the survey again from the
            // list.
            tap(app, "Close");
            // This time the number is valid, so the only remaining cause of refusal is the earlier
            // vote from this id.
            answerMobility(app, "6");
            assertEquals("Hai già partecipato a questo sondaggio.", app.toast());
        } finally {
            app.stop();
        }
    }

    /** A box ticked and then unticked is not sent: the vote holds the boxes left ticked. */
    @Test
    public void aBoxTickedThenUntickedIsNotSent() {
        AppDriver app = openSurveys();
        try {
            // A fresh id, so the server accepts the vote and the scan below can find it by udid.
            Oracle.putKeyValue("deviceUDID", "library-voter");
            tap(app, "Orari della biblioteca civica");
            tap(app, "Next");
            tap(app, "Mai");
            tap(app, "Next");
            tap(app, "Mattina");
            tap(app, "Mattina");
            tap(app, "Sera");
            tap(app, "Next");
            app.type("Write your answer", "Aperta la sera");
            tap(app, "Next");
            app.type("Your answer (a number)", "2");
            tap(app, "Next");
            app.type("Your answer", "Nessuno");
            tap(app, "Next");
            tap(app, "I agree to the processing of my personal data");
            tap(app, "Finish");
            assertEquals("Grazie per aver partecipato al sondaggio.", app.toast());
            String hours = null;
            // Every town's survey_answers in the stub server's store is searched for the vote with
            // this udid; hours keeps the answer_ids of question 14102 as JSON text.
            for (JsonObject town : AppDriver.stubServer().store().towns()) {
                JsonArray votes = Store.array(town, "survey_answers");
                for (JsonObject vote : Store.objects(votes)) {
                    if (!"library-voter".equals(Store.string(vote, "udid"))) continue;
                    for (JsonObject answer : Store.objects(vote.getAsJsonArray("answers")))
                        if (answer.get("question_id").getAsLong() == 14102) hours = answer.get("answer_ids").toString();
                    votes.remove(vote); // the server's data as it was, for the other tests
                }
            }
            // Mattina was tapped twice, so it ends unticked and only one id, the one for Sera, is
            // left in the array.
            assertEquals("[3]", hours);
        } finally {
            app.stop();
        }
    }

    /** A survey push: back to a page already answered, Next goes on at once, as the page's own answer decides. */
    @Test
    public void backToAnAnsweredSurveyPageThenNextGoesOn() throws Exception {
        AppDriver app = new AppDriver().startInTown("Pontevecchio sul Mincio");
        try {
            // The push opens survey 24002 of municipality 20043 directly, marked as open, without
            // going through the menu.
            PushNotificationTest.tapPush(app, PushNotificationTest.data("survey", "surveyId", 24002).put("municipalityId", 20043).put("closed", false));
            app.tap("Next");
            app.tap("In auto");
            app.tap("Next");
            app.type("Your answer (a number)", "7");
            app.tap("Next");
            // Back from the third question returns to the second, whose number is already filled
            // in, so the Next after it must move on at once to Question 3 of 4.
            app.tap("Back");
            app.tap("Next");
            assertTrue(app.texts().toString(), app.texts().contains("Question 3 of 4"));
        } finally {
            app.stop();
        }
    }

    /**
     * Answers the Mobilità sostenibile survey from the list with kilometres as its number answer,
     * gives consent and taps Finish; the caller reads the toast that follows.
     */
    private static void answerMobility(AppDriver app, String kilometres) {
        tap(app, "Mobilità sostenibile in paese");
        tap(app, "Next");
        tap(app, "In bicicletta");
        tap(app, "Next");
        app.type("Your answer (a number)", kilometres);
        tap(app, "Next");
        app.type("Your answer", "Via Roma");
        tap(app, "Next");
        tap(app, "I agree to the processing of my personal data");
        tap(app, "Finish");
    }
}
