/*
 * Shows the selected municipality's privacy policy as a web page in a full-screen activity with a
 * toolbar. onCreate sets up the toolbar and finds the WebView. onStart enables JavaScript and
 * loads a URL built from the slug of the municipality stored in shared preferences, so the page
 * reloads each time the activity becomes visible. The up arrow and the back key both close the
 * activity with the same slide animation.
 */
package com.zalrator.iubenda;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zalrator.data.municipality.Municipality;
import com.zalrator.municipium.R;
import com.zalrator.utils.logger.Logger;

public class PrivacyPolicyIubenda extends AppCompatActivity {

    private Toolbar mToolbar;
    private WebView webView;
    private Municipality municipality;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_policy);

        // toolbar
        mToolbar = findViewById(R.id.toolbar_actionbar);
        // getSupportActionBar() only returns this toolbar after this call, so the three calls
        // below must come after it.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        municipality = Municipality.loadFromSharedPreferences();

        webView = (WebView) findViewById(R.id.agreement);



    }

    @Override
    protected void onStart() {

        super.onStart();

        Logger.logEvent("privacy.view.appear");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);

        Municipality municipality = Municipality.loadFromSharedPreferences();

        StringBuilder urlComplete = new StringBuilder();
        urlComplete.append("https://www.");
        urlComplete.append(municipality.getSlug());
        urlComplete.append("staging.example/admin/municipalities/sample-town/privacy_policy_app");

        String url = "https://www." + municipality.getSlug() + ".portal.example/admin/municipalities/" + municipality.getSlug() + "/privacy_policy_app";

        webView.loadUrl(url);

    }

    @Override
    public void onBackPressed() {

        finish();
        // Must follow finish() so that the closing animation replaces the default one.
        overridePendingTransition(R.anim.enter_left, R.anim.leave_right);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow shown by setDisplayHomeAsUpEnabled(true) in onCreate.
            case android.R.id.home:

                finish();
                overridePendingTransition(R.anim.enter_left, R.anim.leave_right);

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

}
