/*
 * Builds device-centred endpoint URLs on the API host that Environment picks for the current build
 * type. Each builder joins the scheme from ServerSetting.protocol, that host and fixed path
 * segments. The per-device variants start from getDeviceURL, so their subscription paths nest
 * under one device. No method encodes its arguments, so identifiers go into the path exactly as
 * given.
 */
package com.zalrator.network.apis;

import java.util.Locale;

public class MunicipiumAPIV3 {
    private final static String TAG = "MunicipiumAPIV3";
    /**
     * Resolved once at class load; every URL below starts with it.
     */
    private final static String HTTPS_PROTOCOL = ServerSetting.protocol("https://");
    private final static String DEVICES = "/devices";
    private final static String GARBAGE_SUBSCRIPTIONS = "/garbage-subscriptions";
    private final static String MUNICIPALITIES_SUBSCRIPTIONS = "/municipality-subscriptions";
    private final static String PRIMARY = "/primary";


    public static final String getDevicesURL(){
        return HTTPS_PROTOCOL + getEnvUrl() + DEVICES;
    }

    public static final String getDeviceURL(String deviceId){
        // A null deviceId is concatenated as the text null, giving a path that ends in
        // /devices/null.
        return HTTPS_PROTOCOL + getEnvUrl() + DEVICES + "/" + deviceId;
    }
    /*
     * Abbonamenti alle raccolte dei rifiuti al dispositivo.
     * */
    public static final String getGarbageSubscriptionsURL(){
        return HTTPS_PROTOCOL + getEnvUrl() + GARBAGE_SUBSCRIPTIONS;
    }

    public static final String getGarbageSubscriptionURL(Long subscriptionId){
        // Example: subscriptionId 42 gives the API host followed by /garbage-subscriptions/42; a
        // null Long becomes null in the path.
        return HTTPS_PROTOCOL + getEnvUrl() + GARBAGE_SUBSCRIPTIONS + "/" + subscriptionId;
    }

    public static final String getGarbageSubscriptionsOfDevice(String deviceId){
        // Reuses getDeviceURL, so the result is /devices/{deviceId}/garbage-subscriptions on the
        // API host.
        return getDeviceURL(deviceId) + GARBAGE_SUBSCRIPTIONS;
    }

    public static final String getGarbageSubscriptionOfDevice(String deviceId, Long subscriptionId){
        return getDeviceURL(deviceId) + GARBAGE_SUBSCRIPTIONS + "/" +subscriptionId;
    }

    /*
     * Abbonamenti al servizio Municipio del dispositivo.
     * */

    public static final String getMunicipalitiesSubscriptionsURL(){
        return HTTPS_PROTOCOL + getEnvUrl() + MUNICIPALITIES_SUBSCRIPTIONS;
    }


    public static final String getMunicipalitiesSubscriptionsOfDevice(String deviceId){
        return getDeviceURL(deviceId) + MUNICIPALITIES_SUBSCRIPTIONS;
    }

    public static final String getMunicipalitiesSubscriptionOfDevice(String deviceId, Long subscriptionId){
        return getDeviceURL(deviceId) + MUNICIPALITIES_SUBSCRIPTIONS + "/" + subscriptionId;
    }

    public static final String getPrimaryMunicipality(String deviceId){
        // Spells out the device path instead of calling getDeviceURL but yields the same prefix,
        // ending in /municipality-subscriptions/primary.
        return HTTPS_PROTOCOL + getEnvUrl() + DEVICES + "/" + deviceId + MUNICIPALITIES_SUBSCRIPTIONS + PRIMARY;
    }

    private static String getEnvUrl(){
        // Delegates to Environment.getApiUrl, which reads the build type on each call.
        return Environment.getApiUrl();
    }


    /**
     * Appends the languages parameter, using "?" or "&" depending on whether url already has a
     * query. The device language comes first, and English is added as
     * a fallback unless the device already uses English. For example, an Italian device gives
     * languages=it,en and an English one gives languages=en.
     */
    private static String addParamsToRequest (String url) {
        String requestUrl;
        // This is a plain contains check, so any question mark, even one inside a path segment,
        // switches the separator to an ampersand.
        if (!url.contains("?")) {
            requestUrl = url +
                    "?languages=" + (Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage()) ? Locale.getDefault().getLanguage() :
                    (Locale.getDefault().getLanguage() + "," + Locale.ENGLISH.getLanguage()));
        }
        else {
            requestUrl =  url +
                    "&languages=" + (Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage()) ? Locale.getDefault().getLanguage() :
                    (Locale.getDefault().getLanguage() + "," + Locale.ENGLISH.getLanguage()));
        }
        return requestUrl;
    }

}
