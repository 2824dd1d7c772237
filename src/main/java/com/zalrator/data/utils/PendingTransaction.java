/*
 * Mutable holder for one payment request, collecting ids for the player, municipality and
 * transaction, the Verbale being paid, connector and POS ids, debt type codes, the total with item
 * and currency details, return URLs for success and failure, payer details and a list of
 * DettaglioImportoPPA amounts. Every field is set independently through setters, and no setter
 * checks its input. The constructor creates a fresh App for each instance. toString shows only the
 * id, municipality, Verbale and App, not amounts or payer data.
 */
package com.zalrator.data.utils;

import android.util.Log;

import com.zalrator.data.concilia.common.Verbale;
import com.zalrator.data.concilia.sanzione.DettaglioImportoPPA;

import java.util.List;

public class PendingTransaction {
    private String uniqueId, playerId;
    private long municipalityId;
    private Verbale verbale;
    private String connector, idPos;
    /**
     * codiceTipoDebito starts as MULTE and keeps that value unless setCodiceTipoDebito replaces
     * it; idDeb and codiceTipoDebitoJPPA start null.
     */
    private String codiceTipoDebito = "MULTE",idDeb,codiceTipoDebitoJPPA;
    private App app;

    /**
     * The amount is held as a double with no rounding or currency check; currencyCode is a
     * separate free string.
     */
    private double totale;
    private String itemName;
    private String itemNumber;
    private String currencyCode;
    private String backUrlOk;
    private String backUrlKo;

    //dati titolare pagamento
    private String titPagamentoTipoSoggetto,titPagamentoRagioneSociale,titPagamentoCognome,
            titPagamentoNome,titPagamentoEmail,causaleDebitoria;

    private List<DettaglioImportoPPA> dettaglioImportoPPA;

    /**
     * App is created here, so app is non-null from construction, and no setter replaces it.
     */
    public PendingTransaction() {
        this.app = new App();
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }


    public String getPlayerId() {
        return this.playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    /**
     * Stored as a long here, unlike the String municipality ids held by TagsContainer.
     */
    public void setMunicipalityId(long municipalityId) {
        this.municipalityId = municipalityId;
    }

    public void setVerbale(Verbale verbale) {
        this.verbale = verbale;
    }

    public String getConnector() {
        return this.connector;
    }

    public void setConnector(String connector) {
        this.connector = connector;
    }

    public String getIdPos() {
        return idPos;
    }

    public String getCodiceTipoDebito() {
        return codiceTipoDebito;
    }

    public void setCodiceTipoDebito(String codiceTipoDebito) {
        this.codiceTipoDebito = codiceTipoDebito;
    }

    public void setIdPos(String idPos) {
        this.idPos = idPos;
    }

    public String getIdDeb() {
        return idDeb;
    }

    public void setIdDeb(String idDeb) {
        this.idDeb = idDeb;
    }

    public String getCodiceTipoDebitoJPPA() {
        return codiceTipoDebitoJPPA;
    }

    public void setCodiceTipoDebitoJPPA(String codiceTipoDebitoJPPA) {
        // Writes a fixed debug message through android.util.Log on every call before storing the
        // value; the log line does not change what is stored.
        Log.d("ATTENZIONE!!!!!!!!!","si ricorda che attualmente \u00e8 possibile pagare solo multe, quando sar\u00e0 possibile pagare altro rimuovere MULTE!");
        this.codiceTipoDebitoJPPA = codiceTipoDebitoJPPA;
    }

    public double getTotale() {
        return totale;
    }

    /**
     * Accepts any value, including zero or negative amounts, without validation.
     */
    public void setTotale(double totale) {
        this.totale = totale;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getBackUrlOk() {
        return backUrlOk;
    }

    public void setBackUrlOk(String backUrlOk) {
        this.backUrlOk = backUrlOk;
    }

    public String getBackUrlKo() {
        return backUrlKo;
    }

    public void setBackUrlKo(String backUrlKo) {
        this.backUrlKo = backUrlKo;
    }

    public String getTitPagamentoTipoSoggetto() {
        return titPagamentoTipoSoggetto;
    }

    public void setTitPagamentoTipoSoggetto(String titPagamentoTipoSoggetto) {
        this.titPagamentoTipoSoggetto = titPagamentoTipoSoggetto;
    }

    public String getTitPagamentoRagioneSociale() {
        return titPagamentoRagioneSociale;
    }

    public void setTitPagamentoRagioneSociale(String titPagamentoRagioneSociale) {
        this.titPagamentoRagioneSociale = titPagamentoRagioneSociale;
    }

    public String getTitPagamentoCognome() {
        return titPagamentoCognome;
    }

    public void setTitPagamentoCognome(String titPagamentoCognome) {
        this.titPagamentoCognome = titPagamentoCognome;
    }

    public String getTitPagamentoNome() {
        return titPagamentoNome;
    }

    public void setTitPagamentoNome(String titPagamentoNome) {
        this.titPagamentoNome = titPagamentoNome;
    }

    public String getTitPagamentoEmail() {
        return titPagamentoEmail;
    }

    public void setTitPagamentoEmail(String titPagamentoEmail) {
        this.titPagamentoEmail = titPagamentoEmail;
    }

    public String getCausaleDebitoria() {
        return causaleDebitoria;
    }

    public void setCausaleDebitoria(String causaleDebitoria) {
        this.causaleDebitoria = causaleDebitoria;
    }

    /**
     * Returns the same list object set earlier, or null if none was set, so changes made through
     * it alter this transaction.
     */
    public List<DettaglioImportoPPA> getDettaglioImportoPPA() {
        return dettaglioImportoPPA;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public void setDettaglioImportoPPA(List<DettaglioImportoPPA> dettaglioImportoPPA) {
        this.dettaglioImportoPPA = dettaglioImportoPPA;
    }

    /**
     * Omits amounts, URLs, payer fields and the debt codes, so logs of this object show identity
     * but not payment details.
     */
    @Override
    public String toString() {
        return "PendingTransaction{" +
                "uniqueId='" + uniqueId + '\'' +
                ", municipalityId=" + municipalityId +
                ", verbale=" + verbale +
                ", app=" + app +
                '}';
    }
}
