package com.zalrator.stubmaps;

import android.os.Bundle;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Stand-in for Google Play services behind MapView (see StandInMap): the view's map is the
 * stand-in, ready when the app asks for it, and the view no longer shows the host's "won't run
 * without Google Play services". The other lifecycle calls stay MapView's own.
 */
@Implements(MapView.class)
public class ShadowMapView extends ShadowViewGroup {

    @RealObject
    private MapView mapView;
    private StandInMap map;

    private StandInMap map() {
        if (map == null) {
            map = new StandInMap();
            map.showIn(mapView);
        }
        return map;
    }

    @Implementation
    protected void onCreate(Bundle savedInstanceState) {
        map();
    }

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        map().whenReady(callback);
    }
}
