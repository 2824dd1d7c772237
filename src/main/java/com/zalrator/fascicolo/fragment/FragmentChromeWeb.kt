/*
 * Shows a WebView that loads the "link" argument and inspects every navigation it makes. A URL
 * starting with urlToCheck starts a network request that fetches the user by the text after that
 * prefix, stores the user, and then either continues to the notification or opens
 * FascicoloFragment. A URL containing urlToKo pops the back stack. A URL containing "OpenApp" is
 * handed to CieIDSdk and the PIN dialog is shown; after OK the WebView is hidden while the card is
 * read over NFC. The SDK's onSuccess then loads its URL back into the WebView, and onError
 * restores the WebView. NFC listening follows onResume and onPause.
 */
package com.zalrator.fascicolo.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.android.volley.Request
import com.google.gson.GsonBuilder
import com.zalrator.app.Oracle
import com.zalrator.fascicolo.model.CfsItem
import com.zalrator.fascicolo.model.PlayerIdService
import com.zalrator.fascicolo.model.SUser
import com.zalrator.fascicolo.model.SpidUser
import com.zalrator.municipium.R
import com.zalrator.network.apis.MunicipiumMmcApi
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.KeyboardManager
import com.zalrator.utils.helpers.FragmentHelper
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate
import com.zalrator.utils.mmc.MmcManager

import it.ipzs.cieidsdk.common.Callback
import it.ipzs.cieidsdk.common.CieIDSdk
import it.ipzs.cieidsdk.event.Event

class FragmentChromeWeb : Fragment(), Callback {

