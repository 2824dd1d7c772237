/*
 * Holds an action's fields and converts them to JSON with Gson.
 */
package com.zalrator.data.ecoattivi

import com.google.gson.GsonBuilder

data class Photo(
    val azioneId: Int,
    val titolo: String,
    val desc: String,
    val punti: Int,
    val eseguita: Boolean

    )  {

    /**
     * Keys are the property names, e.g. "eseguita".
     */
    fun toJson(): String {
        return GsonBuilder().create().toJson(this)
    }}
