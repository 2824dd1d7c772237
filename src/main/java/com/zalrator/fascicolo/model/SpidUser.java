/*
 * Holds a user profile as plain fields and keeps one such profile under a fixed key through
 * Oracle. Three static methods save, load and test for that stored profile. The instance part is
 * fields with getters and setters that store and return values without checks or conversion. Every
 * field is a String except demo, so dates, postal codes and phone numbers keep whatever text they
 * were given.
 */
package com.zalrator.fascicolo.model;

import com.zalrator.app.Oracle;

public class SpidUser {

    /**
     * Fields stay unset until a setter runs, so every String getter returns null for values never
     * supplied.
     */
    private String authId;
    /**
     * The four azienda fields form a group of their own; none is required by any code here.
     */
    private String aziendaDenominazione;
    private String aziendaPIVA;
    private String aziendaSedelegale;
    private String aziendaSedelegaleCitta;
    private String cellulare;
    private String codiceFiscale;
    private String cognome;
    /**
     * dataInserimento is kept as text; no parsing or format check is done in this class.
     */
    private String dataInserimento;
    /**
     * A primitive, so an unset demo reads as false rather than null.
     */
    private boolean demo;
    /**
     * domicilio and residenza each use the same five parts: Cap, Citta, Indirizzo, Provincia and
     * Stato. The two sets are separate values, and nothing copies one into the other.
     */
    private String domicilioCap;
    private String domicilioCitta;
    private String domicilioIndirizzo;
    private String domicilioProvincia;

    private String domicilioStato;
    private String fax;
    private String lavoro;
    /**
     * Both livello fields are Strings, so any ordering or comparison of levels must be done by the
     * caller.
     */
    private String livelloAutenticazione;
    private String livelloPasswordPolicy;
    private String mailAddress;
    /**
     * nascitaData, like dataInserimento, is text in whatever format the source gave.
     */
    private String nascitaData;
    private String nascitaLuogo;
    private String nascitaProvincia;
    private String nome;
    private String pec;
    private String professionistaAlbo;
    private String professionistaEstremiAlbo;
    private String residenzaCap;
    private String residenzaCitta;
    private String residenzaIndirizzo;
    private String residenzaProvincia;
    private String residenzaStato;
    private String sesso;
    private String telefono;
    private String tipoSoggetto;
    private String titolo;

    /**
     * The one storage key shared by save, load and isPresent; changing it leaves a profile saved
     * under the old key out of reach of all three.
     */
    private static final String SPID_USER_PREFERENCES = "SPID_USER_PREFERENCES";

    /**
     * Passes the whole object to Oracle.putObject under the fixed key and returns its result
     * unchanged.
     */
    public static boolean saveSpidUser(SpidUser user) {
        return Oracle.putObject(SPID_USER_PREFERENCES, user);
    }

    /**
     * Asks Oracle.getObject for the value under the fixed key as a SpidUser and casts the result.
     * Call isPresent first to learn whether a profile was saved.
     */
    public static SpidUser loadSpidUser() {
        return (SpidUser) Oracle.getObject(SPID_USER_PREFERENCES, SpidUser.class);
    }

    /**
     * Checks only that the key exists, without loading the profile.
     */
    public static boolean isPresent() {
        return Oracle.isKeyPresent(SPID_USER_PREFERENCES);
    }

    /**
     * This getter and the others return the stored reference directly.
     */
    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public String getAziendaDenominazione() {
        return aziendaDenominazione;
    }

    public void setAziendaDenominazione(String aziendaDenominazione) {
        this.aziendaDenominazione = aziendaDenominazione;
    }

    /**
     * aziendaPIVA is kept as text, so leading zeros in the value are preserved.
     */
    public String getAziendaPIVA() {
        return aziendaPIVA;
    }

    public void setAziendaPIVA(String aziendaPIVA) {
        this.aziendaPIVA = aziendaPIVA;
    }

    public String getAziendaSedelegale() {
        return aziendaSedelegale;
    }

    public void setAziendaSedelegale(String aziendaSedelegale) {
        this.aziendaSedelegale = aziendaSedelegale;
    }

    public String getAziendaSedelegaleCitta() {
        return aziendaSedelegaleCitta;
    }

    public void setAziendaSedelegaleCitta(String aziendaSedelegaleCitta) {
        this.aziendaSedelegaleCitta = aziendaSedelegaleCitta;
    }

    /**
     * cellulare, telefono and fax are three separate text fields with no shared format.
     */
    public String getCellulare() {
        return cellulare;
    }

    public void setCellulare(String cellulare) {
        this.cellulare = cellulare;
    }

    /**
     * codiceFiscale is stored as given, with no case change or length check.
     */
    public String getCodiceFiscale() {
        return codiceFiscale;
    }

    public void setCodiceFiscale(String codiceFiscale) {
        this.codiceFiscale = codiceFiscale;
    }

    public String getCognome() {
        return cognome;
    }

