/*
 * Lists the user's contests and opens one in a detail screen. onStart sets up a vertical
 * RecyclerView with an empty adapter and, when a user is stored, calls loadPremiList. That method
 * posts to the list endpoint and fills the adapter, or shows an empty-state text when no contests
 * come back. Tapping an item serialises it to JSON and adds DettaglioConcorsoFragment on top with
 * a back-stack entry.
 */
package com.zalrator.ecoattivi.premi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.google.gson.GsonBuilder
import com.zalrator.app.Oracle
import com.zalrator.data.ecoattivi.ListaPremiResponse
import com.zalrator.data.ecoattivi.Premi
import com.zalrator.data.user.User
import com.zalrator.ecoattivi.adapter.EcoattiviPremiAdapter
import com.zalrator.municipium.R
import com.zalrator.network.apis.EcoattiviAPI
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.helpers.FragmentHelper

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONObject

class ListaConcorsiEcoattiviFragment : Fragment() {
    /**
     * Holds the contests from the last non-empty response; it is cleared and refilled on each such
     * response and then handed to the adapter.
     */
    private val listConcorsi: MutableList<Premi> = ArrayList()
    /**
     * Created anew in every onStart, so loadPremiList must only run after onStart has assigned it,
     * or the lateinit access throws.
     */
    private lateinit var premiAdapter: EcoattiviPremiAdapter

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_ecoattivi_premi_layout, container, false)
        FragmentHelper.setVisibileTopBar(v, requireActivity(), false)
        return v
    }

    override fun onStart() {
        super.onStart()

        val user = User.loadFromSharedPreferences()

        requireView().findViewById<RecyclerView>(R.id.recycler_concorsi).let { recycler ->
            requireContext().let {
                recycler.layoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false)
                premiAdapter = EcoattiviPremiAdapter(ArrayList(), it)
                recycler.adapter = premiAdapter

                premiAdapter.onItemClick = { item ->
                    loadDetail(item)
                }

                // With no stored user no request is made and the list stays empty; a stored user
                // with a null token throws here.
                user?.let { loadPremiList(it.token!!) }
            }
        }


    }

    /**
     * Sends the token as the x_usr_token header with an empty JSON object as body.
     */
    fun loadPremiList(token: String) {
        val jsonBody = JSONObject()

        val headerParams = HashMap<String, String>()
        headerParams["x_usr_token"] = token

        val requestListaPremi =
                CustomStringRequest(
                        Request.Method.POST,
                        EcoattiviAPI.REQUEST_LISTA_RISCATTI,
                        jsonBody.toString(),
                        { response ->
                            if (response != null) {
                                val gson =
                                        GsonBuilder().create()
                                val res = gson.fromJson(response, ListaPremiResponse::class.java)
                                // An empty riscatti list does not clear listConcorsi; it only
                                // hides the RecyclerView and shows the no-contests text.
                                if (res.riscatti.size > 0) {
                                    listConcorsi.clear()
                                    listConcorsi.addAll(res.riscatti)
                                    premiAdapter.swapData(listConcorsi)
                                    // view?. skips the visibility changes when the response
                                    // arrives after the view is gone.
                                    view?.findViewById<TextView>(R.id.txt_no_premi)?.visibility = View.GONE
                                    view?.findViewById<RecyclerView>(R.id.recycler_concorsi)?.visibility = View.VISIBLE
                                } else {
                                    requireView().findViewById<TextView>(R.id.txt_no_premi).visibility =
                                            View.VISIBLE

                                    requireView().findViewById<RecyclerView>(R.id.recycler_concorsi).visibility = View.GONE
                                }
                            }
                        },
                        {
                            // On a request error a toast appears only while the fragment still has
                            // a context.
                            context?.let { Toast.makeText(it, "Errore nel caricamento dei premi", Toast.LENGTH_SHORT).show() }
                        },
                        headerParams)
        Oracle.getOracle()
                .addToRequestQueue(requestListaPremi)
    }

    private fun loadDetail(concorso: Premi) {
        val nextFragment = DettaglioConcorsoFragment()
        // The "premiDetail" key and the toJson output must match what DettaglioConcorsoFragment
        // reads and parses with Gson.
        nextFragment.arguments = bundleOf("premiDetail" to concorso.toJson())
        // add keeps this list's view underneath the detail, and the back-stack entry lets Back
        // remove the detail and return here.
        requireFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .add(R.id.frame_container_view, nextFragment, "concorso_detail_fragment")
                .commit()
    }

}
