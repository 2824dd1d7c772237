/*
 * Shows a web page inside the fragment, loading the URL from the "link" argument. The WebView gets
 * JavaScript, DOM storage, database and content access turned on, plus a WebViewClient that logs
 * navigations and lets the WebView load them itself. A URL containing "/group/" also gets a custom
 * user-agent string. alertForSSL builds a dialog that turns an SslError into a message and lets
 * the user proceed or cancel through the error's handler.
 */
package com.zalrator.fascicolo.fragment;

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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zalrator.app.Oracle;
import com.zalrator.municipium.R;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.logger.Log;

public class WebSpidFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_miweb, container, false);

        TextView txvTitolo = rootView.findViewById(R.id.txvTitolo);
        WebView webView = (WebView) rootView.findViewById(R.id.wvHomepage);

        // The default address is used only when there is no arguments bundle at all.
        String url = getArguments() != null ? getArguments().getString("link") : "http://www.spid.gov.it/";

        setupWebView(url, webView);

        FragmentHelper.setVisibileTopBar(rootView, getActivity(), false);
        return rootView;
    }

    private void setupWebView(String link, WebView webview) {
        Log.debug(Oracle.TAG, "Loading URL: " + link);
        webview.setWebChromeClient(new ChromeClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setAllowContentAccess(true);

        webview.getSettings().setDatabaseEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);

        webview.getSettings().setLoadsImagesAutomatically(true);

        // Only URLs whose text contains "/group/" get the custom user agent; every other page
        // keeps the WebView's default.
        if(link.contains("/group/")) {
            webview.getSettings().setUserAgentString("application/municipium");
        }

        webview.setWebViewClient(new WebViewClient() {

            // Per-client flag that is never reset, so only the first page start reaches super.
            private boolean alreadyLoaded = false;

            // Returning false lets the WebView load every URL itself; this override only logs the
            // URL.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.debug("Notification_spid_debug", url);
                return false;
            }



            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Every later page start, including navigations from links, returns here without
                // calling super.
                if (alreadyLoaded) {
                    return;
                }
                alreadyLoaded = true;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {


                super.onPageFinished(view, url);
            }

            // SSL errors are passed to the default WebViewClient handling.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });

        webview.loadUrl(link);

    }

    private void alertForSSL(final SslErrorHandler handler, SslError error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String message =  getString(R.string.ssl_error_title);
        // Starts from the title text and replaces it with a specific message for the four listed
        // primary errors; any other error keeps the title as the message.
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

        // The continue prompt is appended in every case, before the two buttons that decide the
        // outcome.
        message += getString(R.string.ssl_error_message_continue);

        builder.setTitle(getString(R.string.ssl_error_title));
        builder.setMessage(message);
        builder.setPositiveButton(R.string.dialog_continue, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // proceed() lets the WebView go on loading despite the error, while cancel() below
                // stops the load.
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
     * Progress updates are received and ignored.
     */
    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    }

}
