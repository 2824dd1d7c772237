package com.zalrator.utils.logger;

/**
 * Records usage events such as "home.view.appear" (screen shown) or "home.condividi.tap" (button
 * tapped), optionally with one named attribute. Events are written to the app log under the
 * "Event" tag; the usage metrics sent to the server go through AWSClientMetrics, which callers
 * call on their own.
 */
public class Logger {

    private static final String TAG = "Event";

    public static void logEvent(String name) {
        Log.info(TAG, name);
    }

    public static void logEvent(String name, String attributeName, String attributeValue) {
        Log.info(TAG, name + " {" + attributeName + "=" + attributeValue + "}");
    }
}
