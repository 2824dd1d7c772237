/*
 * Shows a vertical list of menu entries built from the municipality data stored in shared
 * preferences, and opens a screen for whichever entry is tapped. onViewCreated builds the list
 * through getObjMenuFromMenuMunicipality, hands it to ObjMenuAdapter and then installs the click
 * callback. The callback compares the tapped entry's tag with ITINERARIES: a match opens
 * ItinerariFragment, and any other tag is passed as the "type" argument to
 * PointOfInterestListFragment. Both destinations are added on top of this fragment in
 * frame_container_view and pushed on the back stack, so Back comes back to this dashboard.
 */
package com.zalrator.point_of_interests

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrator.Pois2.itinerari.ItinerariFragment
import com.zalrator.data.municipality.Municipality
import com.zalrator.data.municipality.ObjMenu
import com.zalrator.municipium.R
import com.zalrator.point_of_interests.adapter.ObjMenuAdapter
import com.zalrator.utils.helpers.FragmentHelper
import java.util.ArrayList

/**
 * Dashboard listing the dms menu entries; tapping one opens the point-of-interest list for that
 * entry's tag, and the itineraries' entry (a town with itinerary_enabled) their list.
 */
class DmsPointOfInterestDashboardFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dms_dashboard_layout, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passes true to show the top bar here, while the category filter screen passes false.
        FragmentHelper.setVisibileTopBar(view, activity, true)

        val recycler_view_dms = view.findViewById<RecyclerView>(R.id.recycler_dms)

        recycler_view_dms.layoutManager = LinearLayoutManager(requireActivity())

        // The list is rebuilt from preferences every time the view is created, so it reflects the
        // stored municipality at that moment.
        val objMenuFromMenuMunicipality = getObjMenuFromMenuMunicipality()

        val adapter = ObjMenuAdapter(objMenuFromMenuMunicipality,requireContext())

        recycler_view_dms.adapter = adapter


        // The label lets the itineraries branch return early without reaching the
        // point-of-interest list code below.
        adapter.onItemClick = onItemClick@{
            if (it.tag == ITINERARIES) {
                // add rather than replace keeps the dashboard underneath, and addToBackStack(null)
                // makes Back pop only the added fragment.
                fragmentManager!!.beginTransaction().addToBackStack(null)
                    .add(R.id.frame_container_view, ItinerariFragment(), "itinerari_fragment").commit()
                return@onItemClick
            }
            val poi_list = PointOfInterestListFragment()
            val bundle = Bundle()
            // The tag travels under "type", the same key the filter screen reads and forwards to
            // the list.
            bundle.putString("type", it.tag)
            bundle.putBoolean("back_to_main",false)
            poi_list.arguments = bundle
            fragmentManager!!.beginTransaction().addToBackStack(null)
                .add(R.id.frame_container_view, poi_list, "list_poi_fragment").commit()
            Log.d("TAG",it.tag)

        }
    }

    //FUNZIONE CHE CONVERTE I DATI OTTENUTI IN OGGETTI UTILIZZABILI DALL'ADAPTER
    private fun getObjMenuFromMenuMunicipality() : ArrayList<ObjMenu>{
        val items_objmenu = ArrayList<ObjMenu>()
        // Entries keep the order of listOfDMsMenu, each converted by
        // ObjMenu.convertMenuToObjectDms; an empty dms menu leaves only the optional itineraries
        // entry, or nothing.
        val municipals = Municipality.loadFromSharedPreferences()
        val new_menu_municipality = municipals.new_menu
        val map_info = new_menu_municipality.dms
        val items_menu = map_info.listOfDMsMenu
        for (item in items_menu){
            items_objmenu.add(ObjMenu.convertMenuToObjectDms(item,requireContext()))
        }
        // The town's itineraries, when it has them, close the list.
        if (municipals.isItinerary_enabled) {
            items_objmenu.add(ObjMenu(getString(R.string.maps_itineraries), getString(R.string.maps_itineraries_subtitle),
                ITINERARIES, R.drawable.ic_illustration__onboarding__esperienze))
        }
        return items_objmenu
    }

    companion object {
        /**
         * The tag that marks the itineraries entry; the builder and the click handler must use the
         * same value.
         */
        private const val ITINERARIES = "itineraries"
    }
}
