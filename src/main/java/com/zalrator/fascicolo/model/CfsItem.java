/*
 * Plain data holder for a user record: names, fiscal code, token, email and phone numbers, device
 * and municipality identifiers, status and access dates. Each constructor fills only a subset and
 * leaves the rest at Java defaults: null for objects, 0 for ints and false for primary. Two
 * constructors copy fields from a SpidUser, and one of them also parses an id into idAnagrafica.
 * TributiFragment builds an instance from a token alone before passing it to MmcManager.
 */
package com.zalrator.fascicolo.model;

public class CfsItem {

    private String nome;
    private String cognome;
    private String dataAttivazione;
    /**
     * Stays 0 unless set, except in the token-only constructor, which sets it to 2.
     */
    private int agreement;
    private String udid;
    private int municipalityId;
    private String cf;
    private String playerId;
    private String stato;
    private String tipoSoggetto;
    private String spidCode;
    private String dataUltimoAccesso;
    /**
     * Composite key of cf, udid and municipality. No constructor fills it; only setId does.
     */
    private DeviceKey id;
    private String token;
    /**
     * Boxed Long, so it stays null until set, unlike the int municipalityId, which defaults to 0.
     */
    private Long idAnagrafica;
    private boolean primary;
    private String email;
    private String telefono;
    private String cellulare;

    public CfsItem(String token) {
        this.token = token;
        // The only constructor that sets agreement; all the others leave it at 0.
        this.agreement = 2;
    }

    public CfsItem(SpidUser spidUser) {
        this.nome = spidUser.getNome();
        this.cognome = spidUser.getCognome();
        this.cf = spidUser.getCodiceFiscale();
        this.token = spidUser.getAuthId();
        this.cellulare = spidUser.getCellulare();
        this.email = spidUser.getMailAddress();
    }

    public CfsItem(SpidUser spidUser, String id) {
        this.nome = spidUser.getNome();
        this.cognome = spidUser.getCognome();
        this.cf = spidUser.getCodiceFiscale();
        this.token = spidUser.getAuthId();
        this.cellulare = spidUser.getCellulare();
        this.email = spidUser.getMailAddress();
        // Long.parseLong throws NumberFormatException if id is null or not a whole number within
        // long range.
        this.idAnagrafica = Long.parseLong(id);
    }

    public CfsItem(String nome, String cognome, String cf, String token) {
        this.nome = nome;
        this.cognome = cognome;
        this.cf = cf;
        this.token = token;

    }

    public CfsItem(String token, String cf) {
        this.token = token;
        this.cf = cf;
    }

    /**
     * Leaves every field at its default, so values arrive only through the setters.
     */
    public CfsItem() {}

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Reads the same cognome field as getCognome, and setCogonme writes it, so both spellings of
     * the accessor pair are interchangeable.
     */
    public String getCogonme() {
        return cognome;
    }

    public void setCogonme(String cognome) {
        this.cognome = cognome;
    }

    public String getDataAttivazione() {
        return dataAttivazione;
    }

    public void setDataAttivazione(String dataAttivazione) {
        this.dataAttivazione = dataAttivazione;
    }

    public int getAgreement() {
        return agreement;
    }

    public void setAgreement(int agreement) {
        this.agreement = agreement;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public int getMunicipalityId() {
        return municipalityId;
    }

    public void setMunicipalityId(int municipalityId) {
        this.municipalityId = municipalityId;
    }

    public String getCf() {
        return cf;
    }

    public void setCf(String cf) {
        this.cf = cf;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getStato() {
        return stato;
    }

    public void setStato(String stato) {
        this.stato = stato;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTipoSoggetto() {
        return tipoSoggetto;
    }

    public void setTipoSoggetto(String tipoSoggetto) {
        this.tipoSoggetto = tipoSoggetto;
    }

    public String getSpidCode() {
        return spidCode;
    }

    public void setSpidCode(String spidCode) {
        this.spidCode = spidCode;
    }

    public String getDataUltimoAccesso() {
        return dataUltimoAccesso;
    }

    public void setDataUltimoAccesso(String dataUltimoAccesso) {
        this.dataUltimoAccesso = dataUltimoAccesso;
    }

    public DeviceKey getId() { return id; }

    public Long getIdAnagrafica() {
        return idAnagrafica;
    }

    public void setIdAnagrafica(Long idAnagrafica) {
        this.idAnagrafica = idAnagrafica;
    }

    public void setId(DeviceKey id) {
        this.id = id;
    }
    public String getCognome() {
        return cognome;
    }
    public void setCognome(String cognome) {
        this.cognome = cognome;
    }
    public boolean isPrimary() {
        return primary;
    }
    public void setPrimary(boolean primary) {
        this.primary = primary;
    }
    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public String getTelefono() {
        return telefono;
    }
    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }
    public String getCellulare() {
        return cellulare;
    }
    public void setCellulare(String cellulare) {
        this.cellulare = cellulare;
    }
}
