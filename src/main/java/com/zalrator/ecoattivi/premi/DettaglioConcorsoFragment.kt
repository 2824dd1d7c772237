/*
 * Shows the details of one contest received as JSON in the arguments, and lets the user sign up
 * for it or withdraw from it. onStart parses the Premi object and fills the text fields and three
 * WebViews from its fields. It then sets the status text and visibilities by the redemption state
 * and, when that state is redeemable, by the user's state. It also wires three buttons: one opens
 * the rules in a dialog, and the other two post a sign-up or withdrawal request through the shared
 * request queue and, on resultCode 0, swap which of those two buttons is visible. All of this sits
 * in onStart, so it repeats each time the fragment starts.
 */
package com.zalrator.ecoattivi.premi

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.android.volley.Request
import com.google.gson.GsonBuilder
import com.zalrator.app.Oracle
import com.zalrator.data.ecoattivi.EcoattiviResponse
import com.zalrator.data.ecoattivi.Premi
import com.zalrator.data.user.User
import com.zalrator.municipium.R
import com.zalrator.network.apis.EcoattiviAPI
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.helpers.FragmentHelper

import java.util.HashMap

import org.json.JSONObject

/**
 * Needs an arguments bundle whose "premiDetail" string is Premi JSON, as built by
 * ListaConcorsiEcoattiviFragment.loadDetail; without a bundle onStart throws.
 */
