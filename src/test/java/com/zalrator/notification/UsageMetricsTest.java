/*
 * Checks that actions in the app lead to usage events stored by the stub server in its
 * "usage_events" array, with town, user and notes set. Each test takes the array's size before
 * acting, and await scans only entries from that index, letting the app settle between scans until
 * an event with the wanted module and action appears. The first test causes events by tapping
 * through an event's detail; the second calls AWSClientMetrics.postAppUsageEvent directly after
 * saving a device with an email.
 */
package com.zalrator.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalrator.AppDriver;
import com.zalrator.data.device.Device;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.news.NewsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The usage events that the app records (AWSClientMetrics) reach the stand-in metrics endpoint
 * (stubs/server MetricsApi, kept in "usage_events"), with the town, the user and the notes.
 */
@RunWith(RobolectricTestRunner.class)
public class UsageMetricsTest {

    @Test
    public void addingAnEventToTheCalendarAndOpeningItsSponsorAreRecorded() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            // Events already stored, by this or earlier tests, are skipped by passing this count
            // to await.
            int before = events().size();
            app.tap(app.current().getString(R.string.events));
            app.waitForText("Sagra della Castagna");
            app.tap(NewsTest.rowAt(app, "recycler_news", 2));
            app.waitForText("Orari e servizi");
            app.tap("calendar");
            app.tap("sponsor_text");

            // Both awaits scan from the same index, so the order in which the two events arrive
            // does not matter.
            JsonObject calendar = await(app, before, "eventi", "add content");
            assertEquals("Castelrovere", calendar.get("mun").getAsString());
            // No device has been saved in this test, so the user field reads "not registered".
            assertEquals("not registered", calendar.get("user").getAsString());
            assertEquals("prod", calendar.get("stage").getAsString());
            assertEquals("evento a calendario", calendar.getAsJsonObject("notes").get("appunto2").getAsString());
            JsonObject sponsor = await(app, before, "sponsor", "open content");
            assertEquals("Castelrovere", sponsor.get("mun").getAsString());
        } finally {
            app.stop();
        }
    }

    /** Who the event names: no town yet, a town, a town and a registered device; labels or names. */
    @Test
    public void eventsNameTheTownAndUserAsFarAsKnown() {
        // Counted before start, since starting the app already records the town choice's enter
        // event.
        int before = events().size();
        AppDriver app = new AppDriver().start();
        try {
            JsonObject choosing = await(app, before, "scelta ente", "enter");
            assertEquals("none selected", choosing.get("mun").getAsString());
            assertEquals("not registered", choosing.get("user").getAsString());
            app.tap("Castelrovere");
            app.awaitMainScreen();
            Device device = new Device();
            device.setEmail("giulia.ferrero@example.it");
            // Saving a device with an email makes that email the user field of later events.
            Device.saveToSharedPreferences(device);
            // Counted again so that only an event posted after the device was saved can match.
            before = events().size();
            AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.news, AWSClientMetrics.MetricheActions.enterView);
            JsonObject registered = await(app, before, "news", "enter-view");
            assertEquals("Castelrovere", registered.get("mun").getAsString());
            assertEquals("giulia.ferrero@example.it", registered.get("user").getAsString());
        } finally {
            app.stop();
        }
    }

    private static JsonArray events() {
        return AppDriver.stubServer().store().array("usage_events");
    }

    /** The first event after the index given with that module and action, once the server has it. */
    private static JsonObject await(AppDriver app, int from, String module, String action) {
        for (int round = 0; round < 20; round++) {
            JsonArray events = events();
            // Reads under the array's monitor, so it cannot interleave with code that appends
            // while holding the same lock.
            synchronized (events) {
                for (int i = from; i < events.size(); i++) {
                    JsonObject event = events.get(i).getAsJsonObject();
                    if (module.equals(event.get("module").getAsString()) && action.equals(event.get("action").getAsString())) {
                        return event;
                    }
                }
            }
            // Up to 20 rounds, each letting the app run before the next scan.
            app.settle();
        }
        // assertNotNull with null always throws, failing with the module and action in the
        // message; the return is never reached.
        assertNotNull("No usage event " + module + "/" + action, null);
        return null;
    }
}
