/*
 * Holds two long ids, a municipality and a transaction. Both read 0 until set, since primitives
 * cannot be null.
 */
package com.zalrator.data.concilia;

public class TransactionKOModel {

    private long municipalityId, idTransazione;


    public TransactionKOModel(){}

    public long getMunicipalityId() {
        return municipalityId;
    }

    public void setMunicipalityId(long municipalityId) {
        this.municipalityId = municipalityId;
    }

    public long getIdTransazione() {
        return idTransazione;
    }

    public void setIdTransazione(long idTransazione) {
        this.idTransazione = idTransazione;
    }
}
