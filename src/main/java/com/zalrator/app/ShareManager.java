package com.zalrator.app;

/**
 * The link under which the app is shared and reviewed: its store page, by the app's package.
 */
public class ShareManager {

    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    public static String getShareUrl() {
        return STORE_URL + Oracle.getOracle().getPackageName();
    }
}
