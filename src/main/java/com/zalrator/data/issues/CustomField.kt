/*
 * Holds a field's ids, name, title and tipo, its position and required flag, nullable integer min
 * and max, and untyped description, step and value.
 */
package com.zalrator.data.issues

data class CustomField(
    val id: Long,
    val parentId: Long,
    val name: String,
    val title: String,
    val description: Any?,
    val tipo: String,
    val position: Long,
    val required: Boolean,
    val min: Int?,
    val max: Int?,
    val step: Any?,
    val value: Any?
)
