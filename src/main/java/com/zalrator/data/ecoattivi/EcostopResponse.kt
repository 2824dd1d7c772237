/*
 * Wraps a result code and an error message with a mutable ArrayList of Ecostop records.
 */
package com.zalrator.data.ecoattivi

import java.util.ArrayList

data class EcostopResponse(
    val resultCode: Int,
    val errorMessage: String,
    val ecostop: ArrayList<Ecostop>
)
