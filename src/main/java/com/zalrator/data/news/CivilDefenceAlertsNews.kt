/*
 * Holds one civil defence alert as strings; times stay unparsed text.
 */
package com.zalrator.data.news

data class CivilDefenceAlertsNews(
    val color: String,
    val name: String,
    val start_at: String,
    val end_at: String,
)
