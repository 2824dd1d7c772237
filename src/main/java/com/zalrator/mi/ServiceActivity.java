/*
 * Opens the page given by the "link" extra in a WebView and titles the action bar with the "nome"
 * extra. Every in-page navigation goes through checkUrl: ordinary URLs are loaded back into the
 * same WebView, while a URL starting with urlToCheck is taken as a callback whose trailing authId
 * is sent to the MunicipiumMmcApi user-data endpoint. The returned SpidUser is saved and made the
 * MmcManager current user, then an OperationUpdatePlayerId task runs, and when it completes a
 * TributiFragment receives the token and cf. onActivityResult hands file-chooser results back to
 * the pending afterLolipop callback, and onResume restyles the toolbar and puts the content below
 * it.
 */
package com.zalrator.mi;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalrator.app.Oracle;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.fascicolo.fragment.TributiFragment;
import com.zalrator.fascicolo.model.SUser;
import com.zalrator.fascicolo.model.SpidUser;
import com.zalrator.mi.adapter.ServiceaAdapter;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumMmcApi;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.network.webservice.WebServiceTask;
import com.zalrator.network.webservice.WebServiceTaskListener;
import com.zalrator.network.webservice.WebServiceTaskResult;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.utils.mmc.MmcManager;
import com.zalrator.ws.OperationUpdatePlayerId;

public class ServiceActivity extends AppCompatActivity {

    /**
     * Uses MiWebServices' name, so this activity's logs show under the same tag as the list
     * fragment.
     */
    private static final String TAG = MiWebServices.class.getSimpleName();
    public static final String SERVICES_PREFERENCES = "services-list";
    public static final String SERVICES_TIMEOUT = "services-timeout";
    private final long TIMEOUT = (60 * 60 * 1000);
    private Toolbar mToolbar;

    WebView webView;
    String urlToSave;
    /**
     * Prefix that marks the callback URL; everything after it, up to any '#', is treated as the
     * authId.
     */
    String urlToCheck = "http://webservice.example/paypal/success?authId=";
    String link, nome;
    Intent intent;
    RecyclerView recyclerView;

    ProgressBarIndeterminate progressBar;
    ServiceaAdapter adapter;

