/*
 * Shows points of interest for the saved municipality both as an expandable list grouped by
 * category and as clustered markers on a map, with tabs switching between the two views. Once the
 * map is ready, onMapReady loads a category map from a local cache if its stored expiry has not
 * passed; otherwise it fetches the flat list over the network, groups it with
 * groupPoisByCategories, caches it with a 30-minute expiry and fills the list adapter and the map.
 * poisCategories holds the full grouping, while filtered holds what is on screen and is rebuilt
 * from the search text in filter. The two setUpClusters overloads redraw the map from a flat list
 * or a category map. groupExpanded tracks the single open list group, survives recreation through
 * the saved state, and decides whether the map shows one category or all of them.
 */
package com.zalrator.pois;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.tabs.TabLayout;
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
import com.zalrator.data.pois.PoiCategoryImage;
import com.zalrator.data.pois.PoiItem;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.list.AnimatedExpandableListView;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.maps.CustomRenderer;
import com.zalrator.utils.maps.GeoItem;
import com.zalrator.utils.maps.Position;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.utils.toast.ToastBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the map-ready callback, the pull-to-refresh listener and the search listener itself,
 * so onMapReady, onRefresh and the query methods are wired by passing this.
 */
public class PoisFragment extends Fragment implements OnMapReadyCallback, SwipeRefreshLayout.OnRefreshListener,  SearchView.OnQueryTextListener {

    private static final String TAG = PoisFragment.class.getSimpleName();

    /**
     * Key under which the grouped category map is cached; read back in onMapReady and rewritten
     * after each successful fetch.
     */
    public static final String POIS_PREFERENCES = "pois-list";
    /**
     * Key for the absolute expiry time in millis, computed as fetch time plus TIMEOUT; the cache
     * counts as fresh only while this value is greater than System.currentTimeMillis().
     */
    public static final String POIS_TIMEOUT = "pois-timeout";

    @BindView(R.id.map)
    MapView mMapView;

    @BindView(R.id.tabs)
    TabLayout tabLayout;

    View rootView;
    /**
     * Added to the current time when saving, e.g. a fetch finished at t ms stays fresh until t +
     * 1,800,000 ms.
     */
    private final long TIMEOUT = 30 * 60 * 1000; // cache lifetime, 30 minutes in millis

    /**
     * Bundle key carrying groupExpanded across recreation; written in onSaveInstanceState and read
     * in onCreate.
     */
    private static final String POSITION = "position";

    @BindView(R.id.progressBar_pois)
    ProgressBarIndeterminate progressBar;

    @BindView(R.id.refresh_pois)
    SwipeRefreshLayout refreshPois;

    @BindView(R.id.exp_list_pois)
    AnimatedExpandableListView expListView;
    /**
     * Replaced on each load and each filter; the click handler and the restore code pass
     * getGroup(position) to filtered.get to pick the category drawn on the map.
     */
    private ExpandableListAdapter expandableListAdapter;

    /**
     * Null until onMapReady runs; both setUpClusters overloads dereference it, so any path that
     * reaches them must run after the map is ready.
     */
    GoogleMap myMap;
    private double centroid[] = {0, 0};
    private int i = 0;
    /**
     * Full category grouping, from the cache or from groupPoisByCategories; filter reads it as its
     * source and does not change it.
     */
    private Map<String, List<PoiItem>> poisCategories;
    /**
     * Subset shown in the list and on the map. After each load it is a fresh shallow copy of
     * poisCategories, so its lists are the same objects; filter then empties and refills it in
     * place.
     */
    private Map<String, List<PoiItem>> filtered = new HashMap<>();
    /**
     * Position of the single open group, or -1 when none is open; when it is not -1 the map shows
     * only that group's items.
     */
    private int  groupExpanded = -1;

