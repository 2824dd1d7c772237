/*
 * Lists the authentication service kinds that User.service_type is compared against.
 */
package com.zalrator.utils.enums

enum class SERVICE_AUTH {
    FASCICOLO, SEGNALAZIONI, ECOATTIVI, GENERAL
}
