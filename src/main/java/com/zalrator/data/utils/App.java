package com.zalrator.data.utils;

import com.zalrator.municipium.BuildConfig;
import com.zalrator.utils.bundle.BundleStrings;

/**
 * Identifies the sending app in request bodies: its version and its platform.
 */
public class App {

    private String version;
    private String platform;

    public App() {
        this.version = BuildConfig.VERSION_NAME;
        this.platform = BundleStrings.PLATFORM;
    }

    @Override
    public String toString() {
        return "App{" +
                "version='" + version + '\'' +
                ", platform='" + platform + '\'' +
                '}';
    }
}