    // Reads numbers sent as strings, an empty string becomes null
    private TypeAdapter<Number> DoubleTypeAdapter = new TypeAdapter<Number>() {
        // Writes the number unchanged; only reading needs special handling.
        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            // A JSON null is consumed and mapped to null, so the reader moves past the token.
            if(in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                // nextString also accepts an unquoted JSON number, so both "4.5" and 4.5 read as
                // 4.5.
                String result = in.nextString();
                if("".equals(result)){
                    return null;
                }
                return Double.parseDouble(result);
            } catch (NumberFormatException e) {
                // Wrapping keeps parse errors inside Gson's exception type; e.g. a field holding
                // "abc" fails the whole fromJson call, and the response handlers catch that.
                throw new JsonSyntaxException(e);
            }
        }
    };

    static TabHost tabHost;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the open group before the map loads, so onMapReady can reopen it and draw only
        // that group's items.
        if(savedInstanceState != null) {
            groupExpanded = savedInstanceState.getInt(POSITION);
        }
        // Required for onCreateOptionsMenu to be called, which is where the search field gets
        // installed.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_pois, container, false);
            ButterKnife.bind(this, rootView);
            // Initialises the maps library before the MapView and camera factories are used.
            MapsInitializer.initialize(getActivity());
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Tab 0 shows the list inside the refresh layout and tab 1 shows the map; the
                    // hidden view is set GONE, so only one of them takes up space.
                    if(tab.getPosition()==1) {
                        mMapView.setVisibility(rootView.VISIBLE);
                        refreshPois.setVisibility(rootView.GONE);
                        android.util.Log.d(TAG, "onTabSelected:mappe");
                    }
                    else if(tab.getPosition()==0) {
                        mMapView.setVisibility(rootView.GONE);
                        refreshPois.setVisibility(rootView.VISIBLE);
                        android.util.Log.d(TAG, "onTabSelected: elenco");
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // The MapView needs its lifecycle forwarded by hand: onCreate here, and onResume,
            // onPause, onSaveInstanceState, onLowMemory and onDestroy in the matching fragment
            // callbacks.
            mMapView.onCreate(savedInstanceState);
            // onMapReady is called back later, and every data load starts from there.
            mMapView.getMapAsync(this);
            // List view state is not saved by the framework; the open group is restored through
            // groupExpanded instead.
            expListView.setSaveEnabled(false);
            refreshPois.setOnRefreshListener(this);
            refreshPois.setColorSchemeResources(R.color.blue_300, R.color.blue_800);
        } catch (InflateException e) {
            Log.error(TAG, "Inflate exception");
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Assumes the host is an AppCompatActivity; the title is set only when it has a support
        // action bar.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null)
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.pois);
        if(getActivity() != null) {
            // Colours the toolbar and places the container below it, both looked up in the
            // activity's layout by id; nothing changes when the toolbar is absent.
            if (getActivity().findViewById(R.id.toolbar_actionbar) != null) {
                getActivity().findViewById(R.id.toolbar_actionbar).setBackgroundColor(
                        getResources().getColor(R.color.navigation_bar));
                RelativeLayout.LayoutParams lp = new
                        RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.BELOW, R.id.toolbar_actionbar);
                getActivity().findViewById(R.id.layout_container).setLayoutParams(lp);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports an enter event for this screen; onPause reports the matching exit.
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.mappe,
                AWSClientMetrics.MetricheActions.enter, "notes", "mappe-list");
        // Keeps at most one group open and makes the map follow it. E.g. with group 2 open,
        // clicking group 4 expands 4, draws only its items, collapses 2 and sets groupExpanded to
        // 4; clicking 4 again collapses it, sets -1 and redraws all of filtered.
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                if (expListView.isGroupExpanded(groupPosition)) {
                    groupExpanded = -1;
                    expListView.collapseGroupWithAnimation(groupPosition);
                    setUpClusters(filtered);
                } else {
                    expListView.expandGroupWithAnimation(groupPosition);
                    setUpClusters(filtered.get(expandableListAdapter.getGroup(groupPosition)));
                    if(groupExpanded != -1)
                        expListView.collapseGroupWithAnimation(groupExpanded);
                    groupExpanded = groupPosition;
                }
                // Returning true marks the click as handled, so the list's default expand or
                // collapse does not run on top of the animated one.
                return true;
            }
        });
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView listView, View view, int groupPosition,
                                        int childPosition, long id) {
                Intent intent;
                if(((PoiItem) view.getTag()).getImage() !=null && ((PoiItem) view.getTag()).getImage().get320() != null)
                    intent = new Intent(getActivity(), PoisFragment.class);
                else
                    intent = new Intent(getActivity(), PoisFragment.class);

                // Each row view carries its PoiItem as its tag; the item is passed as JSON in the
                // "poiItem" extra, using a plain Gson without the number adapter.
                Gson g = new GsonBuilder().create();
                intent.putExtra("poiItem", g.toJson(view.getTag()));
                startActivity(intent);

                return true;
            }
        });

        expListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

                // Enables pull-to-refresh only when the list is at its very top, meaning item 0 is
                // the first visible row and its top edge is not above the list. With no child
                // views the offset counts as 0, so an empty list can still refresh.
                int topRowVerticalPosition =
                        (expListView == null || expListView.getChildCount() == 0) ?
                                0 : expListView.getChildAt(0).getTop();
                refreshPois.setEnabled((firstVisibleItem == 0) && (topRowVerticalPosition >= 0));

            }});
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the open group for onCreate to read back; -1 is saved when no group is open.
        outState.putInt(POSITION, groupExpanded);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.mappe,
                AWSClientMetrics.MetricheActions.exit, "notes", "mappe-list");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * Access a manager to search an attractions
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Inflate the menu items for use in the action bar
        inflater.inflate(R.menu.search_menu, menu);
        menu.findItem(R.id.action_search).setVisible(true);
        // Reaches the search field's text view by id to make the hint and typed text white; the
        // styling is skipped when the lookup returns null.
        SearchView.SearchAutoComplete ac = menu.findItem(R.id.action_search).getActionView().findViewById(com.onesignal.R.id.search_src_text);
        if(ac!=null) {
            ac.setHintTextColor(Color.WHITE);
            ac.setTextColor(Color.WHITE);
        }
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setOnQueryTextListener(this);
        super.onCreateOptionsMenu(menu, inflater);
        android.util.Log.d("entra","entra qui 3");
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (googleMap != null) {
            myMap = googleMap;
            myMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            // The my-location layer is turned on only on API 23 and above, and only when fine
            // location is already granted; below API 23 it stays off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                myMap.setMyLocationEnabled(true);
            }
            myMap.getUiSettings().setZoomControlsEnabled(true);
            myMap.getUiSettings().setMyLocationButtonEnabled(false);
            myMap.getUiSettings().setCompassEnabled(false);
            myMap.getUiSettings().setRotateGesturesEnabled(false);
            // Zoom gestures are off, so zoom changes only through the on-screen buttons enabled
            // above.
            myMap.getUiSettings().setZoomGesturesEnabled(false);
            myMap.getUiSettings().setMapToolbarEnabled(false);
            myMap.getUiSettings().setIndoorLevelPickerEnabled(false);
            myMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick( LatLng latLng) {


                }
            });

            // Primitive and boxed double fields are read through DoubleTypeAdapter, so coordinates
            // sent as strings parse as numbers and "" becomes null.
            final Gson gson = new GsonBuilder()
                    .registerTypeAdapter(Double.TYPE, DoubleTypeAdapter)
                    .registerTypeAdapter(Double.class, DoubleTypeAdapter)
                    .create();
            // The cache is used only when both keys exist, the stored expiry lies in the future
            // and the map deserialises to non-null. Otherwise the network is tried, and with no
            // network the cache is read again whatever its expiry.
            if (com.zalrator.app.Oracle.isKeyPresent(POIS_PREFERENCES) &&
                    com.zalrator.app.Oracle.isKeyPresent(POIS_TIMEOUT)
                    && com.zalrator.app.Oracle.getLongValue(POIS_TIMEOUT) > System.currentTimeMillis()
                    && com.zalrator.app.Oracle.getObject(POIS_PREFERENCES, new TypeToken<Map<String, List<PoiItem>>>() {
            }.getType()) != null) {
                // Reads the stored map a second time, since the non-null check above did not keep
                // the result.
                poisCategories = (Map<String, List<PoiItem>>) com.zalrator.app.Oracle.getObject(POIS_PREFERENCES, new TypeToken<Map<String, List<PoiItem>>>() {
                }.getType());
                filtered = new HashMap<>(poisCategories);
                // With an open group it reuses or builds the adapter, reopens that group, draws
                // only its items and disables pull-to-refresh; with no open group it draws every
                // category and builds a fresh adapter.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(groupExpanded!=-1) {
                            refreshPois.setEnabled(false);
                            progressBar.setVisibility(View.GONE);
                            if(expandableListAdapter == null) expandableListAdapter = new ExpandableListAdapter(getActivity(), filtered);
                            expListView.setAdapter(expandableListAdapter);
                            expListView.expandGroupWithAnimation(groupExpanded);
                            setUpClusters(filtered.get(expandableListAdapter.getGroup(groupExpanded)));
                        }
                        else{
                            setUpClusters(filtered);
                            expandableListAdapter = new ExpandableListAdapter(getActivity(), filtered);
                            expListView.setAdapter(expandableListAdapter);
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            }
            else if (NetworkManager.isNetworkAvailable(getActivity())) {

                // The request is built and queued from a worker thread, and each UI update in the
                // listeners is posted with runOnUiThread.
                new Thread() {
                    public void run() {
                        CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.GET,
                                MunicipiumAPI.getPoisListURL(Municipality.loadFromSharedPreferences().getSubdomain()),
                                new Response.Listener<String>() {

                                    @Override
                                    public void onResponse(String jsonResponse) {
                                        Log.debug(TAG, "Response: " + jsonResponse);
                                        try {
                                            // The body is read as a flat list of PoiItem; grouping
                                            // by category happens afterwards.
                                            final List<PoiItem> pois = gson.fromJson(jsonResponse, new TypeToken<List<PoiItem>>(){}.getType());
                                            // An empty list counts as an error: a toast is shown
                                            // and the cache is left untouched.
                                            if (pois.size() != 0) {
                                                if(getActivity()!=null) {
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // The list view gets the grouped map, while the map
                                                            // is drawn from the flat pois, so an item in several
                                                            // categories gets one marker.
                                                            poisCategories = groupPoisByCategories(pois);
                                                            filtered = new HashMap<>(poisCategories);
                                                            expandableListAdapter = new ExpandableListAdapter(getActivity(), filtered);
                                                            expListView.setAdapter(expandableListAdapter);
                                                            progressBar.setVisibility(View.GONE);
                                                            setUpClusters(pois);
                                                        }
                                                    });
                                                }

                                                // Saves poisCategories with a new expiry of now plus
                                                // TIMEOUT.
                                                com.zalrator.app.Oracle.putObject(POIS_PREFERENCES, poisCategories);
                                                com.zalrator.app.Oracle.putKeyValue(POIS_TIMEOUT, System.currentTimeMillis() + TIMEOUT);
                                            }
                                            else{
                                                ToastBuilder.showToastErrorMessage(getActivity(), R.string.unknown_network_error);
                                                Log.error(TAG, "Error on getting pois from server, pois size seems 0");
                                            }
                                        }
                                        catch (Exception e){
                                            // Any failure while parsing or handling the response
                                            // lands here, such as a null result from fromJson on
                                            // an empty body; it is logged, a toast is shown and
                                            // the progress bar is hidden.
                                            Log.error(TAG, "Error on getting pois from server, incomplete object", e);
                                            if(getActivity()!=null) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToastBuilder.showToastErrorMessage(getActivity(), getActivity().getString(R.string.unknown_network_error));
                                                        progressBar.setVisibility(View.GONE);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.error(TAG, "Response error code", error);
                                // The toast text comes from manageRequestError, given the error
                                // and this class.
                                ToastBuilder.showToastErrorMessage(getActivity(), NetworkManager.manageRequestError(getContext(), error, PoisFragment.class));
                            }
                        });

                        // Queued at high priority on the shared request queue.
                        stringRequest.setPriority(Request.Priority.HIGH);
                        Oracle.getOracle().addToRequestQueue(stringRequest);
                    }
                }.start();
            }
            else {
                // No network: a warning toast is shown, then the code falls back to any cached
                // map, even an expired one, using the same restore logic as the fresh-cache
                // branch.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastBuilder.showToastErrorMessage(getActivity(), getString(R.string.network_problem));
                    }
                });
                // Assigns poisCategories inside the condition, so it is left null when nothing is
                // cached.
                if((poisCategories = (Map<String, List<PoiItem>>) com.zalrator.app.Oracle.getObject(POIS_PREFERENCES, new TypeToken<Map<String, List<PoiItem>>>() {}.getType()))!=null){
                    filtered = new HashMap<>(poisCategories);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(groupExpanded!=-1) {
                                refreshPois.setEnabled(false);
                                progressBar.setVisibility(View.GONE);
                                if(expandableListAdapter == null) expandableListAdapter = new ExpandableListAdapter(getActivity(), filtered);
                                expListView.setAdapter(expandableListAdapter);
                                expListView.expandGroupWithAnimation(groupExpanded);
                                setUpClusters(filtered.get(expandableListAdapter.getGroup(groupExpanded)));
                            }
                            else{
                                setUpClusters(filtered);
                                expandableListAdapter = new ExpandableListAdapter(getActivity(), filtered);
                                expListView.setAdapter(expandableListAdapter);
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    });

                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Runs on a worker thread; the progress bar is first shown through the UI thread.
        new Thread() {
            public void run() {
                // Uses the same DoubleTypeAdapter as the parser in onMapReady, so both fetches
                // read the same response alike.
                final Gson gson = new GsonBuilder()
                        .registerTypeAdapter(Double.TYPE, DoubleTypeAdapter)
                        .registerTypeAdapter(Double.class, DoubleTypeAdapter)
                        .create();
                if (NetworkManager.isNetworkAvailable(getActivity())) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    });
                    CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.GET,
                            MunicipiumAPI.getPoisListURL(Municipality.loadFromSharedPreferences().getSubdomain()),
                            new Response.Listener<String>() {

                                @Override
                                public void onResponse(String jsonResponse) {
                                    Log.debug(TAG, "Response: " + jsonResponse);

                                    try {
                                        final List<PoiItem> pois = gson.fromJson(jsonResponse, new TypeToken<List<PoiItem>>(){}.getType());
                                        if(pois.size()!=0)
                                        {
                                            if(getActivity()!=null) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Drawing from the flat pois adds each item once,
                                                        // whereas the map overload adds an item once for
                                                        // every category it belongs to.
                                                        setUpClusters(pois);
                                                        poisCategories = groupPoisByCategories(pois);
                                                        filtered = new HashMap<>(poisCategories);
                                                        expandableListAdapter = new ExpandableListAdapter(getActivity(), filtered);
                                                        expListView.setAdapter(expandableListAdapter);
                                                        // Stops the swipe spinner; every outcome below,
                                                        // whether success, empty list, parse failure,
                                                        // request error or no network, also clears it.
                                                        refreshPois.setRefreshing(false);
                                                        progressBar.setVisibility(View.GONE);
                                                    }
                                                });
                                            }
                                            // Replaces the cached grouping and pushes its expiry
                                            // to now plus TIMEOUT.
                                            com.zalrator.app.Oracle.putObject(POIS_PREFERENCES, poisCategories);
                                            com.zalrator.app.Oracle.putKeyValue(POIS_TIMEOUT, System.currentTimeMillis() + TIMEOUT);
                                        }
                                        else{
                                            // An empty list counts as an error and leaves both the
                                            // cache and the list as they were.
                                            ToastBuilder.showToastErrorMessage(getActivity(), R.string.unknown_network_error);
                                            Log.error(TAG, "Error on getting pois from server, empty object");
                                            if(getActivity()!=null) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        refreshPois.setRefreshing(false);
                                                        progressBar.setVisibility(View.GONE);
                                                    }
                                                });
                                            }
                                        }

                                    }
                                    catch (Exception e){
                                        Log.error(TAG, "Error on getting pois from server, incomplete object", e);
                                        if(getActivity()!=null) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                ToastBuilder.showToastErrorMessage(getActivity(), getActivity().getString(R.string.unknown_network_error));
                                                progressBar.setVisibility(View.GONE);
                                                refreshPois.setRefreshing(false);
                                                }
                                            });
                                        }
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The spinner and progress bar are cleared before the error is
                            // reported.
                            if(getActivity()!=null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshPois.setRefreshing(false);
                                        progressBar.setVisibility(View.GONE);
                                    }
                                });
                            }
                            Log.error(TAG, "Response error code", error);
                            ToastBuilder.showToastErrorMessage(getActivity(), NetworkManager.manageRequestError(getContext(), error, PoisFragment.class));
                        }
                    });

                    stringRequest.setPriority(Request.Priority.HIGH);
                    Oracle.getOracle().addToRequestQueue(stringRequest);

                    // A second, independent request stores the category images under
                    // "poiCategories"; its failure is only logged and does not touch the list or
                    // the map.
                    CustomStringRequest customStringRequest = new CustomStringRequest(Request.Method.GET,
                            MunicipiumAPI.getPoiCategoriesURL(Municipality.loadFromSharedPreferences().getSubdomain()),
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String s) {
                                    // Parsed with the same Gson, so string-encoded numbers in this
                                    // body are read alike.
                                    List<PoiCategoryImage> categoryImages = gson.fromJson(s, new TypeToken<List<PoiCategoryImage>>(){}.getType());
                                    Oracle.putObject("poiCategories", categoryImages);
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.error(TAG, "Response error code", error);
                        }
                    });
                    Oracle.getOracle().addToRequestQueue(customStringRequest);
                }
                else {
                    // No network: a toast is shown, the refresh indicators are cleared and the
                    // current list is kept.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastBuilder.showToastErrorMessage(getActivity(), getString(R.string.network_problem));
                            refreshPois.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                }
            }

        }.start();
    }




    /**
     * Replaces every marker with a new ClusterManager built for this call. The manager becomes the
     * map's camera and marker listener, so managers from earlier calls receive no further events.
     */
    private void setUpClusters(final List<PoiItem> poiItems) {
        // Removes all markers, including those drawn by earlier managers.
        myMap.clear();

        final ClusterManager<GeoItem> mClusterManager = new ClusterManager<>(getContext(), myMap);
        mClusterManager.setRenderer(new CustomRenderer<>(getContext(), myMap, mClusterManager));
        // The cluster manager needs camera changes to re-cluster its items when the zoom level
        // changes.
        myMap.setOnCameraChangeListener(mClusterManager);

        myMap.setOnMarkerClickListener(mClusterManager);

        // With a null or empty list the camera instead centres on the municipality's saved
        // coordinates at zoom 13.
        if(poiItems != null && poiItems.size()>0){



            // Items and bounds are collected on a worker thread; cluster() and the camera work are
            // posted to the main thread.
            new Thread(){
                public void run(){
                    final LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (PoiItem poi : poiItems) {
                        GeoItem offsetItem = new GeoItem(poi);
                        mClusterManager.addItem(offsetItem);

                        // Grows the bounds to take in every item, so the camera fit below shows
                        // them all.
                        builder.include(new LatLng(poi.getLatitude(), poi.getLongitude()));
                    }

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mClusterManager.cluster();
                            try{
                                // The fit waits for the map-loaded callback, and newLatLngBounds
                                // then uses 15 px of padding; the catch logs any
                                // IllegalStateException raised while registering the callback.
                                myMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                                    @Override
                                    public void onMapLoaded() {
                                        myMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 15));
                                    }
                                });
                            }
                            catch (IllegalStateException e){
                                Log.error(TAG, e.getMessage(), e);
                            }
                        }
                    });
                }
            }.start();

        }
        else {
            LatLng latLng = Position.get(Municipality.loadFromSharedPreferences().getLatitude(),
                    Municipality.loadFromSharedPreferences().getLongitude());

            myMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
        }
        mClusterManager.setOnClusterClickListener(
                new ClusterManager.OnClusterClickListener<GeoItem>() {
                    @Override
                    public boolean onClusterClick(Cluster<GeoItem> cluster) {
                        // Returning true consumes cluster taps, so the default marker handling
                        // does not run for clusters.
                        return true;
                    }
                });

        mClusterManager.setOnClusterItemClickListener(
                new ClusterManager.OnClusterItemClickListener<GeoItem>() {
                    @Override
                    public boolean onClusterItemClick(GeoItem item) {
                        // Returning false lets the map's default marker behaviour run for single
                        // items.
                        return false;
                    }
                });
    }



    /**
     * Same flow as the list overload, but it walks every category, so an item listed under two
     * categories gets two markers.
     */
    private void setUpClusters(final Map<String, List<PoiItem>> poiItems) {
        myMap.clear();

        final ClusterManager<GeoItem> mClusterManager = new ClusterManager<>(getContext(), myMap);
        mClusterManager.setRenderer(new CustomRenderer<>(getContext(), myMap, mClusterManager));
        myMap.setOnCameraChangeListener(mClusterManager);

        myMap.setOnMarkerClickListener(mClusterManager);

        if(poiItems != null && poiItems.size()>0){
            // A shallow copy is taken on the main thread so that filter, which clears filtered in
            // place, cannot change the key set while the worker iterates.
            final Map<String, List<PoiItem>> snapshot = new HashMap<>(poiItems);



            new Thread(){
                public void run(){

                    final LatLngBounds.Builder builder = new LatLngBounds.Builder();

                    for (String categoryName : snapshot.keySet()) {
                        List<PoiItem> list = snapshot.get(categoryName);
                        for (PoiItem poi : list) {
                            GeoItem offsetItem = new GeoItem(poi);
                            mClusterManager.addItem(offsetItem);

                            builder.include(new LatLng(poi.getLatitude(), poi.getLongitude()));
                        }
                    }

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mClusterManager.cluster();
                            try{
                                myMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                                    @Override
                                    public void onMapLoaded() {
                                        myMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 15));
                                    }
                                });
                            }
                            catch (IllegalStateException e){
                                Log.error(TAG, e.getMessage(), e);
                            }
                        }
                    });
                }
            }.start();

        }
        else {
            LatLng latLng = Position.get(Municipality.loadFromSharedPreferences().getLatitude(),
                    Municipality.loadFromSharedPreferences().getLongitude());

            myMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
        }
        mClusterManager.setOnClusterClickListener(
                new ClusterManager.OnClusterClickListener<GeoItem>() {
                    @Override
                    public boolean onClusterClick(Cluster<GeoItem> cluster) {
                        android.util.Log.d("Qui","esce in a");
                        // Returning false leaves cluster taps to the default marker handling,
                        // unlike the list overload.
                        return false;
                    }
                });

        mClusterManager.setOnClusterItemClickListener(
                new ClusterManager.OnClusterItemClickListener<GeoItem>() {
                    @Override
                    public boolean onClusterItemClick(GeoItem item) {
                        android.util.Log.d("Qui","esce in b");
                        return false;
                    }
                });
    }

    /**
     * An item goes into the list of every category it names, and keys follow HashMap order. E.g.
     * item A in [Museums, Parks] and item B in [Parks] give Museums → [A] and Parks → [A, B].
     */
    private Map<String, List<PoiItem>> groupPoisByCategories(List<PoiItem> pois ) {
        Map<String, List<PoiItem>> itemsByGroupName = new HashMap<String, List<PoiItem>>();
        for (PoiItem item : pois) {
            for(PoiItem.PoiCategory category : item.getPoiCategories()){
                if (itemsByGroupName.containsKey(category.getCategoryName()))
                    itemsByGroupName.get(category.getCategoryName()).add(item);
                else {
                    itemsByGroupName.put(category.getCategoryName(), new ArrayList<PoiItem>());
                    itemsByGroupName.get(category.getCategoryName()).add(item);
                }
            }
        }
        return itemsByGroupName;
    }

    /**
     * Submit and text change both run the same filter, so the list narrows while the user types.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {

        filter(s);

        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {

        filter(s);

        return true;
    }

    public void filter(String unfilteredText) {
        // Matching is a case-insensitive substring test on the item name after trimming; e.g. "
        // Park " becomes "park" and matches "Central Park".
        String filterText = unfilteredText.trim().toLowerCase();
        // Emptied in place, so the adapter still holding this map sees the change until it is
        // replaced below.
        filtered.clear();
        try {
            if(filterText.length() == 0) { //if the filter is empty, no filter is applied
                // An empty query restores every category and resets the open group.
                filtered.putAll(poisCategories);
                groupExpanded  = -1;
            }
            else{
                // Each category keeps only its matching items and categories with no match are
                // left out; an item in two categories can match in both.
                for(String categoryName : poisCategories.keySet()) {
                    for (PoiItem item : poisCategories.get(categoryName)) {
                        if (item.getName().toLowerCase().contains(filterText)) {
                            if (filtered.containsKey(categoryName))
                                filtered.get(categoryName).add(item);
                            else {
                                filtered.put(categoryName, new ArrayList<PoiItem>());
                                filtered.get(categoryName).add(item);
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e){
            // If poisCategories is still null because nothing has loaded, putAll or the loop
            // throws here, and the list and map are rebuilt from an empty filtered.
            Log.error(TAG, e.getMessage(), e);
            if(filtered == null)
                filtered = new HashMap<>();
        }
        // The map shows every match across all categories, even after a group is opened below.
        setUpClusters(filtered);

        expandableListAdapter = new ExpandableListAdapter(getActivity(), filtered);
        expListView.setAdapter(expandableListAdapter);

        // Any result with at least one group opens group 0 and records it, even for an empty
        // query, which replaces the -1 set above.
        if(expandableListAdapter.getGroupCount() > 0) {
            expListView.expandGroupWithAnimation(0);
            groupExpanded = 0;
        }


    }


}
