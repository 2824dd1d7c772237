/*
 * Carries a result code, an error message and a mutable ArrayList of Premi items under riscatti.
 */
package com.zalrator.data.ecoattivi

import java.util.ArrayList

data class ListaPremiResponse(
    val resultCode: Int,
    val errorMessage: String,
    val riscatti: ArrayList<Premi>
)
