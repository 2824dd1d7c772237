/*
 * Stores one detail line, with its ordering key, description, amount and tax year, as a Realm
 * object parsed from JSON in which the data is wrapped under a "VoceDiDettaglio" key.
 */
package com.zalrator.fascicolo.model.dbObj;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import org.json.JSONObject;

@RealmClass
public class VoceDettaglio extends RealmObject {

    /**
     * The ordering value is kept as a string, so sorting on it compares text: "10" sorts before
     * "9".
     */
    private String ordinamento;
    private String descrizione;
    private String importo;
    private String annoImposta;

    public VoceDettaglio() {}

    public VoceDettaglio(JSONObject vdobj){
        // The wrapper object must be present in the object passed in. Each attribute is copied
        // with optString, so a missing key gives an empty string rather than null.
        JSONObject vocedett = vdobj.optJSONObject("VoceDiDettaglio");
        setOrdinamento(vocedett.optString("Ordinamento"));
        setDescrizione(vocedett.optString("Descrizione"));
        setImporto(vocedett.optString("Importo"));
        setAnnoImposta(vocedett.optString("AnnoImposta"));
    }

    public String getOrdinamento() {
        return ordinamento;
    }

    public void setOrdinamento(String ordinamento) {
        this.ordinamento = ordinamento;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public String getImporto() {
        return importo;
    }

    public void setImporto(String importo) {
        this.importo = importo;
    }

    public String getAnnoImposta() {
        return annoImposta;
    }

    public void setAnnoImposta(String annoImposta) {
        this.annoImposta = annoImposta;
    }
}
