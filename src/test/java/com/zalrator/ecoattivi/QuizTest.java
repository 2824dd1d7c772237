package com.zalrator.ecoattivi;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Quizzes: the list, a quiz answered question by question (one answer wrong), the result. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    @Test
    public void playerAnswersAQuizAndSeesHerScore() {
        AppDriver app = new AppDriver();
        try {
            EcoGame.signIn(app);
            app.tap("Quiz");
            app.waitForText("Risparmio idrico");
            String list = EcoGame.joined(app);
            assertTrue(list, list.contains("45 ecopoints|3 domande|Risparmio idrico"));
            assertTrue(list, list.contains("Carta e cartone"));

            app.tap("Risparmio idrico");
            app.waitForText("Circa 1 litro");
            assertTrue(app.seenTexts().toString(), app.seenTexts().contains("1/3"));
            View answer = app.reach("Circa 1 litro");
            app.tap("Circa 1 litro");
            // the tapped answer's text stands on its colour
            assertNotNull(((View) answer.getParent()).getBackground());
            // the next question, a second after the answer, shows once the tap has settled
            assertTrue(app.seenTexts().toString(), app.seenTexts().containsAll(List.of("La lavastoviglie", "2/3")));
            app.tap("La lavastoviglie");
            app.settle();
            app.tap("Ridurre il consumo d'acqua");
            app.waitForText("Answered");
            String result = EcoGame.joined(app);
            assertTrue(result, result.contains("30 ecopoints|Answered 2 of 3 questions"));
        } finally {
            app.stop();
        }
    }
}
