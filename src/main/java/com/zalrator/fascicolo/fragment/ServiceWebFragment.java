/*
 * Hosts a WebView that loads the "link" argument and watches each navigated URL to complete a web
 * login. shouldOverrideUrlLoading records the URL and passes it to checkUrl, which pulls authId
 * and userId query values out with regular expressions. It then hands them to
 * AuthenticationService together with the service name, sub-service and notification flag from the
 * arguments. The fields authId, oldAuthId and aftetSiteLogin carry state from one navigation to
 * the next. A success URL whose userId text contains "null" sends the WebView to the municipality
 * site login, and the /loginOk and /it/private URLs that follow complete the flow. A ChromeClient
 * drives the progress bar.
 */
package com.zalrator.fascicolo.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrator.auth.AuthenticationService;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.mi.adapter.ServiceaAdapter;
import com.zalrator.municipium.R;
import com.zalrator.utils.enums.SERVICE_AUTH;
import com.zalrator.utils.enums.SUBSERVICE_TYPE;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Browser component
 */
public class ServiceWebFragment extends Fragment {


    /**
     * Vars
     */
    WebView webView;
    ProgressBarIndeterminate progressBar;
    String link;
    String urlToSave;
    /**
     * 3600000 ms equals 60 × 60 × 1000, which is one hour.
     */
    private final long TIMEOUT = 3600000L; // One hour
    public static final String SERVICES_PREFERENCES = "services-list";
    public static final String SERVICES_TIMEOUT = "services-timeout";
    private static final String TAG = "ServiceWebFragment";
    RecyclerView recyclerView;
    ServiceaAdapter adapter;
    String nome;
    Intent intent;
    boolean fromNotification;
    /**
     * Any navigated URL containing this prefix starts the oldAuthId and userId handling in
     * checkUrl.
     */
    String urlToCheck = "https://webservice.townhall.example/paypal/success?authId=";
    /**
     * Only acted on once aftetSiteLogin is true; authId is then read from that URL.
     */
    String urlToCheckSpid = "/loginOk";
    String serviceName = "";
    String sub_service = "";
    /**
     * Starts empty; the /it/private branch runs only after some branch has filled it.
     */
    String authId = "";
    /**
     * Taken from the authId parameter of the success URL and passed as the last argument of every
     * AuthenticationService call.
     */
    String oldAuthId = "";
    /**
     * Becomes true only after the municipality site login page has been loaded.
     */
    boolean aftetSiteLogin = false;


