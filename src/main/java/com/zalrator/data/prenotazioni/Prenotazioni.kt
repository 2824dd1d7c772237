/*
 * Keeps one shared, mutable booking record that callers fill in field by field;
 * getPrenotazioniInstance creates it on first use under a lock, and removePrenotazioniInfo
 * discards it so the next call builds a fresh one.
 */
package com.zalrator.data.prenotazioni

class Prenotazioni {
    var slot: Long=0L
    /**
     * Ids default to -1 until assigned.
     */
    var id: Long=-1
    var idLuogo: Long=-1
    var idRisorsa: Long=-1
    var idRisorsaPrenotabile: Long=-1
    var idMotivo: String=""
    var motivo: String=""
    var ufficio: String=""

    var name: String= ""
    var surname: String= ""
    var email: String= ""
    var data: String= ""
    var ora: String= ""
    var dettagli: String=""
    var unita_luogo: Int = -1

}

private var uniqueInstance: Prenotazioni? = null

fun getPrenotazioniInstance(): Prenotazioni? {
    if (uniqueInstance == null) {
        synchronized(Prenotazioni::class.java) {
            // Rechecked under the lock so threads that both passed the first check still create
            // one instance.
            if (uniqueInstance == null) {
                uniqueInstance =
                    Prenotazioni()
            }
        }
    }
    return uniqueInstance
}

/**
 * The same shared instance as getPrenotazioniInstance(), read as a property. The JVM name keeps
 * its getter apart from that function.
 */
val prenotazioniInstance: Prenotazioni?
    @JvmName("prenotazioniInstance") get() = getPrenotazioniInstance()

fun removePrenotazioniInfo(){

    uniqueInstance = null

}
