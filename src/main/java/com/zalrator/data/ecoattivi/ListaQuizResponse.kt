/*
 * Holds a result code, an error message and mutable QuizList entries.
 */
package com.zalrator.data.ecoattivi

data class ListaQuizResponse(
    val resultCode: Int,
    val errorMessage: String,
    val quiz: MutableList<QuizList>
)
