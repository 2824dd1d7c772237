/*
 * Holds a record with numeric ids, a description and an update timestamp; slug is typed Any?, so
 * any value or null fits.
 */
package com.zalrator.data.pnrr

import com.fasterxml.jackson.annotation.JsonProperty

data class UnitaOrganizzativa(
    @JsonProperty("updated_at") val updatedAt: String,
    val id: Long,
    val description: String,
    val slug: Any?,
    @JsonProperty("sede_principale") val sedePrincipale: Long,
)
