/*
 * Fragment form of the about screen. It inflates the same layout as AboutMunicipiumActivity and
 * wires its rows once, in onCreateView: store listing, sharing a download link, privacy policy and
 * website. Share, privacy and website taps post usage events under infoMunicipium. The version
 * label here only shows text, and the view is returned after FragmentHelper.setVisibileTopBar is
 * called with false.
 */
package com.zalrator.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalrator.iubenda.PrivacyPolicyIubenda;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.utils.helpers.FragmentHelper;

public class AboutMunicipiumFragment extends Fragment {

    RelativeLayout relativeLayoutReview,relativeLayoutInfoPrivacy,relativeLayoutShareApp;
    TextView textViewMunicipium,textViewSite;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final  View v = inflater.inflate(R.layout.activity_about_municipium, container, false);

        // These casts need review, info_privacy and share_app to be RelativeLayouts in the layout,
        // or a ClassCastException is thrown.
        relativeLayoutReview = (RelativeLayout) v.findViewById(R.id.review);
        relativeLayoutInfoPrivacy = (RelativeLayout) v.findViewById(R.id.info_privacy);
        relativeLayoutShareApp = (RelativeLayout) v.findViewById(R.id.share_app);
        textViewMunicipium = (TextView) v.findViewById(R.id.muncipium);
        textViewSite = (TextView) v.findViewById(R.id.site);

        relativeLayoutReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store address is fixed here rather than taken from ShareManager, and this
                // tap posts no metric.
                Intent appstore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zalrator.municipium"));
                startActivity(appstore);
            }
        });

        relativeLayoutShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "http://download.app.example");
                startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_with)));

                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.infoMunicipium, AWSClientMetrics.MetricheActions.share);
            }
        });

        relativeLayoutInfoPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the hosting activity as the intent's context; REORDER_TO_FRONT reuses an
                // existing privacy-policy activity in the task.
                Intent myIntent = new Intent(getActivity(), PrivacyPolicyIubenda.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(myIntent);

                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.infoMunicipium, AWSClientMetrics.MetricheActions.openContent, "notes", "privacy policy");
            }
        });

        // The version text has no click listener here, so the debug screen cannot be reached from
        // this fragment.
        textViewMunicipium.setText(getString(R.string.version_municipium) + " 3.6.38-google (1406)");

        textViewSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + getResources().getString(R.string.site_municipium)));
                startActivity(myIntent);

                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.infoMunicipium, AWSClientMetrics.MetricheActions.openContent, "notes", "municipium website");
            }
        });

        // Runs after all listeners are set and just before the view is handed back.
        FragmentHelper.setVisibileTopBar(v, getActivity(), false);
        return v;
    }

    /**
     * Does nothing beyond the superclass; all setup happens in onCreateView.
     */
    @Override
    public void onStart() {
        super.onStart();



    }


}
