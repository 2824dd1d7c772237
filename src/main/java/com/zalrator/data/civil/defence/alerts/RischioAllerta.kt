/*
 * Groups a code, name and description with two separate GiornoAllerta lists, oggi and domani.
 */
package com.zalrator.data.civil.defence.alerts

import java.util.ArrayList

data class RischioAllerta(
    val codiceRischio: Long,
    val domani: ArrayList<GiornoAllerta>,
    val nomeRischio: String,
    val oggi: ArrayList<GiornoAllerta>,
    val descrizioneRischio: String
)
