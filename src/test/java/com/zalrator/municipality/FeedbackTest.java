package com.zalrator.municipality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Rating the app under five stars leads to the feedback choices and a bug report, which the
 * server keeps for the town (data.json "feedbacks") with a picture from the phone's gallery; a
 * report with empty fields is not sent. Native graphics give the options' boxes their pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {

    @Test
    public void aLowRatingLeadsToABugReportThatTheServerKeeps() throws Exception {
        AppDriver app = new AppDriver().startInTown("Castelrovere").awaitMainScreen();
        try {
            JsonArray feedbacks = AppDriver.stubServer().store().array("feedbacks");
            int before = feedbacks.size();
            app.tap("Services");
            app.tap("Rate the app");
            app.type("rating_bar", "3"); // a finger on the third star
            assertEquals(3f, ((RatingBar) app.view("rating_bar")).getRating(), 0f);
            app.tap("Rate");
            assertEquals("ActivityFeedBackOptions", app.current().getClass().getSimpleName());
            app.tap("Next");
            assertEquals("ActivityFeedBackOptions", app.current().getClass().getSimpleName());
            app.tap("Report a bug");
            // each icon stands in its option beside the text, each text reads on its box, the chosen box told apart
            for (String option : List.of("inusabile", "bug", "info_errate")) {
                assertEquals(app.view("container_" + option), app.view("img_" + option).getParent());
                assertTrue(option, contrast(((TextView) app.view("txt_" + option)).getCurrentTextColor(), box(app, option)) >= 4.5);
            }
            assertNotEquals(box(app, "bug"), box(app, "info_errate"));
            app.tap("Next");
            assertEquals("ActivityReportBug", app.current().getClass().getSimpleName());
            assertTrue(app.texts().toString(), app.texts().contains("Tell us what went wrong"));

            app.type("edt_name", "Anna Rossi");
            app.tap("imgbtn_send_mail");
            assertEquals("ActivityReportBug", app.current().getClass().getSimpleName());
            assertEquals(before, feedbacks.size());

            app.type("edt_email", "anna.rossi@example.com");
            app.type("edt_message", "La mappa non si apre");
            // A picture from the phone's gallery, once the storage is allowed.
            app.tap("imgbtn_add_attachment");
            app.answer("allow");
            app.tap("imgbtn_add_attachment");
            app.answer("IMG_0002.png");
            assertTrue(app.texts().toString(), app.texts().contains("IMG_0002.png"));
            app.tap("imgbtn_send_mail");
            assertEquals("FeedbackSendActivity", app.current().getClass().getSimpleName());
            assertTrue(app.texts().toString(), app.texts().contains("Thank you: your report has been sent."));
            assertEquals(before + 1, feedbacks.size());
            JsonObject sent = feedbacks.get(feedbacks.size() - 1).getAsJsonObject();
            assertEquals("La mappa non si apre", sent.get("message").getAsString());
            assertEquals("bug", sent.get("type").getAsString());
            assertEquals(1071, sent.get("municipality_id").getAsLong());
            assertEquals("IMG_0002.png", sent.get("path").getAsString());
            byte[] jpeg = Base64.getMimeDecoder().decode(sent.get("attachment").getAsString());
            assertEquals(0x88, ImageIO.read(new ByteArrayInputStream(jpeg)).getRGB(0, 0) >> 16 & 0xff, 4);
        } finally {
            app.stop();
        }
    }

    /** The colour in the middle of the option's box. */
    private static int box(AppDriver app, String option) {
        BitmapDrawable box = (BitmapDrawable) app.view("container_" + option).getBackground();
        return box.getBitmap().getPixel(box.getBitmap().getWidth() / 2, box.getBitmap().getHeight() / 2);
    }

    /** The contrast ratio of two colours (WCAG). */
    private static double contrast(int one, int other) {
        double a = Color.luminance(one) + 0.05, b = Color.luminance(other) + 0.05;
        return Math.max(a, b) / Math.min(a, b);
    }
}
