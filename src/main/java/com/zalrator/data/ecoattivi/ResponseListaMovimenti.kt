/*
 * Bundles a result code, a nullable error message and a list of Movimento entries.
 */
package com.zalrator.data.ecoattivi

import java.util.ArrayList

data class ResponseListaMovimenti(
    val resultCode:Int,
    val errorMessage:String?,
    val movimenti: ArrayList<Movimento>
) {

}
