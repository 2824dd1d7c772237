/*
 * Holds app-wide state for the user's data and opt-in flow and drives three flows against the Mmc
 * web API. A lazily created singleton keeps the pending notification, the current user, whether a
 * logged user was found and a notification filter. The static methods reach it through
 * getInstance. presentSetting shows a three-choice dialog and sends the chosen agreement level.
 * getCfs fetches the CfsItem list for the saved municipality and this device and opens the
 * matching fragment. continueToNotification stacks the drawer, dashboard and notification list for
 * a notification stored earlier with setNotification.
 */
package com.zalrator.utils.mmc;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalrator.app.Oracle;
import com.zalrator.dashboard.DashboardFragment;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.drawer.DrawerMenuFragment;
import com.zalrator.fascicolo.RefreshCfsDelegate;
import com.zalrator.fascicolo.fragment.CfsListFragment;
import com.zalrator.notification.fragment.NotificationListFragment;
import com.zalrator.fascicolo.fragment.ServiceNativeFragment;
import com.zalrator.fascicolo.model.CfsItem;
import com.zalrator.fascicolo.model.PlayerIdService;
import com.zalrator.fascicolo.model.SUser;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumMmcApi;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.notification.dao.MmcNotification;
import com.zalrator.utils.FragmentStartCallback;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.logger.Log;

import java.util.List;

/**
* Gestisce il flusso di operazioni relative ai dati
* delle utenze e agli opt-in
* */
public class MmcManager {

    /**
     * Created on the first getInstance call and then kept in this static field.
     */
    private static MmcManager instance;
    /**
     * Set by setNotification and read by continueToNotification, which stops early if any of its
     * required fields is null.
     */
    private MmcNotification notification;
    private SUser currentUser;
    /**
     * Set to true when getCfs finds at least one CfsItem or an agreement update succeeds, and to
     * false when getCfs finds none.
     */
    private boolean hadUserLogged;
    private int filterNotification = 0;
    /**
     * Agreement level picked in the settings dialog: 0 for radio_noone, 1 for radio_this_ente, 2
     * for radio_all_ente. Being static, it is shared by every dialog and keeps the last choice
     * from one dialog to the next.
     */
    private static int indexSetting = 2;

    public static boolean MMC_TO_SHOW = true;
    /**
     * Set to true by continueToNotification just before the notification list is opened; no code
     * here sets it back.
     */
    public boolean waitMmc = false;

    private MmcManager() {}

    public static MmcManager getInstance(){
        if(instance == null)
            instance = new MmcManager();
        return instance;
    }

    public MmcNotification getNotification() {
        return notification;
    }
    public void setNotification(MmcNotification notification) {
        this.notification = notification;
    }

    public SUser getCurrentUser() {
        return this.currentUser;
    }
    public void setCurrentUser(SUser currentUser) {
        this.currentUser = currentUser;
    }

    public boolean isHadUserLogged() {
        return hadUserLogged;
    }
    public void setHadUserLogged(boolean hadUserLogged) {
        this.hadUserLogged = hadUserLogged;
    }

    public int getFilterNotification() {
        return filterNotification;
    }
    public void setFilterNotification(int filterNotification) {
        this.filterNotification = filterNotification;
    }

