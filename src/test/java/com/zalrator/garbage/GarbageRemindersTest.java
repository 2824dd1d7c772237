package com.zalrator.garbage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TimePicker;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.zalrator.AppDriver;
import com.zalrator.app.Oracle;
import com.zalrator.data.garbage.GarbageSubscription;
import com.zalrator.garbage.notifications.NotificationsActivity;
import com.zalrator.municipium.R;
import com.zalrator.utils.materialdesign.views.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GarbageRemindersTest {

    /**
     * The bell of a calendar subscribes the device to its reminders (sent to the server when the
     * settings close), shows them again as the server keeps them, changes them, and removes them.
     */
    @Test
    public void remindersOfACalendarAreSubscribedChangedAndRemoved() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.tap("Waste and recycling");
            app.tap("Collection calendar");
            app.tap("Frazioni");
            app.tap("imageNotification");
            assertFalse(app.texts().toString(), app.texts().contains("The evening before"));
            // closed unchanged: nothing is sent
            app.tap("image_arrow_back");
            assertEquals(List.of(), subscribedCalendars());

            app.tap("imageNotification");
            app.tap("notification_enable");
            // the drop-down and the time picker push the arrow below the screen: it scrolls to it
            app.tap("image_arrow_back");

            app.tap("imageNotification");
            // as the server keeps it: the evening before (the first choice), at 19:00
            List<String> texts = app.texts();
            assertTrue(texts.toString(), texts.contains("The evening before"));
            assertEquals(19, settings(app).<TimePicker>findViewById(R.id.notification_time).getHour());
            assertEquals(List.of(1652L), subscribedCalendars());

            app.tap("The evening before");
            app.tap("On the day of collection");
            TimePicker time = settings(app).findViewById(R.id.notification_time);
            time.setHour(6);
            time.setMinute(30);
            app.settle();
            app.tap("image_arrow_back");

            app.tap("imageNotification");
            assertTrue(app.texts().toString(), app.texts().contains("On the day of collection"));
            assertEquals(6, settings(app).<TimePicker>findViewById(R.id.notification_time).getHour());
            assertEquals(30, settings(app).<TimePicker>findViewById(R.id.notification_time).getMinute());

            app.tap("notification_enable");
            app.tap("image_arrow_back");
            assertFalse(Oracle.isKeyPresent("garbageSubscriptions"));
            app.tap("imageNotification");
            assertFalse(app.texts().toString(), app.texts().contains("On the day of collection"));
        } finally {
            app.stop();
        }
    }

    /**
     * NotificationsActivity (the same settings as an activity, for the calendar in its intent):
     * a reminder switched on there is subscribed when it pauses; the next time it reads the
     * subscriptions from its half-hour cache. A calendar unknown to the server is refused.
     */
    @Test
    public void notificationsActivitySubscribesTheCalendarOfItsIntent() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        ActivityController<NotificationsActivity> settings = null;
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationsActivity.class)
                    .putExtra("garbageCalendarId", 1653L);
            settings = Robolectric.buildActivity(NotificationsActivity.class, intent).setup();
            app.settle();
            settings.get().<Switch>findViewById(R.id.notification_enable).performClick();
            settings.pause().stop();
            app.settle();
            assertEquals(List.of(1653L), subscribedCalendars());

            settings.restart().resume();
            app.settle();
            assertEquals(android.view.View.VISIBLE, settings.get().findViewById(R.id.notification_settings).getVisibility());
            assertEquals(19, settings.get().<TimePicker>findViewById(R.id.notification_time).getHour());
            settings.pause().stop().destroy();

            // a calendar the town doesn't have: the server refuses it and the app says so
            intent.putExtra("garbageCalendarId", 9999L);
            settings = Robolectric.buildActivity(NotificationsActivity.class, intent).setup();
            app.settle();
            settings.get().<Switch>findViewById(R.id.notification_enable).performClick();
            settings.pause();
            app.settle();
            assertEquals(List.of("A server error occurred. Please try again later."), app.toastTexts());
            assertEquals(List.of(1653L), subscribedCalendars());
        } finally {
            if (settings != null) settings.pause().stop().destroy();
            app.stop();
        }
    }

    /** At boot the receiver in the manifest starts the app's push receiver again (the intent it names). */
    @Test
    public void bootCompletedRestartsThePushReceiver() {
        Application application = RuntimeEnvironment.getApplication();
        application.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(application.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(application).getNextStartedService();
        assertEquals("com.demo.FirebaseMessagingReceiveService", started.getAction());
        assertEquals("com.zalrator.bottomnavigation.NavigationActivity", started.getComponent().getClassName());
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
