package com.zalrator.data.concilia.multa;

/**
 * The violation part of a found fine. No caller reads its contents, so no fields are mapped and
 * Gson skips the keys it carries.
 */
public class Violazione {

    public Violazione() {
    }

    @Override
    public String toString() {
        return "Violazione{}";
    }
}
