/*
 * Shows the eco points earned by a successful scan and a button back to the dashboard. The scanner
 * fragment passes the points under "ecopoint", which is read in onStart with a default of 0. The
 * text is the number followed by the ecopunti string resource.
 */
package com.zalrator.ecoattivi.qrcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zalrator.municipium.R
import com.zalrator.utils.helpers.FragmentHelper

class QrCodeResultFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_qr_result_layout, container, false)

        FragmentHelper.setVisibileTopBar(view, requireActivity(), false)

        return view
    }

    override fun onStart() {
        super.onStart()

        // requireArguments throws if the fragment was created without an arguments bundle.
        val point = requireArguments().getInt("ecopoint", 0)
        val messaggio = requireArguments().getString("messaggioSociale", "")

        requireView().findViewById<TextView>(R.id.txt_ecopoint).text =
            "$point ${getString(R.string.ecopunti)}"

        requireView().findViewById<Button>(R.id.btn_return_dashboard).setOnClickListener {
            /* return to the ecoattivi dashboard */
            FragmentHelper.backOnMainEcoattivi(requireActivity())
        }
    }
}
