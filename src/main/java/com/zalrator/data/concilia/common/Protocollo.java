package com.zalrator.data.concilia.common;

/**
 * The protocol entry of a fine. No caller reads its contents, so no fields are mapped and Gson
 * skips the keys it carries.
 */
public class Protocollo {

    public Protocollo() {
    }

    @Override
    public String toString() {
        return "Protocollo{}";
    }
}
