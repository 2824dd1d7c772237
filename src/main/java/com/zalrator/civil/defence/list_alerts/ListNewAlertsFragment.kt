/*
 * Shows civil defence alerts for the municipality saved in shared preferences. onCreateView
 * inflates the layout, and onStart hides the parts of it this screen does not use, wires the info
 * icon and the radio group, then calls loadAlerts. loadAlerts fetches JSON, parses it into
 * CivilDefenceAlertNew and fills the RecyclerView with an AlertsNewAdapter. alertsList is shared
 * state: loadAlerts writes it, and showAlertsOfDay rebuilds the adapter from it in mode 0 or 1.
 * Tapping an item opens a TitleDescriptionDialog with that risk's name and description.
 */
package com.zalrator.civil.defence.list_alerts

import android.graphics.Color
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
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.google.gson.GsonBuilder
import com.zalrator.app.Oracle
import com.zalrator.civil.defence.adapter.AlertsNewAdapter
import com.zalrator.data.civil.defence.alerts.CivilDefenceAlertNew
import com.zalrator.data.civil.defence.alerts.RischioAllerta
import com.zalrator.data.municipality.Municipality
import com.zalrator.municipium.R
import com.zalrator.network.apis.MunicipiumAPI
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.dialog.InfoE015CivilDefenceDialog
import com.zalrator.utils.dialog.TitleDescriptionDialog
import com.zalrator.utils.helpers.FragmentHelper

class ListNewAlertsFragment : Fragment() {

    /**
     * Stays empty until a response with at least one risk arrives, and each later load replaces it
     * rather than adding to it.
     */
    private var alertsList: ArrayList<RischioAllerta> = arrayListOf()
    /**
     * Reassigned by both loadAlerts and showAlertsOfDay, and reading it before either has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var alertsNewAdapter: AlertsNewAdapter
    private lateinit var textViewNomeSezione: TextView
    private lateinit var imgInfoCritical: ImageView

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        val root = inflater.inflate(R.layout.fragment_list_alerts_e015_layout, container, false)

        FragmentHelper.setVisibileTopBar(root, activity, false)

        textViewNomeSezione = root.findViewById(R.id.txt_nome_sezione)
        imgInfoCritical = root.findViewById(R.id.img_info_critical)

        return root

    }

    /**
     * onStart runs each time the fragment becomes visible, so the listeners are set again and a
     * new request is sent on every start, not only the first.
     */
    override fun onStart() {
        super.onStart()
        requireView().findViewById<LinearLayout>(R.id.lay_cod_alerts).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txt_description_alert).visibility = View.GONE

        requireView().findViewById<RecyclerView>(R.id.recycler_list_alerts).layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        requireView().findViewById<ImageView>(R.id.img_info_critical).setOnClickListener {
            val infoDialog = InfoE015CivilDefenceDialog()
            // The same dialog class is opened here with "flag" set to false.
            val bundle = bundleOf("flag" to false)
            infoDialog.arguments = bundle
            // This dialog uses the parent fragment manager, while openDialogWithDescription uses
            // childFragmentManager.
            infoDialog.show(requireFragmentManager(), "fragment_edit_name")
        }

