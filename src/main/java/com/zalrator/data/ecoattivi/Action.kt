/*
 * Describes an action by name, integer image, tag and notification count.
 */
package com.zalrator.data.ecoattivi

data class Action(val name: String, val img: Int, val tag: String, val numberOfNotification: Int)
