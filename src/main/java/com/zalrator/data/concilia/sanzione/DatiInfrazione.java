/*
 * Holds three text fields of one infraction (articolo, richiamoCDS and descrizione), each null
 * until set. Infrazioni keeps a list of these.
 */
package com.zalrator.data.concilia.sanzione;

public class DatiInfrazione {

    private String articolo;
    private String richiamoCDS;
    private String descrizione;

    public String getArticolo() {
        return articolo;
    }

    public void setArticolo(String articolo) {
        this.articolo = articolo;
    }

    public String getRichiamoCDS() {
        return richiamoCDS;
    }

    public void setRichiamoCDS(String richiamoCDS) {
        this.richiamoCDS = richiamoCDS;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    @Override
    public String toString() {
        // Quotes each value, so an unset field prints as 'null' inside the quotes.
        return "DatiInfrazione{" +
                "articolo='" + articolo + '\'' +
                ", richiamoCDS='" + richiamoCDS + '\'' +
                ", descrizione='" + descrizione + '\'' +
                '}';
    }
}
