/*
 * Drives the app through AppDriver from a loaded town into the About screen, its privacy policy
 * and the credits, checking which activity or fragment is current after each tap. Both tests start
 * in the same town and stop the driver in a finally block, so a failed assertion still releases
 * the app before the next test.
 */
package com.zalrator.municipality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrator.AppDriver;
import com.zalrator.credits.fragment.CreditsDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** About the app, its privacy policy page for the town chosen, and the credits list with its detail. */
@RunWith(RobolectricTestRunner.class)
public class AboutPagesTest {

    /**
     * Two routes from the Services menu run in one session. The two Back presses between them
     * return to the main screen, so the second route starts where the first did.
     */
    @Test
    public void aboutLeadsToTheTownsPrivacyPolicyAndTheMenuToTheCredits() {
        // Unlike the second test, this one waits for the main screen before its first tap.
        AppDriver app = new AppDriver().startInTown("Castelrovere").awaitMainScreen();
        try {
            app.tap("Services");
            app.tap("About Municipium");
            assertEquals("AboutMunicipiumActivity", app.current().getClass().getSimpleName());
            // The version label is matched whole, so any change to the version name or code fails
            // here. The full text list is the failure message.
            assertTrue(app.texts().toString(), app.texts().contains("Version 3.6.38-google (1406)"));
            app.tap("Privacy policy");
            assertEquals("PrivacyPolicyIubenda", app.current().getClass().getSimpleName());
            // The URL is read from the WebView's shadow, which records the last URL given to load,
            // so no page has to be fetched or rendered.
            String url = shadowOf((WebView) app.view("agreement")).getLastLoadedUrl();
            assertEquals("https://www.castelrovere.portal.example/admin/municipalities/castelrovere/privacy_policy_app", url);
            app.back();
            // One Back leaves the privacy policy and the other leaves About.
            app.back();

            app.tap("Services");
            app.tap("Credits");
            RecyclerView credits = (RecyclerView) app.view("recycler_credits");
            // Exactly one credit is expected, and its logo is tapped next.
            assertEquals(1, credits.getAdapter().getItemCount());
            app.tap("img_logo_credit");
            FragmentActivity main = (FragmentActivity) app.current();
            // The fragment under the tag "list_credits_fragment" must be a CreditsDetailFragment
            // after the logo tap, because the tag alone does not tell the list from the detail.
            assertTrue(main.getSupportFragmentManager().findFragmentByTag("list_credits_fragment") instanceof CreditsDetailFragment);
        } finally {
            app.stop();
        }
    }

    /** The menu's privacy row: the town's privacy policy page, from the town's server. */
    @Test
    public void theMenuShowsTheTownsPrivacyPolicy() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.tap("Services");
            app.tap("Privacy policy");
            FragmentActivity main = (FragmentActivity) app.current();
            assertTrue(main.getSupportFragmentManager().findFragmentByTag("privacy_policy_fragment").isVisible());
            // On this route the policy is a fragment inside the main activity rather than its own
            // activity. The host and path are matched as a suffix, so the scheme in front is not
            // checked.
            assertTrue(app.webUrl(), app.webUrl().endsWith("/www.castelrovere.app-portal.example/admin/municipalities/castelrovere/privacy_policy_app"));
            assertTrue(app.webText(), app.webText().contains("Il Comune di Castelrovere, titolare del trattamento"));
        } finally {
            app.stop();
        }
    }
}
