/*
 * Builds an ImportoFinale from a sanction. It reads either the flat amounts block or, when that
 * block is null, the per-type payment list. The first path copies totals and fees directly and
 * expands ENTRAMBI into both INTERO and SCONTATO types. The second path routes each listed amount
 * by its type and then copies the general paid amount, excess and fees.
 */
package com.zalrator.utils.services;

import com.zalrator.data.concilia.sanzione.ImportoFinale;
import com.zalrator.data.concilia.sanzione.ImportoPPA;
import com.zalrator.data.concilia.sanzione.SanzioneConAllegati;
import com.zalrator.data.concilia.sanzione.TipoImporto;

public class Importo {

    public static ImportoFinale map(SanzioneConAllegati sanzione) {

        ImportoFinale importo = new ImportoFinale();

        if (sanzione.getSanzione().getImporti() != null) {
            importo.setImportoTot(sanzione.getSanzione().getImporti().getImportoVerbale());
            importo.setImportoScontato(sanzione.getSanzione().getImporti().getImportoVerbaleScontato());
            importo.setImportoPagato(sanzione.getSanzione().getImporti().getDettaglioImporto().getImportoGiaPagato());
            importo.setImportoOltre(sanzione.getSanzione().getImporti().getDettaglioRuolo().getImportoOltre());
            importo.setSpesePostali(sanzione.getSanzione().getImporti().getDettaglioImporto().getSpesePostali());
            importo.setSpeseProcedurali(sanzione.getSanzione().getImporti().getDettaglioImporto().getSpeseProcedurali());

            // ENTRAMBI never reaches the type list itself: a sanction marked ENTRAMBI yields the
            // list INTERO, SCONTATO, and any other value is added as it is.
            if (sanzione.getSanzione().getImporti().getImportoDaProporre() == TipoImporto.ENTRAMBI) {
                importo.getTipo().add(TipoImporto.INTERO);
                importo.getTipo().add(TipoImporto.SCONTATO);
            } else {
                importo.getTipo().add(sanzione.getSanzione().getImporti().getImportoDaProporre());
            }
        } else {
            importo.setIdPos(sanzione.getSanzione().getSituazioneImporti().getIdPos());
            // Each entry appends its type, so duplicates stay. An entry typed SCONTATO fills the
            // discounted amount and debt id, and every other type fills the full amount. For
            // entries INTERO 100 and SCONTATO 70, the result has total 100, discounted 70 and
            // types INTERO, SCONTATO. A later entry of the same kind overwrites an earlier one.
            for (ImportoPPA importoPPA : sanzione.getSanzione().getSituazioneImporti().getElencoImporti().getImportoPPA()) {
                importo.getTipo().add(importoPPA.getTipo());
                if (importoPPA.getTipo() == TipoImporto.SCONTATO) {
                    importo.setImportoScontato(importoPPA.getValore());
                    importo.setIdDebScontato(importoPPA.getIdDeb());
                    importo.setDettaglioImportoPPAScontato(importoPPA.getDettaglioImportoPPA());
                } else {
                    importo.setImportoTot(importoPPA.getValore());
                    importo.setIdDebIntero(importoPPA.getIdDeb());
                    importo.setDettaglioImportoPPAIntero(importoPPA.getDettaglioImportoPPA());
                }
            }

            importo.setIdPos(sanzione.getSanzione().getSituazioneImporti().getIdPos());
            importo.setImportoPagato(sanzione.getSanzione().getSituazioneImporti().getDettaglioGeneraleImporti().getImportoGiaPagato());
            importo.setImportoOltre(sanzione.getSanzione().getSituazioneImporti().getDettaglioGeneraleRuolo().getImportoOltre());
            importo.setSpesePostali(sanzione.getSanzione().getSituazioneImporti().getDettaglioGeneraleImporti().getSpesePostali());
            importo.setSpeseProcedurali(sanzione.getSanzione().getSituazioneImporti().getDettaglioGeneraleImporti().getSpeseProcedurali());
        }
        return importo;
    }

}
