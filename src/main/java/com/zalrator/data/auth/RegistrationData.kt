/*
 * Holds sign-up fields as required non-null strings, without data-class equality or copy.
 */
package com.zalrator.data.auth

class RegistrationData (
    val username: String,
    val password: String,
    val type: String,
    val service: String,
    val phone: String,
    val city: String,
    val cf: String,
    val code: String
)
