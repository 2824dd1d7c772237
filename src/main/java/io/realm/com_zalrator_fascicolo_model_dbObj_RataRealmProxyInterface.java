/*
 * Declares accessor pairs for one installment of a payment option, covering number, amount,
 * lateness, due date, state, paid and outstanding amounts, payable flag and a single-installment
 * flag. It also exposes the installment's own list of recorded payments.
 */
package io.realm;

import com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato;

public interface com_zalrator_fascicolo_model_dbObj_RataRealmProxyInterface {
    public String realmGet$numero();
    /**
     * Installment amounts are Strings, unlike the Double amount on PagamentoRegistrato, so
     * comparing an installment with its payments requires converting one side first.
     */
    public String realmGet$importo();
    public String realmGet$tardivita();
    public String realmGet$scadenza();
    public String realmGet$stato();
    public String realmGet$totaleNumeroRate();
    public String realmGet$importoPagato();
    public String realmGet$importoDaPagare();
    public String realmGet$pagabile();
    public String realmGet$ipr();
    public String realmGet$flgRataUnica();
    /**
     * Payments are linked under each installment as well as on the document itself.
     */
    public RealmList<PagamentoRegistrato> realmGet$pagamentiRegistrati();
    public void realmSet$numero(String value);
    public void realmSet$importo(String value);
    public void realmSet$tardivita(String value);
    public void realmSet$scadenza(String value);
    public void realmSet$stato(String value);
    public void realmSet$totaleNumeroRate(String value);
    public void realmSet$importoPagato(String value);
    public void realmSet$importoDaPagare(String value);
    public void realmSet$pagabile(String value);
    public void realmSet$ipr(String value);
    public void realmSet$flgRataUnica(String value);
    public void realmSet$pagamentiRegistrati(RealmList<PagamentoRegistrato> value);
}
