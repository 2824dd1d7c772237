/*
 * Shows the full privacy notice screen with a titled toolbar and an up arrow; pressing the up
 * arrow closes the screen and posts an exit usage event.
 */
package com.zalrator.privacy;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;

public class PrivacyInfoActivity extends AppCompatActivity {


    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.informativa_layout);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        mToolbar.setBackgroundResource(R.color.navigation_bar);
        mToolbar.setTitle("Informativa Completa");
        // The toolbar must become the support action bar before getSupportActionBar is used, or
        // the next two calls would act on null.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        WebView web = (WebView)findViewById(R.id.webviewInformativa);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
             // finish only schedules the close, so the metric below is still posted.
             finish();
            AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.infoMunicipium, AWSClientMetrics.MetricheActions.exit);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

}
