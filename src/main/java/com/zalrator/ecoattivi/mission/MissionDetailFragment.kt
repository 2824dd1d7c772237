/*
 * Shows one mission, received as a JSON string under the "missionDetail" argument, and lets the
 * user subscribe to it or end the subscription. onStart parses that argument and fills the title,
 * HTML description, end date, prize and progress texts. It then wires the two buttons, and last
 * sets which of the start button, unsubscribe button and progress block are visible from
 * statoIscrizioneId. Each button posts the mission's sfidaMissioneId with the stored user token
 * through the shared request queue. On resultCode 0 it flips the same three views and asks a
 * fragment found by tag to reload, the mission list after subscribing or the dashboard after
 * unsubscribing.
 */
package com.zalrator.ecoattivi.mission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.android.volley.Request
import com.android.volley.Response
import com.google.gson.GsonBuilder
import com.zalrator.app.Oracle
import com.zalrator.data.ecoattivi.EcoattiviResponse
import com.zalrator.data.ecoattivi.SfidaMissione
import com.zalrator.data.user.User
import com.zalrator.ecoattivi.DashboardEcoattiviFragment
import com.zalrator.municipium.R
import com.zalrator.network.apis.EcoattiviAPI
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.helpers.FragmentHelper
import com.zalrator.utils.logger.Log
import org.json.JSONObject

class MissionDetailFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_mission_detail_layout, container, false)
        FragmentHelper.setVisibileTopBar(view, activity, false)
        return view
    }

    /**
     * All binding happens here rather than in onCreateView, so it runs again each time the
     * fragment is started, re-parsing the argument and replacing both click listeners.
     */
    override fun onStart() {
        super.onStart()

        // arguments!! throws if the fragment was created without arguments;
        // MissionListFragment.loadDetail sets them from SfidaMissione.toJson().
        val missione = GsonBuilder()
            .create()
            .fromJson(arguments!!.getString("missionDetail"), SfidaMissione::class.java)

        requireView().findViewById<TextView>(R.id.txt_title_mission).text = missione.titolo

        // With a null base URL the WebView renders descHtml as a standalone HTML document decoded
        // as UTF-8.
        requireView().findViewById<WebView>(R.id.webview_mission_description)
            .loadDataWithBaseURL(null, missione.descHtml, "text/html", "UTF-8", null)

        requireView().findViewById<TextView>(R.id.txt_end_date).text = getString(R.string.entro_il) + " " + missione.dataFine

        requireView().findViewById<TextView>(R.id.txt_ecopoint).text = missione.puntiPalio.toString() + " " + getString(R.string.ecopunti)

        // Percentage with one decimal, e.g. progressoNumero 3 of obiettivoNumero 8 gives 37.5. The
        // Double conversion matters because integer operands would divide 3/8 to 0. String.format
        // uses the default locale, so the separator may be a comma. A goal of 0 yields NaN or
        // Infinity.
        val percent = String.format("%.1f",((missione.progressoNumero.toDouble()/missione.obiettivoNumero.toDouble())*100))
        // Points still needed, e.g. 8 - 3 = 5; it goes negative if progress is already past the
        // goal.
        val pointMissing =  missione.obiettivoNumero - missione.progressoNumero

        // The <b> tags become bold through HtmlCompat.fromHtml below; the string resources are
        // concatenated unescaped, so any markup in them is interpreted as well.
        val txt_percent = getString(R.string.progress_mission_text) + " <b>"+ percent + "%</b>"
        val txt_mission = getString(R.string.progress_detail_result_mission_first_part) + " <b>" + pointMissing + "</b> " + getString(R.string.progress_detail_result_mission_second_part) + " <b>" +missione.obiettivoNumero + "</b> " + getString(R.string.ecopunti) + "!"

        requireView().findViewById<TextView>(R.id.txt_progress_mission).text = HtmlCompat.fromHtml(txt_percent, HtmlCompat.FROM_HTML_MODE_LEGACY)

        requireView().findViewById<TextView>(R.id.txt_progress_detail_result_mission).text = HtmlCompat.fromHtml(txt_mission, HtmlCompat.FROM_HTML_MODE_LEGACY)

        requireView().findViewById<Button>(R.id.btn_start).setOnClickListener {
            val params = HashMap<String, String>()
            // Both !! throw inside the click handler when no user is stored or the stored user has
            // no token.
            params["x_usr_token"] = User.loadFromSharedPreferences()!!.token!!
            val postParam = JSONObject()
            postParam.put("sfidaMissioneId", missione.sfidaMissioneId)
            val request = CustomStringRequest(Request.Method.POST,
                EcoattiviAPI.REQUEST_ISCRIZIONE_SFIDA,
                postParam.toString(),
                Response.Listener { response ->
                    if (response != null) {
                        val resp = GsonBuilder()
                            .create()
                            .fromJson(response, EcoattiviResponse::class.java)
                        // The view != null check skips the update when the response arrives after
                        // the fragment's view is gone, where requireView would throw.
                        if (resp.resultCode == 0 && view != null) {
                            requireView().findViewById<Button>(R.id.btn_unsubscribe).visibility = View.VISIBLE
                            requireView().findViewById<LinearLayout>(R.id.lay_progress_mission).visibility = View.VISIBLE
                            requireView().findViewById<Button>(R.id.btn_start).visibility = View.GONE
                            parentFragment
                            // Refreshes the mission list so it reflects the new subscription,
                            // using the last fragment tagged "mission_list_fragment". last()
                            // throws if none matches and the cast throws if it is another type.
                            val missionListFragment = requireFragmentManager().fragments.filter { it.tag=="mission_list_fragment" }.last() as MissionListFragment
                            missionListFragment.loadMissionList(User.loadFromSharedPreferences()!!.token!!)
                            Log.debug("", "")
                        }
                    }
                },
                Response.ErrorListener { error ->
                    context?.let { Toast.makeText(it, error.toString(), Toast.LENGTH_SHORT).show() }

                },
                params)
            // Nothing is sent until the request is added to the shared queue; the buttons stay as
            // they are until a successful response.
            Oracle.getOracle().addToRequestQueue(request)
        }

        requireView().findViewById<Button>(R.id.btn_unsubscribe).setOnClickListener {
            val params = HashMap<String, String>()
            params["x_usr_token"] = User.loadFromSharedPreferences()!!.token!!
            val postParam = JSONObject()
            postParam.put("sfidaMissioneId", missione.sfidaMissioneId)
            val request = CustomStringRequest(Request.Method.POST,
                EcoattiviAPI.REQUEST_TERMINA_ISCRIZIONE_SFIDA,
                postParam.toString(),
                Response.Listener { response ->
                    if (response != null) {
                        val resp = GsonBuilder()
                            .create()
                            .fromJson(response, EcoattiviResponse::class.java)
                        if (resp.resultCode == 0 && view != null) {
                            requireView().findViewById<Button>(R.id.btn_unsubscribe).visibility = View.GONE
                            requireView().findViewById<Button>(R.id.btn_start).visibility = View.VISIBLE
                            requireView().findViewById<LinearLayout>(R.id.lay_progress_mission).visibility = View.GONE
                            // Same lookup as after subscribing, but for the dashboard fragment,
                            // whose user situation is reloaded after the subscription ends.
                            val dashboardFragment = requireFragmentManager().fragments.filter { it.tag=="dashboard_ecoattivi_fragment" }.last() as DashboardEcoattiviFragment
                            dashboardFragment.getSituazioneUtente(User.loadFromSharedPreferences()!!.token!!)
                            Log.debug("", "")
                        }
                    }
                },
                Response.ErrorListener { error ->
                    context?.let { Toast.makeText(it, error.toString(), Toast.LENGTH_SHORT).show() }

                },
                params)
            Oracle.getOracle().addToRequestQueue(request)
        }

        // Initial state of the actions. 1 or 2 offer the start button, 3 or 4 hide every action,
        // and 5 shows progress and unsubscribe, the same state a successful subscribe produces.
        // Any other value leaves visibility as the layout declares it.
        when (missione.statoIscrizioneId) {
            1, 2 -> {
                requireView().findViewById<Button>(R.id.btn_unsubscribe).visibility = View.GONE
                requireView().findViewById<Button>(R.id.btn_start).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.lay_progress_mission).visibility = View.GONE
            }
            3, 4 -> {
                requireView().findViewById<Button>(R.id.btn_unsubscribe).visibility = View.GONE
                requireView().findViewById<Button>(R.id.btn_start).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.lay_progress_mission).visibility = View.GONE
            }
            5 -> {
                requireView().findViewById<LinearLayout>(R.id.lay_progress_mission).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.btn_start).visibility = View.GONE
                requireView().findViewById<Button>(R.id.btn_unsubscribe).visibility = View.VISIBLE
            }
        }
    }
}
