package com.zalrator.fascicolo.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * JSON body for REGISTRA_PRESENZA. It adds descrizioneStruttura and carries flgConcessionario as a
 * real boolean.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
class PayloadMessage2 {
    @JsonProperty("cf")
    private String cf;
    @JsonProperty("pIva")
    private String pIva;
    /**
     * Primitive, so NON_NULL never drops it; when unset it is serialized as 0.
     */
    @JsonProperty("pkidStruttura")
    private int pkidStruttura;
    @JsonProperty("data")
    private String data;
    /**
     * Primitive, so it is always written, as true or false.
     */
    @JsonProperty("flgConcessionario")
    private boolean flgConcessionario;
    /**
     * The list is kept as the same reference that was passed in; a null list is omitted.
     */
    @JsonProperty("pkidAssenze")
    private ArrayList<Integer> pkidAssenze;
    @JsonProperty("lingua")
    private String lingua;
    @JsonProperty("descrizioneStruttura")
    private String descrizioneStruttura;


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
        return pkidStruttura;
    }

    /**
     * @param pkidStruttura The pkidStruttura
     */
    public void setPkidStruttura(Integer pkidStruttura) {
        // Takes an Integer and unboxes it, so a null argument throws NullPointerException.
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
    public boolean isFlgConcessionario() {
        return this.flgConcessionario;
    }

    /**
     * @param flgConcessionario The flgConcessionario
     */
    public void setFlgConcessionario(boolean flgConcessionario) {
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

    /**
     * @return The descrizioneStruttura
     */
    public String getDescrizioneStruttura() {
        return this.descrizioneStruttura;
    }

    /**
     * @param descrizioneStruttura The descrizioneStruttura
     */
    public void setDescrizioneStruttura(String descrizioneStruttura) {
        this.descrizioneStruttura = descrizioneStruttura;
    }

}
