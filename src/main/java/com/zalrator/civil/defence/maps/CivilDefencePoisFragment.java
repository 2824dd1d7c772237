/*
 * Shows civil-defence points of interest on a Google map and groups nearby markers into clusters.
 * onCreateView inflates and binds the views and asks for the map, and onMapReady then sets the map
 * up and picks where the POI list comes from. It uses the cached list if it has not expired,
 * otherwise it fetches the first configured category over the network, and with no network it
 * falls back to the cached list even if stale. setUpClusters rebuilds the cluster manager, merges
 * POIs that share a position into geoItems on a background thread, and fits the camera to their
 * mean position. The click listeners look entries up in geoItems to open a list dialog or a
 * PointOfInterestDialog, and the lifecycle callbacks are forwarded to the MapView.
 */
package com.zalrator.civil.defence.maps;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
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
import com.zalrator.point_of_interests.PointOfInterestDialog;
import com.zalrator.pois.MultiPoiItem;
import com.zalrator.pois.MultiplePoisAdapter;
import com.zalrator.utils.gson.NumberTypeAdapter;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.maps.CustomRenderer;
import com.zalrator.utils.maps.GeoItem;
import com.zalrator.utils.maps.Position;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.utils.toast.ToastBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CivilDefencePoisFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    /**
     * Assigned in onMapReady; setUpClusters and the click listeners use it, so they run only after
     * the map is ready.
     */
    GoogleMap myMap;
    @BindView(R.id.progressBarNews)
    ProgressBarIndeterminate progressBar;
    @BindView(R.id.map)
    MapView mMapView;
    private ClusterManager<GeoItem> mClusterManager;
    private List<PoiItem> poisList;
    /**
     * Cache lifetime in milliseconds: 30 * 60 * 1000 = 1,800,000, i.e. thirty minutes.
     */
    private final long TIMEOUT = 30 * 60 * 1000;
    /**
     * Running sums of latitude and longitude; divided by poiCount to centre the camera on the mean
     * position of the points.
     */
    private double[] centroid = {0, 0};
    /**
     * Number of POIs summed into centroid by the last setUpClusters run; reset to 0 at the start
     * of each run.
     */
    private int poiCount = 0;
    private MultiPoiItem selected;
    /**
     * Oracle key under which the last non-empty POI list fetched from the network is stored.
     */
    public static final String POIS_PREFERENCES = "civil-defence-pois-list";
    /**
     * Oracle key holding the cache expiry as an epoch-millisecond timestamp, written as fetch time
     * plus TIMEOUT.
     */
    public static final String POIS_TIMEOUT = "civil-defence-pois-timeout";
    /**
     * One entry per distinct position, as judged by MultiPoiItem's equals. It is filled on the
     * background thread in setUpClusters and read by the click listeners on the UI thread.
     */
    private List<MultiPoiItem> geoItems = new ArrayList<>();
    /**
     * Set once the view has been created; onResume uses it together with poisList to hide the
     * progress bar.
     */
    private boolean recreatedView = false;
    private View rootView;
    /**
     * Starts as true. If an arguments bundle exists but lacks the key, it becomes false, so only a
     * missing bundle keeps the true default.
     */
    private boolean flagReturnToMain = true;

    private SupportMapFragment fragment;
    private static final String TAG = "CivilDefencePoisFragment";


    public CivilDefencePoisFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        try {
            // If inflation throws InflateException, the error is logged and rootView keeps its
            // previous value, null on a first call.
            rootView = inflater.inflate(R.layout.fragment_civil_defence_pois, container, false);
            ButterKnife.bind(this, rootView);
            // Gets the MapView from the XML layout and creates it
            MapsInitializer.initialize(getActivity());
            // The MapView must get the saved state in onCreate before getMapAsync; onMapReady is
            // then called back once the map exists.
            mMapView.onCreate(savedInstanceState);
            mMapView.getMapAsync(this);
            recreatedView = true;
            if (getArguments() != null) {
                // requireArguments cannot throw here, because the null check above has already
                // passed.
                flagReturnToMain = requireArguments().getBoolean("flagReturnToMain", false);
            }
            FragmentHelper.setVisibileTopBar(rootView, getActivity(), flagReturnToMain);
        } catch (InflateException e) {
            Log.error(TAG, "Inflate exception");
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // MapView must receive the host's lifecycle calls (start, stop, pause, resume, destroy,
        // save state, low memory), or the map stops rendering or leaks.
        mMapView.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();
        mMapView.onStop();
        // Paired with the "enter" event posted in onStart, so each visible period is reported as
        // an enter followed by an exit.
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.protezioneCivile, AWSClientMetrics.MetricheActions.exit, "notes", "section:mappe");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // ESEGUITA SE IL FRAGMENT VIENE PAUSATO SEMPLICEMENTE SENZA FINIRE IL CICLO DI VITA
        if (recreatedView && poisList != null) {
            // Covers a resume without a new view: a list is already shown, so the spinner stays
            // hidden.
            progressBar.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        // The map is destroyed together with the view rather than the fragment, matching its
        // creation in onCreateView.
        mMapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // Everything below, including loading the POIs, runs only when a map was delivered.
        if (googleMap != null) {
            myMap = googleMap;
            myMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            // On API levels below 23 the permission is granted at install, so the my-location
            // layer is enabled there; on 23+ only with fine-location permission granted.
            if (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                myMap.setMyLocationEnabled(true);
            }
            //Add settings to map
            myMap.getUiSettings().setZoomControlsEnabled(true);
            // The location dot may be shown above, but the recentre button stays hidden.
            myMap.getUiSettings().setMyLocationButtonEnabled(false);
            myMap.getUiSettings().setCompassEnabled(true);
            myMap.getUiSettings().setRotateGesturesEnabled(true);
            myMap.getUiSettings().setZoomGesturesEnabled(true);
            myMap.getUiSettings().setIndoorLevelPickerEnabled(true);
            // Registers a handler that does nothing on map taps.
            myMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                }
            });
            myMap.setOnMarkerClickListener(this);
            // Gson treats double and Double as separate types, so NumberTypeAdapter is registered
            // for both to cover primitive and boxed coordinate fields.
            final Gson gson = new GsonBuilder().
                    registerTypeAdapter(double.class, new NumberTypeAdapter()).
                    registerTypeAdapter(Double.class, new NumberTypeAdapter())
                    .create();
            // Uses the cache only if both keys exist, the expiry is still in the future and the
            // list can be read back. Example: a list saved at time t with expiry t + 1,800,000 is
            // served from the cache by any onMapReady within the next thirty minutes.
            if (Oracle.isKeyPresent(POIS_PREFERENCES) && Oracle.isKeyPresent(POIS_TIMEOUT) && Oracle.getLongValue(POIS_TIMEOUT) > System.currentTimeMillis() && Oracle.getObject(POIS_PREFERENCES, new TypeToken<List<PoiItem>>() {
            }.getType()) != null) {
                poisList = (List<PoiItem>) Oracle.getObject(POIS_PREFERENCES, new TypeToken<List<PoiItem>>() {
                }.getType());
                // onMapReady is called on the main thread, so runOnUiThread runs this block at
                // once rather than posting it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        setUpClusters(poisList);
                    }
                });

            } else if (NetworkManager.isNetworkAvailable(getActivity())) {
                // With no civil-defence category ids saved, no POI request is made. Instead the
                // municipality info is fetched and saved, so the refreshed ids are read the next
                // time onMapReady runs.
                if (Municipality.loadFromSharedPreferences().getCivilDefencePoiCategoryIds() == null || Municipality.loadFromSharedPreferences().getCivilDefencePoiCategoryIds().size() == 0) {
                    ToastBuilder.showToastErrorMessage(getActivity(), R.string.no_pois);
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                    CustomStringRequest getMunicipalityRequest = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getMunicipalityInfoURL(Municipality.loadFromSharedPreferences().getMunicipalityId()),
                            new Response.Listener<String>() {

                                @Override
                                public void onResponse(String response) {
                                    // Parse errors are swallowed, which leaves the previously
                                    // saved municipality unchanged.
                                    try {
                                        Municipality municipality = gson.fromJson(response, Municipality.class);
                                        if (municipality != null) {
                                            Municipality.saveToSharedPreferences(municipality);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.error(TAG, "Response error code", error);
                        }
                    });
                    Oracle.getOracle().addToRequestQueue(getMunicipalityRequest);
                } else {
                    // Only the first category id in the list is requested; any further ids are not
                    // fetched.
                    CustomStringRequest getInitialPoisRequest = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getPoiCategoriesByIdURL(Municipality.loadFromSharedPreferences().getSubdomain(), Municipality.loadFromSharedPreferences().getCivilDefencePoiCategoryIds().get(0)),
                            new Response.Listener<String>() {

                                @Override
                                public void onResponse(String response) {
                                    Log.debug(TAG, "Response: " + response);
                                    try {
                                        // If Gson yields null, for example on an empty body,
                                        // size() throws and the catch below hides the spinner and
                                        // shows the network error.
                                        poisList = gson.fromJson(response, new TypeToken<List<PoiItem>>() {}.getType());
                                        if (poisList.size() != 0) {
                                            // The response can arrive after the fragment has
                                            // detached, when getActivity() returns null; the UI
                                            // update is skipped then.
                                            if (getActivity() != null) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        progressBar.setVisibility(View.GONE);
                                                        setUpClusters(poisList);
                                                    }
                                                });
                                            }
                                            // The cache and its expiry are written only for a
                                            // non-empty list, so an empty reply never replaces a
                                            // good cached list.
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
                            progressBar.setVisibility(View.GONE);
                            ToastBuilder.showToastErrorMessage(getActivity(), NetworkManager.manageRequestError(getContext(), error, CivilDefencePoisFragment.class));
                        }
                    });
                    // HIGH priority lets Volley take this request ahead of normal-priority
                    // requests waiting in the same queue.
                    getInitialPoisRequest.setPriority(Request.Priority.HIGH);
                    Oracle.getOracle().addToRequestQueue(getInitialPoisRequest);
                }
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastBuilder.showToastErrorMessage(getActivity(), getString(R.string.network_problem));
                    }
                });
                poisList = (List<PoiItem>) Oracle.getObject(POIS_PREFERENCES, new TypeToken<List<PoiItem>>() {
                }.getType());
                if (poisList != null) {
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
    }

    @Override
    public void onStart() {
        super.onStart();
        mMapView.onStart();
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.protezioneCivile, AWSClientMetrics.MetricheActions.enter, "notes", "section:mappe");
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // Marker clicks are handed to the cluster manager, which routes them to the cluster and
        // item listeners set in setUpClusters.
        return mClusterManager.onMarkerClick(marker);
    }


    /**
     * Resets the map for the given list: it clears old markers and creates a new ClusterManager
     * with CustomRenderer. On a background thread it groups POIs by position into geoItems, adds
     * one GeoItem per POI to the manager, and fits the camera to their mean position. It must run
     * on the UI thread after onMapReady has set myMap.
     */
    private void setUpClusters(final List<PoiItem> poiList) {
        // Clearing the map and making a new manager means repeated calls replace the previous
        // markers instead of adding a second layer.
        myMap.clear();
        selected = null;
        mClusterManager = new ClusterManager<>(getActivity(), myMap);
        mClusterManager.setRenderer(new CustomRenderer<GeoItem>(getActivity(), myMap, mClusterManager));
        // The manager listens to camera changes so that clusters are recomputed as the user zooms.
        myMap.setOnCameraChangeListener(mClusterManager);
        // A HashSet, so items equal under GeoItem's equals are added to the manager only once.
        Set<GeoItem> poiItemsSet = new HashSet<>();
        new Thread() {
            @Override
            public void run() {
                /** Retrieving location for loaded poiItemsSet and putting them into a set */
                centroid[0] = centroid[1] = poiCount = 0;
                geoItems.clear();
                for (final PoiItem item : poiList) {
                    centroid[0] += item.getLatitude();
                    centroid[1] += item.getLongitude();
                    MultiPoiItem poiItem = new MultiPoiItem(item);
                    // A position not yet seen gets a new entry. At a known position, a POI whose
                    // title differs once trimmed and compared without case is attached to the
                    // existing entry as a similar point. Example: "School" followed by "Library"
                    // at the same coordinates becomes one entry with one similar point, but
                    // "School" followed by "school " adds nothing to geoItems.
                    if (!geoItems.contains(poiItem)) {
                        geoItems.add(poiItem);
                    } else if (!poiItem.getTitle().trim().equalsIgnoreCase(geoItems.get(geoItems.indexOf(poiItem)).getTitle().trim())) {
                        MultiPoiItem itemFinal = geoItems.get(geoItems.indexOf(poiItem));
                        // Both items are marked as multi-point; only itemFinal stays in geoItems,
                        // and the cluster listener uses its flag to open the list dialog.
                        poiItem.setIsSinglePoint(false);
                        itemFinal.addSimilarPoint(item);
                        itemFinal.setIsSinglePoint(false);
                    }
                    // Counts every POI, including merged ones, so each one weighs the same in the
                    // centroid. Example: latitudes 45.0 and 46.0 give 45.5. The network path only
                    // caches non-empty lists, so poiCount is above zero for lists it stored.
                    poiCount++;
                    // Every POI still gets its own GeoItem, so merged POIs keep their own markers
                    // for clustering.
                    poiItemsSet.add(new GeoItem(item));
                }
                mClusterManager.addItems(poiItemsSet);

                // Go to the imported poiItemsSet area.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(centroid[0] / poiCount, centroid[1] / poiCount), 12f));
                    }
                });
            }
        }.start();


        // A cluster click is handled only when the cluster's position equals a geoItems entry,
        // meaning its items sit exactly at one merged position.
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<GeoItem>() {
            @Override
            public boolean onClusterClick(Cluster<GeoItem> cluster) {
                LatLngBounds.Builder builder = LatLngBounds.builder();
                for (GeoItem item : cluster.getItems()) {
                    builder.include(item.getPosition());
                }

                // The lookup builds a MultiPoiItem from the position alone, so it finds an entry
                // only if MultiPoiItem's equals matches on position.
                if (geoItems.contains(new MultiPoiItem(cluster.getPosition()))) {
                    final int index = geoItems.indexOf(new MultiPoiItem(cluster.getPosition()));
                    final MultiPoiItem multiPoiItem = geoItems.get(index);
                    // A multi-point entry opens a list dialog of the main POI followed by its
                    // similar points; a single-point entry only moves the camera.
                    if (!multiPoiItem.isSinglePoint()) {
                        final List<PoiItem> items = new ArrayList<>();
                        items.add(multiPoiItem.getItem());
                        items.addAll(multiPoiItem.getSimilarPoints());


                        final Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        final CharSequence[] names = new CharSequence[items.size()];
                        for (int i = 0; i < items.size(); i++) {
                            names[i] = items.get(i).getName() + "\n" + items.get(i).getAddress();
                        }
                        dialog.setContentView(getActivity().getLayoutInflater().inflate(R.layout.list_view_maps_infowindow, null, false));

                        ListView listView = (ListView) dialog.findViewById(R.id.items_list);
                        // Saving is turned off so the list does not try to restore its state into
                        // this short-lived dialog.
                        listView.setSaveEnabled(false);

                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                dialog.dismiss();
                                // Each row's view holder keeps its PoiItem as the tag of its title
                                // view.
                                MultiplePoisAdapter.ViewHolder holder = (MultiplePoisAdapter.ViewHolder) view.getTag();
                                PoiItem item = ((PoiItem) holder.getTitle().getTag());
                                FragmentTransaction ft = getFragmentManager().beginTransaction();
                                // Any "dialog" fragment already shown is removed first, so only
                                // one POI dialog is open at a time; the back stack entry lets Back
                                // close it.
                                Fragment prev = getFragmentManager().findFragmentByTag("dialog");
                                if (prev != null) {
                                    ft.remove(prev);
                                }
                                ft.addToBackStack(null);

                                PointOfInterestDialog newFragment = new PointOfInterestDialog();
                                newFragment.show(ft, "dialog");
                            }
                        });
                        listView.setAdapter(new MultiplePoisAdapter(getActivity(), items));
                        dialog.show();
                    }
                    // Keeps the current zoom if it is above 15, otherwise asks for 30. Example: a
                    // click at zoom 10 requests 30, while a click at zoom 17 stays at 17.
                    myMap.animateCamera(CameraUpdateFactory.newLatLngZoom(multiPoiItem.getPosition(), (myMap.getCameraPosition().zoom > 15) ? myMap.getCameraPosition().zoom : 30));

                    android.util.Log.d("Ifssdf", "entra ultimo if e finisce");
                    // Returning true marks the click as handled by this listener.
                    return true;
                } else {
                    return false;
                }
            }
        });

        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<GeoItem>() {
            @Override
            public boolean onClusterItemClick(GeoItem item) {
                // indexOf returns -1 when no entry matches the item's position; in that case false
                // is returned and the click is left unhandled here.
                int index =geoItems.indexOf(new MultiPoiItem(item.getPosition()));
        
                if (index!=-1) {
                    final MultiPoiItem multiPoiItem = geoItems.get(index);
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    Fragment prev = getFragmentManager().findFragmentByTag("dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);

                    DialogFragment newFragment = new PointOfInterestDialog();

                    // PointOfInterestDialog is given the POI id, name and address of the geoItems
                    // entry, which is the first POI seen at that position.
                    Bundle arguments = new Bundle();
                    arguments.putLong("id", multiPoiItem.getItem().getPoiId());
                    arguments.putString("title", multiPoiItem.getItem().getName());
                    arguments.putString("address", multiPoiItem.getItem().getAddress());

                    newFragment.setArguments(arguments);
                    newFragment.show(ft, "dialog");

                    myMap.animateCamera(CameraUpdateFactory.newLatLngZoom(multiPoiItem.getPosition(), (myMap.getCameraPosition().zoom > 15) ? myMap.getCameraPosition().zoom : 30));


                    android.util.Log.d("Ifssdf", "entra ultimo if e finisce");
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Centres on the saved municipality coordinates at zoom 11 first; the centroid animation
        // posted by the worker thread replaces this once it runs.
        LatLng mapCenter = Position.get(Municipality.loadFromSharedPreferences().getLatitude(), Municipality.loadFromSharedPreferences().getLongitude());
        myMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mapCenter, 11));
    }


}
