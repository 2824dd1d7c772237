/*
 * Shows points of interest on a Google map inside a fragment, grouping nearby markers into
 * clusters and opening a detail dialog for a tapped point. onStart sends a filtered request
 * through WebServiceTask, and on success reads the points from PoiServices and waits for the map.
 * onResume draws straight away from whatever PoiServices returns. Both paths call MapReady before
 * setUpClusters, because setUpClusters uses the myMap field that MapReady sets. The geoItems list
 * outlives each redraw and is what the click handlers search by position. A separate location
 * lookup fills userLocation, which the floating button uses to centre the map.
 */
package com.zalrator.Pois2.PoisFragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.card.MaterialCardView;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.zalrator.Pois2.Data.CategoryPoiViewModel;
import com.zalrator.Pois2.Data.MultiplePoiItem;
import com.zalrator.Pois2.RecyclerAdapter.newMultiplePoisAdapter;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.municipality.ObjMenu;
import com.zalrator.data.pois.Poi;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.webservice.WebServiceTask;
import com.zalrator.network.webservice.WebServiceTaskListener;
import com.zalrator.network.webservice.WebServiceTaskResult;
import com.zalrator.point_of_interests.PointOfInterestDialog;
import com.zalrator.point_of_interests.PointOfInterestListFragment;
import com.zalrator.point_of_interests.PointOfInterestsFilterCategoryFragment;
import com.zalrator.services.PoiServices;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.maps.CustomRenderer;
import com.zalrator.utils.maps.GeoItem;
import com.zalrator.utils.maps.Position;
import com.zalrator.utils.UserLocation;
import com.zalrator.ws.OperazioneMappeNonPaginate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The hosted MapView gets its lifecycle calls from this fragment: onCreate in onCreateView, then
 * onResume, onPause and onDestroy from the matching callbacks. Map work happens only after
 * getMapAsync hands back a GoogleMap.
 */
public class MappaFragment extends Fragment {

    View view;
    MapView mMapView;
    /**
     * Flipped by the satellite icon. It decides which map type the next tap switches to.
     */
    private Boolean IsSatellitar = false;
    /**
     * Goes up once per Poi on every setUpClusters call and is not reset here, so it counts across
     * redraws.
     */
    private int poiCount = 0;
    /**
     * Lookups build a MultiplePoiItem from a LatLng alone and search this list with indexOf.
     * Entries are therefore matched through MultiplePoiItem's equals, and each entry can carry the
     * other points recorded as similar to it.
     */
    private  List<MultiplePoiItem> geoItems = new ArrayList<>();
    private MultiplePoiItem selected;

