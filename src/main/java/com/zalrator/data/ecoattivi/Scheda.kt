/*
 * Holds a titolo string together with the url it refers to.
 */
package com.zalrator.data.ecoattivi

data class Scheda(
    val titolo:String,
    val url:String
) {



}
