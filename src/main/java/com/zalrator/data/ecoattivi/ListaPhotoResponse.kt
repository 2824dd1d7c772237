/*
 * Carries a result code, an error message and a read-only list of Photo items under azioni.
 */
package com.zalrator.data.ecoattivi

data class ListaPhotoResponse(
    val resultCode: Int,
    val errorMessage: String,
    val azioni: List<Photo>
)
