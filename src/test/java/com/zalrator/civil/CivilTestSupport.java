package com.zalrator.civil;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.zalrator.AppDriver;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the civil-defence tests. */
final class CivilTestSupport {

    private CivilTestSupport() {
    }

    /** Opens an entry of the civil-defence group of the bottom-sheet menu. */
    static void openFromMenu(AppDriver app, String entry) {
        app.tap("Services");
        app.tap("Civil defence");
        app.reach(entry);
        app.tap(entry);
    }

    /** The stand-in server's data for a town, to switch a town's setting for one test. */
    static JsonObject municipality(String name) {
        for (JsonObject town : AppDriver.stubServer().store().towns()) {
            JsonObject municipality = town.getAsJsonObject("municipality");
            if (name.equals(municipality.get("name").getAsString())) return municipality;
        }
        throw new IllegalArgumentException(name);
    }

    /** The data that the shown web views were given, last one last. */
    static List<String> webPages(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof WebView) {
            org.robolectric.shadows.ShadowWebView web = org.robolectric.Shadows.shadowOf((WebView) view);
            if (web.getLastLoadDataWithBaseURL() != null) out.add(web.getLastLoadDataWithBaseURL().data);
            if (web.getLastLoadData() != null) out.add(web.getLastLoadData().data);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
