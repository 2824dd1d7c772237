/*
 * Shows a web page passed in the fragment arguments inside a WebView and handles what that page
 * triggers: file chooser requests, downloads, PDF links and a redirect that carries an auth id.
 * onCreateView reads the "link" and "nome" arguments and hands the link to setupWebView, which
 * installs the chrome client, key listener, download listener and WebViewClient before loading the
 * URL. Every link the page follows passes through shouldOverrideUrlLoading into checkUrl. checkUrl
 * either loads the URL back into the WebView or, for the auth redirect, fetches and stores the
 * user data and then updates the player id. A pending file chooser callback is kept in
 * afterLolipop until onActivityResult answers it.
 */
package com.zalrator.mi;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.zalrator.app.Oracle;
import com.zalrator.data.municipality.Municipality;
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
import com.zalrator.ws.OperationUpdatePlayerId;

public class ServiceDetailFragment extends Fragment {

    WebView webView;
    RecyclerView recyclerView;
    ServiceaAdapter adapter;
    Intent intent;
    String link;
    String nome;
    private Toolbar mToolbar;
    private TextView textViewNomeSezione;

    public static final String SERVICES_PREFERENCES = "services-list";
    public static final String SERVICES_TIMEOUT = "services-timeout";
    /**
     * One hour in milliseconds: 1000 * 60 * 60 = 3,600,000.
     */
    private final long TIMEOUT = 1000 * 60 * 60;
    private static final String TAG = "MiWebServices";
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Prefix that marks the auth redirect; checkUrl treats whatever follows it in a URL, up to any
     * '#', as the auth id.
     */
    String urlToCheck = "https://www.google.it/?authId=";
    /**
     * Request code passed to every requestPermissions call in this class.
     */
    public static final int MY_PERMISSIONS_REQUEST = 123;

    ProgressBarIndeterminate progressBar;
    /**
     * Both storage permissions are requested together whenever a download finds write access
     * missing.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Holds the last URL that shouldOverrideUrlLoading received.
     */
    String urlToSave;

