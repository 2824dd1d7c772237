/*
 * Carries a field's id, name and title with its value held as a String, unlike the untyped value
 * in CustomField.
 */
package com.zalrator.data.issues

data class CustomFieldToSend(
    val id: Long,
    val name : String,
    val title : String,
    val value: String
)
