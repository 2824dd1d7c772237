/*
 * Maps one payment option from a JSON response into a Realm-persisted object. Its scalar
 * attributes are kept as strings and its instalments as a list of Rata objects built from the
 * nested array. Parsing happens in the JSON constructor, which builds each Rata, and each Rata
 * builds its own payments, so the whole option, instalment and payment tree is created in one
 * pass.
 */
package com.zalrator.fascicolo.model.dbObj;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import org.json.JSONArray;
import org.json.JSONObject;

@RealmClass
public class OpzionePagamento extends RealmObject {

    private String id;
    private String totaleNumeroOpzioni;
    private String descrizione;
    private String numero;

    private RealmList<Rata> rate;

    public OpzionePagamento() {}

    public OpzionePagamento(JSONObject opobj){
        // The fields sit under a nested "OpzionePagamento" key, not on the object passed in, so
        // that key must be present; a missing string key becomes an empty string through
        // optString.
        JSONObject opzione = opobj.optJSONObject("OpzionePagamento");
        setId(opzione.optString("Id"));
        setTotaleNumeroOpzioni(opzione.optString("TotaleNumeroOpzioni"));
        setDescrizione(opzione.optString("Descrizione"));
        setNumero(opzione.optString("Numero"));

        // The list is assigned before the array is read, so getRate returns a list even when
        // ListaRate is absent or empty, and then that list stays empty.
        setRate(new RealmList<Rata>());
        JSONArray arrayratazioni = opzione.optJSONArray("ListaRate");
        if (arrayratazioni != null && arrayratazioni.length() > 0) {
            for (int j = 0; j < arrayratazioni.length(); j++) {
                getRate().add(new Rata(arrayratazioni.optJSONObject(j)));
            }
        }
    }

    public RealmList<Rata> getRate() {
        return rate;
    }

    public void setRate(RealmList<Rata> rate) {
        this.rate = rate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTotaleNumeroOpzioni() {
        return totaleNumeroOpzioni;
    }

    public void setTotaleNumeroOpzioni(String totaleNumeroOpzioni) {
        this.totaleNumeroOpzioni = totaleNumeroOpzioni;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }
}
