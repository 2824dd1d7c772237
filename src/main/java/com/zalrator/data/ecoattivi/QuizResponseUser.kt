/*
 * Pairs one Risposta with a flag telling whether it was correct.
 */
package com.zalrator.data.ecoattivi

data class QuizResponseUser(
    val risposta: Risposta,
    val isCorrect: Boolean
)
