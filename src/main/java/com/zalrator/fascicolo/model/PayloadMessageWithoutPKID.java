package com.zalrator.fascicolo.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * JSON body for RICERCA_AMBULANTE when there is no positive pkidStruttura. It has no such field,
 * so that key never appears.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
class PayloadMessageWithoutPKID {
    @JsonProperty("cf")
    private String cf;
    @JsonProperty("pIva")
    private String pIva;

    @JsonProperty("data")
    private String data;
    /**
     * Text form, matching PayloadMessage, so both variants send the flag the same way.
     */
    @JsonProperty("flgConcessionario")
    private String flgConcessionario;
    /**
     * getParams never sets this on this type, so it stays null and is omitted.
     */
    @JsonProperty("pkidAssenze")
    private ArrayList<Integer> pkidAssenze;
    @JsonProperty("lingua")
    private String lingua;



    /**
     * @return The cf
     */
    public String getCf() {
        return this.cf;
    }

    /**
     * @param cf The cf
     */
    public void setCf(String cf) {
        this.cf = cf;
    }

    /**
     * @return The pIva
     */
    public String getpIva() {
        return this.pIva;
    }

    /**
     * @param pIva The pIva
     */
    public void setpIva(String pIva) {
        this.pIva = pIva;
    }
    /**
     * @return The data
     */
    public String getData() {
        return this.data;
    }

    /**
     * @param data The data
     */
    public void setData(String data) {
        this.data = data;
    }

    /**
     * @return The flgConcessionario
     */
    public String isFlgConcessionario() {
        return this.flgConcessionario;
    }

    /**
     * @param flgConcessionario The flgConcessionario
     */
    public void setFlgConcessionario(String flgConcessionario) {
        this.flgConcessionario = flgConcessionario;
    }

    /**
     * @return The pkidAssenze
     */
    public ArrayList<Integer> getPkidAssenze() {
        return this.pkidAssenze;
    }

    /**
     * @param pkidAssenze The pkidAssenze
     */
    public void setPkidAssenze(ArrayList<Integer> pkidAssenze) {
        this.pkidAssenze = pkidAssenze;
    }

    /**
     * @return The lingua
     */
    public String getLingua() {
        return this.lingua;
    }

    /**
     * @param lingua The lingua
     */
    public void setLingua(String lingua) {
        this.lingua = lingua;
    }
}
