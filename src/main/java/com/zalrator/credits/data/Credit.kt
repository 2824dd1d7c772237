/*
 * Holds a credit's display name and its drawable resource id.
 */
package com.zalrator.credits.data

data class Credit (val name: String, val image: Int)
