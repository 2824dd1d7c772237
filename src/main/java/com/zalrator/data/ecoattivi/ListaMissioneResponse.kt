/*
 * Carries a result code, an error message and a read-only list of SfidaMissione items.
 */
package com.zalrator.data.ecoattivi

data class ListaMissioneResponse(
    val resultCode: Int,
    val errorMessage: String,
    val sfide: List<SfidaMissione>
)
