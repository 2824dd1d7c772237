/*
 * Builds the login-choice screen for a service and routes the user into SPID, CIE, a test login or
 * other sign-in screens. It reads the service name, sub-service and notification flag from the
 * arguments, then sends two GET requests for the municipality stored in shared preferences. The
 * first fills a hidden list of identity providers that a tap on the SPID row reveals. The second
 * stores a configuration object in Oracle and shows the CIE and SPID rows according to it, with
 * CIE shown only when the device reports an NFC adapter. Each choice pushes a new fragment onto
 * the back stack in frame_container_view, and the test login registers the device with a typed tax
 * code before moving on.
 */
package com.zalrator.fascicolo.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.nfc.NfcManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalrator.AppInfo;
import com.zalrator.app.Oracle;
import com.zalrator.auth.fragments.AuthenticationFragment;
import com.zalrator.data.device.Idp;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.user.User;
import com.zalrator.fascicolo.adapter.SpidProviderAdapter;
import com.zalrator.fascicolo.model.CfsItem;
import com.zalrator.fascicolo.model.CieObject;
import com.zalrator.fascicolo.model.Configurations;
import com.zalrator.fascicolo.model.PlayerIdService;
import com.zalrator.fascicolo.model.SUser;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.apis.MunicipiumMmcApi;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.KeyboardManager;
import com.zalrator.utils.date.DateInfoProvider;
import com.zalrator.utils.enums.SERVICE_AUTH;
import com.zalrator.utils.enums.SUBSERVICE_TYPE;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.mmc.MmcManager;
import com.zalrator.utils.toast.ToastBuilder;

import java.lang.reflect.Type;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment to let user use native things :)
 */

public class ServiceNativeFragment extends Fragment {


    /**
     * Vars
     */
    private RelativeLayout spid, cie, btnEcoattivi;
    private TextView noSpidBtn;
    private RecyclerView recycler;
    private Button buttonFakeLogin, buttonInfo;
    /**
     * Set from the arguments and later passed to SERVICE_AUTH.valueOf and SUBSERVICE_TYPE.valueOf,
     * so they must match a constant name exactly; when no arguments were given they stay null.
     */
    private String serviceName;
    private String sub_service;
    private LinearLayout layBtnWhite;
    /**
     * Chooses what a successful login does next: true resumes the notification flow through
     * MmcManager, false opens the dossier screen; false when no arguments were given.
     */
    private boolean fromNotification;

    /**
     * Topbar
     */
    private Toolbar mToolbar;


    /**
     * Binds the views, starts both network requests and wires every click handler before returning
     * the view, so the request callbacks always run after onCreateView has returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.service_native_activity, container, false);
        spid = (RelativeLayout) rootView.findViewById(R.id.enter_spid);
        cie = (RelativeLayout) rootView.findViewById(R.id.enter_cie);
        btnEcoattivi = (RelativeLayout) rootView.findViewById(R.id.btn_ecoattivi);
        recycler = (RecyclerView) rootView.findViewById(R.id.recycler_spid);
        noSpidBtn = (TextView) rootView.findViewById(R.id.not_have_spid_btn);
        buttonFakeLogin = (Button) rootView.findViewById(R.id.login_fake_btn);
        layBtnWhite = rootView.findViewById(R.id.lay_btn_white);
        buttonInfo = (Button) rootView.findViewById(R.id.button3);

        //get values from arguments
        if (getArguments() != null) {
            fromNotification = getArguments().getBoolean("fromNotification");
            serviceName = getArguments().getString("serviceName");
            sub_service = getArguments().getString("sub_service");
        }


        /* INITIAL CONFIGURATION */
        /* get list of available spid providers */
        CustomStringRequest requestProvider = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getIdps(Municipality.loadFromSharedPreferences().getSubdomain()), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // get the exactly List<Idp> from response (Gson)
                Gson gson = new GsonBuilder().create();
                // The anonymous TypeToken subclass keeps the generic List<Idp> type at runtime;
                // passing a plain List class would lose the element type.
                Type type = new TypeToken<List<Idp>>() {
                }.getType();
                List<Idp> idps = gson.fromJson(response, type);


                // The adapter receives the provider list together with the notification flag and
                // both enum values, so each provider row can start its login for this specific
                // service.
                SpidProviderAdapter adapter = new SpidProviderAdapter(getActivity(), fromNotification, SERVICE_AUTH.valueOf(serviceName), SUBSERVICE_TYPE.valueOf(sub_service), idps, getActivity());

