package com.zalrator.ecoattivi;

import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A quiz's score: points only for the right answers, cashed in once every question is answered,
 * and the quiz then listed among the done ones with the answers it got right.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizScoreRulesTest {

    @Test
    public void aCashedQuizIsListedAsDoneWithItsScore() {
        AppDriver app = new AppDriver();
        try {
            EcoGame.signIn(app);
            app.tap("Quiz");
            app.tap("Carta e cartone");
            app.waitForText("Nella plastica");
            app.tap("Nell'indifferenziato o nell'organico");
            app.settle();
            app.tap("Sì, sempre");
            app.settle();
            app.tap("Sciacquarli e schiacciarli");
            app.waitForText("Answered 2 of 3 questions");
            assertTrue(app.texts().toString(), app.texts().contains("20 ecopoints"));

            app.tap("Ritira gli ecopunti");
            // The quizzes are listed again from the server before the player turns to the done ones.
            app.settle();
            app.settle();
            app.tap("Completati");
            app.waitForText("2 of 3 questions answered");
            String done = EcoGame.joined(app);
            assertTrue(done, done.contains("20 ecopoints|2 of 3 questions answered|Carta e cartone"));
        } finally {
            app.stop();
        }
    }
}
