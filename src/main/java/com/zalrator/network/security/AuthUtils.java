package com.zalrator.network.security;

import android.util.Base64;

import com.zalrator.utils.logger.Log;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The signed and encrypted exchange of the fines and payment services.
 *
 * A request carries: the body encrypted with encrypt(json, iv, key); Content-MD5 with
 * calculateMD5(json) of the plain JSON; Param with the IV in URL-safe Base64 without padding or
 * line breaks; Date; and Authorization "Municipium apiKey:hmac", where hmac is calculateHMAC over
 * normalizePOSTRequest(...) of those same values. The key is the certificate fingerprint from
 * AndroidInfoSignature. The answer is encrypted the same way with the IV the server returns in its
 * own Param header.
 *
 * The algorithms: MD5, HMAC-SHA256 keyed with the UTF-8 bytes of the key, and AES/CBC/PKCS5Padding
 * with a 16-byte IV and a 256-bit AES key that is the SHA-256 of the UTF-8 bytes of the key. Digests
 * and cipher texts travel as standard Base64 without line breaks.
 */
public class AuthUtils {

    private static final String TAG = AuthUtils.class.getSimpleName();

    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final String HMAC = "HmacSHA256";
    private static final int IV_LENGTH = 16;

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Base64 of the MD5 of the UTF-8 bytes of content, as a Content-MD5 header carries it.
     */
    public static String calculateMD5(String content) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return Base64.encodeToString(md5.digest(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A fresh random IV for one request, one AES block long.
     */
    public static byte[] nextRandomIV() {
        byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(iv);
        return iv;
    }

    /**
     * The string that is signed: method, Content-MD5, content type, timestamp (seconds), the path
     * and query of the URI as sent, and the Param value, one per line:
     *
     * <pre>
     * POST
     * md5
     * text/plain; charset=utf-8
     * 1234567890
     * /api/v1/sanzioni/ricerca-anonima?sessionId=...
     * param
     * </pre>
     *
     * The host is not part of it.
     */
    public static String normalizePOSTRequest(String method, URI uri, long timestamp, String contentMD5,
                                              String contentType, String params) {
        String resource = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        if (uri.getRawQuery() != null) {
            resource += "?" + uri.getRawQuery();
        }
        return method.toUpperCase() + "\n"
                + (contentMD5 != null ? contentMD5 : "") + "\n"
                + (contentType != null ? contentType : "") + "\n"
                + timestamp + "\n"
                + resource + "\n"
                + (params != null ? params : "");
    }

    /**
     * Base64 of the HMAC-SHA256 of message, keyed with key. Null when there is no key.
     */
    public static String calculateHMAC(String message, String key) {
        if (key == null) {
            Log.error(TAG, "No key to sign with");
            return null;
        }
        try {
            Mac mac = Mac.getInstance(HMAC);
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), HMAC));
            return Base64.encodeToString(mac.doFinal(message.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            Log.error(TAG, "HMAC failed", e);
            return null;
        }
    }

    /**
     * The UTF-8 bytes of message, encrypted with iv and key and encoded as Base64. Null when there
     * is no key or encryption fails.
     */
    public static String encrypt(String message, byte[] iv, String key) {
        if (key == null) {
            Log.error(TAG, "No key to encrypt with");
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, aesKey(key), new IvParameterSpec(iv));
            return Base64.encodeToString(cipher.doFinal(message.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            Log.error(TAG, "Encryption failed", e);
            return null;
        }
    }

    /**
     * The reverse of encrypt: Base64 text decrypted with iv and key, as UTF-8. Null when there is
     * no key or the text does not decrypt (wrong key or IV, or not an encrypted text).
     */
    public static String decrypt(String encrypted, byte[] iv, String key) {
        if (key == null) {
            Log.error(TAG, "No key to decrypt with");
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.DECRYPT_MODE, aesKey(key), new IvParameterSpec(iv));
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Log.error(TAG, "Decryption failed", e);
            return null;
        }
    }

    private static SecretKeySpec aesKey(String key) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }
}
