/*
 * Shows the stored recycling-area points as clustered markers on a Google map and opens detail
 * dialogs when a marker or cluster is tapped. onCreateView creates the MapView, and the other
 * lifecycle callbacks forward to it. Both onStart and onResume read the "recyclingAreas" list from
 * Oracle and, once the map is ready, run MapReady followed by setUpClusters. The fragment-wide
 * geoItems list builds up entries across those runs. It records which locations hold several
 * differently titled points, and both click handlers look entries up in it by building a
 * MultiplePoiItem from a tapped position.
 */
package com.zalrator.garbage

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView.OnItemClickListener
import android.widget.ListView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.card.MaterialCardView
import com.google.gson.reflect.TypeToken
import com.google.maps.android.clustering.ClusterManager
import com.zalrator.Pois2.Data.MultiplePoiItem
import com.zalrator.Pois2.RecyclerAdapter.newMultiplePoisAdapter
import com.zalrator.Pois2.RecyclerAdapter.newMultiplePoisAdapter.ViewHolder
import com.zalrator.app.Oracle
import com.zalrator.data.municipality.Municipality
import com.zalrator.data.pois.Poi
import com.zalrator.data.pois.PoiItem
import com.zalrator.garbage.poi.RecyclingAreasFragment
import com.zalrator.metrics.AWSClientMetrics
import com.zalrator.municipium.R
import com.zalrator.point_of_interests.PointOfInterestDialog
import com.zalrator.utils.helpers.FragmentHelper
import com.zalrator.utils.maps.CustomRenderer
import com.zalrator.utils.maps.GeoItem
import com.zalrator.utils.maps.Position
import com.zalrator.utils.UserLocation

