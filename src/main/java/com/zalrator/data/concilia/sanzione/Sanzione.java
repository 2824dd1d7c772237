/*
 * Aggregates the parts of one sanction in fourteen protected fields: two Anagrafica records
 * (proprietario and trasgressore), a Veicolo, the stato, ImportiSanzione, EstremiSanzione, payment
 * and points state, notification data, Infrazioni, print data, accessory sanctions, documents to
 * present and the amount situation. Each field has a plain getter and setter that store and return
 * the reference as is. The no-argument constructor sets nothing, so every field starts null.
 */
package com.zalrator.data.concilia.sanzione;

public class Sanzione {
    protected Anagrafica proprietario;
    protected Anagrafica trasgressore;
    protected Veicolo veicolo;
    protected StatoSanzione stato;
    protected ImportiSanzione importi;
    protected EstremiSanzione estremiSanzione;
    protected StatoPagamento statoPagamento;
    protected StatoPunti statoPunti;
    protected DatiNotifica datiNotifica;
    protected Infrazioni infrazioni;
    protected StampaVerbale stampaVerbale;
    protected SanzioniAccessorie sanzioniAccessorie;
    protected DocumentiDaPresentare documentiDaPresentare;
    /**
     * The field is named situazioniImporti while its accessors use SituazioneImporti, so
     * bean-style tools see a situazioneImporti property.
     */
    protected SituazioneImporti situazioniImporti;



    public Sanzione() {

    }

    public EstremiSanzione getEstremiSanzione() {
        return estremiSanzione;
    }

    public void setEstremiSanzione(EstremiSanzione estremiSanzione) {
        this.estremiSanzione = estremiSanzione;
    }

    public StatoSanzione getStato() {
        return stato;
    }

    public void setStato(StatoSanzione stato) {
        this.stato = stato;
    }

    public SituazioneImporti getSituazioneImporti() {
        return situazioniImporti;
    }

    public void setSituazioneImporti(SituazioneImporti situazioneImporti) {
        this.situazioniImporti = situazioneImporti;
    }

    public Veicolo getVeicolo() {
        return veicolo;
    }

    public void setVeicolo(Veicolo veicolo) {
        this.veicolo = veicolo;
    }

    public DatiNotifica getDatiNotifica() {
        return datiNotifica;
    }

    public void setDatiNotifica(DatiNotifica datiNotifica) {
        this.datiNotifica = datiNotifica;
    }

    public Anagrafica getProprietario() {
        return proprietario;
    }

    public void setProprietario(Anagrafica proprietario) {
        this.proprietario = proprietario;
    }

    public Anagrafica getTrasgressore() {
        return trasgressore;
    }

    public void setTrasgressore(Anagrafica trasgressore) {
        this.trasgressore = trasgressore;
    }

    public ImportiSanzione getImporti() {
        return importi;
    }

    public void setImporti(ImportiSanzione importi) {
        this.importi = importi;
    }

    public StatoPagamento getStatoPagamento() {
        return statoPagamento;
    }

    public void setStatoPagamento(StatoPagamento statoPagamento) {
        this.statoPagamento = statoPagamento;
    }

    public StatoPunti getStatoPunti() {
        return statoPunti;
    }

    public void setStatoPunti(StatoPunti statoPunti) {
        this.statoPunti = statoPunti;
    }

    /**
     * Returns null until setInfrazioni is called, even though Infrazioni itself creates its inner
     * list lazily.
     */
    public Infrazioni getInfrazioni() {
        return infrazioni;
    }

    public void setInfrazioni(Infrazioni infrazioni) {
        this.infrazioni = infrazioni;
    }

    public StampaVerbale getStampaVerbale() {
        return stampaVerbale;
    }

    public void setStampaVerbale(StampaVerbale stampaVerbale) {
        this.stampaVerbale = stampaVerbale;
    }

    public SanzioniAccessorie getSanzioniAccessorie() {
        return sanzioniAccessorie;
    }

    public void setSanzioniAccessorie(SanzioniAccessorie sanzioniAccessorie) {
        this.sanzioniAccessorie = sanzioniAccessorie;
    }

    /**
     * The object returned here renders its documents as HTML through its own getLista.
     */
    public DocumentiDaPresentare getDocumentiDaPresentare() {
        return documentiDaPresentare;
    }

    public void setDocumentiDaPresentare(DocumentiDaPresentare documentiDaPresentare) {
        this.documentiDaPresentare = documentiDaPresentare;
    }

    /**
     * Prints eleven of the fourteen fields, starting with estremiSanzione. sanzioniAccessorie,
     * documentiDaPresentare and situazioniImporti do not appear in the output.
     */
    @Override
    public String toString() {
        return "Sanzione{" +
                "estremiSanzione=" + estremiSanzione +
                ", stato=" + stato +
                ", veicolo=" + veicolo +
                ", datiNotifica=" + datiNotifica +
                ", proprietario=" + proprietario +
                ", trasgressore=" + trasgressore +
                ", importi=" + importi +
                ", statoPagamento=" + statoPagamento +
                ", statoPunti=" + statoPunti +
                ", infrazioni=" + infrazioni +
                ", stampaVerbale=" + stampaVerbale +
                '}';
    }
}
