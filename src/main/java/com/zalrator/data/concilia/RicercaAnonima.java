/*
 * Holds search criteria (a municipality id, a plate, a number and a Data for the verbale), filled
 * through setters after the no-argument constructor. toString prints those four values.
 */
package com.zalrator.data.concilia;

import com.zalrator.data.concilia.common.Data;
import com.zalrator.data.utils.App;

public class RicercaAnonima {

    /**
     * A primitive long, so an unset municipality reads as 0.
     */
    private long municipalityId;
    private String targa;
    private String numero;
    private Data dataverbale;
    private App app;

    public RicercaAnonima() {
        // Each instance builds its own App here and keeps it in a private field that has no
        // accessor.
        app = new App();
    }

    public long getMunicipalityId() {
        return municipalityId;
    }

    public void setMunicipalityId(long municipalityId) {
        this.municipalityId = municipalityId;
    }

    public String getTarga() {
        return targa;
    }

    public void setTarga(String targa) {
        this.targa = targa;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    /**
     * The accessor pair is named DataVerbale while the field is dataverbale, so bean-style tools
     * see the property as dataVerbale.
     */
    public Data getDataVerbale() {
        return dataverbale;
    }

    public void setDataVerbale(Data dataverbale) {
        this.dataverbale = dataverbale;
    }

    @Override
    public String toString() {
        return "RicercaAnonima{" +
                "municipalityId=" + municipalityId +
                ", targa='" + targa + '\'' +
                ", numero='" + numero + '\'' +
                ", dataverbale=" + dataverbale +
                '}';
    }
}
