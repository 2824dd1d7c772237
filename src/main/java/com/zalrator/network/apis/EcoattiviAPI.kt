/*
 * Builds the full endpoint URLs of the server's v1.0 API as static strings, each joining a
 * protocol prefix, a host, the version path and one endpoint name. The prefix, host and GUID are
 * computed once, when the companion object is first touched, from the app type AppInfo reports, so
 * AppInfo must be ready before any member here is read. Only the REQUEST_ values and GUID are
 * public; the endpoint names stay private.
 */
package com.zalrator.network.apis

import com.zalrator.AppInfo

class EcoattiviAPI {

    /**
     * Properties are initialized in declaration order, so PROTOCOL, ENVIRORMENT and API_V1 must
     * stay above the REQUEST_ values that embed them; the const endpoint names are inlined and may
     * sit anywhere.
     */
    companion object {

        /**
         * ServerSetting.protocol is called once, at class initialization, and its result is reused
         * by every URL below.
         */
        private val PROTOCOL = ServerSetting.protocol(if (AppInfo.get().tipo == AppInfo.Type.DEMO) "https://" else "https://")
        private val ENVIRORMENT = if (AppInfo.get().tipo == AppInfo.Type.DEMO) "civic-api.example" else "civic-api.example"
        /**
         * Carries both a leading and a trailing slash, so the host must not end with one and the
         * endpoint names must not start with one.
         */
        private val API_V1 = "/api/v1.0/"

        /**
         * Public, and used in none of the URLs built here.
         */
        val GUID = if (AppInfo.get().tipo == AppInfo.Type.DEMO) "YOUR_APP_GUID" else "YOUR_APP_GUID"

        private const val LOGIN = "login2"
        private const val VERIFICA_TOKEN = "verifica_token"
        private const val REGISTRA_UTENTE = "registra_utente"
        private const val AGGIORNA_PROFILO = "aggiorna_profilo"
        private const val SITUAZIONE_UTENTE = "situazione_utente"
        private const val LISTA_QUIZ = "lista_quiz"
        /**
         * The constant's name and the path differ: missions go to the lista_sfide endpoint.
         */
        private const val LISTA_MISSIONI = "lista_sfide"
        private const val DETTAGLI_QUIZ = "dettagli_quiz"
        private const val AGGIORNA_QUIZ = "aggiorna_quiz"
        private const val ISCRIZIONE_SFIDA = "iscrizione_sfida"
        private const val LISTA_PHOTO_AZIONI = "lista_foto_azioni"
        private const val CARICA_PHOTO_AZIONE = "carica_foto_azione"
        private const val LISTA_RISCATTI = "lista_riscatti"
        private const val REGISTRAZIONE_QR = "registrazione_qr"
        private const val TERMINA_SFIDA = "termina_sfida"
        private const val LISTA_ECOSTOP = "lista_ecostop"
        /**
         * Leaving a contest calls termina_riscatto, and joining one, below, calls
         * iscrizione_riscatto.
         */
        private const val DISISCRIZIONE_CONCORSO= "termina_riscatto"
        private const val ISCRIZIONE_CONCORSO= "iscrizione_riscatto"
        private const val RANKING= "ranking"
        private const val MOVIMENTO_UTENTE= "movimenti_utente"
        private const val MESSAGE= "lista_messaggi"
        private const val GET_TOKEN = "get_token"
        private const val RESET_PASSWORD = "reset_password"

        val REQUEST_SITUAZIONE_UTENTE = "$PROTOCOL$ENVIRORMENT$API_V1$SITUAZIONE_UTENTE"
        val REQUEST_LOGIN_UTENTE = "$PROTOCOL$ENVIRORMENT$API_V1$LOGIN"
        val REQUEST_VERIFICA_TOKEN = "$PROTOCOL$ENVIRORMENT$API_V1$VERIFICA_TOKEN"
        val REQUEST_REGISTRA_UTENTE = "$PROTOCOL$ENVIRORMENT$API_V1$REGISTRA_UTENTE"
        val REQUEST_AGGIORNA_PROFILO = "$PROTOCOL$ENVIRORMENT$API_V1$AGGIORNA_PROFILO"
        val REQUEST_LISTA_QUIZ = "$PROTOCOL$ENVIRORMENT$API_V1$LISTA_QUIZ"
        val REQUEST_DETTAGLIO_QUIZ = "$PROTOCOL$ENVIRORMENT$API_V1$DETTAGLI_QUIZ"
        val REQUEST_LISTA_MISSIONI = "$PROTOCOL$ENVIRORMENT$API_V1$LISTA_MISSIONI"
        val REQUEST_AGGIORNA_QUIZ = "$PROTOCOL$ENVIRORMENT$API_V1$AGGIORNA_QUIZ"
        val REQUEST_ISCRIZIONE_SFIDA = "$PROTOCOL$ENVIRORMENT$API_V1$ISCRIZIONE_SFIDA"
        val REQUEST_LISTA_PHOTO_AZIONI = "$PROTOCOL$ENVIRORMENT$API_V1$LISTA_PHOTO_AZIONI"
        val REQUEST_CARICA_PHOTO_AZIONE = "$PROTOCOL$ENVIRORMENT$API_V1$CARICA_PHOTO_AZIONE"
        val REQUEST_LISTA_RISCATTI = "$PROTOCOL$ENVIRORMENT$API_V1$LISTA_RISCATTI"
        val REQUEST_REGISTRAZIONE_QR = "$PROTOCOL$ENVIRORMENT$API_V1$REGISTRAZIONE_QR"
        val REQUEST_TERMINA_ISCRIZIONE_SFIDA = "$PROTOCOL$ENVIRORMENT$API_V1$TERMINA_SFIDA"

        val REQUEST_LISTA_ECOSTOP = "$PROTOCOL$ENVIRORMENT$API_V1$LISTA_ECOSTOP"
        val REQUEST_DISISCRIZIONE_CONCORSO = "$PROTOCOL$ENVIRORMENT$API_V1$DISISCRIZIONE_CONCORSO"
        val REQUEST_ISCRIZIONE_CONCORSO = "$PROTOCOL$ENVIRORMENT$API_V1$ISCRIZIONE_CONCORSO"
        val REQUEST_RANKING = "$PROTOCOL$ENVIRORMENT$API_V1$RANKING"
        val REQUEST_MOVIMENTO_UTENTE = "$PROTOCOL$ENVIRORMENT$API_V1$MOVIMENTO_UTENTE"
        val REQUEST_MESSAGE = "$PROTOCOL$ENVIRORMENT$API_V1$MESSAGE"
        val REQUEST_GET_TOKEN = "$PROTOCOL$ENVIRORMENT$API_V1$GET_TOKEN"
        val REQUEST_RESET_PASSWORD = "$PROTOCOL$ENVIRORMENT$API_V1$RESET_PASSWORD"

    }
}
