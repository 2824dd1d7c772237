/*
 * Holds a result code plus an optional error message and optional token.
 */
package com.zalrator.data.ecoattivi

data class EcoattiviResponse(
    val resultCode: Int,
    val errorMessage: String?,
    val token: String?
)
