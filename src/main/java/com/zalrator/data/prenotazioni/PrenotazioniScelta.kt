/*
 * Immutable choice entry pairing a display title with its numeric id.
 */
package com.zalrator.data.prenotazioni

data class PrenotazioniScelta(
    val titolo: String,
    val id: Long

)
