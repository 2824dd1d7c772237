/*
 * Holds an app version, platform and force-update flag as private fields with no accessors.
 */
package com.zalrator.data.common;

public class OutputApp {

    private String version;
    private String platform;
    private boolean forceUpdate;

}