                recycler.setAdapter(adapter);
                recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                // Kept hidden after loading; only the SPID row's click handler makes the list
                // visible.
                recycler.setVisibility(View.GONE);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // NetworkManager turns the Volley error into a user-facing message, which is then
                // shown as an error toast.
                ToastBuilder.showToastErrorMessage(getActivity(), NetworkManager.manageRequestError(getActivity(), error, ServiceNativeFragment.class));
            }
        });
        // Oracle supplies the app-wide Volley queue, and the response and error listeners run on
        // the main thread.
        Oracle.getOracle().addToRequestQueue(requestProvider);

        //set debug button visibily
        if (AppInfo.get().getTipo() == AppInfo.Type.DEMO) {
            buttonFakeLogin.setVisibility(View.GONE);
        } else {
            buttonFakeLogin.setVisibility(View.GONE);
        }


        //load the town's file configuration, then show only the configured authentication methods (CIE needs NFC)
        Oracle.getOracle().addToRequestQueue(new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getDigitalConfiguration(Municipality.loadFromSharedPreferences().getSubdomain()), response -> {
        // The parsed configuration is stored in Oracle under "dossierConfiguration" and read back
        // at once as the typed object that drives the row visibility below.
        Oracle.putObject("dossierConfiguration", new Gson().fromJson(response, Configurations.class));
        final Configurations dossierConfig = (Configurations) Oracle.getObject("dossierConfiguration", Configurations.class);
        // The response can arrive after the fragment has left its context; in that case the rows
        // are left untouched.
        if (dossierConfig != null && getContext() != null) {
            if (dossierConfig.getAutenticazione_cie()) {
                NfcManager manager = (NfcManager) getContext().getSystemService(Context.NFC_SERVICE);
                // If CIE is enabled but the device has no NFC adapter, the CIE row keeps the
                // visibility it has in the layout.
                if (manager.getDefaultAdapter() != null) {
                    cie.setVisibility(View.VISIBLE);
                }
            } else {
                cie.setVisibility(View.GONE);
            }
            if (dossierConfig.getAutenticazione_spid()) {
                spid.setVisibility(View.VISIBLE);
            } else {
                spid.setVisibility(View.GONE);
            }
        }
        }, error -> { }));

        /* SPID LOGIN */
        spid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycler.setVisibility(View.VISIBLE);
            }
        });

        /* CIE LOGIN */
        cie.setOnClickListener(v -> {
            // Faccio partire la WEB
            CieObject cieObj = new CieObject("CieId", getActivity());
            FragmentChromeWeb fragmentChrome = new FragmentChromeWeb();
            Bundle bundle = new Bundle();
            bundle.putString("link", MunicipiumMmcApi.getRedirectUrlCie(cieObj));
            bundle.putString("urlKo", cieObj.getBackUrlKo());
            bundle.putString("nome", cieObj.getName());
            bundle.putString("authSystem", cieObj.getAuthSystem());
            bundle.putString("municipality_id", cieObj.getMunicipalityId());
            bundle.putBoolean("fromNotification", fromNotification);
            fragmentChrome.setArguments(bundle);
            // Pushing onto the back stack lets the back button return to this choice screen.
            FragmentHelper.setFragmentToBackStack(fragmentChrome, getActivity(), R.id.frame_container_view, ServiceWebFragment.class.getName());
        });

        /* DEMO LOGIN */
        buttonFakeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWithTestSpid();
            }
        });

        // Opens the fixed SPID information page in WebSpidFragment; the info button below does the
        // same with another fixed address under the same back-stack tag.
        noSpidBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WebSpidFragment wf = new WebSpidFragment();
                Bundle bundle = new Bundle();
                bundle.putString("link", "https://www.spid.gov.it/cos-e-spid/come-attivare-spid/");
                wf.setArguments(bundle);
                FragmentHelper.setFragmentToBackStack(wf, getActivity(), R.id.frame_container_view, "service_spid_fragment");
            }
        });

        buttonInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WebSpidFragment wf = new WebSpidFragment();
                Bundle bundle = new Bundle();
                bundle.putString("link", "http://www.spid.gov.it/");
                wf.setArguments(bundle);
                FragmentHelper.setFragmentToBackStack(wf, getActivity(), R.id.frame_container_view, "service_spid_fragment");
            }
        });

        // Opens the separate AuthenticationFragment sign-in flow on top of this screen.
        btnEcoattivi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentHelper.setFragmentToBackStack(new AuthenticationFragment(), getActivity(), R.id.frame_container_view, "service_spid_fragment");

            }
        });

        FragmentHelper.setVisibileTopBar(rootView, getActivity(), true);


        return rootView;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button finishes the whole hosting activity rather than popping this
        // fragment.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Shows a dialog that asks for a tax code and registers this device for it with a PUT request;
     * on success it either resumes the notification flow or saves a local user and opens the
     * dossier screen. The dialog stays open until a request succeeds.
     */
    private void loginWithTestSpid() {
        // The parent is null because the view is handed to the dialog builder, not attached to a
        // layout.
        View dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.popup_login_cf, null);//your custom view.

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(dialogLayout)
                .setCancelable(true)
                .create();

        dialog.show();

        final EditText cfTxt = dialogLayout.findViewById(R.id.text_fake_cf);
        final Button loginButtonFake = dialogLayout.findViewById(R.id.login_fake_btn);
        loginButtonFake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Normalises the input, for example " abc 12 " becomes "ABC12", so the same code
                // is always stored in one form.
                String cfNow = cfTxt.getText().toString().toUpperCase().replace(" ", "");
                cfTxt.clearFocus();
                KeyboardManager.hideKeyboard(getActivity());

                // Empty input does nothing and leaves the dialog open.
                if (!cfNow.equals("")) {
                    // One random UUID serves as the token in the request body, the fragment
                    // arguments, the SUser and the stored User, so all of them refer to the same
                    // session.
                    final String token = UUID.randomUUID().toString();

                    final JSONObject jsonBody = new JSONObject();
                    try {
                        JSONObject idBody = new JSONObject();
                        // Both dates use the same timestamp pattern with milliseconds and numeric
                        // zone offset; the nested "id" object carries the tax code, the device
                        // UDID and the municipality SAP code.
                        jsonBody.put("playerId", PlayerIdService.getStringValue(getActivity(), "player_id"));
                        jsonBody.put("dataAttivazione", DateInfoProvider.getNewDateFormatted("yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
                        jsonBody.put("dataUltimoAccesso", DateInfoProvider.getNewDateFormatted("yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
                        jsonBody.put("stato", "1");
                        jsonBody.put("token", token);
                        jsonBody.put("nome", "utente_test");
                        jsonBody.put("cognome", "utente_test");
                        jsonBody.put("tipoSoggetto", "FI");
                        idBody.put("cf", cfNow);
                        idBody.put("udid", Oracle.getStringValue("deviceUDID"));
                        idBody.put("municipality", Municipality.loadFromSharedPreferences().getCodice_sap());
                        jsonBody.put("id", idBody);
                    } catch (JSONException e) {
                        // On a JSONException the request is still sent, carrying only the fields
                        // added before the failure.
                        e.printStackTrace();
                    }
                    // The request sends the JSON text as its body; the device counts as registered
                    // only once a success response arrives.
                    CustomStringRequest request = new CustomStringRequest(Request.Method.PUT, MunicipiumMmcApi.getAddDeviceUrl(), jsonBody.toString(), new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            // In the notification path no user is saved and no fragment is opened;
                            // MmcManager takes over from here.
                            if (fromNotification) {
                                MmcManager.getInstance().continueToNotification(getActivity());
                            } else {
                                //continue
                                FascicoloFragment testFragment = new FascicoloFragment();
                                Bundle b = new Bundle();
                                b.putString("token", token);
                                b.putString("cf", cfNow);
                                testFragment.setArguments(b);

                                //save the SUser
                                MmcManager.getInstance().setCurrentUser(SUser.from(token, cfNow));


                                //save the user to local app storage
                                User user = new User(cfNow, null, true, new CfsItem("Mario", "Rossi Custom", cfNow, token), SERVICE_AUTH.GENERAL, null, false,"");
                                // The user is saved as the current one and also appended to the
                                // stored user list.
                                User.Companion.saveToSharedPreferences(user);
                                User.Companion.addToUserList(user);
                                MmcManager.presentSetting(getActivity(), new CfsItem(MmcManager.getInstance().getCurrentUser().getToken()), null);

                                FragmentHelper.setFragmentToBackStack(testFragment, getActivity(), R.id.frame_container_view, FascicoloFragment.class.getName());

                            }

                            // The dialog is dismissed only after a success response; the error
                            // listener only logs, so the user can retry from the same dialog.
                            dialog.dismiss();
                        }

                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (error != null) {
                                Log.d("FAIL", "failed: " + error.getMessage());
                            } else {
                                Log.d("FAIL", "failed: null");
                            }

                        }
                    });
                    Oracle.getOracle().addToRequestQueue(request);

                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
