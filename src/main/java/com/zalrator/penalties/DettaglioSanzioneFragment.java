/*
 * Shows the details of one traffic penalty and decides whether it can be paid. Each time the
 * fragment starts, it reads an EstremiMulta from the "multa" argument and wraps its verbale in a
 * RicercaSanzione for the stored municipality. It then signs, encrypts and posts that through the
 * Oracle request queue. The reply is decrypted with the IV from its own "Param" header and parsed
 * into SanzioneConAllegati, which fills the views and chooses the amount rows and the payable or
 * non-payable card. The parsed object stays in a field, where the attachment dialog and the pay
 * button read it later, and onStop cancels any request still in flight and removes the spinner.
 */
package com.zalrator.penalties;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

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
import com.zalrator.data.concilia.sanzione.ImportoFinale;
import com.zalrator.data.concilia.sanzione.SanzioneConAllegati;
import com.zalrator.data.concilia.sanzione.TipoImporto;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumServicesAPI;
import com.zalrator.network.requests.AuthCustomPostRequest;
import com.zalrator.network.security.AndroidInfoSignature;
import com.zalrator.network.security.AuthUtils;
import com.zalrator.utils.date.DateParser;
import com.zalrator.utils.files.DownloadFileConcilia;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.services.Importo;
import com.zalrator.utils.toast.ToastBuilder;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class DettaglioSanzioneFragment extends Fragment {

    private static final String TAG = DettaglioSanzioneFragment.class.getSimpleName();

    private static final int PAYMENT_REQUEST = 7;

    private TextView numeroVerbale;
    private TextView dataVerbale;
    private TextView oraVerbale;
    private TextView luogoVerbale;

    /**
     * Hidden by the layout unless the response carries a non-zero licence point count; it is shown
     * together with puntiPatente.
     */
    private View labelPuntiPatente;
    private TextView puntiPatente;

    /**
     * Made visible and clickable only when the response lists at least one attachment; a click
     * opens startFileDialog.
     */
    private ImageView imageViewAttachment;


    private TextView targa;
    private TextView tipo;
    private TextView marca;
    private TextView articoloViolato;
    private TextView sanzioniAccessorie;
    /**
     * Both cards are revealed only when the matching list object in the response is non-null;
     * otherwise they keep the layout's visibility.
     */
    private View sanzioniAccessorieCard;
    private TextView documentiDaPresentare;
    private View documentiDaPresentareCard;
    private TextView statoPagamento;
    private TextView testoNonPagabile;
    private Button pagaSanzione;
    private TextView importo;
    private TextView textImporto;
    private TextView textViewInfoRicevuta;

    /**
     * The second amount row is used only when both a full and a discounted amount exist; in the
     * single-amount cases it is hidden.
     */
    private TextView importo2;
    private TextView textImporto2;
    private TextView brandLabel;

    /**
     * Each branch of the payment-state logic makes exactly one of these two cards visible and
     * hides the other.
     */
    private View cardPagabile;
    private View cardNonPagabile;
    /**
     * Disabled while the spinner is up and re-enabled by hideProgress; it becomes visible only
     * after a successful parse.
     */
    private View scrollContent;
    private View dettagliSanzioneProgress;
    private RelativeLayout main;
    /**
     * A new bar is created on each showProgress call, and hideProgress removes only the one this
     * field currently points to.
     */
    private ProgressBar progressBar;
    private ImageView imageViewBack;

    /**
     * Kept as a field so the response listener can read the reply headers and onStop can cancel
     * it.
     */
    private AuthCustomPostRequest dettaglioSanzioneRequest;

    /**
     * Assigned only in onStart when arguments exist, and reused by the pay button to serialize the
     * parsed penalty.
     */
    Gson gson;

    /**
     * Parsed from the "multa" argument; its verbale is both the search key sent to the server and
     * the source of the number label.
     */
    private EstremiMulta multa;
    /**
     * Null until a response has been parsed; startFileDialog and the pay button both read it.
     */
    private SanzioneConAllegati sanzioneConAllegati;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dettaglio_sanzione_layout, container, false);

        numeroVerbale = (TextView) view.findViewById(R.id.verbale);
        dataVerbale = (TextView) view.findViewById(R.id.data);
        oraVerbale = (TextView) view.findViewById(R.id.ora);
        luogoVerbale = (TextView) view.findViewById(R.id.luogo);
        labelPuntiPatente = view.findViewById(R.id.label_punti_patente);
        puntiPatente = (TextView) view.findViewById(R.id.punti_patente);
        imageViewAttachment = (ImageView) view.findViewById(R.id.img_attachment);

        imageViewBack = (ImageView) view.findViewById(R.id.image_arrow_back);
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops synchronously, so this fragment leaves the screen before onClick returns.
                getFragmentManager().popBackStackImmediate();
            }
        });

        targa = (TextView) view.findViewById(R.id.targa);
        tipo = (TextView) view.findViewById(R.id.tipo);
        marca = (TextView) view.findViewById(R.id.marca);
        articoloViolato = (TextView) view.findViewById(R.id.articolo_violato);
        sanzioniAccessorie = (TextView) view.findViewById(R.id.sanzioni_accessorie);
        sanzioniAccessorieCard = view.findViewById(R.id.sanzioni_accessorie_card);
        documentiDaPresentare = (TextView) view.findViewById(R.id.documenti_presentare);
        documentiDaPresentareCard = view.findViewById(R.id.documenti_presentare_card);
        statoPagamento = (TextView) view.findViewById(R.id.stato);
        testoNonPagabile = (TextView) view.findViewById(R.id.text_non_pagabile);
        pagaSanzione = (Button) view.findViewById(R.id.paga_sanzione);

        cardPagabile = view.findViewById(R.id.card_pagabile);
        cardNonPagabile = view.findViewById(R.id.card_nonpagabile);
        scrollContent = view.findViewById(R.id.scroll_content);
        dettagliSanzioneProgress = view.findViewById(R.id.dettagli_sanzione_progress);

        main = (RelativeLayout) view.findViewById(R.id.main_layout);
        textViewInfoRicevuta = (TextView) view.findViewById(R.id.text_info_ricevuta);

        brandLabel = (TextView)view.findViewById(R.id.brandLabel);
        textImporto = (TextView) view.findViewById(R.id.text_import);
        importo = (TextView) view.findViewById(R.id.importo);
        textImporto2 = (TextView) view.findViewById(R.id.text_import2);
        importo2 = (TextView) view.findViewById(R.id.importo2);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getArguments() != null) {
            gson = new GsonBuilder().create();
            // The argument holds an EstremiMulta serialized as JSON.
            multa = gson.fromJson(getArguments().getString("multa"), EstremiMulta.class);

            RicercaSanzione ricercaSanzione = new RicercaSanzione();
            CercaSanzioneRequest cercaSanzioneReq = new CercaSanzioneRequest();

            cercaSanzioneReq.setVerbale(multa.getVerbale());
            ricercaSanzione.setCercaSanzioneRequest(cercaSanzioneReq);
            // The municipality id comes from the one stored in shared preferences.
            ricercaSanzione.setMunicipalityId(Municipality.loadFromSharedPreferences().getMunicipalityId());

            // This plaintext JSON is hashed for the Content-MD5 header and signature, and the same
            // string is encrypted as the body.
            final String message = gson.toJson(ricercaSanzione);
            // Kept disabled until the response decides whether payment is possible; in the
            // non-payable branch it stays disabled.
            pagaSanzione.setEnabled(false);

            // A fresh random IV is made for each request. It is encoded as URL-safe Base64 without
            // padding or line breaks, sent in the "Param" header, and included in the signed
            // string.
            String md5 = AuthUtils.calculateMD5(message);
            byte[] iv = AuthUtils.nextRandomIV();
            String param = Base64.encodeToString(iv, Base64.NO_PADDING | Base64.URL_SAFE | Base64.NO_WRAP);

            // A single UTC instant feeds both the epoch seconds in the signed string and the Date
            // header, so both describe the same moment.
            DateTime date = new DateTime(DateTimeZone.UTC);

            // If the URI cannot be parsed, this stays empty and the HMAC below is computed over
            // the empty string.
            String normalized = "";

            try {
                // The signed string combines method, URI, epoch seconds, body MD5, content type
                // and IV parameter. The seconds come from integer division, so 12345 ms gives 12.
                normalized = AuthUtils.normalizePOSTRequest(
                        "POST",
                        new URI(MunicipiumServicesAPI.getRicercaSanzioneURL()),
                        date.getMillis() / 1000,
                        md5,
                        "text/plain; charset=utf-8",
                        param);
                Log.debug(TAG, normalized);

            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

            // The HMAC key is the SHA-1 fingerprint of the app's signing certificate, read through
            // the activity; the same value is the encryption key below.
            String hmac = AuthUtils.calculateHMAC(normalized, AndroidInfoSignature.getCertificateSHA1Fingerprint(getActivity()));

            Map<String, String> headers = new HashMap<String, String>();
            // The header carries the API key and the HMAC separated by a colon, after the
            // "Municipium" scheme word.
            headers.put("Authorization", "Municipium " + AndroidInfoSignature.getApiKey(getActivity()) + ":" + hmac);
            headers.put("Date", DateParser.formatForNotifications(date));
            headers.put("Content-MD5", md5);
            headers.put("Param", param);

            // The spinner is shown before the request is queued; the success, failure and onStop
            // paths each remove it.
            showProgress();

            // The body is the plaintext encrypted with the same IV that was advertised in the
            // Param header.
            dettaglioSanzioneRequest = new AuthCustomPostRequest(Request.Method.POST, MunicipiumServicesAPI.getRicercaSanzioneURL(),
                    AuthUtils.encrypt(message, iv, AndroidInfoSignature.getCertificateSHA1Fingerprint(getActivity())), headers,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Without response headers there is no IV to decrypt with, and the
                            // callback does nothing further.
                            if (dettaglioSanzioneRequest.getResponseHeaders() != null) {
                                // The server sends its own IV in its "Param" header, decoded with
                                // the same Base64 flags used for the request.
                                String content = AuthUtils.decrypt(response,
                                        android.util.Base64.decode(dettaglioSanzioneRequest.getResponseHeaders().get("Param"),
                                                Base64.NO_PADDING | Base64.URL_SAFE | android.util.Base64.NO_WRAP),
                                        AndroidInfoSignature.getCertificateSHA1Fingerprint(getActivity()));
                                Log.debug(TAG, content);

                                // This local Gson shadows the field of the same name.
                                final Gson gson = new GsonBuilder().create();

                                // Any exception while parsing or filling views, such as a missing
                                // nested object, lands in the catch below. It is logged and the
                                // spinner is removed, but the views already set keep their values.
                                try {
                                    sanzioneConAllegati = gson.fromJson(content, SanzioneConAllegati.class);

                                    if (sanzioneConAllegati != null) {

                                        if (sanzioneConAllegati.getAllegati().size() > 0) {
                                            imageViewAttachment.setVisibility(View.VISIBLE);
                                            imageViewAttachment.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    startFileDialog();
                                                }
                                            });
                                        }

                                        // When online payment is off, the pay button is hidden and
                                        // amounts are shown instead. When it is on, all four
                                        // amount views are hidden.
                                        boolean enable = Municipality.loadFromSharedPreferences().isEnable_pagamento();
                                        if(!enable) {
                                            pagaSanzione.setVisibility(View.GONE);
                                            // Importo.map derives the amounts, and the set of
                                            // TipoImporto values chooses the layout. With both,
                                            // the total goes in the first row and the discounted
                                            // amount in the second. With only one, the first row
                                            // is relabelled and the second row hidden. With
                                            // neither, both rows stay as the layout has them.
                                            // String.format uses the default locale, so 12.5
                                            // becomes "12.50 €" or "12,50 €".
                                            ImportoFinale importoFinale = Importo.map(sanzioneConAllegati);
                                            if (importoFinale.getTipo().contains(TipoImporto.INTERO) || importoFinale.getTipo().contains(TipoImporto.SCONTATO)) {
                                                if (importoFinale.getTipo().contains(TipoImporto.INTERO) && importoFinale.getTipo().contains(TipoImporto.SCONTATO)) {
                                                    importo.setText(String.format("%.2f", importoFinale.getImportoTot()) + " €");
                                                    importo2.setText(String.format("%.2f", importoFinale.getImportoScontato()) + " €");
                                                } else if (importoFinale.getTipo().contains(TipoImporto.INTERO) && !importoFinale.getTipo().contains(TipoImporto.SCONTATO)) {

                                                    textImporto.setText(R.string.amount);
                                                    importo.setText(String.format("%.2f", importoFinale.getImportoTot()) + " €");

                                                    textImporto2.setVisibility(View.GONE);
                                                    importo2.setVisibility(View.GONE);

                                                } else if (importoFinale.getTipo().contains(TipoImporto.SCONTATO) && !importoFinale.getTipo().contains(TipoImporto.INTERO)) {
                                                    textImporto.setText(R.string.amount);
                                                    importo.setText(String.format("%.2f", importoFinale.getImportoScontato()) + " €");

                                                    textImporto2.setVisibility(View.GONE);
                                                    importo2.setVisibility(View.GONE);
                                                }
                                            }
                                        }else{
                                            textImporto.setVisibility(View.GONE);
                                            importo.setVisibility(View.GONE);
                                            textImporto2.setVisibility(View.GONE);
                                            importo2.setVisibility(View.GONE);
                                        }

                                        // Receipt info appears only when both the pagopa_enabled
                                        // and enable_pagamento flags are set.
                                        textViewInfoRicevuta.setVisibility(Municipality.loadFromSharedPreferences().isPagopa_enabled() && enable ? View.VISIBLE : View.GONE);
                                        // numero verbale
                                        numeroVerbale.setText(
                                                multa.getVerbale().getTipo() + "/"
                                                        + multa.getVerbale().getNumero().trim()
                                                        + (multa.getVerbale().getSerie().trim().isEmpty() ? "" : multa.getVerbale().getSerie().trim())
                                                        + (multa.getVerbale().getAnno() != 0 ? "/" + multa.getVerbale().getAnno() : ""));

                                        // dati violazione
                                        DatiViolazione datiViolazione = sanzioneConAllegati.getSanzione().getEstremiSanzione().getDatiViolazione();
                                        // The number label set above is tipo/numero followed by
                                        // the trimmed serie, then /anno only when anno is
                                        // non-zero. For example, tipo "A", numero " 123 ", serie
                                        // "" and anno 0 give "A/123".
                                        dataVerbale.setText(datiViolazione.getData().getDataFormatted());
                                        oraVerbale.setText(datiViolazione.getData().getTimeFormated());
                                        luogoVerbale.setText(datiViolazione.getLuogo().trim());

                                        // A missing StatoPunti, or zero points, leaves the label
                                        // and value with the layout's visibility.
                                        if (sanzioneConAllegati.getSanzione().getStatoPunti() != null && sanzioneConAllegati.getSanzione().getStatoPunti().getPunti() != 0) {
                                            puntiPatente.setText(Integer.toString(sanzioneConAllegati.getSanzione().getStatoPunti().getPunti()));
                                            labelPuntiPatente.setVisibility(View.VISIBLE);
                                            puntiPatente.setVisibility(View.VISIBLE);
                                        }

                                        // informazioni sul veicolo
                                        targa.setText(sanzioneConAllegati.getSanzione().getVeicolo().getTarga().trim());
                                        tipo.setText(sanzioneConAllegati.getSanzione().getVeicolo().getTipo().trim());
                                        // A null or empty marca hides only brandLabel; the marca
                                        // TextView keeps its layout text.
                                        if(sanzioneConAllegati.getSanzione().getVeicolo().getMarca() != null && !sanzioneConAllegati.getSanzione().getVeicolo().getMarca().equals("")) {
                                            marca.setText(sanzioneConAllegati.getSanzione().getVeicolo().getMarca().trim());
                                        }else {
                                            brandLabel.setVisibility(View.GONE);
                                        }

                                        // stampaVerbale
                                        articoloViolato.setText(Html.fromHtml(sanzioneConAllegati.getSanzione().getStampaVerbale().stampaVerbale()));

                                        // Both lists arrive as HTML and are rendered with
                                        // Html.fromHtml.
                                        if (sanzioneConAllegati.getSanzione().getDocumentiDaPresentare() != null) {
                                            documentiDaPresentareCard.setVisibility(View.VISIBLE);
                                            documentiDaPresentare.setText(Html.fromHtml(sanzioneConAllegati.getSanzione().getDocumentiDaPresentare().getLista()));
                                        }

                                        if (sanzioneConAllegati.getSanzione().getSanzioniAccessorie() != null) {
                                            sanzioniAccessorieCard.setVisibility(View.VISIBLE);
                                            sanzioniAccessorie.setText(Html.fromHtml(sanzioneConAllegati.getSanzione().getSanzioniAccessorie().getLista()));
                                        }

                                        //immagine
                                        if (sanzioneConAllegati.getAllegati() != null && !sanzioneConAllegati.getAllegati().isEmpty() && sanzioneConAllegati.getAllegati().get(0) != null) {
                                            // Only logs; the first attachment is not displayed
                                            // here.
                                            Log.debug(TAG, "TAG");
                                        }

                                        // A missing status is stored as "canceled" in the kept
                                        // object, which is also what gets serialized for the
                                        // payment screen.
                                        if (sanzioneConAllegati.getStatus() == null) {
                                            sanzioneConAllegati.setStatus("canceled");
                                        }

                                        // For a payable penalty, COMPLETED, WAITING_CONFIRM and
                                        // PENDING disable payment and show a fixed message on the
                                        // non-payable card. ZOMBIE enables payment but appends a
                                        // warning about unconfirmed earlier attempts. Any other
                                        // state enables payment and shows the status description.
                                        // A non-payable penalty swaps the cards and leaves the
                                        // button disabled from earlier.
                                        if (sanzioneConAllegati.getSanzione().getStatoPagamento().isPagabile()) {
                                            switch (sanzioneConAllegati.getPaymentState()) {
                                                case COMPLETED:
                                                    pagaSanzione.setEnabled(false);
                                                    cardPagabile.setVisibility(View.GONE);
                                                    cardNonPagabile.setVisibility(View.VISIBLE);
                                                    testoNonPagabile.setText("Pagamento contabilizzato");
                                                    break;
                                                case WAITING_CONFIRM:
                                                    pagaSanzione.setEnabled(false);
                                                    cardPagabile.setVisibility(View.GONE);
                                                    cardNonPagabile.setVisibility(View.VISIBLE);
                                                    testoNonPagabile.setText("Pagamento in attesa di conferma");
                                                    break;
                                                case PENDING:
                                                    pagaSanzione.setEnabled(false);
                                                    cardPagabile.setVisibility(View.GONE);
                                                    cardNonPagabile.setVisibility(View.VISIBLE);
                                                    testoNonPagabile.setText("Pagamento in corso");
                                                    break;
                                                case ZOMBIE:
                                                    pagaSanzione.setEnabled(true);
                                                    cardPagabile.setVisibility(View.VISIBLE);
                                                    cardNonPagabile.setVisibility(View.GONE);
                                                    statoPagamento.setText(sanzioneConAllegati.getSanzione().getStato().getDescrizione() + ".\n\nAlcuni pagamenti sono ancora in attesa di conferma dal sistema di pagamento. Procedere ad un nuovo pagamento solo dopo una verifica che i precedenti tentativi di pagamento siano stati effettivamente annullati");
                                                    break;
                                                default:
                                                    pagaSanzione.setEnabled(true);
                                                    cardPagabile.setVisibility(View.VISIBLE);
                                                    cardNonPagabile.setVisibility(View.GONE);
                                                    testoNonPagabile.setText(sanzioneConAllegati.getSanzione().getStato().getDescrizione());
                                                    statoPagamento.setText(sanzioneConAllegati.getSanzione().getStato().getDescrizione());
                                                    break;
                                            }
                                        } else {
                                            cardPagabile.setVisibility(View.GONE);
                                            cardNonPagabile.setVisibility(View.VISIBLE);
                                            testoNonPagabile.setText(sanzioneConAllegati.getSanzione().getStato().getDescrizione());
                                            statoPagamento.setText(sanzioneConAllegati.getSanzione().getStato().getDescrizione());
                                        }

                                        // The inline placeholder is swapped for the content only
                                        // on a successful parse; the failure paths leave the
                                        // placeholder in place.
                                        dettagliSanzioneProgress.setVisibility(View.GONE);
                                        scrollContent.setVisibility(View.VISIBLE);

                                        hideProgress();

                                    } else {
                                        Log.error(TAG, "Error on getting penalty from server, empty object");

                                        hideProgress();
                                    }
                                } catch (Exception e) {
                                    Log.error(TAG, "Error on getting penalty from server, incomplete object", e);

                                    hideProgress();
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // In Volley, networkResponse is null when no HTTP reply arrived, for
                            // example on a timeout. That throws here and falls back to logging the
                            // error message without a toast.
                            try {
                                Log.error(TAG, new String(error.networkResponse.data));
                                ToastBuilder.showToastErrorMessage(getActivity(), new String(error.networkResponse.data));

                            } catch (Exception e) {
                                Log.error(TAG, error.getMessage(), e);
                            }

                            hideProgress();
                        }
                    }
            );
            // Queuing the request starts it; the listeners above run when it completes unless
            // onStop cancels it first.
            Oracle.getOracle().addToRequestQueue(dettaglioSanzioneRequest);
        }

        // Attached even when there are no arguments. The button's enabled state, set from the
        // response, decides whether it can fire.
        pagaSanzione.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaypalWebLauncherFragment paypalWebLauncherFragment = new PaypalWebLauncherFragment();
                Bundle bundle = new Bundle();
                // The payment screen receives the parsed penalty as JSON under the "sanzione" key.
                bundle.putString("sanzione", gson.toJson(sanzioneConAllegati));
                paypalWebLauncherFragment.setArguments(bundle);
                // The payment screen replaces this one in frame_container_view and is added to the
                // back stack, so Back returns here and onStart re-fetches the penalty.
                getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.frame_container_view, paypalWebLauncherFragment, "paypal_fragment").commit();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dettaglioSanzioneRequest != null) {
            dettaglioSanzioneRequest.cancel();
            hideProgress();
        }
    }

    /**
     * Adds a centred indeterminate spinner of 200 by 200 pixels, not dp, over the main layout and
     * disables the scroll content.
     */
    private void showProgress() {

        progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(200, 200);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        main.addView(progressBar, params);

        scrollContent.setEnabled(false);
    }

    /**
     * Removing a view that is no longer a child does nothing, so a second call after the bar is
     * gone has no effect.
     */
    private void hideProgress() {
        main.removeView(progressBar);
        scrollContent.setEnabled(true);
    }

    private void hideBar() {
    }

    /**
     * Records a download usage metric, then lists the attachment names. Tapping an entry passes
     * that attachment's position to DownloadFileConcilia. Any exception from show, for example
     * when the activity is gone, is silently dropped.
     */
    private void startFileDialog() {

        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.multe, AWSClientMetrics.MetricheActions.download);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.attachments)).setItems(sanzioneConAllegati.getNomiAllegati(),
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        new DownloadFileConcilia(getActivity()).execute(sanzioneConAllegati.getAllegatoByPosition(which));
                    }
                });
        try {
            builder.show();
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startFileDialog();
        }
    }
}
