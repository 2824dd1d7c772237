/*
 * Opens the eco map from the dashboard and switches to its list view. It checks two stops, each
 * showing its address before its name, then opens the collection centre's detail.
 */
package com.zalrator.ecoattivi;

import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The map of the town's eco stops, as a list, and an eco stop's detail. */
@RunWith(RobolectricTestRunner.class)
public class EcoMapTest {

    @Test
    public void playerFindsTheEcoStops() {
        AppDriver app = new AppDriver();
        try {
            EcoGame.signIn(app);
            app.tap("Ecomappa");
            app.tap("Lista");
            // Waiting for the last stop's name makes sure the list has loaded before its joined
            // texts are read.
            app.waitForText("Centro di raccolta comunale");
            String list = EcoGame.joined(app);
            assertTrue(list, list.contains("Piazza del Castello, 1|Fontana di Piazza del Castello"));
            assertTrue(list, list.contains("Strada del Porto, 12|Centro di raccolta comunale"));

            app.tap("Centro di raccolta comunale");
            String detail = EcoGame.joined(app);
            // The detail shows name, type, then the list's address with the town name appended.
            assertTrue(detail, detail.contains("Centro di raccolta comunale|Centro di raccolta|Strada del Porto, 12, Castelrovere"));
        } finally {
            app.stop();
        }
    }
}
