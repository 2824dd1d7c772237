/*
 * Holds one amount: a double valore, a TipoImporto, an idDeb string and an optional list of
 * DettaglioImportoPPA.
 */
package com.zalrator.data.concilia.sanzione;

import java.util.List;

public class ImportoPPA {

    /**
     * A primitive double, 0.0 until set. The other three fields start null.
     */
    private double valore;
    private TipoImporto tipo;
    private String idDeb;
    private  List<DettaglioImportoPPA> dettaglioImportoPPA;

    public ImportoPPA(){}

    public double getValore() {
        return valore;
    }

    public void setValore(double valore) {
        this.valore = valore;
    }

    public TipoImporto getTipo() {
        return tipo;
    }

    public void setTipo(TipoImporto tipo) {
        this.tipo = tipo;
    }

    public String getIdDeb() {
        return idDeb;
    }

    public void setIdDeb(String idDeb) {
        this.idDeb = idDeb;
    }

    public List<DettaglioImportoPPA> getDettaglioImportoPPA() {
        return dettaglioImportoPPA;
    }

    public void setDettaglioImportoPPA(List<DettaglioImportoPPA> dettaglioImportoPPA) {
        this.dettaglioImportoPPA = dettaglioImportoPPA;
    }
}
