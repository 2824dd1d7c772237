/*
 * Wraps an error code and message around an EcoattiviResponse payload, which may be null.
 */
package com.zalrator.data.generic

import com.zalrator.data.ecoattivi.EcoattiviResponse

class GenericResponse(
    val errorCode: Int,
    val errorMessage: String,
    val data: EcoattiviResponse?
)
