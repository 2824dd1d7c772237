/*
 * Lets the user choose an appointment reason from the server's list for the stored place and unit,
 * and type free-text details, writing both into prenotazioniInstance. onViewCreated puts a
 * placeholder at the start of spinnerArray, binds an adapter to it and installs the spinner and
 * text listeners. Each onResume calls getMotiviRequest, which keeps the placeholder, replaces the
 * later entries and selects the stored reason again. Spinner position p maps to
 * actionsPrenotazioneUnita[p - 1]. Responses rely on onViewCreated having run first, and the
 * parent must be a ContainerPrenotazioniFragment.
 */
package com.zalrator.prenotazioni.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import com.android.volley.Request
import com.android.volley.Response
import com.google.gson.GsonBuilder
import com.zalrator.app.Oracle
import com.zalrator.data.municipality.Municipality
import com.zalrator.data.prenotazioni.PrenotazioniOrari2
import com.zalrator.data.prenotazioni.prenotazioniInstance
import com.zalrator.municipium.R
import com.zalrator.network.apis.MunicipiumAPI
import com.zalrator.network.requests.CustomStringRequest

class PrenotazioniDettagliAppuntamentoFragment : Fragment(){

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_prenotazioni_dettagli_appuntamento_layout, container, false)
    }


    /**
     * Initialised in onViewCreated; the response listener calls notifyDataSetChanged on it, so it
     * must exist before a response arrives.
     */
    lateinit var spinnerArrayAdapter: ArrayAdapter<String>
    /**
     * Parallel to spinnerArray shifted by one: entry i here is spinner position i + 1.
     */
    var actionsPrenotazioneUnita: Array<PrenotazioniOrari2> = arrayOf()
    /**
     * The adapter's backing list; it is changed in place, then the adapter is notified.
     */
    val spinnerArray = ArrayList<String>()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Municipality.loadFromSharedPreferences()

        // The placeholder takes index 0, which the subList clear in getMotiviRequest keeps.
        spinnerArray.add("Seleziona opzione")

        spinnerArrayAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, spinnerArray)

        requireView().findViewById<AppCompatSpinner>(R.id.spinner_place).onItemSelectedListener = object:
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {

                // position 0 is the placeholder entry
                if(position > 0) {
                    // Position 2, for example, reads actionsPrenotazioneUnita[1]; position 0 does
                    // nothing here, and Next is turned off only at the end of getMotiviRequest.
                    prenotazioniInstance!!.idMotivo = actionsPrenotazioneUnita[position - 1].id
                    prenotazioniInstance!!.motivo = actionsPrenotazioneUnita[position - 1].sportello_name
                    (parentFragment as ContainerPrenotazioniFragment).handlingStateNextButton(true)
                }
            }


            override fun onNothingSelected(p0: AdapterView<*>?) {

            }



        }


        val editText = requireView().findViewById<EditText>(R.id.edt_details_prenotazioni)
        editText.addTextChangedListener(object : TextWatcher {


            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Non utilizzato ma obbligatorio per l'interfaccia
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                // Every edit, deletions included, updates dettagli with the current text.
                if (p0 != null)
                    // A null sequence leaves the previous dettagli value.
                    prenotazioniInstance!!.dettagli = p0.toString()

            }

            override fun afterTextChanged(p0: Editable?) {
                // Non utilizzato ma obbligatorio per l'interfaccia
            }
        })



        requireView().findViewById<AppCompatSpinner>(R.id.spinner_place).adapter = spinnerArrayAdapter



    }


    override fun onResume() {
        super.onResume()
        val municipality = Municipality.loadFromSharedPreferences()
        // Reasons are fetched on every resume, so returning to this step reloads them.
        getMotiviRequest(municipality)
    }

    fun getMotiviRequest(municipality: Municipality) {


        // The path combines the subdomain, idLuogo and unita_luogo converted to Long.
        val servicesPath: String = MunicipiumAPI.getGastioneActionsPrenotazioneMotivo(municipality.subdomain, prenotazioniInstance!!.idLuogo, prenotazioniInstance!!.unita_luogo.toLong())

        val responseListener = Response.Listener<String?> { response ->
            if (response != null) {
                val gson = GsonBuilder().create()
                // The body must be a JSON array of reason objects.
                val unita: Array<PrenotazioniOrari2> = gson.fromJson(response, Array<PrenotazioniOrari2>::class.java)
                actionsPrenotazioneUnita = unita

                // This removes every entry after the placeholder; with only the placeholder
                // present the range is empty and nothing changes.
                spinnerArray.subList(1, spinnerArray.size).clear()
                if (unita.isNotEmpty()) {
                    for (singleUnita in unita) {
                       // Entries are appended after the placeholder, replacing any earlier
                       // entries.
                       spinnerArray.add(singleUnita.sportello_name)
                    }
                }
                spinnerArrayAdapter.notifyDataSetChanged()
                // Replaced entries keep the spinner's position: point it at the stored reason, or the placeholder (Next off) if this desk lacks it.
                val picked = unita.indexOfFirst { it.id == prenotazioniInstance!!.idMotivo }
                // If the stored idMotivo matches the third entry, picked is 2 and position 3 is
                // selected; with no match picked is -1, giving the placeholder at 0.
                view?.findViewById<AppCompatSpinner>(R.id.spinner_place)?.setSelection(picked + 1)
                if (picked < 0) (parentFragment as ContainerPrenotazioniFragment).handlingStateNextButton(false)
            }
        }


        val errorListener =
            Response.ErrorListener {
                // context is null once the fragment is detached, so a late failure shows nothing.
                context?.let { Toast.makeText(it, "Impossibile caricare i motivi", Toast.LENGTH_SHORT).show() }
            }


        val request = CustomStringRequest(
            Request.Method.GET, servicesPath, responseListener, errorListener
        )

        Oracle.getOracle().addToRequestQueue(request)
    }

}
