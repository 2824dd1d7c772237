package com.zalrator.data.concilia.common;

import java.util.Locale;

/**
 * A calendar day with an optional time of day, kept as plain numbers: giorno 1-31, mese 1-12,
 * anno as four digits, ora 0-23 and minuti 0-59. A date built from the search form has the time
 * at 00:00.
 */
public class Data {

    private int giorno;
    private int mese;
    private int anno;
    private int ora;
    private int minuti;

    public Data() {
    }

    public Data(int giorno, int mese, int anno) {
        this.giorno = giorno;
        this.mese = mese;
        this.anno = anno;
    }

    /**
     * Day, month and year as dd/MM/yyyy, e.g. 5 March 2021 gives "05/03/2021".
     */
    public String getDataFormatted() {
        return String.format(Locale.ITALY, "%02d/%02d/%04d", giorno, mese, anno);
    }

    /**
     * Time of day as HH:mm, e.g. 9:05 gives "09:05".
     */
    public String getTimeFormated() {
        return String.format(Locale.ITALY, "%02d:%02d", ora, minuti);
    }

    @Override
    public String toString() {
        return "Data{" +
                "giorno=" + giorno +
                ", mese=" + mese +
                ", anno=" + anno +
                ", ora=" + ora +
                ", minuti=" + minuti +
                '}';
    }
}
