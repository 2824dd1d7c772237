package com.zalrator.utils.maps;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.zalrator.municipium.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Finds the user's position once. getLocation listens to the GPS and network providers that are
 * on and hands the first fix to the LocationResult. When no fix comes within TIMEOUT_MS, the
 * newest last known position of those providers is handed over instead (from a timer thread, not
 * the main thread); when there is none, result is not called at all.
 *
 * Without location permission it asks the user for it and gives no position; a later call, once
 * the permission is granted, finds it.
 */
public class UserLocation {

    private static final long TIMEOUT_MS = 20000;
    private static final int LOCATION_PERMISSION_REQUEST = 7001;

    private LocationManager locationManager;
    private LocationResult locationResult;
    private Timer timer;
    private boolean gpsEnabled;
    private boolean networkEnabled;
    private boolean delivered;

    /**
     * Receives the position found. It is never called with null.
     */
    public static abstract class LocationResult {
        public abstract void gotLocation(Location location);
    }

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final LocationListener networkListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Starts looking for the position.
     *
     * @param context   used to reach the location service and check the permission
     * @param result    receives the position
     * @param view      where to tell the user that location is off; may be null
     * @param activity  used to ask for the permission when it is missing; may be null
     * @return true if a position is being looked for, false when the permission is missing or
     * every provider is off (result is then not called)
     */
    public boolean getLocation(Context context, LocationResult result, View view, Activity activity) {
        if (context == null) {
            return false;
        }
        locationResult = result;
        stop();
        delivered = false;

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (activity != null) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        LOCATION_PERMISSION_REQUEST);
            }
            return false;
        }

        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        if (locationManager == null) {
            return false;
        }

        gpsEnabled = isProviderEnabled(LocationManager.GPS_PROVIDER);
        networkEnabled = isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (!gpsEnabled && !networkEnabled) {
            if (view != null) {
                try {
                    Snackbar.make(view, R.string.enable_gps_localization, Snackbar.LENGTH_LONG).show();
                } catch (IllegalArgumentException e) {
                    // The view is in no layout that can hold a snackbar.
                }
            }
            return false;
        }

        try {
            if (gpsEnabled) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener, Looper.getMainLooper());
            }
            if (networkEnabled) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            stop();
            return false;
        }

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                deliver(lastKnownLocation());
            }
        }, TIMEOUT_MS);
        return true;
    }

    private boolean isProviderEnabled(String provider) {
        try {
            return locationManager.isProviderEnabled(provider);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The newer of the last known GPS and network positions, or null.
     */
    private Location lastKnownLocation() {
        Location gps = null;
        Location network = null;
        try {
            if (gpsEnabled) {
                gps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (networkEnabled) {
                network = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            return null;
        }
        if (gps != null && network != null) {
            return gps.getTime() >= network.getTime() ? gps : network;
        }
        return gps != null ? gps : network;
    }

    /**
     * Hands over the first answer only, and stops listening. A null answer (no fix and no last
     * known position) ends the search without calling the receiver.
     */
    private void deliver(Location location) {
        LocationResult receiver;
        synchronized (this) {
            if (delivered) {
                return;
            }
            delivered = true;
            receiver = locationResult;
        }
        stop();
        if (receiver != null && location != null) {
            receiver.gotLocation(location);
        }
    }

    private synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (locationManager != null) {
            locationManager.removeUpdates(gpsListener);
            locationManager.removeUpdates(networkListener);
        }
    }
}
