/*
 * Holds the missing-municipality endpoint URL, resolved once through ServerSetting.url when the
 * class loads.
 */
package com.zalrator.network.apis;

public class AmazonWebServicesAPI {
    private static String MISSING_MUNICIPALITY = ServerSetting.url("https://gateway.example/prod/missing-municipality");

    public static String getMissingMunicipalityURL() {
        return MISSING_MUNICIPALITY;
    }
}
