/*
 * Gathers the values for a CIE login request: the municipality code from saved settings, the
 * device UDID, a player id, fixed success and cancel return URLs, the auth system name and a name
 * supplied by the caller. All of these are read once in the constructor, and setters can replace
 * most of them afterwards.
 */
package com.zalrator.fascicolo.model;

import android.app.Activity;

import com.zalrator.app.Oracle;
import com.zalrator.data.municipality.Municipality;

public class CieObject {


    private String municipalityId;
    private String backUrl;
    /**
     * Every instance starts with "cieid"; setAuthSystem can change it.
     */
    private String authSystem  = "cieid";

    private String udid;
    private String playerId;
    private String name;

    public String getBackUrlKo() {
        return backUrlKo;
    }

    /**
     * Set only by the constructor; unlike the other fields it has no setter.
     */
    private String backUrlKo;

    public CieObject(String mName, Activity activity) {
        String sOraclePlayerId = Oracle.getStringValue("player_id");
        String sServicePlayerId = PlayerIdService.getStringValue(activity, "player_id");

        municipalityId = Municipality.loadFromSharedPreferences().getCodice_sap();
        udid = Oracle.getStringValue("deviceUDID");
        // Oracle's stored player id wins, and PlayerIdService is used only when that value is null
        // or empty.
        playerId = (sOraclePlayerId == null || sOraclePlayerId.equals("")) ? sServicePlayerId : sOraclePlayerId;
        backUrl = "https://webservice.civic-portal.example/paypal/success";
        backUrlKo = "https://webservice.civic-portal.example/paypal/cancel";
        name = mName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMunicipalityId() {
        return municipalityId;
    }

    public void setMunicipalityId(String municipalityId) {
        this.municipalityId = municipalityId;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public String getAuthSystem() {
        return authSystem;
    }

    public void setAuthSystem(String authSystem) {
        this.authSystem = authSystem;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }
}
