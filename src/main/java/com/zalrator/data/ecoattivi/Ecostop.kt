/*
 * Models one ecostop with address, coordinates and type fields, and can serialize itself to JSON
 * text.
 */
package com.zalrator.data.ecoattivi

import com.google.gson.GsonBuilder

data class Ecostop(
    val ecostopId: Long,
    val titolo: String,
    val descHtml: String,
    val descTxt: String,
    val urlEcostop: String?,
    val indirizzo: String,
    val comune: String,
    val provincia: String,
    val regione: String,
    val lat: Double,
    val lon: Double,
    val tipoId: Int,
    val tipoDesc: String,
    val tipoColore: String
) {
    /**
     * Builds a new default Gson on each call and writes every property as JSON; with default
     * settings a null urlEcostop is omitted.
     */
    fun toJson(): String {
        return GsonBuilder().create().toJson(this)
    }
}
