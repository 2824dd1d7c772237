/*
 * Holds one recorded payment against an instalment as a Realm object. It is filled from a flat
 * JSON object whose keys map one-to-one onto its fields, and Rata creates these objects while
 * parsing its ListaPagamentiRegistrati array.
 */
package com.zalrator.fascicolo.model.dbObj;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import org.json.JSONObject;

@RealmClass
public class PagamentoRegistrato extends RealmObject {

    private String tipologia;
    private String dataPagamento;
    private String note;
    private String tipologiaId;
    private Double importo;
    private String numRata;
    private String causale;

    public PagamentoRegistrato() {}

    /**
     * Unlike the other parsers here, this one reads the fields straight from the given object,
     * with no wrapper key; an absent string key becomes an empty string.
     */
    public PagamentoRegistrato(JSONObject pr){
        setTipologia(pr.optString("Tipologia"));
        setDataPagamento(pr.optString("DataPagamento"));
        setNote(pr.optString("Note"));
        setTipologiaId(pr.optString("TipologiaId"));
        // Importo is the only numeric field. The org.json optDouble call yields NaN when the key
        // is missing or not a number, so code that formats this value should expect NaN rather
        // than null.
        setImporto(pr.optDouble("Importo"));
        setNumRata(pr.optString("NumRata"));
        setCausale(pr.optString("Causale"));
    }

    public String getTipologia() {
        return tipologia;
    }

    public void setTipologia(String tipologia) {
        this.tipologia = tipologia;
    }

    public String getDataPagamento() {
        return dataPagamento;
    }

    public void setDataPagamento(String dataPagamento) {
        this.dataPagamento = dataPagamento;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTipologiaId() {
        return tipologiaId;
    }

    public void setTipologiaId(String tipologiaId) {
        this.tipologiaId = tipologiaId;
    }

    public Double getImporto() {
        return importo;
    }

    public void setImporto(Double importo) {
        this.importo = importo;
    }

    public String getNumRata() {
        return numRata;
    }

    public void setNumRata(String numRata) {
        this.numRata = numRata;
    }

    public String getCausale() {
        return causale;
    }

    public void setCausale(String causale) {
        this.causale = causale;
    }
}
