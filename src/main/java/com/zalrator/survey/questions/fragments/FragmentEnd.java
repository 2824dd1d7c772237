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

/**
 * Closing step that shows the HTML message from "survey_end_message". The answers are posted by
 * the host (SurveyActivity or SurveyQuestionsFragment) as it moves to this page, so this step only
 * shows the message; the host's own close action then ends the survey. A missing message leaves
 * the page blank.
 */
public class FragmentEnd extends Fragment implements FragmentLifecycle {
    private static final String TAG = "FragmentEnd";
    private WebView webViewEnd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_survey_end_message, container, false);
        this.webViewEnd = rootView.findViewById(R.id.survey_end_webview);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String message = getArguments() != null ? getArguments().getString("survey_end_message") : null;
        if (message == null) {
            message = "";
        }

        // A null base URL means the HTML is loaded as plain data, with no site behind it.
        this.webViewEnd.loadDataWithBaseURL(null, message, "text/html", "charset=UTF-8", null);
        this.webViewEnd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Swallowing MOVE events stops the WebView from scrolling or dragging. DOWN and UP
                // still pass through, so links remain tappable.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });

        this.webViewEnd.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links open in an outside app, and mailto links open a mail composer. Any
                // other URL returns false, so the WebView loads it itself.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else if (url != null && url.startsWith("mailto:")) {
                    try {
                        view.getContext().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles mailto links; the tap is ignored.
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        webViewEnd.setVerticalScrollBarEnabled(false);
        // SINGLE_COLUMN lays the text out to fit the width, since scrolling is blocked.
        webViewEnd.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    @Override
    public void onPauseFragment() {

    }

    /**
     * Nothing to enable: on this page the host has already hidden Next and offers only closing.
     */
    @Override
    public void onResumeFragment() {
    }
}
