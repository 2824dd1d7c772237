/*
 * Chooses host names for the DEMO or production build by reading AppInfo's type on every call, so
 * no result is cached. getUrl and getApiUrl return hosts with no scheme. getUrlWithApi appends the
 * version path, and getMmcUrl returns a full https base that ends in a slash.
 */
package com.zalrator.network.apis;

import com.zalrator.AppInfo;

public class Environment {
    String url;

    Environment(String url){
        this.url = url;
    }

    private static String urlDemo = "staging.portal.example";
    private static String urlProd = "cloud.portal.example";

    private static String mmcUrlStag = "https://mmc-dev.vendor.example/";
    private static String mmcUrlProd = "https://mmc.vendor.example/";

    private static String urlApiDemo = "api-staging.portal.example";
    private static String urlApiProd = "api.portal.example";

    public static String getUrl() {
        return AppInfo.get().getTipo() == AppInfo.Type.DEMO ? urlDemo : urlProd;
    }

    public static String getUrlWithApi() {
        return getUrl() + "/api/v2/";
    }

    public static String getApiUrl() {
        return AppInfo.get().getTipo() == AppInfo.Type.DEMO ? urlApiDemo : urlApiProd;
    }

    public static String getMmcUrl() {
        return ServerSetting.url(AppInfo.get().getTipo() == AppInfo.Type.DEMO ? mmcUrlStag : mmcUrlProd);
    }

}
