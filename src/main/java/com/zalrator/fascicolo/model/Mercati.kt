/*
 * Bundles an Int id, a description string and an ArrayList of Ints.
 */
package com.zalrator.fascicolo.model

import java.util.ArrayList

data class Mercati(
    val pkidStruttura: Int,
    val descrizioneStruttura: String,
    val pkidAssenze: ArrayList<Int>,
)
