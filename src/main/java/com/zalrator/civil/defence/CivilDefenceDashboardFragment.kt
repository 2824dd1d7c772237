/*
 * Shows the civil defence menu of the municipality saved in shared preferences as a vertical list
 * and opens a screen for the entry the user taps. getObjMenuFromMenuMunicipality builds the list
 * when the view is created and ObjMenuAdapter renders it. The adapter's click callback passes the
 * tapped item's tag to selectFragmentFromClick, which maps it to a fragment and pushes that onto
 * the back stack in frame_container_view.
 */
package com.zalrator.civil.defence

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrator.civil.defence.information.CivilDefenceInformationFragment
import com.zalrator.civil.defence.maps.CivilDefencePoisFragment
import com.zalrator.civil.defence.news.CriticalNewsFragment
import com.zalrator.civil.defence.numbers.CivilDefenceNumbersFragment
import com.zalrator.civil.defence.risks.RisksFragment
import com.zalrator.data.municipality.Municipality
import com.zalrator.data.municipality.ObjMenu
import com.zalrator.emergenza_sordi.FragmentEmergenzaSordi
import com.zalrator.municipium.R
import com.zalrator.point_of_interests.adapter.ObjMenuAdapter
import com.zalrator.utils.helpers.FragmentHelper
import com.zalrator.utils.helpers.MenuHelper

class CivilDefenceDashboardFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dms_dashboard_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Makes the shared top bar visible; its title is set to the civil defence string at the
        // end of this method.
        FragmentHelper.setVisibileTopBar(view,activity,true)

        val recyclerview = view.findViewById<RecyclerView>(R.id.recycler_dms)
        recyclerview.layoutManager = LinearLayoutManager(requireActivity() )

        // The menu is read only here, so later changes to the saved municipality show only when
        // the view is created again.
        val adapter = ObjMenuAdapter(getObjMenuFromMenuMunicipality(), requireContext())

        recyclerview.adapter = adapter

        // Taps are routed only once this callback is assigned; of the tapped ObjMenu only its tag
        // is used.
        adapter.onItemClick = {
            selectFragmentFromClick(it.tag)
        }

        val titleTopBar = view.findViewById<TextView>(R.id.txt_title_top_bar)
        titleTopBar.setText(R.string.civil_defence)
    }

    private fun selectFragmentFromClick(tag: String) {
        // Unknown tags fall back to RisksFragment, so a tap always opens some screen;
        // "civil_defence_alerts" and "civil_pois_fragment" both open CivilDefencePoisFragment, and
        // for the levels entry MenuHelper picks the fragment.
        val fragment = when (tag) {
            "civil_defence_levels" -> MenuHelper.getCivilDefenceFragmentByMenu()
            "civil_defence_are_you_ready" -> RisksFragment()
            "civil_defence_alerts" -> CivilDefencePoisFragment()
            "civil_defence_phone_numbers" -> CivilDefenceNumbersFragment()
            "civil_pois_fragment" -> CivilDefencePoisFragment()
            "civil_defence_alerts_news" -> CriticalNewsFragment()
            "civil_defence_informations" -> CivilDefenceInformationFragment()
            "emergenza_sordi" -> FragmentEmergenzaSordi()
            else -> {
                RisksFragment()
            }
        }

        // Assigning arguments replaces any bundle the fragment already had, so it carries only
        // flagReturnToMain = false.
        fragment.arguments= bundleOf("flagReturnToMain" to false)
        // Every choice is added under the same back stack name, whichever fragment it is.
        FragmentHelper.setFragmentToBackStack(fragment, activity, R.id.frame_container_view, "risk_pois_fragment")
    }


    private fun getObjMenuFromMenuMunicipality(): ArrayList<ObjMenu> {
        val listTag: ArrayList<ObjMenu> = ArrayList<ObjMenu>()
        val currentMunicipality = Municipality.loadFromSharedPreferences()
        val listOfCivilDefenceMenu = currentMunicipality.new_menu.civil_defence.listOfCivilDefenceMenu
        // Keeps the saved menu order and any duplicates, dropping only "civil_defence_pois"; for
        // example [civil_defence_levels, civil_defence_pois, civil_defence_phone_numbers] with a
        // non-blank emergenza_sordi gives three items: levels, phone numbers, then
        // emergenza_sordi.
        for (menú in listOfCivilDefenceMenu) {
            if(menú!="civil_defence_pois") {
                listTag.add(ObjMenu.convertMenuToObjectCivilDefence(menú,requireContext()))
            }
        }
        // The town's emergency page for deaf people, when it has one.
        if (!currentMunicipality.emergenza_sordi.isNullOrBlank()) {
            listTag.add(ObjMenu.convertMenuToObjectCivilDefence("emergenza_sordi", requireContext()))
        }
        return  listTag
    }
}
