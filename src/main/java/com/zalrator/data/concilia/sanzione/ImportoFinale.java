/*
 * Holds final amount figures: three string ids (idDebIntero, idDebScontato and idPos), six
 * amounts, PPA detail lists for the intero and scontato cases, and a list of TipoImporto. It is a
 * plain bean built with the no-argument constructor and filled through setters.
 */
package com.zalrator.data.concilia.sanzione;

import java.util.ArrayList;
import java.util.List;

public class ImportoFinale {

    private String idDebIntero, idDebScontato, idPos;
    /**
     * All six amounts are primitive doubles, so they read 0.0 until set and cannot be null. A
     * value of 0.0 does not tell an unset amount from a zero one.
     */
    private double importoOltre,importoTot, importoScontato,importoPagato;
    private double speseProcedurali, spesePostali;
    /**
     * Both PPA detail lists stay null until their setters are called.
     */
    private List<DettaglioImportoPPA> dettaglioImportoPPAIntero;
    private List<DettaglioImportoPPA> dettaglioImportoPPAScontato;
    /**
     * Starts as an empty ArrayList, so callers can add to getTipo() at once. setTipo replaces the
     * reference, and passing null makes getTipo return null.
     */
    private List<TipoImporto> tipo = new ArrayList<>();

    public ImportoFinale(){}

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<TipoImporto> getTipo() {
        return tipo;
    }

    public void setTipo(List<TipoImporto> tipo) {
        this.tipo = tipo;
    }

    public double getSpesePostali() {
        return spesePostali;
    }

    public void setSpesePostali(double spesePostali) {
        this.spesePostali = spesePostali;
    }

    public double getSpeseProcedurali() {
        return speseProcedurali;
    }

    public void setSpeseProcedurali(double speseProcedurali) {
        this.speseProcedurali = speseProcedurali;
    }

    public double getImportoTot() {
        return importoTot;
    }

    public void setImportoTot(double importoTot) {
        this.importoTot = importoTot;
    }

    public double getImportoScontato() {
        return importoScontato;
    }

    public List<DettaglioImportoPPA> getDettaglioImportoPPAScontato() {
        return dettaglioImportoPPAScontato;
    }

    public void setDettaglioImportoPPAScontato(List<DettaglioImportoPPA> dettaglioImportoPPAScontato) {
        this.dettaglioImportoPPAScontato = dettaglioImportoPPAScontato;
    }

    public List<DettaglioImportoPPA> getDettaglioImportoPPAIntero() {
        return dettaglioImportoPPAIntero;
    }

    public void setDettaglioImportoPPAIntero(List<DettaglioImportoPPA> dettaglioImportoPPAIntero) {
        this.dettaglioImportoPPAIntero = dettaglioImportoPPAIntero;
    }

    public void setImportoScontato(double importoScontato) {
        this.importoScontato = importoScontato;
    }

    public double getImportoOltre() {
        return importoOltre;
    }

    public void setImportoOltre(double importoOltre) {
        this.importoOltre = importoOltre;
    }

    public String getIdDebIntero() {
        return idDebIntero;
    }

    public void setIdDebIntero(String idDebIntero) {
        this.idDebIntero = idDebIntero;
    }

    public String getIdPos() {
        return idPos;
    }

    public void setIdPos(String idPos) {
        this.idPos = idPos;
    }

    public String getIdDebScontato() {
        return idDebScontato;
    }

    public void setIdDebScontato(String idDebScontato) {
        this.idDebScontato = idDebScontato;
    }

    public double getImportoPagato() {
        return importoPagato;
    }

    public void setImportoPagato(double importoPagato) {
        this.importoPagato = importoPagato;
    }
}
