/*
 * Lists the web page identifiers as plain enum constants without values.
 */
package com.zalrator.utils.enums

enum class EcoattiviWebPageEnum {
    RANKING, MAPPA, QRCODE, PUNTI, TERMINI, PRIVACY, CHISIAMO, CONTATTI
}
