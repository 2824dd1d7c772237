/*
 * Holds one snapshot of a user's state: account identifiers, points balance and level, feature
 * flags with their point values, municipality coordinates, pending quizzes and missions, and the
 * selected school.
 */
package com.zalrator.data.ecoattivi

/**
 * All fields are val, but schede and azioni are ArrayLists whose contents can still change;
 * descrizioneScuolaSelezionata is the only nullable field.
 */
data class SituazioneUtente(
    val email: String,
    val comuneId: Long,
    val saldoPunti: Long,
    val livelloUtente: Int,
    val msgNonLetti: Int,
    val mobilitaSostenibile: Boolean,
    val qrcode: Boolean,
    val quiz: Boolean,
    val appJunker: Boolean,
    val puntiAppJunker: Int,
    val invitaAmico: Boolean,
    val puntiInvitaAmico: Int,
    val comuneLat: Double,
    val comuneLon: Double,
    val numeroTelefono: String,
    val schede: ArrayList<Scheda>,
    val junkerAttivo: Boolean,
    val azioni: ArrayList<Azione>,
    val codiceFiscale: String,
    val codiceAmico: String,
    val quizDaFare: Int,
    val missioniDaFare: Int,
    val idScuolaSelezionata: Int,
    val descrizioneScuolaSelezionata: String?
)
