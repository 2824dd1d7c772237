/*
 * Shows one PNRR detail page. It hides the top bar, then builds a GET URL from three parts: the
 * saved municipality's subdomain, the endpoint segment mapped from the "type" argument, and the
 * "id" argument. The request is queued through Oracle. When the JSON reply arrives, Gson parses it
 * into a DataPnnrPageModel, which fills the header image, the title and a RecyclerView whose
 * BodyPnnrAdapter shows the body. Both arguments are required, since requireArguments throws when
 * the fragment was created without any.
 */
package com.zalrator.pnrr_services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.GsonBuilder
import com.zalrator.app.Oracle
import com.zalrator.data.municipality.Municipality
import com.zalrator.data.pnrr.DataPnnrPageModel
import com.zalrator.municipium.R
import com.zalrator.network.apis.MunicipiumAPI
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.helpers.FragmentHelper

class PnnrDetailFragment : Fragment() {


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_pnrr_detail_page_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FragmentHelper.setVisibileTopBar(view, activity, false)

        val municipality = Municipality.loadFromSharedPreferences()

        // Maps the content type to the endpoint segment of the PNRR site API
        val typeMATCHENDPOINT = when(requireArguments().getString("type")){
            "OU", "UO", "UO-P" -> "unita_organizzativa"
            "DP" -> "documento_pubblico"
            "POI" -> "punti_di_interesse"
            "PP" -> "persona_pubblica"
            "SR" -> "servizio"
            else -> "servizi"
        }

        // Bundle.getInt returns 0 when the key is absent or holds a value of another type, so the
        // caller must store an Int under "id".
        val idMATCHENDPOINT: Int = requireArguments().getInt("id")

        val request = CustomStringRequest(
            Request.Method.GET,
            MunicipiumAPI.getPnrrSite(municipality.subdomain, typeMATCHENDPOINT, idMATCHENDPOINT),
            {
                // The reply can arrive after the view is destroyed. The view check then skips all
                // UI work, so the requireView calls below do not throw.
                it?.takeIf { this@PnnrDetailFragment.view != null }?.let {

                    val gson = GsonBuilder().create()

                    val data = gson.fromJson(it, DataPnnrPageModel::class.java)

                    if (data.image != null) {

                        // The image URL joins the subdomain, read again from shared preferences,
                        // with the i640 path. The thumbnail at half the target size shows first
                        // while the full image loads.
                        Glide.with(activity).load(
                            if (data.image.i640 != null)
                                MunicipiumAPI.buildImageURL(
                                    Municipality.loadFromSharedPreferences().subdomain,
                                    data.image.i640
                                )
                            else
                                ""
                        )
                            .thumbnail(0.5f)
                            .fitCenter()
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(requireView().findViewById<ImageView>(R.id.image))
                    }

                    requireView().findViewById<TextView>(R.id.title).setText(data.title)

                    // Each reply installs a fresh layout manager and a BodyPnnrAdapter on the body
                    // list, with data.body as its content.
                    requireView().findViewById<RecyclerView>(R.id.recycler_view_body_child).layoutManager =
                        LinearLayoutManager(requireActivity())
                    requireView().findViewById<RecyclerView>(R.id.recycler_view_body_child).adapter =
                        BodyPnnrAdapter(requireContext(), data.body)

                }
            },
            {

            }
        )

        // The request runs through the shared queue, and its callbacks run later, after
        // onViewCreated has returned.
        Oracle.getOracle().addToRequestQueue(request)

    }
}
