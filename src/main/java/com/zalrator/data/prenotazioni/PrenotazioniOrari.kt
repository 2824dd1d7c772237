/*
 * Pairs an untyped list of taken entries with a list of Orari values.
 */
package com.zalrator.data.prenotazioni

data class PrenotazioniOrari(
    val occupati: List<Any?>,
    val orari: List<Orari>
)
