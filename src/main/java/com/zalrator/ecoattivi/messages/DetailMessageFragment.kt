/*
 * Shows a message's web page in a WebView and, whenever a page finishes loading, asks the message
 * list and dashboard fragments to reload from the server. The message arrives as a JSON string
 * under the "messageDetail" argument and is parsed with Gson in onStart. Its url is then loaded
 * into the view captured in onCreateView. The other fragments are found by tag in the same
 * fragment manager, so these tags must match the ones they were added with.
 */
package com.zalrator.ecoattivi.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import com.google.gson.GsonBuilder
import com.zalrator.data.ecoattivi.Message
import com.zalrator.data.user.User
import com.zalrator.ecoattivi.DashboardEcoattiviFragment
import com.zalrator.municipium.R
import com.zalrator.utils.helpers.FragmentHelper

class DetailMessageFragment: Fragment() {

    /**
     * Set in onCreateView; onStart relies on it already being assigned.
     */
    private lateinit var webView: WebView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_message_detail_layout, container, false)
        webView = view.findViewById(R.id.webview_message)
        FragmentHelper.setVisibileTopBar(view, requireActivity(), false)
        return view
    }

    override fun onStart() {
        super.onStart()

        val gson = GsonBuilder().create()
        // Throws if the fragment has no arguments; the key must match the one loadDetail in
        // MessageListFragment writes.
        val message = gson.fromJson(arguments!!.getString("messageDetail"), Message::class.java)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient(){
            // Loading the URL here and returning true keeps link navigation inside this WebView.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url!!)
                return true
            }

            // Fires for every finished page, including pages reached through links, so both
            // refreshes repeat on each navigation.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                updateList()
                updateDashboard()
            }
        }
        webView.loadUrl(message.url)
    }

    private fun updateList() {
        try{
            val containerParent = requireFragmentManager()
            // The last match is the most recently added fragment with that tag. With no match,
            // last() throws, and the empty catch ignores it, as it does a missing user or token.
            val fragList = containerParent.fragments.filter { it.tag == "message_list_fragment" }
            (fragList.last() as MessageListFragment).loadMessageList(User.loadFromSharedPreferences()!!.token!!)
        }catch (e: Exception) {

        }
    }

    private fun updateDashboard() {
        try{
            val containerParent = requireFragmentManager()
            val fragList = containerParent.fragments.filter { it.tag == "dashboard_ecoattivi_fragment" }
            (fragList.last() as DashboardEcoattiviFragment).getSituazioneUtente(User.loadFromSharedPreferences()!!.token!!)
        }catch (e: Exception) {

        }
    }
}
