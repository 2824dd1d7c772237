/*
 * Shows one ecostop's details, read from the JSON string that the container's loadDetail passes
 * under the "ecostop" argument, and offers a button that opens the location in the Google Maps
 * app. onCreateView only inflates the layout; onStart parses the argument and fills the views, so
 * the fields are refilled each time the fragment starts.
 */
package com.zalrator.ecoattivi.ecopunti

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.GsonBuilder
import com.zalrator.data.ecoattivi.Ecostop
import com.zalrator.municipium.R
import com.zalrator.utils.helpers.FragmentHelper


class EcomappaFragment : Fragment() {


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            // Inflate the layout for this fragment
            val v = inflater.inflate(R.layout.fragment_ecostop_detail_layout, container, false)
            FragmentHelper.setVisibileTopBar(v,requireActivity(),false)

            return v
    }

    override fun onStart() {
        super.onStart()

        val gson = GsonBuilder().create()
        // A missing arguments bundle throws through the !!, so the fragment must always be created
        // with the "ecostop" argument set.
        var ecostop=gson.fromJson<Ecostop>(arguments!!.getString("ecostop"),Ecostop::class.java)
        requireView().findViewById<TextView>(R.id.txt_title).text=ecostop.titolo
        requireView().findViewById<TextView>(R.id.txt_desc).text = Html.fromHtml(ecostop.descHtml)
        requireView().findViewById<TextView>(R.id.txt_indirizzo).text = ecostop.indirizzo+", "+ecostop.comune
        // The icon takes the stop's type colour in the same "#"-prefixed hex form used for the map
        // markers.
        requireView().findViewById<ImageView>(R.id.ic_location).setColorFilter(Color.parseColor("#"+ecostop.tipoColore))

        requireView().findViewById<Button>(R.id.btn_open_map).setOnClickListener {
            // The loc: query pins exact coordinates labelled with the title; e.g. lat 45.1 and lon
            // 9.2 give q=loc:45.1,9.2 followed by the title in brackets.
            val gmmIntentUri = Uri.parse("http://maps.google.com/maps?q=loc:"+ ecostop.lat + "," + ecostop.lon + " (" + ecostop.titolo + ")")
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            // Setting the package makes the intent resolve only to the Google Maps app instead of
            // offering a browser or other handlers.
            mapIntent.setPackage("com.google.android.apps.maps")
            startActivity(mapIntent)
        }
    }
}
