/*
 * Realm entity for an accounting document, built from a JSON wrapper whose "DocumentoContabile"
 * object supplies scalar fields, an optional Tributo, three child arrays and a dati_contribuente
 * object. The constructor copies strings with optString, so missing keys become empty strings. It
 * derives year from DataEmissione and takes tributo_code from its caller rather than from the
 * JSON. The payment helpers read totale as a number and add importo across the registered
 * payments, and isPayed compares the two in cents. The string constants name stored fields for use
 * in Realm queries and sorts.
 */
package com.zalrator.fascicolo.model.dbObj;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;

import org.json.JSONArray;
import org.json.JSONObject;

public class DocumentoContabile extends RealmObject {

    /**
     * Each value matches a field name below (TRIBUTO maps to tributo_code), so renaming one of
     * those fields means changing its constant too.
     */
    public static final String ID = "idDocumento";
    public static final String DATA_DOC = "dataDocumento";
    public static final String YEAR = "year";
    public static final String TRIBUTO = "tributo_code";



    private String autoliquidazione;
    private String dataDocumento;
    private String dataEmissione;
    private String descrizione;
    /**
     * Indexed together with tributo_code and year, the fields named by ID, TRIBUTO and YEAR, for
     * faster equality lookups.
     */
    @Index
    private String idDocumento;
    private String motivoNonPagabile;
    private String numeroDocumento;
    private String oggetto;
    private String ordinamento;
    private String pagabileDaPortale;
    private String statoPagamento;
    private String tardivita;
    private String tipoDocumento;
    private String titolo;
    private String totale;
    @Index
    private String tributo_code;
    private String tributoAppPrefix;
    private String tributoDescrizione;
    private RealmList<OpzionePagamento> listaOpzioniPagamento;
    private RealmList<VoceDettaglio> listaVociDettaglio;
    private RealmList<PagamentoRegistrato> listaPagamentiRegistrati;
    private DatiContribuente datiContribuente;
    private String idRepDocument;
    @Index
    private String year;

    public String getIdRepDocument() {
        return idRepDocument;
    }

    public void setIdRepDocument(String idRepDocument) {
        this.idRepDocument = idRepDocument;
    }

    /**
     * True only when the payment sum equals totale once both are rounded to cents, so a partial or larger
     * payment gives false. totale must parse as a number with a dot decimal separator; an empty or
     * comma-separated value throws NumberFormatException.
     */
    public boolean isPayed() {
        // Rounding both sides to whole cents absorbs floating error: payments of 0.1 and 0.2 sum
        // to 0.30000000000000004, giving 30, and totale "0.3" also gives 30, so the result is
        // true.
        return Math.round(sumPagamento() * 100) == Math.round(Double.valueOf(totale) * 100);}

    /**
     * Parses the same string isPayed reads; an empty totale, which a missing "Totale" key
     * produces, throws NumberFormatException.
     */
    public Double doubleTot() {

        return Double.parseDouble(totale);
    }

    /**
     * Starts at 0.0 and adds each payment's importo, so an empty list yields 0.0. The list must be
     * non-null, which holds for objects from the JSON constructor but not for ones made with the
     * no-argument constructor and never given a list.
     */
    public Double sumPagamento() {
        Double pagamento = 0.0;

        for (PagamentoRegistrato pagamentoRegistrato : listaPagamentiRegistrati) {
                pagamento = pagamento + pagamentoRegistrato.getImporto();
        }

        return pagamento;
    }




    public DocumentoContabile() {
    }

    /**
     * jsonObj must contain a "DocumentoContabile" object; without it documento is null and the
     * next line throws NullPointerException.
     */
    public DocumentoContabile(JSONObject jsonObj, String tributoCode ) {

        JSONObject documento = jsonObj.optJSONObject("DocumentoContabile");
        this.idDocumento = documento.optString("IdDocumento");
        this.autoliquidazione = documento.optString("Autoliquidazione");
        this.dataDocumento = documento.optString("DataDocumento");
        this.dataEmissione = documento.optString("DataEmissione");
        // Runs after dataEmissione is set on the line above. It keeps the first four characters
        // and throws StringIndexOutOfBoundsException when DataEmissione is missing or shorter than
        // four.
        this.year = this.getDataEmissione().substring(0,4);
        this.descrizione = documento.optString("Descrizione");
        this.motivoNonPagabile = documento.optString("MotivoNonPagabile");
        this.numeroDocumento = documento.optString("NumeroDocumento");
        this.oggetto = documento.optString("Oggetto");
        this.ordinamento = documento.optString("Ordinamento");
        this.pagabileDaPortale = documento.optString("PagabileDaPortale");
        this.statoPagamento = documento.optString("StatoPagamento");
        this.tardivita = documento.optString("Tardivita");
        this.tipoDocumento = documento.optString("TipoDocumento");
        this.titolo = documento.optString("Titolo");
        this.totale = documento.optString("Totale");
        // Comes from the caller, not from the JSON, so one payload can be stored under whatever
        // tribute code the caller queried.
        this.tributo_code = tributoCode;
        this.idRepDocument = documento.optString("IdRepDocument");
        // Tributo is optional; when it is absent, tributoAppPrefix and tributoDescrizione stay
        // null rather than becoming empty strings.
        JSONObject tributo = documento.optJSONObject("Tributo");

        if (tributo != null) {
            this.tributoAppPrefix = tributo.optString("AppPrefix");
            this.tributoDescrizione = tributo.optString("Descrizione");
        }

        // Each list is created even when its array is missing, so sumPagamento and the list
        // getters see an empty list rather than null on parsed documents.
        this.listaOpzioniPagamento = new RealmList<>();
        JSONArray optionArray = documento.optJSONArray("ListaOpzioniPagamento");
        if (optionArray != null && optionArray.length()>0) {
            for (int i = 0; i < optionArray.length(); i++) {
                listaOpzioniPagamento.add(new OpzionePagamento(optionArray.optJSONObject(i)));
            }
        }

        this.listaVociDettaglio = new RealmList<>();
        // The JSON key is "ListaVociDiDettaglio", which differs from the field name, so a rename
        // on either side must keep this string in step.
        JSONArray voceArray = documento.optJSONArray("ListaVociDiDettaglio");
        if (voceArray != null && voceArray.length() > 0) {
            for (int i = 0; i < voceArray.length(); i++) {
                listaVociDettaglio.add(new VoceDettaglio(voceArray.optJSONObject(i)));
            }
        }

        this.listaPagamentiRegistrati = new RealmList<>();
        JSONArray pagArray = documento.optJSONArray("ListaPagamentiRegistrati");
        if (pagArray != null && pagArray.length() > 0) {
            for (int i = 0; i < pagArray.length(); i++) {
                listaPagamentiRegistrati.add(new PagamentoRegistrato(pagArray.optJSONObject(i)));
            }
        }

        // The key is lowercase, unlike the others. It must be present because the DatiContribuente
        // constructor calls optString on its argument and would throw on the null that
        // optJSONObject returns.
        this.datiContribuente = new DatiContribuente(documento.optJSONObject("dati_contribuente"));

    }

