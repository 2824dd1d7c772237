/*
 * Models one page with an optional Image, Body blocks and Arguments.
 */
package com.zalrator.data.pnrr

import com.fasterxml.jackson.annotation.JsonProperty

data class DataPnnrPageModel(
    val image: Image?,
    @param:JsonProperty("updated_at")
    val updatedAt: String,
    val id: Long,
    val title: String,
    val body: List<Body>,
    val subtitle: String,
    val shortDescription: String,
    val argomenti: List<Arguments>,
)
