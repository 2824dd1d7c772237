/*
 * Holds two strings that Gson reads out of an MmcNotification's raw data JSON; the constructor
 * sets both, and the setters let either be changed later.
 */
package com.zalrator.notification.dao;

public class DataMmc {
    private String tributo;
    private String idDocumento;

    public DataMmc(String tributo, String idDocumento) {
        this.tributo = tributo;
        this.idDocumento = idDocumento;
    }

    public String getTributo() {
        return tributo;
    }

    public void setTributo(String tributo) {
        this.tributo = tributo;
    }

    public String getIdDocumento() {
        return idDocumento;
    }

    public void setIdDocumento(String idDocumento) {
        this.idDocumento = idDocumento;
    }
}
