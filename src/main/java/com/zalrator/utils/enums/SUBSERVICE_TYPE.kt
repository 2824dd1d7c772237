/*
 * Lists the sub-service kinds that LoginNecessarioDialog reads from its arguments.
 */
package com.zalrator.utils.enums

enum class SUBSERVICE_TYPE {
    SUB_ECOATTIVI, SUB_SEGNALAZIONI, SUB_FASCICOLO, SUB_GENERAL, SUB_DETTAGLIO_SEGNALAZIONE
}
