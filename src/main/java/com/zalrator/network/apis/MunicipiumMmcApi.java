/*
 * Builds URLs for the mmc service's user validation, registration, login, notification, agreement,
 * device and login-redirect endpoints. Every builder starts from Environment.getMmcUrl, which
 * already ends in a slash, so the relative names here carry no leading slash. Path and query
 * values are concatenated raw, without encoding. The two redirect builders also read the stored
 * municipality through Municipality.loadFromSharedPreferences and log the player id.
 */
package com.zalrator.network.apis;

import com.zalrator.AppInfo;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.fascicolo.model.CieObject;
import com.zalrator.fascicolo.model.SpidObject;
import com.zalrator.utils.logger.Log;

public class MunicipiumMmcApi {

    /**
     * Evaluated once at class load from AppInfo's type, unlike Environment.getMmcUrl, which reads
     * the type on each call.
     */
    private static final String BASE_URL = ServerSetting.url(AppInfo.get().getTipo() == AppInfo.Type.DEMO ? "https://mmc-test.vendorcloud.example/" : "https://mmc.vendorcloud.example/");
    private static final String VALIDATE_USER = "validateUser";
    private static final String REGISTER_USER = "registerUser";
    private static final String LOGIN_USER = "loginUser";
    /**
     * The trailing slash lets getCfsListUrl append the municipality id directly.
     */
    private static final String CFS_LIST = "getCfs/";

    private static final String SET_PRIMARY = "setPrimary";
    private static final String UPDATE_AGREEMENT = "updateAgreementLogin";
    /**
     * Ends in a slash so the auth id follows directly; both retrieve-user-data builders use it.
     */
    private static final String SPID_USER = "retriveUserData/";
    private static final String UPDATE_LOGIN = "updateLogin";
    /**
     * Contains an inner slash; getNotificationListURL adds another slash before its path values.
     */
    private static final String NOTIFICATION = "getNotifications/municipium";
    private static final String ARCHIVE_NOTIFICATION = "archiveNotification";
    private static final String DEARCHIVE_NOTIFICATION = "dearchiveNotification";
    private static final String DELETE_NOTIFICATION = "deleteNotification";
    private static final String REQUEST_SERVICE = "requestService";
    private static final String DISABLE_DEVICE = "disableDevice";
    private static final String ADD_DEVICE = "addDevice";


    /**
     * The trailing slash comes before the auth id in getVerifyPlayerUrl.
     */
    private static final String VERIFY_AND_UPDATE_PLAYERID = "verifyAndUpdatePlayerId/";


    public static final String getNotificationListURL(String authId, String municipalityId, String fiscalCode, Integer requestType){

        // An empty authId drops its segment, so the path is municipality/fiscalCode/requestType;
        // otherwise authId comes first. Example: authId A, municipality 7, code X and type 1 give
        // getNotifications/municipium/A/7/X/1. A null authId throws NullPointerException from
        // equals.
        return  Environment.getMmcUrl() +
                MunicipiumMmcApi.NOTIFICATION + "/" +
                (!authId.equals("") ? authId + "/" : "") +
                municipalityId + "/" +
                fiscalCode + "/" +
                requestType;
    }
    public static final String archiveNotification(){

        // Returns a bare endpoint; the notification to act on is not part of the URL.
        return Environment.getMmcUrl() + ARCHIVE_NOTIFICATION;
    }
    public static final String dearchiveNotification(){

        return Environment.getMmcUrl() + DEARCHIVE_NOTIFICATION;
    }
    public static final String deleteNotification(){

        return Environment.getMmcUrl() + DELETE_NOTIFICATION;
    }

    public static final String postValidateUser(){
        return  Environment.getMmcUrl() +
                MunicipiumMmcApi.VALIDATE_USER;
    }

    public static final String postRegisterUser(){
        return  Environment.getMmcUrl() +
                MunicipiumMmcApi.REGISTER_USER;
    }

    public static final String postLoginUser(){
        return  Environment.getMmcUrl() +
                MunicipiumMmcApi.LOGIN_USER;
    }

