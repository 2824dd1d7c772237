package com.zalrator.fascicolo.model;

/**
 * The user the citizen's file services currently act for: the session token and the fiscal code.
 */
public class SUser {

    private final String token;
    private final String cf;

    private SUser(String token, String cf) {
        this.token = token;
        this.cf = cf;
    }

    public static SUser from(String token, String cf) {
        return new SUser(token, cf);
    }

    /**
     * Takes the SPID login's authId as the token and its codiceFiscale as the fiscal code.
     */
    public static SUser from(SpidUser user) {
        return new SUser(user.getAuthId(), user.getCodiceFiscale());
    }

    public String getToken() {
        return token;
    }

    public String getCf() {
        return cf;
    }

    @Override
    public String toString() {
        return "SUser{" +
                "cf='" + cf + '\'' +
                '}';
    }
}
