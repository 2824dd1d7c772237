/*
 * Shows the ecostops fetched from the server in two ways: as map markers and as a scrollable list.
 * A radio group switches which of the two layouts is visible. onCreateView starts the MapView and
 * posts the list request. When the reply carries result code 0, it fills listEcostop, builds the
 * list adapter and asks the map to run setupMap. Tapping a list row or a marker's info window goes
 * through loadDetail, which opens the detail fragment with the stop as JSON. flagView is shared by
 * onCreateView, onStart and loadMapOrList to decide which layout is shown.
 */
package com.zalrator.ecoattivi.ecopunti

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.Response
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.GsonBuilder
import com.zalrator.app.Oracle
import com.zalrator.data.ecoattivi.Ecostop
import com.zalrator.data.ecoattivi.EcostopResponse
import com.zalrator.data.user.User
import com.zalrator.ecoattivi.adapter.EcoattiviEcostopAdapter
import com.zalrator.ecoattivi.webpage_info.WebViewInfoEcoattivi
import com.zalrator.municipium.R
import com.zalrator.network.apis.EcoattiviAPI
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.enums.EcoattiviWebPageEnum
import com.zalrator.utils.helpers.FragmentHelper
import org.json.JSONObject


class EcomappaContainerFragment : Fragment() {

    /**
     * Set only in MapReady, from the map that getMapAsync delivers after a successful list reply;
     * reading it earlier throws, as it is lateinit.
     */
    private lateinit var myMap:GoogleMap
    /**
     * Built anew on each successful list reply, so it stays uninitialised until one arrives.
     */
    lateinit private var ecostopAdapter: EcoattiviEcostopAdapter
    private lateinit var mMapView: MapView
    /**
     * Null until onCreateView sets it; loadMapOrList dereferences it with !!, so onCreateView must
     * run before any call to it.
     */
    private var flagView : Boolean? =null

    /**
     * Replaced, not appended to, by the server list; the info window handler in MapReady searches
     * it to map a marker back to its stop.
     */
    var listEcostop = ArrayList<Ecostop>()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            // Inflate the layout for this fragment
            val v = inflater.inflate(R.layout.fragment_container_ecopunti_layout, container, false)
            FragmentHelper.setVisibileTopBar(v,requireActivity(),false)
            mMapView = v.findViewById(R.id.ecomap)
            // MapView needs onCreate with the saved state before use; its pause, resume and
            // destroy calls are forwarded from the matching fragment callbacks below.
            mMapView.onCreate(savedInstanceState)
            mMapView.visibility = View.VISIBLE
            // Starts on the map, so the first loadMapOrList in onStart shows the map layout.
            flagView = true

            // richiesta della lista degli ecostop
            val json = JSONObject()
            val headers = HashMap<String, String>()
            val user = User.loadFromSharedPreferences()

            // The stored user and its token are asserted non-null, so with no stored user or token
            // this throws before any request is queued.
            headers.put("x_usr_token",user!!.token!!)

