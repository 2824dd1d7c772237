/*
 * Shows the "about" screen: a toolbar with an up arrow and title, and rows wired in onStart. The
 * rows open the store listing, share a download link, open the privacy policy, show a version
 * label that opens the debug screen, and open the website. Entering, sharing, opening the privacy
 * policy or website, and leaving through back or up each post a usage event to AWSClientMetrics
 * under infoMunicipium. Store and version taps post none.
 */
package com.zalrator.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zalrator.app.ShareManager;
import com.zalrator.debug_mode.DebugModeAcitivity;
import com.zalrator.iubenda.PrivacyPolicyIubenda;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.utils.logger.Logger;

public class AboutMunicipiumActivity extends AppCompatActivity
{
    private static final String TAG = AboutMunicipiumActivity.class.getSimpleName();
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The enterView event is posted before the layout is set, once per creation of the
        // activity.
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.infoMunicipium, AWSClientMetrics.MetricheActions.enterView);

        setContentView(R.layout.activity_about_municipium);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0f);
        getSupportActionBar().setTitle(R.string.about_municipium);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        Logger.logEvent("about.view.appear");

        // Listeners are attached in onStart, so they are set again on each start, and each call
        // replaces the previous listener.
        findViewById(R.id.review).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store address comes from ShareManager, and this tap posts no metric.
                Intent appstore = new Intent(Intent.ACTION_VIEW, Uri.parse(ShareManager.getShareUrl()));
                startActivity(appstore);
            }
        });

        findViewById(R.id.share_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "http://download.app.example");
                // createChooser always shows the app picker, titled from share_with, even when a
                // default app exists.
                startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_with)));

                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.infoMunicipium, AWSClientMetrics.MetricheActions.share);
            }
        });

        findViewById(R.id.info_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(AboutMunicipiumActivity.this, PrivacyPolicyIubenda.class);
                // REORDER_TO_FRONT brings an existing privacy-policy activity in this task forward
                // instead of stacking a new one.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(myIntent);

                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.infoMunicipium, AWSClientMetrics.MetricheActions.openContent, "notes", "privacy policy");
            }
        });

        TextView textView = (TextView) findViewById(R.id.muncipium);
        // The shown version is the string resource followed by a fixed build label.
        textView.setText(getString(R.string.version_municipium) + " 3.6.38-google (1406)");
        // The version opens the debug screen: the town, the device's ids and the build.
        textView.setOnClickListener(v -> startActivity(new Intent(AboutMunicipiumActivity.this, DebugModeAcitivity.class)));

        findViewById(R.id.site).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scheme is prefixed here, so site_municipium must hold only host and path to
                // form a valid address.
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + getResources().getString(R.string.site_municipium)));
                startActivity(myIntent);

                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.infoMunicipium, AWSClientMetrics.MetricheActions.openContent, "notes", "municipium website");
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted after super.onBackPressed, so system back records an exit just as the toolbar's
        // home button does.
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.infoMunicipium, AWSClientMetrics.MetricheActions.exit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow arrives as android.R.id.home; it closes the screen and posts the
        // same exit event as back.
        if (id == android.R.id.home) {
            this.finish();
            AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.infoMunicipium, AWSClientMetrics.MetricheActions.exit);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
