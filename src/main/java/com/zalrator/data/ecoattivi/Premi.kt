/*
 * Holds one rewards-campaign record with its dates, texts, conversion settings, user status and
 * requirement list, and can turn itself back into JSON through Gson.
 */
package com.zalrator.data.ecoattivi

import com.google.gson.GsonBuilder

data class Premi(
    val riscattoId: Int,
    val dataInizio: String,
    val dataFine: String,
    val titolo: String,
    val iscrizioneAbilitata: Boolean,
    val premioSingolare: String,
    val premioPlurale: String,
    val conversione: Int,
    val conversionePeriodica: Boolean,
    val saldoPremi: Int,
    val urlBanner: String,
    val descHtml: String,
    val descTxt: String,
    val schedaUtentiIscritti: String,
    val regolamento: String,
    val statoRiscattoId: Int,
    val statoUtenteId: Int,
    val statoUtenteCausale: String,
    val dedicato: Boolean,
    val numPuntiConvertibili: Int,
    val descPuntiConvertibili: String,
    val statoPremiPrincipale: String,
    val statoPremiSecondario: String,
    val dettaglioPremi: String,
    val requisiti: ArrayList<Requisito>,
) {
    fun toJson(): String {
        // Builds a default Gson instance on each call; Gson reads this object's fields by
        // reflection, including the nested requisiti list, to produce the JSON string.
        return GsonBuilder().create().toJson(this)
    }
}
