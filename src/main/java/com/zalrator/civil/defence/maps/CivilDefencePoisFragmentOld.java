/*
 * Shows civil-defence points of interest on a Google map as clustered markers, with a bottom sheet
 * that describes the chosen point. onResume asks the map fragment for the map when none is held,
 * and onMapReady then configures it and calls getPois. getPois serves the cached list while its
 * deadline lies ahead; otherwise it downloads the list, caches it for 30 minutes and passes it to
 * setUpClusters. setUpClusters builds a new cluster manager and merges equal entries on a worker
 * thread, then hands the results to the UI thread, where the click listeners read them through
 * geoItems, centroid and poiCount. The selected field and the detail view's tag record which point
 * the sheet is showing.
 */
package com.zalrator.civil.defence.maps;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.zalrator.app.Oracle;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.pois.PoiItem;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.pois.MultiPoiItem;
import com.zalrator.pois.MultiplePoisAdapter;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.maps.CustomRenderer;
import com.zalrator.utils.maps.GeoItem;
import com.zalrator.utils.maps.Position;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.utils.toast.ToastBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements OnMarkerClickListener only to pass marker taps to the cluster manager; the map calls
 * back into onMapReady once getMapAsync finishes.
 */
@Deprecated
public class CivilDefencePoisFragmentOld extends Fragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    private static final String TAG = "CivilDefencePoisFragmentOld";

    /**
     * Cache lifetime in milliseconds: 30 × 60 × 1000 = 1,800,000, so getPois stores now plus 30
     * minutes as the deadline under POIS_TIMEOUT.
     */
    private final long TIMEOUT = 30 * 60 * 1000;
    /**
     * Set by setUpMap once the map is ready; while it is null, onResume requests the map again
     * instead of rebuilding clusters.
     */
    private GoogleMap map;
    private SupportMapFragment fragment;
    /**
     * Last list read from the cache or the server; onResume rebuilds the clusters from it after
     * the view is recreated.
     */
    private List<PoiItem> poisList;
    /**
     * The point last shown in the bottom sheet; the click handlers compare its title with the
     * tapped point to choose between a collapse-and-reopen and a plain open.
     */
    private MultiPoiItem selected;
    private ProgressBarIndeterminate progressBar;
    private View bottomSheetPOI;
    private BottomSheetBehavior mBottomSheetPOI;
    private TextView poiTitle, poiAddress;
    private View detailClick;
    /**
     * Latitude and longitude sums over every POI, replaced on the UI thread by setUpClusters;
     * dividing them by poiCount gives the camera target.
     */
    private double[] centroid = {0.0, 0.0};
    private int poiCount = 0;
    private ClusterManager<GeoItem> mClusterManager;
    /**
     * One entry per distinct MultiPoiItem, searched with equals() by both click listeners to find
     * the point behind a marker or cluster.
     */
    private List<MultiPoiItem> geoItems = new ArrayList<>();
    /**
     * True from onCreateView until the next onPause, so only the first resume after a new view
     * rebuilds the clusters from poisList.
     */
    private boolean recreatedView = false;
    /**
     * Gson adapter that getPois uses for double and Double fields: a JSON null or an empty string
     * reads as null, and other values are parsed from their text, e.g. "12.5" gives 12.5 and "abc"
     * throws JsonSyntaxException.
     */
    private TypeAdapter<Number> DoubleTypeAdapter = new TypeAdapter<Number>() {
        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            // nextString fails on a null token, so the null is consumed explicitly here.
            if(in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                // nextString also returns numeric tokens as text, so both 12.5 and "12.5" in the
                // JSON reach parseDouble.
                String result = in.nextString();
                if("".equals(result)){
                    return null;
                }
                return Double.parseDouble(result);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
    };

    /**
     * Key of the cached POI list; POIS_TIMEOUT holds the epoch-millisecond time after which the
     * list is fetched again.
     */
    public static final String POIS_PREFERENCES = "civil-defence-pois-list";
    public static final String POIS_TIMEOUT = "civil-defence-pois-timeout";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for options-menu callbacks; onCreateOptionsMenu adds no items of its own.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Marks the view as new so that onResume redraws the clusters on the held map when a list
        // is already loaded.
        recreatedView = true;
        View v = inflater.inflate(R.layout.fragment_civil_defence_pois, container, false);
        // The map fragment that onResume asks for the map, shown in the layout's map area.
        fragment = SupportMapFragment.newInstance();
        getChildFragmentManager().beginTransaction().replace(R.id.map, fragment).commit();

        progressBar = v.findViewById(R.id.progress_bar);
        poiTitle = v.findViewById(R.id.poi_title);
        poiAddress = v.findViewById(R.id.poi_address);
        detailClick = v.findViewById(R.id.detail_click);
        // The cancel control only collapses an expanded sheet and leaves every other state as it
        // is.
        v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBottomSheetPOI.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    mBottomSheetPOI.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });

        bottomSheetPOI = v.findViewById(R.id.bottom_sheet);
        mBottomSheetPOI = BottomSheetBehavior.from(bottomSheetPOI);
        // Asks for a layout pass each time the sheet settles expanded or collapsed, so its size
        // follows the title and address set just before the state change.
        mBottomSheetPOI.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {
                if (i == BottomSheetBehavior.STATE_EXPANDED) {
                    view.requestLayout();
                }
                if (i == BottomSheetBehavior.STATE_COLLAPSED) {
                    view.requestLayout();
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {

            }
        });
        return v;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Forwards the tap to the cluster manager, which runs the cluster or cluster-item listener
        // set up in setUpClusters; the manager is assigned there, after a list arrives.
        return mClusterManager.onMarkerClick(marker);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The cast assumes the host activity is an AppCompatActivity.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.civil_defence);
        }

        // Colors the toolbar and places layout_container directly below it, filling the rest of
        // the parent.
        if (getActivity() != null && getActivity().findViewById(R.id.toolbar_actionbar) != null) {
            getActivity().findViewById(R.id.toolbar_actionbar).setBackgroundColor(getResources().getColor(R.color.navigation_bar));
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rl.addRule(RelativeLayout.BELOW, R.id.toolbar_actionbar);
            getActivity().findViewById(R.id.layout_container).setLayoutParams(rl);
        }

        // Three cases: with no map yet, request it and load the POIs in onMapReady; with a new
        // view and a loaded list, redraw the clusters on the held map without downloading; with no
        // list yet, only collapse the sheet.
        if (map == null) {
            fragment.getMapAsync(this);
        } else if (recreatedView && poisList != null) {
            if (mBottomSheetPOI.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                mBottomSheetPOI.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
            progressBar.setVisibility(View.GONE);
            setUpClusters(poisList);
        } else if (poisList == null && mBottomSheetPOI.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetPOI.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the exit event in onPause; both are tagged section:mappe.
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.protezioneCivile, AWSClientMetrics.MetricheActions.enter, "notes", "section:mappe");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared so that a later resume without a new view skips the cluster rebuild.
        recreatedView = false;
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.protezioneCivile, AWSClientMetrics.MetricheActions.exit, "notes", "section:mappe");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // true makes setUpMap start getPois once the map is configured.
        setUpMap(googleMap, true);
    }

    private void setUpMap(GoogleMap googleMap, boolean getPois) {
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // The my-location dot is shown only when fine location permission is already granted;
        // nothing here requests it.
        if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        }
        // The location dot may be on, but the button that recenters on it is hidden.
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setRotateGesturesEnabled(true);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        googleMap.getUiSettings().setIndoorLevelPickerEnabled(true);

        // Tapping an empty part of the map collapses an expanded sheet.
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (mBottomSheetPOI.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    mBottomSheetPOI.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });

        // Marker taps go to onMarkerClick, which forwards them to the cluster manager.
        googleMap.setOnMarkerClickListener(this);
        this.map = googleMap;

        if (getPois) {
            getPois();
        }
    }

    /**
     * Replaces the cluster manager with a new one for map and wires the click listeners. It fills
     * the manager and geoItems from poiItems on a worker thread. It first zooms to the
     * municipality centre at level 11, and the worker later moves the camera to the POI centroid
     * at level 12. Call it on the UI thread with map already set.
     */
    private void setUpClusters(final List<PoiItem> poiItems) {
        // Initialize the manager with the context and the map.
        mClusterManager = new ClusterManager<>(getActivity(), map);

        // Point the map's listeners at the listeners implemented by the cluster
        // manager.
        mClusterManager.setRenderer(new CustomRenderer(getActivity(), map, mClusterManager));
        // The cluster manager regroups the markers when the camera moves.
        map.setOnCameraChangeListener(mClusterManager);

        // Collected off the UI thread and added to the manager in a single addItems call.
        final Set<GeoItem> toCluster = new HashSet<>();

        new Thread() {
            public void run() {
                // The click listeners read these fields on the UI thread, and setUpClusters runs
                // again on each resume with a recreated view, so the sums and the list are built
                // from zero here and handed over on the UI thread.
                final double[] sums = {0.0, 0.0};
                final List<MultiPoiItem> items = new ArrayList<>();
                int count = 0;
                // Example: POIs at (45.0, 9.0) and (45.2, 9.4) leave sums of (90.2, 18.4) and a
                // count of 2, so the camera later targets (45.1, 9.2).
                for (PoiItem p : poiItems) {
                    sums[0] += p.getLatitude();
                    sums[1] += p.getLongitude();
                    MultiPoiItem item = new MultiPoiItem(p);
                    // The list keeps one entry per MultiPoiItem that equals() another, found with
                    // contains and indexOf. A repeat with a different title, compared trimmed and
                    // ignoring case, is attached to the first entry as a similar point, and both
                    // are marked as not single. A repeat with the same title is left out of
                    // the list. It still counts toward the centroid and still goes to the cluster
                    // manager.
                    if (!items.contains(item)) {
                        items.add(item);
                    } else {
                        if (!item.getTitle().trim().equalsIgnoreCase(items.get(items.indexOf(item)).getTitle().trim())) {
                            MultiPoiItem similarItem = items.get(items.indexOf(item));
                            // item itself is never stored, so only the flag on similarItem matters
                            // to later lookups.
                            item.setIsSinglePoint(false);
                            similarItem.addSimilarPoint(p);
                            similarItem.setIsSinglePoint(false);
                        }
                    }
                    count++;
                    toCluster.add(new GeoItem(p));
                }
                mClusterManager.addItems(toCluster);
                final int total = count;
                // A detached fragment has no activity, so the results are dropped rather than
                // posted.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Assigned on the UI thread, where the click listeners read them.
                        geoItems = items;
                        centroid = sums;
                        poiCount = total;
                        // Divides the sums by the count. This runs after the municipality zoom at
                        // the end of setUpClusters, so the centroid view at level 12 replaces it.
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(centroid[0] / poiCount, centroid[1] / poiCount), 12));
                    }
                });
            }
        }.start();

        // A cluster whose position matches a stored entry that has similar points opens a picker
        // dialog; any other cluster moves the camera to fit all its items with 100 pixels of
        // padding.
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<GeoItem>() {
            @Override
            public boolean onClusterClick(final Cluster<GeoItem> cluster) {
                Log.debug(TAG, cluster.toString());
                if (mBottomSheetPOI.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    mBottomSheetPOI.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                // Bounds of every item in the cluster, used only by the zoom branches.
                LatLngBounds.Builder builder = LatLngBounds.builder();

                for (GeoItem i : cluster.getItems()) {
                    builder.include(i.getPosition());
                }

                // Looks up the geoItems entry that equals a MultiPoiItem built from the cluster's
                // position.
                if (geoItems.contains(new MultiPoiItem(cluster.getPosition()))) {

                    int index = geoItems.indexOf(new MultiPoiItem(cluster.getPosition()));
                    final MultiPoiItem item = geoItems.get(index);

                    if (!item.isSinglePoint()) {
                        // The picker lists the entry's own PoiItem first, then its similar points
                        // in the order they were added.
                        List<PoiItem> items = new ArrayList<>();
                        items.add(item.getItem());
                        items.addAll(item.getSimilarPoints());

                        final Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        CharSequence[] names = new CharSequence[items.size()];

                        for (int i = 0; i < items.size(); i++) {
                            // Each row reads the name, a newline, then the address.
                            names[i] = items.get(i).getName() + "\n" + items.get(i).getAddress();
                        }

                        dialog.setContentView(getActivity().getLayoutInflater().inflate(R.layout.list_view_maps_infowindow, null, false));

                        ListView listView = dialog.findViewById(R.id.items_list);
                        listView.setSaveEnabled(false);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                dialog.dismiss();
                                // The tapped PoiItem comes from the tag that MultiplePoisAdapter
                                // keeps on the row's title view.
                                final PoiItem item = (PoiItem) ((MultiplePoisAdapter.ViewHolder) view.getTag()).getTitle().getTag();
                                // For a point other than selected, an expanded sheet is collapsed,
                                // refilled and reopened after 500 ms, and a collapsed sheet is
                                // refilled and opened after 500 ms; a null selected or the same
                                // name takes the else branch.
                                if (selected != null && !item.getName().equals(selected.getTitle())) {
                                    selected = new MultiPoiItem(item);
                                    // The detail handler serializes this tag with Gson into the
                                    // poiItem extra.
                                    detailClick.setTag(item);
                                    detailClick.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = !(item.getImage() != null && item.getImage().get320() != null) ? new Intent(getActivity(), CivilDefencePoisFragmentOld.class) : new Intent(getActivity(), CivilDefencePoisFragmentOld.class);
                                            Gson gson = new GsonBuilder().create();
                                            String json = gson.toJson(view.getTag());
                                            intent.putExtra("poiItem", json);
                                            startActivity(intent);
                                        }
                                    });
                                    if (mBottomSheetPOI.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                                        mBottomSheetPOI.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                        poiTitle.setText(item.getName());
                                        poiAddress.setText(item.getAddress());
                                        // Runs 500 ms later, after the collapse started above,
                                        // then re-lays out the sheet and expands it with the new
                                        // text.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                bottomSheetPOI.requestLayout();
                                                mBottomSheetPOI.setState(BottomSheetBehavior.STATE_EXPANDED);
                                            }
                                        }, 500);
                                    } else {
                                        poiTitle.setText(item.getName());
                                        poiAddress.setText(item.getAddress());
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                bottomSheetPOI.requestLayout();
                                                mBottomSheetPOI.setState(BottomSheetBehavior.STATE_EXPANDED);
                                            }
                                        }, 500);
                                    }
                                } else {
                                    // A same-name tap still replaces selected and the detail
                                    // handler, but an already expanded sheet keeps its old text.
                                    selected = new MultiPoiItem(item);
                                    detailClick.setTag(item);
                                    detailClick.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = !(item.getImage() != null && item.getImage().get320() != null) ? new Intent(getActivity(), CivilDefencePoisFragmentOld.class) : new Intent(getActivity(), CivilDefencePoisFragmentOld.class);
                                            Gson gson = new GsonBuilder().create();
                                            String json = gson.toJson(view.getTag());
                                            intent.putExtra("poiItem", json);
                                            startActivity(intent);
                                        }
                                    });
                                    if (mBottomSheetPOI.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                                        poiTitle.setText(item.getName());
                                        poiAddress.setText(item.getAddress());
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                bottomSheetPOI.requestLayout();
                                                mBottomSheetPOI.setState(BottomSheetBehavior.STATE_EXPANDED);
                                            }
                                        }, 500);
                                    }
                                }
                                // Zooms to the point at no less than level 15: a camera at 12
                                // moves to 15, and one at 17 stays at 17.
                                map.animateCamera(CameraUpdateFactory.newLatLngZoom(Position.get(item.getLatitude(), item.getLongitude()), map.getCameraPosition().zoom > 15 ? map.getCameraPosition().zoom : 15));
                            }
                        });

                        MultiplePoisAdapter adapter = new MultiplePoisAdapter(getActivity(), items);
                        listView.setAdapter(adapter);
                        // If showing the dialog throws, the exception is dropped and the click
                        // still counts as handled.
                        try {
                            dialog.show();
                        } catch (Exception e) {
                        }
                        return true;
                    } else {
                        // A single-point entry behaves like an unmatched cluster and is zoomed to
                        // fit.
                        final LatLngBounds bounds = builder.build();
                        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
                    }
                } else {
                    final LatLngBounds bounds = builder.build();
                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
                }

                return true;
            }
        });

        // Finds the entry behind a tapped marker by its position. With no match it returns false
        // and leaves the click unhandled; otherwise it fills and opens the sheet as the dialog
        // rows do, using the entry's title and snippet.
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<GeoItem>() {
            @Override
            public boolean onClusterItemClick(GeoItem item) {
                Log.debug(TAG, item.toString());
                final int index = geoItems.indexOf(new MultiPoiItem(item.getPosition()));
                if (index != -1) {
                    MultiPoiItem p = geoItems.get(index);
                    // A title different from selected reopens the sheet with the new text;
                    // otherwise only a collapsed sheet is filled and opened.
                    if (selected != null && !p.getTitle().equals(selected.getTitle())) {
                        selected = p;
                        detailClick.setTag(p.getItem());
                        detailClick.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Reads the point back from the detail view's tag, so the handler
                                // sends whichever point was last stored there.
                                PoiItem p = (PoiItem) view.getTag();
                                Intent intent = !(p.getImage() != null && p.getImage().get320() != null) ? new Intent(getActivity(), CivilDefencePoisFragmentOld.class) : new Intent(getActivity(), CivilDefencePoisFragmentOld.class);
                                Gson gson = new GsonBuilder().create();
                                String json = gson.toJson(p);
                                intent.putExtra("poiItem", json);
                                startActivity(intent);
                            }
                        });
                        if (mBottomSheetPOI.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                            mBottomSheetPOI.setState(BottomSheetBehavior.STATE_COLLAPSED);
                            poiTitle.setText(p.getTitle());
                            poiAddress.setText(p.getSnippet());
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    bottomSheetPOI.requestLayout();
                                    mBottomSheetPOI.setState(BottomSheetBehavior.STATE_EXPANDED);
                                }
                            }, 500);
                        } else {
                            poiTitle.setText(p.getTitle());
                            poiAddress.setText(p.getSnippet());
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    bottomSheetPOI.requestLayout();
                                    mBottomSheetPOI.setState(BottomSheetBehavior.STATE_EXPANDED);
                                }
                            }, 500);
                        }
                    } else {
                        selected = p;
                        detailClick.setTag(p.getItem());
                        detailClick.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PoiItem p = (PoiItem) view.getTag();
                                Intent intent = !(p.getImage() != null && p.getImage().get320() != null) ? new Intent(getActivity(), CivilDefencePoisFragmentOld.class) : new Intent(getActivity(), CivilDefencePoisFragmentOld.class);
                                Gson gson = new GsonBuilder().create();
                                String json = gson.toJson(p);
                                intent.putExtra("poiItem", json);
                                startActivity(intent);
                            }
                        });
                        if (mBottomSheetPOI.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                            poiTitle.setText(p.getTitle());
                            poiAddress.setText(p.getSnippet());
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    bottomSheetPOI.requestLayout();
                                    mBottomSheetPOI.setState(BottomSheetBehavior.STATE_EXPANDED);
                                }
                            }, 500);
                        }
                    }
                    // Same minimum zoom of 15 as the dialog path.
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(p.getPosition(), map.getCameraPosition().zoom > 15 ? map.getCameraPosition().zoom : 15));
                    return true;
                }
                return false;
            }
        });
        // The first view, shown until the worker thread's centroid move arrives.
        LatLng mapCenter = Position.get(Municipality.loadFromSharedPreferences().getLatitude(), Municipality.loadFromSharedPreferences().getLongitude());
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(mapCenter, 11));
    }

    /**
     * Chooses the source of the POIs: a cached list whose deadline is still ahead, a download of
     * the first configured category when online, or the cached list regardless of its age when
     * offline. Every path that yields a list hides the progress bar and calls setUpClusters on the
     * UI thread.
     */
    private void getPois() {
        Log.debug(TAG, "getPois");

        // Uses the lenient number adapter for both primitive and boxed doubles, and is shared by
        // both requests below.
        final Gson gson = new GsonBuilder().registerTypeAdapter(double.class, DoubleTypeAdapter).registerTypeAdapter(Double.class, DoubleTypeAdapter).create();
        // Refetches when either key is missing, when the deadline is now or past, or when the
        // cache does not read back as a list; e.g. a deadline set 1,800,000 ms after the last
        // download expires 30 minutes later.
        if (!Oracle.isKeyPresent(POIS_PREFERENCES) || !Oracle.isKeyPresent(POIS_TIMEOUT) || Oracle.getLongValue(POIS_TIMEOUT) <= System.currentTimeMillis() || Oracle.getObject(POIS_PREFERENCES, new TypeToken<List<PoiItem>>(){}.getType()) == null) {
            if (NetworkManager.isNetworkAvailable(getActivity())) {

                // Only the first category id is requested; a null or empty list of ids leads to
                // the municipality refresh instead.
                if(Municipality.loadFromSharedPreferences().getCivilDefencePoiCategoryIds() != null && Municipality.loadFromSharedPreferences().getCivilDefencePoiCategoryIds().size() > 0) {

                    CustomStringRequest categoryPoisRequest = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getPoiCategoriesByIdURL(Municipality.loadFromSharedPreferences().getSubdomain(), Municipality.loadFromSharedPreferences().getCivilDefencePoiCategoryIds().get(0)), new Response.Listener<String>() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void onResponse(String response) {

                            Log.debug(TAG, "Response: " + response);
                            try {
                                poisList = gson.fromJson(response, new TypeToken<List<PoiItem>>() {
                                }.getType());
                                // A JSON null body leaves poisList null, so size() throws and the
                                // catch below shows the generic error.
                                if (poisList.size() != 0) {
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                progressBar.setVisibility(View.GONE);
                                                setUpClusters(poisList);
                                            }
                                        });
                                    }

                                    // The list is cached only when non-empty, with a new deadline
                                    // TIMEOUT from now; an empty reply leaves the old cache and
                                    // deadline in place.
                                    Oracle.putObject(POIS_PREFERENCES, poisList);
                                    Oracle.putKeyValue(POIS_TIMEOUT, System.currentTimeMillis() + TIMEOUT);

                                } else {

                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        });
                                    }

                                    ToastBuilder.showToastErrorMessage(getActivity(), R.string.no_pois);

                                    Log.error(TAG, "Error on getting pois from server, pois size seems 0");
                                }
                            } catch (Exception e) {
                                Log.error(TAG, "Error on getting news from server", e);

                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            ToastBuilder.showToastErrorMessage(getActivity(), getActivity().getString(R.string.unknown_network_error));
                                        }
                                    });
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.error(TAG, "Response error code", error);
                            // Hides the progress bar and shows the message NetworkManager derives
                            // from the Volley error.
                            progressBar.setVisibility(View.GONE);
                            ToastBuilder.showToastErrorMessage(getActivity(), NetworkManager.manageRequestError(getContext(), error, CivilDefencePoisFragmentOld.class));
                        }
                    });
                    categoryPoisRequest.setPriority(Request.Priority.HIGH);
                    Oracle.getOracle().addToRequestQueue(categoryPoisRequest);

                } else {
                    // With no category configured, the user sees no_pois and the stored
                    // municipality is refreshed, but no POIs load during this call.
                    ToastBuilder.showToastErrorMessage(getActivity(), R.string.no_pois);
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                    }

                    CustomStringRequest municipalityRequest = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getMunicipalityInfoURL(Municipality.loadFromSharedPreferences().getMunicipalityId()), new Response.Listener<String>() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void onResponse(String response) {
                            try {
                                Municipality municipality = gson.fromJson(response, Municipality.class);
                                if(municipality != null){
                                    // A response that parses to null leaves the stored
                                    // municipality unchanged, and parse failures are ignored.
                                    Municipality.saveToSharedPreferences(municipality);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.error(TAG, "Response error code", error);
                        }
                    });
                    Oracle.getOracle().addToRequestQueue(municipalityRequest);
                }
            } else {
                // Offline: shows a warning, then falls back to the cached list even past its
                // deadline; with no cache the progress bar stays visible.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastBuilder.showToastErrorMessage(getActivity(), getString(R.string.network_problem));
                    }
                });
                poisList = (List<PoiItem>) Oracle.getObject(POIS_PREFERENCES, new TypeToken<List<PoiItem>>(){}.getType());
                if(poisList != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            setUpClusters(poisList);
                        }
                    });
                }
            }
        } else {
            // Cache hit: the condition above already read this key back as non-null.
            poisList = (List<PoiItem>) Oracle.getObject(POIS_PREFERENCES, new TypeToken<List<PoiItem>>(){}.getType());
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    setUpClusters(poisList);
                }
            });
        }
    }

}
