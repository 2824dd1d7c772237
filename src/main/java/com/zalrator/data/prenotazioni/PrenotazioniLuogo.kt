/*
 * Immutable place record holding a resource, hours text, address and name.
 */
package com.zalrator.data.prenotazioni

data class PrenotazioniLuogo(
    val id: Long,
    val risorsa: String,
    val orari: String,
    val address: String,
    val name: String,
    val unita_luogo: Long
)
