/*
 * Holds the breakdown of a sanction amount: an ordinanza flag, postal and procedural costs, a
 * maggiorazione, the amount already paid and a discount deadline. ImportiSanzione keeps one of
 * these.
 */
package com.zalrator.data.concilia.sanzione;

import com.zalrator.data.concilia.common.XMLGregorianCalendarWrapper;

public class DettaglioImporto {
    /**
     * A primitive boolean, so it reads false until set.
     */
    private boolean ordinanza;
    /**
     * The amounts are boxed Doubles, so null means not set, which differs from 0.0. Unboxing a
     * null one into a double throws NullPointerException.
     */
    private Double spesePostali;
    private Double speseProcedurali;
    private Double maggiorazione;
    private Double importoGiaPagato;
    /**
     * Left null until setDataLimiteSconto is called, and toString then prints it as null.
     */
    private XMLGregorianCalendarWrapper dataLimiteSconto;

    public boolean isOrdinanza() {
        return ordinanza;
    }

    public void setOrdinanza(boolean ordinanza) {
        this.ordinanza = ordinanza;
    }

    public Double getSpesePostali() {
        return spesePostali;
    }

    public void setSpesePostali(Double spesePostali) {
        this.spesePostali = spesePostali;
    }

    public Double getSpeseProcedurali() {
        return speseProcedurali;
    }

    public void setSpeseProcedurali(Double speseProcedurali) {
        this.speseProcedurali = speseProcedurali;
    }

    public Double getMaggiorazione() {
        return maggiorazione;
    }

    public void setMaggiorazione(Double maggiorazione) {
        this.maggiorazione = maggiorazione;
    }

    public Double getImportoGiaPagato() {
        return importoGiaPagato;
    }

    public void setImportoGiaPagato(Double importoGiaPagato) {
        this.importoGiaPagato = importoGiaPagato;
    }

    public XMLGregorianCalendarWrapper getDataLimiteSconto() {
        return dataLimiteSconto;
    }

    public void setDataLimiteSconto(XMLGregorianCalendarWrapper dataLimiteSconto) {
        this.dataLimiteSconto = dataLimiteSconto;
    }

    @Override
    public String toString() {
        return "DettaglioImporto{" +
                "ordinanza=" + ordinanza +
                ", spesePostali=" + spesePostali +
                ", speseProcedurali=" + speseProcedurali +
                ", maggiorazione=" + maggiorazione +
                ", importoGiaPagato=" + importoGiaPagato +
                ", dataLimiteSconto=" + dataLimiteSconto +
                '}';
    }
}
