package com.zalrator.metrics;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.internal.StaticCredentialsProvider;
import com.amazonaws.mobileconnectors.apigateway.ApiClientFactory;
import com.google.gson.JsonSyntaxException;
import com.zalrator.app.Oracle;
import com.zalrator.data.device.Device;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.metrics.event.AppUsageEvent;
import com.zalrator.metrics.event.AppUsageEventNotes;
import com.zalrator.metrics.interfaces.MetricheUAppUsageClientProd;
import com.zalrator.utils.ValueHelper;
import com.zalrator.utils.date.DateParser;
import com.zalrator.utils.logger.Log;

import org.joda.time.DateTime;

/**
 * Sends app usage metrics to the endpoint described by MetricheUAppUsageClientProd. Callers choose
 * only a module and an action; session, time, municipality, user and source are filled in here.
 */
public class AWSClientMetrics {

    private static final String TAG = "AWSClientMetrics";


    /**
     * Enumera quali moduli vanno mappati
     */
    public enum MetricheModules {
        app,
        access,

        registrazione,
        login,
        home,
        pillole,
        sceltaEnte("scelta ente"),
        infoUtili("info utili"),

        news,
        eventi,
        rifiuti,
        mappe,

        segnalazioni,
        multe,
        sponsor,
        appShareGenerale,
        infoMunicipium,
        passwordDimenticata,
        profilo,
        protezioneCivile("protezione civile"),
        sondaggi,
;
        /**
         * Text sent as the module; an empty label means the constant's own name is sent instead,
         * so sceltaEnte goes as "scelta ente" and news as "news".
         */
        private final String label;

        MetricheModules() {
            this.label = "";
        }

        MetricheModules(String label) {
            this.label = label;
        }

        public String getValue() {
            return this.label;
        }
    }

    /**
     * Enumera che tipo di azione è stata localizzata
     */
    public enum MetricheActions {
        enter,
        enterView("enter-view"),
        enterSection("enter-section"),
        enterFromBackground("enter-from-background"),
        enterFromNotification("enter-from-notification"),
        exit,
        openContent("open content"),
        addContent("add content"),
        editContent("edit content"),
        deleteContent("delete content"),
        download,

        share,
        ;

        /**
         * Same rule as for modules: enterView goes as "enter-view", and enter, with an empty
         * label, goes as "enter".
         */
        private final String label;

        MetricheActions() {
            this.label = "";
        }

        MetricheActions(String label) {
            this.label = label;
        }

        public String getValue() {
            return this.label;
        }
    }


    /**
     * Funzione per la pubblicazione delle metriche
     *
     * @param modulo     il modulo con cui viene interagito
     * @param azione     la l'azione fatta sul modulo
     */
    public static void postAppUsageEvent(final MetricheModules modulo, final MetricheActions azione) {

        // Three cases set the municipality and user fields. With both a municipality and a device
        // saved, the user is the device email. With only a municipality, the user is "not
        // registered". With neither, as on first launch, the municipality is "none selected". A
        // device saved without a municipality also falls into the last case.
        if (Municipality.isPresentInSharedPreferences() && Device.isPresentInSharedPreferences()) {

            // Session id and timestamp are taken on the caller's thread when the event is built,
            // not when the background post runs.
            AppUsageEvent appUsageEvent = new AppUsageEvent(
                    Oracle.getSessionUUID(), // sessionUuid
                    DateParser.formatForNotifications(new DateTime()), // timestamp
                    Municipality.loadFromSharedPreferences().getName(), // mun
                    Device.loadFromSharedPreferences().getEmail(), // user
                    // Imposto la descrizione in base a quello che sta mandando lo sviluppatore
                    (modulo.getValue().isEmpty()) ? modulo.name() : modulo.getValue(), // module
                    (azione.getValue().isEmpty()) ? azione.name() : azione.getValue(), // action
                    "Android-3.6.38-google", // source
                    null
            );

            postAppUsageEvent(appUsageEvent);

        } else if (Municipality.isPresentInSharedPreferences()) {

            AppUsageEvent appUsageEvent = new AppUsageEvent(
                    Oracle.getSessionUUID(), // sessionUuid
                    DateParser.formatForNotifications(new DateTime()), // timestamp
                    Municipality.loadFromSharedPreferences().getName(), // mun
                    "not registered", // user
                    // Imposto la descrizione in base a quello che sta mandando lo sviluppatore
                    (modulo.getValue().isEmpty()) ? modulo.name() : modulo.getValue(), // module
                    (azione.getValue().isEmpty()) ? azione.name() : azione.getValue(), // action
                    "Android-3.6.38-google", // source
                    null
            );

            postAppUsageEvent(appUsageEvent);

        } else {

            // e' sia alla prima apertura
            AppUsageEvent appUsageEvent = new AppUsageEvent(
                    Oracle.getSessionUUID(), // sessionUuid
                    DateParser.formatForNotifications(new DateTime()), // timestamp
                    "none selected", // mun
                    "not registered", // user
                    // Imposto la descrizione in base a quello che sta mandando lo sviluppatore
                    (modulo.getValue().isEmpty()) ? modulo.name() : modulo.getValue(), // module
                    (azione.getValue().isEmpty()) ? azione.name() : azione.getValue(), // action
                    "Android-3.6.38-google", // source
                    null
            );

            postAppUsageEvent(appUsageEvent);

        }

    }

