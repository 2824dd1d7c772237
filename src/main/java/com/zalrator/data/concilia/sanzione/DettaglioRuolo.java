/*
 * Holds two optional amounts, importoEntro and importoOltre, as nullable Doubles. ImportiSanzione
 * keeps one of these, and toString prints null for an unset amount.
 */
package com.zalrator.data.concilia.sanzione;

public class DettaglioRuolo {
    private Double importoEntro;
    private Double importoOltre;

    public Double getImportoEntro() {
        return importoEntro;
    }

    public void setImportoEntro(Double importoEntro) {
        this.importoEntro = importoEntro;
    }

    public Double getImportoOltre() {
        return importoOltre;
    }

    public void setImportoOltre(Double importoOltre) {
        this.importoOltre = importoOltre;
    }

    @Override
    public String toString() {
        return "DettaglioRuolo{" +
                "importoEntro=" + importoEntro +
                ", importoOltre=" + importoOltre +
                '}';
    }
}
