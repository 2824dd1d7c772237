/*
 * Holds a result code, error message and Quiz; toJson serializes it with default Gson.
 */
package com.zalrator.data.ecoattivi

import com.google.gson.GsonBuilder

data class DettaglioQuizResponse(
    val resultCode: Int,
    val errorMessage: String,
    val quiz: Quiz
){
    fun toJson(): String{
        val gson = GsonBuilder().create()
        return gson.toJson(this)
    }
}