    /**
     * Funzione scaricato gli appunti di metriche da mantenere
     *
     * @param modulo     il modulo con cui viene interagito
     * @param azione     la l'azione fatta sul modulo
     * @param appunto1    un appunto da mantenere
     * @param appunto2    un appunto da mantenere
     */
    public static void postAppUsageEvent(final MetricheModules modulo, final MetricheActions azione, final String appunto1, final String appunto2) {

        // Same three cases as the two-argument overload, except that the two notes travel in an
        // AppUsageEventNotes instead of null.
        if (Municipality.isPresentInSharedPreferences() && Device.isPresentInSharedPreferences()) {

            AppUsageEvent appUsageEvent = new AppUsageEvent(
                    Oracle.getSessionUUID(), // sessionUuid
                    DateParser.formatForNotifications(new DateTime()), // timestamp
                    Municipality.loadFromSharedPreferences().getName(), // mun
                    Device.loadFromSharedPreferences().getEmail(), // user
                    // Imposto la descrizione in base a quello che sta mandando lo sviluppatore
                    (modulo.getValue().isEmpty()) ? modulo.name() : modulo.getValue(), // module
                    (azione.getValue().isEmpty()) ? azione.name() : azione.getValue(), // action
                    "Android-3.6.38-google", // source
                    new AppUsageEventNotes(appunto1, appunto2)
            );

            postAppUsageEvent(appUsageEvent);

        } else if (Municipality.isPresentInSharedPreferences()) {

            AppUsageEvent appUsageEvent = new AppUsageEvent(
                    Oracle.getSessionUUID(), // sessionUuid
                    DateParser.formatForNotifications(new DateTime()), // timestamp
                    Municipality.loadFromSharedPreferences().getName(), // mun
                    "not registered", // user
                    // Imposto la descrizione in base a quello che sta mandando lo sviluppatore
                    (modulo.getValue().isEmpty()) ? modulo.name() : modulo.getValue(), // module
                    (azione.getValue().isEmpty()) ? azione.name() : azione.getValue(), // action
                    "Android-3.6.38-google", // source
                    new AppUsageEventNotes(appunto1, appunto2)
            );

            postAppUsageEvent(appUsageEvent);
        } else {

            // e' sia alla prima apertura
            AppUsageEvent appUsageEvent = new AppUsageEvent(
                    Oracle.getSessionUUID(), // sessionUuid
                    DateParser.formatForNotifications(new DateTime()), // timestamp
                    "none selected", // mun
                    "not registered", // user
                    // Imposto la descrizione in base a quello che sta mandando lo sviluppatore
                    (modulo.getValue().isEmpty()) ? modulo.name() : modulo.getValue(), // module
                    (azione.getValue().isEmpty()) ? azione.name() : azione.getValue(), // action
                    "Android-3.6.38-google", // source
                    new AppUsageEventNotes(appunto1, appunto2)
            );

            postAppUsageEvent(appUsageEvent);

        }

    }


    /**
     * Funzione per la pubblicazione delle metriche
     * <p>
     * qui avviene la vera chiamata alle API per la pubblicazione delle metriche
     *
     * @param appUsageEvent parametri per l'appunto
     */
    private static void postAppUsageEvent(final AppUsageEvent appUsageEvent) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                // Each event is posted on its own new thread, so callers never wait for the
                // network and never see its errors; events are not queued or retried.
                try {

                    // A fresh client with static credentials is built for every event, and it
                    // always targets the prod endpoint, not MetricheUAppUsageClientDev.
                    MetricheUAppUsageClientProd clientProd = new ApiClientFactory()
                            .credentialsProvider(
                                    new StaticCredentialsProvider(new BasicAWSCredentials(
                                            ValueHelper.getValue("QUtJQUlCNU4yWjZENEg1UEk3WUE="),
                                            ValueHelper.getValue("aVdsTGh5V2VkK1dxbUVEVzM1NTRZT3FrVnUyS2VtanFRenNJWWMwYQ==")
                                    )))
                            .build(MetricheUAppUsageClientProd.class);

                    clientProd.eventPost(appUsageEvent);

                } catch (Exception exception) {
                    // Responses are mapped to Empty; a JsonSyntaxException is dropped silently,
                    // while any other failure is logged and then dropped.
                    if (!(exception instanceof JsonSyntaxException)) {
                        Log.error(TAG, "AWSClientMetrics", exception);
                    }
                }

            }
        })).start();
    }

}
