/*
 * Holds a quiz outcome (points, correct and total questions) and can serialize itself to JSON.
 */
package com.zalrator.data.ecoattivi

import com.google.gson.GsonBuilder

data class ResultQuiz(
    val puntiTotali:Int,
    val domandeEsatte:Int,
    val domandeTotali:Int
){

    /**
     * Creates a new Gson on every call; the JSON keys match the property names.
     */
    fun toJson():String{
        val gson = GsonBuilder().create()
        return gson.toJson(this)
    }
}
