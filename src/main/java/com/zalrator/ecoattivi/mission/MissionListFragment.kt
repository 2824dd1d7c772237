/*
 * Lists the user's missions in one RecyclerView with two radio tabs: "Nuove" for missions whose
 * statoSfidaMissioneId is below 3, and "Passate" for those equal to 3. onStart relabels the tabs,
 * attaches an empty adapter and, if a user is stored, calls loadMissionList. That call fetches all
 * missions and splits them into the two backing lists, which the tab listener shows through
 * setRecyclerMission. Tapping a to-do mission opens MissionDetailFragment on top via loadDetail,
 * and that fragment calls loadMissionList again after a successful subscription.
 */
package com.zalrator.ecoattivi.mission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.Response
import com.google.gson.GsonBuilder
import com.zalrator.app.Oracle
import com.zalrator.data.ecoattivi.ListaMissioneResponse
import com.zalrator.data.ecoattivi.SfidaMissione
import com.zalrator.data.user.User
import com.zalrator.ecoattivi.adapter.EcoattiviMissionAdapter
import com.zalrator.municipium.R
import com.zalrator.network.apis.EcoattiviAPI
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.helpers.FragmentHelper
import org.json.JSONObject

class MissionListFragment : Fragment() {

    /**
     * Reassigned by every setRecyclerMission call, so it refers to the adapter currently attached
     * to the RecyclerView.
     */
    private lateinit var missionAdapter: EcoattiviMissionAdapter
    private lateinit var textViewNomeSezione: TextView

    /**
     * Filled by loadMissionList. setRecyclerMission hands these same list objects to new adapters.
     */
    private val listMissionCompleted = mutableListOf<SfidaMissione>()
    /**
     * Holds missions with a state below 3; a state above 3 lands in neither list.
     */
    private val listMissionToDo = mutableListOf<SfidaMissione>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_quiz_list_layout, container, false)
        FragmentHelper.setVisibileTopBar(view, activity, false)
        // Kept as a field because onStart sets its text; reading it before onCreateView throws for
        // an uninitialised lateinit.
        textViewNomeSezione = view.findViewById(R.id.txt_nome_sezione)
        return view
    }

    override fun onStart() {
        super.onStart()

        textViewNomeSezione.text = getString(R.string.missions)
        // The quiz list layout is reused here, so its two radio buttons are relabelled and made
        // visible.
        requireView().findViewById<RadioButton>(R.id.radio_entrata).text = "Nuove"
        requireView().findViewById<RadioButton>(R.id.radio_uscita).text = "Passate"
        requireView().findViewById<View>(R.id.radio_entrata).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.radio_uscita).visibility = View.VISIBLE

        val user = User.loadFromSharedPreferences()

        requireView().findViewById<RecyclerView>(R.id.recycler_quiz_active).layoutManager = LinearLayoutManager(requireContext(),
            LinearLayoutManager.VERTICAL, false)
        // Starts empty; items arrive later through swapData or through a fresh adapter from
        // setRecyclerMission.
        missionAdapter = EcoattiviMissionAdapter(mutableListOf(), requireContext())
        requireView().findViewById<RecyclerView>(R.id.recycler_quiz_active).adapter = missionAdapter
        missionAdapter.onItemClick = {
            loadDetail(it)
        }

        // Switching tabs makes no request; it rebinds whatever loadMissionList last stored.
        requireView().findViewById<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radio_entrata -> {
                    setRecyclerMission(false)
                }
                R.id.radio_uscita -> {
                    setRecyclerMission(true)
                }
            }
        }

        user?.let {
            // No request is made without a stored user; token!! throws if that user has no token.
            loadMissionList(user.token!!)
        }
    }

    /**
     * Public so MissionDetailFragment can refresh this list after a subscription. The body is an
     * empty JSON object, and the token travels in params as x_usr_token.
     */
    fun loadMissionList(token:String) {
        val jsonParam = JSONObject()
        val params = HashMap<String, String>()
        params["x_usr_token"] = token
        val request = CustomStringRequest(
            Request.Method.POST,
            EcoattiviAPI.REQUEST_LISTA_MISSIONI,
            jsonParam.toString(),
            Response.Listener  { response ->
                if (response != null) {
                    val resp = GsonBuilder()
                        .create()
                        .fromJson(response, ListaMissioneResponse::class.java)
                    // An empty sfide array leaves the previous lists and adapter untouched. For
                    // example, states [1, 2, 3, 4] give two to-do items, one completed item and
                    // one in neither.
                    if (resp.sfide.isNotEmpty()) {
                        listMissionCompleted.clear()
                        listMissionToDo.clear()
                        listMissionCompleted.addAll(resp.sfide.filter { it.statoSfidaMissioneId == 3 })
                        listMissionToDo.addAll(resp.sfide.filter { it.statoSfidaMissioneId < 3 })
                        // After a reload the list of the checked tab is shown.
                        if (view?.findViewById<RadioGroup>(R.id.radio_group)?.checkedRadioButtonId == R.id.radio_uscita) {
                            setRecyclerMission(true)
                        } else {
                            // The to-do tab gets a copy through swapData, which keeps the current
                            // adapter and its click handler, whereas setRecyclerMission passes the
                            // live list.
                            missionAdapter.swapData(listMissionToDo.toList())
                        }
                    }
                }
            },
            Response.ErrorListener {
                context?.let { ctx ->
                    Toast.makeText(ctx, "Errore nel caricamento delle missioni", Toast.LENGTH_SHORT).show()
                }
            }, params)
        Oracle.getOracle().addToRequestQueue(request)
    }

    /**
     * true binds the completed list, false the to-do list, each time through a new adapter. Only
     * the to-do adapter gets an onItemClick handler, so tapping a completed mission opens nothing.
     */
    private fun setRecyclerMission(passed: Boolean) {
        if (passed) {
            missionAdapter = EcoattiviMissionAdapter(listMissionCompleted, requireContext())
            requireView().findViewById<RecyclerView>(R.id.recycler_quiz_active).adapter = missionAdapter
        } else {
            missionAdapter = EcoattiviMissionAdapter(listMissionToDo, requireContext())
            requireView().findViewById<RecyclerView>(R.id.recycler_quiz_active).adapter = missionAdapter
            missionAdapter.onItemClick = {
                loadDetail(it)
            }
        }
    }

    /**
     * add rather than replace keeps this fragment and its view beneath the detail, and
     * addToBackStack lets Back remove the detail again. The mission travels as JSON, which
     * MissionDetailFragment parses with Gson.
     */
    private fun loadDetail(sfidaMissione: SfidaMissione) {
        val fragment = MissionDetailFragment()
        fragment.arguments = bundleOf("missionDetail" to sfidaMissione.toJson())
        requireFragmentManager()
            .beginTransaction()
            .addToBackStack(null)
            .add(R.id.frame_container_view, fragment, "mission_detail_fragment")
            .commit()
    }
}
