/*
 * Lists the municipality rankings handed over by EcoattiviRankingFragment under the
 * "rankingComuneList" argument, in a vertical RecyclerView through
 * EcoattiviMunicipalityTopAdapter. Its info button opens the web page with the PUNTI key. All
 * wiring happens in onStart, so each start builds a new adapter from the same arguments.
 */
package com.zalrator.ecoattivi.classifiche

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrator.data.ecoattivi.RankingComune
import com.zalrator.ecoattivi.adapter.EcoattiviMunicipalityTopAdapter
import com.zalrator.ecoattivi.webpage_info.WebViewInfoEcoattivi
import com.zalrator.municipium.R
import com.zalrator.utils.enums.EcoattiviWebPageEnum
import com.zalrator.utils.helpers.FragmentHelper
import java.util.ArrayList

class ListaComuniEcoattiviFragment: Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_lista_top_comuni_ecoattivi_layout, container, false)
        FragmentHelper.setVisibileTopBar(view, activity, false)
        return view
    }

    override fun onStart() {
        super.onStart()


        requireView().findViewById<ImageButton>(R.id.ic_info_ecoattivi).setOnClickListener {
            val ecoattivi = WebViewInfoEcoattivi()
            ecoattivi.arguments = bundleOf("param" to EcoattiviWebPageEnum.PUNTI.name)
            FragmentHelper.setFragmentToBackStack(ecoattivi, requireActivity(), R.id.frame_container_view, "web_view_ecoattivi_fragment")
        }

        // requireArguments throws if the fragment was created without arguments, and the unchecked
        // cast fails if the stored value is not an ArrayList. The key must match the one
        // EcoattiviRankingFragment writes.
        val list = requireArguments()["rankingComuneList"] as ArrayList<RankingComune>

        val adapter = EcoattiviMunicipalityTopAdapter(list, requireActivity())

        requireView().findViewById<RecyclerView>(R.id.recycler_view_top_municipalities).layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_top_municipalities).adapter = adapter

    }


}
