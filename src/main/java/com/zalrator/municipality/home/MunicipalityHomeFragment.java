/*
 * Home screen for the municipality stored in shared preferences. onCreateView finds the views and
 * loads that municipality. onActivityCreated then loads its round logo and background image
 * through Glide. onStart sets the bold name and the share, tips and logo click handlers, and posts
 * the home enter metric, which onStop pairs with an exit metric. onResume resets the action bar
 * title and makes the toolbar transparent. Each later callback reads the municipality field, so it
 * must be set in onCreateView before they run.
 */
package com.zalrator.municipality.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.android.material.snackbar.Snackbar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.tips.TipsActivity;
import com.zalrator.utils.interfaces.OnDrawerStatusChange;
import com.zalrator.utils.logger.Logger;
import com.zalrator.utils.materialdesign.views.ButtonFloat;

public class MunicipalityHomeFragment extends Fragment {
    private static final String TAG = MunicipalityHomeFragment.class.getSimpleName();
    private RoundedImageView image;
    private TextView municipalityName;
    private Municipality municipality;
    private ImageView background;
    private ButtonFloat buttonTips;
    private View buttonShare;


    public MunicipalityHomeFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_municipality, container, false);
        background = (ImageView) rootView.findViewById(R.id.municipality_background);
        image = (RoundedImageView) rootView.findViewById(R.id.municipality_image);
        municipalityName = (TextView) rootView.findViewById(R.id.municipality_name);
        buttonShare = rootView.findViewById(R.id.share);
        buttonTips = (ButtonFloat) rootView.findViewById(R.id.button_tips);

        // Reloaded on every view creation. onActivityCreated and onStart use it without a null
        // check, so it must carry an image, a background and a province.
        municipality = Municipality.loadFromSharedPreferences();


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With no activity, nothing is loaded and an error snackbar is shown on the fragment's
        // view instead.
        if (getActivity() != null) {
            Glide.with(getActivity())
                    .load(MunicipiumAPI.buildImageURL(municipality.getImage().getI300x300()))
                    .asBitmap()
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new BitmapImageViewTarget(image) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // The bitmap may arrive after the fragment is detached, when
                            // getActivity() returns null and getResources would fail, so the
                            // drawable is built only while the fragment is added.
                            if (isAdded()) {
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                image.setImageDrawable(circularBitmapDrawable);
                            }
                        }
                    });

            // thumbnail(0.5f) shows a half-resolution load first, and the bundled placeholder
            // fills the view until either load arrives.
            Glide
                    .with(getActivity())
                    .load(MunicipiumAPI.buildImageURL(municipality.getBackground().get720x960()))
                    .thumbnail(0.5f)
                    .fitCenter()
                    .crossFade()
                    .placeholder(R.drawable.municipium_background)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(background);
        } else {
            Snackbar.make(getView(), "Errore , prova a riaprire Municipium", Snackbar.LENGTH_LONG).show();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        Logger.logEvent("home.view.appear");
        // The enter event is posted on every start. The matching exit is posted in onStop.
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.home, AWSClientMetrics.MetricheActions.enter);

        // Renders the name in bold followed by the plain initials; for example "<b>Roma</b> (RM)"
        // shows Roma in bold and then (RM).
        municipalityName.setText(Html.fromHtml("<b>" + municipality.getName() + "</b> (" + municipality.getProvince().getInitials() + ")"));

        // Listeners are set again on every start; setOnClickListener replaces the previous one, so
        // clicks never fire twice.
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A plain-text ACTION_SEND with subject and body from string resources, offered
                // through a chooser so the user picks the target app.
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.municipium_share));
                share.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.municipium_share_url));
                startActivity(Intent.createChooser(share, getString(R.string.share_with)));
                Logger.logEvent("home.condividi.tap");
                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.home, AWSClientMetrics.MetricheActions.share);


            }
        });
        buttonTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.pillole, AWSClientMetrics.MetricheActions.openContent);
                Intent intent = new Intent(getActivity(), TipsActivity.class);
                startActivity(intent);

            }
        });

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.logEvent("home.comune-thumb.tap");
                // The cast throws ClassCastException if the host activity does not implement
                // OnDrawerStatusChange.
                OnDrawerStatusChange.class.cast(getActivity()).OnDrawerStatusChange();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Posted on every stop, matching the enter event posted in onStart.
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.home, AWSClientMetrics.MetricheActions.exit);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");


        //al resume devo reimpostare tutto
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null)
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(com.onesignal.R.string.app_name);
        //ACTIONBAR
        if (getActivity() != null && getActivity().findViewById(R.id.toolbar_actionbar) != null) {

            // An alpha of 0 makes the toolbar fully transparent. The container gets match_parent
            // in both directions with no RelativeLayout rules, so it fills the whole parent,
            // including the area behind the toolbar.
            getActivity().findViewById(R.id.toolbar_actionbar).setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.navigation_bar)));
            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            getActivity().findViewById(R.id.layout_container).setLayoutParams(parms);
        }


    }


}
