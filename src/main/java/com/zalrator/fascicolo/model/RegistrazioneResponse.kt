/*
 * Carries a non-null message string and a success flag.
 */
package com.zalrator.fascicolo.model

data class RegistrazioneResponse(
    val message: String,
    val success: Boolean
)
