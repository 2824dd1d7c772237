/*
 * Lets the user enter a report number, day, month, year and vehicle plate, checks that none is
 * empty, then posts an anonymous penalty search to a remote service. The request is built on a
 * worker thread: the search object is turned into JSON, hashed, signed with an HMAC keyed by the
 * app certificate fingerprint, encrypted with a fresh random IV, and queued with Volley. A
 * successful reply is decrypted, parsed and handed as JSON to PrivacyMulteFragment, which replaces
 * this fragment on the back stack; a failed one shows a toast and restores the form. Views found
 * in onCreateView are wired up in onStart, so the inflate step must come first. Usage metrics are
 * posted on start, on pause and when a search begins.
 */
package com.zalrator.penalties;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalrator.app.Oracle;
import com.zalrator.data.concilia.RicercaAnonima;
import com.zalrator.data.concilia.common.Data;
import com.zalrator.data.concilia.multa.EstremiMulta;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumServicesAPI;
import com.zalrator.network.requests.AuthCustomPostRequest;
import com.zalrator.network.security.AndroidInfoSignature;
import com.zalrator.network.security.AuthUtils;
import com.zalrator.utils.KeyboardManager;
import com.zalrator.utils.date.DateParser;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.toast.ToastBuilder;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class RicercaSanzioneFragment extends Fragment {
    private static String TAG = "RicercaSanzioneFragment";
    /**
     * Input fields, looked up in onCreateView and read by the watchers and by performSearch.
     */
    private TextInputEditText numeroVerbale, giornoVerbale, meseVerbale, annoVerbale, targaVeicolo;
    /**
     * The viewField views are the coloured underlines of each input; the button, progress
     * indicator and scroll content are shown or hidden as a search starts and ends.
     */
    private View viewFieldNumber, viewFieldDay, viewFieldMonth, viewFieldYear, viewFieldPlate, buttonRicerca, ricercaProgress, scrollContent;
    /**
     * Assigned on the worker thread each time a search is built; nothing else in this fragment
     * reads it.
     */
    private AuthCustomPostRequest sanzioneRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Light);
        inflater.cloneInContext(contextThemeWrapper);

        View v = inflater.inflate(R.layout.fragment_ricerca_sanzione, container, false);

        /*
         * Find the different view
         */
        viewFieldNumber = v.findViewById(R.id.view_verbal_number);
        viewFieldDay = v.findViewById(R.id.view_verbal_day);
        viewFieldMonth = v.findViewById(R.id.view_verbal_month);
        viewFieldYear = v.findViewById(R.id.view_verbal_year);
        viewFieldPlate = v.findViewById(R.id.view_verbal_plate);

        numeroVerbale = v.findViewById(R.id.numero_verbale);
        giornoVerbale = v.findViewById(R.id.dd_verbale);
        meseVerbale = v.findViewById(R.id.mm_verbale);
        annoVerbale = v.findViewById(R.id.yyyy_verbale);
        targaVeicolo = v.findViewById(R.id.targa_veicolo);

        buttonRicerca = v.findViewById(R.id.ricerca_sanzione);
        ricercaProgress = v.findViewById(R.id.ricerca_sanzione_progress);
        scrollContent = v.findViewById(R.id.scroll_content);
        // Makes the activity's top bar visible for this screen.
        FragmentHelper.setVisibileTopBar(v, getActivity(), true);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the exit event posted in onPause.
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.multe, AWSClientMetrics.MetricheActions.enter);

        // For one edit Android calls onTextChanged and then afterTextChanged, so the underline
        // turns blue and ends grey after each change.
        numeroVerbale.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                viewFieldNumber.setBackgroundResource(R.color.blue_line);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                viewFieldNumber.setBackgroundResource(R.color.grey_overlay);
            }
        });

        /*
         * Textfield's listener for the verbal date
         */
        giornoVerbale.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Moves focus to the month field once exactly two characters are typed, for
                // example "0" then "7" gives "07". Below two characters the underline stays blue
                // from onTextChanged.
                if (giornoVerbale.getText().length() == 2) {
                    meseVerbale.requestFocus();
                    viewFieldDay.setBackgroundResource(R.color.grey_overlay);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                viewFieldDay.setBackgroundResource(R.color.blue_line);
            }
        });
        meseVerbale.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Same rule as the day field: two characters move focus to the year.
                if (meseVerbale.getText().length() == 2) {
                    annoVerbale.requestFocus();
                    viewFieldMonth.setBackgroundResource(R.color.grey_overlay);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                viewFieldMonth.setBackgroundResource(R.color.blue_line);
            }
        });
        annoVerbale.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // The year needs four characters before focus moves on to the plate.
                if (annoVerbale.getText().length() == 4) {
                    targaVeicolo.requestFocus();
                    viewFieldYear.setBackgroundResource(R.color.grey_overlay);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                viewFieldYear.setBackgroundResource(R.color.blue_line);
            }
        });

        // afterTextChanged is empty here, so the plate underline turns blue on the first edit and
        // stays blue.
        targaVeicolo.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                viewFieldPlate.setBackgroundResource(R.color.blue_line);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /*
        * Add action to the button on keyboard
        */
        targaVeicolo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; other actions return false so
                // the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    // The keyboard is hidden after performSearch has run its checks and possibly
                    // started the request.
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        /*
        * Set all input uppercase for the plate number
        */
        targaVeicolo.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        /*
        * Listener for the button "search"
        */
        buttonRicerca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Hide keyboard
                KeyboardManager.hideKeyboard(getActivity());

                performSearch();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sent on every pause, matching the enter event from onStart.
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.multe, AWSClientMetrics.MetricheActions.exit);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title is set only when the host activity has a support action bar.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null)
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.find_penality));

        // Colours the toolbar and gives layout_container new match-parent params placed below the
        // toolbar, replacing the ones it had.
        if (getActivity() != null && getActivity().findViewById(R.id.toolbar_actionbar) != null) {
            getActivity().findViewById(R.id.toolbar_actionbar).setBackgroundColor(getResources().getColor(R.color.navigation_bar));
            RelativeLayout.LayoutParams paramsRelativeLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            paramsRelativeLayout.addRule(RelativeLayout.BELOW, R.id.toolbar_actionbar);
            getActivity().findViewById(R.id.layout_container).setLayoutParams(paramsRelativeLayout);
        }
    }

    /**
     * Fields are checked in screen order and the first empty one gets an error before the method
     * returns, so only one error shows per attempt. Only emptiness is checked; the date fields are
     * parsed as integers later, on the worker thread.
     */
    private void performSearch() {
        if (numeroVerbale.getText().toString().isEmpty()) {
            numeroVerbale.setError("Numero verbale non inserito");
            return;
        }

        if (giornoVerbale.getText().toString().isEmpty()) {
            giornoVerbale.setError("Giorno del verbale non inserito");
            return;
        }

        if (meseVerbale.getText().toString().isEmpty()) {
            meseVerbale.setError("Mese del verbale non inserito");
            return;
        }

        if (annoVerbale.getText().toString().isEmpty()) {
            annoVerbale.setError("Anno del verbale non inserito");
            return;
        }

        if (targaVeicolo.getText().toString().isEmpty()) {
            targaVeicolo.setError("Targa veicolo non inserita");
            return;
        }

        //Metriche
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.multe, AWSClientMetrics.MetricheActions.openContent);

        // Building, hashing, signing and encrypting run off the main thread; the button and
        // progress toggles after start() run at once on the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Build the object to be sent to Municipium for searching a penalty
                RicercaAnonima ricercaAnonima = new RicercaAnonima();
                ricercaAnonima.setNumero(numeroVerbale.getText().toString());
                ricercaAnonima.setMunicipalityId(Municipality.loadFromSharedPreferences().getMunicipalityId());
                // Data takes day, month and year in that order.
                ricercaAnonima.setDataVerbale(new Data(Integer.parseInt(giornoVerbale.getText().toString()), Integer.parseInt(meseVerbale.getText().toString()), Integer.parseInt(annoVerbale.getText().toString())));
                ricercaAnonima.setTarga(targaVeicolo.getText().toString().toUpperCase());

                Gson gSon = new GsonBuilder().create();
                String jsonRicercaAnonima = gSon.toJson(ricercaAnonima);

                // The MD5 of the plain JSON goes both into the signed message and into the
                // Content-MD5 header.
                String md5Request = AuthUtils.calculateMD5(jsonRicercaAnonima);

                byte[] initVector = AuthUtils.nextRandomIV();
                String initVectorString = Base64.encodeToString(initVector, Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);

                // One timestamp feeds both the signed value and the Date header, so they match.
                // The signed value is in whole seconds, for example 12_345_678 ms becomes 12_345.
                DateTime requestDateTime = new DateTime(DateTimeZone.UTC);
                String authMessage = "";
                // If the URL cannot be parsed, the stack trace is printed, authMessage keeps its
                // initial value and the request still goes ahead.
                try {
                    authMessage = AuthUtils.normalizePOSTRequest("POST", new URI(MunicipiumServicesAPI.getRicercaAnonimaURL()), requestDateTime.getMillis() / 1000, md5Request, "text/plain; charset=utf-8", initVectorString);
                    Log.debug(TAG, authMessage);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }

                // The HMAC key is the SHA-1 fingerprint of the app's signing certificate; the same
                // key encrypts the body and decrypts the reply.
                String authMessageHash = AuthUtils.calculateHMAC(authMessage, AndroidInfoSignature.getCertificateSHA1Fingerprint(getActivity()));

                Map<String, String> headers = new HashMap<String, String>();
                // Authorization is the scheme word, then the API key, a colon and the HMAC of the
                // normalized request.
                headers.put("Authorization", "Municipium " + AndroidInfoSignature.getApiKey(getActivity()) + ":" + authMessageHash);
                headers.put("Date", DateParser.formatForNotifications(requestDateTime));
                headers.put("Content-MD5", md5Request);
                headers.put("Param", initVectorString);

                // The one-element array lets the response listener reach the request it belongs
                // to, so it can read that request's response headers.
                final AuthCustomPostRequest[] thisRequest = new AuthCustomPostRequest[1];
                sanzioneRequest = thisRequest[0] = new AuthCustomPostRequest(Request.Method.POST, MunicipiumServicesAPI.getRicercaAnonimaURL(), AuthUtils.encrypt(jsonRicercaAnonima, initVector, AndroidInfoSignature.getCertificateSHA1Fingerprint(getActivity())), headers,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // Replies that arrive after the fragment is detached are dropped,
                                // since the code below needs the activity and fragment manager.
                                if (!isAdded()) return;

                                // The server sends its own IV in the Param response header. It is
                                // decoded with the same flags used to encode ours, then the body
                                // is decrypted with the certificate fingerprint.
                                String jsonServerResponse = AuthUtils.decrypt(response, Base64.decode(thisRequest[0].getResponseHeaders().get("Param"), Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING), AndroidInfoSignature.getCertificateSHA1Fingerprint(getActivity()));

                                Gson gSon = new GsonBuilder().create();
                                EstremiMulta estremiMultaResponse = gSon.fromJson(jsonServerResponse, EstremiMulta.class);
                                Log.debug(TAG, jsonServerResponse);

                                PrivacyMulteFragment privacyFragment = new PrivacyMulteFragment();
                                //Bundle args for send object to the privacyFragment
                                Bundle args = new Bundle();
                                // The parsed object is turned back into JSON so it can travel in
                                // the Bundle under the key "multa".
                                args.putString("multa", gSon.toJson(estremiMultaResponse));
                                privacyFragment.setArguments(args);

                                // addToBackStack lets the back button return to this search form.
                                getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.frame_container_view, privacyFragment, "privacy_multe_fragment").commit();
                                buttonRicerca.setVisibility(View.GONE);
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley delivers this callback on the main thread by default, so the
                        // views can be updated here.
                        Log.error(TAG, error.getMessage(), error);

                        // Any response body is logged and shown raw as a toast, as
                        // platform-default-charset text.
                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            Log.error(TAG, new String(error.networkResponse.data));
                            ToastBuilder.showToastErrorMessage(getActivity(), new String(error.networkResponse.data));
                        }

                        // Timeouts get their own toast message.
                        if (error instanceof TimeoutError)
                            ToastBuilder.showToastErrorMessage(getActivity(), "Timeout della richiesta");

                        // Hides the progress indicator and brings the form and search button back
                        // so the user can retry.
                        ricercaProgress.setVisibility(View.GONE);
                        scrollContent.setVisibility(View.VISIBLE);
                        buttonRicerca.setVisibility(View.VISIBLE);
                    }
                });
                // Queued on the app-wide request queue; the listeners above run when it finishes.
                Oracle.getOracle().addToRequestQueue(thisRequest[0]);
            }
        }).start();
        // Runs right after the thread starts, so the button is hidden and progress shown while the
        // request is built and sent.
        buttonRicerca.setVisibility(View.GONE);
        ricercaProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Empty body, so nothing is written to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
