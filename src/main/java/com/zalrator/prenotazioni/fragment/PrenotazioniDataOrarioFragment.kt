/*
 * Lets the user pick a day, loads that day's bookable time slots for the resource stored in
 * prenotazioniInstance, and records the tapped slot there. onViewCreated links the date label to a
 * DatePickerDialog. Picking a day updates the label, clears the previously chosen slot, turns off
 * Next in the parent ContainerPrenotazioniFragment and requests the slots for that day. onResume
 * repeats the request for the picked day, or for the current day if none is picked.
 * getPrenotazioniOrari sends a GET through Oracle's queue, parses the JSON with Gson and shows the
 * rows in a new adapter. A tap calls adapterOnClick, which stores the slot, its id, the date and
 * the hour range and turns Next back on.
 */
package com.zalrator.prenotazioni.fragment

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.Response
import com.google.gson.GsonBuilder
import com.zalrator.app.Oracle
import com.zalrator.data.municipality.Municipality
import com.zalrator.data.prenotazioni.Orari
import com.zalrator.data.prenotazioni.PrenotazioniOrari
import com.zalrator.data.prenotazioni.prenotazioniInstance
import com.zalrator.municipium.R
import com.zalrator.network.apis.MunicipiumAPI
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.prenotazioni.adapters.PrenotazioniDataOraAdapter
import com.zalrator.utils.date.DateParser
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PrenotazioniDataOrarioFragment : Fragment() {


    /**
     * Holds the latest parsed response; each successful parse replaces it, even when the result is
     * null.
     */
    var actionPrenotazioniOrari: PrenotazioniOrari? = null

    // Day last picked in the current view; null until the user picks one.
    private var selectedDate: Long? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_prenotazioni_dataeora_layout, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener captures this calendar, so the dialog reopens on the last picked day; it
        // starts at the current moment.
        val myCalendar = Calendar.getInstance()
        // A newly created view starts with no picked day, so the onResume that follows loads the
        // current day.
        selectedDate = null

        Calendar.getInstance().timeInMillis

        val dateSetListener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                myCalendar.set(Calendar.YEAR, year)
                myCalendar.set(Calendar.MONTH, monthOfYear)
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                updateLabel(myCalendar.timeInMillis)
                selectedDate = myCalendar.timeInMillis
                // A slot of the day picked before is no longer chosen.
                prenotazioniInstance!!.idRisorsaPrenotabile = -1
                (parentFragment as ContainerPrenotazioniFragment).handlingStateNextButton(false)
                // The timestamp goes into the request path as the day to query.
                getPrenotazioniOrari(myCalendar.timeInMillis)
            }

        requireView().findViewById<TextView>(R.id.txt_chose_date).setOnClickListener {
            DatePickerDialog(requireActivity(), dateSetListener, myCalendar.get(Calendar.YEAR), myCalendar.get(
                Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show()
        }


    }



    override fun onResume() {
        super.onResume()
        // On every resume the list is reloaded for the picked day, or the current day if none was
        // picked; prenotazioniInstance must already be set.
        val today = Calendar.getInstance().timeInMillis
        val servicename = requireView().findViewById<TextView>(R.id.txt_name_office)
        servicename.text = prenotazioniInstance!!.ufficio
        getPrenotazioniOrari(selectedDate ?: today)

    }





    /**
     * Pattern dd/MM/yyyy with Locale.US gives ASCII digits; day 5 of month 3 shows as 05/03
     * followed by the four-digit year.
     */
    internal fun updateLabel(mydate: Long) {
        val myFormat = "dd/MM/yyyy"
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        requireView().findViewById<TextView>(R.id.txt_chose_date).text = sdf.format(mydate)

    }



    /**
     * The adapter calls this when a row is tapped. inizio needs at least three entries and
     * oraInizio and oraFine at least two, each convertible with toInt.
     */
    private fun adapterOnClick(prenotazioniOrari: Orari) {

        prenotazioniInstance!!.slot = prenotazioniOrari.slot
        prenotazioniInstance!!.idRisorsaPrenotabile = prenotazioniOrari.id


        // Only year to minute are set; seconds and milliseconds stay those of the current moment.
        val cal = Calendar.getInstance()
        // The first three entries of inizio are year, month (1-based) and day; month 3 becomes
        // Calendar.MONTH 2. oraInizio and oraFine hold the slot's start and end hour and minute.
        cal[Calendar.YEAR] = prenotazioniOrari.inizio[0].toInt()
        cal[Calendar.MONTH] = prenotazioniOrari.inizio[1].toInt() - 1
        cal[Calendar.DAY_OF_MONTH] = prenotazioniOrari.inizio[2].toInt()
        cal[Calendar.HOUR_OF_DAY] = prenotazioniOrari.oraInizio[0].toInt()
        cal[Calendar.MINUTE] = prenotazioniOrari.oraInizio[1].toInt()
        val date = DateParser.parseDateForPrenotation(cal.timeInMillis)


        prenotazioniInstance!!.data = date

        // A second calendar on the same day carries the end time, so both ends share one date.
        val cal2 = Calendar.getInstance()
        cal2[Calendar.YEAR] = prenotazioniOrari.inizio[0].toInt()
        cal2[Calendar.MONTH] = prenotazioniOrari.inizio[1].toInt() - 1
        cal2[Calendar.DAY_OF_MONTH] = prenotazioniOrari.inizio[2].toInt()
        cal2[Calendar.HOUR_OF_DAY] = prenotazioniOrari.oraFine[0].toInt()
        cal2[Calendar.MINUTE] = prenotazioniOrari.oraFine[1].toInt()
        // For a slot with oraInizio 9,30 and oraFine 10,0, ora is the formatted 9:30 text, " - ",
        // the formatted 10:00 text and a trailing space; DateParser decides the exact text.
        val hours = DateParser.parseHourForPrenotation(cal.timeInMillis) + " - " + DateParser.parseHourForPrenotation(cal2.timeInMillis) + " "

        prenotazioniInstance!!.ora = hours

        (parentFragment as ContainerPrenotazioniFragment).handlingStateNextButton(true)


    }


    fun getPrenotazioniOrari(timestamp: Long) {

        val municipality = Municipality.loadFromSharedPreferences()
        // A new adapter is built per request and always attached, so a day without slots shows an
        // empty list.
        val adapter = PrenotazioniDataOraAdapter({ adapterOnClick(it) }, requireContext())


        // The path combines the municipality subdomain, the resource id in prenotazioniInstance
        // and the day timestamp.
        val servicesPath: String = MunicipiumAPI.getGastioneActionsPrenotazioneRisorsePrenotabile(municipality.subdomain, prenotazioniInstance!!.idRisorsa, timestamp)

        val responseListener = Response.Listener<String?> { response ->
            if (response != null) {
                val gson = GsonBuilder().create()
                try {
                    // A parse failure throws into the catch below, and the list keeps its previous
                    // adapter.
                    val actionPrenotazioniOrari = gson.fromJson(response, PrenotazioniOrari::class.java)

                    this.actionPrenotazioniOrari = actionPrenotazioniOrari


                    // A null result or an empty orari list gives an empty list.
                    if (actionPrenotazioniOrari != null && actionPrenotazioniOrari.orari.isNotEmpty()) {

                        adapter.submitList(this.actionPrenotazioniOrari!!.orari.toMutableList())
                    } else {
                        adapter.submitList(mutableListOf())
                    }
                    // Each successful response sets a new adapter and layout manager, replacing
                    // the previous ones.
                    requireView().findViewById<RecyclerView>(R.id.recyclerview_date).adapter = adapter
                    requireView().findViewById<RecyclerView>(R.id.recyclerview_date).layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

                } catch (e: Exception) {
                    // malformed responses are reported to the user
                    showLoadError()
                }
            }
        }

        // Network or HTTP failures show the same message as a parse failure.
        val errorListener =
            Response.ErrorListener { error ->
                showLoadError()
            }

        val request = CustomStringRequest(
            Request.Method.GET, servicesPath, responseListener, errorListener
        )

        Oracle.getOracle().addToRequestQueue(request)
    }

    private fun showLoadError() {
        // context is null once the fragment is detached, so a late response shows nothing.
        context?.let {
            Toast.makeText(it, "Impossibile caricare gli orari disponibili", Toast.LENGTH_SHORT).show()
        }
    }



}
