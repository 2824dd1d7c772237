package com.zalrator.data.ecoattivi

import com.google.gson.GsonBuilder

data class Movimento(
    val IdUnivoco: String,
    val Origine: String,
    val DescTipoAzione: String,
    val Punti: Int,
    val DataOraUTC: String
) {
    /**
     * Gson writes the capitalized property names unchanged as JSON keys, e.g. "Punti".
     */
    fun toJson(): String {
        return GsonBuilder().create().toJson(this)
    }
}
