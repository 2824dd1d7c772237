/*
 * Groups the identifying data of a fine (the ente, a Verbale, a Protocollo, a Violazione and the
 * vehicle plate) as a plain bean. It has only the implicit no-argument constructor, so every field
 * starts null and is filled through the setters.
 */
package com.zalrator.data.concilia.multa;

import com.zalrator.data.concilia.common.Protocollo;
import com.zalrator.data.concilia.common.Verbale;

public class EstremiMulta {

    private String ente;
    private Verbale verbale;
    private Protocollo protocollo;
    private Violazione violazione;
    private String targaVeicolo;

    public String getEnte() {
        return ente;
    }

    public void setEnte(String ente) {
        this.ente = ente;
    }

    public Verbale getVerbale() {
        return verbale;
    }

    public void setVerbale(Verbale verbale) {
        this.verbale = verbale;
    }

    public Protocollo getProtocollo() {
        return protocollo;
    }

    public void setProtocollo(Protocollo protocollo) {
        this.protocollo = protocollo;
    }

    public Violazione getViolazione() {
        return violazione;
    }

    public void setViolazione(Violazione violazione) {
        this.violazione = violazione;
    }

    public String getTargaVeicolo() {
        return targaVeicolo;
    }

    public void setTargaVeicolo(String targaVeicolo) {
        this.targaVeicolo = targaVeicolo;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null one prints as 'null'. Nested
        // objects print through their own toString, and a null one appears as null.
        return "EstremiMulta{" +
                "ente='" + ente + '\'' +
                ", verbale=" + verbale +
                ", protocollo=" + protocollo +
                ", violazione=" + violazione +
                ", targaVeicolo='" + targaVeicolo + '\'' +
                '}';
    }
}
