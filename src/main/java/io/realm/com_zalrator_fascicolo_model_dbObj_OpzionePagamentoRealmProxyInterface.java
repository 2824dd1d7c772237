/*
 * Declares accessor pairs for a payment option: text id, number and description, a RealmList of
 * installments (Rata), and a count of options held as a String.
 */
package io.realm;

import com.zalrator.fascicolo.model.dbObj.Rata;

public interface com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$numero();
    public String realmGet$descrizione();
    public RealmList<Rata> realmGet$rate();
    public String realmGet$totaleNumeroOpzioni();
    public void realmSet$id(String value);
    public void realmSet$numero(String value);
    public void realmSet$descrizione(String value);
    public void realmSet$rate(RealmList<Rata> value);
    public void realmSet$totaleNumeroOpzioni(String value);
}