    public ServiceActivity() {
    }

    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending file-chooser callback, delivered and cleared in onActivityResult.
     */
    private ValueCallback<Uri[]> afterLolipop;
    private static final int FILECHOOSER_RESULTCODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_miweb);
        // The view and the progress bar must be looked up before setupWebView, because the page
        // load it starts drives ChromeClient, which uses progressBar.
        webView = (WebView) findViewById(R.id.webView);
        progressBar = findViewById(R.id.progress_bar);
        intent = getIntent();
        link = intent.getStringExtra("link");
        nome = intent.getStringExtra("nome");
        setupWebView(link);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void setupWebView(String link) {

        Log.debug(TAG, "Loading URL: " + link);

        webView.setWebChromeClient(new ChromeClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);

        // The default user agent is read first so the marker can be appended to it, e.g. "X"
        // becomes "X; municipium" for /group/ links.
        String userAgent = webView.getSettings().getUserAgentString();
        if (link.contains("/group/")) {
            webView.getSettings().setUserAgentString(userAgent + "; municipium");
        }
        userAgent = webView.getSettings().getUserAgentString();

        webView.setWebViewClient(new WebViewClient() {

            //controllare che l'evento shouldOverrideUrlLoading ed il
            //onPageStarted non vengano chiamati 2 volte nella stessa pagina
            private boolean alreadyLoaded = false;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.debug(TAG, url);
                urlToSave = url;
                checkUrl(view, url);
                return true;
            }

            /**
             * se la url contiene l'authId recupera i dati dell'utente,
             * altrimenti la carica nella webview
             */
            private void checkUrl(WebView view, String url) {
                // Example: urlToCheck + "abc#top" is cut at '#' to urlToCheck + "abc", then the
                // prefix is dropped, leaving "abc" as the authId.
                if (url.startsWith(urlToCheck)) {
                    int hashIndex = url.indexOf("#");
                    if (hashIndex != -1) {
                        url = url.substring(0, hashIndex);
                    }
                    url = url.substring(urlToCheck.length());
                    // Builds the user-data request URL from the authId, the municipality id from
                    // preferences, "spid" and an empty string.
                    url = MunicipiumMmcApi.retrieveUserDataUrl(url, Municipality.loadFromSharedPreferences().getMunicipalityId().toString(), "spid", "");
                    CustomStringRequest customStringRequest = new CustomStringRequest(Request.Method.GET,
                            url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(final String response) {
                            Gson gson = new GsonBuilder().create();
                            // The parsed user is persisted through SpidUser.saveSpidUser and
                            // becomes MmcManager's current user before the player-id update runs.
                            final SpidUser user = gson.fromJson(response, SpidUser.class);
                            SpidUser.saveSpidUser(user);
                            SUser sUser = SUser.from(user);
                            MmcManager.getInstance().setCurrentUser(sUser);
                            // The device UDID and player id stored in Oracle are what
                            // OperationUpdatePlayerId sends.
                            String uuid = Oracle.getStringValue("deviceUDID");
                            String playerId = Oracle.getStringValue("player_id");
                            OperationUpdatePlayerId webServiceOperation = new OperationUpdatePlayerId(uuid, playerId);
                            WebServiceTask webServiceTask = new WebServiceTask(webServiceOperation, getApplicationContext());
                            webServiceTask.setWebServiceTaskListener(new WebServiceTaskListener() {
                                @Override
                                public void onWebServiceTaskCompletato(WebServiceTaskResult webServiceTaskResult) {
                                    Log.debug("DEBUG_UPDATE", "updated player id" + Oracle.getStringValue("player_id"));
                                    // The fragment is only shown once the update task reports
                                    // completion; the task result is not inspected, so it is shown
                                    // whatever that result was.
                                    TributiFragment fragment = new TributiFragment();
                                    Bundle b = new Bundle();
                                    String auth = user.getAuthId();
                                    String cf = user.getCodiceFiscale();
                                    b.putString("token", auth);
                                    b.putString("cf", cf);
                                    fragment.setArguments(b);
                                    // The current user is replaced again by one built from just
                                    // auth and cf; this local shadows the outer SpidUser name
                                    // inside the listener.
                                    SUser user = SUser.from(auth, cf);
                                    MmcManager.getInstance().setCurrentUser(user);
                                    FragmentHelper.setFragmentToBackStack(fragment, ServiceActivity.this, R.id.frame_container_view, TributiFragment.class.getName());

                                }
                            });
                            webServiceTask.execute();


                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed user-data request is only logged; the page stays where it
                            // was and no fragment is shown.
                            Log.debug(TAG, error.getMessage());
                        }
                    });
                    Oracle.getOracle().addToRequestQueue(customStringRequest);
                } else {
                    view.loadUrl(url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Same once-only guard as the list fragment: only the first onPageStarted for this
                // client reaches the log and super.
                if (alreadyLoaded) return;
                alreadyLoaded = true;
                Log.debug("Test_redirect", "onPageStarted: " + url);

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                Log.debug("Test_redirect", "onPageFinished: " + url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the load without asking the user.
                handler.cancel();
            }

        });
        webView.loadUrl(link);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(nome);
        }
    }

    /**
     * Builds the message the same way as in MiWebServices, choosing the text by the primary error
     * code and appending the continue text; here both buttons call handler.cancel, so either
     * choice stops the load.
     */
    private void alertForSSL(final SslErrorHandler handler, SslError error) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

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
                handler.cancel();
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
     * Same progress logic as in MiWebServices: shown below 100 if hidden, updated on every call,
     * hidden at 100.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if( requestCode == 101) {
          if( resultCode == RESULT_OK ) {
            if( intent != null && resultCode == RESULT_OK ) {
              // here we can get info about response from file choose input.
              Uri result = intent.getData() ;
            }
            afterLolipop.onReceiveValue( WebChromeClient.FileChooserParams.parseResult( resultCode, intent ) ) ;
            afterLolipop = null ;
          }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Writes the WebView's back/forward history into the saved-state bundle alongside the
        // activity's own state.
        webView.saveState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on each resume, but only when a link was supplied in the intent.
        if (getSupportActionBar() != null && link != null) {
            getSupportActionBar().setTitle(nome);
        }
        // When a toolbar is present it gets the navigation_bar colour, and layout_container is
        // given match-parent RelativeLayout params placed below it, which only applies if that
        // container's parent is a RelativeLayout.
        if (findViewById(R.id.toolbar_actionbar) != null) {
            findViewById(R.id.toolbar_actionbar).setBackgroundColor(getResources().getColor(R.color.navigation_bar));
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            p.addRule(RelativeLayout.BELOW, R.id.toolbar_actionbar);
            findViewById(R.id.layout_container).setLayoutParams(p);
        }

    }

    /**
     * Returns a constant false, so any caller asking whether back is allowed here always gets no.
     */
    public boolean allowBackPressed() {
        // retur true se vuoi abilitare il pulsante back
        return false;
    }

}
