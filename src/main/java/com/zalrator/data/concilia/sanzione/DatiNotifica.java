package com.zalrator.data.concilia.sanzione;

/**
 * How the fine was served. No caller reads its contents, so no fields are mapped and Gson skips
 * the keys it carries.
 */
public class DatiNotifica {

    public DatiNotifica() {
    }

    @Override
    public String toString() {
        return "DatiNotifica{}";
    }
}
