/*
 * Alert level summary as plain strings: level name, colour, issue date, link and title.
 */
package com.zalrator.data.civil.defence.e015

data class LivelloAllerta(
    val denominazioneLivello: String,
    val colore: String,
    val dataEmissione: String,
    val link: String,
    val titolo: String
)
