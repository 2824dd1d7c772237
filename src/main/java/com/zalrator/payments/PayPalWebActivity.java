/*
 * Hosts a web payment flow in a WebView and ends with an activity result for the caller. The
 * launching intent picks the mode: an "htmlPaypal" extra is rendered as an HTML string, and
 * otherwise an "htmlPagoPa" extra is loaded as a URL. Each mode installs a WebViewClient that
 * watches navigations for a success address, which returns RESULT_OK. It also watches for a cancel
 * or failure address, which just finishes. The toolbar's up button returns RESULT_CANCELED with a
 * bundle saying which mode was active, while the Back key finishes with no result set.
 */
package com.zalrator.payments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zalrator.municipium.R;
import com.zalrator.utils.Callback;
import com.zalrator.utils.Constant;
import com.zalrator.utils.dialog.AlertManager;

public class PayPalWebActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private WebView webView;
    /**
     * True for the "htmlPaypal" mode, and false for the "htmlPagoPa" mode or when neither extra is
     * present. It is reported back to the caller as "cancelOrKO".
     */
    private boolean paypal;

    @Override protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_paypalweb);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setTitle("Pagamento");
        webView = (WebView) findViewById(R.id.webView);
        // Without extras, or with neither key, no client is set and nothing is loaded, leaving an
        // empty page under the toolbar.
        if (getIntent().getExtras()!=null)
        {
            if (getIntent().getExtras().getString("htmlPaypal") != null)
            {
                String htmlBody = getIntent().getExtras().getString("htmlPaypal");
                paypal = true;
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new WebViewClient() {
                    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                Log.d("PayPalWebActivity", "URL_REDIRECT: "+url);
                                // Success is matched by prefix, and cancel by substring anywhere
                                // in the URL. Returning false after finish lets the WebView carry
                                // on with the URL. Any other address is loaded into the same
                                // WebView and true is returned, so no other app handles it.
                                if (url.startsWith("http://webservice.payments.example/paypal/success"))
                                {
                                    Intent intent = new Intent();
                                    PayPalWebActivity.this.setResult(RESULT_OK, intent);
                                    PayPalWebActivity.this.finish();
                                    return false;
                                }else if (url.contains("http://webservice.payments.example/paypal/cancel"))
                                {
                                    PayPalWebActivity.this.finish();
                                    return false;
                                }else {
                                    view.loadUrl(url);
                                    return true;
                                }
                            }

                    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) { }
                            @Override public void onPageFinished(WebView view, String url) { } });
                // Renders the HTML string from the extra directly instead of fetching a page.
                webView.loadDataWithBaseURL("www.google.com",htmlBody,"text/html","UTF-8","www.google.com");
            }else if(getIntent().getExtras().getString("htmlPagoPa") != null){
                webView.getSettings().setJavaScriptEnabled(true);
                paypal = false;
                        webView.setWebViewClient(new WebViewClient() {
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                Log.d("PayPalWebActivity", "URL_REDIRECT: " + url);
                                // Same routing as the other mode, but against the addresses in
                                // Constant. A prefix match on the OK address sets RESULT_OK, and a
                                // substring match on the KO address finishes without a result.
                                if (url.startsWith(Constant.BACK_URL_PAGOPA_OK)) {
                                    Intent intent = new Intent();
                                    PayPalWebActivity.this.setResult(RESULT_OK, intent);
                                    PayPalWebActivity.this.finish();
                                    return false;
                                }else if (url.contains(Constant.BACK_URL_PAGOPA_KO)) {
                                    PayPalWebActivity.this.finish();
                                    return false;
                                }else{
                                    Log.d("PayPalWebActivity", url);
                                    view.loadUrl(url);
                                    return true;
                                }
                            }
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {}
                            public void onPageFinished(WebView view, String url) {
                                Log.d("","");
                            }

                            @SuppressLint("NewApi")
                            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                                super.onReceivedError(view, request, error);
                                 // This overload gets a WebResourceError, whose getErrorCode is
                                 // available only from API 23, hence the version check.
                                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                     int errorCode = error.getErrorCode();

                                     // Only a failed host lookup shows the no-internet alert. Its
                                     // callback does nothing, so the page stays open after the
                                     // alert is dismissed.
                                     if ( errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                                         // Check for certain error in the Error Code

                                         AlertManager.showAlert(PayPalWebActivity.this, getString(R.string.message_no_internet_in_payment), new Callback() {
                                             @Override
                                             public void go() {

                                             }
                                         });

                                     }
                                 }

                            };
                        });


                // The "htmlPagoPa" value is passed to loadUrl, so it is used as an address, not as
                // HTML.
                webView.loadUrl(getIntent().getExtras().getString("htmlPagoPa"));
            }

        }

    }

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back finishes without calling setResult, so the caller gets RESULT_CANCELED with no data,
    // unlike with the up button.
    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
        finish();
        return true;
    }
    return super.onKeyDown(keyCode, event);
}

    @Override public boolean onOptionsItemSelected(MenuItem item) { switch (item.getItemId()) {
            case android.R.id.home:
                // Wraps the mode flag in a Bundle under "bundleKO" so the caller can tell which
                // flow was cancelled.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("cancelOrKO",paypal);
                intent.putExtra("bundleKO", bundle);
                PayPalWebActivity.this.setResult(RESULT_CANCELED, intent);
                this.finish();
                return true;
            default:
                return false;
        }
    }
}
