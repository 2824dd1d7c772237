/*
 * Pairs a result code and a nullable error message with a mutable list of Message items.
 */
package com.zalrator.data.ecoattivi

import java.util.ArrayList

data class ListaMessageResponse(
    val resultCode: Int,
    val errorMessage: String?,
    val messaggi: ArrayList<Message>
)
