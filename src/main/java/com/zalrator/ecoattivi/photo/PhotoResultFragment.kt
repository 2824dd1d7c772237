/*
 * Shows the points earned from an uploaded photo, with a button that calls
 * FragmentHelper.backOnMainEcoattivi. On start it also removes every fragment tagged
 * "photo_detail_fragment" from the activity's fragment manager.
 */
package com.zalrator.ecoattivi.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.zalrator.municipium.R
import com.zalrator.utils.helpers.FragmentHelper

class PhotoResultFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_photo_result_layout, container, false)
        FragmentHelper.setVisibileTopBar(view, requireActivity(), false)
        return view
    }

    override fun onStart() {
        super.onStart()
        // If the key is missing, getInt returns 0.
        var ecoPoint = requireArguments().getInt("ecopoint")
        requireView().findViewById<TextView>(R.id.txt_ecopoint).text =
            "$ecoPoint" + " " + getString(R.string.ecopunti)
        requireView().findViewById<Button>(R.id.btn_return_dashboard).setOnClickListener {
            FragmentHelper.backOnMainEcoattivi(requireActivity())

        }
        // The detail screens are removed when this screen starts, so later navigation never shows
        // a detail fragment left over from an upload.
        var listFragment =
            requireActivity().supportFragmentManager.fragments.filter { it.tag == "photo_detail_fragment" }
        listFragment.forEach {
            requireActivity().supportFragmentManager.beginTransaction().remove(it as PhotoDetailFragment).commit()
        }

    }
}
