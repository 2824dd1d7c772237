package com.zalrator.data.concilia.sanzione;

/**
 * State of a fine, with the text shown to the user.
 */
public class StatoSanzione {

    private String descrizione;

    public StatoSanzione() {
    }

    public String getDescrizione() {
        return descrizione;
    }

    @Override
    public String toString() {
        return "StatoSanzione{" +
                "descrizione='" + descrizione + '\'' +
                '}';
    }
}
