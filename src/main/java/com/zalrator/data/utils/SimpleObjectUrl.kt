/*
 * Immutable id, titolo and optional url with data-class equality.
 */
package com.zalrator.data.utils

data class SimpleObjectUrl(val id: Int, val titolo: String, val url: String?)
