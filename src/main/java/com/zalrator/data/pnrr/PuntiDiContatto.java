package com.zalrator.data.pnrr;

import io.realm.RealmObject;

import org.json.JSONObject;

/**
 * Realm-persisted record of four values, tipo, titolo, valore and label, built either from a
 * JSONObject or through setters.
 */
public class PuntiDiContatto extends RealmObject {
    private int tipo;
    private String titolo;
    private String valore;
    private String label;

    /**
     * Realm requires this public no-argument constructor to create managed instances.
     */
    public PuntiDiContatto(){}
    public PuntiDiContatto(JSONObject jsonObject) {
        // The opt readers never throw on a missing key: tipo becomes 0 and each string becomes the
        // empty string, so the strings set by this constructor are never null.
        this.tipo = jsonObject.optInt("tipo");
        this.titolo = jsonObject.optString("titolo");
        this.valore = jsonObject.optString("valore");
        this.label = jsonObject.optString("label");
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public String getTitolo() {
        return titolo;
    }

    public void setTitolo(String titolo) {
        this.titolo = titolo;
    }

    public String getValore() {
        return valore;
    }

    public void setValore(String valore) {
        this.valore = valore;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return "PuntiDiContatto{" +
                "tipo=" + tipo +
                ", titolo='" + titolo + '\'' +
                ", valore='" + valore + '\'' +
                ", label='" + label + '\'' +
                '}';
    }
}
