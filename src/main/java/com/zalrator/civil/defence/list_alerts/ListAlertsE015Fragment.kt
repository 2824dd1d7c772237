/*
 * Shows a civil-defence alert level and a per-day list of risks for the municipality stored in
 * shared preferences. onCreateView inflates the layout and keeps the section-title view, then
 * onStart wires the list, info dialog, day selector and link button and calls loadAlerts.
 * loadAlerts sends a GET through the app-wide request queue, parses the JSON with Gson into
 * AlertsE015, fills the level header and splits the risks into today and tomorrow lists. The radio
 * group later calls showAlertsOfDay to swap the RecyclerView adapter between those two lists
 * without refetching, and much of the UI branches on whether civil_defence_type equals "er".
 */
package com.zalrator.civil.defence.list_alerts

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.Response
import com.google.gson.GsonBuilder
import com.zalrator.app.Oracle
import com.zalrator.civil.defence.adapter.AlertsE015Adapter
import com.zalrator.data.civil.defence.e015.AlertsE015
import com.zalrator.data.civil.defence.e015.GiornoWithName
import com.zalrator.data.municipality.Municipality
import com.zalrator.municipium.R
import com.zalrator.network.apis.MunicipiumAPI
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.dialog.InfoE015CivilDefenceDialog
import com.zalrator.utils.helpers.FragmentHelper
import com.zalrator.utils.logger.Log
import java.util.Locale

class ListAlertsE015Fragment : Fragment() {


    private lateinit var alertsE015Adapter : AlertsE015Adapter
    /**
     * Assigned only in the loadAlerts success listener, so code running before a response arrives
     * must check isInitialized before reading it.
     */
    private lateinit var responseAlertsE015 : AlertsE015
    private lateinit var textViewNomeSezione: TextView
    /**
     * Both lists are cleared and refilled on each successful load and outlive the adapters built
     * on them, so switching days reuses them instead of calling the network.
     */
    private val alertsToday=ArrayList<GiornoWithName>()
    private val alertsTomorrow=ArrayList<GiornoWithName>()
    /**
     * Read once when the fragment is constructed; loadAlerts takes the subdomain from a fresh load
     * instead.
     */
    val municipality : Municipality=Municipality.loadFromSharedPreferences()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view : View=inflater.inflate(R.layout.fragment_list_alerts_e015_layout,container,false)
        FragmentHelper.setVisibileTopBar(view, activity, false)
        textViewNomeSezione = view.findViewById(R.id.txt_nome_sezione)
        return view
    }


    override fun onStart() {
        super.onStart()

        // Runs on every onStart, and loadAlerts at the end of onStart means each restart also
        // refetches the data.
        view?.findViewById<RecyclerView>(R.id.recycler_list_alerts)?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL ,false)

        textViewNomeSezione.setText(R.string.tab_alert_level_e015)
