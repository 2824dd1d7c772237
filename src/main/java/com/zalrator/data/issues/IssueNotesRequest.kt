/*
 * Carries notes text for an issue id along with a udid; idAnagrafica is nullable and a var, so it
 * can be set after construction.
 */
package com.zalrator.data.issues

data class IssueNotesRequest(
    val id: Long,
    val udid: String,
    val issue_notes: String,
    var idAnagrafica: Long?
)
