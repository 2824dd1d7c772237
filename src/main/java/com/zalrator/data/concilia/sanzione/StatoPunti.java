package com.zalrator.data.concilia.sanzione;

/**
 * Licence points taken by the fine; 0 when none or when the key is missing.
 */
public class StatoPunti {

    private int punti;

    public StatoPunti() {
    }

    public int getPunti() {
        return punti;
    }

    @Override
    public String toString() {
        return "StatoPunti{" +
                "punti=" + punti +
                '}';
    }
}
