/*
 * Holds three private static Boolean configuration flags with fixed default values.
 */
package com.zalrator.config;

public class Config {

    /* configurations */
    private static Boolean ONESIGNAL_PRODUCTION = true;
    private static Boolean MUNICIPALITY_HIDDEN = false;
    private static Boolean MMC_SHOW = false;
}
