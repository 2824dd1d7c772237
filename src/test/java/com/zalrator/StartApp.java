package com.zalrator;

import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.zalrator.stubmaps.StandInMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;

/**
 * The app's start command (see the README): starts the app as a new user would, then does the
 * steps given in the system property "steps" (one per line or separated by "||"):
 * "tap TEXT", "tap TEXT in ROW" (TEXT, or the view with that id, in the row or card that shows
 * ROW), "type FIELD=TEXT" (FIELD: the field's id or hint; or a bar of stars or a slider by its
 * id, set to that value), "back" (once it leaves the app, only a push goes on: any other step ends
 * the run), "answer VALUE" (what the app asked of the phone: see AppDriver.answer), "marker
 * TITLE" (a marker of the map on screen), "map LAT,LNG" (the map on screen at that point), "link
 * TEXT" (the web page's link), "web FIELDS" (sends the web page's form: name=value&...) and
 * "push JSON" (a push that the phone gets and the person taps). After each
 * step it prints the texts that the screen shows, what its map and its web page hold and what the
 * app handed to other apps, and saves a screenshot in target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() {
        AppDriver app = new AppDriver().start();
        try {
            app.lockScreen(); // the person's phone has one
            show(app, 0, "start");
            String[] steps = System.getProperty("steps", "").split("\\|\\||\\n");
            int n = 0;
            boolean closed = false;
            for (String step : steps) {
                step = step.trim();
                if (step.isEmpty()) continue;
                if (closed && !step.startsWith("push ")) break; // the app was left: only a push opens it again
                if (step.startsWith("tap ")) {
                    app.tap(step.substring(4).trim());
                } else if (step.startsWith("type ") && step.contains("=")) {
                    String rest = step.substring(5);
                    app.type(rest.substring(0, rest.indexOf('=')).trim(), rest.substring(rest.indexOf('=') + 1));
                } else if (step.startsWith("marker ")) {
                    app.marker(step.substring(7).trim());
                } else if (step.startsWith("map ") && step.contains(",")) {
                    String[] at = step.substring(4).split(",");
                    app.map(new LatLng(Double.parseDouble(at[0].trim()), Double.parseDouble(at[1].trim())));
                } else if (step.equals("back")) {
                    app.back();
                    if (app.current() == null) {
                        System.out.println("=== " + ++n + ": back -> the app closed");
                        closed = true;
                        continue;
                    }
                } else if (step.startsWith("answer ")) {
                    app.answer(step.substring(7).trim());
                } else if (step.startsWith("link ")) {
                    app.webLink(step.substring(5).trim());
                } else if (step.equals("web") || step.startsWith("web ")) {
                    app.webSubmit(step.substring(3).trim());
                } else if (step.startsWith("push ")) {
                    app.push(step.substring(5).trim());
                    closed = app.current() == null;
                } else {
                    throw new IllegalArgumentException("Unknown step: " + step);
                }
                show(app, ++n, step);
            }
        } finally {
            app.stop();
        }
    }

    private int handed;

    private void show(AppDriver app, int n, String step) {
        if (app.current() == null) {
            System.out.println("=== " + n + ": " + step + " -> the app stays closed");
            return;
        }
        System.out.println("=== " + n + ": " + step + " -> " + app.current().getClass().getSimpleName());
        for (String text : app.seenTexts()) System.out.println("  " + text);
        for (String held : StandInMap.describe(app.current())) System.out.println("  [map] " + held);
        if (app.webView() != null) {
            String url = app.webUrl();
            System.out.println("  [web] " + url + (url.startsWith(AppDriver.server()) ? ": " + app.webText() : ""));
        }
        for (Intent out : app.handedOut().subList(handed, app.handedOut().size())) {
            String[] permissions = out.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            System.out.println("  [to another app] " + out + (out.getData() == null ? "" : " " + out.getDataString())
                    + (permissions == null ? "" : " " + Arrays.toString(permissions)));
        }
        handed = app.handedOut().size();
        File png = new File("target/screens/step-" + n + ".png");
        System.out.println(app.screenshot(png) ? "  (screenshot " + png + ")" : "  (no screenshot on this host)");
    }
}
