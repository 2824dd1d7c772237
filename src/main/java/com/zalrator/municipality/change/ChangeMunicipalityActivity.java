/*
 * Lets the user pick a municipality from a list sent by the server. On a pick it clears
 * municipality-bound data and the request cache, then hands the chosen id to
 * SettingMunicipalityActivity in a fresh task. onStart uses the stored list while its one-hour
 * expiry is still ahead, and otherwise asks the network, falling back to the stored copy when the
 * request fails or the device is offline. onRefresh repeats the network path on a pull gesture,
 * and the search view filters whatever adapter is shown. A footer row opens a dialog that either
 * posts a missing-municipality suggestion or, for a few exact codes, switches the app type and
 * restarts.
 */
package com.zalrator.municipality.change;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalrator.AppInfo;
import com.zalrator.Pois2.Data.CategoryPoiViewModel;
import com.zalrator.app.Oracle;
import com.zalrator.data.device.Device;
import com.zalrator.data.municipality.MissingMunicipality;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipality.data.MunicipalityJson;
import com.zalrator.municipality.loading.SettingMunicipalityActivity;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.AmazonWebServicesAPI;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomJsonRequest;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.display.Display;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.logger.Logger;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.utils.toast.ToastBuilder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeMunicipalityActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = ChangeMunicipalityActivity.class.getSimpleName();
    /**
     * Lifetime of the stored list in milliseconds: 1000 * 60 * 60 = 3,600,000, which is one hour,
     * added to the current time when a fresh list is saved.
     */
    private final long TIMEOUT = 1000 * 60 * 60;
    /**
     * Replaced as a whole by every load path, whether the network response or the stored copy, and
     * then wrapped in a new adapter.
     */
    private List<MunicipalityJson> municipalities;
    /**
     * Stays null until some load path succeeds, so the search callbacks check it before filtering.
     */
    private ChangeMunicipalityAdapter adapter;
    private ListView listView;
    private ProgressBarIndeterminate progressBar;
    private SwipeRefreshLayout refreshMunicipality;
    private SearchView searchView;
    /**
     * Set from the "noMunicipality" extra; while true, onBackPressed does nothing, so the user
     * cannot leave this screen without picking a municipality.
     */
    private boolean noMunicipality = false;
    /**
     * Read from the "fromLogin" extra and only passed on under the same key to
     * SettingMunicipalityActivity.
     */
    private boolean fromLoginOrFromHome = false;
    /**
     * Read from the "enableHomeButton" extra; it decides whether the toolbar shows the up arrow
     * that onOptionsItemSelected handles.
     */
    private boolean enableHomeButton = false;
    private Toolbar mToolbar;
    private View municipalityNotPresent;
    /**
     * Key under which the last non-empty municipality list is stored through Oracle; it is public
     * so that other code can read or clear the same entry.
     */
    public static final String MUNICIPALITIES_PREFERENCES = "municipalities-list";
    /**
     * Key for the expiry time, in epoch milliseconds, of the stored list; onStart trusts the
     * stored list only while this value is later than now.
     */
    public static final String MUNICIPALITIES_TIMEOUT = "municipalities-timeout";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_municipality);
        // Each flag is overwritten only when its key is present, so a missing extra or a missing
        // bundle leaves it at false.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("noMunicipality")) {
                noMunicipality = getIntent().getExtras().getBoolean("noMunicipality");
            }
            if (getIntent().getExtras().containsKey("fromLogin")) {
                fromLoginOrFromHome = getIntent().getExtras().getBoolean("fromLogin");
            }
            if (getIntent().getExtras().containsKey("enableHomeButton")) {
                enableHomeButton = getIntent().getExtras().getBoolean("enableHomeButton");
            }
        }
        mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(mToolbar);
        // The toolbar was just set as the support action bar, so getSupportActionBar returns it
        // here and not null.
        getSupportActionBar().setElevation(0f);
        getSupportActionBar().setTitle(R.string.choose_municipalities);
        listView = (ListView) findViewById(R.id.items_list);
        progressBar = (ProgressBarIndeterminate) findViewById(R.id.progressBar_list);
        refreshMunicipality = findViewById(R.id.refresh);
        refreshMunicipality.setOnRefreshListener(this);
        refreshMunicipality.setColorSchemeResources(R.color.blue_300, R.color.blue_800);
        // The footer is inflated once with no parent and added to the list only by onStart, which
        // first removes it so a later start does not add it twice. A ListView keeps its footers
        // across later setAdapter calls, so onRefresh does not add it again.
        municipalityNotPresent = getLayoutInflater().inflate(R.layout.missing_municipality_button, null);
        // The up arrow is only shown when asked for; otherwise the home item never reaches
        // onOptionsItemSelected.
        if (enableHomeButton)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, before the list is loaded.
        CategoryPoiViewModel.reSetListIstance();

        // An enter event is posted on every start, so returning to this screen counts again. The
        // exit events are posted by the item click, back and home paths.
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.sceltaEnte, AWSClientMetrics.MetricheActions.enter);

        // The listener is set again on each start, replacing the previous one, so only one dialog
        // handler is active at a time.
        municipalityNotPresent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ChangeMunicipalityActivity.this);
                builder.setTitle(R.string.missing_municipality);
                builder.setMessage(R.string.municipality_name);

                final EditText input = new EditText(ChangeMunicipalityActivity.this);
                input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                // Wraps the input with 20 dp of horizontal spacing on each side, converted to
                // pixels for this screen's density.
                builder.setView(input, (int) Display.convertDpToPixel(20, ChangeMunicipalityActivity.this), 0, (int) Display.convertDpToPixel(20, ChangeMunicipalityActivity.this), 0);
                // Set up the buttons

                builder.setPositiveButton(R.string.dialog_send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Special codes switch the environment, anything else is sent as a missing municipality suggestion
                        Log.debug(TAG, input.getText().toString());
                        // compareTo returning 0 is an exact, case-sensitive match on the untrimmed
                        // text, so a code with extra spaces falls through to the suggestion
                        // branch.
                        if (input.getText().toString().compareTo("AbilitaDemoOlimpia") == 0) {
                            // This code sets the PRODUZIONE type and goes straight to
                            // SettingMunicipalityActivity with municipality id 8093, skipping the
                            // list entirely.
                            Logger.logEvent("app.comune.switched", "Comune", Integer.toString(8093));
                            AppInfo.get().setTipo(ChangeMunicipalityActivity.this, AppInfo.Type.PRODUZIONE);
                            // Municipality-bound data and the request cache are cleared before the
                            // next activity starts, so it does not reuse responses from the
                            // previous setup.
                            Oracle.removeMunicipalityDependentInfo();
                            Oracle.getOracle().getRequestQueue().getCache().clear();
                            Intent anotherTap = new Intent(ChangeMunicipalityActivity.this, SettingMunicipalityActivity.class);
                            // NEW_TASK together with CLEAR_TASK drops the whole back stack, so
                            // back from the next screen cannot return to this one.
                            anotherTap.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            anotherTap.putExtra("municipalityId", (long) 8093);
                            anotherTap.putExtra("fromLogin", fromLoginOrFromHome);
                            startActivity(anotherTap);
                            ChangeMunicipalityActivity.this.overridePendingTransition(R.anim.enter_right, R.anim.leave_left);
                            ChangeMunicipalityActivity.this.finish();
                        } else if (input.getText().toString().compareTo("AbilitaStaging") == 0) {
                            AppInfo.get().setTipo(ChangeMunicipalityActivity.this, AppInfo.Type.DEMO);
                            Oracle.removeMunicipalityDependentInfo();
                            Oracle.getOracle().getRequestQueue().getCache().clear();
                            Intent anotherTap = new Intent(ChangeMunicipalityActivity.this, ChangeMunicipalityActivity.class);
                            anotherTap.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(anotherTap);
                            ChangeMunicipalityActivity.this.overridePendingTransition(R.anim.enter_right, R.anim.leave_left);
                            ChangeMunicipalityActivity.this.finish();
                        } else if (input.getText().toString().compareTo("AbilitaProduzione") == 0) {
                            AppInfo.get().setTipo(ChangeMunicipalityActivity.this, AppInfo.Type.PRODUZIONE);
                            Oracle.removeMunicipalityDependentInfo();
                            Oracle.getOracle().getRequestQueue().getCache().clear();
                            Intent anotherTap = new Intent(ChangeMunicipalityActivity.this, ChangeMunicipalityActivity.class);
                            anotherTap.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(anotherTap);
                            ChangeMunicipalityActivity.this.overridePendingTransition(R.anim.enter_right, R.anim.leave_left);
                            ChangeMunicipalityActivity.this.finish();
                        } else {
                            MissingMunicipality missing = new MissingMunicipality();
                            Device device = Device.loadFromSharedPreferences();
                            // Falls back to the literal "device_udid_not_present" when no UDID is
                            // stored, so the field is never null in the payload.
                            missing.setDeviceUDID(Oracle.getStringValue("deviceUDID") != null ? Oracle.getStringValue("deviceUDID") : "device_udid_not_present");
                            // The email is added only when a device record was loaded and it has
                            // an email; otherwise that field stays unset.
                            if (device != null) {
                                if (device.getEmail() != null)
                                    missing.setEmail(device.getEmail());
                            }
                            // The name is trimmed here, unlike the text matched against the
                            // special codes above.
                            missing.setMunicipalityName(input.getText().toString().trim());
                            JSONObject mun = null;
                            try {
                                // The object is turned into JSON by Gson and parsed back into a
                                // JSONObject for the request body; if parsing throws, mun stays
                                // null.
                                mun = new JSONObject(new Gson().toJson(missing));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            CustomJsonRequest jsObjRequest = new CustomJsonRequest
                                    (Request.Method.POST, AmazonWebServicesAPI.getMissingMunicipalityURL(), mun, new Response.Listener<JSONObject>() {

                                        @Override
                                        public void onResponse(JSONObject response) {
                                            // Only a successful response shows the confirmation
                                            // toast; the error listener below is empty, so a
                                            // failed post shows nothing to the user.
                                            ChangeMunicipalityActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(ChangeMunicipalityActivity.this, R.string.suggestion_sent, Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                        }
                                    });
                            // Add the request to the RequestQueue.
                            Oracle.getOracle().addToRequestQueue(jsObjRequest, "json_request");
                        }
                    }
                });
                builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Any exception thrown while showing the dialog is caught and dropped, so in that
                // case the tap shows no dialog.
                try {
                    builder.show();
                } catch (Exception e) {
                }


            }
        });
        Logger.logEvent("comuni.view.appear");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The municipality id is read from the tag of the row's text view, which the
                // ViewHolder stored as that row's view tag.
                Log.debug(TAG, "Municipality id: " + ((ChangeMunicipalityAdapter.ViewHolder) view.getTag()).getText().getTag());
                Logger.logEvent("app.comune.switched", "Comune", ((ChangeMunicipalityAdapter.ViewHolder) view.getTag()).getText().toString());
                Oracle.removeMunicipalityDependentInfo();
                Oracle.getOracle().getRequestQueue().getCache().clear();
                Intent anotherTap = new Intent(ChangeMunicipalityActivity.this, SettingMunicipalityActivity.class);
                anotherTap.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The id tag is parsed as a long; a tag that is not a decimal number would make
                // parseLong throw NumberFormatException.
                anotherTap.putExtra("municipalityId", Long.parseLong(((ChangeMunicipalityAdapter.ViewHolder) view.getTag()).getText().getTag().toString()));
                anotherTap.putExtra("fromLogin", fromLoginOrFromHome);
                startActivity(anotherTap);
                ChangeMunicipalityActivity.this.overridePendingTransition(R.anim.enter_right, R.anim.leave_left);
                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.sceltaEnte, AWSClientMetrics.MetricheActions.exit);
                ChangeMunicipalityActivity.this.finish();
            }
        });
        // Uses the stored list only when both keys exist and the expiry is still ahead. For
        // example, a list saved at time t has expiry t + 3,600,000, so a start at t + 1,800,000
        // reads it without a request, while a start at t + 4,000,000 goes to the network.
        if (Oracle.isKeyPresent(MUNICIPALITIES_PREFERENCES) && Oracle.isKeyPresent(MUNICIPALITIES_TIMEOUT) && Oracle.getLongValue(MUNICIPALITIES_TIMEOUT) > System.currentTimeMillis()) {
            // Oracle needs the full generic type from the TypeToken to rebuild a List of
            // MunicipalityJson and not a list of plain maps.
            municipalities = (List<MunicipalityJson>) Oracle.getObject(MUNICIPALITIES_PREFERENCES, new TypeToken<List<MunicipalityJson>>() {
            }.getType());
            adapter = new ChangeMunicipalityAdapter(ChangeMunicipalityActivity.this, municipalities);
            listView.removeFooterView(municipalityNotPresent);
            listView.addFooterView(municipalityNotPresent);
            listView.setAdapter(adapter);
            progressBar.setVisibility(View.GONE);
        } else if (NetworkManager.isNetworkAvailable(getApplication())) {
            Gson gson = new GsonBuilder().create();
            CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getMunicipalityGetURL(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.debug(TAG, "Response: " + response);
                    // The body must be a JSON array of municipality objects for Gson to fill the
                    // list.
                    municipalities = gson.fromJson(response, new TypeToken<List<MunicipalityJson>>() {
                    }.getType());

                    // An empty list counts as an error: a toast is shown, the progress bar stays
                    // visible, and the older stored list and expiry are left untouched.
                    if (municipalities.size() != 0) {
                        adapter = new ChangeMunicipalityAdapter(ChangeMunicipalityActivity.this, municipalities);
                        listView.removeFooterView(municipalityNotPresent);
                        listView.addFooterView(municipalityNotPresent);
                        listView.setAdapter(adapter);
                        progressBar.setVisibility(View.GONE);
                        // Salviamo il risultato sulle preferenze
                        Oracle.putObject(MUNICIPALITIES_PREFERENCES, municipalities);
                        // The expiry is renewed only together with a non-empty list, so the two
                        // keys always describe the same saved result.
                        Oracle.putKeyValue(MUNICIPALITIES_TIMEOUT, (System.currentTimeMillis() + TIMEOUT));

                    } else {
                        ToastBuilder.showToastErrorMessage(ChangeMunicipalityActivity.this, ChangeMunicipalityActivity.this.getString(R.string.unknown_network_error));
                        Log.error(TAG, "Error on getting municipalities from server");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.error(TAG, "Response error code", error);
                    ToastBuilder.showToastErrorMessage(ChangeMunicipalityActivity.this, NetworkManager.manageRequestError(getApplicationContext(), error, ChangeMunicipalityActivity.class));

                    // Prendiamo il risultato dalle preferenze
                    if (Oracle.isKeyPresent(MUNICIPALITIES_PREFERENCES)) {
                        municipalities = (List<MunicipalityJson>) Oracle.getObject(MUNICIPALITIES_PREFERENCES, new TypeToken<List<MunicipalityJson>>() {
                        }.getType());
                        // An empty stored list is not shown here, so the progress bar keeps
                        // running.
                        if (municipalities.size() != 0) {
                            adapter = new ChangeMunicipalityAdapter(ChangeMunicipalityActivity.this, municipalities);
                            listView.removeFooterView(municipalityNotPresent);
                            listView.addFooterView(municipalityNotPresent);
                            listView.setAdapter(adapter);
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }
            });
            // HIGH priority lets Volley serve this request ahead of queued requests with lower
            // priority.
            stringRequest.setPriority(Request.Priority.HIGH);
            Oracle.getOracle().addToRequestQueue(stringRequest);
        } else {
            // When offline, the error toast appears first, and then the stored list is shown if
            // there is one, whatever its expiry.
            ToastBuilder.showToastErrorMessage(ChangeMunicipalityActivity.this, getString(R.string.network_problem));
            if (Oracle.isKeyPresent(MUNICIPALITIES_PREFERENCES)) {
                municipalities = (List<MunicipalityJson>) Oracle.getObject(MUNICIPALITIES_PREFERENCES, new TypeToken<List<MunicipalityJson>>() {
                }.getType());
                if (municipalities.size() != 0) {
                    adapter = new ChangeMunicipalityAdapter(ChangeMunicipalityActivity.this, municipalities);
                    listView.removeFooterView(municipalityNotPresent);
                    listView.addFooterView(municipalityNotPresent);
                    listView.setAdapter(adapter);
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);

        // Configure the search info and add any event listeners
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(this);
        // The inner text field of the SearchView is found by the appcompat id so that its hint and
        // typed text can be colored white; the null check skips the coloring if it is not found.
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) menu.findItem(R.id.action_search).getActionView().findViewById(androidx.appcompat.R.id.search_src_text);
        if(searchAutoComplete != null){
            searchAutoComplete.setHintTextColor(Color.WHITE);
            searchAutoComplete.setTextColor(Color.WHITE);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Until a load path has created an adapter, typed queries are ignored.
        if (adapter != null) {
            adapter.filter(query);
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (adapter != null) {
            adapter.filter(newText);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // When noMunicipality is true nothing happens and super is not called, so the system back
        // action is blocked entirely.
        if (!noMunicipality) {
            finish();
            AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.sceltaEnte, AWSClientMetrics.MetricheActions.exit);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item only appears when enableHomeButton was set; any other item returns false
        // so that other handlers can process it.
        if (item.getItemId() == android.R.id.home) {//back button
            AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.sceltaEnte, AWSClientMetrics.MetricheActions.exit);
            this.finish();
            return true;
        }
        return false;
    }

    /**
     * Same network path as onStart but without the expiry check, so a pull always asks the server
     * when a network is available. The footer is not touched here.
     */
    @Override
    public void onRefresh() {

        if (NetworkManager.isNetworkAvailable(getApplication())) {
            Gson gson = new GsonBuilder().create();
            // The spinner is turned on here so that it also shows when onRefresh is called
            // directly. Each of the four outcomes below turns it off again.
            refreshMunicipality.setRefreshing(true);
            CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getMunicipalityGetURL(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.debug(TAG, "Response: " + response);
                    municipalities = gson.fromJson(response, new TypeToken<List<MunicipalityJson>>() {
                    }.getType());

                    // Unlike onStart, this success path leaves the progress bar as it was and
                    // stops only the refresh spinner.
                    if (municipalities.size() != 0) {
                        adapter = new ChangeMunicipalityAdapter(ChangeMunicipalityActivity.this, municipalities);
                        listView.setAdapter(adapter);
                        refreshMunicipality.setRefreshing(false);
                        // Salviamo il risultato sulle preferenze
                        Oracle.putObject(MUNICIPALITIES_PREFERENCES, municipalities);
                        // A successful refresh saves the new list and moves the expiry forward by
                        // one hour, just like the first load.
                        Oracle.putKeyValue(MUNICIPALITIES_TIMEOUT, (System.currentTimeMillis() + TIMEOUT));

                    } else {
                        ToastBuilder.showToastErrorMessage(ChangeMunicipalityActivity.this, ChangeMunicipalityActivity.this.getString(R.string.unknown_network_error));
                        Log.error(TAG, "Error on getting municipalities from server");
                        refreshMunicipality.setRefreshing(false);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.error(TAG, "Response error code", error);
                    ToastBuilder.showToastErrorMessage(ChangeMunicipalityActivity.this, NetworkManager.manageRequestError(getApplicationContext(), error, ChangeMunicipalityActivity.class));

                    // Prendiamo il risultato dalle preferenze
                    if (Oracle.isKeyPresent(MUNICIPALITIES_PREFERENCES)) {
                        municipalities = (List<MunicipalityJson>) Oracle.getObject(MUNICIPALITIES_PREFERENCES, new TypeToken<List<MunicipalityJson>>() {
                        }.getType());
                        // The stored copy replaces the shown list only if it is not empty;
                        // otherwise the current adapter is kept.
                        if (municipalities.size() != 0) {
                            adapter = new ChangeMunicipalityAdapter(ChangeMunicipalityActivity.this, municipalities);
                            listView.setAdapter(adapter);
                        }
                    }
                    // The spinner stops whether or not a stored list was found.
                    refreshMunicipality.setRefreshing(false);
                }
            });
            stringRequest.setPriority(Request.Priority.HIGH);
            Oracle.getOracle().addToRequestQueue(stringRequest);
        } else {
            // When offline, a pull shows the error toast and the stored list if it is not empty,
            // then stops the spinner.
            ToastBuilder.showToastErrorMessage(ChangeMunicipalityActivity.this, getString(R.string.network_problem));
            if (Oracle.isKeyPresent(MUNICIPALITIES_PREFERENCES)) {
                municipalities = (List<MunicipalityJson>) Oracle.getObject(MUNICIPALITIES_PREFERENCES, new TypeToken<List<MunicipalityJson>>() {
                }.getType());
                if (municipalities.size() != 0) {
                    adapter = new ChangeMunicipalityAdapter(ChangeMunicipalityActivity.this, municipalities);
                    listView.setAdapter(adapter);
                }
            }
            refreshMunicipality.setRefreshing(false);
        }

    }
}
