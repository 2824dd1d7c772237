/*
 * Warns that the contact data in the loaded user's `cfsItem` differs from the values passed as
 * arguments. If the user accepts, it posts the stored email, phone and municipality code to the
 * profile-update endpoint. onStart builds the warning from whichever of "email", "phone" and
 * "istat" are present, then wires the accept button. A click sends a POST carrying the "token"
 * argument as a header through the shared request queue. A resultCode of 0 enables the user, saves
 * it, adds the dashboard fragment and closes the dialog; the other handled codes are only logged.
 */
package com.zalrator.utils.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.android.volley.Request
import com.android.volley.Response
import com.google.gson.GsonBuilder
import com.zalrator.app.Oracle
import com.zalrator.data.ecoattivi.EcoattiviResponse
import com.zalrator.data.municipality.Municipality
import com.zalrator.data.user.User
import com.zalrator.ecoattivi.DashboardEcoattiviFragment
import com.zalrator.municipium.R
import com.zalrator.network.apis.EcoattiviAPI
import com.zalrator.network.requests.CustomStringRequest
import org.json.JSONObject
import java.util.HashMap

class EcoattiviChangeDataDialog : DialogFragment() {


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_change_ecoattivi_data_layout, container, false)
    }

    /**
     * Runs on every start, so the text and the click listener are set again each time; the dialog
     * window and the inflated view must already exist here.
     */
    override fun onStart() {
        super.onStart()

        // A transparent window background leaves only the layout's own drawable visible.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))



        var user = User.loadFromSharedPreferences()!!
        var email = requireArguments().getString("email")
        var phone = requireArguments().getString("phone")
        // getLong returns 0 when the key is absent, and that 0 is the value tested below to leave
        // out the municipality sentence.
        var istat = requireArguments().getLong("istat")
        // Defaults to an empty string so the header value put into the map below is never null.
        var token = requireArguments().getString("token","")

        // Example: with only "email" passed, the text is one email sentence followed by the
        // closing question; with none passed, it is just the question.
        var textdescriptioncomplete = ""

        if (email != null) {
            textdescriptioncomplete += "L'email usata per lo SPID (" + user.cfsItem!!.email + ") non combacia con quella dell'account di Ecoattivi(" + email + "). \n"
        }
        if (phone != null) {
            textdescriptioncomplete += "Il telefono usato per lo SPID (" + user.cfsItem!!.cellulare + ") non combacia con quella dell'account di Ecoattivi(" + phone + "). \n"
        }
        if (istat != 0L) {
            textdescriptioncomplete += "Il comune usato per lo SPID (" + Municipality.loadFromSharedPreferences().istat + ") non combacia con quella dell'account di Ecoattivi(" + istat + ". \n"
        }

        textdescriptioncomplete += "Per proseguire, acconsenti alla sostituzione ai dati di Ecoattivi con quelli usati per lo SPID?"

        // Full width and height that wraps the content; this is applied to the window, so it must
        // happen after the dialog exists.
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        requireView().findViewById<TextView>(R.id.txt_change_data).text = textdescriptioncomplete

        requireView().findViewById<Button>(R.id.btn_accept_terms).setOnClickListener{

                // The body uses the stored user and municipality values, not the argument values
                // shown in the warning.
                val apiCallBody = JSONObject()
                apiCallBody.put("email", user.cfsItem!!.email)
                apiCallBody.put("numeroTelefono", user.cfsItem!!.cellulare)
                apiCallBody.put("codiceIstatComune", Municipality.loadFromSharedPreferences().istat)

            val headerMap: MutableMap<String, String> = HashMap()
            // The token is sent in the x_usr_token header, not in the JSON body.
            headerMap["x_usr_token"] = token
            val gson = GsonBuilder().create()
            val customStringRequest = CustomStringRequest(Request.Method.POST, EcoattiviAPI.REQUEST_AGGIORNA_PROFILO, apiCallBody.toString(),
                Response.Listener { response ->
                    if (response != null) {
                        var resultResponse: EcoattiviResponse
                        // A null response is skipped entirely; otherwise the raw string is parsed
                        // with Gson into EcoattiviResponse.
                        resultResponse = gson.fromJson(response, EcoattiviResponse::class.java)
                        when(resultResponse.resultCode){
                            0 -> {
                                Log.d(EcoattiviChangeDataDialog::class.java.toString(), "OK")
                                user.ecoattivi_enabled = true
                                User.saveToSharedPreferences(user)
                                // The dashboard is added over frame_container_view with a
                                // back-stack entry, so Back removes it; the transaction is
                                // committed before the dialog is dismissed.
                                requireFragmentManager().beginTransaction().addToBackStack(null).add(R.id.frame_container_view, DashboardEcoattiviFragment(), "dashboard_ecoattivi_fragment").commit()
                                dismiss()
                            }
                            // Codes 1, 2 and 3 only write a log line and leave the dialog open, so
                            // the user can press accept again.
                            1 -> {
                                Log.d(EcoattiviChangeDataDialog::class.java.toString(), "ISTAT")
                            }
                            2 -> {
                                Log.d(EcoattiviChangeDataDialog::class.java.toString(), "TELEFONO")
                            }
                            3 -> {
                                Log.d(EcoattiviChangeDataDialog::class.java.toString(), "EMAIL")

                            }
                        }
                    }
                },
                Response.ErrorListener { error -> Log.d(EcoattiviChangeDataDialog::class.java.toString(), error.message.toString())},headerMap)
            customStringRequest.priority = Request.Priority.IMMEDIATE
            // The call returns immediately; the listeners above run later, when the queued request
            // completes.
            Oracle.getOracle().addToRequestQueue(customStringRequest)
        }


    }
}
