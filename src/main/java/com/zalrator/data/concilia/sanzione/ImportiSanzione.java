/*
 * Collects the amounts of a sanction: the verbale amount and its discounted form, the TipoImporto
 * to propose, and the DettaglioImporto and DettaglioRuolo breakdowns. Sanzione holds one of these.
 */
package com.zalrator.data.concilia.sanzione;

public class ImportiSanzione {
    /**
     * A primitive double, so it reads 0.0 until set and cannot be null. The boxed discounted
     * amount below stays null when it is not set.
     */
    private double importoVerbale;
    private Double importoVerbaleScontato;
    private TipoImporto importoDaProporre;
    private DettaglioImporto dettaglioImporto;
    private DettaglioRuolo dettaglioRuolo;

    public double getImportoVerbale() {
        return importoVerbale;
    }

    public void setImportoVerbale(double importoVerbale) {
        this.importoVerbale = importoVerbale;
    }

    public Double getImportoVerbaleScontato() {
        return importoVerbaleScontato;
    }

    public void setImportoVerbaleScontato(Double importoVerbaleScontato) {
        this.importoVerbaleScontato = importoVerbaleScontato;
    }

    public TipoImporto getImportoDaProporre() {
        return importoDaProporre;
    }

    public void setImportoDaProporre(TipoImporto importoDaProporre) {
        this.importoDaProporre = importoDaProporre;
    }

    public DettaglioImporto getDettaglioImporto() {
        return dettaglioImporto;
    }

    public void setDettaglioImporto(DettaglioImporto dettaglioImporto) {
        this.dettaglioImporto = dettaglioImporto;
    }

    public DettaglioRuolo getDettaglioRuolo() {
        return dettaglioRuolo;
    }

    public void setDettaglioRuolo(DettaglioRuolo dettaglioRuolo) {
        this.dettaglioRuolo = dettaglioRuolo;
    }

    @Override
    public String toString() {
        // Prints nested objects through their own toString, and unset ones appear as null.
        return "ImportiSanzione [importoVerbale=" + importoVerbale + ", importoVerbaleScontato="
                + importoVerbaleScontato + ", importoDaProporre=" + importoDaProporre + ", dettaglioImporto="
                + dettaglioImporto + ", dettaglioRuolo=" + dettaglioRuolo + "]";
    }
}
