/*
 * Bundles a risk's name and code with one GiornoE015, as arrayOfTodayRisk builds it.
 */
package com.zalrator.data.civil.defence.e015

data class GiornoWithName(val name: String, val codiceRischio: Int, val giornoE015: GiornoE015)
