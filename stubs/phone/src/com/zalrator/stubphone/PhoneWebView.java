package com.zalrator.stubphone;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Stand-in for the phone's web engine behind WebView (a renderer, which the host lacks; put there
 * by Robolectric's configuration, robolectric.properties). Robolectric's web view never finishes a
 * page; this one finishes each page that the app hands it as HTML (loadData, loadDataWithBaseURL)
 * as a phone does, at once: its client hears onPageStarted and onPageFinished (the news body, for
 * one, shows only then). It draws nothing; pages at an address are left to the start command's
 * driver (AppDriver).
 */
@Implements(WebView.class)
public class PhoneWebView extends ShadowWebView {

    @Implementation
    @Override
    protected void loadData(String data, String mimeType, String encoding) {
        performSuccessfulPageLoadClientCallbacks();
        super.loadData(data, mimeType, encoding);
        performNoPageLoadClientCallbacks();
    }

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        performSuccessfulPageLoadClientCallbacks();
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        performNoPageLoadClientCallbacks();
    }
}
