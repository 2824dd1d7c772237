package com.zalrator.data.concilia.common;

/**
 * Identifies a fine's report by type, number, series and year. The strings may carry padding
 * spaces, which callers trim; a year of 0 means none.
 */
public class Verbale {

    private String tipo;
    private String numero;
    private String serie;
    private int anno;

    public Verbale() {
    }

    public String getTipo() {
        return tipo;
    }

    public String getNumero() {
        return numero;
    }

    public String getSerie() {
        return serie;
    }

    public int getAnno() {
        return anno;
    }

    @Override
    public String toString() {
        return "Verbale{" +
                "tipo='" + tipo + '\'' +
                ", numero='" + numero + '\'' +
                ", serie='" + serie + '\'' +
                ", anno=" + anno +
                '}';
    }
}
