/*
 * Holds the identifying data of a sanction (the ente, a Verbale, a Protocollo, a DatiViolazione
 * and the targa) and builds an id string from them on demand.
 */
package com.zalrator.data.concilia.sanzione;

import com.zalrator.data.concilia.common.Protocollo;
import com.zalrator.data.concilia.common.Verbale;

import org.joda.time.DateTime;

public class EstremiSanzione {

    private String ente;
    private Verbale verbale;
    private Protocollo protocollo;
    private DatiViolazione datiViolazione;
    private String targa;

    public String getEnte() {
        return ente;
    }

    public void setEnte(String ente) {
        this.ente = ente;
    }

    public Verbale getVerbale() {
        return verbale;
    }

    public void setVerbale(Verbale verbale) {
        this.verbale = verbale;
    }

    public Protocollo getProtocollo() {
        return protocollo;
    }

    public void setProtocollo(Protocollo protocollo) {
        this.protocollo = protocollo;
    }

    public DatiViolazione getDatiViolazione() {
        return datiViolazione;
    }

    public void setDatiViolazione(DatiViolazione datiViolazione) {
        this.datiViolazione = datiViolazione;
    }

    public String getTarga() {
        return targa;
    }

    public void setTarga(String targa) {
        this.targa = targa;
    }

    /**
     * Concatenates ente, the trimmed tipo, numero and serie of the verbale, its anno, a literal T
     * and the current millisecond of the day from Joda's DateTime in the default zone (0 to
     * 86399999). Example: ente X, tipo V, numero 12, serie A, anno 7, read 1000 ms after midnight,
     * give XV12A7T1000. A null verbale, tipo, numero or serie throws NullPointerException, and a
     * null ente appears as null. Calls in the same millisecond for the same verbale return the
     * same string.
     */
    public String generateUniqueId()
    {
        return ente+verbale.getTipo().trim()+verbale.getNumero().trim()+verbale.getSerie().trim()+
        getVerbale().getAnno()+
        "T"+
        new DateTime().getMillisOfDay();
    }

    @Override
    public String toString() {
        return "EstremiSanzione{" +
                "ente='" + ente + '\'' +
                ", verbale=" + verbale +
                ", protocollo=" + protocollo +
                ", datiViolazione=" + datiViolazione +
                ", targa='" + targa + '\'' +
                '}';
    }
}
