/*
 * Immutable value holder of three strings, nested as list items inside E015.
 */
package com.zalrator.data.pois

data class Codici (
    val colore: String,
    val attesa: String,
    val trat: String
    )
