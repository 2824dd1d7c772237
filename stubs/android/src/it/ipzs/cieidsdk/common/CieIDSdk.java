/*
 * Stand-in for the electronic ID card SDK (it.ipzs.cieidsdk.common.CieIDSdk), written for this
 * project. The real one reads the card over NFC; there is no card reader here. It keeps the login
 * address, the PIN, the callback and the listening and log settings that the app gives, and a
 * start of reading answers the callback with an event saying that no card reader is available.
 */
package it.ipzs.cieidsdk.common;

import android.app.Activity;
import android.util.Log;

import it.ipzs.cieidsdk.event.Event;

public class CieIDSdk {

    private static final String TAG = "CieIDSdk";
    /** The card's PIN is made of 8 digits. */
    private static final int PIN_LENGTH = 8;

    private static String url;
    private static String pin;
    private static Callback callback;
    private static boolean nfcListening;
    private static boolean enableLog;

    private CieIDSdk() {
    }

    /** The address of the login page that asked for the card. */
    public static void setUrl(String url) {
        CieIDSdk.url = url;
    }

    /** Throws IllegalArgumentException when the PIN is not 8 digits. */
    public static void setPin(String pin) {
        if (pin == null || pin.length() != PIN_LENGTH || !pin.matches("[0-9]+")) {
            throw new IllegalArgumentException("The PIN must be " + PIN_LENGTH + " digits");
        }
        CieIDSdk.pin = pin;
    }

    public static void setEnableLog(boolean enabled) {
        CieIDSdk.enableLog = enabled;
    }

    /** Starts reading the card: with no card reader here, the callback hears so at once. */
    public static void start(Activity activity, Callback callback) {
        CieIDSdk.callback = callback;
        Event event = new Event("NO_NFC", "No card reader (NFC) is available on this device");
        if (enableLog) Log.d(TAG, event.toString());
        callback.onEvent(event);
    }

    public static void startNFCListening(Activity activity) {
        nfcListening = true;
    }

    public static void stopNFCListening(Activity activity) {
        nfcListening = false;
    }
}
