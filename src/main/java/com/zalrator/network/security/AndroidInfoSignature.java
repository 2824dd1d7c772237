package com.zalrator.network.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.zalrator.utils.logger.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * What the signed services learn about the installed app: its API key, which is the package name,
 * and the SHA-1 fingerprint of the certificate it was signed with, which keys the HMAC and the
 * encryption in AuthUtils.
 */
public class AndroidInfoSignature {

    private static final String TAG = AndroidInfoSignature.class.getSimpleName();

    /**
     * The key that names the app in the Authorization header: its package name.
     */
    public static String getApiKey(Context context) {
        return context.getPackageName();
    }

    /**
     * SHA-1 of the first signing certificate, as upper-case hex pairs joined by colons
     * ("AB:CD:..."). Null when the package has no signature.
     */
    @SuppressWarnings("deprecation")
    public static String getCertificateSHA1Fingerprint(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            if (signatures == null || signatures.length == 0) {
                Log.error(TAG, "The package has no signature");
                return null;
            }
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
            StringBuilder fingerprint = new StringBuilder();
            for (byte b : digest) {
                if (fingerprint.length() > 0) {
                    fingerprint.append(':');
                }
                fingerprint.append(String.format("%02X", b & 0xff));
            }
            return fingerprint.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            Log.error(TAG, "Certificate fingerprint not available", e);
            return null;
        }
    }
}
