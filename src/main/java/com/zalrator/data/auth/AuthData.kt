/*
 * Holds login details: username, password and cf may be null, while type and service are required.
 */
package com.zalrator.data.auth

data class AuthData (
    val username: String?,
    val password: String?,

    val cf: String?,
    val type: String,
    val service: String
)
