/*
 * Groups cf, udid and municipality into one identifier object, which CfsItem holds as its id. All
 * three fields are set together in the constructor and can later be replaced one by one through
 * the setters.
 */
package com.zalrator.fascicolo.model;

public class DeviceKey {

    private String cf;
    private String udid;
    private String municipality;

    public DeviceKey(String cf, String udid, String municipality) {
        this.cf = cf;
        this.udid = udid;
        this.municipality = municipality;
    }

    public String getCf() {
        return cf;
    }

    public void setCf(String cf) {
        this.cf = cf;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getMunicipality() {
        return municipality;
    }

    public void setMunicipality(String municipality) {
        this.municipality = municipality;
    }
}
