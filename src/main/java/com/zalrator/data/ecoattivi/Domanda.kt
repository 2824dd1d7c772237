/*
 * Holds an entry's ids, testo, progressivo, spiegazione and Risposta list; toJson serializes every
 * field, nested risposte included, with default Gson.
 */
package com.zalrator.data.ecoattivi

import com.google.gson.GsonBuilder

data class Domanda(
    val domandaId: Int,
    val tipoId: Int,
    val testo: String,
    val progressivo: Int,
    val spiegazione: String,
    val risposte: List<Risposta>
){
    fun toJson(): String{
        val gson = GsonBuilder().create()
        return gson.toJson(this)
    }
}
