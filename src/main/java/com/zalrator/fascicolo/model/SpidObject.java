/*
 * Gathers the values for a spid sign-in request: the chosen idp and name, the stored municipality
 * code, the device udid, a player id and a fixed back URL. Everything is read once in the
 * constructor, so later changes to the stored values are not reflected unless a setter is called.
 */
package com.zalrator.fascicolo.model;

import android.content.Context;

import com.zalrator.app.Oracle;
import com.zalrator.data.municipality.Municipality;

public class SpidObject {
    private String municipalityId;
    private String idp;
    private String backUrl;
    private String authSystem;
    private String udid;
    private String playerId;
    private String name;

    public SpidObject(String idp, String name, Context ctx) {
        this.authSystem = "spid";
        this.idp = idp;
        this.municipalityId = Municipality.loadFromSharedPreferences().getCodice_sap();
        this.udid = Oracle.getStringValue("deviceUDID");

        String oraPlayerId = Oracle.getStringValue("player_id");
        String prefPlayerId = PlayerIdService.getStringValue(ctx, "player_id");
        // The Oracle value wins unless it is null or empty; then the value PlayerIdService saved
        // under the same key is used, which may itself be null. For example, "" there and "abc"
        // saved gives "abc".
        this.playerId = (oraPlayerId == null) || oraPlayerId.equals("") ? prefPlayerId: oraPlayerId;
        this.backUrl = "https://webservice.townhall.example/paypal/success";
        this.name = name;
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

    public String getIdp() {
        return idp;
    }

    public void setIdp(String idp) {
        this.idp = idp;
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
