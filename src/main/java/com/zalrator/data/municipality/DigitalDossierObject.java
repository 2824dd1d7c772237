/*
 * Holds three optional string values, mercati, estratto_conto and notifiche, which a Municipality
 * carries as its digital_dossier_services entry; each is read and written only through its plain
 * getter and setter.
 */
package com.zalrator.data.municipality;

public class DigitalDossierObject {
    private String mercati;
    private String estratto_conto;
    private String notifiche;

    public String getMercati() {
        return mercati;
    }

    public void setMercati(String mercati) {
        this.mercati = mercati;
    }

    public String getEstratto_conto() {
        return estratto_conto;
    }

    public void setEstratto_conto(String estratto_conto) {
        this.estratto_conto = estratto_conto;
    }

    public String getNotifiche() {
        return notifiche;
    }

    public void setNotifiche(String notifiche) {
        this.notifiche = notifiche;
    }
}
