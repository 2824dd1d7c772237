package com.zalrator.data.concilia.sanzione;

/**
 * The vehicle of a fine. Plate and type may carry padding spaces; the brand may be null or empty.
 */
public class Veicolo {

    private String targa;
    private String tipo;
    private String marca;

    public Veicolo() {
    }

    public String getTarga() {
        return targa;
    }

    public String getTipo() {
        return tipo;
    }

    public String getMarca() {
        return marca;
    }

    @Override
    public String toString() {
        return "Veicolo{" +
                "targa='" + targa + '\'' +
                ", tipo='" + tipo + '\'' +
                ", marca='" + marca + '\'' +
                '}';
    }
}
