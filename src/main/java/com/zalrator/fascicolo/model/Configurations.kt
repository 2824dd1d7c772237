/*
 * Holds six Boolean flags, with snake_case property names unlike the neighbouring model classes.
 */
package com.zalrator.fascicolo.model

data class Configurations(
    val dossier_serv_estratto_conto: Boolean,
    val digital_dossier_menu: Boolean,
    val dossier_serv_notifiche: Boolean,
    val autenticazione_spid: Boolean,
    val autenticazione_cie: Boolean,
    val read_qr_code_mercati: Boolean
)
