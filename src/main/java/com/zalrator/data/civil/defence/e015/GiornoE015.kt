/*
 * One day's forecast entry: date string, numeric level code, level name, colour and criticita.
 */
package com.zalrator.data.civil.defence.e015

data class GiornoE015(
    val dataPrevisione: String,
    val codiceLivello: Int,
    val denominazioneLivello: String,
    val colore: String,
    val criticita: String
)