        requireView().findViewById<LinearLayout>(R.id.e015layout).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txt_date_alert).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.btn_link).visibility = View.GONE
        requireView().findViewById<View>(R.id.radio_day).visibility = View.GONE
        requireView().findViewById<View>(R.id.radio_today).visibility = View.GONE

        // Only the two listed button ids react. Any other id, including -1 when the group is
        // cleared, leaves the list unchanged.
        requireView().findViewById<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { _, i ->
            when (i) {
                R.id.radbutt_critical -> showAlertsOfDay(false)
                R.id.radbutt_normal -> {
                    showAlertsOfDay(true)
                }
            }
        }

        // Called last, so the views are hidden and the listeners exist before any response can
        // arrive.
        loadAlerts()
    }

    fun loadAlerts() {
        // On failure the error callback only hides the progress view. It uses safe calls because
        // the fragment's view may already be gone.
        val request = CustomStringRequest(
            Request.Method.GET,
            MunicipiumAPI.getCivilDefenceAlertsV2(Municipality.loadFromSharedPreferences().subdomain),
            {
                run {
                    // The response can arrive after the fragment is detached. Without this guard,
                    // requireContext and requireView would throw.
                    if (it != null && isAdded && view != null) {

                        val cdan = GsonBuilder()
                                .create()
                                .fromJson(it, CivilDefenceAlertNew::class.java)

                        // The !! throws NullPointerException if the drawable cannot be loaded.
                        val drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.background_recolored_circle)!!
                        val wrappedDrawable = DrawableCompat.wrap(drawable)
                        // Color.parseColor accepts strings such as "#FF0000". For any other text
                        // it throws IllegalArgumentException inside this callback.
                        DrawableCompat.setTint(wrappedDrawable, Color.parseColor(cdan.livelloAllerta.colore.toString()))

                        // An empty adapter in mode 0 is created first, so the lateinit field is
                        // set even when the response has no risks.
                        alertsNewAdapter = AlertsNewAdapter(arrayListOf(), context = requireActivity(), day = 0)


                        // When rischi is empty, no adapter is attached and the progress view is
                        // left as it was.
                        if (cdan.rischi.size > 0) {
                            // showAlertsOfDay reads alertsList. Toggling the radio group before
                            // this point shows an empty list.
                            alertsList = cdan.rischi
                            requireView().findViewById<RelativeLayout>(R.id.relative_progress).visibility = View.GONE

                            alertsNewAdapter = AlertsNewAdapter(
                                    alertsList, context = requireActivity(), 0
                            )


                            // The adapter starts in mode 0, the same mode the critical button
                            // selects.
                            requireView().findViewById<RecyclerView>(R.id.recycler_list_alerts).adapter = alertsNewAdapter


                            // The handler belongs to this adapter instance only, so every newly
                            // built adapter needs it assigned again.
                            alertsNewAdapter.onItemClick = {

                                openDialogWithDescription(it)
                            }


                        }
                    }
                }

            },
            { view?.findViewById<RelativeLayout>(R.id.relative_progress)?.visibility = View.GONE })
        Oracle.getOracle().addToRequestQueue(request)
    }


     /**
      * tomorrow=true builds mode 1 for the normal button, and false builds mode 0 for the critical
      * button. Each call creates a new adapter, so the click handler must be set again on it.
      */
     private fun showAlertsOfDay(tomorrow: Boolean) {
        if (tomorrow) {
            alertsNewAdapter = AlertsNewAdapter(
                    alertsList, context = requireActivity(), 1
            )
            requireView().findViewById<RecyclerView>(R.id.recycler_list_alerts).adapter = alertsNewAdapter
            alertsNewAdapter.onItemClick = {
                openDialogWithDescription(it)
            }
        } else {
            alertsNewAdapter = AlertsNewAdapter(
                    alertsList, context = requireActivity(), 0
            )
            requireView().findViewById<RecyclerView>(R.id.recycler_list_alerts).adapter = alertsNewAdapter
            alertsNewAdapter.onItemClick = {
                openDialogWithDescription(it)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_list_alerts).adapter = alertsNewAdapter

    }

    /**
     * The dialog gets the risk's nomeRischio and descrizioneRischio as the "name" and
     * "description" arguments. It is shown on childFragmentManager, so it is managed together with
     * this fragment.
     */
    internal fun openDialogWithDescription(rischioAllerta: RischioAllerta) {

        val bundle = Bundle()
        bundle.putString("name", rischioAllerta.nomeRischio)
        bundle.putString("description", rischioAllerta.descrizioneRischio)

        val infoDialog = TitleDescriptionDialog()
        infoDialog.arguments = bundle
        infoDialog.show(childFragmentManager, "fragment_edit_name")

    }

}
