/*
 * Shows an informational HTML page for the current municipality inside a WebView. The page key
 * comes from the "param" argument and the subdomain from the Municipality stored in shared
 * preferences; together they build the request URL. The JSON reply is parsed into
 * EcoattiviResponseWebInfo and its description is loaded as HTML.
 */
package com.zalrator.ecoattivi.webpage_info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.android.volley.Request
import com.android.volley.Response
import com.google.gson.GsonBuilder
import com.zalrator.app.Oracle
import com.zalrator.data.ecoattivi.EcoattiviResponseWebInfo
import com.zalrator.data.municipality.Municipality
import com.zalrator.municipium.R
import com.zalrator.network.apis.MunicipiumAPI
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.enums.EcoattiviWebPageEnum
import com.zalrator.utils.helpers.FragmentHelper
import java.util.Locale

class WebViewInfoEcoattivi: Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_webview_ecoattivi_layout, container, false)
        FragmentHelper.setVisibileTopBar(view, activity, false)
        return view
    }

    override fun onStart() {
        super.onStart()

        // Defaults to the CHISIAMO page when no "param" argument is given.
        val param = requireArguments().getString("param", EcoattiviWebPageEnum.CHISIAMO.name)

        val subdomain = Municipality.loadFromSharedPreferences().subdomain
        // Locale.ROOT keeps the lowercasing independent of the device language, so "CHISIAMO"
        // always becomes "chisiamo".
        val requestUrl = MunicipiumAPI.getInfoWebEcoattivi(subdomain, param.lowercase(Locale.ROOT))

        // Errors are ignored, so the WebView stays empty on failure.
        val request = CustomStringRequest(Request.Method.GET, requestUrl, Response.Listener { response ->
            if (response != null) {
                val gson = GsonBuilder().create()
                val infoWeb = gson.fromJson(response, EcoattiviResponseWebInfo::class.java)
                // The fragment's view can be gone by the time the reply arrives; in that case the
                // listener returns without loading anything.
                val webViewInfo = (view ?: return@Listener).findViewById<WebView>(R.id.webview_info)
                // loadData reads non-base64 data as percent-encoded, so "%" is escaped first and
                // "#" second; reversing the order would turn "%23" into "%2523". Example: "50% #1"
                // becomes "50%25 %231".
                webViewInfo.loadData(infoWeb.description.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null)
            }
        }, Response.ErrorListener { })

        Oracle.getOracle().addToRequestQueue(request)
    }
}
