package com.zalrator.fascicolo.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonInclude(JsonInclude.Include.NON_NULL)
class PayloadMessage {
    @JsonProperty("cf")
    private String cf;
    @JsonProperty("pIva")
    private String pIva;
    /**
     * Boxed, so an unset value is null and is left out of the JSON.
     */
    @JsonProperty("pkidStruttura")
    private Integer pkidStruttura;
    @JsonProperty("data")
    private String data;
    @JsonProperty("flgConcessionario")
    private String flgConcessionario;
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
     * @return The pkidStruttura
     */
    public int getPkidStruttura() {
        // Unboxes to int, so call it only after a non-null value has been set.
        return pkidStruttura;
    }

    /**
     * @param pkidStruttura The pkidStruttura
     */
    public void setPkidStruttura(Integer pkidStruttura) {
        this.pkidStruttura = pkidStruttura;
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
