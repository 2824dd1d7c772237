package com.zalrator.data.ecoattivi

/**
 * Equality includes ranking, so one comune at two positions gives unequal entries.
 */
data class RankingComune(
    val ranking: Int, //posizione della classifica territoriale
    val nomeComune: String,
    val comuneUtente: Boolean
)
