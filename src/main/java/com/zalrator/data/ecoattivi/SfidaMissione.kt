/*
 * Holds one challenge or mission record with its dates, prize points, status and enrolment state,
 * goal and progress, and serializes itself to JSON with Gson.
 */
package com.zalrator.data.ecoattivi

import com.google.gson.GsonBuilder

data class SfidaMissione (
    val sfidaMissioneId: Int,
    val tipo: Int,
    val titolo: String,
    val descHtml: String,
    val descTxt: String,

    val dataInizio: String,
    val dataFine: String,

    val puntiPalio: Int,

    val statoSfidaMissioneId: Int,
    val statoSfidaMissioneDesc: String,
    val statoIscrizioneId: Int,
    val statoIscrizioneDesc: String,

    val obiettivoNumero: Int,
    val obiettioUnitaMisura: String,
    val progressoNumero: Int
) {
    fun toJson(): String {
        // Default Gson settings give compact JSON whose keys are the property names exactly as
        // declared.
        val builder = GsonBuilder()
        return builder.create().toJson(this)
    }
}
