/*
 * Switches the app's language from the Services menu and restarts the app, then checks the
 * restarted main screen and the town's content. The chosen locale outlives the driver, so each
 * finally block sets both LocaleHelper and Lingver back to English after stopping the app. This
 * way later tests start in English.
 */
package com.zalrator.municipality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yariksoffice.lingver.Lingver;
import com.zalrator.AppDriver;
import com.zalrator.utils.LocaleHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Choosing Italian in the language dialog restarts the app through SplashActivity in Italian. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void choosingItalianRestartsTheAppInItalian() {
        AppDriver app = new AppDriver().startInTown("Castelrovere").awaitMainScreen();
        try {
            // English is confirmed first, so seeing "Servizi" after the restart shows a real
            // change.
            assertTrue(app.texts().toString(), app.texts().contains("Services"));
            app.tap("Services");
            app.tap("Language");
            app.tap("Italiano");
            app.tap("OK");
            // The confirmation comes before the restart, which takes a separate tap.
            assertTrue(app.texts().toString(), app.texts().contains("Language changed"));
            app.tap("Restart the app");
            assertEquals("NavigationActivity", app.current().getClass().getSimpleName());
            List<String> texts = app.texts();
            assertTrue(texts.toString(), texts.contains("Servizi"));
            // The town's welcome text follows the language too, not only the app's own strings.
            assertTrue(texts.toString(), texts.contains("Castelrovere Benvenuto"));
            assertTrue(texts.toString(), texts.contains("Concerto di Capodanno"));
            // The stored language is read back through LocaleHelper from the current activity.
            assertEquals("it", LocaleHelper.getLanguage(app.current()));
        } finally {
            app.stop();
            // Runs even when an assertion fails, so the next test starts in English.
            LocaleHelper.setLocale(RuntimeEnvironment.getApplication(), "en");
            Lingver.getInstance().setLocale(RuntimeEnvironment.getApplication(), "en");
        }
    }

    /** Tips in a language the server lacks come in English. */
    @Test
    public void choosingSpanishTheTipsComeInEnglish() {
        AppDriver app = new AppDriver().startInTown("Castelrovere").awaitMainScreen();
        try {
            app.tap("Services");
            app.tap("Language");
            app.tap("Español");
            app.tap("OK");
            app.tap("Restart the app");
            app.tap("Services");
            app.tap("Tips");
            List<String> texts = app.texts();
            // Either English tip may be shown, so either one is accepted. A Spanish text would
            // match neither.
            assertTrue(texts.toString(), texts.contains("Sort the glass") || texts.contains("Switch off the standby"));
        } finally {
            app.stop();
            LocaleHelper.setLocale(RuntimeEnvironment.getApplication(), "en");
            Lingver.getInstance().setLocale(RuntimeEnvironment.getApplication(), "en");
        }
    }
}
