/*
 * Jackson maps a JSON slot record onto this class; the annotations tie snake_case keys to
 * properties, and only suConferma, servizio and sportello_urn accept null.
 */
package com.zalrator.data.prenotazioni

import com.fasterxml.jackson.annotation.JsonProperty

data class PrenotazioniOrari2(
    val id: String,
    @JsonProperty("su_conferma")
    val suConferma: Any?,
    @JsonProperty("risorsa_id")
    val risorsa_id: Long,
    val servizio: Long?,
    @JsonProperty("sportello_urn")
    val sportello_urn: String?,
    @JsonProperty("sportello_name")
    val sportello_name: String,
    @JsonProperty("minuti_prenotabili")
    val minutiPrenotabili: Long
)
