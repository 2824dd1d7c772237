/*
 * Shows one garbage category passed in as JSON: its name, its white 300x300 icon, and its
 * description and instructions as HTML in two WebViews. onCreate parses the intent extra and looks
 * up the views. onStart posts a usage metric and, only when parsing produced a category, fills the
 * views, so the content is rebound on every start. Both WebViews consume drag gestures and hand
 * web and mailto links to other apps instead of navigating inside themselves. Leaving through the
 * back key or the toolbar's up arrow posts the same metric event used on entry.
 */
package com.zalrator.garbage.categories;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalrator.data.garbage.GarbageCategory;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;

public class GarbageCategoriesDetailActivity extends AppCompatActivity {

    //views
    private Toolbar mToolbar;
    private WebView instructions;
    private WebView description;
    private TextView title;
    private ImageView icon;

    /**
     * Parsed from the "garbageCategoryItem" extra that GarbageCategoriesAdapter fills with the
     * parent category's JSON; stays null when the activity starts without extras.
     */
    private GarbageCategory garbageCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_garbage_categories_detail);

        //actionbar
        mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(mToolbar);

        //get params
        if (getIntent().getExtras() != null) {
            Gson gson = new GsonBuilder().create();
            // If extras exist but lack the key, getString gives null and Gson returns null for
            // null input, so onStart skips all binding.
            garbageCategory = gson.fromJson(getIntent().getExtras().getString("garbageCategoryItem"), GarbageCategory.class);
        }

        // Relies on setSupportActionBar above having installed the toolbar as this activity's
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setTitle(R.string.garbage_category);

        this.icon = (ImageView) findViewById(R.id.icon);
        this.title = (TextView) findViewById(R.id.title);
        this.description = (WebView) findViewById(R.id.description);
        this.instructions = (WebView) findViewById(R.id.instructions);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Posted on each start, so coming back to this screen from another activity counts as
        // another entry.
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.rifiuti, AWSClientMetrics.MetricheActions.enter, "notes", "section:glossario-detail");

        if (garbageCategory != null) {
            this.title.setText(garbageCategory.getName());
            Glide.with(this)
                    .load((garbageCategory.getImagesWhite() != null && garbageCategory.getImagesWhite().getI300x300() != null) ? MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().getSubdomain(), garbageCategory.getImagesWhite().getI300x300()) : "")
                    .thumbnail(0.5f)
                    .fitCenter()
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(this.icon);

            // Wraps the stored HTML fragment in a body with no margin and 16px padding; the
            // category text is inserted as is.
            String html = "<body style=\"margin: 0; padding:16px;\">" + garbageCategory.getDescription() + "</body>";

            // loadDataWithBaseURL takes the markup unencoded, so unlike the instructions below no
            // percent or hash escaping is done.
            this.description.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            // Returning true for ACTION_MOVE consumes drags so the WebView does not act on them,
            // while down and up events pass through so taps still reach links.
            this.description.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return (event.getAction() == MotionEvent.ACTION_MOVE);
                }
            });
            this.description.setWebViewClient(new WebViewClient(){

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Reveals the description only once its page has finished loading.
                    description.setVisibility(View.VISIBLE);
                }

                // Returning true tells the WebView the link was handled here, so http and https
                // open in a viewer app and mailto in a mail composer; any other URL, and a null
                // one, returns false and the WebView loads it itself.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //handle url click events by the activity
                    if (url != null) {
                        if (url.startsWith("http://") || url.startsWith("https://")) {
                            view.getContext().startActivity(
                                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            return true;
                        } else if (url.startsWith("mailto:")) {
                            view.getContext().startActivity(
                                    new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                            return true;
                        }

                        return false;
                    } else {
                        return false;
                    }

                }
            });
            this.description.setVerticalScrollBarEnabled(false);
            // SINGLE_COLUMN lays the content out in one column the width of the view.
            this.description.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            String html1 = "<body style=\"margin: 0; padding:16px;\">" + garbageCategory.getInstructions() + "</body>";

            // loadData reads the string as URL-encoded, so % is escaped before #: "50% #1" becomes
            // "50%25 %231", whereas the other order would turn "#" into "%2523".
            this.instructions.loadData(html1.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
            this.instructions.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Same drag-consuming rule as the description view.
                    return (event.getAction() == MotionEvent.ACTION_MOVE);
                }
            });
            this.instructions.setWebViewClient(new WebViewClient(){

                @Override
                public void onPageFinished(WebView view, String url) {
                    instructions.setVisibility(View.VISIBLE);
                }

                // Same link routing as the description view: web links to a viewer, mailto to a
                // composer, everything else stays in the WebView.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //handle url click events by the activity
                    if (url != null) {
                        if (url.startsWith("http://") || url.startsWith("https://")) {
                            view.getContext().startActivity(
                                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            return true;
                        } else if (url.startsWith("mailto:")) {
                            view.getContext().startActivity(
                                    new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                            return true;
                        }

                        return false;
                    } else {
                        return false;
                    }

                }
            });
            this.instructions.setVerticalScrollBarEnabled(false);
            this.instructions.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posts the same enter event as onStart, after the activity has begun finishing.
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.rifiuti, AWSClientMetrics.MetricheActions.enter, "notes", "section:glossario-detail");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The toolbar's up arrow posts the metric and closes this activity; other menu items
            // fall through to the default handling.
            case android.R.id.home:
                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.rifiuti, AWSClientMetrics.MetricheActions.enter, "notes", "section:glossario-detail");
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