    private int groupExpanded = -1;
    /**
     * Request code passed with the location settings intent in centerMapOnUserLocation.
     */
    private static final int LOCATION_REQUEST = 7;
    private static final int MY_PERMISSIONS_REQUEST_GPS = 123;
    TextView textViewFragment;
    LinearLayout linearSegmented;
    TextView textViewHeader;
    private Location userLocation;
    GoogleMap myMap;
    MaterialCardView floating_my_location;
    ImageView imageViewSatellitar;
    PoiServices services;
    /**
     * Stays empty unless the arguments supply it. It goes into the web request, the header text,
     * every PointOfInterestDialog and both child fragments opened from onStart.
     */
    String type= "";
    BottomSheetBehavior mBottomSheetPOI;
    View cancelDetail, bottomSheetPOI, detailClick;
    TextView poiAddress, poiTitle;
    RelativeLayout relativeFilter, relativeMaps;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_maps, container, false);

        // If this fragment instance builds its view again, the MapView from the earlier view is
        // destroyed before the field is replaced.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        mMapView = view.findViewById(R.id.map);
        // The MapView must receive onCreate with the saved state before it can render or answer
        // getMapAsync.
        mMapView.onCreate(savedInstanceState);
        mMapView.setVisibility(View.VISIBLE);


        relativeFilter = view.findViewById(R.id.relFilter);
        relativeMaps = view.findViewById(R.id.relMaps);
        detailClick = view.findViewById(R.id.detail_click);
        poiAddress = view.findViewById(R.id.poi_address);
        poiTitle = view.findViewById(R.id.poi_title);
        textViewFragment = view.findViewById(R.id.textMap);
        cancelDetail = view.findViewById(R.id.cancel);

        linearSegmented = view.findViewById(R.id.laySegmented);
        floating_my_location = view.findViewById(R.id.floating_my_location_card);
        imageViewSatellitar = view.findViewById(R.id.ic_satellitar);

        UserLocation myLocation = new UserLocation();

        // This first callback only stores the fix; nothing moves on the map until the user taps
        // the location button.
        UserLocation.LocationResult locationResult = new UserLocation.LocationResult() {
            @Override
            public void gotLocation(Location location) {
                userLocation = location;
            }
        };

        try {

            // Any exception from starting the lookup is logged and swallowed, so the view is still
            // returned, just without a location.
            myLocation.getLocation(getActivity(), locationResult, view,getActivity());
        }
        catch (Exception e)
        {
            Log.d("ERROR_LOADING","errore caricamento pois" + e);
        }



        if (getArguments() != null) {
            textViewHeader = view.findViewById(R.id.textViewHeader);
            type =getArguments().getString("type");
            // The header text is only set when a non-empty type was passed.
            if (!type.equals("") )
                textViewHeader.setText(ObjMenu.Companion.convertNameForHeaderDms(type,requireContext()));
        }

        FragmentHelper.setVisibileTopBar(view,getActivity(),false);

        floating_my_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerMapOnUserLocation();
            }
        });
        return view;
    }

    /**
     * Joins with the delimiter only between items, for example ("," , ["a","b","c"]) gives "a,b,c"
     * and a one-item list gives just that item. A null or empty list gives "". It is used below
     * API 26, where String.join is not available.
     */
    private String customJoin(String del, List<String> listaStringhe){
        String app = "";
        if (listaStringhe != null && listaStringhe.size() > 0)
        {
            StringBuilder newString= new StringBuilder();
            for (int i = 0; i < listaStringhe.size(); i++) {
                newString.append(listaStringhe.get(i));
                if (i != listaStringhe.size() - 1)
                {
                    newString.append(del);
                }
            }
            app = newString.toString();
        }
        return app;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Map objects must be touched on the main thread, so the whole rebuild is posted there. The
     * outer catch swallows any exception, which can leave the map cleared with no markers.
     */
    private void setUpClusters(List<Poi> poi) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Each call removes every marker and builds a new ClusterManager. The listener
                    // calls below then point the map at the new manager instead of the old one.
                    myMap.clear();
                    final ClusterManager<GeoItem> mClusterManager;
                    // Initialize the manager with the context and the map.
                    mClusterManager = new ClusterManager<GeoItem>(getActivity(), myMap);

                    final CustomRenderer<GeoItem> renderer = new CustomRenderer<GeoItem>(getActivity(), myMap, mClusterManager);

                    mClusterManager.setRenderer(renderer);
                    // Point the map's listeners at the listeners implemented by the cluster
                    // manager.

                    myMap.setOnCameraChangeListener(mClusterManager);
                    myMap.setOnMarkerClickListener(mClusterManager);


                    // Holds the cluster items for this draw only. Any GeoItems that are equal
                    // under their equals collapse into one.
                    Set<GeoItem> items = new HashSet<>();

                    //Contiene Multiplepoiitem da usare con  OnClusterClickListener
                    if (poi != null && poi.size() > 0) {

                        // Collects every point's coordinate so the camera can fit them all.
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();

                        // An equal entry with a different trimmed, case-insensitive title is a
                        // different point at the same place. The existing entry records it as a
                        // similar point and is flagged as not a single point. An equal entry with the
                        // same title is taken as the same point and ignored. That is why running
                        // this again with the same data adds nothing.
                        for (Poi p : poi) {
                            MultiplePoiItem gcItem = new MultiplePoiItem(p);
                            if (!geoItems.contains(gcItem)){
                                geoItems.add(gcItem);
                            } else {
                                if (!gcItem.getTitle().trim().equalsIgnoreCase(geoItems.get(geoItems.indexOf(gcItem)).getTitle().trim())){
                                    MultiplePoiItem similarGcItem = geoItems.get(geoItems.indexOf(gcItem));
                                    gcItem.setIsSinglePoint(true);
                                    similarGcItem.addSimilarPoint(p);
                                    similarGcItem.setIsSinglePoint(false);
                                }
                            }

                            poiCount++;

                            // Every Poi gets its own cluster item, even when the geoItems step
                            // above merged it into an existing entry.
                            GeoItem gcItemCluster = new GeoItem(p);
                            items.add(gcItemCluster);
                            builder.include(new LatLng(p.getLatitude(), p.getLongitude()));
                        }
                        mClusterManager.addItems(items);
                        try {
                            // newLatLngBounds with padding needs a map that has been laid out, so
                            // the camera move waits for the load callback. The list is non-empty
                            // here, so build() has at least one point; for example, a single point
                            // gives a zero-size box centred on it with 30 px padding.
                            myMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                                @Override
                                public void onMapLoaded() {
                                    try {
                                        LatLngBounds bounds = builder.build();
                                        myMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 30));
                                    }catch (Exception e){
                                        e.getMessage();
                                    }

                                }
                            });
                        }catch (IllegalStateException e){
                        }
                    } else {
                        // With no points, the camera goes to the municipality's stored coordinates
                        // instead of fitting bounds.
                        LatLng posizioneComune = Position.get(Municipality.loadFromSharedPreferences().getLatitude(), Municipality.loadFromSharedPreferences().getLongitude());
                        myMap.animateCamera(CameraUpdateFactory.newLatLngZoom(posizioneComune, 30));
                    }
                    // Cluster taps are split by how many distinct positions the cluster holds. For
                    // example, three points at identical coordinates give a marker set of size 1,
                    // so the matching geoItems entry is checked. Points at two different
                    // coordinates give size 2, and the camera just zooms to their bounds with 100
                    // px padding.
                    mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<GeoItem>() {
                        @Override
                        public boolean onClusterClick(
                                final Cluster<GeoItem> cluster) {

                            List<Poi> listaPoi = new ArrayList<>();
                            Set<MultiplePoiItem> listaMarker = new HashSet<>();

                            LatLngBounds.Builder builder = LatLngBounds.builder();

                            Log.d("sizeclust",cluster.getItems().size()+"");
                            for (GeoItem geoClusters : cluster.getItems()) {
                                // The list rows are built from id, title and address only, via the
                                // three-argument Poi constructor.
                                listaPoi.add(new Poi(geoClusters.getId(), geoClusters.getTitle(), geoClusters.getAddress()));
                                builder.include(geoClusters.getPosition());
                                MultiplePoiItem multiplePoiItem = new MultiplePoiItem(geoClusters.getPosition());
                                listaMarker.add(multiplePoiItem);
                                Log.d("sizeclust",geoClusters.getPosition().latitude+"1");
                            }
                            Log.d("sizeclust","------");
                            Log.d("SizeMulti",listaMarker.size()+"");

                            if (listaMarker.size() == 1){

                                try {
                                    MultiplePoiItem gcItem = new MultiplePoiItem(cluster.getPosition());
                                    // If no entry matches, indexOf returns -1, get throws, and the
                                    // catch below shows the exception message as a toast.
                                    int index = geoItems.indexOf(gcItem);
                                    MultiplePoiItem gcItemComplete = geoItems.get(index);

                                    // An entry still marked as a single point has no recorded
                                    // similar points, so the camera zooms in rather than opening
                                    // the list.
                                    if (gcItemComplete.isSinglePoint()){
                                        LatLngBounds bounds = builder.build();
                                        myMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds,100));
                                        return true;
                                    }



                                    final Dialog listViewDialog = new Dialog(getActivity());
                                    listViewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    listViewDialog.setContentView(getActivity().getLayoutInflater().inflate(R.layout.list_view_maps_infowindow, null, false));
                                    ListView listaPoiCluster = listViewDialog.findViewById(R.id.items_list);

                                    // When the positions coincide, the dialog lists every point in
                                    // the cluster so the user can pick one.
                                    final newMultiplePoisAdapter listViewAdapter = new newMultiplePoisAdapter(getActivity(), listaPoi);

                                    listaPoiCluster.setAdapter(listViewAdapter);

                                    listaPoiCluster.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View v, int position, long idd) {
                                            listViewDialog.dismiss();
                                            // The poi type comes from the Poi kept as a tag on the
                                            // row's title view. Id, title and address come from
                                            // the adapter at the tapped position.
                                            newMultiplePoisAdapter.ViewHolder holder = (newMultiplePoisAdapter.ViewHolder) v.getTag();
                                            Poi tappedPoi = (Poi) holder.getTitle().getTag();

                                            {
                                                Long id = listViewAdapter.getPoi(position).getId();
                                                String title = listViewAdapter.getPoi(position).getName();
                                                String address = listViewAdapter.getPoi(position).getAddress();
                                                // Any fragment already tagged "dialog" is removed in
                                                // the same transaction, so only one detail dialog is
                                                // shown. Back-stack entry lets Back close it.
                                                FragmentTransaction ft = getFragmentManager().beginTransaction();
                                                Fragment prev = getFragmentManager().findFragmentByTag("dialog");
                                                if (prev != null) {
                                                    ft.remove(prev);
                                                }
                                                ft.addToBackStack(null);

                                                DialogFragment dialogFragment = new PointOfInterestDialog();

                                                Bundle args = new Bundle();
                                                args.putLong("id", id);
                                                args.putString("title", title);
                                                args.putString("address", address);
                                                args.putString("type", type);
                                                args.putString("poiType",tappedPoi.getType());
                                                dialogFragment.setArguments(args);
                                                dialogFragment.show(ft, "dialog");
                                            }
                                        }
                                    });
                                    try
                                    {
                                        // A failure while showing the list dialog is discarded
                                        // silently.
                                        listViewDialog.show();
                                    }catch (Exception e){}
                                } catch (Exception e) {
                                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                                // Returning true consumes the tap, so the cluster manager's
                                // default handling does not also run.
                                return true;
                            } else {
                                LatLngBounds bounds = builder.build();
                                myMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds,100));
                                return true;
                            }
                        }
                    });

                    // A single marker tap looks up its entry by position. When none matches, it
                    // returns false and lets the default marker handling run.
                    mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<GeoItem>() {
                        @Override
                        public boolean onClusterItemClick(GeoItem geoItem) {
                            MultiplePoiItem gcItem = new MultiplePoiItem(geoItem.getPosition());
                            int index = geoItems.indexOf(gcItem);
                            if (index != -1)
                            {
                                gcItem = geoItems.get(index);
                                FragmentTransaction ft = getFragmentManager().beginTransaction();
                                Fragment prev = getFragmentManager().findFragmentByTag("dialog");
                                if (prev != null) {
                                    ft.remove(prev);
                                }
                                ft.addToBackStack(null);

                                DialogFragment dialogFragment = new PointOfInterestDialog();

                                Bundle args = new Bundle();
                                // Unlike the list path, every detail here, including poiType from
                                // getTypeExternal, comes from the tapped GeoItem.
                                args.putLong("id", geoItem.getId());
                                args.putString("title", geoItem.getTitle());
                                args.putString("address", geoItem.getAddress());
                                args.putString("type", type);
                                args.putString("poiType", geoItem.getTypeExternal());
                                dialogFragment.setArguments(args);

                                dialogFragment.show(ft, "dialog");

                                //centro il marker, mantenendo lo zoom attuale se superiore a 15
                                //fermo il comportamento del cluster
                                float newZoom = 30;
                                LatLng newCenter = gcItem.getPosition();
                                // For example, at zoom 12 the camera centres on the marker at the
                                // requested zoom of 30, while at zoom 17 it centres but keeps 17.
                                if (myMap.getCameraPosition().zoom > 15)
                                {
                                    newZoom = myMap.getCameraPosition().zoom;
                                }
                                myMap.animateCamera(CameraUpdateFactory.newLatLngZoom(newCenter, newZoom));
                                Log.d("Ifssdf","entra ultimo if e finisce");
                                return true;
                            }
                                else
                                {
                                    return false;
                                }

                            }
                    });



                } catch (Exception e) {
                    String msg = e.getMessage();
                }

            }
        });

    }

    /**
     * Listeners and the network request are set up again on every start, so each return to this
     * fragment fetches fresh data.
     */
    @Override
    public void onStart() {
        super.onStart();

        // The returned list is used without a null check, so it must be non-null here.
        final List<String> lista = CategoryPoiViewModel.getfiltered();

        imageViewSatellitar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (IsSatellitar == false) {
                    myMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    IsSatellitar = true;
                } else {
                    myMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    IsSatellitar = false;
                }
            }
        });


        // Without a selected filter only the type is sent. With filters, for example ["a","b"],
        // the request gets "a,b" as well.
        OperazioneMappeNonPaginate requestPOI = new OperazioneMappeNonPaginate(type);
        if (lista.size() > 0)
        {
            String temp;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                temp = String.join(",", lista);

            } else {
                temp = this.customJoin(",",lista);
            }
            requestPOI = new OperazioneMappeNonPaginate(temp,type);
        }

        WebServiceTask wsTask = new WebServiceTask(requestPOI, getContext());
        // A one-element array lets the anonymous listener assign the result, because captured
        // locals must be effectively final.
        final List<Poi>[] poisList = new List[]{null};
        wsTask.setWebServiceTaskListener(new WebServiceTaskListener() {
            @Override
            public void onWebServiceTaskCompletato(WebServiceTaskResult result) {
                // Nothing happens on a failed request. On success the points are read from a fresh
                // PoiServices, not from the result object.
                if(result.isCompletedWithoutError()) {
                    services = new PoiServices();
                    poisList[0] = services.getAll();
                    //Aggiunge i markers e le proprietà di clustering al momento in cui la mappa è pronta
                    mMapView.getMapAsync(new OnMapReadyCallback()
                    {
                        @Override
                        public void onMapReady(GoogleMap googleMap)
                        {
                            MapReady(googleMap);
                            setUpClusters(poisList[0]);
                        }
                    });
                }
            }
        });
        wsTask.execute();


        // Opens the category filter in place of this fragment, passing the current type and
        // tagging the fragment "poi_filter_fragment".
        relativeFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Fragment newFragment = new PointOfInterestsFilterCategoryFragment();
                Bundle args = new Bundle();
                args.putString("type", type);
                newFragment.setArguments(args);
                getFragmentManager().beginTransaction().addToBackStack(null)
                        .replace(R.id.frame_container_view, newFragment, "poi_filter_fragment").commit();
            }
        });

        // Opens the list view of the same type in place of the map.
        relativeMaps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Fragment newFragment = new PointOfInterestListFragment();
                Bundle args = new Bundle();
                args.putString("type", type);
                newFragment.setArguments(args);
                getFragmentManager().beginTransaction().addToBackStack(null)
                        .replace(R.id.frame_container_view, newFragment).commit();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        // The MapView is paused together with the fragment, and a usage event for leaving the map
        // is posted on every pause.
        mMapView.onPause();

        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.mappe,AWSClientMetrics.MetricheActions.exit,"notes","mappe-list");
    }



    /**
     * The map moves only when both the map and a fix are known. Otherwise, including the case
     * where a fix exists but the map does not, the method either asks the user to turn on location
     * or starts a new lookup.
     */
    public void centerMapOnUserLocation() {
        if (myMap != null && userLocation != null)
        {
            LatLng userPosition = new LatLng(userLocation.getLatitude(),
                    userLocation.getLongitude());



            fillAddressAndAddPin(userPosition);

            myMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(userLocation.getLatitude(),
                    userLocation.getLongitude()), 15));
        }
        else
        {
            //se la localizzazione è disattivata chiedo di attivarla,
            //altrimenti provo a recuperare di nuovo la posizione

            LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            // The prompt appears when either provider is off. The branch after it is reached only
            // with both on, so its condition always holds there.
            if (!manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) || !manager.isProviderEnabled( LocationManager.NETWORK_PROVIDER )) {

                AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.gps_localization);
                builder.setMessage(R.string.enable_gps_localization);

                builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Opens the system location settings, using LOCATION_REQUEST as the
                        // request code.
                        startActivityForResult(intent,LOCATION_REQUEST);
                    }
                });
                builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // The dialog cannot be dismissed by tapping outside it; one of the two buttons
                // must be pressed.
                builder.setCancelable(false);
                final AlertDialog altdialog = builder.create();
                try{
                    altdialog.show();
                    // AlertDialog creates its buttons only when shown, so the colours are set
                    // after show(). Any failure there is ignored.
                    altdialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                            .setTextColor(getResources().getColor(R.color.navigation_bar));
                    altdialog.getButton(DialogInterface.BUTTON_POSITIVE)
                            .setTextColor(getResources().getColor(R.color.navigation_bar));
                }
                catch (Exception e){}
            }
            else if (manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) || manager.isProviderEnabled( LocationManager.NETWORK_PROVIDER ))
            {
                //riprovo a fare la procedura per il gps tanto se è già stata accettata la richista
                //mi ritornerà sempre il risultato


                UserLocation.LocationResult locationResult = new UserLocation.LocationResult() {

                    @Override
                    public void gotLocation(Location location) {
                        // A null fix is ignored and userLocation keeps its old value.
                        if (location != null)
                        {
                            userLocation = location;
                            // The callback can arrive after the fragment is detached, when
                            // getActivity() is null. The map calls are then posted to the UI
                            // thread.
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (myMap != null) {

                                        fillAddressAndAddPin(new LatLng(location.getLatitude(),location.getLongitude()));

                                        myMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15));

                                    }
                                }
                            });

                        }
                    }

                };

                UserLocation myLocation = new UserLocation();

                myLocation.getLocation(getActivity(), locationResult,view,getActivity());
            }
        }

    }

    /**
     * Asks the Geocoder for at most one address at the coordinate. The call blocks the calling
     * thread, and an IOException is printed and otherwise ignored.
     */
    private void fillAddressAndAddPin(LatLng coordinate) {
        if (myMap != null) {
            // The point markers and the cluster manager are left as they are.

            Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
            try {
                geocoder.getFromLocation(coordinate.latitude, coordinate.longitude, 1);
            } catch (IOException ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Adds a draggable red pin whose anchor (0.5, 1) is the bottom centre of the image, so the tip
     * sits on the coordinate.
     */
    private void addPin(GoogleMap map, LatLng coordinate) {
        map.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_on_red_36dp))
                .anchor(0.5f, 1f)
                .position(coordinate)
                .draggable(true));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        // The MapView is destroyed after the fragment's own teardown.
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The MapView resumes, then the map is redrawn from PoiServices without a request. onStart
        // runs before onResume, so a fresh start can draw twice, and each draw clears the previous
        // markers.
        mMapView.onResume();
        services = new PoiServices();
        List<Poi> poisList = services.getAll();

        //Aggiunge i markers e le proprietà di clustering al momento in cui la mappa è pronta
        mMapView.getMapAsync(new OnMapReadyCallback()
        {
            @Override
            public void onMapReady(GoogleMap googleMap)
            {
                MapReady(googleMap);
                setUpClusters(poisList);
            }
        });
    }

    /**
     * Resets the map to normal type on each call, while IsSatellitar keeps its value. The
     * my-location layer is turned on only when fine location is granted on API 23 and above, and
     * it stays off below that. The built-in location button is hidden because the floating card
     * does that job. The empty click listener replaces any earlier map click listener.
     */
    public void MapReady(GoogleMap googleMap) {
        if (googleMap != null) {
            myMap = googleMap;

            myMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    myMap.setMyLocationEnabled(true);
                }
            } else {
                myMap.setMyLocationEnabled(false);
            }


            myMap.getUiSettings().setZoomControlsEnabled(true);
            myMap.getUiSettings().setMyLocationButtonEnabled(false);
            myMap.getUiSettings().setCompassEnabled(false);



            myMap.getUiSettings().setRotateGesturesEnabled(true);
            myMap.getUiSettings().setZoomGesturesEnabled(true);
            myMap.getUiSettings().setMapToolbarEnabled(false);
            myMap.getUiSettings().setIndoorLevelPickerEnabled(false);


            myMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                }
            });

        }
    }
}