            // The body is an empty JSON object, so the token header is the only data sent with the
            // POST.
            var customRequest = CustomStringRequest(Request.Method.POST, EcoattiviAPI.REQUEST_LISTA_ECOSTOP, json.toString(), Response.Listener<String> { response ->
                        if (response != null) {
                            try{
                                // casto a ecostopresponse
                                var responseEcostop = GsonBuilder().create().fromJson<EcostopResponse>(response, EcostopResponse::class.java)

                                // Only result code 0 is handled; any other code, a null reply, a
                                // parse exception or a network error leaves the list and map
                                // empty, since the catch and the error listener do nothing.
                                if (responseEcostop.resultCode==0) {
                                    listEcostop=responseEcostop.ecostop
                                    ecostopAdapter = EcoattiviEcostopAdapter(listEcostop, requireContext())
                                    // The reply arrives after onCreateView has returned, so the
                                    // view is looked up through requireView; if the view is
                                    // already gone, requireView throws and the catch above
                                    // swallows it.
                                    requireView().findViewById<RecyclerView>(R.id.recycler_view_ecopoint_ecoattivi)!!.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                                    requireView().findViewById<RecyclerView>(R.id.recycler_view_ecopoint_ecoattivi)!!.adapter = ecostopAdapter

                                    ecostopAdapter.onItemClick = {
                                        loadDetail(it)
                                    }

                                    // Markers can only be placed once both the map and the list
                                    // exist, so the map is requested here rather than in
                                    // onCreateView.
                                    mMapView.getMapAsync {
                                        setupMap(listEcostop,it)
                                    }
                                }
                            }catch (ex:Exception){
                            }

                        }
                    },
                    Response.ErrorListener {

                    }
                    ,headers
            )
            Oracle.getOracle().addToRequestQueue(customRequest)
            return v
    }

    /**
     * Runs after onCreateView, so flagView is true on the first start and loadMapOrList shows the
     * map; the radio check at the end then sets both layouts again from the checked button, and
     * that decides the final state.
     */
    override fun onStart() {
        super.onStart()
        loadMapOrList()
        var btnInfoEcoattivi = requireView().findViewById<ImageButton>(R.id.ic_info_ecoattivi)
        btnInfoEcoattivi!!.setOnClickListener {
            val webViewEco= WebViewInfoEcoattivi()
            val bundle = bundleOf("param" to EcoattiviWebPageEnum.MAPPA.name)
            webViewEco.arguments = bundle
            FragmentHelper.setFragmentToBackStack(webViewEco,requireActivity(),R.id.frame_container_view,"web_view_ecoattivi_fragment")
        }

        // A checked id other than the two buttons leaves the layouts unchanged.
        requireView().findViewById<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { group, checkedId ->
            when(checkedId) {
                R.id.radio_mappa -> {
                    flagView = true
                    loadMapOrList()
                }
                R.id.radio_lista->{
                    flagView = false
                    loadMapOrList()
                }
            }
        }
        if (requireView().findViewById<RadioButton>(R.id.radio_mappa).isChecked){
            requireView().findViewById<LinearLayout>(R.id.layout_list_ecopoint).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_map).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.layout_list_ecopoint).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_map).visibility = View.GONE
        }
    }

    /**
     * Passes the stop as a JSON string under the key "ecostop", which EcomappaFragment parses back
     * with Gson; the detail fragment is added on top of this one rather than replacing it, and
     * popping the back stack removes it.
     */
    fun loadDetail(ecostop: Ecostop){
        var bundle = Bundle()
        bundle.putString("ecostop",ecostop.toJson())
        var ecomap = EcomappaFragment()
        ecomap.arguments = bundle
        requireFragmentManager().beginTransaction().addToBackStack(null).add(R.id.frame_container_view,ecomap,"ecostop_detail_fragment").commit()
    }

    private fun loadMapOrList(){
        // flagView holds which layout this call shows: true means the map. The radio handler sets
        // it from the chosen button before calling.
        if (flagView!!) {
            // view mappa
            requireView().findViewById<LinearLayout>(R.id.layout_list_ecopoint).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_map).visibility = View.VISIBLE
            // After showing a layout the flag is flipped, so it then names the other layout; a
            // later call made without resetting it shows the opposite one.
            flagView = false
        }else{
            // view lista
            requireView().findViewById<LinearLayout>(R.id.layout_list_ecopoint).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_map).visibility = View.GONE
            flagView = true
        }
    }

    /**
     * Clears old markers, adds one tinted marker per stop and, once the map has loaded, animates
     * the camera to fit them all; an empty list leaves the map cleared with the camera unmoved.
     */
    fun setupMap(ecostopList: ArrayList<Ecostop>, googleMap: GoogleMap) {
        MapReady(googleMap)
        myMap!!.clear()
        if (ecostopList.size > 0) {
            var boundsBuilder = LatLngBounds.Builder()
            var position: LatLng
            for (i in ecostopList.indices) {
                position = LatLng(ecostopList[i].lat, ecostopList[i].lon)

                boundsBuilder.include(position)
                val drawable = AppCompatResources.getDrawable(context!!, R.drawable.ic_twotone_location_on_34)
                val wrapped = DrawableCompat.wrap(drawable!!)
                // tipoColore is a hex colour without the leading hash, e.g. "4CAF50" becomes
                // "#4CAF50"; Color.parseColor throws on a malformed value.
                DrawableCompat.setTint(wrapped, Color.parseColor("#"+ecostopList[i].tipoColore))
                // creo l'icona del marker
                val iconMarker = getMarkerIconFromDrawable(wrapped)
                // aggiungo alla mappa questo marker
                googleMap!!.addMarker(MarkerOptions().icon(iconMarker).position(position).title(ecostopList[i].titolo))
            }
            try {
                // newLatLngBounds with only a padding needs the map to have been laid out, so the
                // camera move waits for the load callback; 30 is the padding in pixels around the
                // bounds.
                myMap.setOnMapLoadedCallback {
                    try {
                        var cu = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 30)
                        myMap!!.animateCamera(cu)
                    } catch (ex: Exception) {
                        ex.message
                    }
                }
            } catch (e: IllegalStateException) {
            }
        }
    }
    /**
     * Marker icons take a bitmap, so the tinted drawable is rendered at its intrinsic size into an
     * ARGB_8888 bitmap of the same size.
     */
    private fun getMarkerIconFromDrawable(drawable: Drawable): BitmapDescriptor? {
        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bitmap)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mMapView.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mMapView.onResume()
    }

    /**
     * Stores the map and configures its UI; the location dot is turned on only from API 23 up, and
     * only when fine location is already granted, while below 23 it is set off.
     */
    fun MapReady(googleMap: GoogleMap) {
        myMap = googleMap

        // comportamento della mappa con posizione corrente
        myMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity!!.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                myMap!!.isMyLocationEnabled = true
            }
        } else {
            myMap!!.isMyLocationEnabled = false
        }

        myMap!!.uiSettings.isZoomControlsEnabled = true
        myMap!!.getUiSettings().isMyLocationButtonEnabled = false

        myMap!!.uiSettings.isCompassEnabled = false
        myMap!!.uiSettings.isRotateGesturesEnabled = true
        myMap!!.uiSettings.isZoomGesturesEnabled = true
        myMap!!.uiSettings.isMapToolbarEnabled = false
        myMap!!.uiSettings.isIndoorLevelPickerEnabled = false

        myMap!!.setOnMapClickListener(object : GoogleMap.OnMapClickListener {
            override fun onMapClick(position: LatLng) {

            }
        })

        // Maps a tapped info window back to its stop by exact LatLng equality with entries in
        // listEcostop; with two stops at the same coordinates the first one wins, and no match
        // makes the !! throw.
        myMap!!.setOnInfoWindowClickListener { marker ->
            loadDetail(listEcostop.firstOrNull {
                LatLng(it.lat,it.lon).equals(marker.position) }!!)
        }
    }

}
