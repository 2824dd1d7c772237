/*
 * Bundles an Occupato value with a Richiedente into one immutable object.
 */
package com.zalrator.data.prenotazioni

data class RequestPrenotazioniPost(
    val occupato: Occupato,
    val richiedente: Richiedente
)
