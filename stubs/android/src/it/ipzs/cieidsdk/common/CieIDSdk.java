/*
 * Stand-in for the electronic ID card SDK (it.ipzs.cieidsdk.common.CieIDSdk), written for this
 * project. The real one reads the card over NFC; here the card that the person holds to the phone
 * is handed in with readCard, as its holder's fiscal code (the start command's `answer FISCALCODE`).
 * It keeps the sign-in address ("OpenApp", whose nextUrl is where the sign-in goes on), the PIN,
 * the callback and the listening and log settings that the app gives. A reading started by start
 * waits for the card, and with none nothing is read; once read, the callback's onSuccess gets
 * nextUrl with the holder's codiceFiscale, the address that ends the sign-in at the identity
 * stand-in for that citizen.
 */
package it.ipzs.cieidsdk.common;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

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

    /** Starts reading the card: the callback hears of it once the card is held to the phone. */
    public static void start(Activity activity, Callback callback) {
        CieIDSdk.callback = callback;
        if (enableLog) Log.d(TAG, "Waiting for the card");
    }

    /**
     * The card of this holder (a fiscal code) is held to the phone: a reading that waits, while
     * the app listens, reads it and goes on at the sign-in's nextUrl. False when none waits.
     */
    public static boolean readCard(String holder) {
        Callback reading = callback;
        if (reading == null || !nfcListening || url == null) return false;
        callback = null;
        String next = Uri.parse(url).getQueryParameter("nextUrl");
        reading.onSuccess(next + (next.contains("?") ? "&" : "?") + "codiceFiscale=" + Uri.encode(holder));
        return true;
    }

    public static void startNFCListening(Activity activity) {
        nfcListening = true;
    }

    public static void stopNFCListening(Activity activity) {
        nfcListening = false;
    }
}