    /**
     * Root view inflated in onCreateView; onStart and startNFC read it, so it must be set before
     * either one runs.
     */
    lateinit var view_layout: View
    /**
     * Copied from the arguments in onStart and checked only in the success callback, where true
     * routes to the notification instead of FascicoloFragment.
     */
    var fromNotification: Boolean = false
    /**
     * Matched with startsWith, and whatever follows it is sent on as the id: for this prefix
     * followed by "abc", "abc" is passed to retrieveUserDataUrlCie.
     */
    var urlToCheck: String = "https://webservice.civic-portal.example/paypal/success?authId="
    /**
     * Matched with contains, so the same path with any scheme or query string still counts as a
     * cancel.
     */
    var urlToKo: String = "webservice.civic-portal.example/paypal/cancel"
     override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        view_layout = inflater.inflate(R.layout.fragment_miweb, container, false)
        return view_layout
    }

    override fun onStart() {
        super.onStart()
        // "link" is required: the !! throws if the argument is missing.
        val _link = requireArguments().getString("link")!!
        val _nome = requireArguments().getString("nome")
        val auth_system: String? = requireArguments().getString("authSystem")
        val municipality_id: String? = requireArguments().getString("municipality_id")
        fromNotification = requireArguments().getBoolean("fromNotification")
        FragmentHelper.setVisibileTopBar(view_layout, activity, false)

        val webSettings = requireView().findViewById<WebView>(R.id.webView).settings
        webSettings.javaScriptEnabled = true
        webSettings.allowContentAccess = false
        webSettings.allowFileAccess = false
        // onStart runs again when the fragment comes back from the back stack or the background;
        // loading only while url is null keeps the current page instead of restarting at the link.
        if (requireView().findViewById<WebView>(R.id.webView).url == null) {
            requireView().findViewById<WebView>(R.id.webView).loadUrl(_link)
        }

        requireView().findViewById<ProgressBarIndeterminate>(R.id.progressBar).visibility = View.VISIBLE
        requireView().findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Every navigation runs both checks before the OpenApp test, and both arguments
                // must be present here or the !! throws.
                checkUrlSuccess(view, url, auth_system!!, municipality_id!!)
                checkUrlKo(url)
                // CIE login redirect: ask for the PIN and read the card over NFC
                if (url.contains("OpenApp")) {
                    CieIDSdk.setUrl(url)
                    insertPin()
                    // Returning true stops the WebView from loading the OpenApp URL itself; the
                    // SDK handles it instead.
                    return true
                }
                // Any other URL gets the default handling, so the WebView loads it.
                return super.shouldOverrideUrlLoading(view,url)
            }
        }

    }

    private fun checkUrlKo(url: String) {
        if (url.contains(urlToKo)) {
            // The immediate pop leaves this screen at once; if fragmentManager is null, nothing
            // happens.
            fragmentManager?.popBackStackImmediate()
            Log.d("URLKO", url.toString())
        }
    }


    private fun checkUrlSuccess(view: WebView, url: String, auth_system: String, municipality_id: String) {
        if (url.startsWith(urlToCheck)) {
            val  pos = url.indexOf("#")
            // newurl is the id that the request sends.
            val newurl = url.removePrefix(urlToCheck)

            // Volley sends the response and the error to the listeners below on the main thread,
            // so they may touch views and start fragments.
            val requestNotification: CustomStringRequest = CustomStringRequest(Request.Method.GET,
                MunicipiumMmcApi.retrieveUserDataUrlCie(newurl  ,auth_system ,municipality_id),
                { response ->
                    try {
                        // Bad JSON or any later failure in this block is caught below and shows a
                        // retry toast.
                        val userSpid: SpidUser = GsonBuilder().create().fromJson(response, SpidUser::class.java)

                        SpidUser.saveSpidUser(userSpid)
                        MmcManager.getInstance().setCurrentUser(SUser.from(userSpid))

                        val deviceUDID: String? = Oracle.getStringValue("deviceUDID")
                        val player_id: String? = PlayerIdService.getStringValue(activity,"player_id")
                        if(fromNotification){
                            MmcManager.getInstance().continueToNotification(activity)
                        }
                        else{
                        val newFragment = FascicoloFragment()
                        val args = Bundle()
                        val token = userSpid.authId
                        val cf = userSpid.codiceFiscale
                        args.putString("token", token)
                        args.putString("cf", cf)
                            newFragment.arguments = args
                            MmcManager.getInstance().setCurrentUser(SUser.from(token, cf))
                            MmcManager.presentSetting(activity, CfsItem(MmcManager.getInstance().currentUser.token), null)
                            // The new fragment is added to the back stack under the
                            // FascicoloFragment class name.
                            FragmentHelper.setFragmentToBackStack(newFragment, activity, R.id.frame_container_view,FascicoloFragment::class.java.name)
                        }
                    } catch (e: Exception) {
                        Log.e("Error", e.toString(), e)
                        context?.let { Toast.makeText(it, "Errore durante l'accesso, riprova", Toast.LENGTH_LONG).show() }
                    }
                }, { error -> Log.d("Error", error.message.toString()) })
            Oracle.getOracle().addToRequestQueue(requestNotification)
        }
    }

    /**
     * Hides the PIN keyboard, shows the reading overlay and hides the WebView until onSuccess or
     * onError swaps them back.
     */
    private fun startNFC() {
        KeyboardManager.hideKeyboardContext(view_layout,requireContext())
        requireView().findViewById<RelativeLayout>(R.id.relative_reading_nfc).visibility = View.VISIBLE
        // Passing this as the Callback routes the read result to onSuccess, onError and onEvent.
        CieIDSdk.start(requireActivity(), this)
        CieIDSdk.startNFCListening(requireActivity())
        requireView().findViewById<WebView>(R.id.webView).visibility = View.GONE
        CieIDSdk.setEnableLog(true)

    }

    fun insertPin() {
        val builder = AlertDialog.Builder(requireContext())
        val inflater: LayoutInflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.dialog_cie_layout, null)
        builder.setView(dialogLayout)
        val pin = dialogLayout.findViewById<EditText>(R.id.edt_cie_pin)
        val btnOk = dialogLayout.findViewById<Button>(R.id.cie_ok)
        val btnCancel = dialogLayout.findViewById<Button>(R.id.cie_no)
        val alertDialog = builder.create()
        alertDialog.show()
        btnOk.setOnClickListener {
            try {
                // The dialog is dismissed only after setPin and startNFC succeed, so if either one
                // throws, the dialog stays open for another try.
                CieIDSdk.setPin(pin.text.toString())
                startNFC()
                alertDialog.dismiss()
            } catch (e: Exception){
                Toast.makeText(requireContext(),"Errore nell'inserimento del pin, ricontrolla",Toast.LENGTH_LONG).show()
            }
        }
        btnCancel.setOnClickListener {
            // Cancel only closes the dialog; the OpenApp URL stays unloaded and no NFC read
            // starts.
            alertDialog.dismiss()
        }

    }
    override fun onResume() {
        super.onResume()
        // Listening restarts on every resume and stops on every pause, so cards are picked up only
        // while this fragment is in the foreground.
        CieIDSdk.startNFCListening(requireActivity())
    }

    override fun onPause() {
        super.onPause()
        CieIDSdk.stopNFCListening(requireActivity())
    }

    override fun onSuccess(url: String) {
        requireView().findViewById<RelativeLayout>(R.id.relative_reading_nfc).visibility = View.GONE
        requireView().findViewById<WebView>(R.id.webView).visibility = View.VISIBLE
        // The URL the SDK returns carries the login on inside the WebView.
        requireView().findViewById<WebView>(R.id.webView).loadUrl(url)
    }

    override fun onError(error: Throwable) {
        Log.d("onError", error.toString())
        // The safe calls make this do nothing if the view is already gone when the SDK reports the
        // error.
        view?.findViewById<RelativeLayout>(R.id.relative_reading_nfc)?.visibility = View.GONE
        view?.findViewById<WebView>(R.id.webView)?.visibility = View.VISIBLE
    }

    override fun onEvent(event: Event) {
        // SDK progress events are only logged.
        Log.d("onEvent", event.toString())
    }


}
