/*
 * Summarises one quiz: texts, question count, maximum points, state, and the user's risposte,
 * giuste and puntiGuadagnati counters.
 */
package com.zalrator.data.ecoattivi

data class QuizList(
    val quizId : Long,
    val titolo : String,
    val desc : String,
    val numTotDomande : Int,
    val descPlain : String,
    val puntiMax: Int,
    val statoId: Int,
    val tipoId : Int,
    val risposte: Int,
    val giuste: Int,
    val puntiGuadagnati: Int
)