    public ServiceWebFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_miweb, container, false);

        webView = rootView.findViewById(R.id.webView);
        progressBar = (ProgressBarIndeterminate) rootView.findViewById(R.id.progressBar1);
        // getArguments must be non-null here, and setupWebView calls contains on the link, so a
        // missing "link" throws a NullPointerException.
        link = getArguments().getString("link");
        nome = getArguments().getString("nome");
        fromNotification = getArguments().getBoolean("fromNotification");
        serviceName = getArguments().getString("serviceName");
        sub_service = getArguments().getString("sub_service");

        FragmentHelper.setVisibileTopBar(rootView, getActivity(), false);

        // Configure the WebView
        setupWebView(link);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.debug("RESUME!", "RESUME!");
    }

    /**
     * Configure WEBViewFragment and show the url to show
     *
     * @param url
     */
    private void setupWebView(String url) {


        Log.debug(TAG, "Loading URL: " + url);
        // JavaScript, script-opened windows, DOM storage and the database are all turned on, which
        // the login pages loaded here may need.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);


        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);


        webView.getSettings().setLoadsImagesAutomatically(true);

        String originalUserAgent = webView.getSettings().getUserAgentString();

        // The agent is reset before the check below, so only URLs containing "/group/" get the
        // saved original agent with "; municipium" appended.
        webView.getSettings().setUserAgentString("");


        if (url.contains("/group/")) {
            webView.getSettings().setUserAgentString(originalUserAgent + "; municipium");
        }


        String userAgent = webView.getSettings().getUserAgentString();

        webView.setWebChromeClient(new ChromeClient());

        webView.setWebViewClient(new WebViewClient() {

            // Belongs to this one client instance, so only the first page start is logged and
            // passed to super.
            private boolean alreadyLoaded = false;


            // Returning false lets the WebView load every URL itself; checkUrl only observes the
            // URL and may start another load.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.debug(TAG, url);

                urlToSave = url;

                checkUrl(view, url);


                return false;
            }

            private void checkUrl(WebView view, String url) {
                Log.info("urlspid", url);

                // For a URL ending in "/loginOk?authId=abc&x=1", the pattern stops at the next '&'
                // and sets authId to "abc"; when nothing matches, authId keeps its old value.
                if (url.contains(urlToCheckSpid) && aftetSiteLogin) {

                    Log.debug("getUrlCorrect", url);
                    Pattern pattern = Pattern.compile("authId=([^&]+)");
                    Matcher matcher = pattern.matcher(url);
                    if (matcher.find()) {
                        authId = matcher.group(1);
                        System.out.println(authId);
                    }
                    Log.debug("AUTHID", authId);

                }


                // This branch passes an empty userId to the service.
                if (url.contains("/it/private") && authId != null && !authId.isEmpty()) {

                    AuthenticationService service = new AuthenticationService();
                    service.choseServiceFromWebViewWithUserSaving(getActivity(), authId, fromNotification, SERVICE_AUTH.valueOf(serviceName), SUBSERVICE_TYPE.valueOf(sub_service), "", oldAuthId);

                }

                // The success URL carries the session id in its authId parameter; it is kept in
                // oldAuthId, separate from the authId obtained after the site login.
                if (url.contains(urlToCheck)) {

                    Pattern pattern = Pattern.compile("authId=([^&]+)");
                    Matcher matcher = pattern.matcher(url);
                    if (matcher.find()) {
                        oldAuthId = matcher.group(1);
                        System.out.println(oldAuthId);
                    }
                    Log.debug("AUTHID", authId);


                    String userId = "";
                    try {
                        int indexOfNoAppRedirect = url.indexOf("#");

                        // throws when the url has no userId, handled below
                        String substring = url.substring(url.lastIndexOf("userId="));


                        // For "...?authId=A1&userId=42" this gives userId "42", and the else
                        // branch below sets authId to "A1" and passes both to the service.
                        String patternToFind = "userId=([^&]+)";


                        Pattern pattern2 = Pattern.compile(patternToFind);
                        Matcher matcher2 = pattern2.matcher(url);
                        if (matcher2.find()) {
                            userId = matcher2.group(1);
                            System.out.println(userId);
                        }

                        //1) if contains null

                        if (substring.contains("null")) {

                            //vado ai dati del comune per la URL e mi loggo

                            String formUrl = "https://" + Municipality.loadFromSharedPreferences().getSubdomain_site() + "/it/auth?domain=/it/private";
                            // The form URL is built from the municipality's subdomain_site, and
                            // setting the flag lets the /loginOk check above read the next authId.
                            view.loadUrl(formUrl);
                            aftetSiteLogin = true;

                        } else {
                            /*2) if userid -> vado al servizio?*/


                            Pattern patternx = Pattern.compile("authId=([^&]+)");
                            Matcher matcherx = patternx.matcher(url);
                            if (matcherx.find()) {
                                authId = matcherx.group(1);
                                System.out.println(authId);
                            }

                            // The current authId is copied into a final local before it is passed
                            // to the service.
                            final String storeAuthId = authId;

                            AuthenticationService service = new AuthenticationService();
                            service.choseServiceFromWebViewWithUserSaving(getActivity(), storeAuthId, fromNotification, SERVICE_AUTH.valueOf(serviceName), SUBSERVICE_TYPE.valueOf(sub_service), userId, oldAuthId);


                        }

                    } catch (Exception exception) {

                        // Reached when the URL has no "userId=" and substring(-1) throws; authId
                        // is still parsed and the service is called with an empty userId.
                        Log.debug("AUTH ERROR", exception.toString());


                        Pattern patternx = Pattern.compile("authId=([^&]+)");
                        Matcher matcherx = patternx.matcher(url);
                        if (matcherx.find()) {
                            authId = matcherx.group(1);
                            System.out.println(authId);
                        }

                        final String storeAuthId = authId;

                        AuthenticationService service = new AuthenticationService();
                        service.choseServiceFromWebViewWithUserSaving(getActivity(), storeAuthId, fromNotification, SERVICE_AUTH.valueOf(serviceName), SUBSERVICE_TYPE.valueOf(sub_service), "", oldAuthId);

                    }
                }


            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (alreadyLoaded)
                    return;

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
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Defers to the default WebViewClient handling, which cancels the load.
                super.onReceivedSslError(view, handler, error);
            }

        });

        // The initial loadUrl does not go through shouldOverrideUrlLoading, so checkUrl only sees
        // later navigations; both clients are set first so page and progress callbacks cover the
        // first page.
        webView.loadUrl(url);

    }


    /**
     * Prompt the user of the SSL error and let him decide.
     *
     * @param handler
     * @param error   SslError object.
     */
    private void alertForSSL(final SslErrorHandler handler, SslError error) {

        // Picks a message from the primary SSL error code and keeps the title text when the code
        // is none of the four listed. It appends the continue prompt, and the positive button
        // proceeds with the load while the negative one cancels it.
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
            public void onClick(DialogInterface dialog, int id) {
                handler.proceed();
            }
        });

        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                handler.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }


    /**
     * Shows the bar while progress is below 100 and hides it at exactly 100, with each reported
     * value set on the bar in between.
     */
    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, final int progress) {
            if (progress < 100 && progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);

            }
            progressBar.setProgress(progress);
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);

            }
        }
    }


    /* FILE UPLOAD */
    private final static int FILECHOOSER_RESULTCODE = 1;
    /**
     * Callbacks for the file chooser: one takes a single Uri, the other an array of Uris.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * New Versions after Lolipop
     */
    private ValueCallback<Uri[]> afterLolipop;



}
