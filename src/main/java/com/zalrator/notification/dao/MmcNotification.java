/*
 * Gson-mapped holder for an mmc push's fields, filled by OneSignalService from the push's extra
 * JSON and handed to MmcManager. The nested data field is kept as raw JSON text and is parsed on
 * demand into one of two shapes, DataMmc or DataLink, each time it is read.
 */
package com.zalrator.notification.dao;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class MmcNotification {

    private int idLotto;
    private int idNotifica;
    private String cf;
    private String token;
    private String municipality;
    private String municipalityName;
    private String view;
    private String service;
    /**
     * Raw JSON text with no getter; only getDataMmc and getDataLink read it.
     */
    private String data;

    public MmcNotification() {
    }

    public String getMunicipalityName() {
        return municipalityName;
    }

    public void setMunicipalityName(String municipalityName) {
        this.municipalityName = municipalityName;
    }

    public int getIdLotto() {
        return idLotto;
    }

    public void setIdLotto(int idLotto) {
        this.idLotto = idLotto;
    }

    public int getIdNotifica() {
        return idNotifica;
    }

    public void setIdNotifica(int idNotifica) {
        this.idNotifica = idNotifica;
    }

    public String getCf() {
        return cf;
    }

    public void setCf(String cf) {
        this.cf = cf;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMunicipality() {
        return municipality;
    }

    public void setMunicipality(String municipality) {
        this.municipality = municipality;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    /**
     * Builds a new Gson and parses data on every call, so each call returns a fresh object and
     * edits to it are not kept; a null data string gives null.
     */
    public DataMmc getDataMmc() {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(data, DataMmc.class);
    }

    /**
     * Reads the same data string as DataLink instead; the caller decides which of the two shapes
     * applies.
     */
    public DataLink getDataLink() {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(data, DataLink.class);
    }

    public void setData(String data) {
        this.data = data;
    }
}
