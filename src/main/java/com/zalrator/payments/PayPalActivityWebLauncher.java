/*
 * Shows what is owed on a fine passed in as JSON, lets the user pick pagoPA or PayPal and the full
 * or discounted amount, and starts the payment. onCreate fills in the amounts and wires text
 * watchers and toggles that update the *Set flags, isPagoPa and isAzienda, which
 * checkForPaymentEnabled reads to enable the pay buttons. onBuyPressed sends a PendingTransaction,
 * encrypted and HMAC-signed, to the begin-transaction endpoint. On success it opens
 * PayPalWebActivity with either a filled PayPal HTML template or the URL the server returned.
 * onActivityResult handles the outcome, and on a cancel it either posts a signed cancel request
 * for the stored unique id or sends a GET that reports a KO for the stored transaction id.
 */
package com.zalrator.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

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
import com.zalrator.utils.toast.ToastBuilder;

import java.io.InputStream;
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
 * The fields are state shared by the view listeners, the Volley callbacks and onActivityResult, so
 * changing one changes what all three paths see.
 */
public class PayPalActivityWebLauncher extends AppCompatActivity {

	private static final String TAG = PayPalActivityWebLauncher.class.getSimpleName();
	/**
	 * Key under which the pagoPA transaction id from the begin response is stored through
	 * Oracle.putKeyValue; transactionKO reads it back with getLongValue after the web activity
	 * returns.
	 */
	private static final String TRANSACTION_ID = "transaction_id_begin";
	/**
	 * Key for the unique id that onBuyPressed stores before sending the request; cancelTranscation
	 * reads it back when the user cancels.
	 */
	private static final String UNIQUE_ID = "unique-id";
	/**
	 * Evaluated once when the class loads: the DEMO app type gets the sandbox checkout address and
	 * every other type gets the live one. It replaces the $enviroment placeholder of the raw HTML
	 * template.
	 */
	private static final String CONFIG_ENVIRONMENT = AppInfo.get().getTipo() == AppInfo.Type.DEMO
		? "https://www.sandbox.paypal.com/cgi-bin/webscr"
		: "https://www.paypal.com/cgi-bin/webscr";