    public static final String getCfsListUrl(String authId, String municipalityId){
        // The municipality comes before authId in the path, the reverse of the parameter order.
        return  Environment.getMmcUrl() +
                MunicipiumMmcApi.CFS_LIST + municipalityId + "/" + authId;
    }

    public static final String setPrimary(){
        return Environment.getMmcUrl() +
                SET_PRIMARY;

    }

    public static final String getUpdateLoginUrl(){
        return Environment.getMmcUrl() +
                MunicipiumMmcApi.UPDATE_LOGIN;
    }

    public static final String getUpdateAgreementUrl(String authId, int accept){
        // accept is written as a decimal number; for example, authId A and accept 1 give
        // updateAgreementLogin/A/1.
        return Environment.getMmcUrl() +
                MunicipiumMmcApi.UPDATE_AGREEMENT + "/" + authId + "/" + accept;
    }

    public static final String retrieveUserDataUrl(String authId, String municipality, String authSystem, String cfs){
        // Sends the cfs argument as the authIdOld query parameter, alongside municipalityId and
        // authSystem.
        return Environment.getMmcUrl() +
                MunicipiumMmcApi.SPID_USER + authId + "?municipalityId=" + municipality + "&authSystem=" + authSystem + "&authIdOld=" + cfs;
    }

    public static final String retrieveUserDataUrlCie(String authId, String authSystem, String municipality){
        // Unlike retrieveUserDataUrl, the municipality goes in a parameter named municipality, and
        // no old auth id is sent.
        return Environment.getMmcUrl() +
                MunicipiumMmcApi.SPID_USER + authId + "?authSystem=" + authSystem + "&municipality=" + municipality;
    }

    public static final String getVerifyPlayerUrl(String authId, String playerId){
        return  Environment.getMmcUrl() +
                MunicipiumMmcApi.VERIFY_AND_UPDATE_PLAYERID + authId + "/" + playerId;
    }

    public static final String getDocumentiUrl(){
        return  Environment.getMmcUrl() +
                MunicipiumMmcApi.REQUEST_SERVICE;
    }
    public static final String getDisableUrl(){
        return  Environment.getMmcUrl() +
                MunicipiumMmcApi.DISABLE_DEVICE;
    }
    public static final String getAddDeviceUrl(){
        return  Environment.getMmcUrl() +
                MunicipiumMmcApi.ADD_DEVICE;
    }

    public static final String getRedirectUrlCie(CieObject sm) {
        // Sends two municipality values: municipality from the CieObject and municipalityId from
        // the stored Municipality, each read independently.
        String urlLogin =
                Environment.getMmcUrl() +
                        "login?" +
                        "municipality=" + sm.getMunicipalityId() +
                        "&authSystem=" + sm.getAuthSystem() +
                        "&backUrl=" + sm.getBackUrl() +
                        "&udid=" + sm.getUdid()+
                        "&playerId=" + sm.getPlayerId()+
                        "&backUrlKo=" + sm.getBackUrlKo() +
                        "&municipalityId=" + Municipality.loadFromSharedPreferences().getMunicipalityId();


        // Logs the player id before returning; the URL itself is not logged.
        Log.debug("DEBUG_PLAYERID:", "PLAYER ID: " + sm.getPlayerId());
        return urlLogin;

    }

    public static final String getRedirectUrl(SpidObject sm) {
        // Same shape as getRedirectUrlCie, plus an idp parameter and without backUrlKo; the stored
        // Municipality is read on every call.
        String urlLogin =
                Environment.getMmcUrl() +
                        "login?" +
                        "municipality=" + sm.getMunicipalityId() +
                        "&idp=" + sm.getIdp() +
                        "&authSystem=" + sm.getAuthSystem() +
                        "&backUrl=" + sm.getBackUrl() +
                        "&udid=" + sm.getUdid()+
                        "&playerId=" + sm.getPlayerId()+
                        "&municipalityId=" + Municipality.loadFromSharedPreferences().getMunicipalityId();


        Log.debug("DEBUG_PLAYERID:", "PLAYER ID: " + sm.getPlayerId());
        return urlLogin;

    }
}
