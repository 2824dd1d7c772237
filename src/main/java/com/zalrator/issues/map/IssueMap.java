package com.zalrator.issues.map;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zalrator.data.issues.IssueObject;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.issues.IssueContainerNewFragment;
import com.zalrator.issues.data.AddressSuggestion;
import com.zalrator.municipium.R;
import com.zalrator.utils.common.FragmentLifecycle;
import com.zalrator.utils.common.StepperActions;
import com.zalrator.utils.logger.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stepper step where the user places the issue on a map. A tap or a long press on the map, a
 * dragged pin or a picked address suggestion sets the position; the position and the address
 * found for it are written to the shared issue, the same one IssueData fills. The position is
 * optional, so Next stays enabled on this step.
 */
public class IssueMap extends Fragment implements FragmentLifecycle, OnMapReadyCallback {

    private static final String TAG = IssueMap.class.getSimpleName();
    /**
     * Zoom used for the municipality centre when no position is set yet.
     */
    private static final float ZOOM_MUNICIPALITY = 14f;
    /**
     * Zoom used once a position is chosen.
     */
    private static final float ZOOM_POSITION = 17f;
    /**
     * Shorter queries give no suggestions.
     */
    private static final int MIN_QUERY_LENGTH = 3;
    private static final int MAX_SUGGESTIONS = 5;

    private FragmentActivity mContext;
    private MapView mapView;
    private FloatingSearchView searchView;
    private GoogleMap map;
    private Marker marker;

    /**
     * Counts the suggestion lookups. A result is shown only if no newer lookup was started
     * meanwhile, so a slow answer never replaces the suggestions for a later query.
     */
    private int querySequence = 0;

