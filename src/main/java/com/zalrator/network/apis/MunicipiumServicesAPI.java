/*
 * Builds URLs for the sanzioni search and attachment endpoints and the begin, commit, cancel and
 * KO transaction endpoints on the services host, plus two JSON file URLs on a fixed host. Each
 * sanzioni builder joins the scheme, the host from ServicesEnvironment and a path. It then passes
 * the result through addParamsToRequest, which appends the session id, the stored device UDID and
 * the languages list. getTransactionKoURL carries its identifiers in the query before those
 * parameters are added. The class also exposes two content-type strings.
 */
package com.zalrator.network.apis;

import com.zalrator.app.Oracle;
import com.zalrator.data.concilia.TransactionKOModel;

import java.util.Locale;

public class MunicipiumServicesAPI {
    private static final String TAG = "MunicipiumServicesAPI";

    public final static String CONTENT_TYPE = "text/plain; charset=utf-8";
    public static final String CONTENT_TYPE_JSON = "application/json; charset=utf-8";

    private final static String HTTPS_PROTOCOL = ServerSetting.protocol("https://");
    private final static String HTTP_PROTOCOL = ServerSetting.protocol("https://");
    private final static String COLON = ":";
    /**
     * A fixed host, independent of build type; only the two app_files builders use it.
     */
    private static final String BASE_URL = "webservice.portal.example";
    private static final String RICERCA_ANONIMA = "/api/v1/sanzioni/ricerca-anonima";
    private static final String RICERCA_SANZIONE = "/api/v1/sanzioni/ricerca-sanzione";
    private static final String ALLEGATO_SANZIONE = "/api/v1/sanzioni/allegato-sanzione";
    private static final String ALLEGATI_SANZIONE = "/api/v1/sanzioni/allegati-sanzione";
    private static final String COMMIT_TRANSACTION = "/api/v1/sanzioni/commit-transaction";
    private static final String CANCEL_TRANSACTION = "/api/v1/sanzioni/cancel-transaction";

    private static final String BEGIN_TRANSACTION = "/api/v1/sanzioni/begin-transaction";

    private static final String TRANSACTION_KO = "/transaction/ko";



    public static String getTipsByLanguagge(String lang) {
        // Puts a colon and a port after the host, unlike getCivilDefenceAreYouReady; lang it gives
        // /app_files/tips-it.json after the port.
        return HTTPS_PROTOCOL + BASE_URL + COLON +"4480" + "/app_files/tips-" + lang + ".json";
    }

    public static String getCivilDefenceAreYouReady(String lang) {
        return HTTPS_PROTOCOL + BASE_URL + "/app_files/protezioneCivileSeiPreparato-" + lang + ".json";
    }

    private static String getEnvUrl(){
        return ServicesEnvironment.getUrl();
    }

    public static String getRicercaAnonimaURL(){
        // Builds on the host chosen per call, so a change in build type takes effect on the next
        // URL.
        return addParamsToRequest(HTTPS_PROTOCOL + getEnvUrl() + RICERCA_ANONIMA);
    }

    public static String getRicercaSanzioneURL(){
        return addParamsToRequest(HTTPS_PROTOCOL + getEnvUrl() + RICERCA_SANZIONE);
    }

    public static String getAllegatoSanzioneURL(){
        return addParamsToRequest(HTTPS_PROTOCOL + getEnvUrl() + ALLEGATO_SANZIONE);
    }

    public static String getCommitTransactionURL() {
        return addParamsToRequest(HTTPS_PROTOCOL + getEnvUrl() + COMMIT_TRANSACTION);
    }

    public static String getBeginTransactionURL() {
        return addParamsToRequest(HTTPS_PROTOCOL + getEnvUrl() + BEGIN_TRANSACTION);
    }

    public static String getTransactionKoURL(TransactionKOModel model) {
        // The URL already has a query, so addParamsToRequest continues with an ampersand. Example:
        // transaction T and municipality 5 give
        // /transaction/ko?idTransazione=T&municipalityId=5&sessionId=…&udid=…&languages=….
        return addParamsToRequest(HTTPS_PROTOCOL + getEnvUrl() + TRANSACTION_KO + "?idTransazione=" + model.getIdTransazione() + "&municipalityId=" + model.getMunicipalityId());
    }

    public static String getCancelTransactionURL() {
        return addParamsToRequest(HTTPS_PROTOCOL + getEnvUrl() + CANCEL_TRANSACTION);
    }

    private static String addParamsToRequest (String requestUrl) {
        String ret;
        // Reads the session UUID and the deviceUDID value from Oracle on every call, so each URL
        // reflects their state at the moment it is built.
        if (!requestUrl.contains("?")) {
            // languages holds the device language followed by English, or just en when the device
            // already uses English.
            ret = requestUrl +
                    "?sessionId=" + Oracle.getSessionUUID()+
                    "&udid=" + Oracle.getStringValue("deviceUDID") +
                    "&languages=" + (Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage()) ? Locale.getDefault().getLanguage() :
                    (Locale.getDefault().getLanguage() + "," + Locale.ENGLISH.getLanguage()));
        }
        else {
            ret =  requestUrl +
                    "&sessionId=" + Oracle.getSessionUUID()+
                    "&udid=" + Oracle.getStringValue("deviceUDID") +
                    "&languages=" + (Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage()) ? Locale.getDefault().getLanguage() :
                    (Locale.getDefault().getLanguage() + "," + Locale.ENGLISH.getLanguage()));
        }
        return ret;
    }
}
