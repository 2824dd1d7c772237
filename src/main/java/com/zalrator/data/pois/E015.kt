/*
 * Immutable record of string fields plus a list of Codici entries.
 */
package com.zalrator.data.pois

data class E015 (
    val attesaV: String,
    val attesaB: String,
    val attesaR: String,
    val nomeStrut: String,
    val attesaG: String,
    val aperto: String,
    val nomePs: String,
    val ultimoAgg: String,
    val codici: ArrayList<Codici>
    )
