/*
 * Defines the accessor contract for a Realm-stored accounting document, with one realmGet$ and
 * realmSet$ pair for each persisted field. Every scalar field, including dates, the total, the
 * year and the payable flag, is typed as String. The document links to lists of payment options,
 * detail lines and recorded payments, and to a single taxpayer-data object. A field's getter and
 * setter share the name after the dollar sign, so a renamed or added field needs both accessors
 * kept in step.
 */
package io.realm;

import com.zalrator.fascicolo.model.dbObj.DatiContribuente;
import com.zalrator.fascicolo.model.dbObj.OpzionePagamento;
import com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato;
import com.zalrator.fascicolo.model.dbObj.VoceDettaglio;

public interface com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface {
    public String realmGet$idDocumento();
    public String realmGet$numeroDocumento();
    public String realmGet$tipoDocumento();
    public String realmGet$dataDocumento();
    public String realmGet$tributo_code();
    public String realmGet$tributoDescrizione();
    public String realmGet$tributoAppPrefix();
    public String realmGet$dataEmissione();
    public String realmGet$statoPagamento();
    public String realmGet$descrizione();
    public String realmGet$ordinamento();
    /**
     * The total is a String, as are year and the yes/no-style fields such as pagabileDaPortale, so
     * sums, comparisons or boolean checks must parse the text first.
     */
    public String realmGet$totale();
    public String realmGet$autoliquidazione();
    public String realmGet$titolo();
    public String realmGet$year();
    public String realmGet$idRepDocument();
    public String realmGet$oggetto();
    public String realmGet$pagabileDaPortale();
    public String realmGet$motivoNonPagabile();
    public String realmGet$tardivita();
    /**
     * Three of the links are RealmList collections, while datiContribuente is one object rather
     * than a list.
     */
    public RealmList<OpzionePagamento> realmGet$listaOpzioniPagamento();
    public RealmList<VoceDettaglio> realmGet$listaVociDettaglio();
    public DatiContribuente realmGet$datiContribuente();
    public RealmList<PagamentoRegistrato> realmGet$listaPagamentiRegistrati();
    public void realmSet$idDocumento(String value);
    public void realmSet$numeroDocumento(String value);
    public void realmSet$tipoDocumento(String value);
    public void realmSet$dataDocumento(String value);
    public void realmSet$tributo_code(String value);
    public void realmSet$tributoDescrizione(String value);
    public void realmSet$tributoAppPrefix(String value);
    public void realmSet$dataEmissione(String value);
    public void realmSet$statoPagamento(String value);
    public void realmSet$descrizione(String value);
    public void realmSet$ordinamento(String value);
    public void realmSet$totale(String value);
    public void realmSet$autoliquidazione(String value);
    public void realmSet$titolo(String value);
    public void realmSet$year(String value);
    public void realmSet$idRepDocument(String value);
    public void realmSet$oggetto(String value);
    public void realmSet$pagabileDaPortale(String value);
    public void realmSet$motivoNonPagabile(String value);
    public void realmSet$tardivita(String value);
    /**
     * Link setters replace the whole list or object reference and do not append to the current
     * contents.
     */
    public void realmSet$listaOpzioniPagamento(RealmList<OpzionePagamento> value);
    public void realmSet$listaVociDettaglio(RealmList<VoceDettaglio> value);
    public void realmSet$datiContribuente(DatiContribuente value);
    public void realmSet$listaPagamentiRegistrati(RealmList<PagamentoRegistrato> value);
}