	private Toolbar mToolbar;
	private ProgressBar progressBar;
	private SanzioneConAllegati sanzione;
	private ImportoFinale importoFinale;
	/**
	 * Kept as a field because the response listeners read this request's response headers
	 * ("Param") to get the IV for decrypting the reply. cancelTranscation reassigns it, and after
	 * that the field refers to the cancel request.
	 */
	private AuthCustomPostRequest transaction;
	private ConstraintLayout layout_switch;
	private ConstraintLayout layout_userData;
	/**
	 * These flags are true when the matching field holds at least one character. The text watchers
	 * update them, and checkForPaymentEnabled reads only the ones that belong to the current mode.
	 */
	private boolean nameSet;
	/**
	 * Request code passed to startActivityForResult for PayPalWebActivity and matched in
	 * onActivityResult.
	 */
	private final static int REQUEST_PAYMENT = 1;
	private boolean surnameSet;
	private boolean emailSet;
	private boolean aziendaSet;
	/**
	 * Outcome of the last web payment. The popup callback in onActivityResult reads it again when
	 * the user dismisses the popup.
	 */
	private boolean success;
	/**
	 * Re-entrancy guard. The radio listener calls setChecked on both buttons, and each of those
	 * calls fires the same listener again; the flag makes the nested calls return at once.
	 */
	boolean isOnBind = false;
	/**
	 * Starts true to match the radio button checked in onCreate. It becomes false when pagoPA is
	 * disabled or PayPal is picked, and it decides the connector, the back URLs, whether taxes and
	 * stamp are added to the price, and which response branch runs.
	 */
	private boolean isPagoPa = true;
	/**
	 * Company mode asks for a company name and email instead of name, surname and email, and sends
	 * the payer type "nf" instead of "fi".
	 */
	private boolean isAzienda = false;
	/**
	 * Set in onBuyPressed from the pressed button; it picks which PPA amount detail goes into the
	 * transaction.
	 */
	private boolean isScontato = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paypal);

		/* Bind view's */
		mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(mToolbar);

		progressBar = (ProgressBar) findViewById(R.id.progress_payment_clicked);
		// display back arrow in toolbar
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setElevation(0);

		getSupportActionBar().setTitle("Pagamento");

		// All of the form setup depends on the extras. Without them no listener is attached, and
		// sanzione and importoFinale stay null.
		if (getIntent().getExtras() != null) {

			GsonBuilder gsonBuilder = new GsonBuilder();
			Gson gson = gsonBuilder.create();

			// The "sanzione" extra must be a JSON string that Gson can map onto
			// SanzioneConAllegati.
			sanzione = gson.fromJson(getIntent().getExtras().getString("sanzione"), SanzioneConAllegati.class);

			EditText nome = (EditText) findViewById(R.id.nome_payment);
			EditText cognome = (EditText) findViewById(R.id.cognome_payment);
			EditText email = (EditText) findViewById(R.id.email_payment);
			EditText azienda = (EditText) findViewById(R.id.azienda_payment);

			RadioButton checkPagoPa = findViewById(R.id.radio_pagopa);
			RadioButton checkPaypal = (RadioButton) findViewById(R.id.radio_paypal);
			layout_switch = (ConstraintLayout) findViewById(R.id.layout_switch_payment);
			layout_userData = (ConstraintLayout) findViewById(R.id.layout_user_data);

			// The button is checked before the listener is attached further down, so this does not
			// fire it; isPagoPa is already true by default.
			checkPagoPa.setChecked(true);

			// The method switch only makes sense when both methods are enabled for the
			// municipality; with only one enabled the user gets no choice.
			if (!Municipality.loadFromSharedPreferences().isPagopa_enabled() || !Municipality.loadFromSharedPreferences().isPaypal_enabled()) {
				findViewById(R.id.layout_switch_payment).setVisibility(View.GONE);
			}

			// With pagoPA disabled the flow falls back to PayPal. The payer form is hidden and
			// checkForPaymentEnabled enables the buttons without any user data.
			if (!Municipality.loadFromSharedPreferences().isPagopa_enabled()) {
				findViewById(R.id.layout_user_data).setVisibility(View.GONE);
				isPagoPa = false;
			}

			// Every amount shown and sent below comes from this mapping of the fine: total,
			// discounted amount, amount already paid, costs, debit ids and the position id.
			importoFinale = Importo.map(sanzione);

			// The company name field stays hidden until the switch selects company mode.
			azienda.setVisibility(View.GONE);

			nome.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void afterTextChanged(Editable editable) {
					// Only an empty string counts as missing, so a field that holds only spaces
					// still counts as filled.
					nameSet = !editable.toString().isEmpty();
					checkForPaymentEnabled();
				}
			});

			cognome.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void afterTextChanged(Editable editable) {
					// Same rule as the name watcher, here for the surname.
					surnameSet = !editable.toString().isEmpty();
					checkForPaymentEnabled();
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
					// Only read when the company switch is on.
					aziendaSet = !editable.toString().isEmpty();
					checkForPaymentEnabled();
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
					// Email is required in both pagoPA modes, for a person and for a company.
					emailSet = !editable.toString().isEmpty();
					checkForPaymentEnabled();
				}
			});

			// One listener serves both radio buttons. They are managed by hand here: the tapped
			// button is forced checked and the other one is unchecked.
			CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

					if (!isOnBind) {
						isOnBind = true;
						// Forcing the tapped button checked keeps one method always selected, even
						// if the event was an uncheck. Without the isOnBind guard the setChecked
						// calls would run this block again.
						compoundButton.setChecked(true);

						switch (compoundButton.getId()) {
							case R.id.radio_pagopa:
								layout_userData.setVisibility(View.VISIBLE);
								isPagoPa = true;
								checkPaypal.setChecked(false);
								break;
							case R.id.radio_paypal:
								layout_userData.setVisibility(View.GONE);
								isPagoPa = false;
								checkPagoPa.setChecked(false);
								break;
						}

						// Refreshes the buttons and commission rows, then the pay labels. PayPal
						// adds taxes and stamp and pagoPA does not. For example, total 100, paid
						// 20, taxes 1.50 and stamp 2 show "Paga 80.00 €" on pagoPA and "Paga 83.50
						// €" on PayPal. %.2f follows the default locale, so the separator may be a
						// comma.
						checkForPaymentEnabled();

						((TextView) findViewById(R.id.paga_intero)).setText("Paga " + String.format("%.2f", importoFinale.getImportoTot() - importoFinale.getImportoPagato() + (isPagoPa ? 0 : (sanzione.getTasseIntero() + sanzione.getBolloIntero()))) + " €");
						((TextView) findViewById(R.id.paga_scontato)).setText("Paga " + String.format("%.2f", importoFinale.getImportoScontato() - importoFinale.getImportoPagato() + (isPagoPa ? 0 : (sanzione.getTasseScontato() + sanzione.getBolloScontato()))) + " €");
						// The guard is cleared only after every setChecked call above has run.
						isOnBind = false;
						KeyboardManager.hideKeyboard(PayPalActivityWebLauncher.this);
					}
				}
			};

			// Attached after the initial setChecked(true), so the initial state does not trigger
			// the listener.
			checkPagoPa.setOnCheckedChangeListener(listener);
			checkPaypal.setOnCheckedChangeListener(listener);


			((TextView) findViewById(R.id.importo_sanzione_intero)).setText(String.format("%.2f", importoFinale.getImportoTot()) + " €");
			((TextView) findViewById(R.id.importo_pagato_intero)).setText(String.format("%.2f", importoFinale.getImportoPagato()) + " €");

			// The paid rows appear only when something was already paid. Otherwise they keep their
			// visibility from the layout.
			if(importoFinale.getImportoPagato() > 0){
				findViewById(R.id.container_importo_pagato_intero).setVisibility(View.VISIBLE);
				findViewById(R.id.container_importo_pagato_scontato).setVisibility(View.VISIBLE);
			}

			// Exact double comparison: the label changes only when the total and the amount from
			// getImportoOltre are the same value.
			if(Double.compare(importoFinale.getImportoTot(), importoFinale.getImportoOltre()) == 0 ){
				((TextView)findViewById(R.id.label_importo_sanzione_intero)).setText("Importo a ruolo");
			}

			// Without postal or procedural costs the totals are shown as they are. Otherwise the
			// fine line leaves them out and a separate row shows their sum. For example, total 120
			// with postal 10 and procedural 5 shows 105.00 and, in the costs row, 15.00.
			if (importoFinale.getSpesePostali() == 0 && importoFinale.getSpeseProcedurali() == 0) {
				((TextView) findViewById(R.id.importo_sanzione_intero)).setText(String.format("%.2f", importoFinale.getImportoTot()) + " €");
				((TextView) findViewById(R.id.importo_sanzione_scontato)).setText(String.format("%.2f", importoFinale.getImportoScontato()) + " €");
			} else {
				((TextView) findViewById(R.id.importo_sanzione_intero)).setText(String.format("%.2f", importoFinale.getImportoTot() - importoFinale.getSpesePostali() - importoFinale.getSpeseProcedurali()) + " €");
				((TextView) findViewById(R.id.importo_sanzione_scontato)).setText(String.format("%.2f", importoFinale.getImportoScontato() - importoFinale.getSpesePostali() - importoFinale.getSpeseProcedurali()) + " €");

				findViewById(R.id.view_importo_spese_intero).setVisibility(View.VISIBLE);
				findViewById(R.id.view_importo_spese_scontato).setVisibility(View.VISIBLE);

				((TextView) findViewById(R.id.importo_spese_intero)).setText(String.format("%.2f", importoFinale.getSpesePostali() + importoFinale.getSpeseProcedurali()) + " €");
				((TextView) findViewById(R.id.importo_spese_scontato)).setText(String.format("%.2f", importoFinale.getSpesePostali() + importoFinale.getSpeseProcedurali()) + " €");
			}


			((TextView) findViewById(R.id.importo_bollo_intero)).setText(String.format("%.2f", sanzione.getBolloIntero()) + " €");

			// The stamp row is shown only for a positive amount; the tax row is filled but its
			// visibility is left to the layout.
			if (sanzione.getBolloIntero() > 0)
				findViewById(R.id.container_importo_bollo_intero).setVisibility(View.VISIBLE);

			((TextView) findViewById(R.id.importo_tasse_intero)).setText(String.format("%.2f", sanzione.getTasseIntero()) + " €");
			((TextView) findViewById(R.id.paga_intero)).setText("Paga " + String.format("%.2f", importoFinale.getImportoTot() - importoFinale.getImportoPagato() + (isPagoPa ? 0 : (sanzione.getTasseIntero() + sanzione.getBolloIntero()))) + " €");

			((TextView) findViewById(R.id.importo_pagato_scontato)).setText(String.format("%.2f", importoFinale.getImportoPagato()) + " €");

			((TextView) findViewById(R.id.importo_bollo_scontato)).setText(String.format("%.2f", sanzione.getBolloScontato()) + " €");

			// Same rule for the discounted card's stamp row.
			if (sanzione.getBolloScontato() > 0)
				findViewById(R.id.container_importo_bollo_scontato).setVisibility(View.VISIBLE);


			((TextView) findViewById(R.id.importo_tasse_scontato)).setText(String.format("%.2f", sanzione.getTasseScontato()) + " €");

			// Hides the discounted card when nothing is left to pay on it, for example discounted
			// 50 and paid 60 gives -10. Otherwise the label uses the current isPagoPa, which is
			// already false if pagoPA is disabled, so taxes and stamp are added then.
			if (importoFinale.getImportoScontato() - importoFinale.getImportoPagato() <= 0) {
				findViewById(R.id.card_importo_scontato).setVisibility(View.GONE);
				findViewById(R.id.info_text).setVisibility(View.GONE);
			} else {
				((TextView) findViewById(R.id.paga_scontato)).setText("Paga " + String.format("%.2f", importoFinale.getImportoScontato() - importoFinale.getImportoPagato() + (!isPagoPa ? (sanzione.getTasseScontato() + sanzione.getBolloScontato()) : 0)) + " €");
			}


			// Entered only when the tipo set lacks at least one of the two kinds; the card of the
			// missing kind is hidden. If the set holds neither kind, nothing is hidden here.
			if (!importoFinale.getTipo().contains(TipoImporto.INTERO) || !importoFinale.getTipo().contains(TipoImporto.SCONTATO)) {

				if (importoFinale.getTipo().contains(TipoImporto.INTERO)) {
					findViewById(R.id.card_importo_scontato).setVisibility(View.GONE);
					findViewById(R.id.info_text).setVisibility(View.GONE);
				}

				if (importoFinale.getTipo().contains(TipoImporto.SCONTATO)) {
					findViewById(R.id.card_importo_intero).setVisibility(View.GONE);
					findViewById(R.id.info_text).setVisibility(View.GONE);
				}
			}


			((Switch) findViewById(R.id.switch_azienda_privato)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					// Switching modes swaps the visible fields. Text already typed stays in the
					// hidden fields and their flags keep their values, but checkForPaymentEnabled
					// ignores them in the other mode.
					if (b) {
						isAzienda = true;
						nome.setVisibility(View.GONE);
						cognome.setVisibility(View.GONE);
						azienda.setVisibility(View.VISIBLE);
					} else {
						isAzienda = false;
						nome.setVisibility(View.VISIBLE);
						cognome.setVisibility(View.VISIBLE);
						azienda.setVisibility(View.GONE);
					}

					checkForPaymentEnabled();
					KeyboardManager.hideKeyboard(PayPalActivityWebLauncher.this);
				}
			});

			// Initial evaluation. In pagoPA mode with empty fields, both buttons start disabled.
			checkForPaymentEnabled();

			// Runs last, so this municipality id hides the info text whatever the amount checks
			// above decided.
			if(Municipality.loadFromSharedPreferences().getMunicipalityId() == 5462){
				findViewById(R.id.info_text).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Applies the same visibility rules as onCreate but loads the municipality only once; it also
	 * resets isPagoPa to false when pagoPA is disabled.
	 */
	private void checkForSwitchInvisible(){
		Municipality municipality = Municipality.loadFromSharedPreferences();
		if (!municipality.isPagopa_enabled() || !municipality.isPaypal_enabled()) {
			findViewById(R.id.layout_switch_payment).setVisibility(View.GONE);
		}

		if (!municipality.isPagopa_enabled()) {
			findViewById(R.id.layout_user_data).setVisibility(View.GONE);
			isPagoPa = false;
		}
	}

	/**
	 * Disabilita o abilita il pulsante per proseguire il pagamento a seconda che i campi riportati siano stati compilati.
	 */

	private void checkForPaymentEnabled() {

		// The pagoPA branch depends on payer data and hides the commission rows; the PayPal branch
		// always enables both buttons and shows the commission rows.
		if (isPagoPa) {

			findViewById(R.id.container_commissioni_intero).setVisibility(View.GONE);
			findViewById(R.id.container_commissioni_scontato).setVisibility(View.GONE);

			if (isAzienda) {
				if (aziendaSet && emailSet) {
					findViewById(R.id.paga_intero).setEnabled(true);
					findViewById(R.id.paga_scontato).setEnabled(true);
				} else {
					findViewById(R.id.paga_intero).setEnabled(false);
					findViewById(R.id.paga_scontato).setEnabled(false);
				}
			} else {
				if (nameSet && surnameSet && emailSet) {
					findViewById(R.id.paga_intero).setEnabled(true);
					findViewById(R.id.paga_scontato).setEnabled(true);
				} else {
					findViewById(R.id.paga_intero).setEnabled(false);
					findViewById(R.id.paga_scontato).setEnabled(false);
				}
			}

		} else {
			findViewById(R.id.paga_intero).setEnabled(true);
			findViewById(R.id.paga_scontato).setEnabled(true);

			findViewById(R.id.container_commissioni_intero).setVisibility(View.VISIBLE);
			findViewById(R.id.container_commissioni_scontato).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Callback del click sui pulsanti di pagamento (intero o scontato).
	 *
	 * @param view
	 *         pulsante premuto
	 */
	public void onBuyPressed(final View view) {
		/* Feed a PendingTransaction object */
		switch (view.getId()) {
			// The view id picks full or discounted. Any other id leaves isScontato as it was from
			// the previous press.
			case R.id.paga_intero:
				isScontato = false;
				break;
			case R.id.paga_scontato:
				isScontato = true;
				break;
		}
		// Disabled until a response, an error or the web activity launch turns it back on, so a
		// second tap cannot send another begin request.
		view.setEnabled(false);
		// Stored through Oracle because cancelTranscation runs later, from onActivityResult, and
		// reads it from there rather than from this local variable.
		final String uniqueId = sanzione.getSanzione().getEstremiSanzione().generateUniqueId();

		Oracle.putKeyValue(UNIQUE_ID, uniqueId);

		final PendingTransaction transaction = new PendingTransaction();
		transaction.setUniqueId(uniqueId);
		transaction.setMunicipalityId(Municipality.loadFromSharedPreferences().getMunicipalityId());
		transaction.setVerbale(sanzione.getSanzione().getEstremiSanzione().getVerbale());
		transaction.setBackUrlKo(isPagoPa ? Constant.BACK_URL_PAGOPA_KO : Constant.BACK_URL_PAYPAL_KO);
		transaction.setBackUrlOk(isPagoPa ? Constant.BACK_URL_PAGOPA_OK : Constant.BACK_URL_PAYPAL_OK);
		// "nf" is sent for a company and "fi" for a person. The name fields of the mode not in use
		// are sent as null.
		transaction.setTitPagamentoTipoSoggetto(this.isAzienda ? "nf" : "fi");
		transaction.setTitPagamentoRagioneSociale(this.isAzienda ? ((EditText) findViewById(R.id.azienda_payment)).getText().toString() : null);
		transaction.setTitPagamentoEmail(((EditText) findViewById(R.id.email_payment)).getText().toString());
		transaction.setTitPagamentoCognome(this.isAzienda ? null : ((EditText) findViewById(R.id.cognome_payment)).getText().toString());
		transaction.setTitPagamentoNome(!this.isAzienda ? ((EditText) findViewById(R.id.nome_payment)).getText().toString() : null);
		transaction.setCurrencyCode("EUR");
		// The total is the gross full or discounted amount. Nothing already paid is subtracted and
		// no taxes or stamp are added; those only go into the PayPal template price.
		transaction.setTotale(view.getId() == R.id.paga_intero ? importoFinale.getImportoTot() : importoFinale.getImportoScontato());
		transaction.setIdDeb(view.getId() == R.id.paga_intero ? importoFinale.getIdDebIntero() : importoFinale.getIdDebScontato());
		transaction.setIdPos(importoFinale.getIdPos());
		transaction.setDettaglioImportoPPA(isScontato ? importoFinale.getDettaglioImportoPPAScontato() : importoFinale.getDettaglioImportoPPAIntero());
		// The connector and the back URLs above follow isPagoPa at the moment of the tap.
		transaction.setConnector(isPagoPa ? "pagopa" : "paypal");

		transaction.setItemName(getVerbaleDescription(sanzione.getSanzione().getEstremiSanzione()));
		transaction.setCausaleDebitoria("Pagamento contravvenzione " + transaction.getItemName());

		// The player id is read from Oracle storage; it is sent exactly as stored.
		transaction.setPlayerId(Oracle.getStringValue("player_id"));

		final PayPalActivityWebLauncher me = this;
		final GsonBuilder gsonBuilder = new GsonBuilder();
		final Gson gson = gsonBuilder.create();
		// The MD5 is taken over the plain JSON before encryption. It goes into both the
		// Content-MD5 header and the signed string.
		final String requestBody = gson.toJson(transaction);
		final String md5Checksum = AuthUtils.calculateMD5(requestBody);
		// A fresh random IV is made for each request. It is sent as URL-safe Base64 without
		// padding or line breaks in the Param header, and it is also the params part of the
		// signature.
		final byte[] encryptionIV = AuthUtils.nextRandomIV();
		final String encodedIV = Base64.encodeToString(encryptionIV, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
		final DateTime requestDate = new DateTime(DateTimeZone.UTC);
		String requestSignature = "";

		try {
			URI requestUri = new URI(MunicipiumServicesAPI.getBeginTransactionURL());
			String method = "POST";
			// The timestamp is in seconds since the epoch, taken from the same UTC instant that
			// fills the Date header.
			long timestamp = requestDate.getMillis() / 1000;
			String contentType = "text/plain; charset=utf-8";
			String params = encodedIV;
			// The normalized string combines the method, URI, timestamp, body MD5, content type
			// and IV. The receiving side presumably computes the same string to check the HMAC.
			requestSignature = AuthUtils.normalizePOSTRequest(method, requestUri, timestamp, md5Checksum, contentType, params);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		// The certificate SHA1 fingerprint is passed to the HMAC here and to encrypt and decrypt
		// below, so all three use the same value.
		String hmac = AuthUtils.calculateHMAC(requestSignature, AndroidInfoSignature.getCertificateSHA1Fingerprint(getApplicationContext()));
		final Map<String, String> requestHeaders = new HashMap<>();
		// The header has the form "<scheme> <apiKey>:<hmac>".
		requestHeaders.put("Authorization", "Municipium " + AndroidInfoSignature.getApiKey(getApplicationContext()) + ":" + hmac);
		requestHeaders.put("Date", DateParser.formatForNotifications(requestDate));
		requestHeaders.put("Content-MD5", md5Checksum);
		requestHeaders.put("Param", encodedIV);

		showProgress();

		// The body is the encrypted JSON; Volley calls one of the two listeners below when the
		// request completes.
		this.transaction = new AuthCustomPostRequest(Request.Method.POST, MunicipiumServicesAPI.getBeginTransactionURL(),
		                                             AuthUtils.encrypt(requestBody, encryptionIV, AndroidInfoSignature.getCertificateSHA1Fingerprint(getApplicationContext())),
		                                             requestHeaders,
		                                             new Response.Listener<String>() {
			                                             @Override
			                                             public void onResponse(String response) {
				                                             try {

					                                             // The reply is encrypted with the IV the server
					                                             // sends in its own Param header, decoded with the
					                                             // same Base64 flags that were used for sending.
					                                             byte[] encodedIV = Base64.decode(me.transaction.getResponseHeaders().get("Param"), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
					                                             String decrypted   = AuthUtils.decrypt(response, encodedIV, AndroidInfoSignature.getCertificateSHA1Fingerprint(getApplicationContext()));
					                                             final JsonObject responseObject = gson.fromJson(decrypted, JsonObject.class);

					                                             // A false "success" shows the same toast as a
					                                             // failure. A missing field throws and ends up in the
					                                             // catch below.
					                                             if (responseObject.get("success").getAsBoolean()) {
						                                             // PayPal branch: it reads the raw HTML template and
						                                             // fills in its placeholders. The pagoPA branch just
						                                             // opens the URL the server returned.
						                                             if (!isPagoPa) {
							                                             // fill the PayPal HTML template from raw resources
							                                             final String packageName = getPackageName();
							                                             // getIdentifier returns 0 when the resource is
							                                             // missing. openRawResource then throws
							                                             // Resources.NotFoundException, which the catch below
							                                             // turns into the error toast.
							                                             int resourceID = getResources().getIdentifier(AppInfo.get().getTipo() == AppInfo.Type.DEMO ? "paypaldemo" : "paypalprod", "raw", packageName);
							                                             String streamWithName = "";
							                                             InputStream ins = getResources().openRawResource(resourceID);

							                                             InputStreamReader is = null;
							                                             is = new InputStreamReader(ins, "UTF-8");
							                                             StringBuilder sb = new StringBuilder();
							                                             char[] buffer = new char[1024];
							                                             int count;

							                                             // Reads the template in chunks of 1024 characters
							                                             // until read returns -1.
							                                             while ((count = is.read(buffer)) != -1) {
								                                             sb.append(buffer, 0, count);
							                                             }

							                                             is.close();

							                                             streamWithName = sb.toString();
							                                             // String.replace works on literal text and replaces
							                                             // every occurrence of each placeholder.
							                                             streamWithName = streamWithName.replace("$enviroment", CONFIG_ENVIRONMENT);
							                                             streamWithName = streamWithName.replace("$email", sanzione.getClientEmail());
							                                             streamWithName = streamWithName.replace("$description", "Verbale: " + me.getVerbaleDescription(sanzione.getSanzione().getEstremiSanzione()));
							                                             streamWithName = streamWithName.replace("$uniqueId", uniqueId);
							                                             streamWithName = streamWithName.replace("$custom", AndroidInfoSignature.getApiKey(getApplicationContext()));
							                                             switch (view.getId()) {
								                                             case R.id.paga_intero:
									                                             DecimalFormat df = new DecimalFormat("0.00");
									                                             // Worked example: total 100, paid 20, taxes 1.50 and
									                                             // stamp 2 give 83.5, formatted as "83.50".
									                                             // DecimalFormat can use a comma in some locales, and
									                                             // the replace turns it back into a dot.
									                                             double price2 = importoFinale.getImportoTot() - importoFinale.getImportoPagato() + sanzione.getTasseIntero() + sanzione.getBolloIntero();
									                                             streamWithName = streamWithName.replace("$price", df.format(new BigDecimal(price2)).replace(',', '.'));
									                                             break;
								                                             case R.id.paga_scontato:
									                                             df = new DecimalFormat("0.00");
									                                             price2 = importoFinale.getImportoScontato() - importoFinale.getImportoPagato() + sanzione.getTasseScontato() + sanzione.getBolloScontato();
									                                             streamWithName = streamWithName.replace("$price", df.format(new BigDecimal(price2)).replace(',', '.'));
									                                             break;
							                                             }
							                                             // The filled HTML goes in the "htmlPaypal" extra;
							                                             // the result comes back to onActivityResult with
							                                             // REQUEST_PAYMENT.
							                                             Intent intent2 = new Intent(PayPalActivityWebLauncher.this, PayPalWebActivity.class);
							                                             intent2.putExtra("htmlPaypal", streamWithName);
							                                             startActivityForResult(intent2, REQUEST_PAYMENT);
						                                             } else {
							                                             // Stores idTransazione so transactionKO can report a
							                                             // failed pagoPA payment after the web activity
							                                             // returns.
							                                             Oracle.putKeyValue(TRANSACTION_ID, responseObject.get("idTransazione").getAsLong());
							                                             Log.debug(TAG, responseObject.get("url").getAsString());

							                                             Intent intent2 = new Intent(PayPalActivityWebLauncher.this, PayPalWebActivity.class);
							                                             intent2.putExtra("htmlPagoPa", responseObject.get("url").getAsString());
							                                             startActivityForResult(intent2, REQUEST_PAYMENT);
						                                             }

						                                             // Re-enabled as soon as the web activity is
						                                             // launched, so the user can start again after coming
						                                             // back.
						                                             view.setEnabled(true);
						                                             hideProgress();
					                                             } else {
						                                             view.setEnabled(true);
						                                             hideProgress();
						                                             ToastBuilder.showToastErrorMessage(PayPalActivityWebLauncher.this, "Servizio al momento non disponibile");
					                                             }
				                                             } catch (Exception ex) {
					                                             // Any failure while decrypting, parsing or filling
					                                             // the template ends here with the same message as an
					                                             // unsuccessful response.
					                                             view.setEnabled(true);
					                                             hideProgress();
					                                             Log.error(TAG, ex.getMessage(), ex);
					                                             runOnUiThread(new Runnable() {

						                                             @Override
						                                             public void run() {
							                                             ToastBuilder.showToastErrorMessage(PayPalActivityWebLauncher.this, "Servizio al momento non disponibile");
						                                             }
					                                             });
				                                             }
			                                             }
		                                             },
		                                             new Response.ErrorListener() {
			                                             @Override
			                                             public void onErrorResponse(VolleyError error) {
				                                             // Network or HTTP errors re-enable the button and
				                                             // hide the spinner, like the failure branches of the
				                                             // response listener.
				                                             view.setEnabled(true);
				                                             hideProgress();
				                                             if (error != null && error.getMessage() != null) {
					                                             Log.error(TAG, error.getMessage());
				                                             }
				                                             runOnUiThread(new Runnable() {

					                                             @Override
					                                             public void run() {
						                                             ToastBuilder.showToastErrorMessage(PayPalActivityWebLauncher.this, "Servizio al momento non disponibile");
					                                             }
				                                             });
			                                             }
		                                             }
		);

		// Volley's IMMEDIATE priority puts this request ahead of lower-priority requests in the
		// shared queue.
		this.transaction.setPriority(Request.Priority.IMMEDIATE);
		((Oracle) Oracle.getOracle()).addToRequestQueue(this.transaction);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String message = "";
		Log.debug(TAG, "resultCode: " + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_PAYMENT:
				success = false;
				// -1 and 0 are the values of Activity.RESULT_OK and Activity.RESULT_CANCELED.
				if (resultCode == -1) {
					Log.debug(TAG, "result ok");
					message = isPagoPa ? "Pagamento preso in carico e in attesa di conferma!" : "Pagamento effettuato con successo!";
					success = true;
				} else if (resultCode == 0) {
					// The web activity reports through the "bundleKO" bundle: when "cancelOrKO" is
					// true the unique id is cancelled, and when it is false a KO is reported for
					// the stored transaction id. Both requests are queued before the activity
					// finishes.
					if (data != null) {
						Log.info(TAG, "The user canceled.");
						Log.info(TAG, "The user canceled.");

						if (data != null) {
							Bundle bundle = data.getBundleExtra("bundleKO");
							if (bundle.getBoolean("cancelOrKO")) {
								cancelTranscation();
							} else {
								transactionKO();
							}
							finish();
							success = false;
						}
					}
					// A cancel closes this activity whether or not data came back, and no result
					// is set for the caller.
					finish();
					success = false;
					message = "Pagamento annullato";
				}
				// A success popup is shown only for a success. Its callback sets RESULT_OK and
				// finishes, so the caller sees the payment only after the user dismisses the
				// popup. The last argument is true for PayPal.
				if (success) {
					AlertManager.showPaymentPopupResponse(PayPalActivityWebLauncher.this, message, true, new PaymentresultCallback() {
						@Override
						public void returnBack() {
							if (success) {
								Intent intent = new Intent();
								setResult(Activity.RESULT_OK, intent);
								finish();
							}
						}
					}, (!isPagoPa));
				}

		}
	}

	/**
	 * Sends a GET with the municipality id and the stored transaction id; the outcome is only
	 * logged and the user sees nothing.
	 */
	private void transactionKO() {
		TransactionKOModel transactionKOModel = new TransactionKOModel();
		transactionKOModel.setMunicipalityId(Municipality.loadFromSharedPreferences().getMunicipalityId());
		transactionKOModel.setIdTransazione(Oracle.getLongValue(TRANSACTION_ID));
		final GsonBuilder gsonBuilder = new GsonBuilder();
		final Gson gson = gsonBuilder.create();

		String requestUrl = MunicipiumServicesAPI.getTransactionKoURL(transactionKOModel);

		CustomStringRequest customStringRequest = new CustomStringRequest(Request.Method.GET, requestUrl, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					final TransactionKOReturnModel responseObject = gson.fromJson(response, TransactionKOReturnModel.class);

					// The server's success value is compared as the string "true".
					if (responseObject.getSuccess().equals("true")) {
						Log.debug("DEBUG_TRANSACTION_KO", "KO riuscito");
					} else {
						Log.debug("DEBUG_TRANSACTION_KO", "KO fallito");
					}

				} catch (Exception ex) {
					// If parsing fails, the raw response is searched for "true" only to choose
					// which log line to write.
					if (response.contains("true")) {
						Log.debug("DEBUG_TRANSACTION_KO", "KO riuscito con errori: " + response + "; And error: " + ex.getMessage());
					} else {
						Log.debug("DEBUG_TRANSACTION_KO", "KO dubbio: " + response + "; And error: " + ex.getMessage());
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.debug("DEBUG_TRANSACTION_KO", "KO fallito" + error.getMessage());
			}
		}

		);
		customStringRequest.setPriority(Request.Priority.IMMEDIATE);
		((Oracle) Oracle.getOracle()).addToRequestQueue(customStringRequest);
	}

	/**
	 * Uses the same signing and encryption as onBuyPressed, with a body that carries only the
	 * unique id stored when the payment began.
	 */
	private void cancelTranscation() {
		CanceledTransaction pendingTransaction = new CanceledTransaction();

		pendingTransaction.setUniqueId(Oracle.getStringValue(UNIQUE_ID));
		final PayPalActivityWebLauncher me = this;
		final GsonBuilder gsonBuilder = new GsonBuilder();
		final Gson gson = gsonBuilder.create();
		final String requestBody = gson.toJson(pendingTransaction);
		final String md5Checksum = AuthUtils.calculateMD5(requestBody);
		final byte[] encryptionIV = AuthUtils.nextRandomIV();
		final String encodedIV = Base64.encodeToString(encryptionIV, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
		final DateTime requestDate = new DateTime(DateTimeZone.UTC);
		String requestSignature = "";

		try {
			URI requestUri = new URI(MunicipiumServicesAPI.getCancelTransactionURL());
			String method = "POST";
			long timestamp = requestDate.getMillis() / 1000;

			String contentType = "text/plain; charset=utf-8";
			String params = encodedIV;

			requestSignature = AuthUtils.normalizePOSTRequest(method, requestUri, timestamp, md5Checksum, contentType, params);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		String hmac = AuthUtils.calculateHMAC(requestSignature, AndroidInfoSignature.getCertificateSHA1Fingerprint(getApplicationContext()));

		final Map<String, String> requestHeaders = new HashMap<>();
		requestHeaders.put("Authorization", "Municipium " + AndroidInfoSignature.getApiKey(getApplicationContext()) + ":" + hmac);
		requestHeaders.put("Date", DateParser.formatForNotifications(requestDate));
		requestHeaders.put("Content-MD5", md5Checksum);
		requestHeaders.put("Param", encodedIV);

		// Reassigns the shared field, so the listener below reads the response headers of this
		// cancel request.
		this.transaction = new AuthCustomPostRequest(Request.Method.POST,
		                                             MunicipiumServicesAPI.getCancelTransactionURL(),
		                                             AuthUtils.encrypt(requestBody, encryptionIV, AndroidInfoSignature.getCertificateSHA1Fingerprint(getApplicationContext())),
		                                             requestHeaders,
		                                             new Response.Listener<String>() {
			                                             @Override
			                                             public void onResponse(String response) {
				                                             byte[] encodedIV = Base64.decode(me.transaction.getResponseHeaders().get("Param"), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
				                                             String decryptedResponse = AuthUtils.decrypt(response, encodedIV, AndroidInfoSignature.getCertificateSHA1Fingerprint(getApplicationContext()));
				                                             final JsonObject responseObject = gson.fromJson(decryptedResponse, JsonObject.class);

				                                             // This local variable shadows the success field; the
				                                             // cancel outcome is only logged and does not change
				                                             // the payment result.
				                                             boolean success = responseObject.get("success").getAsBoolean();

				                                             if (success) {
					                                             Log.debug(TAG, "Transaction cancelled!");
				                                             } else {
					                                             Log.debug(TAG, "Transaction not cancelled!");
				                                             }
			                                             }
		                                             },
		                                             new Response.ErrorListener() {
			                                             @Override
			                                             public void onErrorResponse(VolleyError error) {
				                                             if (error != null && error.getMessage() != null) {
					                                             Log.error(TAG, error.getMessage());
				                                             }
			                                             }
		                                             }
		);
		this.transaction.setPriority(Request.Priority.IMMEDIATE);
		((Oracle) Oracle.getOracle()).addToRequestQueue(this.transaction);
	}

	/**
	 * Shows an indeterminate spinner; hideProgress hides it again.
	 */
	private void showProgress() {
		progressBar.setIndeterminate(true);
		progressBar.setVisibility(View.VISIBLE);

		RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(200, 200);
		newParams.addRule(RelativeLayout.CENTER_IN_PARENT);
	}

	private void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The toolbar back arrow closes the activity without setting a result; any other item
			// returns false and is left to default handling.
			case android.R.id.home:
				this.finish();
				return true;
		}
		return false;
	}

	/**
	 * Builds "tipo/numero", then the trimmed serie appended directly, then "/anno" when anno is
	 * not zero. For example, tipo "A", numero " 123 ", serie " B" and anno 0 give "A/123B".
	 */
	private String getVerbaleDescription(final EstremiSanzione estremiSanzione) {

		return estremiSanzione.getVerbale().getTipo() + "/" + estremiSanzione.getVerbale().getNumero().trim() + (estremiSanzione.getVerbale().getSerie().trim().isEmpty() ? "" : estremiSanzione.getVerbale().getSerie().trim()) + (estremiSanzione.getVerbale().getAnno() == 0 ? "" : "/" + estremiSanzione.getVerbale().getAnno());

	}

	/**
	 * Only delegates to the default teardown.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