class DettaglioConcorsoFragment: Fragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_dettaglio_concorso_layout, container, false)
        FragmentHelper.setVisibileTopBar(v, requireActivity(), false)
        return v
    }

    /**
     * Setting a click listener again on a later start replaces the previous one, so each button
     * keeps one listener bound to the freshly parsed premi.
     */
    override fun onStart() {
        super.onStart()

        val gson = GsonBuilder().create()
        // A missing bundle throws at arguments!!, and a missing key gives null JSON, which Gson
        // turns into null, so the first field access below then throws.
        val premi = gson.fromJson(arguments!!.getString("premiDetail"), Premi::class.java)

        requireView().findViewById<TextView>(R.id.txt_title).text = premi.titolo
        requireView().findViewById<TextView>(R.id.txt_biglietti).text =
                premi.conversione.toString()
        requireView().findViewById<TextView>(R.id.txt_end_date).text =
                "${getString(R.string.attivo_fino)} ${premi.dataFine}"

        // strip the first <style> block before rendering
        var startIndex = premi.dettaglioPremi.indexOf("<style>")
        // The block ends at the first closing tag after the opening one. For example,
        // "<style>a</style>b" has start 0 and closing tag at 8, and removing through the tag
        // leaves "b".
        var s: String = premi.dettaglioPremi
        val endIndex = s.indexOf("</style>", maxOf(startIndex, 0))
        // Nothing is removed when there is no <style>, or no closing tag after it. In that case
        // endIndex is smaller than startIndex.
        if (startIndex >= 0 && endIndex >= startIndex) {
            s = s.replaceRange(startIndex until endIndex + "</style>".length, "");
        }

        // With null base and history URLs the HTML is rendered straight from the string as UTF-8,
        // and relative links inside it have nothing to resolve against.
        requireView().findViewById<WebView>(R.id.webivew_dettaglio_premi)
                .loadDataWithBaseURL(null, s,
                        "text/html",
                        "UTF-8", null)

        requireView().findViewById<WebView>(R.id.webivew_desc)
                .loadDataWithBaseURL(null, premi.descHtml,
                        "text/html",
                        "UTF-8", null)

        // This WebView is hidden again below for most redeemable user states; it stays visible for
        // statoUtenteId 5 and for every non-redeemable state.
        requireView().findViewById<WebView>(R.id.webivew_premi_scheda)
                .loadDataWithBaseURL(null, premi.schedaUtentiIscritti,
                        "text/html",
                        "UTF-8", null)

        requireView().findViewById<TextView>(R.id.txt_ecopoint_earned).text = premi.numPuntiConvertibili.toString()

        // statoRiscattoId 1 is redeemable, 2 expired and 3 done; any other value leaves txt_status
        // and all visibilities as the layout defines them.
        when(premi.statoRiscattoId){
            1 -> {
                //Riscattabile
                when (premi.statoUtenteId){
                    // Within the redeemable case, statoUtenteId values outside 1 to 5 change
                    // nothing.
                    1,2 ->{
                        //(Non interessato) (Scartato)
                        requireView().findViewById<TextView>(R.id.txt_status).text=
                                getString(R.string.unsubscribed);
                        requireView().findViewById<WebView>(R.id.webivew_premi_scheda).visibility=View.GONE;

                    }
                    // Example: statoRiscattoId 1 with statoUtenteId 5 shows the subscribed text,
                    // hides the description and the sign-up button, and shows the withdraw button
                    // while the scheda WebView stays visible.
                    5 ->{
                        //(Pre-iscritto)
                        requireView().findViewById<TextView>(R.id.txt_status).text=
                                getString(R.string.subscribed);
                        requireView().findViewById<WebView>(R.id.webivew_desc).visibility=View.GONE;
                        requireView().findViewById<Button>(R.id.btn_iscrizione).visibility = View.GONE;
                        requireView().findViewById<Button>(R.id.btn_disiscrizione).visibility = View.VISIBLE;



                    }
                    // For refused and completed users the status comes from the server's
                    // statoUtenteCausale text instead of a fixed string resource.
                    4 ->{
                        //(Rifiutato)
                        requireView().findViewById<TextView>(R.id.txt_status).text=
                                premi.statoUtenteCausale;
                        requireView().findViewById<WebView>(R.id.webivew_premi_scheda).visibility=View.GONE;
                    }
                    3 ->{
                        //(completato)
                        requireView().findViewById<TextView>(R.id.txt_status).text=
                                premi.statoUtenteCausale;
                        requireView().findViewById<WebView>(R.id.webivew_premi_scheda).visibility=View.GONE;
                    }
                }
            }
            // Expired and done states only set the text; the buttons and WebViews keep their
            // layout visibility.
            2 -> {
                // Scaduto
                requireView().findViewById<TextView>(R.id.txt_status).text=
                        requireContext().getString(R.string.scaduto);
            }
            3 -> {
                // done
                requireView().findViewById<TextView>(R.id.txt_status).text=
                        requireContext().getText(R.string.done);
            }
        }




        //regolamento button
        requireView().findViewById<Button>(R.id.btn_terms_and_condition)
                .setOnClickListener {
                    val builder = AlertDialog.Builder(requireContext())
                    // Html.fromHtml turns the regolamento HTML into styled text, so links in it
                    // stay as spans the message view can make clickable.
                    builder.setMessage(Html.fromHtml(premi.regolamento))
                            .setCancelable(true)
                            .setTitle(premi.titolo)
                            .setPositiveButton(
                                    getString(R.string.dialog_ok)) { dialog, id ->
                                dialog.dismiss()
                            }
                    val dialog = builder.create()
                    // Exceptions from showing or styling the dialog are caught, so they do not
                    // propagate out of the click listener.
                    try{
                        dialog.show()
                        // The message TextView is looked up after show() because the dialog builds
                        // its views when shown; LinkMovementMethod then makes the links in the
                        // rules respond to taps.
                        val textView = dialog.findViewById<TextView>(android.R.id.message)!!
                        textView.movementMethod = LinkMovementMethod.getInstance();
                        val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        button.setTextColor(resources.getColor(R.color.blue))
                    }catch (e:Exception){
                        e.message
                    }
                }



        requireView().findViewById<Button>(R.id.btn_iscrizione)
                .setOnClickListener {
                    val headerParams = HashMap<String, String>()
                    // Both !! require a stored user with a token, so a click with no stored user
                    // or token throws.
                    headerParams["x_usr_token"] = User.loadFromSharedPreferences()!!.token!!

                    val jsonBody = JSONObject()
                    // The sign-up body carries riscattoId and requisiti, while the withdrawal
                    // request below sends only riscattoId.
                    jsonBody.put("riscattoId", premi.riscattoId)
                    jsonBody.put("requisiti", premi.requisiti);
                    val requestIscrizione =
                            CustomStringRequest(
                                    Request.Method.POST,
                                    EcoattiviAPI.REQUEST_ISCRIZIONE_CONCORSO,
                                    jsonBody.toString(),
                                    { response ->
                                        if (response != null) {
                                            val gson =
                                                    GsonBuilder().create()
                                            val res = gson.fromJson(
                                                    response,
                                                    EcoattiviResponse::class.java)

                                            // Only resultCode 0 counts as success, and any other
                                            // code leaves the buttons as they were; view?. skips
                                            // the update when the response arrives after the view
                                            // is destroyed.
                                            if (res.resultCode == 0) {
                                                //iscrizione avvenuta
                                                view?.findViewById<Button>(R.id.btn_iscrizione)
                                                        ?.visibility = View.GONE;
                                                view?.findViewById<Button>(R.id.btn_disiscrizione)
                                                        ?.visibility = View.VISIBLE;
                                            } else {
                                                //iscrizione fallita
                                            }
                                        }
                                    },
                                    {
                                    },
                                    headerParams)
                    // The request goes onto the shared Oracle queue, so the callbacks run later
                    // and not inside this click.
                    Oracle.getOracle()
                            .addToRequestQueue(requestIscrizione)
                }

        requireView().findViewById<Button>(R.id.btn_disiscrizione)
                .setOnClickListener {
                    val headerParams = HashMap<String, String>()
                    headerParams["x_usr_token"] = User.loadFromSharedPreferences()!!.token!!

                    val jsonBody = JSONObject()
                    jsonBody.put("riscattoId", premi.riscattoId)

                    val requestDisiscrizione =
                            CustomStringRequest(
                                    Request.Method.POST,
                                    EcoattiviAPI.REQUEST_DISISCRIZIONE_CONCORSO,
                                    jsonBody.toString(),
                                    { response ->
                                        if (response != null) {
                                            val gson =
                                                    GsonBuilder().create()
                                            val res = gson.fromJson(
                                                    response,
                                                    EcoattiviResponse::class.java)

                                            // Success mirrors sign-up in reverse: the sign-up
                                            // button returns and withdraw is hidden, so the user
                                            // can enroll again without leaving the screen.
                                            if (res.resultCode == 0) {
                                                //disiscrizione avvenuta
                                                view?.findViewById<Button>(R.id.btn_iscrizione)
                                                        ?.visibility = View.VISIBLE;
                                                view?.findViewById<Button>(R.id.btn_disiscrizione)
                                                        ?.visibility = View.GONE;
                                            } else {
                                                //disiscrizione fallita
                                            }
                                        }
                                    },
                                    {
                                    },
                                    headerParams)
                    Oracle.getOracle()
                            .addToRequestQueue(requestDisiscrizione)
                }
    }
}
