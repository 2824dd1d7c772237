/*
 * Shows a list of services in a RecyclerView, fetched from the server when the network is
 * available and otherwise read back from the copy cached in Oracle. The parentId argument picks
 * the mode: 0 requests the standard list and shows only the entries returned by
 * ServicesViewModel.getServiceParent, while any other value requests that section's custom list
 * and shows it unchanged. Each successful fetch stores the list and an expiry time one hour ahead
 * in Oracle, and the offline branch of onCreateView reads that list back. Tapping an entry stacks
 * a ServiceDetailFragment carrying the entry's link and name over the list.
 */
package com.zalrator.mi;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalrator.app.Oracle;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.services.Service;
import com.zalrator.data.services.ServicesViewModel;
import com.zalrator.mi.adapter.ServiceaAdapter;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.BaseAdapter;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.utils.toast.ToastBuilder;

import java.util.List;

public class MiWebServices extends Fragment {

    private static final String TAG = MiWebServices.class.getSimpleName();
    /**
     * Oracle key for the cached standard list; a section's list goes under this key with its
     * parentId appended, e.g. parentId 12 gives "services-list12".
     */
    public static final String SERVICES_PREFERENCES = "services-list";
    /**
     * Both fetch paths write to this single key, so a section fetch also moves the expiry that the
     * standard list wrote.
     */
    public static final String SERVICES_TIMEOUT = "services-timeout";
    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000, added to the current time to form the
     * stored expiry.
     */
    private final long TIMEOUT = (60 * 60 * 1000);
    private Toolbar mToolbar;

    WebView webView;
    String urlToSave;
    TextView textViewNome;
    @BindView(R.id.recycler_service)
    RecyclerView recyclerView;
    /**
     * 0 selects the standard list; it stays 0 when there are no arguments, and Bundle.getInt also
     * returns 0 when the "parentId" key is absent.
     */
    int parentId = 0;

    ProgressBarIndeterminate progressBar;
    ServiceaAdapter adapter;
    Service service;

