/*
 * Shows what is owed on a sanction, in full and discounted form, and starts its online payment
 * through pagoPA or PayPal. onCreateView reads the sanction from the arguments, fills the amount
 * views and wires the listeners. The text watchers, the method radios and the company switch
 * update flags that checkForPaymentEnabled reads to enable the pay buttons. onBuyPressed sends a
 * signed, encrypted begin-transaction request and on success opens PayPalWebFragment with either a
 * filled PayPal HTML form or the pagoPA URL. The unique id and transaction id it stores in Oracle
 * are read later by cancelTranscation and transactionKO, which cancel() and onActivityResult call.
 */
package com.zalrator.penalties;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.zalrator.AppInfo;
import com.zalrator.app.Oracle;
import com.zalrator.data.concilia.TransactionKOModel;
import com.zalrator.data.concilia.TransactionKOReturnModel;
import com.zalrator.data.concilia.sanzione.EstremiSanzione;
import com.zalrator.data.concilia.sanzione.ImportoFinale;
import com.zalrator.data.concilia.sanzione.SanzioneConAllegati;
import com.zalrator.data.concilia.sanzione.TipoImporto;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.utils.CanceledTransaction;
import com.zalrator.data.utils.PendingTransaction;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumServicesAPI;
import com.zalrator.network.apis.ServerSetting;
import com.zalrator.network.requests.AuthCustomPostRequest;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.network.security.AndroidInfoSignature;
import com.zalrator.network.security.AuthUtils;
import com.zalrator.utils.Constant;
import com.zalrator.utils.KeyboardManager;
import com.zalrator.utils.PaymentresultCallback;
import com.zalrator.utils.date.DateParser;
import com.zalrator.utils.dialog.AlertManager;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.services.Importo;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Implements CancelTransactionDelegate so that, on the PayPal path, the web fragment it opens can
 * report a cancel or a KO back through cancel().
 */
