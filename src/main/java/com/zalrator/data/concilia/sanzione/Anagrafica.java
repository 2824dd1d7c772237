package com.zalrator.data.concilia.sanzione;

/**
 * Personal data of the owner or of the offender. No caller reads its contents, so no fields are
 * mapped and Gson skips the keys it carries.
 */
public class Anagrafica {

    public Anagrafica() {
    }

    @Override
    public String toString() {
        return "Anagrafica{}";
    }
}
