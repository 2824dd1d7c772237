package com.zalrator.data.ecoattivi

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

data class Movimento(
    val IdUnivoco: String,
    val Origine: String,
    @SerializedName("DescTipoAzione") val descTipoAzione: String,
    @SerializedName("Punti") val punti: Int,
    @SerializedName("DataOraUTC") val dataOraUTC: String
) {
    /**
     * Gson writes the capitalized names (the declared ones or their @SerializedName) as JSON keys, e.g. "Punti".
     */
    fun toJson(): String {
        return GsonBuilder().create().toJson(this)
    }
}