public class PaypalWebLauncherFragment extends Fragment implements CancelTransactionDelegate {
    /**
     * Root view inflated in onCreateView; onBuyPressed reads the payer fields from it, so a
     * purchase needs the view to exist.
     */
    View view;
    private static final String TAG = "PayPalActivityWebLauncher";
    /**
     * Oracle key for the unique id of the latest purchase attempt; onBuyPressed writes it and
     * cancelTranscation reads it back, so a cancel refers to the last id stored.
     */
    private static final String UNIQUE_ID = "unique-id";
    /**
     * Oracle key for the server's idTransazione, stored only on the pagoPA path and read by
     * transactionKO.
     */
    private static final String TRANSACTION_ID = "transaction_id_begin";
    /**
     * Request code that onActivityResult handles; results with any other code are only logged.
     */
    private static final int REQUEST_PAYMENT = 1;
    /**
     * Fixed once when the class loads: DEMO builds post the PayPal form to the sandbox endpoint,
     * and every other build posts to the live one. It fills the $enviroment placeholder of the
     * HTML template (through the server setting, as the app's other hosts).
     */
    private static final String CONFIG_ENVIRONMENT = ServerSetting.url(AppInfo.get().getTipo() == AppInfo.Type.DEMO ? "https://www.sandbox.paypal.com/cgi-bin/webscr" : "https://www.paypal.com/cgi-bin/webscr");
    private ProgressBar progressBar;
    /**
     * Re-entrancy guard for the radio listener, which calls setChecked itself; while it is true,
     * the callbacks those calls trigger return at once.
     */
    boolean isOnBind = false;
    //true pagopa, false paypal
    private boolean isPagoPa = true;
    /**
     * Set by the company switch; decides whether the company name or first and last name are
     * required and sent.
     */
    private boolean isAzienda = false;
    /**
     * One flag per payer field, true when its text is not empty; the text is not trimmed here, so
     * spaces alone count as filled.
     */
    private boolean nameSet, surnameSet, emailSet, aziendaSet;
    private ConstraintLayout layout_switch, layout_userData;
    /**
     * Set from the tapped button in onBuyPressed; selects the discounted or full PPA amount
     * detail.
     */
    private boolean isScontato = false;
    private SanzioneConAllegati sanzione;
    /**
     * Latest authenticated request queued; the begin listener reads the Param response header
     * through this field to decrypt the answer.
     */
    private AuthCustomPostRequest transaction;
    private ImportoFinale importoFinale;
    /**
     * Written in onActivityResult and read again inside the result popup callback.
     */
    private boolean success;
    private Button pagaScontato;
    private Button pagaiIntero;
    private Toolbar mToolbar;
    private ImageView imageViewBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here (false); the fragment manager attaches the returned view to the
        // container.
        view = inflater.inflate(R.layout.fragment_paypal_weblauncher_layout, container,
                false);
        // Progress
        progressBar = view.findViewById(R.id.progress_payment_clicked);
        // Without arguments the view is returned with no amounts filled and no listeners, so the
        // pay buttons do nothing.
        if (getArguments() != null) {

            Gson gson = new GsonBuilder().create();

            // The sanction arrives as a JSON string under the "sanzione" key and is parsed with
            // Gson.
            sanzione = gson.fromJson(getArguments().getString("sanzione"), SanzioneConAllegati.class);

            EditText name = view.findViewById(R.id.nome_payment);
            EditText surname = view.findViewById(R.id.cognome_payment);
            EditText email = view.findViewById(R.id.email_payment);
            EditText azienda = view.findViewById(R.id.azienda_payment);

            pagaiIntero = view.findViewById(R.id.paga_intero);
            pagaScontato = view.findViewById(R.id.paga_scontato);

            RadioButton pagopa = view.findViewById(R.id.radio_pagopa);
            RadioButton paypal = view.findViewById(R.id.radio_paypal);
            layout_switch = view.findViewById(R.id.layout_switch_payment);
            layout_userData = view.findViewById(R.id.layout_user_data);

            // Checked before the listener is attached further down, so this default selection does
            // not run the listener.
            pagopa.setChecked(true);

            // The method choice is shown only when the municipality enables both pagoPA and
            // PayPal.
            if (!(Municipality.loadFromSharedPreferences().isPagopa_enabled() && Municipality.loadFromSharedPreferences().isPaypal_enabled())) {
                view.findViewById(R.id.layout_switch_payment).setVisibility(View.GONE);
            }

            // With pagoPA disabled, PayPal is the only path: the payer data section is hidden and
            // isPagoPa starts false.
            if (!Municipality.loadFromSharedPreferences().isPagopa_enabled()) {
                view.findViewById(R.id.layout_user_data).setVisibility(View.GONE);
                isPagoPa = false;
            }

            // Every amount label and button text below is derived from this mapped result.
            importoFinale = Importo.map(sanzione);

            // The company field stays hidden until the company switch is turned on.
            azienda.setVisibility(View.GONE);

            //listeners

            pagaScontato.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBuyPressed(view);
                }
            });

            pagaiIntero.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBuyPressed(view);
                }
            });


            imageViewBack = view.findViewById(R.id.image_arrow_back);
            imageViewBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getFragmentManager().popBackStackImmediate();
                }
            });

            // Each watcher records whether its field is filled and re-runs the button check, so
            // the buttons follow the typing.
            name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    nameSet = !editable.toString().isEmpty();
                    checkForPaymentEnabled(view);
                }
            });

            surname.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    surnameSet = !editable.toString().isEmpty();
                    checkForPaymentEnabled(view);
                }
            });

            azienda.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    aziendaSet = !editable.toString().isEmpty();
                    checkForPaymentEnabled(view);
                }
            });

            email.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    emailSet = !editable.toString().isEmpty();
                    checkForPaymentEnabled(view);
                }
            });


            // Handles a change on either radio. Forcing the changed button to checked makes the
            // callback mean "select this method" whichever way the change went. Example: with
            // pagoPA selected the user taps PayPal; the guard is set, isPagoPa becomes false and
            // pagoPA is unchecked, whose own callback then returns because of the guard; after
            // that the buttons are rechecked and relabelled, and the guard is cleared.
            CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isSelected) {
                    if (!isOnBind) {
                        isOnBind = true;
                        compoundButton.setChecked(true);
                        switch (compoundButton.getId()) {
                            case R.id.radio_pagopa:
                                layout_userData.setVisibility(View.VISIBLE);
                                isPagoPa = true;
                                paypal.setChecked(false);
                                break;

                            case R.id.radio_paypal:
                                layout_userData.setVisibility(View.GONE);
                                isPagoPa = false;
                                pagopa.setChecked(false);
                                break;
                        }

                        checkForPaymentEnabled(view);

                        ((TextView) view.findViewById(R.id.paga_intero)).setText("Paga " + String.format("%.2f", importoFinale.getImportoTot() - importoFinale.getImportoPagato() + (isPagoPa ? 0 : sanzione.getTasseIntero() + sanzione.getBolloIntero())) + " €");
                        ((TextView) view.findViewById(R.id.paga_scontato)).setText("Paga " + String.format("%.2f", importoFinale.getImportoScontato() - importoFinale.getImportoPagato() + (isPagoPa ? 0 : sanzione.getTasseScontato() + sanzione.getBolloScontato())) + " €");

                        isOnBind = false;
                        KeyboardManager.hideKeyboard(getActivity());
                    }
                }

            };

            // Registered only after the default selection, so the first real user change is the
            // first callback.
            pagopa.setOnCheckedChangeListener(listener);
            paypal.setOnCheckedChangeListener(listener);


            ((TextView) view.findViewById(R.id.importo_sanzione_intero)).setText(String.format("%.2f", importoFinale.getImportoTot()) + " €");
            ((TextView) view.findViewById(R.id.importo_pagato_intero)).setText(String.format("%.2f", importoFinale.getImportoPagato()) + " €");
            // The rows for the amount already paid appear only when something has been paid.
            if (importoFinale.getImportoPagato() > 0) {
                view.findViewById(R.id.container_importo_pagato_intero).setVisibility(View.VISIBLE);
                view.findViewById(R.id.container_importo_pagato_scontato).setVisibility(View.VISIBLE);
            }

            ///importo a ruolo

            if (Double.compare(importoFinale.getImportoTot(), importoFinale.getImportoOltre()) == 0)
                ((TextView) view.findViewById(R.id.label_importo_sanzione_intero)).setText("Importo a ruolo");

            // When postal or procedural fees exist, the sanction lines show the amount net of them
            // and the fees get their own row. Example: total 120, postal 10, procedural 5 shows
            // 105.00 and fees 15.00.
            if (importoFinale.getSpesePostali() != 0 || importoFinale.getSpeseProcedurali() != 0) {
                ((TextView) view.findViewById(R.id.importo_sanzione_intero)).setText(String.format("%.2f", importoFinale.getImportoTot() - importoFinale.getSpesePostali() - importoFinale.getSpeseProcedurali()) + " €");
                ((TextView) view.findViewById(R.id.importo_sanzione_scontato)).setText(String.format("%.2f", importoFinale.getImportoScontato() - importoFinale.getSpesePostali() - importoFinale.getSpeseProcedurali()) + " €");

                view.findViewById(R.id.view_importo_spese_intero).setVisibility(View.VISIBLE);
                view.findViewById(R.id.view_importo_spese_scontato).setVisibility(View.VISIBLE);

                ((TextView) view.findViewById(R.id.importo_spese_intero)).setText(String.format("%.2f", importoFinale.getSpesePostali() + importoFinale.getSpeseProcedurali()) + " €");
                ((TextView) view.findViewById(R.id.importo_spese_scontato)).setText(String.format("%.2f", importoFinale.getSpesePostali() + importoFinale.getSpeseProcedurali()) + " €");
            } else {
                ((TextView) view.findViewById(R.id.importo_sanzione_intero)).setText(String.format("%.2f", importoFinale.getImportoTot()) + " €");
                ((TextView) view.findViewById(R.id.importo_sanzione_scontato)).setText(String.format("%.2f", importoFinale.getImportoScontato()) + " €");
            }

