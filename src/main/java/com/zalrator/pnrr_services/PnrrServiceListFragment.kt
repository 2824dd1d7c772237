/*
 * Shows a titled, searchable list of site pages fetched for the saved municipality and a type
 * argument, and opens a detail screen for the tapped entry. onViewCreated reads the arguments and
 * queues a GET request. Its success callback parses the JSON into an ObjectSitePage, fills a
 * PnrrAdapter, and only then wires the item-click and search listeners, so the search box has no
 * effect before a response arrives. The queued request is kept in pendingRequest so that
 * onDestroyView can cancel it.
 */
package com.zalrator.pnrr_services

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.google.gson.GsonBuilder
import com.zalrator.app.Oracle
import com.zalrator.data.municipality.Municipality
import com.zalrator.data.pnrr.ObjectSitePage
import com.zalrator.mi.ServiceDetailFragment
import com.zalrator.municipium.R
import com.zalrator.network.apis.MunicipiumAPI
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.helpers.FragmentHelper

class PnrrServiceListFragment : Fragment() {
    /**
     * Holds the request queued in onViewCreated; it is null before that and again after
     * onDestroyView.
     */
    private var pendingRequest: Request<*>? = null

    override fun onDestroyView() {
        // Cancelling before the view is torn down keeps the response callback, which calls
        // requireContext and requireView, from running once the view is gone.
        pendingRequest?.cancel()
        pendingRequest = null
        super.onDestroyView()
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_pnrr_service_list_fragment_layout, container, false)
        FragmentHelper.setVisibileTopBar(view, activity, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The top bar is hidden while the layout is inflated in onCreateView and made visible
        // again here.
        FragmentHelper.setVisibileTopBar(view, activity, true)

        // requireArguments throws if the fragment was created without a bundle. A missing key
        // yields null, and a null type is passed straight to getPagedPnrr.
        val title = requireArguments().getString("title")
        val type = requireArguments().getString("type")

        requireView().findViewById<TextView>(R.id.txt_nome_sezione).text = title

        val recycler = view.findViewById<RecyclerView>(R.id.recycler_pnrr)

        recycler.layoutManager = LinearLayoutManager(requireActivity())

        val municipality = Municipality.loadFromSharedPreferences()
        val gson = GsonBuilder().create()
        val request= CustomStringRequest(Request.Method.GET,
                MunicipiumAPI.getPagedPnrr(municipality.subdomain,type),
                { response ->
                    if (response != null) {
                        // sitePages.topics stays the full list. The search listener below always
                        // filters from it, so deleting characters brings hidden items back.
                        val sitePages = gson.fromJson(response, ObjectSitePage::class.java)
                        val adapter = PnrrAdapter(requireContext())
                        adapter.swapData(sitePages.topics)
                        recycler.adapter = adapter

                        adapter.onItemClick = { sPage ->
                            if(sPage.site_page_id > 0){
                                val bundle = bundleOf(
                                    "type" to sPage.item_type,
                                    "id" to sPage.site_page_id)
                                val fragment = PnnrDetailFragment()
                                fragment.arguments = bundle
                                // Pushed onto the back stack in frame_container_view and tagged
                                // with its class name, so Back returns to this list.
                                FragmentHelper.setFragmentToBackStack(
                                    fragment,
                                    activity,
                                    R.id.frame_container_view,
                                    fragment.javaClass.name
                                )
                            }else{
                                val fragment = ServiceDetailFragment()
                                fragment.arguments = bundleOf(
                                    "link" to sPage.url,
                                    "nome" to sPage.title
                                )
                                FragmentHelper.setFragmentToBackStack(
                                    fragment,
                                    activity,
                                    R.id.frame_container_view,
                                    fragment.javaClass.name
                                )
                            }
                        }
                        val searchEditText = requireView().findViewById<EditText>(R.id.edt_search)
                        searchEditText.addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                            }

                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                s?.let {
                                    // Filtering starts only above two characters and matches
                                    // titles by lowercase substring. Typing "sc" still shows every
                                    // topic, while "scu" keeps only titles that contain "scu" in
                                    // any letter case.
                                    adapter.swapData(
                                        if (s.length > 2)
                                            sitePages.topics.filter { x -> x.title.lowercase().contains(s.toString().lowercase()) }
                                        else sitePages.topics
                                    )
                                }
                            }

                            override fun afterTextChanged(s: Editable?) {
                            }
                        })
                    }
                },
                {
                })

        // Stored before queuing so that a cancel in onDestroyView also covers this request.
        pendingRequest = request
        Oracle.getOracle().addToRequestQueue(request)
    }


}