    public IssueMap() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_issue_map_position, container, false);
        mapView = rootView.findViewById(R.id.issue_new_map_view);
        searchView = rootView.findViewById(R.id.issue_new_map_search);

        MapsInitializer.initialize(requireContext());
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        searchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {
                if (newQuery == null || newQuery.trim().length() < MIN_QUERY_LENGTH) {
                    querySequence++;
                    searchView.clearSuggestions();
                    searchView.hideProgress();
                } else {
                    findSuggestions(newQuery.trim());
                }
            }
        });

        searchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
                AddressSuggestion suggestion = (AddressSuggestion) searchSuggestion;
                searchView.clearSuggestions();
                searchView.clearSearchFocus();
                double[] coordinates = suggestion.getCoordinates();
                if (coordinates != null && coordinates.length == 2) {
                    setPosition(new LatLng(coordinates[0], coordinates[1]), suggestion.getBody());
                }
            }

            @Override
            public void onSearchAction(String currentQuery) {
                // The search key takes the first place found for the text, if any.
                if (currentQuery != null && !currentQuery.trim().isEmpty()) {
                    searchFirstPlace(currentQuery.trim());
                }
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.getUiSettings().setZoomControlsEnabled(true);
        map.getUiSettings().setCompassEnabled(true);
        // The blue dot and its button appear only when the location permission is already held.
        // This step never asks for it.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                map.setMyLocationEnabled(true);
                map.getUiSettings().setMyLocationButtonEnabled(true);
            } catch (SecurityException e) {
                Log.error(TAG, e.getMessage(), e);
            }
        }

        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                setPosition(latLng, null);
            }
        });
        map.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                setPosition(latLng, null);
            }
        });
        map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker m) {
            }

            @Override
            public void onMarkerDrag(Marker m) {
            }

            @Override
            public void onMarkerDragEnd(Marker m) {
                setPosition(m.getPosition(), null);
            }
        });

        // A position chosen earlier (the page was rebuilt, or the user came back to it) is shown
        // again; otherwise the map opens on the municipality.
        LatLng saved = savedPosition();
        if (saved != null) {
            showPin(saved);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(saved, ZOOM_POSITION));
            String address = getIssue().getAddress();
            if (address != null) {
                searchView.setSearchText(address);
            }
        } else {
            Municipality municipality = Municipality.loadFromSharedPreferences();
            if (municipality != null) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(municipality.getLatitude(), municipality.getLongitude()), ZOOM_MUNICIPALITY));
            }
        }
    }

    /**
     * The issue being composed, shared with the other steps.
     */
    private IssueObject getIssue() {
        return IssueContainerNewFragment.getResultInstance();
    }

    /**
     * The position already stored on the issue, or null when none is set or it cannot be read.
     */
    private LatLng savedPosition() {
        IssueObject issue = getIssue();
        if (issue.getLatitude() == null || issue.getLongitude() == null) {
            return null;
        }
        try {
            return new LatLng(Double.parseDouble(issue.getLatitude()), Double.parseDouble(issue.getLongitude()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Stores the position on the issue and moves the pin there. With a known address (from a
     * suggestion) it is stored as is; otherwise the address is looked up for the position and
     * stored when found, and stays empty when not.
     */
    private void setPosition(LatLng position, String address) {
        IssueObject issue = getIssue();
        issue.setLatitude(String.valueOf(position.latitude));
        issue.setLongitude(String.valueOf(position.longitude));
        issue.setAddress(address);

        if (map != null) {
            showPin(position);
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(position,
                    Math.max(map.getCameraPosition().zoom, ZOOM_POSITION)));
        }

        if (address != null) {
            searchView.setSearchText(address);
        } else {
            searchView.setSearchText("");
            findAddress(position);
        }
    }

    /**
     * Keeps a single draggable pin on the map.
     */
    private void showPin(LatLng position) {
        if (marker == null) {
            marker = map.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_on_red_36dp))
                    .anchor(0.5f, 1f)
                    .position(position)
                    .draggable(true));
        } else {
            marker.setPosition(position);
        }
    }

    /**
     * Reverse geocoding runs off the main thread. The address is stored only if the issue still
     * has the same position when the answer arrives.
     */
    private void findAddress(final LatLng position) {
        final Context context = getContext();
        if (context == null || !Geocoder.isPresent()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String found = null;
                try {
                    List<Address> addresses = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(position.latitude, position.longitude, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        found = addressLabel(addresses.get(0));
                    }
                } catch (IOException | IllegalArgumentException e) {
                    Log.error(TAG, "Address lookup failed", e);
                }
                final String address = found;
                if (address == null) {
                    return;
                }
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        IssueObject issue = getIssue();
                        if (String.valueOf(position.latitude).equals(issue.getLatitude())
                                && String.valueOf(position.longitude).equals(issue.getLongitude())) {
                            issue.setAddress(address);
                            searchView.setSearchText(address);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Looks up places matching the text typed, within the municipality, and offers them as
     * suggestions.
     */
    private void findSuggestions(final String query) {
        final Context context = getContext();
        if (context == null || !Geocoder.isPresent()) {
            return;
        }
        final int sequence = ++querySequence;
        searchView.showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<AddressSuggestion> suggestions = new ArrayList<>();
                for (Address address : geocode(context, query, MAX_SUGGESTIONS)) {
                    if (address.hasLatitude() && address.hasLongitude()) {
                        suggestions.add(new AddressSuggestion(addressLabel(address),
                                new double[]{address.getLatitude(), address.getLongitude()}));
                    }
                }
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (sequence != querySequence) {
                            return;
                        }
                        searchView.hideProgress();
                        searchView.swapSuggestions(suggestions);
                    }
                });
            }
        }).start();
    }

    /**
     * Places the pin on the first place found for the text; nothing changes when none is found.
     */
    private void searchFirstPlace(final String query) {
        final Context context = getContext();
        if (context == null || !Geocoder.isPresent()) {
            return;
        }
        querySequence++;
        searchView.hideProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (Address address : geocode(context, query, 1)) {
                    if (address.hasLatitude() && address.hasLongitude()) {
                        final LatLng position = new LatLng(address.getLatitude(), address.getLongitude());
                        final String label = addressLabel(address);
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                searchView.hideProgress();
                                searchView.clearSuggestions();
                                searchView.clearSearchFocus();
                                setPosition(position, label);
                            }
                        });
                        return;
                    }
                }
            }
        }).start();
    }

    /**
     * The text is searched together with the municipality name, so a street name alone finds the
     * street in this town. Runs on a worker thread; a failed lookup gives an empty list.
     */
    private List<Address> geocode(Context context, String query, int max) {
        Municipality municipality = Municipality.loadFromSharedPreferences();
        String text = query;
        if (municipality != null && municipality.getName() != null
                && !query.toLowerCase(Locale.getDefault()).contains(municipality.getName().toLowerCase(Locale.getDefault()))) {
            text = query + ", " + municipality.getName();
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocationName(text, max);
            if (addresses != null) {
                return addresses;
            }
        } catch (IOException | IllegalArgumentException e) {
            Log.error(TAG, "Place lookup failed", e);
        }
        return new ArrayList<>();
    }

    /**
     * The address lines joined by ", ", e.g. "Via Roma 1, 00100 Roma RM, Italia".
     */
    private static String addressLabel(Address address) {
        StringBuilder label = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (label.length() > 0) {
                label.append(", ");
            }
            label.append(address.getAddressLine(i));
        }
        if (label.length() == 0 && address.getFeatureName() != null) {
            label.append(address.getFeatureName());
        }
        return label.toString();
    }

    /**
     * Runs the task on the main thread while the fragment still has its view; otherwise drops it.
     */
    private void runOnUi(final Runnable task) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && getView() != null) {
                    task.run();
                }
            }
        });
    }

    // MapView must receive the host's lifecycle calls, or the map stops rendering or leaks.

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        mContext = getActivity();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        map = null;
        marker = null;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    /**
     * The hosting activity, when it is a stepper, gets Next enabled: the position is optional.
     */
    @Override
    public void onResumeFragment() {
        if (mContext instanceof StepperActions) {
            ((StepperActions) mContext).setNextAction(true);
        }
    }

    @Override
    public void onPauseFragment() {
        // do nothing
    }
}