    private ValueCallback<Uri> mUploadMessage;
    /**
     * Set by onShowFileChooser and cleared by onActivityResult once answered, so it is non-null
     * only while a chooser is pending.
     */
    private ValueCallback<Uri[]> afterLolipop;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_miweb, container, false);
        webView = v.findViewById(R.id.miweb_webview);
        textViewNomeSezione = v.findViewById(R.id.textView_nome_sezione);
        progressBar = v.findViewById(R.id.progress_bar);

        // Without arguments no URL is loaded and the section title keeps its layout value.
        if (getArguments() != null) {
            link = getArguments().getString("link");
            nome = getArguments().getString("nome");
            textViewNomeSezione.setText(nome);
            Long municipioId = Municipality.loadFromSharedPreferences().getMunicipalityId();
            // Must run after webView has been found in the inflated layout, since setupWebView
            // configures it directly.
            setupWebView(link);
        }

        FragmentHelper.setVisibileTopBar(v, getActivity(), false);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Runtime checks apply only from API 23 up to but not including API 29; on other levels this
     * returns true without asking. When write access is missing it starts a permission request and
     * returns false, so the download that called it is dropped and must be started again after the
     * user grants access.
     */
    public boolean checkPermission(Context context) {
        boolean isGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            isGranted = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (isGranted) {
                return true;
            }
            // When both rationale flags are true the request goes through showDialog, which also
            // calls requestPermissions, so in both branches the system prompt is requested.
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)
            ) {

                showDialog("Download File", getActivity(), permissions);

            } else {
                ActivityCompat.requestPermissions((Activity) context, permissions, MY_PERMISSIONS_REQUEST);
            }
        }
        return isGranted;
    }

    /**
     * Requests the permissions first, then returns false if both rationale flags are still true
     * and true otherwise.
     */
    public boolean showDialog(String msg, Context context, String[] permission) {
        boolean isOpen = true;
        ActivityCompat.requestPermissions((Activity) context, permission, MY_PERMISSIONS_REQUEST);
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            isOpen = false;

        }
        return isOpen;

    }


    /**
     * All clients and settings are installed before the final loadUrl, so the first page load
     * already uses them.
     */
    private void setupWebView(String url) {
        Log.debug(TAG, "Loading URL: " + url);

        webView.setWebChromeClient(new ChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                ServiceDetailFragment.this.afterLolipop = filePathCallback;
                // Request code 101 is the one onActivityResult matches to answer the chooser.
                ServiceDetailFragment.this.startActivityForResult(fileChooserParams.createIntent(), 101);
                return true;
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled; key-up and all other keys fall through and
                // return false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) v;

                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // With no page history the switch breaks and false is returned, so the
                            // back key reaches the activity instead.
                            if (webView.canGoBack()) {
                                webView.goBack();
                                return true;
                            }
                            break;
                    }
                }

                return false;
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);


        String ua = webView.getSettings().getUserAgentString();
        // URLs containing "/group/" get a suffix on the user agent, for example "X" becomes "X;
        // municipium". The setting stays on this WebView for every later load.
        if (url.contains("/group/")) {
            webView.getSettings().setUserAgentString(ua + "; municipium");
            ua = webView.getSettings().getUserAgentString();
        }

        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {

                // Continues only when checkPermission reports access; otherwise nothing is
                // enqueued for this download.
                if (checkPermission(getActivity())) {
                    final String downloadUrl = url;
                    // The application context is captured now so that the delayed runnable does
                    // not need the fragment's activity two seconds later.
                    final Context appContext = getActivity().getApplicationContext();
                    // The Handler is bound to the calling thread's looper, and the request is
                    // built and enqueued 2000 ms after the download starts.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DownloadManager.Request request = new DownloadManager.Request(
                                    Uri.parse(downloadUrl));

                            // Forwards the WebView's cookies for this URL, so the download manager
                            // sends the same session as the page did.
                            request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(downloadUrl));

                            // The file name is derived from the URL, the Content-Disposition
                            // header and the MIME type.
                            String fileName = URLUtil.guessFileName(downloadUrl, contentDisposition, mimetype);

                            request.allowScanningByMediaScanner();
                            Environment.getExternalStorageDirectory();
                            appContext.getFilesDir().getPath();
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                            // The file is saved under that name in the public Downloads directory,
                            // and the system shows a visible notification for it.
                            request.setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS, fileName);
                            DownloadManager downloadManager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
                            downloadManager.enqueue(request);

                        }
                    }, 2000);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            // Per-client flag; onPageStarted acts only the first time it is called on this
            // WebViewClient.
            private boolean alreadyLoaded = false;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.debug("MiWebServices", url);
                urlToSave = url;
                checkUrl(view, url);

                // A PDF URL that is not the auth redirect has already been loaded by checkUrl and
                // is then also opened by an external viewer.
                if (url.contains(".pdf")) {
                    Intent intentForPDF = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intentForPDF.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // First targets one fixed browser package; if that activity is not found, the
                    // package is cleared so that any app able to view the URL can handle it.
                    intentForPDF.setPackage("com.android.chrome");
                    try {
                        getActivity().startActivity(intentForPDF);
                    } catch (ActivityNotFoundException ex) {
                        // Chrome browser presumably not installed so allow user to choose instead
                        intentForPDF.setPackage(null);
                        getActivity().startActivity(intentForPDF);
                    }
                }
                return true;
            }

            // Extracts the SPID auth id from the redirect URL and fetches the user data
            private void checkUrl(WebView view, String url) {
                if (url.contains(urlToCheck)) {
                    // Cuts off the fragment, for example "<prefix>abc123#x" becomes
                    // "<prefix>abc123". An index of 0 or -1 leaves the URL unchanged.
                    int posEspace = url.indexOf("#");
                    if (posEspace > 0) {
                        url = url.substring(0, posEspace);
                    }
                    // Removes the prefix, leaving the auth id, for example "abc123".
                    String authId = url.replace(urlToCheck, "");


                    // GET request built from the auth id, the stored municipality id as a string,
                    // the literal "spid" and an empty final argument.
                    CustomStringRequest customStringRequest = new CustomStringRequest(Request.Method.GET, MunicipiumMmcApi.retrieveUserDataUrl(authId,
                            Municipality.loadFromSharedPreferences().getMunicipalityId().toString(), "spid", ""), new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Parses the JSON response with Gson into a SpidUser and persists it
                            // before the player id update starts.
                            GsonBuilder gsonb = new GsonBuilder();
                            SpidUser spidUser = gsonb.create().fromJson(response, SpidUser.class);
                            SpidUser.saveSpidUser(spidUser);

                            // Runs only after the user data request succeeds, sending the stored
                            // device UDID and player id values to OperationUpdatePlayerId.
                            String udid = Oracle.getStringValue("deviceUDID");
                            String player_id = Oracle.getStringValue("player_id");
                            OperationUpdatePlayerId operationUpdatePlayerId = new OperationUpdatePlayerId(udid, player_id);
                            WebServiceTask webServiceTask = new WebServiceTask(operationUpdatePlayerId, getActivity());
                            webServiceTask.setWebServiceTaskListener(new WebServiceTaskListener() {
                                @Override
                                public void onWebServiceTaskCompletato(WebServiceTaskResult result) {
                                    Log.debug("DEBUG_UPDATE", "updated player id");
                                }
                            });
                            webServiceTask.execute();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On failure only the error message is logged; no user data is saved
                            // and no player id update runs.
                            Log.debug("MiWebServices", error.getMessage());
                        }
                    }
                    );
                    // Puts the request on the shared request queue; the listeners above run later,
                    // when a response or error arrives.
                    Oracle.getOracle().addToRequestQueue(customStringRequest);
                } else {
                    view.loadUrl(url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // After the first call, super.onPageStarted is skipped for every later page
                // started on this WebView.
                if (alreadyLoaded) {
                    return;
                }
                alreadyLoaded = true;
                Log.debug("Test_redirect", "onPageStarted: " + url);

                super.onPageStarted(view, url, favicon);


            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.debug("Test_redirect", "onPageFinished: " + url);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Uses the default handling, which cancels the load on any certificate error.
                super.onReceivedSslError(view, handler, error);
            }
        });

        webView.loadUrl(url);
    }

    /**
     * Chooses a message from the primary SSL error and appends the continue text; for example
     * SSL_EXPIRED produces the expired message followed by that text. Any other error code leaves
     * the title string as the message. "Continue" calls proceed on the handler and "Cancel" calls
     * cancel.
     */
    private void alertForSSL(final SslErrorHandler handler, SslError error) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String message = getString(R.string.ssl_error_title);

        switch (error.getPrimaryError()) {
            case SslError.SSL_NOTYETVALID:
                message = getString(R.string.ssl_error_message_notyetvalid);
                break;
            case SslError.SSL_EXPIRED:
                message = getString(R.string.ssl_error_message_expired);
                break;
            case SslError.SSL_IDMISMATCH:
                message = getString(R.string.ssl_error_message_idmismatch);
                break;
            case SslError.SSL_UNTRUSTED:
                message = getString(R.string.ssl_error_message_untrusted);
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
     * Mirrors page load progress in progressBar.
     */
    private class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int progress) {

            // For example, progress 40 makes a hidden bar visible and sets it to 40; at 100 the
            // value is set and the bar is then hidden.
            if (progress < 100) {
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
            }

            progressBar.setProgress(progress);

            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled chooser must still be answered, otherwise the WebView stops offering it
        if (requestCode == 101 && afterLolipop != null) {
            if (data != null && resultCode == Activity.RESULT_OK) {
                data.getData();
            }

            // parseResult turns the result code and intent into a Uri array, or null when the
            // chooser was cancelled. Clearing the field lets the next onShowFileChooser store a
            // new callback.
            afterLolipop.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            afterLolipop = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the WebView's back and forward history into the same bundle as the fragment
        // state.
        webView.saveState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
