package com.zalrator.utils.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Builds map coordinates from a latitude and a longitude in degrees.
 */
public final class Position {

    private Position() {
    }

    /**
     * LatLng clamps the latitude to [-90, 90] and wraps the longitude into [-180, 180).
     */
    public static LatLng get(double latitude, double longitude) {
        return new LatLng(latitude, longitude);
    }
}
