package com.zalrator.garbage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.TimePicker;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.zalrator.AppDriver;
import com.zalrator.app.Oracle;
import com.zalrator.data.garbage.GarbageSubscription;
import com.zalrator.municipium.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GarbageRemindersTest {

    /**
     * The bell of a calendar subscribes the device to its reminders (sent to the server when the
     * settings close), shows them again as the server keeps them, changes them, and removes them.
     */
    @Test
    public void remindersOfACalendarAreSubscribedChangedAndRemoved() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.tap("Garbage service title");
            app.tap("Tab garbage calendar");
            app.tap("Frazioni");
            app.tapId("imageNotification");
            assertFalse(app.texts().toString(), app.texts().contains("The evening before"));
            app.tapId("notification_enable");
            app.tapId("image_arrow_back");

            app.tapId("imageNotification");
            // as the server keeps it: the evening before (the first choice), at 19:00
            List<String> texts = app.texts();
            assertTrue(texts.toString(), texts.contains("The evening before"));
            assertEquals(19, settings(app).<TimePicker>findViewById(R.id.notification_time).getHour());
            assertEquals(List.of(1652L), subscribedCalendars());

            settings(app).<Spinner>findViewById(R.id.notification_frequency).setSelection(1);
            TimePicker time = settings(app).findViewById(R.id.notification_time);
            time.setHour(6);
            time.setMinute(30);
            app.settle();
            app.tapId("image_arrow_back");

            app.tapId("imageNotification");
            assertTrue(app.texts().toString(), app.texts().contains("On the day of collection"));
            assertEquals(6, settings(app).<TimePicker>findViewById(R.id.notification_time).getHour());
            assertEquals(30, settings(app).<TimePicker>findViewById(R.id.notification_time).getMinute());

            app.tapId("notification_enable");
            app.tapId("image_arrow_back");
            assertFalse(Oracle.isKeyPresent("garbageSubscriptions"));
            app.tapId("imageNotification");
            assertFalse(app.texts().toString(), app.texts().contains("On the day of collection"));
        } finally {
            app.stop();
        }
    }

    private static android.view.View settings(AppDriver app) {
        return ((FragmentActivity) app.current()).getSupportFragmentManager()
                .findFragmentByTag("notification_fragment").getView();
    }

    private static List<Long> subscribedCalendars() {
        List<GarbageSubscription> subscriptions = Oracle.getObject("garbageSubscriptions",
                new TypeToken<List<GarbageSubscription>>() {}.getType());
        return subscriptions.stream().map(s -> s.getCalendar().getCalendarId()).collect(java.util.stream.Collectors.toList());
    }
}
