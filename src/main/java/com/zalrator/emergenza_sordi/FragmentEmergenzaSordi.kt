/*
 * Loads the municipality's emergenza_sordi HTML text from shared preferences into a WebView, with
 * the top bar hidden. A null or blank value results in an empty page.
 */
package com.zalrator.emergenza_sordi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.zalrator.data.municipality.Municipality
import com.zalrator.municipium.R
import com.zalrator.utils.helpers.FragmentHelper

class FragmentEmergenzaSordi: Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_emergenza_sordi_layout, container, false)
        FragmentHelper.setVisibileTopBar(view, requireActivity(), false)
        return view
    }

    override fun onStart() {
        super.onStart()

        // Reads the Municipality from preferences twice; a null or blank value becomes "".
        val text = if (!Municipality.loadFromSharedPreferences().emergenza_sordi.isNullOrBlank()) Municipality.loadFromSharedPreferences().emergenza_sordi else ""

        // "%" is escaped before "#" because loadData treats non-base64 data as percent-encoded, so
        // "#" would otherwise cut the content short.
        requireView().findViewById<WebView>(R.id.webview_sordi).loadData(text.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", "utf8")
    }
}
