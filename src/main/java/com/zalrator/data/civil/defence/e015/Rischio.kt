/*
 * One risk, given by code and name, with separate GiornoE015 lists for domani and oggi.
 */
package com.zalrator.data.civil.defence.e015

data class Rischio(
    val codiceRischio: Int,
    val domani: ArrayList<GiornoE015>,
    val nomeRischio: String,
    val oggi: ArrayList<GiornoE015>
)
