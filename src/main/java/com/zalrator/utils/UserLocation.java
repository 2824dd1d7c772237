package com.zalrator.utils;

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
 * Finds the user's position once. The first fix from the GPS or network provider is handed to the
 * LocationResult; when none arrives within LOCATION_TIMEOUT_MS the last known position is handed
 * over instead, from the timer's thread, so the result may arrive off the main thread. Nothing is
 * handed over when no position at all is known.
 */
public class UserLocation {

    private static final long LOCATION_TIMEOUT_MS = 20000;
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 2;

    private LocationManager locationManager;
    private LocationResult locationResult;
    private Timer timer;
    private boolean gpsEnabled;
    private boolean networkEnabled;
    private boolean delivered;

    /**
     * Starts looking for the position. Returns false, without looking, when the location
     * permission is missing (it is then asked for through activity) or when every provider is off
     * (a message then appears on view).
     */
    public boolean getLocation(Context context, LocationResult result, View view, Activity activity) {
        locationResult = result;
        delivered = false;
        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        if (locationManager == null) {
            return false;
        }

        if (!hasLocationPermission(context)) {
            if (activity != null) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        LOCATION_PERMISSION_REQUEST_CODE);
            }
            return false;
        }

        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
            gpsEnabled = false;
        }
        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {
            networkEnabled = false;
        }

        if (!gpsEnabled && !networkEnabled) {
            if (view != null) {
                Snackbar.make(view, R.string.utils_a_location_disabled, Snackbar.LENGTH_LONG).show();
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
            return false;
        }

        timer = new Timer();
        timer.schedule(new LastKnownLocation(), LOCATION_TIMEOUT_MS);
        return true;
    }

    private static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Hands location over unless a position was already handed over for this request.
     */
    private synchronized void deliver(Location location) {
        if (delivered) {
            return;
        }
        delivered = true;
        if (timer != null) {
            timer.cancel();
        }
        locationManager.removeUpdates(gpsListener);
        locationManager.removeUpdates(networkListener);
        locationResult.gotLocation(location);
    }

    private final LocationListener gpsListener = new SingleFixListener();
    private final LocationListener networkListener = new SingleFixListener();

    private class SingleFixListener implements LocationListener {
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
    }

    /**
     * Runs when no fix arrived in time: hands over the newer of the providers' last known
     * positions.
     */
    private class LastKnownLocation extends TimerTask {
        @Override
        public void run() {
            Location gpsLocation = null;
            Location networkLocation = null;
            try {
                if (gpsEnabled) {
                    gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }
                if (networkEnabled) {
                    networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            } catch (SecurityException e) {
                return;
            }

            if (gpsLocation != null && networkLocation != null) {
                deliver(gpsLocation.getTime() > networkLocation.getTime() ? gpsLocation : networkLocation);
            } else if (gpsLocation != null) {
                deliver(gpsLocation);
            } else if (networkLocation != null) {
                deliver(networkLocation);
            } else {
                timer.cancel();
                locationManager.removeUpdates(gpsListener);
                locationManager.removeUpdates(networkListener);
            }
        }
    }

    /**
     * Receives the position found by getLocation.
     */
    public abstract static class LocationResult {
        public abstract void gotLocation(Location location);
    }
}
