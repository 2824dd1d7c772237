/*
 * Declares accessor pairs for one recorded payment, covering its date, amount, reason, notes,
 * installment number and payment type with its type id.
 */
package io.realm;

public interface com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxyInterface {
    public String realmGet$dataPagamento();
    /**
     * The amount is the only non-String field here, a boxed Double, so callers unboxing it must
     * handle a missing value.
     */
    public Double realmGet$importo();
    public String realmGet$causale();
    public String realmGet$note();
    public String realmGet$numRata();
    public String realmGet$tipologia();
    public String realmGet$tipologiaId();
    public void realmSet$dataPagamento(String value);
    public void realmSet$importo(Double value);
    public void realmSet$causale(String value);
    public void realmSet$note(String value);
    public void realmSet$numRata(String value);
    public void realmSet$tipologia(String value);
    public void realmSet$tipologiaId(String value);
}
