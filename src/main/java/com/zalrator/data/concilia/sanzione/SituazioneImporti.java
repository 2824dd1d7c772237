/*
 * Holds a position id together with an ImportiPPA, a DettaglioImporto and a DettaglioRuolo,
 * exposing each through a plain getter and setter with no derived values or checks.
 */
package com.zalrator.data.concilia.sanzione;

public class SituazioneImporti {
	private String idPos;
	private ImportiPPA elencoImporti;
	private DettaglioImporto dettaglioGeneraleImporti;
	private DettaglioRuolo dettaglioGeneraleRuolo;

	/**
	 * Leaves every field null; callers fill them through the setters, so each getter may return
	 * null.
	 */
	public SituazioneImporti() {

	}

	public String getIdPos() {
		return idPos;
	}

	public void setIdPos(String idPos) {
		this.idPos = idPos;
	}

	public ImportiPPA getElencoImporti() {
		return elencoImporti;
	}

	public void setElencoImporti(ImportiPPA elencoImporti) {
		this.elencoImporti = elencoImporti;
	}

	public DettaglioImporto getDettaglioGeneraleImporti() {
		return dettaglioGeneraleImporti;
	}

	public void setDettaglioGeneraleImporti(
			DettaglioImporto dettaglioGeneraleImporti) {
		this.dettaglioGeneraleImporti = dettaglioGeneraleImporti;
	}

	public DettaglioRuolo getDettaglioGeneraleRuolo() {
		return dettaglioGeneraleRuolo;
	}

	public void setDettaglioGeneraleRuolo(DettaglioRuolo dettaglioGeneraleRuolo) {
		this.dettaglioGeneraleRuolo = dettaglioGeneraleRuolo;
	}

}
