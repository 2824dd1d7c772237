/*
 * Pairs a type string with a non-null list of Content items.
 */
package com.zalrator.data.pnrr

data class ContentType(
    val content: List<Content>,
    val type: String,
)
