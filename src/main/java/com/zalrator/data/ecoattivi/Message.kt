/*
 * Holds messaggioId, letto, data, titolo and url, and converts itself to JSON.
 */
package com.zalrator.data.ecoattivi

import com.google.gson.GsonBuilder

data class Message(
    val messaggioId: Int,
    val letto: Boolean,
    val data: String,
    val titolo: String,
    val url: String

){

    /**
     * Gson uses the property names as keys, e.g. "titolo".
     */
    fun toJson(): String {
        return GsonBuilder().create().toJson(this)
    }
}
