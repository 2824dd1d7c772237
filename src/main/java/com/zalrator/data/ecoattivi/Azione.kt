/*
 * Holds an entry's azioneId, titolo, desc, Long punti and Boolean eseguita flag.
 */
package com.zalrator.data.ecoattivi

data class Azione(
    val azioneId: Int,
    val titolo: String,
    val desc: String,
	val punti: Long,
    val eseguita: Boolean
)
