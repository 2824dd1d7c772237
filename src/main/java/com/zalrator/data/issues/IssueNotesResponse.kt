/*
 * Holds a success flag, a message and a numeric id.
 */
package com.zalrator.data.issues

data class IssueNotesResponse(
    val success: Boolean,
    val message: String,
    val id: Long
)
