/*
 * Carries a nullable Mercati list and a nullable error string.
 */
package com.zalrator.fascicolo.model

import java.util.ArrayList

data class MercatiResponse(
    val strutture: ArrayList<Mercati>?,
    val error: String?,
)
