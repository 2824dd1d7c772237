/*
 * Immutable id, name and optional url with data-class equality.
 */
package com.zalrator.data.utils

data class SimpleObject(val id: Int, val name: String, val url: String?)
