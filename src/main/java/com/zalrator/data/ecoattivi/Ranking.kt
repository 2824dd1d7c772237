/*
 * Carries a status code and message alongside national and local positions, totals and next-rank
 * targets, plus a mutable list of RankingComune; numComuni is stored separately, not derived from
 * it.
 */
package com.zalrator.data.ecoattivi

data class Ranking(
    val resultCode: Int,
    val errorMessage: String,
    val classificaNazionale: Int,
    val numIscrittiTotali: Int,
    val puntiProssimoNazionale: Int,
    val posizioneProssimoNazionale: Int,
    val classificaLocale: Int,
    val numIscrittiComune: Int,
    val puntiProssimoLocale: Int,
    val posizioneProssimoLocale: Int,
    val numComuni: Int,
    val comuni: ArrayList<RankingComune>
)
