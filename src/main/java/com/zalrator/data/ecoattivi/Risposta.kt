/*
 * Describes one answer option: its id, text, position and whether it is the correct one.
 */
package com.zalrator.data.ecoattivi

import com.google.gson.GsonBuilder

data class Risposta(
    val rispostaId:Int,
    val testo:String,
    val progressivo:Int,
    val rispostaEsatta:Boolean
){

    /**
     * Serializes through a fresh default Gson, so each property becomes a same-named JSON key.
     */
    fun toJson():String{
        val gson = GsonBuilder().create()
        return gson.toJson(this)
    }
}
