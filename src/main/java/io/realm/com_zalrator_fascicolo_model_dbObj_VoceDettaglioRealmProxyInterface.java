/*
 * Declares accessor pairs for one document detail line: sort order, amount, description and tax
 * year, all stored as Strings.
 */
package io.realm;

public interface com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxyInterface {
    public String realmGet$ordinamento();
    public String realmGet$importo();
    public String realmGet$descrizione();
    public String realmGet$annoImposta();
    public void realmSet$ordinamento(String value);
    public void realmSet$importo(String value);
    public void realmSet$descrizione(String value);
    public void realmSet$annoImposta(String value);
}
