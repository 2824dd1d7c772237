/*
 * Shows the survey's opening message as HTML in a WebView and enables Next at once, since this
 * step asks nothing. onActivityCreated loads the "survey_start_message" argument, blocks drag
 * scrolling and hands tapped web and mail links to other apps. onResumeFragment enables Next again
 * each time the step is shown.
 */
package com.zalrator.survey.questions.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.zalrator.municipium.R;
import com.zalrator.utils.common.FragmentLifecycle;
import com.zalrator.utils.common.StepperActions;

public class FragmentStart extends Fragment implements FragmentLifecycle {
    private static final String TAG = "FragmentStart";
    private WebView webViewStart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_start, container, false);
        this.webViewStart = rootView.findViewById(R.id.textView_start);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String message = getArguments().getString("survey_start_message");


        // With a null base URL the message string itself is loaded as HTML.
        this.webViewStart.loadDataWithBaseURL(null, message, "text/html", "charset=UTF-8", null);
        this.webViewStart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for move events consumes them before the WebView handles them, so
                // dragging does not scroll the page; taps still pass through.
                if (event.getAction()== MotionEvent.ACTION_MOVE){
                    return true;
                }
                return false;
            }
        });

        this.webViewStart.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The WebView is set visible once loading has finished.
                webViewStart.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading (WebView view, String url) {
                // Web links open in another app; returning true stops the WebView from loading
                // them itself.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else if (url != null && url.startsWith("mailto:")) {
                    try {
                        // SENDTO with the mailto URI opens a mail app addressed from the link.
                        view.getContext().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles mailto links; the tap is ignored.
                    }
                    return true;
                } else {
                    // Any other link is left for the WebView to load.
                    return false;
                }
            }
        });

        StepperActions.of(this).setNextAction(true);
        webViewStart.setVerticalScrollBarEnabled(false);
        // SINGLE_COLUMN lays the content out in one column the width of the view.
        webViewStart.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

    }

    @Override
    public void onPauseFragment() {

    }

    @Override
    public void onResumeFragment() {
        StepperActions.of(this).setNextAction(true);
    }
}
