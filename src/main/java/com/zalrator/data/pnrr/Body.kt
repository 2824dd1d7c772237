/*
 * One body block: name and type always set, other fields nullable.
 */
package com.zalrator.data.pnrr

data class Body(
    val name: String,
    val type: String,
    val values: List<String>?,
    val content: List<Content>?,
    val value: String?,
    val url: String?,
)
