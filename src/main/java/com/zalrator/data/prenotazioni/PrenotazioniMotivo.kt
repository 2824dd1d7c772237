/*
 * Immutable pair of a booking reason's display name and numeric id.
 */
package com.zalrator.data.prenotazioni

data class PrenotazioniMotivo(
    val name: String,
    val id: Long,

    )