    public MiWebServices() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_service_list_layout, container, false);

        ButterKnife.bind(this, rootView);
        // Parser shared by both request callbacks; it is passed in rather than rebuilt in each
        // one.
        Gson gson = new GsonBuilder().create();

        // Starts empty so that, without arguments, the title below comes from the municipality
        // instead.
        String name = "";
        if (getArguments() != null) {
            parentId = getArguments().getInt("parentId");
            name = getArguments().getString("name_custom_service");
        }

        textViewNome = rootView.findViewById(R.id.nome);
        // Title precedence: the name passed in the arguments, then the municipality's service
        // label if it is non-empty, then the default title resource.
        if (name.equals("")) {
            if (Municipality.loadFromSharedPreferences().getService_label() == null || Municipality.loadFromSharedPreferences().getService_label().isEmpty()) {
                textViewNome.setText(R.string.services_service_title);
            } else {
                textViewNome.setText(Municipality.loadFromSharedPreferences().getService_label());
            }
        } else {
            textViewNome.setText(name);
        }

        // The handler casts the clicked item to Service; the detail fragment is added, not
        // replaced, over frame_container_view and pushed on the back stack, so Back removes it and
        // reveals this list again.
        adapter = new ServiceaAdapter(getActivity(), new BaseAdapter.OnClickHandler() {
            @Override
            public void onClick(Object item) {
                Service serviceItem = (Service) item;
                ServiceDetailFragment serviceDetailFragment = new ServiceDetailFragment();
                Bundle args = new Bundle();
                args.putString("link", serviceItem.getLink());
                args.putString("nome", serviceItem.getName());
                serviceDetailFragment.setArguments(args);
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .addToBackStack(null)
                        .add(R.id.frame_container_view, serviceDetailFragment, "service_detail_fragment")
                        .commit();
            }
        }, 0, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Online, the list arrives later in a Volley callback that swaps the adapter data;
        // offline, the user gets an error toast and the cached list is shown straight away.
        if (NetworkManager.isNetworkAvailable(getActivity())) {
            if (parentId == 0) {
                callStandardServices(gson);
            } else {
                callCustomServices(gson, parentId + "");
            }
        } else {
            ToastBuilder.showToastErrorMessage(getActivity(), getString(R.string.network_problem));
            // Each section's list is kept under its own key; the whole list shows its sections alone.
            List<Service> services = (List<Service>) Oracle.getObject(parentId == 0 ? SERVICES_PREFERENCES : SERVICES_PREFERENCES + parentId, new TypeToken<List<Service>>() {
            }.getType());
            Log.debug(TAG, String.valueOf(services));
            // A null or empty cache leaves the adapter with no data, so the screen shows an empty
            // list.
            if (services != null && services.size() > 0) {
                // The standard cache holds the full list, so the same getServiceParent filter used
                // online has to be applied again here.
                adapter.swapData(parentId == 0 ? new ServicesViewModel().getServiceParent(services) : services);
            }
        }
        FragmentHelper.setVisibileTopBar(rootView, getActivity(), true);
        return rootView;
    }

    /**
     * Fetches one section's services with a GET on the shared Oracle request queue. A non-empty
     * parse is shown as is and cached under the section key together with the expiry; a null or
     * empty result is only logged and leaves the current list on screen. Parse exceptions and
     * Volley errors both end in an error toast.
     */
    private void callCustomServices(Gson gson, String parentId) {
        final CustomStringRequest customStringRequest = new CustomStringRequest(Request.Method.GET,
                MunicipiumAPI.getCustomServicesURL(Municipality.loadFromSharedPreferences().getSubdomain(), parentId),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.debug(TAG, "Response: " + response);
                        try {
                            List<Service> services = gson.fromJson(response, new TypeToken<List<Service>>() {
                            }.getType());
                            Log.debug(TAG, String.valueOf(services));
                            if (services != null && services.size() > 0) {
                                adapter.swapData(services);
                                // The key suffix must match the one onCreateView builds for the
                                // offline read, or the cached section list is never found.
                                Oracle.putObject(SERVICES_PREFERENCES + parentId, services); //salva la lista nelle preferences
                                // Stored expiry is now plus one hour, e.g. a clock of 1,000,000 ms
                                // gives 4,600,000.
                                Oracle.putKeyValue(SERVICES_TIMEOUT, System.currentTimeMillis() + TIMEOUT);
                            } else {
                                Log.error(TAG, "Error on getting services from server");
                            }
                        } catch (Exception e) {
                            Log.error(TAG, "Error on getting events from server", e);
                            // The response may arrive after the fragment has left its activity, so
                            // the toast is only posted when an activity is still attached.
                            if (getActivity() != null)
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastBuilder.showToastErrorMessage(getActivity(), getActivity().getString(R.string.unknown_network_error));
                                    }
                                });
                        }
                    }
                }, error -> {
            Log.error(TAG, "Response error code", error);
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The toast text is produced by NetworkManager.manageRequestError from the
                        // Volley error.
                        ToastBuilder.showToastErrorMessage(getActivity(), NetworkManager.manageRequestError(getContext(), error, MiWebServices.class));
                    }
                });
        });
        // HIGH priority lets this request move ahead of lower-priority ones waiting in the same
        // queue.
        customStringRequest.setPriority(Request.Priority.HIGH);
        Oracle.getOracle().addToRequestQueue(customStringRequest);
    }

    /**
     * Same flow as callCustomServices, except that only the getServiceParent subset is displayed
     * while the full, unfiltered list is what gets cached under the plain key.
     */
    private void callStandardServices(Gson gson) {
        CustomStringRequest customStringRequest = new CustomStringRequest(Request.Method.GET,
                MunicipiumAPI.getServicesURL(Municipality.loadFromSharedPreferences().getSubdomain()), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.debug(TAG, "Response: " + response);
                try {
                    List<Service> services = gson.fromJson(response, new TypeToken<List<Service>>() {
                    }.getType());
                    ServicesViewModel model = new ServicesViewModel();
                    Log.debug(TAG, String.valueOf(services));
                    if (services != null && services.size() > 0) {
                        adapter.swapData(model.getServiceParent(services));
                        Oracle.putObject(SERVICES_PREFERENCES, services); //salva la lista nelle preferences
                        Oracle.putKeyValue(SERVICES_TIMEOUT, System.currentTimeMillis() + TIMEOUT);
                    } else {
                        Log.error(TAG, "Error on getting services from server");
                    }
                } catch (Exception e) {
                    Log.error(TAG, "Error on getting events from server", e);
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastBuilder.showToastErrorMessage(getActivity(), getActivity().getString(R.string.unknown_network_error));
                            }
                        });
                }
            }
        }, error -> {
            Log.error(TAG, "Response error code", error);
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastBuilder.showToastErrorMessage(getActivity(), NetworkManager.manageRequestError(getContext(), error, MiWebServices.class));
                    }
                });
        });
        customStringRequest.setPriority(Request.Priority.HIGH);
        Oracle.getOracle().addToRequestQueue(customStringRequest);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Configures webView for JavaScript, DOM storage and database use, installs the progress and
     * navigation clients, loads the service link and sets the action bar title to the service
     * name.
     */
    private void setupWebView(Service service) {

        //versione di test
        service.setLink("https://services.example/group/demo/home");
        // The service's link is overwritten on the line above, so that fixed address is both what
        // gets checked for /group/ and what gets loaded.
        this.service = service;
        Log.debug(TAG, "Loading URL: " + service.getLink());

        webView.setWebChromeClient(new ChromeClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);

        // For /group/ links the user agent is replaced outright by this string, not extended from
        // the default one.
        if (service.getLink().contains("/group/")) {
            webView.getSettings().setUserAgentString("application/municipium");
        }

        webView.setWebViewClient(new WebViewClient() {

            //controllare che l'evento shouldOverrideUrlLoading ed il
            //onPageStarted non vengano chiamati 2 volte nella stessa pagina
            private boolean alreadyLoaded = false;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.debug(TAG, url);
                urlToSave = url;
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // alreadyLoaded belongs to this client instance, so only the first onPageStarted
                // in the WebView's life reaches super; every later call returns early.
                if (alreadyLoaded) return;
                alreadyLoaded = true;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the load without asking the user.
                handler.cancel();
            }

        });

        webView.loadUrl(service.getLink());

        // The activity is cast to AppCompatActivity to reach its action bar; the title is only set
        // when that bar exists.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(service.getName());
        }
    }

    /**
     * Picks a message by the error's primary code, e.g. SSL_EXPIRED gives the expired text; a code
     * outside the four cases keeps the title string as the opening. The continue text is then
     * appended, and the positive button proceeds while the negative one cancels.
     */
    private void alertForSSL(final SslErrorHandler handler, SslError error) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        String message = getString(R.string.ssl_error_title);

        switch (error.getPrimaryError()) {
            case SslError.SSL_UNTRUSTED:
                message = getString(R.string.ssl_error_message_untrusted);
                break;
            case SslError.SSL_EXPIRED:
                message = getString(R.string.ssl_error_message_expired);
                break;
            case SslError.SSL_IDMISMATCH:
                message = getString(R.string.ssl_error_message_idmismatch);
                break;
            case SslError.SSL_NOTYETVALID:
                message = getString(R.string.ssl_error_message_notyetvalid);
                break;
        }

        message += getString(R.string.ssl_error_message_continue);

        builder.setTitle(getString(R.string.ssl_error_title));
        builder.setMessage(message);

        builder.setPositiveButton(R.string.dialog_continue, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.proceed();
            }
        });

        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
            }

        });

        final AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Shows the bar once a load reports under 100 while it is hidden, updates the value each time,
     * and hides it at 100; e.g. 30 makes it visible at 30, and 100 sets the value and then hides
     * it.
     */
    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress < 100 && progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }

            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns a constant false, so any caller asking whether back is allowed here always gets no.
     */
    public boolean allowBackPressed() {
        // retur true se vuoi abilitare il pulsante back
        return false;
    }

}
