/*
 * Entries of RischioAllerta's oggi and domani lists; repeats LvlAllerta's four fields, adding
 * start_at, end_at and news values.
 */
package com.zalrator.data.civil.defence.alerts

data class GiornoAllerta(
    val dataPrevisione: String,
    val criticita: String,
    val denominazioneLivello: String,
    val codiceLivello: Int,
    val colore: String,
    val end_at: String,
    val start_at: String,
    val newsTitle: String,
    val newsId: Long,
)
