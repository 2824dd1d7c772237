package com.zalrator.fascicolo.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.zalrator.municipium.R;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;

/**
 * Shows the web page a notification links to. The address comes in the "url" argument; web pages
 * open inside the fragment, while other schemes (mailto:, tel: and the like) are handed to the app
 * that handles them. The progress bar is shown while a page loads.
 */
public class NotificationWebFragment extends Fragment {

    private static final String TAG = "NotificationWebFragment";

    WebView webView;
    ProgressBarIndeterminate progressBar;

    public NotificationWebFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notification_web_page, container, false);
        webView = rootView.findViewById(R.id.notification_web_view);
        progressBar = rootView.findViewById(R.id.notification_web_progress);

        String url = getArguments() != null ? getArguments().getString("url") : null;
        setupWebView(url);
        return rootView;
    }

    private void setupWebView(String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowContentAccess(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if (link != null && (link.startsWith("http://") || link.startsWith("https://"))) {
                    return false;
                }
                openOutside(link);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String link, Bitmap favicon) {
                super.onPageStarted(view, link, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String link) {
                super.onPageFinished(view, link);
                progressBar.setVisibility(View.GONE);
            }
        });

        // Without an address there is nothing to show, and the page stays blank.
        if (url == null || url.trim().isEmpty()) {
            Log.error(TAG, "No url to show");
            progressBar.setVisibility(View.GONE);
            return;
        }
        Log.debug(TAG, "Loading URL: " + url);
        webView.loadUrl(url.trim());
    }

    /**
     * Hands a link the web view does not load itself to the app registered for it; with none, the
     * tap does nothing.
     */
    private void openOutside(String link) {
        if (link == null || getContext() == null) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            Log.error(TAG, "No app for " + link, e);
        }
    }

    /**
     * The web view goes with the fragment's view: loading stops and its resources are freed.
     */
    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroyView();
    }
}
