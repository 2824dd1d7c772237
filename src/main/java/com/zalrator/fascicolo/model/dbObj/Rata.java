/*
 * Represents one instalment of a payment option as a Realm object, with its amounts, due date,
 * flags and status kept as the raw strings from the service. The JSON constructor unwraps the
 * "Rata" key and copies each attribute. It then builds a PagamentoRegistrato for every entry of
 * ListaPagamentiRegistrati, so an instalment holds the payments recorded against it.
 * OpzionePagamento calls this constructor once for each element of its ListaRate array.
 */
package com.zalrator.fascicolo.model.dbObj;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import org.json.JSONArray;
import org.json.JSONObject;

@RealmClass
public class Rata extends RealmObject {

    private String numero;
    /**
     * Amounts are stored as the strings received, so any arithmetic on them needs parsing first.
     * importoDaPagare, importo and importoPagato are each read from their own key and are not
     * computed from one another.
     */
    private String importoDaPagare;
    private String importo;
    private String ipr;
    private String flgRataUnica;
    private String scadenza;
    private String totaleNumeroRate;
    private String importoPagato;
    private String pagabile;
    private String tardivita;
    private String stato;

    /**
     * Payments recorded for this instalment, which Realm stores as a relation to
     * PagamentoRegistrato objects.
     */
    private RealmList<PagamentoRegistrato> pagamentiRegistrati;

    /**
     * Realm needs this public no-argument constructor to create instances.
     */
    public Rata() {}

    public Rata(JSONObject rateobj) {
        // Each array element wraps its data under a "Rata" key, so the element must contain that
        // object; a missing attribute key becomes an empty string.
        JSONObject rata = rateobj.optJSONObject("Rata");
        setNumero(rata.optString("Numero"));
        setImportoDaPagare(rata.optString("ImportoDaPagare"));
        setImporto(rata.optString("Importo"));
        setIpr(rata.optString("Ipr"));
        setFlgRataUnica(rata.optString("FlgRataUnica"));
        setScadenza(rata.optString("Scadenza"));
        setTotaleNumeroRate(rata.optString("TotaleNumeroRate"));
        setImportoPagato(rata.optString("ImportoPagato"));
        setPagabile(rata.optString("Pagabile"));
        setTardivita(rata.optString("Tardivita"));
        setStato(rata.optString("Stato"));

        // The empty list is assigned first, so getPagamentiRegistrati returns a list for every
        // parsed instalment. With no array, or an empty one, the list stays empty. Otherwise its
        // order follows the JSON array: three entries give list indices 0, 1 and 2.
        setPagamentiRegistrati(new RealmList<PagamentoRegistrato>());
        JSONArray arraylistapagamentiregistrati = rata.optJSONArray("ListaPagamentiRegistrati");
        if (arraylistapagamentiregistrati != null && arraylistapagamentiregistrati.length() > 0) {
            for (int k = 0; k < arraylistapagamentiregistrati.length(); k++) {
                getPagamentiRegistrati().add(new PagamentoRegistrato(arraylistapagamentiregistrati.optJSONObject(k)));
            }
        }
    }

    public RealmList<PagamentoRegistrato> getPagamentiRegistrati() {
        return pagamentiRegistrati;
    }

    public void setPagamentiRegistrati(RealmList<PagamentoRegistrato> pagamentiRegistrati) {
        this.pagamentiRegistrati = pagamentiRegistrati;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getImportoDaPagare() {
        return importoDaPagare;
    }

    public void setImportoDaPagare(String importoDaPagare) {
        this.importoDaPagare = importoDaPagare;
    }

    public String getImporto() {
        return importo;
    }

    public void setImporto(String importo) {
        this.importo = importo;
    }

    public String getIpr() {
        return ipr;
    }

    public void setIpr(String ipr) {
        this.ipr = ipr;
    }

    public String getFlgRataUnica() {
        return flgRataUnica;
    }

    public void setFlgRataUnica(String flgRataUnica) {
        this.flgRataUnica = flgRataUnica;
    }

    public String getScadenza() {
        return scadenza;
    }

    public void setScadenza(String scadenza) {
        this.scadenza = scadenza;
    }

    public String getTotaleNumeroRate() {
        return totaleNumeroRate;
    }

    public void setTotaleNumeroRate(String totaleNumeroRate) {
        this.totaleNumeroRate = totaleNumeroRate;
    }

    public String getImportoPagato() {
        return importoPagato;
    }

    public void setImportoPagato(String importoPagato) {
        this.importoPagato = importoPagato;
    }

    public String getPagabile() {
        return pagabile;
    }

    public void setPagabile(String pagabile) {
        this.pagabile = pagabile;
    }

    public String getTardivita() {
        return tardivita;
    }

    public void setTardivita(String tardivita) {
        this.tardivita = tardivita;
    }

    public String getStato() {
        return stato;
    }

    public void setStato(String stato) {
        this.stato = stato;
    }
}
