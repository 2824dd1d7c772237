/*
 * Shows the details of one Risk, which arrives as a Gson JSON string in the launching intent.
 * onCreate parses the Risk and finds the views. onStart fills in the title, the header image from
 * assets and one row per paragraph, each with its HTML in a WebView. As the ObservableScrollView
 * scrolls, onScrollChanged fades in the toolbar colour and shifts the header image to make a
 * parallax effect. Usage metrics tagged with the risk title are posted on entry and on both ways
 * out.
 */
package com.zalrator.civil.defence.risks;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalrator.data.civil.defence.risks.Paragraph;
import com.zalrator.data.civil.defence.risks.Risk;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.utils.display.Display;
import com.nineoldandroids.view.ViewHelper;

import java.io.File;
import java.io.InputStream;

public class RiskDetailActivity extends AppCompatActivity implements ObservableScrollViewCallbacks {

    private static final String TAG = RiskDetailActivity.class.getSimpleName();
    private Toolbar mToolbar;
    private Risk risk;
    private TextView title;
    private LinearLayout container;
    private ImageView imageView;
    private View mToolbarView;
    private View image;
    /**
     * Height of the header image in pixels, from the parallax_image_height dimension;
     * onScrollChanged divides the scroll offset by this minus 100dp to get the toolbar alpha.
     */
    private int mParallaxImageHeight;
    private ObservableScrollView mScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risks_detail_image);

        mToolbarView = findViewById(R.id.toolbar_actionbar);
        mToolbar = (Toolbar) mToolbarView;
        setSupportActionBar(mToolbar);

        // The Risk is parsed only when the risk_object extra is present; otherwise risk stays
        // null.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("risk_object")) {
            String obj = getIntent().getExtras().getString("risk_object");
            Gson gson = new GsonBuilder().create();
            risk = gson.fromJson(obj, Risk.class);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The toolbar starts with the navigation_bar colour at alpha 0, so it is fully transparent
        // over the header image until onScrollChanged raises the alpha.
        mToolbarView.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.navigation_bar)));

        mScrollView = (ObservableScrollView) findViewById(R.id.scroll);
        mScrollView.setScrollViewCallbacks(this);

        mParallaxImageHeight = getResources().getDimensionPixelSize(R.dimen.parallax_image_height);

        image = findViewById(R.id.image);
        imageView = (ImageView) image;
        title = (TextView) findViewById(R.id.title);
        container = (LinearLayout) findViewById(R.id.container);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // An enter metric with the risk title is posted on every start, including each return from
        // the background.
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.protezioneCivile,AWSClientMetrics.MetricheActions.enter,"notes","section:sei-preparato-detail, titolo:"+risk.getTitle());
        title.setText(risk.getTitle());
        try {
            // The header image is read from assets at images/<image>.jpg; a missing or unreadable
            // file is only logged, and the ImageView keeps whatever it showed before.
            InputStream ims = getAssets().open("images" + File.separator + risk.getImage()+".jpg");
            Bitmap mBitmap = BitmapFactory.decodeStream(ims);
            ims.close();
            imageView.setImageBitmap(mBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // onStart can run many times for one instance, so old paragraph rows are cleared first to
        // avoid stacking duplicates.
        if (container.getChildCount() != 0) {
            container.removeAllViews();
        }

        if (risk.getParagraphs() != null && risk.getParagraphs().size() != 0) {

            for (Paragraph par : risk.getParagraphs()) {

                View v = getLayoutInflater().inflate(R.layout.risk_element, null);
                ((TextView) v.findViewById(R.id.title)).setText(par.getTitle().trim());
                WebView content = (WebView) v.findViewById(R.id.content);

                content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                // loadData treats its data as URL-encoded, so a raw % would start an escape and a
                // raw # would cut the page off as a fragment. % is replaced first, because
                // replacing # first would turn its %23 into %2523.
                content.loadData(par.getDetailHTML().replace("%", "%25").replace("#", "%23"), "text/html; charset=utf-8", "utf-8");
                // Move events are consumed before the WebView gets them, so dragging over a
                // paragraph does not scroll the WebView itself, while taps still reach links.
                content.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            return true;
                        }
                        return false;
                    }
                });
                content.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (url != null) {
                            if (url.startsWith("http://") || url.startsWith("https://")) {
                                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                return true;
                            } else if (url.startsWith("mailto:")) {
                                view.getContext().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                                return true;
                            }
                        }
                        return false;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {

                    }
                });
                container.addView(v);

            }
        }


    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.detail_menu_white, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit metric is posted here for the back button and again in onOptionsItemSelected
        // for the Up button, so both ways out are counted.
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.protezioneCivile,AWSClientMetrics.MetricheActions.exit,"notes","section:sei-preparato-detail, titolo:"+risk.getTitle());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.protezioneCivile,AWSClientMetrics.MetricheActions.exit,"notes","section:sei-preparato-detail, titolo:"+risk.getTitle());
                finish();
                return true;

            case R.id.action_share:

                return true;

            case R.id.action_download:
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Reapplies the toolbar alpha and image offset for the restored scroll position without
        // waiting for the user to scroll.
        onScrollChanged(mScrollView.getCurrentScrollY(), false, false);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

        int baseColor = getResources().getColor(R.color.navigation_bar);
        // Alpha grows in step with the scroll. If mParallaxImageHeight minus 100dp in pixels is
        // 200, scrollY 100 gives 0.5 and scrollY 200 gives 1.0; the result is capped at 10.
        float alpha = Math.min(10, (float) scrollY / (mParallaxImageHeight - Display.convertDpToPixel(100, this)));
        mToolbarView.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
        // The image moves down by half the scroll distance, so it slides up at half speed. Integer
        // division applies, so scrollY 101 gives 50.
        ViewHelper.setTranslationY(image, scrollY / 2);

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }
}
