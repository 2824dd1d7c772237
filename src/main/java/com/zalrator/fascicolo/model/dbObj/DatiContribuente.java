/*
 * Realm-persisted record of fourteen contributor strings, filled either one field at a time
 * through the setters or all at once from a JSON object whose keys match the field names exactly.
 * DocumentoContabile builds one from the "dati_contribuente" child of each document it parses and
 * keeps it as a linked object. Every value stays a raw string, so dates, codes and phone numbers
 * arrive unparsed and unvalidated.
 */
package com.zalrator.fascicolo.model.dbObj;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import org.json.JSONObject;

/**
 * Registers the class in the Realm schema, so every private field below becomes a stored column.
 */
@RealmClass
public class DatiContribuente extends RealmObject {

    private String con_cognome;
    private String con_sesso;
    private String con_desindr;
    private String con_dtnas;
    private String con_codpror;
    private String con_codfisc;
    private String con_descomr;
    private String con_desluon;
    private String con_numtel;
    private String con_codpron;
    private String con_email;
    private String con_capr;
    private String con_nome;
    private String con_tiposog;

    /**
     * Realm needs a public no-argument constructor to create managed instances; an instance made
     * this way holds null in every field until a setter runs.
     */
    public DatiContribuente() {

    }

    /**
     * obj must be non-null because each line calls optString on it; a key that is absent yields an
     * empty string, not null, so parsed records never hold null fields.
     */
    public DatiContribuente(JSONObject obj) {

        this.con_cognome = obj.optString("con_cognome");
        this.con_sesso= obj.optString("con_sesso");
        this.con_desindr= obj.optString("con_desindr");
        this.con_dtnas= obj.optString("con_dtnas");
        this.con_codpror= obj.optString("con_codpror");
        this.con_codfisc= obj.optString("con_codfisc");
        this.con_descomr= obj.optString("con_descomr");
        this.con_desluon= obj.optString("con_desluon");
        this.con_numtel= obj.optString("con_numtel");
        this.con_codpron= obj.optString("con_codpron");
        this.con_email= obj.optString("con_email");
        this.con_capr= obj.optString("con_capr");
        this.con_nome= obj.optString("con_nome");
        this.con_tiposog= obj.optString("con_tiposog");
    }

    /**
     * On a managed instance Realm reads through these accessors rather than the fields. Each
     * setter therefore has to run inside a write transaction once the object is stored.
     */
    public String getCon_cognome() {
        return con_cognome;
    }

    public void setCon_cognome(String con_cognome) {
        this.con_cognome = con_cognome;
    }

    public String getCon_sesso() {
        return con_sesso;
    }

    public void setCon_sesso(String con_sesso) {
        this.con_sesso = con_sesso;
    }

    public String getCon_desindr() {
        return con_desindr;
    }

    public void setCon_desindr(String con_desindr) {
        this.con_desindr = con_desindr;
    }

    public String getCon_dtnas() {
        return con_dtnas;
    }

    public void setCon_dtnas(String con_dtnas) {
        this.con_dtnas = con_dtnas;
    }

    public String getCon_codpror() {
        return con_codpror;
    }

    public void setCon_codpror(String con_codpror) {
        this.con_codpror = con_codpror;
    }

    public String getCon_codfisc() {
        return con_codfisc;
    }

    public void setCon_codfisc(String con_codfisc) {
        this.con_codfisc = con_codfisc;
    }

    public String getCon_descomr() {
        return con_descomr;
    }

    public void setCon_descomr(String con_descomr) {
        this.con_descomr = con_descomr;
    }

    public String getCon_desluon() {
        return con_desluon;
    }

    public void setCon_desluon(String con_desluon) {
        this.con_desluon = con_desluon;
    }

    public String getCon_numtel() {
        return con_numtel;
    }

    public void setCon_numtel(String con_numtel) {
        this.con_numtel = con_numtel;
    }

    public String getCon_codpron() {
        return con_codpron;
    }

    public void setCon_codpron(String con_codpron) {
        this.con_codpron = con_codpron;
    }

    public String getCon_email() {
        return con_email;
    }

    public void setCon_email(String con_email) {
        this.con_email = con_email;
    }

    public String getCon_capr() {
        return con_capr;
    }

    public void setCon_capr(String con_capr) {
        this.con_capr = con_capr;
    }

    public String getCon_nome() {
        return con_nome;
    }

    public void setCon_nome(String con_nome) {
        this.con_nome = con_nome;
    }

    public String getCon_tiposog() {
        return con_tiposog;
    }

    public void setCon_tiposog(String con_tiposog) {
        this.con_tiposog = con_tiposog;
    }
}