// For type "er" the link text is replaced and the e015layout block is hidden; every other type
// shows that block.
if ( municipality.civil_defence_type=="er"){
    view?.findViewById<TextView>(R.id.btn_link)?.text="Protezione Civile della Regione Emilia Romagna - Documenti di allertamento"
    view?.findViewById<LinearLayout>(R.id.e015layout)?.visibility=View.GONE
}else{
    view?.findViewById<LinearLayout>(R.id.e015layout)?.visibility=View.VISIBLE
}
        // Both of these radio buttons are hidden whatever the type is.
        view?.findViewById<View>(R.id.radbutt_critical)?.visibility = View.GONE
        view?.findViewById<View>(R.id.radbutt_normal)?.visibility = View.GONE

        view?.findViewById<ImageView>(R.id.img_info_critical)?.setOnClickListener {
            val dialog = InfoE015CivilDefenceDialog()
            dialog.arguments = bundleOf("type" to municipality.civil_defence_type)
            dialog.show(requireFragmentManager(), "fragment_edit_name")
        }

        // radio_day calls showAlertsOfDay(true), which shows the tomorrow list, and radio_today
        // shows the today list; any other id is ignored.
        view?.findViewById<RadioGroup>(R.id.radio_group)?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radio_day ->
                {
                    showAlertsOfDay(true)
                }
                R.id.radio_today ->
                {
                    showAlertsOfDay(false)
                }

            }
        }




        view?.findViewById<TextView>(R.id.btn_link)?.setOnClickListener{
            // For "er" the URL comes from the parsed response, so a tap before the load finishes
            // does nothing; other types open a fixed page and never read the response.
            if (municipality.civil_defence_type=="er" && !::responseAlertsE015.isInitialized) return@setOnClickListener
            val browserIntent = if (municipality.civil_defence_type=="er"){
                Intent(Intent.ACTION_VIEW, Uri.parse(responseAlertsE015.livelloAllerta.link))
            }else{
                Intent(Intent.ACTION_VIEW, Uri.parse("https://www.allertalom.regione.lombardia.it/allerta"))
            }
            startActivity(browserIntent)

        }


        loadAlerts()


    }

    fun loadAlerts() {
        val stringRequest = CustomStringRequest(Request.Method.GET, MunicipiumAPI.getCivilDefenceAlertsTyped(Municipality.loadFromSharedPreferences().subdomain,municipality.civil_defence_type),
            Response.Listener { response ->
                if (!isAdded) return@Listener
                // The isAdded guard above drops callbacks that arrive after the fragment is
                // detached, where requireContext and getString would throw. A null response leaves
                // the progress view showing.
                if (response != null) {
                    val gson = GsonBuilder().create()

                    responseAlertsE015 = gson.fromJson(response, AlertsE015::class.java)


                    // The Locale.ROOT lowercasing makes the match case-insensitive, so a name such
                    // as "GIALLO" also switches the level text to black.
                    if (responseAlertsE015.livelloAllerta.denominazioneLivello.lowercase(Locale.ROOT).contains("giallo")){
                        view?.findViewById<TextView>(R.id.txt_level_alert)?.setTextColor(Color.BLACK)
                    }
                    view?.findViewById<TextView>(R.id.txt_title_er)?.text= responseAlertsE015.livelloAllerta.titolo
                    view?.findViewById<TextView>(R.id.txt_level_alert)?.text=responseAlertsE015.livelloAllerta.denominazioneLivello
                    // Type "er" shows the level's own dataEmissione, while other types show the
                    // top-level dataEmissionePrevisione, each after the provisionig_of string and
                    // a space.
                    view?.findViewById<TextView>(R.id.txt_date_alert)?.text=if(municipality.civil_defence_type=="er"){
                         getString(R.string.provisionig_of) + " " +responseAlertsE015.livelloAllerta.dataEmissione
                    }else{
                        getString(R.string.provisionig_of)+ " " +responseAlertsE015.dataEmissionePrevisione
                    }
                    val drawable: Drawable? = AppCompatResources.getDrawable(requireContext(), R.drawable.background_recolored_circle)
                    val wrappedDrawable = DrawableCompat.wrap(drawable!!)
                    // colore is joined after "#", so "FFCC00" becomes "#FFCC00"; a value
                    // Color.parseColor cannot read throws IllegalArgumentException inside the
                    // listener.
                    DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#" + responseAlertsE015.livelloAllerta.colore))
                    view?.findViewById<TextView>(R.id.txt_level_alert)?.background=wrappedDrawable
                    val dataset=ArrayList<GiornoWithName>()
                    // This empty adapter is not attached to the list; it is replaced below only
                    // when the response has risks.
                    alertsE015Adapter = AlertsE015Adapter(dataset, requireContext())
                    // Only an explicit false hides the tomorrow button.
                    if (responseAlertsE015.datiDomani==false){
                        view?.findViewById<CardView>(R.id.btn_day)?.visibility=View.GONE
                    }


                    // With an empty risk list the progress view stays visible and the RecyclerView
                    // gets no adapter.
                    if (responseAlertsE015.rischi.size > 0) {
                        view?.findViewById<RelativeLayout>(R.id.relative_progress)?.visibility = View.GONE

                        alertsToday.clear()
                        alertsTomorrow.clear()

                        // Using != false means a null flag still fills the list; only an explicit
                        // false skips it.
                        if (responseAlertsE015.datiDomani!=false){
                            // Going by where the results are stored, passing false yields
                            // tomorrow's entries and true yields today's.
                            alertsTomorrow.addAll(AlertsE015.arrayOfTodayRisk(responseAlertsE015.rischi,false))
                        }
                        if (responseAlertsE015.datiOggi != false){
                            alertsToday.addAll(AlertsE015.arrayOfTodayRisk(responseAlertsE015.rischi,true))
                        }
                        Log.debug("DATIOGGII" ,responseAlertsE015.rischi.size.toString())
                        Log.debug("DATIOGGII" , responseAlertsE015.datiOggi.toString())


                        // Today's list is shown first after a load, matching the radio_today
                        // option.
                        alertsE015Adapter = AlertsE015Adapter(alertsToday, requireContext())
                        view?.findViewById<RecyclerView>(R.id.recycler_list_alerts)?.adapter = alertsE015Adapter

                        alertsE015Adapter.onItemClick = {

                        }


                    }
                }},
            Response.ErrorListener { view?.findViewById<RelativeLayout>(R.id.relative_progress)?.visibility = View.GONE }
        )

        // The request is queued on the shared Oracle queue; on error only the progress view is
        // hidden, and the lists keep whatever they held before.
        Oracle.getOracle().addToRequestQueue(stringRequest)
    }

    /**
     * Builds a new adapter over the stored list on each call, with no network request; item clicks
     * are set to empty handlers in both branches.
     */
    private fun showAlertsOfDay(day:Boolean){

        if (day){
            alertsE015Adapter = AlertsE015Adapter(alertsTomorrow, requireContext())
            view?.findViewById<RecyclerView>(R.id.recycler_list_alerts)?.adapter = alertsE015Adapter

            alertsE015Adapter.onItemClick = {

            }

        }else{

            alertsE015Adapter = AlertsE015Adapter(alertsToday, requireContext())
            view?.findViewById<RecyclerView>(R.id.recycler_list_alerts)?.adapter = alertsE015Adapter

            alertsE015Adapter.onItemClick = {

            }

        }


        view?.findViewById<RecyclerView>(R.id.recycler_list_alerts)?.adapter = alertsE015Adapter
    }


}
