/*
 * Holds a single integer setting, enable, as a plain data class.
 */
package com.zalrator.issues.data

data class PreferenceIssueSpid(
    val enable:Int
)
