/*
 * Immutable record of three strings and two Long ids, compared by value.
 */
package com.zalrator.data.prenotazioni

data class Occupato (
    val motivo: String,
    val note: String,
    val slotId: Long,
    val stato: String,
    val municipalityId: Long )
