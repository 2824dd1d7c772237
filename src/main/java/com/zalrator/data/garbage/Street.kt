/*
 * Pairs a street's integer id and name with an array of integer zones.
 */
package com.zalrator.data.garbage

data class Street(
    val id: Int,
    val name: String,
    val zones: Array<Int>
)
