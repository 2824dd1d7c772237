package com.zalrator.stubmaps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Google Play services behind SupportMapFragment (see StandInMap): the fragment's
 * view is a plain frame that shows the stand-in map, ready when the app asks for it, instead of
 * the host's "won't run without Google Play services".
 */
@Implements(SupportMapFragment.class)
public class ShadowSupportMapFragment {

    private final StandInMap map = new StandInMap();

    @Implementation
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        map.showIn(view);
        return view;
    }

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        map.whenReady(callback);
    }
}
