/*
 * Pairs a domandaId with a rispostaId, linking one question to one answer.
 */
package com.zalrator.data.ecoattivi

data class RispostaUtente (val domandaId:Int, val rispostaId:Int) {

}
