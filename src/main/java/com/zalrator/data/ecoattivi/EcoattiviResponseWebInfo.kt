/*
 * Holds a single description string as an immutable value with generated equality.
 */
package com.zalrator.data.ecoattivi

data class EcoattiviResponseWebInfo(
    val description: String
)