    public RealmList<OpzionePagamento> getListaOpzioniPagamento() {
        return listaOpzioniPagamento;
    }

    public String getTributo_code() {
        return tributo_code;
    }

    public void setTributo_code(String tributo_code) {
        this.tributo_code = tributo_code;
    }

    /**
     * There is no setter; year is written only by the JSON constructor, so objects built with the
     * no-argument constructor keep it null.
     */
    public String getYear() {
        return year;
    }

    public void setListaOpzioniPagamento(RealmList<OpzionePagamento> listaOpzioniPagamento) {
        this.listaOpzioniPagamento = listaOpzioniPagamento;
    }

    public RealmList<VoceDettaglio> getListaVociDettaglio() {
        return listaVociDettaglio;
    }

    public void setListaVociDettaglio(RealmList<VoceDettaglio> listaVociDettaglio) {
        this.listaVociDettaglio = listaVociDettaglio;
    }

    public RealmList<PagamentoRegistrato> getListaPagamentiRegistrati() {
        return listaPagamentiRegistrati;
    }

    public void setListaPagamentiRegistrati(RealmList<PagamentoRegistrato> listaPagamentiRegistrati) {
        this.listaPagamentiRegistrati = listaPagamentiRegistrati;
    }

    public DatiContribuente getDatiContribuente() {
        return datiContribuente;
    }

    public void setDatiContribuente(DatiContribuente datiContribuente) {
        this.datiContribuente = datiContribuente;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    /**
     * The accessor spells LiquIdazione with a capital L while the field is lowercase; queries must
     * use the field name autoliquidazione.
     */
    public String getAutoLiquidazione() {
        return autoliquidazione;
    }

    public void setAutoLiquidazione(String autoliquidazione) {
        this.autoliquidazione = autoliquidazione;
    }

    public String getDataDocumento() {
        return dataDocumento;
    }

    public void setDataDocumento(String dataDocumento) {
        this.dataDocumento = dataDocumento;
    }

    public String getDataEmissione() {
        return dataEmissione;
    }

    public void setDataEmissione(String dataEmissione) {
        this.dataEmissione = dataEmissione;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public String getIdDocumento() {
        return idDocumento;
    }

    public void setIdDocumento(String idDocumento) {
        this.idDocumento = idDocumento;
    }

    public String getMotivoNonPagabile() {
        return motivoNonPagabile;
    }

    public void setMotivoNonPagabile(String motivoNonPagabile) {
        this.motivoNonPagabile = motivoNonPagabile;
    }

    public String getOggetto() {
        return oggetto;
    }

    public void setOggetto(String oggetto) {
        this.oggetto = oggetto;
    }

    public String getOrdinamento() {
        return ordinamento;
    }

    public void setOrdinamento(String ordinamento) {
        this.ordinamento = ordinamento;
    }

    public String getPagabileDaPortale() {
        return pagabileDaPortale;
    }

    public void setPagabileDaPortale(String pagabileDaPortale) {
        this.pagabileDaPortale = pagabileDaPortale;
    }

    public String getStatoPagamento() {
        return statoPagamento;
    }

    public void setStatoPagamento(String statoPagamento) {
        this.statoPagamento = statoPagamento;
    }

    public String getTardivita() {
        return tardivita;
    }

    public void setTardivita(String tardivita) {
        this.tardivita = tardivita;
    }

    public String getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(String tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public String getTitolo() {
        return titolo;
    }

    public void setTitolo(String titolo) {
        this.titolo = titolo;
    }

    /**
     * Kept as text; doubleTot and isPayed parse it on every call, expecting a dot as the decimal
     * separator.
     */
    public String getTotale() {
        return totale;
    }

    public void setTotale(String totale) {
        this.totale = totale;
    }

    public String getTributoAppPrefix() {
        return tributoAppPrefix;
    }

    public void setTributoAppPrefix(String tributoAppPrefix) {
        this.tributoAppPrefix = tributoAppPrefix;
    }

    public String getTributoDescrizione() {
        return tributoDescrizione;
    }

    public void setTributoDescrizione(String tributoDescrizione) {
        this.tributoDescrizione = tributoDescrizione;
    }
}
