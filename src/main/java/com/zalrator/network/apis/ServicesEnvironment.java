/*
 * Picks the services host for the DEMO or production build from AppInfo's type on each call; the
 * static method does not read the instance field.
 */
package com.zalrator.network.apis;

import com.zalrator.AppInfo;

public class ServicesEnvironment {
    private static String urlDemo = "demo.services.example";
    private static String urlProd = "webservice.portal.example";

    String url;

    ServicesEnvironment(String url) {
        this.url = url;
    }

    public static String getUrl() {
        return AppInfo.get().getTipo() == AppInfo.Type.DEMO ? urlDemo : urlProd;
    }

}
