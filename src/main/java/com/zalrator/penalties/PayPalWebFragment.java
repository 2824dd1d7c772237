/*
 * Shows a payment page in a WebView and closes itself when the page navigates to a known success
 * or cancel address. The arguments choose the mode: "htmlPaypal" carries an HTML page that is
 * rendered inline, and "htmlPagoPa" carries an address that is loaded directly. Each mode installs
 * its own WebViewClient, which watches every navigation by prefix. On success it marks the hosting
 * activity's result as OK and pops this fragment. On cancel, or when the back arrow is tapped, it
 * only pops the fragment.
 */
package com.zalrator.penalties;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.zalrator.municipium.R;
import com.zalrator.utils.Callback;
import com.zalrator.utils.Constant;
import com.zalrator.utils.dialog.AlertManager;

public class PayPalWebFragment extends Fragment {

    private WebView webView;
    CancelTransactionDelegate delegate;

    private ImageView imageViewBack;
    private boolean paypal = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.activity_paypalweb,container,false);

        //Identify view components
        webView = viewRoot.findViewById(R.id.payment_WebView);
        imageViewBack = viewRoot.findViewById(R.id.image_arrow_back);

        // If neither argument key holds a string, nothing is loaded: the WebView stays blank and
        // only the back arrow does anything.
        if (getArguments() != null) {
            /* Qui arriva il bundle */
            if (getArguments().getString("htmlPaypal") != null) {
                /* Pagamento paypal */
                String html = getArguments().getString("htmlPaypal");
                paypal = true;

                // JavaScript is turned on before any content is loaded, so scripts in the page run
                // from the first render.
                webView.getSettings().setJavaScriptEnabled(true);

                // The client is set before loading starts so that redirects issued by the page
                // itself already go through the checks below.
                webView.setWebViewClient(new WebViewClient(){

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {

                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                        Log.d("PayPalWebActivity", "URL_REDIRECT: " + url);

                        // On success the result is set on the hosting activity, not on the
                        // fragment, so a caller only sees it once that activity finishes.
                        // Returning false lets the WebView carry on with the load itself.
                        if (url.startsWith("http://webservice.payments.example/paypal/success")) {
                            Intent intent=new Intent();
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getFragmentManager().popBackStackImmediate();
                            return false;
                        }

                        // On cancel no result is set, so the activity keeps whatever result it
                        // already had.
                        if (url.startsWith("http://webservice.payments.example/paypal/cancel")) {
                            getFragmentManager().popBackStackImmediate();
                            return false;
                        }

                        // Every other address is loaded in this same WebView and true is returned,
                        // which keeps navigation inside the app instead of handing it to an
                        // external browser.
                        view.loadUrl(url);
                        return true;
                    }

                });

                // The HTML string is rendered with a fixed base and history URL, so any relative
                // references in the page resolve against that base.
                webView.loadDataWithBaseURL("www.google.com",html,"text/html","UTF-8","www.google.com");

            } else if (getArguments().getString("htmlPagoPa") != null) {
                /* Pagamento PagoPA */
                webView.getSettings().setJavaScriptEnabled(true);
                paypal = false;

                webView.setWebViewClient(new WebViewClient(){

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {

                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {

                        Log.d("","");

                    }


                    // The alert appears only on API 23 and above, where
                    // WebResourceError.getErrorCode exists, and only for connection failures. Its
                    // callback is empty, so dismissing it leaves the page as it is.
                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (error.getErrorCode() == WebViewClient.ERROR_CONNECT) {
                                AlertManager.showAlert(getActivity(), getString(R.string.message_no_internet_in_payment), new Callback() {
                                    @Override
                                    public void go() {
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                        Log.d("PayPalWebActivity", "URL_REDIRECT: " + url);

                        // Same prefix scheme as the inline-HTML mode, but the success and failure
                        // prefixes come from Constant.
                        if (url.startsWith(Constant.BACK_URL_PAGOPA_OK)) {
                            Intent intent=new Intent();
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getFragmentManager().popBackStackImmediate();
                            return false;
                        }

                        if (url.startsWith(Constant.BACK_URL_PAGOPA_KO)) {
                            getFragmentManager().popBackStackImmediate();
                            return false;
                        }

                        Log.d("PayPalWebActivity", url);

                        view.loadUrl(url);
                        return true;
                    }

                });

                // In this mode the argument value is used as an address, not as markup.
                webView.loadUrl(getArguments().getString("htmlPagoPa"));
            }
        }

        // The back arrow works in both modes and sets no result, so it behaves like a cancel.
        imageViewBack.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStackImmediate();

            }
        });

         return viewRoot;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
