/*
 * Converts to and from the exact constant name; unknown text makes valueOf throw
 * IllegalArgumentException.
 */
package com.zalrator.data.concilia.sanzione;

public enum TipoImporto {

    INTERO,
    SCONTATO,
    ENTRAMBI;

    public static TipoImporto fromValue(String v) {
        return valueOf(v);
    }

    public String value() {
        return name();
    }

}
