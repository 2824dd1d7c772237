/*
 * Maps each service constant to the dotted service identifier held in its string property.
 */
package com.zalrator.fascicolo

enum class ServiceName(val string: String) {
    REGISTRA_PRESENZA("apc.smc.registra_presenza"),
    RICERCA_AMBULANTE("apc.smc.ricerca_ambulante"),
    ESTRATTO_CONTO("pag.smc.municipium.estrattoconto"),
    DOWNLOADF24("pag.smc.municipium.donwloadf24"),
    DOWNLOADDOC("rep.smc.repository.file_content_w_ticket"),
}