    public void setCognome(String cognome) {
        this.cognome = cognome;
    }

    public String getDataInserimento() {
        return dataInserimento;
    }

    public void setDataInserimento(String dataInserimento) {
        this.dataInserimento = dataInserimento;
    }

    /**
     * Uses the is prefix because demo is the only boolean field.
     */
    public boolean isDemo() {
        return demo;
    }

    public void setDemo(boolean demo) {
        this.demo = demo;
    }

    public String getDomicilioCap() {
        return domicilioCap;
    }

    public void setDomicilioCap(String domicilioCap) {
        this.domicilioCap = domicilioCap;
    }

    public String getDomicilioCitta() {
        return domicilioCitta;
    }

    public void setDomicilioCitta(String domicilioCitta) {
        this.domicilioCitta = domicilioCitta;
    }

    public String getDomicilioIndirizzo() {
        return domicilioIndirizzo;
    }

    public void setDomicilioIndirizzo(String domicilioIndirizzo) {
        this.domicilioIndirizzo = domicilioIndirizzo;
    }

    public String getDomicilioProvincia() {
        return domicilioProvincia;
    }

    public void setDomicilioProvincia(String domicilioProvincia) {
        this.domicilioProvincia = domicilioProvincia;
    }

    public String getDomicilioStato() {
        return domicilioStato;
    }

    public void setDomicilioStato(String domicilioStato) {
        this.domicilioStato = domicilioStato;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getLavoro() {
        return lavoro;
    }

    public void setLavoro(String lavoro) {
        this.lavoro = lavoro;
    }

    public String getLivelloAutenticazione() {
        return livelloAutenticazione;
    }

    public void setLivelloAutenticazione(String livelloAutenticazione) {
        this.livelloAutenticazione = livelloAutenticazione;
    }

    public String getLivelloPasswordPolicy() {
        return livelloPasswordPolicy;
    }

    public void setLivelloPasswordPolicy(String livelloPasswordPolicy) {
        this.livelloPasswordPolicy = livelloPasswordPolicy;
    }

    /**
     * mailAddress and pec are independent fields; setting one does not fill the other.
     */
    public String getMailAddress() {
        return mailAddress;
    }

    public void setMailAddress(String mailAddress) {
        this.mailAddress = mailAddress;
    }

    public String getNascitaData() {
        return nascitaData;
    }

    public void setNascitaData(String nascitaData) {
        this.nascitaData = nascitaData;
    }

    public String getNascitaLuogo() {
        return nascitaLuogo;
    }

    public void setNascitaLuogo(String nascitaLuogo) {
        this.nascitaLuogo = nascitaLuogo;
    }

    public String getNascitaProvincia() {
        return nascitaProvincia;
    }

    public void setNascitaProvincia(String nascitaProvincia) {
        this.nascitaProvincia = nascitaProvincia;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getPec() {
        return pec;
    }

    public void setPec(String pec) {
        this.pec = pec;
    }

    public String getProfessionistaAlbo() {
        return professionistaAlbo;
    }

    public void setProfessionistaAlbo(String professionistaAlbo) {
        this.professionistaAlbo = professionistaAlbo;
    }

    public String getProfessionistaEstremiAlbo() {
        return professionistaEstremiAlbo;
    }

    public void setProfessionistaEstremiAlbo(String professionistaEstremiAlbo) {
        this.professionistaEstremiAlbo = professionistaEstremiAlbo;
    }

    public String getResidenzaCap() {
        return residenzaCap;
    }

    public void setResidenzaCap(String residenzaCap) {
        this.residenzaCap = residenzaCap;
    }

    public String getResidenzaCitta() {
        return residenzaCitta;
    }

    public void setResidenzaCitta(String residenzaCitta) {
        this.residenzaCitta = residenzaCitta;
    }

    public String getResidenzaIndirizzo() {
        return residenzaIndirizzo;
    }

    public void setResidenzaIndirizzo(String residenzaIndirizzo) {
        this.residenzaIndirizzo = residenzaIndirizzo;
    }

    public String getResidenzaProvincia() {
        return residenzaProvincia;
    }

    public void setResidenzaProvincia(String residenzaProvincia) {
        this.residenzaProvincia = residenzaProvincia;
    }

    public String getResidenzaStato() {
        return residenzaStato;
    }

    public void setResidenzaStato(String residenzaStato) {
        this.residenzaStato = residenzaStato;
    }

    /**
     * sesso is free text; no fixed set of values is enforced here.
     */
    public String getSesso() {
        return sesso;
    }

    public void setSesso(String sesso) {
        this.sesso = sesso;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getTipoSoggetto() {
        return tipoSoggetto;
    }

    public void setTipoSoggetto(String tipoSoggetto) {
        this.tipoSoggetto = tipoSoggetto;
    }

    public String getTitolo() {
        return titolo;
    }

    /**
     * Like every setter in this class, it accepts null and stores the value as given.
     */
    public void setTitolo(String titolo) {
        this.titolo = titolo;
    }
}
