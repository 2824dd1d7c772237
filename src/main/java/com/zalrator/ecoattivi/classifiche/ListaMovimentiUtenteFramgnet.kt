/*
 * Shows the signed-in user's movements in a RecyclerView, with a radio group switching between the
 * current calendar year and the full history. onStart labels the buttons, wires the info button,
 * installs an empty adapter and then posts a request carrying the user token. The response refills
 * two fragment-owned lists, one holding everything and one filtered to the current year.
 * setRecyclerMovimenti then hands one of them to a fresh adapter, depending on which button is
 * checked. onStart must set movimentiAdapter before the response callback uses it.
 */
package com.zalrator.ecoattivi.classifiche

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.google.gson.GsonBuilder
import com.zalrator.app.Oracle
import com.zalrator.data.ecoattivi.Movimento
import com.zalrator.data.ecoattivi.ResponseListaMovimenti
import com.zalrator.data.user.User
import com.zalrator.ecoattivi.adapter.EcoattviMovimentiAdapter
import com.zalrator.ecoattivi.mission.MissionDetailFragment
import com.zalrator.ecoattivi.webpage_info.WebViewInfoEcoattivi
import com.zalrator.municipium.R
import com.zalrator.network.apis.EcoattiviAPI
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.enums.EcoattiviWebPageEnum
import com.zalrator.utils.helpers.FragmentHelper
import org.json.JSONObject
import java.util.Calendar
import java.util.HashMap

class ListaMovimentiUtenteFramgnet : Fragment() {

    /**
     * Replaced by a new instance on every tab switch, so the response callback swaps data into
     * whichever adapter is current at that moment.
     */
    private lateinit var movimentiAdapter: EcoattviMovimentiAdapter
    private lateinit var textViewNomeSezione: TextView


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_quiz_list_layout, container, false)
        FragmentHelper.setVisibileTopBar(rootView, activity, false)

        rootView.apply {
            textViewNomeSezione = findViewById(R.id.txt_nome_sezione)
        }
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // The info button pushes a web view onto the back stack, passing the PUNTI page name under
        // the "param" key.
        requireView().findViewById<ImageButton>(R.id.ic_info_ecoattivi).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                FragmentHelper.setFragmentToBackStack(WebViewInfoEcoattivi().apply {
                    arguments = bundleOf("param" to EcoattiviWebPageEnum.PUNTI.name)
                }, requireActivity(), R.id.frame_container_view, "web_view_ecoattivi_fragment")
            }
        }

        // Labels are set in code: the first button shows the current year as reported by Calendar,
        // the second shows "Storico".
        requireView().findViewById<RadioButton>(R.id.radio_entrata).text = Calendar.getInstance()[Calendar.YEAR].toString()
        requireView().findViewById<RadioButton>(R.id.radio_uscita).text = "Storico"
        requireView().findViewById<View>(R.id.radio_entrata).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.radio_uscita).visibility = View.VISIBLE
        textViewNomeSezione.text = getString(R.string.movimento_utente)
        // When no user is loaded this returns null, the request on the last line of onStart is
        // skipped, and the list stays empty.
        val userModel = User.loadFromSharedPreferences()
        requireView().findViewById<RecyclerView>(R.id.recycler_quiz_active).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // Starts with an empty list so nothing is shown until the network response arrives.
            movimentiAdapter = EcoattviMovimentiAdapter(arrayListOf(), requireContext())
            adapter = movimentiAdapter

            movimentiAdapter.onItemClick = {
            }
        }

        // Current year button shows the year's list, "Storico" shows all movements
        requireView().findViewById<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radio_entrata -> {
                    setRecyclerMovimenti(false)
                }
                R.id.radio_uscita -> {
                    setRecyclerMovimenti(true)
                }
            }
        }
        // The token is force-unwrapped, so a loaded user with a null token throws here.
        userModel?.let { loadMovimentiList(it.token!!) }
    }

    /**
     * Fields of the fragment, so both lists keep their contents across onStart calls until the
     * next non-empty response clears them.
     */
    private val listMovimentoTotal = arrayListOf<Movimento>()
    private val listMovimentoYear = arrayListOf<Movimento>()

    fun loadMovimentiList(token: String) {
        val hashMap = HashMap<String, String>()
        // The token goes into the map passed as the last argument of CustomStringRequest, while
        // the JSON body itself is empty.
        hashMap["x_usr_token"] = token
        val requestParams = JSONObject()
        val request = CustomStringRequest(Request.Method.POST,
                EcoattiviAPI.REQUEST_MOVIMENTO_UTENTE, requestParams.toString(),
                {
                    if (it != null) {
                        val response = GsonBuilder().create().fromJson(it, ResponseListaMovimenti::class.java)

                        // An empty movement list leaves both lists and the adapter exactly as they
                        // were.
                        if (response.movimenti.isNotEmpty()) {

                            listMovimentoTotal.clear()
                            listMovimentoYear.clear()
                            listMovimentoTotal.addAll(response.movimenti)
                            // Matching is textual. If Calendar reports year N, an entry is kept
                            // only when dataOraUTC contains "/N", such as a date written
                            // day/month/N.
                            listMovimentoYear.addAll(response.movimenti.filter { element -> element.dataOraUTC.contains("/${Calendar.getInstance()[Calendar.YEAR]}") })
                            // Keeps the user's current choice: with "Storico" checked the full
                            // list is shown, otherwise, including when nothing is checked, the
                            // year list goes to the existing adapter.
                            if (view?.findViewById<RadioGroup>(R.id.radio_group)?.checkedRadioButtonId == R.id.radio_uscita) {
                                setRecyclerMovimenti(true)
                            } else {
                                movimentiAdapter.swapData(listMovimentoYear.toList())
                            }
                        }
                    }

                },
                { error ->
                    context?.let { ctx -> Toast.makeText(ctx, error.toString(), Toast.LENGTH_LONG).show() }
                }, hashMap)

        // Sends the request through Oracle's queue. On failure, a toast with the error appears
        // only if the fragment still has a context.
        Oracle.getOracle().addToRequestQueue(request)
    }

    /**
     * true selects the full history and false selects the current-year list. Each call builds a
     * new adapter over the chosen list and attaches it to the RecyclerView.
     */
    private fun setRecyclerMovimenti(passed: Boolean) {
        if (passed) {
            movimentiAdapter = EcoattviMovimentiAdapter(listMovimentoTotal, requireContext())
            requireView().findViewById<RecyclerView>(R.id.recycler_quiz_active).apply {
                adapter = movimentiAdapter;
            }

        } else {
            movimentiAdapter = EcoattviMovimentiAdapter(listMovimentoYear, requireContext())
            requireView().findViewById<RecyclerView>(R.id.recycler_quiz_active).apply {
                adapter = movimentiAdapter;
                movimentiAdapter.onItemClick = {
                }
            }
        }
    }

    /**
     * Passes the movement as JSON under "missionDetail". Because the transaction uses add rather
     * than replace, this fragment stays underneath and the back button returns to it.
     */
    private fun loadDetail(movimento: Movimento) {
        val missionDetailFragment = MissionDetailFragment().apply {
            arguments = bundleOf("missionDetail" to movimento.toJson())
        }
        requireFragmentManager().beginTransaction().apply {
            addToBackStack(null)
            add(R.id.frame_container_view,
                    missionDetailFragment,
                    "mission_detail_fragment")
            commit()
        }
    }
}
