/*
 * Immutable record mixing Long ids, List<Long> value groups, nullable Any fields and a Boolean.
 */
package com.zalrator.data.prenotazioni

data class Orari (
    val id: Long,
    val updatedAt: List<Long>,
    val createdAt: List<Long>,
    val risorsaId: Long,
    val disdicibile: kotlin.Any?,
    val inizio: List<Long>,
    val fine: List<Long>,
    val prezzo: kotlin.Any?,
    val inizioPrenotabile: kotlin.Any?,
    val finePrenotabile: kotlin.Any?,
    val week: Long,
    val slot: Long,
    val oraInizio: List<Long>,
    val oraFine: List<Long>,
    val ownerId: Long,
    val noDays: List<kotlin.Any>,
    val festivi: Boolean
    )
