/*
 * Shows the details of one traffic penalty and lets the user pay it or download its attachments.
 * onStart reads the penalty reference from the launching intent and sends a signed, encrypted POST
 * to the penalty search service. The response is decrypted into sanzioneConAllegati, which fills
 * the views, decides whether the pay button is active and whether the download menu item appears.
 * The pay button passes the serialized result to the payment screen, and a successful result there
 * closes this screen. The download item checks storage permission before listing attachments.
 * onCreate binds the views that onStart and its callbacks later write to.
 */
package com.zalrator.penalties;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalrator.app.Oracle;
import com.zalrator.data.concilia.CercaSanzioneRequest;
import com.zalrator.data.concilia.RicercaSanzione;
import com.zalrator.data.concilia.multa.EstremiMulta;
import com.zalrator.data.concilia.sanzione.DatiViolazione;
import com.zalrator.data.concilia.sanzione.SanzioneConAllegati;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumServicesAPI;
import com.zalrator.network.requests.AuthCustomPostRequest;
import com.zalrator.network.security.AndroidInfoSignature;
import com.zalrator.network.security.AuthUtils;
import com.zalrator.payments.PayPalActivityWebLauncher;
import com.zalrator.utils.PermissionHelper;
import com.zalrator.utils.date.DateParser;
import com.zalrator.utils.files.DownloadFileConcilia;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.toast.ToastBuilder;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Also implements the permission-result callback so a storage grant can reopen the attachment
 * dialog straight after the user answers.
 */
public class DettaglioSanzioneActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback  {

    private final static String TAG = DettaglioSanzioneActivity.class.getSimpleName();
    /**
     * Request code for the payment screen; onActivityResult compares against it so only results
     * from that launch close this screen.
     */
    private static final int PAYMENT_REQUEST = 7;
    private Toolbar mToolbar;
    private TextView numeroVerbale;
    private TextView dataVerbale;
    private TextView oraVerbale;
    private TextView luogoVerbale;
    private TextView articoloViolato;
    private TextView targa;
    private TextView tipo;
    private TextView marca;
    private TextView statoPagamento;
    private TextView testoNonPagabile;
    private Button pagaSanzione;
    private View cardPagabile;
    private View cardNonPagabile;
    private View scrollContent;
    private View dettagliSanzioneProgress;
    private TextView puntiPatente;
    private TextView sanzioniAccessorie;
    private View labelPuntiPatente;
    private View sanzioniAccessorieCard;
    private TextView documentiDaPresentare;
    private View documentiDaPresentareCard;

    /**
     * Filled only by a successful decrypted response. Until then it is null, and the menu, pay
     * button and attachment dialog all read it.
     */
    private SanzioneConAllegati sanzioneConAllegati;
    /**
     * Kept as a field so the response callback can read this request's response headers, and so a
     * request still in flight can be cancelled when onStart runs again.
     */
    private AuthCustomPostRequest dettaglioSanzioneRequest;

