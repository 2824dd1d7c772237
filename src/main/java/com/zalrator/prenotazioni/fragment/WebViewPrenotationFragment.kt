/*
 * Shows the municipality's web booking page in a WebView and handles calendar (.ics) files that
 * the page serves. The saved municipality id, plus the saved user's details when present, are sent
 * as query parameters. Every download the WebView reports goes to Android's DownloadManager, which
 * saves it as event.ics in the app's external Downloads directory, and the same URL is also passed
 * to DownloadFile. The inner client copies any requested URL ending in .ics into the cache
 * directory and still lets the WebView load it normally.
 */
package com.zalrator.prenotazioni.fragment

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zalrator.data.municipality.Municipality
import com.zalrator.data.user.User
import com.zalrator.municipium.R
import com.zalrator.utils.files.DownloadFile
import com.zalrator.utils.helpers.FragmentHelper
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class WebViewPrenotationFragment : Fragment() {
    /**
     * Assigned in onCreateView, so reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webView: WebView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_miweb, container, false)

        webView = rootView.findViewById(R.id.webView)

        webView.settings.javaScriptEnabled = true
        // The client is set before loadUrl, so the first page and every later request already go
        // through CustomWebViewClient.
        webView.webViewClient = CustomWebViewClient()

        val municipality = Municipality.loadFromSharedPreferences()
        val user = User.loadFromSharedPreferences()

        val cfs = user?.cfsItem
        val url = Municipality.loadFromSharedPreferences().url_prenotazioni_web
        // Uri.encode percent-encodes the values so they cannot break the query, e.g. "De Luca"
        // becomes "De%20Luca".
        if(cfs != null){
            webView.loadUrl("$url?sportello=&municipality=${municipality.municipalityId}&servizio=&unita=&nome=${Uri.encode(cfs.nome)}&cognome=${Uri.encode(cfs.cognome)}&email=${Uri.encode(cfs.email)}&mobile=${Uri.encode(cfs.cellulare)}&orientation=vertical&labelposition=end")
        } else {
            // With no saved user fields, name, surname and email are sent empty and mobile is left
            // out.
            webView.loadUrl("$url?sportello=&municipality=${municipality.municipalityId}&servizio=&unita=&nome=&cognome=&email=&orientation=vertical&labelposition=end")
        }
        FragmentHelper.setVisibileTopBar(rootView, activity, false)
        val txtTitle = rootView.findViewById<TextView>(R.id.tv_topbar_title)
        txtTitle.setText(R.string.prenotation)

        // Every download the page starts is handled here, whatever its MIME type or file name.
        webView.setDownloadListener { url, _, _, _, _ ->
            downloadIcsFile(url)
        }

        val progressBar = rootView.findViewById<ProgressBarIndeterminate>(R.id.progress_bar)
        // Hidden at once and never shown again while the page loads.
        progressBar.visibility = View.GONE

        return rootView
    }

    /**
     * The file is always saved under the name event.ics, and a notification shows progress and
     * completion.
     */
    private fun downloadIcsFile(url: String) {
        val request = DownloadManager.Request(Uri.parse(url))
        request.setTitle("Scaricamento file calendario")
        request.setDescription("Download del file .ics")
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationInExternalFilesDir(requireContext(), Environment.DIRECTORY_DOWNLOADS, "event.ics")

        val manager = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        manager.enqueue(request)

        // Throws ClassCastException if the hosting context is not an AppCompatActivity.
        DownloadFile(context as AppCompatActivity).execute(url)
    }

    /**
     * Asks an app that handles text/calendar to open the file and grants it read access to the
     * URI.
     */
    private fun addEventToCalendar(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "text/calendar")
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        startActivity(intent)
    }

    private inner class CustomWebViewClient : WebViewClient() {
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            // A null request becomes the string "null", which does not end in .ics and so goes to
            // super.
            val url = request?.url.toString()

            // Verifica se l'URL è un file .ics
            return if (url.endsWith(".ics")) {
                try {
                    val connection = URL(url).openConnection()
                    try {
                        connection.getInputStream().use { inputStream ->

                            // Salva il file temporaneamente nel dispositivo
                            val outputFile = File(context?.cacheDir, "event.ics")
                            outputFile.outputStream().use { output ->
                                inputStream.copyTo(output)
                            }
                        }
                    } finally {
                        (connection as? HttpURLConnection)?.disconnect()
                    }

                } catch (e: IOException) {
                    // The error is only logged, and the WebView still loads the URL.
                    e.printStackTrace()
                }
                // Returning null makes the WebView fetch the resource itself, so the file is
                // downloaded once here and again by the WebView.
                null

            } else {
                super.shouldInterceptRequest(view, request)
            }
        }

        /**
         * The match is on the literal ending, so a URL such as ".../event.ics?x=1" is not treated
         * as a calendar file. Since super returns false, the WebView keeps loading the URL.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Verifica se l'URL è un file .ics
            if (url != null && url.endsWith(".ics")) {
                // Avvia il download del file .ics
                downloadIcsFile(url)
            }
            // Consente il caricamento della pagina web
            return super.shouldOverrideUrlLoading(view, url)
        }


    }







}
