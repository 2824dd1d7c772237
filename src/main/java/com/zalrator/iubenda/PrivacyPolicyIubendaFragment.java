/*
 * Fragment form of the privacy policy screen, with a back-arrow image in place of a toolbar.
 * onCreateView inflates the layout and keeps the WebView and the arrow. onStart logs the view
 * event, makes the arrow pop the fragment back stack, and loads the policy page for the
 * municipality in shared preferences. The host is the slug-based portal domain unless the
 * municipality's getNuovo_bo() flag is true, in which case its subdomain is used with the same
 * path.
 */
package com.zalrator.iubenda;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.zalrator.data.municipality.Municipality;
import com.zalrator.municipium.R;
import com.zalrator.utils.logger.Logger;

public class PrivacyPolicyIubendaFragment extends Fragment {

    private WebView webView;
    private Municipality municipality;
    private ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_privacy_policy_iubenda_layout, container, false);

        municipality = Municipality.loadFromSharedPreferences();

        // The views are only stored here; listeners and page loading wait for onStart.
        webView = (WebView) v.findViewById(R.id.agreement);

        imageView = (ImageView) v.findViewById(R.id.image_arrow_back);

        return v;
    }


    @Override
    public void onStart() {
        super.onStart();

        Logger.logEvent("privacy.view.appear");

        // A new listener replaces the old one on each start, so the arrow never gets more than
        // one.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the fragment shown before this one, leaving the host activity open.
                getFragmentManager().popBackStack();
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);

        Municipality municipality = Municipality.loadFromSharedPreferences();

        StringBuilder urlComplete = new StringBuilder();
        urlComplete.append("https://www.");
        urlComplete.append(municipality.getSlug());
        urlComplete.append(".portal.example/admin/municipalities/");
        urlComplete.append(municipality.getSlug());
        urlComplete.append("/privacy_policy_app");

        String url = "https://www." + municipality.getSlug() + ".portal.example/admin/municipalities/" + municipality.getSlug() + "/privacy_policy_app";

        if (municipality.getNuovo_bo()) {

            StringBuilder urlComplete2 = new StringBuilder();
            urlComplete2.append("https://");
            urlComplete2.append(municipality.getSubdomain());
            urlComplete2.append("/admin/municipalities/");
            urlComplete2.append(municipality.getSlug());
            urlComplete2.append("/privacy_policy_app");

            url = "https://" + municipality.getSubdomain() + "/admin/municipalities/" + municipality.getSlug() + "/privacy_policy_app";

        }

        webView.loadUrl(url);

    }


}
