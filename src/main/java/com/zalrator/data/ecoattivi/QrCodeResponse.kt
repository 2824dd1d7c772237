/*
 * Holds a QR code reply: result code, error text, points and display strings.
 */
package com.zalrator.data.ecoattivi

data class QrCodeResponse(
    val resultCode: Int,
    val errorMessage: String,
    val punti: Int,
    val titolo: String,
    val indirizzo: String,
    val messaggioSociale: String
)
