/*
 * Pairs a numeric error code with its message text as a value.
 */
package com.zalrator.data.civil.defence.e015

data class ErrorE015(val code: Int, val message: String)
