/*
 * Declares the two sign-in methods as plain enum constants.
 */
package com.zalrator.utils.enums

enum class SERVICE_TYPE {
    SPID, USERNAME_PASSWORD
}
