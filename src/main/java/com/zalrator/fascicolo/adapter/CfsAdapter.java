/*
 * Lists CfsItem entries with name, surname and cf, and lets the user open or remove each one.
 * Tapping a row whose stato is "2" pushes a ServiceNativeFragment carrying the notification flag
 * and the service names. Tapping any other row stores that row's token and cf in the adapter and
 * starts AuthenticationService for the item. The delete icon asks for confirmation, clears WebView
 * cookies and web storage, then POSTs a disable request built from the player id, device id, cf
 * and municipality. Only a successful response hands the position and list to DeleteCallbackCfs,
 * which does the actual removal.
 */
package com.zalrator.fascicolo.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalrator.app.Oracle;
import com.zalrator.auth.AuthenticationService;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.fascicolo.DeleteCallbackCfs;
import com.zalrator.fascicolo.RefreshCfsDelegate;
import com.zalrator.fascicolo.fragment.ServiceNativeFragment;
import com.zalrator.fascicolo.model.CfsItem;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumMmcApi;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.enums.SERVICE_AUTH;
import com.zalrator.utils.enums.SERVICE_TYPE;
import com.zalrator.utils.enums.SUBSERVICE_TYPE;
import com.zalrator.utils.helpers.FragmentHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CfsAdapter extends RecyclerView.Adapter<CfsAdapter.MyViewHolder> {

    /**
     * The caller's list itself is held, not a copy, so changes to it must be followed by the
     * matching notify call from its owner.
     */
    private List<CfsItem> list;
    private Activity act;

    private RefreshCfsDelegate delegate;
    private DeleteCallbackCfs deleteCallback;
    /**
     * cf and token hold the values of the last row tapped whose stato is not "2"; both stay null
     * until such a tap or a setter call.
     */
    private String cf;
    private String token;
    /**
     * Forwarded both to the native fragment's arguments and to authenticate.
     */
    private boolean fromNotification;

    private SERVICE_TYPE service_type;
    private SERVICE_AUTH service_auth;
    private SUBSERVICE_TYPE subservice_type;

    private int indexSetting = 2;



    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nome, cognome, cf;
        ImageView remove;
        ImageView setting;

        public MyViewHolder(View view) {
            super(view);
            nome = (TextView) view.findViewById(R.id.text_nome);
            cognome = (TextView) view.findViewById(R.id.text_cognome);
            cf = (TextView) view.findViewById(R.id.text_cf);
            remove = (ImageView) view.findViewById(R.id.btn_delete_cf);
            setting = (ImageView) view.findViewById(R.id.btn_setting_mmc);
        }
    }

    /**
     * service_auth, and subservice_type for rows in stato "2", must be non-null, because row taps
     * call name() on them.
     */
    public CfsAdapter(Activity act, List<CfsItem> list, RefreshCfsDelegate delegate,DeleteCallbackCfs deleteCallback, boolean fromNotification, SERVICE_TYPE service_type, SERVICE_AUTH service_auth, SUBSERVICE_TYPE subservice_type) {
        this.act = act;
        this.list = list;
        this.delegate = delegate;
        this.deleteCallback = deleteCallback;
        this.fromNotification = fromNotification;

        this.service_type = service_type;
        this.service_auth = service_auth;
        this.subservice_type = subservice_type;

    }


    @Override
    public CfsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(act).inflate(R.layout.cfs_list_item, parent, false);

        return new CfsAdapter.MyViewHolder(v);
    }


    @Override
    public void onBindViewHolder(CfsAdapter.MyViewHolder holder, final int position) {
        // The click listeners below capture current and position from this bind.
        final CfsItem current = list.get(position);
        holder.nome.setText(current.getNome());
        holder.cognome.setText(current.getCogonme());
        holder.cf.setText(current.getCf());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // stato is compared as the string "2" and must be non-null, since equals is called
                // on it.
                if (current.getStato().equals("2")) {

                    ServiceNativeFragment fragment = new ServiceNativeFragment();

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("fromNotification", fromNotification);
                    bundle.putString("serviceName", service_auth.name());
                    bundle.putString("sub_service", subservice_type.name());
                    fragment.setArguments(bundle);

                    // Added to the back stack in frame_container_view, so Back returns to this
                    // list; act must be a FragmentActivity for this cast to succeed.
                    FragmentHelper.setFragmentToBackStack(fragment, (FragmentActivity) act, R.id.frame_container_view, ServiceNativeFragment.class.getName());
                } else {
                    // Stored before authenticating so callers can read them back through getToken
                    // and getCf.
                    token = current.getToken();
                    cf = current.getCf();

                    AuthenticationService.Companion.authenticate(act, current,fromNotification,service_auth);

                }

            }
        });

        // The exclamation-mark icon appears on exactly the rows that take the native-screen branch
        // when tapped.
        if (current.getStato().equals("2")) {
            holder.setting.setVisibility(View.VISIBLE);
            holder.setting.setImageDrawable(act.getResources().getDrawable(R.drawable.exclamation_mark));

        } else
            holder.setting.setVisibility(View.GONE);

        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is sent unless the user confirms with Ok; No only dismisses the dialog.
                AlertDialog.Builder dialog = new AlertDialog.Builder(act)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                final JSONObject body = new JSONObject();

                                //cancella i cookie
                                CookieManager.getInstance().removeAllCookies(null);
                                // flush writes the cleared cookie state to storage now rather than
                                // at a later sync.
                                CookieManager.getInstance().flush();

                                //cancella i dati di WebStorage
                                WebStorage.getInstance().deleteAllData();

                                try {

                                    // Builds {playerId, id: {cf, udid, municipality}}. playerId
                                    // and udid come from values Oracle has stored, and
                                    // municipality is the getCodice_sap value of the saved
                                    // municipality.
                                    JSONObject id = new JSONObject();

                                    body.put("playerId", Oracle.getStringValue("player_id"));
                                    id.put("cf", current.getCf());
                                    id.put("udid", Oracle.getStringValue("deviceUDID"));
                                    id.put("municipality", Municipality.loadFromSharedPreferences().getCodice_sap());
                                    body.put("id", id);



                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // The cookie and storage clearing above has already happened
                                // before this request is queued, so it stays in effect whether or
                                // not the disable succeeds.
                                CustomStringRequest request = new CustomStringRequest(Request.Method.POST, MunicipiumMmcApi.getDisableUrl(), body.toString(), new Response.Listener<String>() {                                    @Override
                                        public void onResponse(String response) {

                                            // Removal is left to the callback, which receives the
                                            // bind-time position and the shared list; this adapter
                                            // does not remove the row or notify changes itself.
                                            deleteCallback.deleteCfs(position, list);


                                        }

                                    }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            // On failure the error is only logged, and the row
                                            // stays in the list.
                                            if (error != null)
                                                Log.d("FAIL", "failed: " + error.getMessage());
                                            else
                                                Log.d("FAIL", "failed: null");
                                        }

                            });

                             Oracle.getOracle().addToRequestQueue(request);

                            }

                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        }).setTitle("Vuoi eliminare questo utente?");

                AlertDialog alerta = dialog.create();
                alerta.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * These return the values stored by the last authenticating tap, or by the setters.
     */
    public String getCf() {
        return cf;
    }

    public void setCf(String cf) {
        this.cf = cf;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }


}
