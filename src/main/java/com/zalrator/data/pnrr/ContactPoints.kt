/*
 * Holds four required values, with tipo stored as an Int.
 */
package com.zalrator.data.pnrr

data class ContactPoints(
    val tipo: Int,
    val titolo: String,
    val valore: String,
    val label: String

)