    /**
     * The penalty reference parsed from the "multa" intent extra. Its verbale is both the search
     * key sent to the server and the source of the displayed report number.
     */
    private EstremiMulta multa;
    private RelativeLayout main;
    /**
     * The overlay spinner currently attached to main, or null before the first showProgress call.
     */
    private ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dettaglio_sanzione);

        // Views are bound only when the intent carries extras, matching the same check in onStart
        // that decides whether any request is sent.
        if ( this.getIntent().getExtras() != null ) {
            mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
            //metto la freccia per tornare indietro
            setSupportActionBar(mToolbar);
            // Zero elevation removes the toolbar shadow.
            getSupportActionBar().setElevation(0);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.detail);


            numeroVerbale = (TextView) findViewById(R.id.verbale);
            dataVerbale = (TextView) findViewById(R.id.data);
            oraVerbale = (TextView) findViewById(R.id.ora);
            luogoVerbale = (TextView) findViewById(R.id.luogo);
            labelPuntiPatente = findViewById(R.id.label_punti_patente);
            puntiPatente = (TextView) findViewById(R.id.punti_patente);
            targa = (TextView) findViewById(R.id.targa);
            tipo = (TextView) findViewById(R.id.tipo);
            marca = (TextView) findViewById(R.id.marca);
            articoloViolato = (TextView) findViewById(R.id.articolo_violato);
            sanzioniAccessorie = (TextView) findViewById(R.id.sanzioni_accessorie);
            sanzioniAccessorieCard = findViewById(R.id.sanzioni_accessorie_card);
            documentiDaPresentare = (TextView) findViewById(R.id.documenti_presentare);
            documentiDaPresentareCard = findViewById(R.id.documenti_presentare_card);
            statoPagamento = (TextView) findViewById(R.id.stato);
            testoNonPagabile = (TextView) findViewById(R.id.text_non_pagabile);

            pagaSanzione = (Button) findViewById(R.id.paga_sanzione);
            cardPagabile = findViewById(R.id.card_pagabile);
            cardNonPagabile = findViewById(R.id.card_nonpagabile);

            scrollContent = findViewById(R.id.scroll_content);
            dettagliSanzioneProgress = findViewById(R.id.dettagli_sanzione_progress);

            main = (RelativeLayout) findViewById(R.id.main_layout);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.multe, AWSClientMetrics.MetricheActions.enter, "notes", "sanzione-detail");

        // onStart runs every time the activity returns to the foreground, including after the
        // payment screen closes without RESULT_OK, so the details are fetched again each time.
        if ( this.getIntent().getExtras() != null ) {
            Gson gson = new GsonBuilder().create();

            // The extra holds the penalty reference as JSON, which Gson maps back onto
            // EstremiMulta.
            multa = gson.fromJson(this.getIntent().getExtras().getString("multa"), EstremiMulta.class);

            RicercaSanzione ricercaSanzione = new RicercaSanzione();
            CercaSanzioneRequest cercaSanzioneRequest = new CercaSanzioneRequest();
            cercaSanzioneRequest.setVerbale(multa.getVerbale());
            ricercaSanzione.setCercaSanzioneRequest(cercaSanzioneRequest);
            // The request body pairs the report reference with the municipality stored in shared
            // preferences, so the search runs against the currently selected municipality.
            ricercaSanzione.setMunicipalityId(Municipality.loadFromSharedPreferences().getMunicipalityId());

            String jsonString = gson.toJson(ricercaSanzione);
            // Paying stays disabled until a response shows the penalty is payable, so a stale or
            // empty screen cannot start a payment.
            pagaSanzione.setEnabled(false);

            // The MD5 is computed over the plaintext JSON, not the encrypted body. It goes both
            // into the canonical string and into the Content-MD5 header.
            String fileMD5 = AuthUtils.calculateMD5(jsonString);
            String canonicalString = "";
            // A fresh random IV per request. The same bytes encrypt the body and, URL-safe Base64
            // encoded without padding or line breaks, travel in the Param header and inside the
            // signed canonical string.
            byte[] initializationVector = AuthUtils.nextRandomIV();
            String param = android.util.Base64.encodeToString(initializationVector, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);

            // One UTC instant feeds both the signed timestamp and the Date header, so the two
            // agree. The signed value is in whole seconds, for example 12,345 ms becomes 12.
            DateTime dateTime = new DateTime(DateTimeZone.UTC);

            try {
                // The canonical string joins method, URI, timestamp, body MD5, content type and IV
                // parameter. Any change to these values or their order changes the HMAC below.
                canonicalString = AuthUtils.normalizePOSTRequest(
                        "POST",
                        new URI(MunicipiumServicesAPI.getRicercaSanzioneURL()),
                        dateTime.getMillis()/1000,
                        fileMD5,
                        "text/plain; charset=utf-8",
                        param
                );
                Log.debug(TAG, canonicalString);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

            // The HMAC over the canonical string is keyed with the app signing certificate's SHA-1
            // fingerprint. The same fingerprint is the key for encrypting the body and decrypting
            // the response.
            String signature = AuthUtils.calculateHMAC(canonicalString, AndroidInfoSignature.getCertificateSHA1Fingerprint(DettaglioSanzioneActivity.this));
            Map<String, String> headers = new HashMap<>();
            // The Authorization header has the form "Municipium <apiKey>:<signature>".
            headers.put("Authorization", "Municipium " + AndroidInfoSignature.getApiKey(this) + ":" + signature);
            headers.put("Date", DateParser.formatForNotifications(dateTime));
            headers.put("Content-MD5", fileMD5);
            headers.put("Param", param);

            // Cancelling an earlier request keeps a late response from an older onStart from
            // overwriting the views after a newer one has been sent.
            if (dettaglioSanzioneRequest != null) {
                dettaglioSanzioneRequest.cancel();
            }
            // A new overlay spinner covers the content until hideProgress runs in a callback.
            showProgress();

            // The body sent is the encrypted JSON. The listeners below receive the raw,
            // still-encrypted response string.
            dettaglioSanzioneRequest = new AuthCustomPostRequest(Request.Method.POST,
                                                                MunicipiumServicesAPI.getRicercaSanzioneURL(),
                                                                AuthUtils.encrypt(jsonString, initializationVector, AndroidInfoSignature.getCertificateSHA1Fingerprint(DettaglioSanzioneActivity.this)),
                                                                headers,
                                                                new Response.Listener<String>() {
                                                                    @Override
                                                                    public void onResponse(final String response) {
                                                                        // The response is decrypted with the IV the server
                                                                        // returns in its own Param header, not the one sent.
                                                                        // Without response headers nothing is parsed and the
                                                                        // overlay stays visible.
                                                                        if(dettaglioSanzioneRequest.getResponseHeaders() != null) {
                                                                            byte[] encryptedParameterFromHeader = android.util.Base64.decode(dettaglioSanzioneRequest.getResponseHeaders().get("Param"), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                                                                            String descryptedMessage = AuthUtils.decrypt(response, encryptedParameterFromHeader, AndroidInfoSignature.getCertificateSHA1Fingerprint(DettaglioSanzioneActivity.this));
                                                                            Log.debug(TAG, descryptedMessage);

                                                                            Gson gson1 = new GsonBuilder().create();
                                                                            // Any exception from a null anywhere in the nested
                                                                            // sanzione chain below is caught by the handler at
                                                                            // the end. It logs an incomplete object and shows a
                                                                            // generic network error.
                                                                            try {
                                                                                sanzioneConAllegati = gson1.fromJson(descryptedMessage, SanzioneConAllegati.class);
                                                                                if (sanzioneConAllegati != null) {
                                                                                    // The receipt info text is shown only when the
                                                                                    // stored municipality has pagoPA enabled.
                                                                                    findViewById(R.id.text_info_ricevuta).setVisibility(Municipality.loadFromSharedPreferences()
                                                                                            .isPagopa_enabled() ? View.VISIBLE : View.GONE);
                                                                                    // The report number comes from the intent's
                                                                                    // reference, not from the response. Example: tipo
                                                                                    // "A", numero " 123 ", serie "B", anno 0 gives
                                                                                    // "A/123B". The serie is appended with no separator,
                                                                                    // and "/anno" is added only when anno is non-zero.
                                                                                    numeroVerbale.setText(
                                                                                            new StringBuilder()
                                                                                                    .append(multa.getVerbale().getTipo())
                                                                                                    .append("/")
                                                                                                    .append(multa.getVerbale().getNumero().trim())
                                                                                                    .append(multa.getVerbale().getSerie().trim().isEmpty() ? "" : multa.getVerbale().getSerie().trim())
                                                                                                    .append(multa.getVerbale().getAnno() != 0 ? "/" + multa.getVerbale().getAnno() : "")
                                                                                                    .toString()
                                                                                    );

                                                                                    DatiViolazione datiViolazione = sanzioneConAllegati.getSanzione().getEstremiSanzione().getDatiViolazione();
                                                                                    dataVerbale.setText(datiViolazione.getData().getDataFormatted());
                                                                                    oraVerbale.setText(datiViolazione.getData().getTimeFormated());
                                                                                    luogoVerbale.setText(datiViolazione.getLuogo().trim());

                                                                                    // Licence points are shown only when the points
                                                                                    // state exists and is non-zero. Otherwise the label
                                                                                    // and value keep their visibility from the layout.
                                                                                    if (sanzioneConAllegati.getSanzione().getStatoPunti() != null &&
                                                                                            sanzioneConAllegati.getSanzione().getStatoPunti().getPunti() != 0) {
                                                                                        puntiPatente.setText(Integer.toString(sanzioneConAllegati.getSanzione().getStatoPunti().getPunti()));
                                                                                        labelPuntiPatente.setVisibility(View.VISIBLE);
                                                                                        puntiPatente.setVisibility(View.VISIBLE);
                                                                                    }

                                                                                    targa.setText(sanzioneConAllegati.getSanzione().getVeicolo().getTarga().trim());
                                                                                    tipo.setText(sanzioneConAllegati.getSanzione().getVeicolo().getTipo().trim());
                                                                                    // When the make is null or empty, the brand label is
                                                                                    // hidden so no empty field appears.
                                                                                    if (sanzioneConAllegati.getSanzione().getVeicolo().getMarca() != null && !sanzioneConAllegati.getSanzione().getVeicolo().getMarca().equals("")) {
                                                                                        marca.setText(sanzioneConAllegati.getSanzione().getVeicolo().getMarca().trim());
                                                                                    } else {
                                                                                        findViewById(R.id.brandLabel).setVisibility(View.GONE);
                                                                                    }
                                                                                    // The violated-article text comes from the server as
                                                                                    // HTML markup and is rendered as styled text.
                                                                                    articoloViolato.setText(Html.fromHtml(sanzioneConAllegati.getSanzione().getStampaVerbale().stampaVerbale()));

                                                                                    // Each optional card is revealed only when its list
                                                                                    // is present in the response. Otherwise it keeps its
                                                                                    // visibility from the layout.
                                                                                    if (sanzioneConAllegati.getSanzione().getDocumentiDaPresentare() != null) {
                                                                                        documentiDaPresentareCard.setVisibility(View.VISIBLE);
                                                                                        documentiDaPresentare.setText(Html.fromHtml(sanzioneConAllegati.getSanzione().getDocumentiDaPresentare().getLista()));
                                                                                    }

                                                                                    if (sanzioneConAllegati.getSanzione().getSanzioniAccessorie() != null) {
                                                                                        sanzioniAccessorieCard.setVisibility(View.VISIBLE);
                                                                                        sanzioniAccessorie.setText(Html.fromHtml(sanzioneConAllegati.getSanzione().getSanzioniAccessorie().getLista()));
                                                                                    }

                                                                                    // Rebuilding the options menu makes
                                                                                    // onCreateOptionsMenu run again now that attachments
                                                                                    // are known, which shows the download item.
                                                                                    if (sanzioneConAllegati.getAllegati() != null && !sanzioneConAllegati.getAllegati().isEmpty() && sanzioneConAllegati.getAllegati().get(0) != null) {
                                                                                        invalidateOptionsMenu();
                                                                                    }

                                                                                    // A missing status is replaced with "canceled"
                                                                                    // before the object is later serialized for the
                                                                                    // payment screen.
                                                                                    if (sanzioneConAllegati.getStatus() == null) {
                                                                                        sanzioneConAllegati.setStatus("canceled");
                                                                                    }

                                                                                    // The server's payable flag takes precedence. When
                                                                                    // it is false the state description fills both text
                                                                                    // views and the payment state is never looked at.
                                                                                    if (!sanzioneConAllegati.getSanzione().getStatoPagamento().isPagabile()) {
                                                                                        cardPagabile.setVisibility(View.GONE);
                                                                                        cardNonPagabile.setVisibility(View.VISIBLE);
                                                                                        testoNonPagabile.setText(sanzioneConAllegati.getSanzione().getStato().getDescrizione());
                                                                                        statoPagamento.setText(sanzioneConAllegati.getSanzione().getStato().getDescrizione());
                                                                                    } else {
                                                                                        // For a payable penalty the local payment state
                                                                                        // decides. ZOMBIE and the default case enable
                                                                                        // paying, while PENDING, COMPLETED and
                                                                                        // WAITING_CONFIRM show a fixed message in the
                                                                                        // non-payable card.
                                                                                        switch (sanzioneConAllegati.getPaymentState()) {
                                                                                            // Unconfirmed earlier attempts still allow a new
                                                                                            // payment, but the status text adds a warning to
                                                                                            // check that those attempts were cancelled first.
                                                                                            case ZOMBIE: {
                                                                                                pagaSanzione.setEnabled(true);
                                                                                                cardPagabile.setVisibility(View.VISIBLE);
                                                                                                cardNonPagabile.setVisibility(View.GONE);
                                                                                                statoPagamento.setText(sanzioneConAllegati.getSanzione().getStato().getDescrizione() + ".\n\nAlcuni pagamenti sono ancora in attesa di conferma dal sistema di pagamento. Procedere ad un nuovo pagamento solo dopo una verifica che i precedenti tentativi di pagamento siano stati effettivamente annullati");
                                                                                                break;
                                                                                            }
                                                                                            case PENDING: {
                                                                                                pagaSanzione.setEnabled(false);
                                                                                                cardPagabile.setVisibility(View.GONE);
                                                                                                cardNonPagabile.setVisibility(View.VISIBLE);
                                                                                                testoNonPagabile.setText("Pagamento in corso");
                                                                                                break;
                                                                                            }
                                                                                            case COMPLETED: {
                                                                                                pagaSanzione.setEnabled(false);
                                                                                                cardPagabile.setVisibility(View.GONE);
                                                                                                cardNonPagabile.setVisibility(View.VISIBLE);
                                                                                                testoNonPagabile.setText("Pagamento contabilizzato");
                                                                                                break;
                                                                                            }
                                                                                            case WAITING_CONFIRM: {
                                                                                                pagaSanzione.setEnabled(false);
                                                                                                cardPagabile.setVisibility(View.GONE);
                                                                                                cardNonPagabile.setVisibility(View.VISIBLE);
                                                                                                testoNonPagabile.setText("Pagamento in attesa di conferma");
                                                                                                break;
                                                                                            }
                                                                                            default: {
                                                                                                pagaSanzione.setEnabled(true);
                                                                                                cardPagabile.setVisibility(View.VISIBLE);
                                                                                                cardNonPagabile.setVisibility(View.GONE);
                                                                                                testoNonPagabile.setText(sanzioneConAllegati.getSanzione().getStato().getDescrizione());
                                                                                                statoPagamento.setText(sanzioneConAllegati.getSanzione().getStato().getDescrizione());
                                                                                                break;
                                                                                            }
                                                                                        }

                                                                                    }
                                                                                    // The placeholder progress view from the layout is
                                                                                    // hidden and the content shown only on this success
                                                                                    // path. Error paths remove just the overlay spinner.
                                                                                    dettagliSanzioneProgress.setVisibility(View.GONE);
                                                                                    scrollContent.setVisibility(View.VISIBLE);

                                                                                    hideProgress();
                                                                                } else {
                                                                                    // An empty or null decrypted object leads to an
                                                                                    // error toast and removal of the spinner. The
                                                                                    // content stays hidden.
                                                                                    runOnUiThread(new Runnable() {
                                                                                        @Override
                                                                                        public void run() {
                                                                                            ToastBuilder.showToastErrorMessage(DettaglioSanzioneActivity.this, getString(R.string.unknown_network_error));
                                                                                        }
                                                                                    });
                                                                                    Log.error(TAG, "Error on getting penalty from server, empty object");
                                                                                    hideProgress();
                                                                                }
                                                                            } catch (Exception e) {
                                                                                Log.error(TAG, "Error on getting penalty from server, incomplete object", e);
                                                                                hideProgress();
                                                                                runOnUiThread(new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        ToastBuilder.showToastErrorMessage(DettaglioSanzioneActivity.this, getString(R.string.unknown_network_error));
                                                                                    }
                                                                                });
                                                                            }
                                                                        }
                                                                    }
                                                                }, new Response.ErrorListener() {
                                                                    @Override
                                                                    public void onErrorResponse(VolleyError error) {
                                                                        // The spinner is removed before reporting, so the
                                                                        // screen never stays blocked after a failed request.
                                                                        hideProgress();
                                                                        // The server's error body is shown as the toast
                                                                        // text. When there is no network response, the
                                                                        // exception falls through and only the Volley
                                                                        // message is logged.
                                                                        try {
                                                                            Log.error(TAG, new String(error.networkResponse.data));
                                                                            ToastBuilder.showToastErrorMessage(DettaglioSanzioneActivity.this, new String(error.networkResponse.data));
                                                                        } catch (Exception e) {
                                                                            Log.error(TAG, error.getMessage(), error);
                                                                        }
                                                                    }
                                                                }
                                                                );
            // Add the request to the RequestQueue.
            Oracle.getOracle().addToRequestQueue(dettaglioSanzioneRequest);
        }

        // The listener is set again on every onStart. It reads sanzioneConAllegati at click time,
        // so it sends the latest loaded penalty.
        pagaSanzione.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DettaglioSanzioneActivity.this, PayPalActivityWebLauncher.class);

                // The whole penalty, attachments and status included, is passed as JSON to the
                // payment screen.
                intent.putExtra("sanzione", new GsonBuilder().create().toJson(sanzioneConAllegati));

                // Launched for a result so onActivityResult can close this screen after a
                // successful payment.
                startActivityForResult(intent, PAYMENT_REQUEST);
                // ora che abbiamo un'activityResult definita, vogliamo che appena si torna indietro si chiuda l'activity corrente

                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.multe, AWSClientMetrics.MetricheActions.addContent);
            }
        });

    }

    /**
     * Logs the exit metric after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.multe, AWSClientMetrics.MetricheActions.exit, "notes", "sanzione-detail");
    }

    /**
     * Any spinner already attached is removed first, so repeated calls leave exactly one overlay
     * in main.
     */
    private void showProgress() {
        if (progressBar != null) {
            main.removeView(progressBar);
        }
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);

        // The spinner is a fixed 200 by 200 pixel square centred in main.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(200, 200);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        main.addView(progressBar, params);

        // The content is disabled while loading. hideProgress enables it again.
        scrollContent.setEnabled(false);
    }

    private void hideProgress() {
        // Removes only the spinner created by the latest showProgress. The field keeps its
        // reference for the next call.
        main.removeView(progressBar);

        scrollContent.setEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the two handled items and false otherwise, so other items get the
        // default handling.
        switch (item.getItemId()) {
            // The toolbar up arrow closes the screen and logs the same exit metric as the back
            // button.
            case android.R.id.home: {
                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.multe, AWSClientMetrics.MetricheActions.exit, "notes", "sanzione-detail");

                this.finish();
                return true;
            }
            case R.id.action_download:{
                // With storage permission already granted the dialog opens at once. Otherwise it
                // can open later from onRequestPermissionsResult.
                if(PermissionHelper.isStoragePermissionGranted(this)){
                    startFileDialog();
                }
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detail_menu_black, menu);

        // The download item is made visible only after a response holds a non-empty attachment
        // list whose first entry is not null. It is inflated again on every invalidateOptionsMenu.
        if(sanzioneConAllegati != null && sanzioneConAllegati.getAllegati() != null && sanzioneConAllegati.getAllegati().size() != 0 && sanzioneConAllegati.getAllegati().get(0) != null){
            MenuItem item = menu.findItem(R.id.action_download);
            item.setVisible(true);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from the payment screen closes this screen and logs exit. Any
        // other result leaves it open, and the next onStart reloads the details.
        if ( requestCode == PAYMENT_REQUEST && resultCode == RESULT_OK ) {
            this.finish();

            AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.multe, AWSClientMetrics.MetricheActions.exit, "notes", "sanzione-detail");
        }
    }

    /**
     * Logs the download metric, then lists the attachment names. The chosen index is used to fetch
     * the matching attachment for the background download.
     */
    private void startFileDialog(){
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.multe, AWSClientMetrics.MetricheActions.download);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.attachments))
                .setItems(sanzioneConAllegati.getNomiAllegati(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The position from the dialog maps to the attachment at the same index,
                        // so the names and the attachments must stay in the same order.
                        new DownloadFileConcilia(DettaglioSanzioneActivity.this).execute(sanzioneConAllegati.getAllegatoByPosition(which));
                    }
                });
        // An exception while showing the dialog is caught and ignored, so the screen stays open
        // without the list.
        try {
            builder.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Opens the attachment dialog when the first grant result is a grant, whatever the request
     * code. A denial or an empty result array does nothing.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            startFileDialog();
        }
    }

}
