package com.zalrator.data.municipality;

/**
 * A user's suggestion of a municipality not yet in the list, with the device and, when known, the
 * user's email.
 */
public class MissingMunicipality {

    private String deviceUDID;
    private String email;
    private String municipalityName;

    public MissingMunicipality() {
    }

    public void setDeviceUDID(String deviceUDID) {
        this.deviceUDID = deviceUDID;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMunicipalityName(String municipalityName) {
        this.municipalityName = municipalityName;
    }
}
