/*
 * Shows the stored garbage menu as a vertical list and opens a screen for the tapped entry.
 * onViewCreated builds the list by turning each stored garbage dashboard entry into an ObjMenu. It
 * then wires the adapter's click callback to selectFragmentFromClick. That method picks a
 * destination fragment from the entry's tag and pushes it onto the back stack in the activity's
 * frame container.
 */
package com.zalrator.garbage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalrator.data.municipality.Municipality
import com.zalrator.data.municipality.ObjMenu
import com.zalrator.garbage.calendars.GarbageUsersFragment
import com.zalrator.garbage.newGarbage.RitiroIngombrantiFragment
import com.zalrator.garbage.newGarbage.glossario.GlossarioFragment
import com.zalrator.garbage.poi.RecyclingAreasFragment
import com.zalrator.municipium.R
import com.zalrator.point_of_interests.adapter.ObjMenuAdapter
import com.zalrator.utils.helpers.FragmentHelper

import java.util.ArrayList

class GarbageDashboardFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_dms_dashboard_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentHelper.setVisibileTopBar(view, activity, true)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_dms)
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        // The fragment is attached during onViewCreated, so requireActivity and requireContext
        // return here rather than throw.
        val objMenuAdapter = ObjMenuAdapter(getObjMenuFromMenuMunicipality(), requireContext())

        recyclerView.adapter = objMenuAdapter
        // The callback gets the tapped ObjMenu, and only its tag decides the destination.
        objMenuAdapter.onItemClick = { selectFragmentFromClick(it.tag) }

        val toolbarTitle = view.findViewById<TextView>(R.id.toolbar_title)
        toolbarTitle.setText(R.string.dashboard_garbage)
    }

    private fun selectFragmentFromClick(tag: String) {
        // Any tag not listed, such as a mistyped one, falls back to GarbageUsersFragment, the same
        // screen as "calendars".
        val fragmentDestination: Fragment = when (tag) {
            "garbage_categories" -> GlossarioFragment()
            "calendars" -> GarbageUsersFragment()
            "garbage_collections" -> RitiroIngombrantiFragment()
            "recycling_areas" -> RecyclingAreasFragment()
            else -> GarbageUsersFragment()
        }
        // Sets the arguments before the transaction, so every destination gets
        // flagReturnToMain=false.
        fragmentDestination.arguments = bundleOf(Pair("flagReturnToMain", false))
        // Every destination goes on the back stack under the same name, "risk_pois_fragment".
        FragmentHelper.setFragmentToBackStack(
            fragmentDestination, activity, R.id.frame_container_view, "risk_pois_fragment"
        )
    }

    /**
     * Reads the menu from shared preferences on each call and keeps the stored order; an empty
     * list gives an empty menu.
     */
    private fun getObjMenuFromMenuMunicipality(): ArrayList<ObjMenu> {
        val listObjMenu = ArrayList<ObjMenu>()
        Municipality.loadFromSharedPreferences().new_menu.garbage.listGarbageDashboard.forEach {
            listObjMenu.add(ObjMenu.convertMenuToObjectGarbage(it, requireContext()))
        }
        return listObjMenu
    }
}