    /**
     * Presenta il popup dei settings.
     */
    public static void presentSetting(final Activity act, final CfsItem user, final RefreshCfsDelegate delegate){
        LayoutInflater inflater = LayoutInflater.from(act);
        View view = inflater.inflate(R.layout.setting_service_layout, null);

        final AlertDialog dialog = new AlertDialog.Builder(act)
                .setView(view).setCancelable(true).create();
        dialog.show();
        
        Button buttonSave = (Button) view.findViewById(R.id.btn_save_setting);
        final RadioButton radioNoOne = (RadioButton) view.findViewById(R.id.radio_noone);
        final RadioButton radioEnteCorrente = (RadioButton) view.findViewById(R.id.radio_this_ente);
        final RadioButton radioAllEnti = (RadioButton) view.findViewById(R.id.radio_all_ente);

        // The three radios are made exclusive by hand. When one becomes checked, the others are
        // unchecked and the matching level is stored. Unchecking calls the listener with b false,
        // which is ignored, so the listener never loops.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    int id = compoundButton.getId();
                    if (id == R.id.radio_all_ente) {
                        radioEnteCorrente.setChecked(false);
                        radioNoOne.setChecked(false);
                        radioAllEnti.setChecked(true);
                        indexSetting = 2;
                    } else if (id == R.id.radio_this_ente) {
                        radioAllEnti.setChecked(false);
                        radioNoOne.setChecked(false);
                        radioEnteCorrente.setChecked(true);
                        indexSetting = 1;
                    } else if (id == R.id.radio_noone) {
                        radioEnteCorrente.setChecked(false);
                        radioAllEnti.setChecked(false);
                        radioNoOne.setChecked(true);
                        indexSetting = 0;
                    }
                }
            };
        };

        radioAllEnti.setOnCheckedChangeListener(listener);
        radioEnteCorrente.setOnCheckedChangeListener(listener);
        radioNoOne.setOnCheckedChangeListener(listener);

        // The stored choice is checked once the listeners are attached, so indexSetting holds the
        // choice that the dialog shows.
        int agreement = user.getAgreement();
        // An agreement outside 0 to 2 checks no radio, so indexSetting keeps whatever value the
        // previous dialog left.
        switch (agreement){
            case 0:
                radioNoOne.setChecked(true);
                break;
            case 1:
                radioEnteCorrente.setChecked(true);
                break;
            case 2:
                radioAllEnti.setChecked(true);
                break;
        }

        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save sends the current indexSetting with the user's token as a GET to the
                // update-agreement URL, read at click time so the last radio choice is used.
                CustomStringRequest request = new CustomStringRequest(Request.Method.GET, MunicipiumMmcApi.getUpdateAgreementUrl(user.getToken(), indexSetting),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // On success the delegate, if any, refreshes with the saved level,
                                // the singleton records a logged user, and the dialog closes.
                                if (delegate != null) delegate.refreshCfs(indexSetting);
                                getInstance().setHadUserLogged(true);
                                dialog.dismiss();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the dialog closes with only a debug log, and the delegate is
                        // not called.
                        dialog.dismiss();
                        Log.debug("DEBUG_NATIVE", "error: " + error.getMessage());
                    }
                });
                Oracle.getOracle().addToRequestQueue(request);
            }
        });
    }

    /**
     * Servizio che seleziona e recupera le CfsItems
     */
    public static void getCfs(final Activity act, final FragmentStartCallback callback){
        String udid;
        // The UDID stored under deviceUDID is preferred; otherwise PlayerIdService supplies one
        // for the key udid.
        if(Oracle.getStringValue("deviceUDID")!=null)udid = Oracle.getStringValue("deviceUDID");
        else udid = PlayerIdService.getUdid(act, "udid");

        // The list is requested for the SAP code of the municipality saved in shared preferences
        // and for the UDID chosen above.
        CustomStringRequest request = new CustomStringRequest(Request.Method.GET, MunicipiumMmcApi.getCfsListUrl(Municipality.loadFromSharedPreferences().getCodice_sap(), udid),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The outer try catches failures while starting a fragment or calling the
                        // callback, so they are only logged and nothing is opened.
                        try{
                            Gson gson = new GsonBuilder().create();
                            List<CfsItem> cfsItems = null;
                            try {
                                cfsItems = gson.fromJson(response, new TypeToken<List<CfsItem>>(){}.getType());
                            } catch (Exception e) {
                                Log.debug("DEBUG_NATIVE", "error: " + e.getMessage());
                            }

                            // A non-empty list opens CfsListFragment with the raw JSON as
                            // "cfsList"; an empty list opens ServiceNativeFragment. If parsing
                            // fails or yields null, it is logged and treated as an empty list.
                            if (cfsItems != null && cfsItems.size() > 0) {
                                getInstance().setHadUserLogged(true);

                                CfsListFragment fragment = new CfsListFragment();
                                Bundle args = new Bundle();
                                args.putString("cfsList", response);
                                fragment.setArguments(args);
                                callback.start(fragment, response);

                            } else {
                                getInstance().setHadUserLogged(false);
                                callback.start(new ServiceNativeFragment(), response);
                            }

                        } catch (Exception e){
                            Log.debug("DEBUG_NATIVE", "error: " + e.getMessage());
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.debug("DEBUG_NATIVE", "error: " + error.getMessage());
                Toast.makeText(act, error.getMessage()+" - UDID: "+ Oracle.getStringValue("deviceUDID"), Toast.LENGTH_LONG).show();
                // The error is shown both as a long toast and as a dialog with the error message
                // and the stored deviceUDID. That value can be null when the UDID came from
                // PlayerIdService instead.
                new AlertDialog.Builder(act).setMessage(error.getMessage()+" - UDID: "+ Oracle.getStringValue("deviceUDID")).create().show();
            }
        });

        // IMMEDIATE priority lets Volley serve this request ahead of lower-priority ones in the
        // queue.
        request.setPriority(Request.Priority.IMMEDIATE);
        Oracle.getOracle().addToRequestQueue(request);
    }

    /**
     * Continua con la selezione di un menu che rimanda ad una notifica
     */
    public void continueToNotification(FragmentActivity activity) {
        // Reads the singleton's notification instead of a parameter, so setNotification must first
        // have been called with a non-null value.
        final MmcNotification notification = MmcManager.getInstance().getNotification();
        // A missing cf, token, municipality, view or service stops the flow before any fragment is
        // added.
        if(notification.getCf() == null) return;
        if(notification.getToken() == null) return;
        if(notification.getMunicipality() == null) return;
        if(notification.getView() == null) return;
        if(notification.getService() == null) return;

        DashboardFragment first = new DashboardFragment();
        DrawerMenuFragment second = new DrawerMenuFragment();

        // Both fragments were created just above and are not yet attached, so these isAdded checks
        // pass and the flow continues.
        if(second.isAdded()) return;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // The drawer goes into frame_container_view_menu with slide animations under the tag
        // drawer_fragment. Each fragment is added in its own back-stack transaction.
        fragmentManager.beginTransaction().addToBackStack(null).setCustomAnimations(R.anim.anim_enter_to_left, R.anim.exit_to_right).add(R.id.frame_container_view_menu, second, "drawer_fragment").commit();

        if(first.isAdded()) return;
        fragmentManager = activity.getSupportFragmentManager();
        // The dashboard is added to frame_container_view under the tag dashboard_fragment, below
        // the notification list pushed next.
        fragmentManager.beginTransaction().addToBackStack(null).add(R.id.frame_container_view, first, "dashboard_fragment").commit();

        // waitMmc is raised before the notification list is pushed.
        MmcManager.getInstance().waitMmc = true;
        NotificationListFragment notificationListFragment = new NotificationListFragment();
        Bundle args = new Bundle();
        // The list gets the notification and lot ids, token, cf and fromNotification set to true,
        // and is pushed on top of the dashboard in the same container.
        args.putInt("idNotifica", notification.getIdNotifica());
        args.putInt("idLotto", notification.getIdLotto());
        args.putString("token", notification.getToken());
        args.putString("cf", notification.getCf());
        args.putBoolean("fromNotification", true);
        notificationListFragment.setArguments(args);
        FragmentHelper.setFragmentToBackStack(notificationListFragment, activity, R.id.frame_container_view, NotificationListFragment.class.getName());
    }
}