////BOLLO

            ((TextView) view.findViewById(R.id.importo_bollo_intero)).setText(String.format("%.2f", sanzione.getBolloIntero()) + " €");
            // The stamp duty value is always written but its row is shown only when it is
            // positive; the discounted stamp duty below follows the same rule.
            if (sanzione.getBolloIntero() > 0)
                view.findViewById(R.id.container_importo_bollo_intero).setVisibility(View.VISIBLE);

            ////tasse


            ((TextView) view.findViewById(R.id.importo_tasse_intero)).setText(String.format("%.2f", sanzione.getTasseIntero()) + " €");

            ((TextView) view.findViewById(R.id.paga_intero)).setText("Paga " + String.format("%.2f", importoFinale.getImportoTot() - importoFinale.getImportoPagato() + (isPagoPa ? 0 : sanzione.getTasseIntero() + sanzione.getBolloIntero())) + " €");


            ////////////////SCONTO


            ((TextView) view.findViewById(R.id.importo_pagato_scontato)).setText(String.format("%.2f", importoFinale.getImportoPagato()) + " €");

            ((TextView) view.findViewById(R.id.importo_bollo_scontato)).setText(String.format("%.2f", sanzione.getBolloScontato()) + " €");
            if (sanzione.getBolloScontato() > 0)
                view.findViewById(R.id.container_importo_bollo_scontato).setVisibility(View.VISIBLE);

            ((TextView) view.findViewById(R.id.importo_tasse_scontato)).setText(String.format("%.2f", sanzione.getTasseScontato()) + " €");


            // When the discounted amount minus what is paid is zero or less, there is nothing left
            // at the discounted rate and its card is hidden; e.g. discounted 70 with 80 paid gives
            // -10. Otherwise the discounted button gets its amount.
            if (importoFinale.getImportoScontato() - importoFinale.getImportoPagato() <= 0) {
                view.findViewById(R.id.card_importo_scontato).setVisibility(View.GONE);

                view.findViewById(R.id.info_text).setVisibility(View.GONE);

            } else
                ((TextView) view.findViewById(R.id.paga_scontato)).setText("Paga " + String.format("%.2f", importoFinale.getImportoScontato() - importoFinale.getImportoPagato() + (isPagoPa ? 0 : sanzione.getTasseScontato() + sanzione.getBolloScontato())) + " €");


            // Entered only when the amount types lack INTERO or SCONTATO: the card of the missing
            // kind is hidden. If both are present nothing changes here, and if neither is present
            // both cards stay.
            if (!importoFinale.getTipo().contains(TipoImporto.INTERO) || !importoFinale.getTipo().contains(TipoImporto.SCONTATO)) {

                if (importoFinale.getTipo().contains(TipoImporto.INTERO)) {
                    view.findViewById(R.id.card_importo_scontato).setVisibility(View.GONE);
                    view.findViewById(R.id.info_text).setVisibility(View.GONE);
                }

                if (importoFinale.getTipo().contains(TipoImporto.SCONTATO)) {

                    view.findViewById(R.id.card_importo_intero).setVisibility(View.GONE);
                    view.findViewById(R.id.info_text).setVisibility(View.GONE);

                }
            }

            ((Switch) view.findViewById(R.id.switch_azienda_privato)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Turning the switch on swaps first and last name for the company field; the
                    // button check then applies the matching field rule.
                    if (b) {
                        isAzienda = true;
                        name.setVisibility(View.GONE);
                        surname.setVisibility(View.GONE);
                        azienda.setVisibility(View.VISIBLE);
                    } else {
                        isAzienda = false;
                        name.setVisibility(View.VISIBLE);
                        surname.setVisibility(View.VISIBLE);
                        azienda.setVisibility(View.GONE);
                    }
                    checkForPaymentEnabled(view);
                    KeyboardManager.hideKeyboard(getActivity());
                }
            });


            // All field flags start false, so on pagoPA both buttons begin disabled, while on
            // PayPal they begin enabled.
            checkForPaymentEnabled(view);


            // For the municipality with id 5462 the info text is hidden whatever the amount types
            // are.
            if (Municipality.loadFromSharedPreferences().getMunicipalityId() == 5462) {
                view.findViewById(R.id.info_text).setVisibility(View.GONE);
            }


        }
        return view;

    }

    /**
     * PayPal needs no payer data, so both buttons are enabled and the commission rows shown.
     * pagoPA hides the commissions and requires an email plus either a company name or both first
     * and last name. Both buttons are set together, even when one card is hidden.
     */
    private void checkForPaymentEnabled(View view) {
        if (isPagoPa) {
            view.findViewById(R.id.container_commissioni_intero).setVisibility(View.GONE);
            view.findViewById(R.id.container_commissioni_scontato).setVisibility(View.GONE);
            // The inner if/else forms one statement, so the else if below pairs with isAzienda and
            // checks the private-person fields.
            if (isAzienda)
                if (aziendaSet && emailSet) {
                    view.findViewById(R.id.paga_intero).setEnabled(true);
                    view.findViewById(R.id.paga_scontato).setEnabled(true);

                } else {
                    view.findViewById(R.id.paga_intero).setEnabled(false);
                    view.findViewById(R.id.paga_scontato).setEnabled(false);
                }
            else if (nameSet && surnameSet && emailSet) {
                view.findViewById(R.id.paga_intero).setEnabled(true);
                view.findViewById(R.id.paga_scontato).setEnabled(true);

            } else {
                view.findViewById(R.id.paga_intero).setEnabled(false);
                view.findViewById(R.id.paga_scontato).setEnabled(false);
            }
        } else {
            view.findViewById(R.id.paga_intero).setEnabled(true);
            view.findViewById(R.id.paga_scontato).setEnabled(true);
            view.findViewById(R.id.container_commissioni_intero).setVisibility(View.VISIBLE);
            view.findViewById(R.id.container_commissioni_scontato).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Builds the payment request from the tapped button and the current form state, then queues
     * it; the response listener opens the web payment screen.
     */
    public void onBuyPressed(View v) {
        switch (v.getId()) {
            case R.id.paga_intero:
                isScontato = false;
                break;
            case R.id.paga_scontato:
                isScontato = true;
                break;
        }

        // The tapped button stays disabled while the request runs, which blocks double submission.
        // It is re-enabled in the error listener, in the catch, and once the server has answered.
        v.setEnabled(false);

        // A new unique id is generated on each tap and stored in Oracle so that a later cancel can
        // name this attempt.
        String uniqueId = sanzione.getSanzione().getEstremiSanzione().generateUniqueId();

        Oracle.putKeyValue(UNIQUE_ID, uniqueId);

        PendingTransaction pendingTransaction = new PendingTransaction();

        pendingTransaction.setUniqueId(uniqueId);
        pendingTransaction.setMunicipalityId(Municipality.loadFromSharedPreferences().getMunicipalityId());
        pendingTransaction.setVerbale(sanzione.getSanzione().getEstremiSanzione().getVerbale());

        // The return URLs and the connector name below depend only on the selected method.
        pendingTransaction.setBackUrlKo(isPagoPa ? Constant.BACK_URL_PAGOPA_KO : Constant.BACK_URL_PAYPAL_KO);
        pendingTransaction.setBackUrlOk(isPagoPa ? Constant.BACK_URL_PAGOPA_OK : Constant.BACK_URL_PAYPAL_OK);
        // Subject type is "nf" for a company and "fi" for a person; only the matching fields are
        // sent and the others are null.
        pendingTransaction.setTitPagamentoTipoSoggetto(isAzienda ? "nf" : "fi");
        pendingTransaction.setTitPagamentoRagioneSociale(isAzienda ? ((EditText) view.findViewById(R.id.azienda_payment)).getText().toString().trim() : null);
        pendingTransaction.setTitPagamentoEmail(((EditText) view.findViewById(R.id.email_payment)).getText().toString().trim());
        pendingTransaction.setTitPagamentoCognome(isAzienda ? null : ((EditText) view.findViewById(R.id.cognome_payment)).getText().toString().trim());
        pendingTransaction.setTitPagamentoNome(isAzienda ? null : ((EditText) view.findViewById(R.id.nome_payment)).getText().toString().trim());
        pendingTransaction.setCurrencyCode("EUR");

        // The total is the gross amount of the chosen tier, with nothing paid, taxes or stamp duty
        // taken off or added, unlike the button label.
        pendingTransaction.setTotale(v.getId() == R.id.paga_intero ? importoFinale.getImportoTot() : importoFinale.getImportoScontato());

        // Debt id comes from the tapped button, while the PPA detail uses isScontato, which was
        // set from that same button.
        pendingTransaction.setIdDeb(v.getId() == R.id.paga_intero ? importoFinale.getIdDebIntero() : importoFinale.getIdDebScontato());
        pendingTransaction.setIdPos(importoFinale.getIdPos());
        pendingTransaction.setDettaglioImportoPPA(isScontato ? importoFinale.getDettaglioImportoPPAScontato() : importoFinale.getDettaglioImportoPPAIntero());

        pendingTransaction.setConnector(isPagoPa ? "pagopa" : "paypal");

        pendingTransaction.setItemName(getVerbaleDescription(sanzione.getSanzione().getEstremiSanzione()));
        pendingTransaction.setCausaleDebitoria("Pagamento contravvenzione " + pendingTransaction.getItemName());
        pendingTransaction.setPlayerId(Oracle.getStringValue("player_id"));
        Gson gson = new GsonBuilder().create();

        // Serialized once; the MD5, the signature and the encrypted body all come from this same
        // string, so it must not change after hashing.
        String json = gson.toJson(pendingTransaction);

        // MD5 of the plain JSON is sent as Content-MD5 and is part of the signed string.
        String responseMD5Hash = AuthUtils.calculateMD5(json);
        // A new random IV for each request; it goes in the Param header as URL-safe Base64 with no
        // padding or line wrap.
        byte[] iv = AuthUtils.nextRandomIV();
        String encodedIv = Base64.encodeToString(iv, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);

        // One UTC instant feeds both the signature (as whole seconds) and the Date header, so the
        // two agree.
        final DateTime now = new DateTime(DateTimeZone.UTC);

        String beginTransactionURL = MunicipiumServicesAPI.getBeginTransactionURL();


        String method = "POST";
        String contentType = "text/plain; charset=utf-8";


        String beginTransactionSignedUrl = "";

        try {
            // Builds the canonical string from method, URL, time, hash, content type and IV; if
            // the URL cannot be parsed it stays "".
            beginTransactionSignedUrl = AuthUtils.normalizePOSTRequest(method, new URI(beginTransactionURL), now.getMillis() / 1000, responseMD5Hash, contentType, encodedIv);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }


        // The HMAC key is the app's signing certificate SHA1 fingerprint, the same key used to
        // encrypt the body and decrypt the answer.
        String testSign = AuthUtils.calculateHMAC(beginTransactionSignedUrl, AndroidInfoSignature.getCertificateSHA1Fingerprint(getActivity()));

        Map<String, String> headers = new HashMap<>();

        // Authorization takes the form "Municipium <apiKey>:<signature>".
        headers.put("Authorization", "Municipium " + AndroidInfoSignature.getApiKey(getActivity()) + ":" + testSign);
        headers.put("Date", DateParser.formatForNotifications(now));
        headers.put("Content-MD5", responseMD5Hash);
        headers.put("Param", encodedIv);


        showProgress();

        // The body sent is the JSON encrypted with the IV above and the fingerprint key.
        transaction = new AuthCustomPostRequest(Request.Method.POST,
                beginTransactionURL, AuthUtils.encrypt(json, iv, AndroidInfoSignature.getCertificateSHA1Fingerprint(getActivity())), headers, new Response.Listener<String>() {
            @Override
            public void onResponse(String resultatore) {

                try {
                    // The answer is decrypted with the IV the server returns in its own Param
                    // header, decoded with the same Base64 flags. A missing header, bad ciphertext
                    // or bad JSON throws, and the catch re-enables the button.
                    JsonObject result = gson.fromJson(AuthUtils.decrypt(resultatore, Base64.decode(transaction.getResponseHeaders().get("Param"), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), AndroidInfoSignature.getCertificateSHA1Fingerprint(getActivity())), JsonObject.class);
                    // When success is false the button is simply re-enabled, with no message
                    // shown.
                    if (result.get("success").getAsBoolean()) {

                        PayPalWebFragment payPalWebFragment = new PayPalWebFragment();
                        Bundle data = new Bundle();

                        // PayPal path: the form template comes from a raw resource chosen by build
                        // type, "paypaldemo" for DEMO and "paypalprod" otherwise.
                        if (!isPagoPa) {
                            int resId;
                            if (AppInfo.get().getTipo() == AppInfo.Type.DEMO)
                                resId = getResources().getIdentifier("paypaldemo", "raw", getActivity().getPackageName());
                            else
                                resId = getResources().getIdentifier("paypalprod", "raw", getActivity().getPackageName());

                            // read the HTML template of the PayPal form
                            InputStreamReader reader = new InputStreamReader(getResources().openRawResource(resId), "UTF-8");
                            // Reads the whole template into memory in 1024-character chunks.
                            StringBuilder total = new StringBuilder();
                            char[] buffer = new char[1024];
                            int read;
                            while ((read = reader.read(buffer)) != -1) {
                                total.append(buffer, 0, read);
                            }
                            reader.close();
                            String htmlPayment = total.toString();

                            // Each replace is a literal replace of every occurrence of its
                            // placeholder.
                            htmlPayment = htmlPayment.replace("$enviroment", CONFIG_ENVIRONMENT);
                            htmlPayment = htmlPayment.replace("$email", sanzione.getClientEmail());
                            htmlPayment = htmlPayment.replace("$description", "Verbale: " + getVerbaleDescription(sanzione.getSanzione().getEstremiSanzione()));
                            htmlPayment = htmlPayment.replace("$uniqueId", uniqueId);
                            htmlPayment = htmlPayment.replace("$custom", AndroidInfoSignature.getApiKey(getActivity()));

                            switch (v.getId()) {
                                case R.id.paga_intero:
                                    // Price is what is still due plus taxes and stamp duty,
                                    // matching the PayPal label. Example: 100 - 20 + 2.5 + 2 =
                                    // 84.5 becomes "84.50"; the comma is swapped for a dot for
                                    // locales that use a decimal comma.
                                    htmlPayment = htmlPayment.replace("$price", new DecimalFormat("0.00").format(new BigDecimal(importoFinale.getImportoTot() - importoFinale.getImportoPagato() + sanzione.getTasseIntero() + sanzione.getBolloIntero())).replace(',', '.'));
                                    break;
                                case R.id.paga_scontato:
                                    htmlPayment = htmlPayment.replace("$price", new DecimalFormat("0.00").format(new BigDecimal(importoFinale.getImportoScontato() - importoFinale.getImportoPagato() + sanzione.getTasseScontato() + sanzione.getBolloScontato())).replace(',', '.'));
                                    break;

                            }

                            Log.debug(TAG, htmlPayment);
                            data.putString("htmlPaypal", htmlPayment);
                            payPalWebFragment.setArguments(data);
                            // The delegate is set only on this path, so only the PayPal screen can
                            // call cancel().
                            payPalWebFragment.delegate = PaypalWebLauncherFragment.this;
                            // Both paths replace the same container with the web fragment under
                            // the tag "pagopa_payment_fragment".
                            getFragmentManager().beginTransaction().replace(R.id.frame_container_view, payPalWebFragment, "pagopa_payment_fragment").commit();

                        } else {
                            // pagoPA path: the server's transaction id is stored for
                            // transactionKO, and its URL is passed on as "htmlPagoPa".
                            Oracle.putKeyValue(TRANSACTION_ID, result.get("idTransazione").getAsLong());
                            String url = result.get("url").getAsString();

                            Log.debug(TAG, url);

                            data.putString("htmlPagoPa", url);
                            payPalWebFragment.setArguments(data);

                            getFragmentManager().beginTransaction().replace(R.id.frame_container_view, payPalWebFragment, "pagopa_payment_fragment").commit();
                        }
                        // Re-enabled after the new fragment is committed, so a return to this
                        // screen finds the button usable.
                        v.setEnabled(true);
                        hideProgress();
                    } else {
                        v.setEnabled(true);
                        hideProgress();
                    }
                } catch (Exception e) {
                    v.setEnabled(true);
                    hideProgress();
                    Log.error(TAG, e.getMessage(), e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                v.setEnabled(true);
                hideProgress();
                if (e != null && e.getMessage() != null)
                    Log.error(TAG, e.getMessage());
            }
        });
        transaction.setPriority(Request.Priority.IMMEDIATE);
        Oracle.getOracle().addToRequestQueue(transaction);
    }

    /**
     * Only REQUEST_PAYMENT is handled. RESULT_OK counts as success, and RESULT_CANCELED with data
     * sends a cancel or KO and closes this screen; any other outcome is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.debug(TAG, "resultCode: " + resultCode);
        if (requestCode == REQUEST_PAYMENT) {
            success = false;
            String message = "";

            if (resultCode == Activity.RESULT_OK) {
                Log.debug(TAG, "result ok");

                success = true;
                // PayPal is reported as paid, while pagoPA is reported as taken in charge and
                // awaiting confirmation.
                message = !isPagoPa ? "Pagamento effettuato con successo!" : "Pagamento preso in carico e in attesa di conferma!";

            } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
                Log.info(TAG, "The user canceled.");
                success = false;
                message = "Pagamento annullato";
                // The "cancelOrKO" flag in the "bundleKO" extra picks the call, with the same rule
                // cancel() uses: true cancels, false reports a KO.
                Bundle bundle = data.getBundleExtra("bundleKO");
                if (bundle.getBoolean("cancelOrKO"))
                    cancelTranscation();
                else
                    transactionKO();

                getFragmentManager().popBackStackImmediate();
            }
            if (success) {

                // After the user closes the popup, the activity result is set to OK and this
                // fragment is popped; the last argument is true only for PayPal.
                AlertManager.showPaymentPopupResponse(getActivity(), message, true, new PaymentresultCallback() {
                    @Override
                    public void returnBack() {
                        if (success) {
                            Intent returnIntent = new Intent();
                            getActivity().setResult(Activity.RESULT_OK, returnIntent);
                            getFragmentManager().popBackStackImmediate();
                        }
                    }
                }, (!isPagoPa));

            }
        }
    }

    /**
     * Reports a failed pagoPA transaction with a GET whose URL is built from the municipality id
     * and the stored transaction id. The result is only logged.
     */
    private void transactionKO() {

        TransactionKOModel transactionKOModel = new TransactionKOModel();

        transactionKOModel.setMunicipalityId(Municipality.loadFromSharedPreferences().getMunicipalityId());
        transactionKOModel.setIdTransazione(Oracle.getLongValue(TRANSACTION_ID));
        Gson gson = new GsonBuilder().create();

        String url = MunicipiumServicesAPI.getTransactionKoURL(transactionKOModel);

        CustomStringRequest customStringRequest = new CustomStringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    TransactionKOReturnModel resultModel = gson.fromJson(response, TransactionKOReturnModel.class);
                    // The success field is compared as the string "true".
                    if (resultModel.getSuccess().equals("true"))
                        Log.debug("DEBUG_TRANSACTION_KO", "KO riuscito");
                    else
                        Log.debug("DEBUG_TRANSACTION_KO", "KO fallito");

                } catch (Exception e) {
                    // If the reply cannot be parsed, the raw text is searched for "true" only to
                    // choose the log message.
                    if (response.contains("true"))
                        Log.debug("DEBUG_TRANSACTION_KO", "KO riuscito con errori: " + response + "; And error: " + e.getMessage());
                    else
                        Log.debug("DEBUG_TRANSACTION_KO", "KO dubbio: " + response + "; And error: " + e.getMessage());

                }

            }
        },


                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.debug("DEBUG_TRANSACTION_KO", "KO fallito" + error.getMessage());

                    }
                });

        customStringRequest.setPriority(Request.Priority.IMMEDIATE);
        Oracle.getOracle().addToRequestQueue(customStringRequest);
    }

    /**
     * Cancels the latest attempt by posting its stored unique id, signed and encrypted with the
     * same header scheme as onBuyPressed. The response body is ignored and errors are only logged.
     * This reassigns the transaction field.
     */
    private void cancelTranscation() {

        CanceledTransaction transaction = new CanceledTransaction();

        transaction.setUniqueId(Oracle.getStringValue(UNIQUE_ID));

        Gson gson = new GsonBuilder().create();

        String json = gson.toJson(transaction);

        String responseMD5Hash = AuthUtils.calculateMD5(json);
        byte[] iv = AuthUtils.nextRandomIV();
        String encodedIv = Base64.encodeToString(iv, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);

        final DateTime now = new DateTime(DateTimeZone.UTC);

        String url = MunicipiumServicesAPI.getCancelTransactionURL();


        String method = "POST";
        String contentType = "text/plain; charset=utf-8";


        String signedUrl = "";

        try {
            signedUrl = AuthUtils.normalizePOSTRequest(method, new URI(url), now.getMillis() / 1000, responseMD5Hash, contentType, encodedIv);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }


        String testSign = AuthUtils.calculateHMAC(signedUrl, AndroidInfoSignature.getCertificateSHA1Fingerprint(getActivity()));

        Map<String, String> headers = new HashMap<>();

        headers.put("Authorization", "Municipium " + AndroidInfoSignature.getApiKey(getActivity()) + ":" + testSign);
        headers.put("Date", DateParser.formatForNotifications(now));
        headers.put("Content-MD5", responseMD5Hash);
        headers.put("Param", encodedIv);


        this.transaction = new AuthCustomPostRequest(Request.Method.POST,
                url, AuthUtils.encrypt(json, iv, AndroidInfoSignature.getCertificateSHA1Fingerprint(getActivity())), headers, new Response.Listener<String>() {
            @Override
            public void onResponse(String resultatore) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                if (e != null && e.getMessage() != null)
                    Log.error(TAG, e.getMessage());
            }
        });
        this.transaction.setPriority(Request.Priority.IMMEDIATE);
        Oracle.getOracle().addToRequestQueue(this.transaction);
    }


    /**
     * Shows an indeterminate spinner while the begin request runs; hideProgress removes it on
     * every outcome of that request.
     */
    private void showProgress() {
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(200, 200);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }


    /**
     * The toolbar home item pops this fragment like the back arrow; other items return false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getFragmentManager().popBackStackImmediate();
                return true;
        }
        return false;
    }

    /**
     * Builds "tipo/numero" followed by the trimmed serie when it is not blank and "/anno" when
     * anno is not 0. Example: tipo T, numero " 123 ", serie "A", anno 19 gives "T/123A/19"; with
     * blank serie and anno 0 it gives "T/123".
     */
    private String getVerbaleDescription(EstremiSanzione estremiSanzione) {
        String verbaleDescription;
        verbaleDescription = estremiSanzione.getVerbale().getTipo() + "/";
        verbaleDescription += estremiSanzione.getVerbale().getNumero().trim();
        verbaleDescription += estremiSanzione.getVerbale().getSerie().trim().isEmpty() ? "" : estremiSanzione.getVerbale().getSerie().trim();
        verbaleDescription += estremiSanzione.getVerbale().getAnno() != 0 ? "/" + estremiSanzione.getVerbale().getAnno() : "";
        return verbaleDescription;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Callback from the PayPal web fragment: true cancels the attempt, false reports a KO, and in
     * both cases this fragment is then popped.
     */
    @Override
    public void cancel(boolean cancelOrKO) {


        if (cancelOrKO)
            cancelTranscation();
        else
            transactionKO();

        getFragmentManager().popBackStackImmediate();
    }
}
