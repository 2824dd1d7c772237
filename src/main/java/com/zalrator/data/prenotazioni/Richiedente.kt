/*
 * Immutable requester record with first name, surname, email and a municipality id.
 */
package com.zalrator.data.prenotazioni

data class Richiedente(
    val nome: String,
    val cognome: String,
    val email: String,
    val municipalityId: Long
)
