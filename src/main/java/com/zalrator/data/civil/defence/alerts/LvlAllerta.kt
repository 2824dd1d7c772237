/*
 * Plain four-field record whose same fields reappear inside each GiornoAllerta.
 */
package com.zalrator.data.civil.defence.alerts

data class LvlAllerta(
    val criticita: String,
    val denominazioneLivello: String,
    val codiceLivello: Int,
    val colore: String
)
