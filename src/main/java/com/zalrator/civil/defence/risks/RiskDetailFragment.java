/*
 * Shows one Risk's details as a fragment that RisksAdapter adds to the hosting activity, with the
 * Risk passed as Gson JSON in the risk_object argument. onCreateView only finds the views; onStart
 * parses the Risk and fills in the title, the header image from assets and one row per paragraph.
 * Paragraph titles and HTML are decoded again from ISO-8859-1 bytes as UTF-8 before display. It
 * registers for scroll callbacks but ignores them all, so unlike RiskDetailActivity there is no
 * toolbar fade or parallax.
 */
package com.zalrator.civil.defence.risks;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalrator.data.civil.defence.risks.Paragraph;
import com.zalrator.data.civil.defence.risks.Risk;
import com.zalrator.municipium.R;
import com.zalrator.utils.helpers.FragmentHelper;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class RiskDetailFragment extends Fragment implements ObservableScrollViewCallbacks {

    private Risk risk;
    private TextView title;
    private LinearLayout containerLayout;
    private ImageView imageView;
    private View image;
    private int mParallaxImageHeight;
    private ObservableScrollView mScrollView;

    public RiskDetailFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Uses the same layout as RiskDetailActivity, inflated without attaching, because the
        // fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.activity_risks_detail_image, container, false);

        mScrollView = (ObservableScrollView) view.findViewById(R.id.scroll);
        mScrollView.setScrollViewCallbacks(this);

        mParallaxImageHeight = getResources().getDimensionPixelSize(R.dimen.parallax_image_height);

        containerLayout = (LinearLayout) view.findViewById(R.id.container);
        image = view.findViewById(R.id.image);
        imageView = (ImageView) image;
        title = (TextView) view.findViewById(R.id.title);

        FragmentHelper.setVisibileTopBar(view, getActivity(), false);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Bundle args = getArguments();
        // Without arguments nothing is shown. All content is built in onStart, so it is rebuilt
        // each time the fragment starts.
        if (args != null) {
            String obj = getArguments().getString("risk_object");
            Gson gson = new GsonBuilder().create();
            risk = gson.fromJson(obj, Risk.class);
            title.setText(risk.getTitle());
            // try-with-resources closes the asset stream even when decoding throws; a missing
            // image is only logged.
            try (InputStream ims = getActivity().getAssets().open("images" + File.separator + risk.getImage() + ".jpg")) {
                Bitmap mBitmap = BitmapFactory.decodeStream(ims);

                imageView.setImageBitmap(mBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Clearing old rows stops repeated onStart calls from stacking duplicate paragraphs.
            if (containerLayout.getChildCount() != 0) {
                containerLayout.removeAllViews();
            }

            if (risk.getParagraphs() != null && risk.getParagraphs().size() != 0) {

                for (Paragraph par : risk.getParagraphs()) {


                    try {

                        View v = getLayoutInflater().inflate(R.layout.risk_element, null);
                        ((TextView) v.findViewById(R.id.title)).setText(new String(par.getTitle().getBytes("ISO-8859-1"), "UTF-8").trim());
                        WebView content = (WebView) v.findViewById(R.id.content);

                        WebSettings settings = content.getSettings();
                        content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                        // The HTML is repaired the same way as the title. Unlike loadData in the
                        // activity, loadDataWithBaseURL takes the markup as it is, so % and # are
                        // not escaped.
                        String html = new String(par.getDetailHTML().getBytes("ISO-8859-1"), "UTF-8");
                        // A null base URL is used, and the &#39; entity is turned into a literal
                        // apostrophe before rendering.
                        content.loadDataWithBaseURL(null, html.replace("&#39;", "'"), "text/html", "utf-8", null);

                        // As in RiskDetailActivity, move events are swallowed so drags do not
                        // scroll the WebView, while taps still follow links.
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
                        containerLayout.addView(v);

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }
}
