/*
 * Holds one content item whose fields are mostly nullable; only title_uo, updated_at and id must
 * always be present.
 */
package com.zalrator.data.pnrr

data class Content(
    val titolo: String?,
    val valore: String?,
    val label: String?,
    val name: String?,
    val surname: String?,
    val file: String?,
    val cloud: String?,
    val title_uo: String,
    val slug: String?,
    val document_url: String?,
    val updated_at: String,
    val id: Int,
    val description: String?,
    val title: String?
)
