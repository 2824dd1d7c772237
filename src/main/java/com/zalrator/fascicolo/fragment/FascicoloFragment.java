/*
 * Builds the dossier menu for one user and shows it through FascicoloAdapter. It decodes the user
 * from the "user" argument, or builds one from "token" and "cf" when that is absent. Menu entries
 * depend on which digital dossier services the stored municipality declares, and Settings is
 * always added last. It also sends a GET request that logs the menu visit, and on the first visit
 * it presents settings. The adapter and the settings screen get this fragment as delegate, and
 * refreshCfs writes the agreement value back into the shared user item.
 */
package com.zalrator.fascicolo.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.zalrator.app.Oracle;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.fascicolo.RefreshCfsDelegate;
import com.zalrator.fascicolo.adapter.FascicoloAdapter;
import com.zalrator.fascicolo.model.CfsItem;
import com.zalrator.fascicolo.model.Fascicolo;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.KeyboardManager;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.mmc.MmcManager;

import java.util.ArrayList;
import java.util.List;

public class FascicoloFragment extends Fragment implements RefreshCfsDelegate {

    /**
     * These titles are both the labels shown in the menu and the values FascicoloAdapter receives
     * for each entry.
     */
    public static final String NOTIFICATION = "Messaggi personali";
    public static final String MERCATI = "Mercati";
    public static final String ACCOUNT_BALANCE = "Estratto conto";
    public static final String SETTINGS = "Impostazioni";
    private RecyclerView recycler;
    private FascicoloAdapter adapter;
    private CfsItem item;
    private List<Fascicolo> list;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_lista_fascicolo, container, false);
        recycler = view.findViewById(R.id.recycler_fascicoli);
        // Gson returns null for a null string, so a missing "user" argument leads to the token and
        // cf fallback below.
        item = new GsonBuilder().create().fromJson(getArguments().getString("user"), CfsItem.class);

        if (item == null) {
            item = new CfsItem(getArguments().getString("token"), getArguments().getString("cf"));
        }

        list = new ArrayList<>();

        Fascicolo document;
        // When the municipality has no dossier services block, only Settings is shown and the
        // absence is logged.
        if (Municipality.loadFromSharedPreferences().getDigital_dossier_services() != null) {
            if (Municipality.loadFromSharedPreferences().getDigital_dossier_services().getNotifiche() != null) {
                document = new Fascicolo(NOTIFICATION, "Scadenze, avvisi,\nnews e aggiornamenti.", 1);
                list.add(document);
            }

            if (Municipality.loadFromSharedPreferences().getDigital_dossier_services().getMercati() != null) {
                document = new Fascicolo(MERCATI, "", 1);
                list.add(document);
            }

            if (Municipality.loadFromSharedPreferences().getDigital_dossier_services().getEstratto_conto() != null) {
                document = new Fascicolo(ACCOUNT_BALANCE, "", 2);
                list.add(document);
            }
        } else {
            Log.d("DEBUG_MMC", "digital_dossier_service non arrivato nella chiamata alla municipality");
        }

        // Settings is added in every case, so the list always has at least one entry and it is the
        // last one.
        document = new Fascicolo(SETTINGS, "", 3);
        list.add(document);

        adapter = new FascicoloAdapter(list, getActivity(), item, this);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        FragmentHelper.setVisibileTopBar(view, getActivity(), false);

        // The request only records the visit: the response and any error are just printed, and
        // nothing on screen depends on them.
        CustomStringRequest stringRequest = new CustomStringRequest (Request.Method.GET, MunicipiumAPI.logFascicoloMenu(Municipality.loadFromSharedPreferences().getSubdomain(), Oracle.getSessionUUID(), Oracle.getStringValue("deviceUDID")), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println(error);
            }
        });

        Oracle.getOracle().addToRequestQueue(stringRequest);

        KeyboardManager.hideKeyboard(getActivity());

        // While the stored flag is false, it is set to true before settings opens, so the settings
        // screen is shown automatically only on the first visit.
        if(!Oracle.getFirstTimeInFascicoloValue()) {
            Oracle.setFirstTimeInFascicolo(true);
            MmcManager.presentSetting(requireActivity(), item, this);
        }

        return view;
    }

    /**
     * Stores the value as the user's agreement on the same item the adapter holds; nothing is
     * refetched or redrawn.
     */
    @Override
    public void refreshCfs(int value) {
        item.setAgreement(value);
    }
}
