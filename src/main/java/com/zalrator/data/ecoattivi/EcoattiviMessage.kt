/*
 * Holds a message title, its date as a String and an isNew flag.
 */
package com.zalrator.data.ecoattivi

data class EcoattiviMessage(val title: String, val date: String, val isNew: Boolean)
