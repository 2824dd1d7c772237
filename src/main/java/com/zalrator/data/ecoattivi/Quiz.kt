/*
 * Groups a quiz's ids and per-question points with its Domanda and RispostaUtente lists.
 */
package com.zalrator.data.ecoattivi

data class Quiz(
    val quizId : Int,
    val tipoId : Int,
    val puntiDomanda: Int,
    val domande: List<Domanda>,
    val risposteUtente: List<RispostaUtente>
    )