class GarbageRecyclingAreaMaps :
    Fragment() {
    /**
     * Gets onCreate, onResume, onPause and onDestroy from this fragment's lifecycle; getMapAsync
     * is only called after onCreate has run on it.
     */
    var mapView: MapView? = null
    /**
     * Set only in MapReady. setUpClusters and the click handlers dereference it with !!, so they
     * rely on MapReady having run first with a non-null map.
     */
    var myMap: GoogleMap? = null
    /**
     * Null until the gotLocation callback started in onStart delivers a fix.
     */
    var userLocation: Location? = null
    /**
     * Only ever appended to and updated, never cleared. Entries therefore survive from one
     * setUpClusters run to the next, and the contains check keeps a repeated item from being
     * stored twice.
     */
    private val geoItems: MutableList<MultiplePoiItem> = ArrayList()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view: View =
            inflater.inflate(R.layout.fragment_garbage_recycling_area_maps_layout, container, false)
        // A fragment coming back from the back stack gets a new view, so any MapView from the
        // previous view is destroyed before the field is replaced.
        mapView?.onDestroy()
        mapView = view.findViewById(R.id.map)
        // The MapView must receive onCreate before getMapAsync is used in onStart or onResume.
        mapView!!.onCreate(savedInstanceState)
        FragmentHelper.setVisibileTopBar(view, activity, false)
        return view
    }

    override fun onStart() {
        super.onStart()
        view!!.findViewById<MaterialCardView>(R.id.map_card).setOnClickListener {
            val ft = fragmentManager!!.beginTransaction()
            ft.addToBackStack(null)
                .replace(R.id.frame_container_view, RecyclingAreasFragment(), "RecyclingAreasFragment")
                .commit()
        }

        //get user gps
        val locationFinderHandler = UserLocation()
        // Runs asynchronously, so userLocation may still be null when the map is drawn.
        val locationResult = object : UserLocation.LocationResult() {
            override fun gotLocation(location: Location) {
                userLocation = location
            }
        }
        // A failure while starting the location lookup is only logged, and the map still loads its
        // points below.
        try {
            locationFinderHandler.getLocation(activity, locationResult, view, activity)
        } catch (ex: Exception) {
            Log.d("ERROR_LOADING", "errore caricamento pois$ex")
        }
        // Gson's TypeToken supplies the generic list type, so Oracle can rebuild a List<PoiItem>
        // from what it stored under this key.
        val recyclingAreaItems =
            Oracle.getObject("recyclingAreas",
                object : TypeToken<List<PoiItem?>?>() {}.type
            ) as List<PoiItem>
        // The callback runs once the map is ready. MapReady has to come before setUpClusters
        // because setUpClusters uses myMap.
        mapView!!.getMapAsync { googleMap ->
            MapReady(googleMap)
            setUpClusters(recyclingAreaItems)
        }
    }

    override fun onPause() {
        super.onPause()
        mapView!!.onPause()
        // Leaving the screen sends an "exit" usage event for the maps module.
        AWSClientMetrics.postAppUsageEvent(
            AWSClientMetrics.MetricheModules.mappe,
            AWSClientMetrics.MetricheActions.exit,
            "notes",
            "mappe-list"
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView!!.onDestroy()
    }

    /**
     * Android calls onResume right after onStart, so on a normal start the points are loaded
     * twice. The second setUpClusters run clears the map and rebuilds everything.
     */
    override fun onResume() {
        super.onResume()
        mapView!!.onResume()
        val poiItems =
            Oracle.getObject("recyclingAreas",
                object : TypeToken<List<PoiItem?>?>() {}.type
            ) as List<PoiItem>
        mapView!!.getMapAsync { googleMap ->
            MapReady(googleMap)
            setUpClusters(poiItems)
        }
    }

    /**
     * A null map is ignored, which leaves myMap unchanged. On API 23 and above the my-location
     * layer is switched on only if fine location is granted, and otherwise left as it is. Below 23
     * it is switched off.
     */
    fun MapReady(googleMap: GoogleMap?) {
        if (googleMap != null) {
            myMap = googleMap
            myMap!!.setMapType(GoogleMap.MAP_TYPE_NORMAL)
            if (Build.VERSION.SDK_INT >= 23) {
                if (activity!!.checkSelfPermission(
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    myMap!!.isMyLocationEnabled = true
                }
            } else {
                myMap!!.isMyLocationEnabled = false
            }
            myMap!!.getUiSettings().setZoomControlsEnabled(true)
            myMap!!.getUiSettings().setMyLocationButtonEnabled(false)
            myMap!!.getUiSettings().setCompassEnabled(false)
            myMap!!.getUiSettings().setRotateGesturesEnabled(true)
            myMap!!.getUiSettings().setZoomGesturesEnabled(true)
            myMap!!.getUiSettings().setMapToolbarEnabled(false)
            myMap!!.getUiSettings().setIndoorLevelPickerEnabled(false)
            myMap!!.setOnMapClickListener { latLng ->
            }
        }
    }

    /**
     * The work is posted to the UI thread. Each call clears every marker and builds a new
     * ClusterManager, which is registered for camera changes (so clusters are recomputed when the
     * view moves) and for marker clicks (so taps reach the cluster listeners below).
     */
    private fun setUpClusters(elementi: List<PoiItem>?) {
        activity!!.runOnUiThread {
            try {

                //Pulizia vecchi elementi sulla mappa
                myMap!!.clear()

                //Settaggio icone
                val clusterManager = ClusterManager<GeoItem>(
                    activity, myMap
                )
                // CustomRenderer decides how single markers and clusters are drawn.
                clusterManager.setRenderer(CustomRenderer<GeoItem>(activity, myMap, clusterManager))
                myMap!!.setOnCameraChangeListener(clusterManager)
                myMap!!.setOnMarkerClickListener(clusterManager)

                //Ricerca dell'intersezione tra coordinate ottenute dalla mappa della piattaforma
                // e di quelli visti dal
                // client
                val itemList: MutableSet<GeoItem> = HashSet()
                // A non-empty list fits the camera to all its points. A null or empty list falls
                // back to the municipality's location.
                if (elementi != null && elementi.size > 0) {
                    val builder = LatLngBounds.Builder()
                    for (itemsToAdd in elementi) {
                        val multiPoiItem = MultiplePoiItem(itemsToAdd)
                        // Say two items count as equal here, with titles "Area A" and "area a ".
                        // Trimmed and compared without case they match, so nothing changes. With
                        // titles "Area A" and "Area B", the stored entry gains the second item as
                        // a similar point and is flagged as not a single point.
                        if (!geoItems.contains(multiPoiItem)) geoItems.add(multiPoiItem) else {
                            // The trim lambda strips spaces and control characters from both ends
                            // before the comparison.
                            if (multiPoiItem.title.trim { it <= ' ' }.equals(
                                    geoItems[geoItems.indexOf(
                                        multiPoiItem
                                    )].title.trim { it <= ' ' },
                                    ignoreCase = true
                                )
                            ) {
                            } else {
                                // An equal entry with a different title is a second point at that
                                // spot. It is attached to the stored entry, and the entry is
                                // flagged as not a single point.
                                val itemToUpdate = geoItems[geoItems.indexOf(multiPoiItem)]
                                multiPoiItem.setIsSinglePoint(false)
                                itemToUpdate.addSimilarPoint(itemsToAdd)
                                itemToUpdate.setIsSinglePoint(false)
                            }
                        }
                        // Each input item gets its own marker, whichever branch above it took.
                        itemList.add(GeoItem(itemsToAdd))
                        builder.include(LatLng(itemsToAdd.latitude, itemsToAdd.longitude))
                    }
                    clusterManager.addItems(itemList)
                    try {
                        // The bounds update waits for the map to load because newLatLngBounds with
                        // padding needs the map's size, and asking too early throws
                        // IllegalStateException. The 30-pixel padding keeps the outermost markers
                        // away from the edges.
                        myMap!!.setOnMapLoadedCallback {
                            try {
                                myMap!!.animateCamera(
                                    CameraUpdateFactory.newLatLngBounds(
                                        builder.build(),
                                        30
                                    )
                                )
                            } catch (e: Exception) {
                                e.message
                            }
                        }
                    } catch (ex: IllegalStateException) {
                    }
                } else {
                    // The municipality coordinates are read from shared preferences. Zoom 30f is
                    // above the map's maximum, so the map clamps it to its closest zoom.
                    val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                        Position.get(
                            Municipality.loadFromSharedPreferences().latitude,
                            Municipality.loadFromSharedPreferences().longitude
                        ), 30f
                    )
                    myMap!!.animateCamera(cameraUpdate)
                }
                // For the tapped cluster, this collects every member as a Poi, widens a bounds
                // builder around them, and builds a set of MultiplePoiItem from their positions. A
                // set of size one means all members collapse to one entry. Otherwise the camera
                // zooms to fit the members with 100-pixel padding.
                clusterManager.setOnClusterClickListener(ClusterManager.OnClusterClickListener { clusterItem ->
                    val poiArrayList = ArrayList<Poi>()
                    val items = HashSet<MultiplePoiItem>()
                    val builder = LatLngBounds.builder()
                    Log.d("sizeclust", "" + clusterItem.items.size)
                    for (poiItem in clusterItem.items) {
                        val newPoi = Poi(poiItem.id, poiItem.title, poiItem.address)
                        poiArrayList.add(newPoi)
                        builder.include(poiItem.position)
                        items.add(MultiplePoiItem(poiItem.position))
                        Log.d("sizeclust", poiItem.position.latitude.toString() + "1")
                    }
                    Log.d("sizeclust", "------")
                    Log.d("SizeMulti", "" + items.size)
                    if (items.size == 1) {
                        val dialogMap: Dialog
                        try {
                            val poisPositionTemp =
                                MultiplePoiItem(clusterItem.position)
                            // If no stored entry matches, indexOf returns -1 and the list access
                            // throws. The catch below then shows the exception message in a toast
                            // and consumes the tap.
                            if (geoItems[geoItems.indexOf(poisPositionTemp)].isSinglePoint) {
                                val bounds = builder.build()
                                val cameraUpdate =
                                    CameraUpdateFactory.newLatLngBounds(bounds, 100)
                                myMap!!.animateCamera(cameraUpdate)
                                return@OnClusterClickListener true
                            } else {
                                // A location holding several titled points cannot be separated by
                                // zooming, so a dialog lists all the cluster's members instead.
                                dialogMap = Dialog(activity!!)
                                dialogMap.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                dialogMap.setContentView(
                                    activity!!.layoutInflater.inflate(
                                        R.layout.list_view_maps_infowindow,
                                        null,
                                        false
                                    )
                                )
                                val lv_itemsToShow = dialogMap.findViewById<ListView>(R.id.items_list)
                                val poisAdapter = newMultiplePoisAdapter(activity, poiArrayList)
                                lv_itemsToShow.adapter = poisAdapter
                                // Tapping a row closes the list, removes any fragment already
                                // tagged "dialog", and shows PointOfInterestDialog with that row's
                                // id, name and address taken from the adapter by position.
                                lv_itemsToShow.onItemClickListener =
                                    OnItemClickListener { _, view, i, _ ->
                                        dialogMap.dismiss()
                                        val vh = view.tag as ViewHolder
                                        val poi = vh.title.tag as Poi
                                        val poiId =
                                            poisAdapter.getPoi(i).id
                                        val poiName =
                                            poisAdapter.getPoi(i).getName()
                                        val pointOfAddress = poisAdapter.getPoi(i).getAddress()
                                        val ft = fragmentManager!!
                                            .beginTransaction()
                                        val prev =
                                            fragmentManager!!
                                                .findFragmentByTag("dialog")
                                        if (prev != null) {
                                            ft.remove(prev)
                                        }
                                        ft.addToBackStack(null)
                                        val dialogFragment =
                                            PointOfInterestDialog()
                                        val b = Bundle()
                                        b.putLong("id", poiId)
                                        b.putString("title", poiName)
                                        b.putString("address", pointOfAddress)
                                        dialogFragment.arguments = b
                                        dialogFragment.show(ft, "dialog")
                                    }
                            }
                        } catch (ex: Exception) {
                            Toast.makeText(activity, ex.message, Toast.LENGTH_SHORT)
                                .show()
                            return@OnClusterClickListener true
                        }
                        // Only the list-dialog branch gets this far, because the single-point
                        // branch has already returned. Any error from show is ignored.
                        try {
                            dialogMap.show()
                        } catch (ex: Exception) {
                        }
                    } else {
                        val bounds = builder.build()
                        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 100)
                        myMap!!.animateCamera(cameraUpdate)
                    }
                    // Returning true marks the tap as handled, so the map's default click handling
                    // does not run.
                    true
                })
                // A marker tap looks up the stored entry that matches the marker's position. When
                // one exists, the tap opens the detail dialog with the marker's own id, title and
                // address and moves the camera to the stored entry's position. When none exists,
                // it returns false and the default marker behaviour runs.
                clusterManager.setOnClusterItemClickListener(ClusterManager.OnClusterItemClickListener { clusterItemClick: GeoItem ->
                    val poisPositionTemp = MultiplePoiItem(
                        clusterItemClick.getPosition()
                    )
                    val indexPoi = geoItems.indexOf(poisPositionTemp)
                    if (indexPoi != -1) {
                        val poiClick = geoItems[indexPoi]
                        run {
                            val poiId = clusterItemClick.id
                            val poiTitle = clusterItemClick.title
                            val poiAddress = clusterItemClick.address
                            val ft = fragmentManager!!
                                .beginTransaction()
                            val prev =
                                fragmentManager!!.findFragmentByTag("dialog")
                            if (prev != null) {
                                ft.remove(prev)
                            }
                            ft.addToBackStack(null)
                            val dialogFragment =
                                PointOfInterestDialog()
                            val b = Bundle()
                            b.putLong("id", poiId)
                            b.putString("title", poiTitle)
                            b.putString("address", poiAddress)
                            dialogFragment.arguments = b
                            dialogFragment.show(ft, "dialog")
                        }
                        run {
                            val zoom: Float
                            var latLng = poiClick.position
                            // A zoom above 15 is kept. A lower one is raised to 30f, which the map
                            // clamps to its maximum. For example, zoom 17 stays 17 and zoom 12
                            // becomes the maximum.
                            zoom =
                                if (myMap!!.cameraPosition.zoom > 15.0f) myMap!!.cameraPosition.zoom else 30f
                            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                                latLng, zoom
                            )
                            myMap!!.animateCamera(cameraUpdate)
                            Log.d("Ifssdf", "entra ultimo if e finisce")
                        }
                        return@OnClusterItemClickListener true
                    }
                    false
                })
            } catch (ex: Exception) {
                // Any exception during setup is dropped, which can leave the map cleared and only
                // partly filled.
                ex.message
            }
        }
    }
}
