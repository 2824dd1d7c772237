package com.zalrator.data.ecoattivi

/**
 * Single-field wrapper, so equality and hashing depend on ecopoint alone.
 */
data class RankingChart(
    val ecopoint : Int // i punti dell'utente
)
