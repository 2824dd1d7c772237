/*
 * Lets the user pick a unit from a spinner filled by a network request, then loads that unit's
 * resources into a list, writing each choice into the shared booking instance returned by
 * getPrenotazioniInstance. The spinner's list starts with a placeholder entry, so spinner position
 * p matches index p - 1 of actionsPrenotazioneUnita. Choosing a unit disables the parent
 * container's next button, and tapping a resource (adapterOnClick) enables it again. Both requests
 * are sent through the Oracle request queue, and their callbacks change the fields and adapters
 * created here.
 */
package com.zalrator.prenotazioni.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.google.gson.GsonBuilder
import com.zalrator.app.Oracle
import com.zalrator.data.municipality.Municipality
import com.zalrator.data.prenotazioni.getPrenotazioniInstance
import com.zalrator.data.prenotazioni.PrenotazioniLuogo
import com.zalrator.data.prenotazioni.PrenotazioniScelta
import com.zalrator.municipium.R
import com.zalrator.network.apis.MunicipiumAPI
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.prenotazioni.adapters.PrenotazioniLuogoAdapter
import com.zalrator.utils.logger.Log

class PrenotazioniLuogoFragment : Fragment() {
    /**
     * Replaced by the parsed response of the first request; read by index from the spinner
     * listener, so it must stay in the same order as the spinner titles after the placeholder.
     */
    var actionsPrenotazioneUnita = emptyArray<PrenotazioniScelta>()
    var actionsRisorsePrenotazioneUnita = emptyArray<PrenotazioniLuogo>()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_prenotazioni_luogo_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val municipality = Municipality.loadFromSharedPreferences()

        // Backing list of the spinner adapter; index 0 is always the placeholder, so every unit
        // title sits one place after its element in actionsPrenotazioneUnita.
        val adapterIS = mutableListOf<String>()
        adapterIS.add("Seleziona opzione")
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, adapterIS)

        val adapterPrenotazioniLuogo = PrenotazioniLuogoAdapter(
            { prenotazioniLuogo -> adapterOnClick(prenotazioniLuogo) }, requireContext()
        )

        // Units of the current municipality; the response appends each title to adapterIS and
        // refreshes the spinner through adapter.notifyDataSetChanged.
        val URL = MunicipiumAPI.getGastioneActionsPrenotazioneUnita(municipality.subdomain, municipality.municipalityId)
        val request = CustomStringRequest(Request.Method.GET, URL,
                { response ->
                    if (response != null) {
                        val gson = GsonBuilder().create()
                        val gsonResponse = gson.fromJson(response, Array<PrenotazioniScelta>::class.java)
                        actionsPrenotazioneUnita = gsonResponse
                        // With an empty array the spinner keeps only the placeholder, so no unit
                        // can be chosen.
                        if (actionsPrenotazioneUnita.isNotEmpty()) {
                            for (scelta in actionsPrenotazioneUnita) {
                                adapterIS.add(scelta.titolo)
                            }
                            adapter.notifyDataSetChanged()
                        }
                    }
                },
                {
                    // context?.let skips the toast when the fragment is no longer attached by the
                    // time the error arrives.
                    context?.let { Toast.makeText(it, "Impossibile caricare i luoghi", Toast.LENGTH_SHORT).show() }
                })
        // The listener is set before the adapter is assigned at the end of onViewCreated; the
        // initial selection at position 0 is then ignored by the position check.
        requireView().findViewById<AppCompatSpinner>(R.id.spinner_place).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The first spinner entry is the placeholder option
                if (position > 0) {
                    // Throws if no booking instance exists.
                    val prenotazioniInstance = getPrenotazioniInstance()!!
                    // Example: spinner position 2 picks actionsPrenotazioneUnita[1], the second
                    // unit returned by the server.
                    prenotazioniInstance.idLuogo = actionsPrenotazioneUnita[position - 1].id
                    // A resource of the unit chosen before is no longer chosen.
                    prenotazioniInstance.idRisorsa = -1
                    // Clears the adapter's selection marker and, on the next line, disables the
                    // next button until a resource of the new unit is tapped.
                    adapterPrenotazioniLuogo.oldPosition = -1
                    (parentFragment as ContainerPrenotazioniFragment).handlingStateNextButton(false)

                    val URLResult =
                        MunicipiumAPI.getGastioneActionsPrenotazioneRisorseUnita(municipality.subdomain, actionsPrenotazioneUnita[position - 1].id)
                    val requestUnitaRisorse = CustomStringRequest(Request.Method.GET, URLResult,
                            { response ->
                                if (response != null && this@PrenotazioniLuogoFragment.view != null) {
                                    val gson = GsonBuilder().create()
                                    val gsonResponse = gson.fromJson(response, Array<PrenotazioniLuogo>::class.java)
                                    // An empty resource list clears the previously shown
                                    // resources.
                                    if (gsonResponse.isNotEmpty()) {
                                        // Clearing with null before submitting the new list makes
                                        // the new unit's resources replace the old ones outright
                                        // instead of being compared with them.
                                        adapterPrenotazioniLuogo.submitList(null)
                                        adapterPrenotazioniLuogo.submitList(gsonResponse.toMutableList())
                                        // The adapter and layout manager are reassigned on every
                                        // successful response for a unit.
                                        requireView().findViewById<RecyclerView>(R.id.recyclerview_place_prenotazioni).adapter = adapterPrenotazioniLuogo
                                        requireView().findViewById<RecyclerView>(R.id.recyclerview_place_prenotazioni).layoutManager =
                                            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                                        adapterPrenotazioniLuogo.notifyDataSetChanged()
                                    } else {
                                        // An empty response empties the list, so no resource from
                                        // the previous unit stays shown.
                                        adapterPrenotazioniLuogo.submitList(null)
                                    }
                                }
                            },
                            {
                                context?.let { Toast.makeText(it, "Impossibile caricare i luoghi", Toast.LENGTH_SHORT).show() }
                            })
                    Oracle.getOracle().addToRequestQueue(requestUnitaRisorse)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        Oracle.getOracle().addToRequestQueue(request)
        requireView().findViewById<AppCompatSpinner>(R.id.spinner_place).adapter = adapter
    }

    /**
     * Called by the adapter when a resource is tapped; stores its id, name and unit in the booking
     * instance, converting unita_luogo with toInt, then enables the container's next button.
     */
    fun adapterOnClick(prenotazioniLuogo: PrenotazioniLuogo) {
        val prenotazioniInstance = getPrenotazioniInstance()!!
        prenotazioniInstance.idRisorsa = prenotazioniLuogo.id
        getPrenotazioniInstance()!!.ufficio = prenotazioniLuogo.name
        getPrenotazioniInstance()!!.unita_luogo = prenotazioniLuogo.unita_luogo.toInt()
        (parentFragment as ContainerPrenotazioniFragment).handlingStateNextButton(true)
    }

    fun onRadioSelect() {
        Log.debug("Select!", "SELEEECT")
    }
}
