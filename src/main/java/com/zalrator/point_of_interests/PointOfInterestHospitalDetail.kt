/*
 * Shows the detail of one point of interest in a hospital layout. Each onStart fetches the detail
 * by id, parses the JSON into a PoiDetail and fills the views: title, HTML description, logo and
 * main image, contact rows, social links and the queue counts and estimated times per colour code.
 * Rows are made visible only when their field holds data. The click listeners are set inside the
 * response handler and capture that PoiDetail. The main floating button expands or collapses the
 * call, map and share buttons through showFab and flagMenu. The pending request is kept in
 * poiRequest from onStart until onStop cancels it.
 */
package com.zalrator.point_of_interests

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.android.volley.Request
import com.android.volley.Response
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.Target
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.GsonBuilder
import com.makeramen.roundedimageview.RoundedImageView
import com.zalrator.app.Oracle
import com.zalrator.data.municipality.Municipality
import com.zalrator.data.pois.PoiDetail
import com.zalrator.metrics.AWSClientMetrics
import com.zalrator.municipium.R
import com.zalrator.network.apis.MunicipiumAPI
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.helpers.FragmentHelper
import com.zalrator.utils.image.SlideshowDialogFragment

import java.io.Serializable

/**
 * Holds no parsed data between lifecycle calls. Each onStart fetches the detail again and rebinds
 * every view and listener.
 */
class PointOfInterestHospitalDetail : Fragment() {

    /**
     * Toggled by showFab and reset when the view is recreated.
     */
    private var flagMenu: Boolean = false

    /**
     * Is set only after the request is queued, and onStop cancels it and clears it. A response
     * therefore only binds views while the fragment is started.
     */
    private var poiRequest: CustomStringRequest? = null

    /**
     * Resets flagMenu because a freshly inflated layout has its floating buttons at their starting
     * positions. A stale true would make the first tap collapse a menu that is not open.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_hospital_queue_layout, container, false)
        flagMenu = false

        return rootView
    }

    override fun onStart() {
        super.onStart()
        FragmentHelper.setVisibileTopBar(view, activity, false)
        // The id is read as a Long and narrowed to Int for the URL. The !! throws if the fragment
        // was created without arguments.
        val poiId = arguments!!.getLong("id").toInt()

        val gson = GsonBuilder()
            .create()

        // The URL is built from the municipality subdomain stored in shared preferences and the
        // poi id. The success listener does all view binding, and each requireView call throws if
        // the view is gone when it runs.
        val request = CustomStringRequest(Request.Method.GET, MunicipiumAPI.getPoiDetailURL(Municipality.loadFromSharedPreferences().subdomain, poiId.toString()), Response.Listener<String> { response ->
            Log.d("Response:", response)
            // If the response body is not valid JSON for PoiDetail, the parse throws inside the
            // listener and nothing below it is bound.
            val poiDetail: PoiDetail = gson.fromJson(response, PoiDetail::class.java)

            // Each button gets its listener only after a successful response. Before that, taps on
            // these buttons do nothing new.
            requireView().findViewById<FloatingActionButton>(R.id.fab_action).setOnClickListener {
                showFab(poiDetail)
            }

            requireView().findViewById<FloatingActionButton>(R.id.share_fab).setOnClickListener {
                var shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                val shareUrl = poiDetail.url
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, poiDetail.name)
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl)
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_with)))
            }

            requireView().findViewById<FloatingActionButton>(R.id.call_fab).setOnClickListener {
                openDialogCall(poiDetail)
            }

            requireView().findViewById<FloatingActionButton>(R.id.maps_fab).setOnClickListener {
                openDialogAddress(poiDetail)
            }


            // The title is set even when the name is null or empty. Every other field below is
            // guarded.
            requireView().findViewById<TextView>(R.id.title).setText(poiDetail.name)

            // The WebView is shown only for a non-blank description, so an empty description
            // leaves it in its layout state.
            if (!poiDetail.description.isNullOrBlank()) {
                requireView().findViewById<WebView>(R.id.description).isVerticalScrollBarEnabled = false
                requireView().findViewById<WebView>(R.id.description).settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
                requireView().findViewById<WebView>(R.id.description).settings.javaScriptEnabled = true
                // The wrapper body sets zero margin and 24px padding around the description HTML.
                var description = "<body style=\"margin: 0; padding:24px; width=100%\" >"
                // Only the &#39; entity is turned back into an apostrophe. Other entities reach
                // the WebView unchanged.
                val unescaped = poiDetail.description.replace("&#39;", "'")
                // Inserts the style text before every occurrence of the substring src, wherever it
                // appears. For example, <img src="a.png"> becomes <img style="width:100%";
                // height:"100%" src="a.png">.
                var styled = unescaped.replace("src", "style=\"width:100%\"; height:\"100%\" src")
                var htmlText = description + styled + "</body>"
                // The HTML is passed as a string with a null base URL and no history URL.
                requireView().findViewById<WebView>(R.id.description).loadDataWithBaseURL(null, htmlText, "text/html", "charset=UTF-8", null)
                requireView().findViewById<WebView>(R.id.description).visibility = View.VISIBLE
            }

            //Logo
            if(poiDetail.open_data_logo != null) {
                // The outer check guarantees open_data_logo is non-null. When its get640 value is
                // null, an empty string is loaded instead.
                requireView().findViewById<ImageView>(R.id.logo_one).visibility = View.VISIBLE
                val target = object : BitmapImageViewTarget(requireView().findViewById<ImageView>(R.id.logo_one)) {
                    override fun setResource(resource: Bitmap) {
                        // Wraps the decoded bitmap in a rounded drawable before it is set on the
                        // ImageView, which replaces the target's default handling of the bitmap.
                        var drawable = RoundedBitmapDrawableFactory.create(resources, resource)
                        requireView().findViewById<ImageView>(R.id.logo_one).setImageDrawable(drawable)
                    }
                }
                Glide.with(activity)
                    .load(if(poiDetail.open_data_logo != null && poiDetail.open_data_logo.get640() != null) MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().subdomain, poiDetail.open_data_logo.get640()!!) else "")
                    .asBitmap()
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .into(target)
            }
            //Phone
            if(poiDetail.phone != null) {
                // The phone row appears for any non-null phone, including a blank one. The call
                // button in showFab checks for non-blank instead.
                requireView().findViewById<LinearLayout>(R.id.lay_phone).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.telephone).setText(poiDetail.phone)
            }


            //Address
            if(poiDetail.address != null) {
                requireView().findViewById<LinearLayout>(R.id.lay_address).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.address).setText(poiDetail.address)
            }

            //Photo
            if(poiDetail.images.size > 1) {
                requireView().findViewById<LinearLayout>(R.id.lay_photo).visibility = View.VISIBLE
                // The label is the image count followed by the localized word, for example 3
                // images gives "3 " plus the photo string.
                requireView().findViewById<TextView>(R.id.txt_number_foto).setText("" + poiDetail.images.size + " " + getString(R.string.photo))
                requireView().findViewById<LinearLayout>(R.id.lay_photo).setOnClickListener {
                    var b = Bundle()
                    // The image list is cast to Serializable for the Bundle, and the slideshow
                    // always opens at the first image.
                    b.putSerializable("images", poiDetail.images as Serializable)
                    b.putInt("position", 0)
                    var ft: FragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
                    var newFragment = SlideshowDialogFragment.newInstance()
                    newFragment.arguments = b
                    newFragment.show(ft, "slideshow")
                }
            }

            var imgURL = ""
            // Requires both a non-empty images list and a non-null image. A lone image without any
            // list entries is not shown.
            if(poiDetail.images.size > 0 && poiDetail.image != null) {
                requireView().findViewById<RoundedImageView>(R.id.image_hospital).visibility = View.VISIBLE
                Glide.with(activity)
                    .load(if(poiDetail.image != null && poiDetail.image.get640() != null) MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().subdomain, poiDetail.image.get640()!!) else imgURL)
                    .asBitmap()
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .into(object : BitmapImageViewTarget(requireView().findViewById<RoundedImageView>(R.id.image_hospital)) {
                        override fun setResource(resource: Bitmap) {
                            val drawable = RoundedBitmapDrawableFactory.create(resources, resource)
                            requireView().findViewById<RoundedImageView>(R.id.image_hospital).setImageDrawable(drawable)
                        }
                    })

            }

            // This check tests only null and length, so a mail of spaces still shows the row and
            // gets this listener. The separate first-email block below requires non-blank.
            if(poiDetail.mail != null && poiDetail.mail.length > 0) {
                requireView().findViewById<LinearLayout>(R.id.lay_email).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.email_hospital).setText(poiDetail.mail)
                requireView().findViewById<LinearLayout>(R.id.lay_email).setOnClickListener {
                    var emailIntent = Intent(Intent.ACTION_SENDTO)
                    // Address, subject and body are each passed through Uri.encode, so spaces, &
                    // or ? in them cannot split the mailto query.
                    emailIntent.data = Uri.parse("mailto:" + Uri.encode(poiDetail.mail) +
                            "?subject=" + Uri.encode(getString(R.string.email_request)) +
                            "&body=" + Uri.encode(getString(R.string.compose_email)))
                    startActivity(Intent.createChooser(emailIntent, getString(R.string.choose_email_app)))
                }

            }

            // Also shows the email row when only mail2 is non-blank. In that case the row has no
            // listener from the block above.
            if(!poiDetail.mail.isNullOrBlank() || !poiDetail.mail2.isNullOrBlank()) {
                requireView().findViewById<LinearLayout>(R.id.lay_email).visibility = View.VISIBLE

            }

            // The social row appears if any of the five links is non-blank. Each link then shows
            // its own sub-row below.
            if(!poiDetail.instagram.isNullOrBlank() || !poiDetail.tripadvisor.isNullOrBlank() || !poiDetail.facebook.isNullOrBlank() || !poiDetail.youtube.isNullOrBlank() || !poiDetail.twitter.isNullOrBlank()) {
                requireView().findViewById<LinearLayout>(R.id.lay_social).visibility = View.VISIBLE
            }

            // The captured mail2 is non-null and non-blank here, since the listener is only
            // attached inside this check.
            poiDetail.mail2?.let {
                if(!it.isBlank()){
                //second email
                requireView().findViewById<LinearLayout>(R.id.lay_email_secondary).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txt_open_second_email).setOnClickListener {
                    writeEmail(poiDetail.mail2)
                }
                }
            }

            poiDetail.mail?.let {
                if(!it.isBlank()){
                //first email
                requireView().findViewById<LinearLayout>(R.id.lay_first_email).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txt_open_first_email).setOnClickListener {
                    writeEmail(poiDetail.mail)
                }
                }
            }

            //tripadvisor
            if(!poiDetail.tripadvisor.isNullOrBlank()) {
                requireView().findViewById<LinearLayout>(R.id.lay_subtripadvisor).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txt_open_tripadvisor).setOnClickListener {
                    openUrl(poiDetail.tripadvisor)
                }
            }

            //facebook
            if(!poiDetail.facebook.isNullOrBlank()) {
                requireView().findViewById<LinearLayout>(R.id.lay_subfacebook).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txt_open_facebook).setOnClickListener {
                    openUrl(poiDetail.facebook)
                }
            }

            //instagram
            if(!poiDetail.instagram.isNullOrBlank()) {
                requireView().findViewById<LinearLayout>(R.id.lay_subinstagram).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txt_open_instagram).setOnClickListener {
                    openUrl(poiDetail.instagram)
                }
            }

            //website
            if(!poiDetail.webSite.isNullOrBlank()) {
                // The website is shown as text as well as linked. The other social links get only
                // an open action.
                requireView().findViewById<LinearLayout>(R.id.lay_website).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.website_hospital).setText(poiDetail.webSite)
                requireView().findViewById<TextView>(R.id.txt_open_website).setOnClickListener {
                    openUrl(poiDetail.webSite)
                }
            }

            //youtube
            if(!poiDetail.youtube.isNullOrBlank()) {
                requireView().findViewById<LinearLayout>(R.id.lay_subyoutube).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txt_open_youtube).setOnClickListener {
                    openUrl(poiDetail.youtube)
                }
            }

            //twitter
            if(!poiDetail.twitter.isNullOrBlank()) {
                requireView().findViewById<LinearLayout>(R.id.lay_subtwitter).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txt_open_twitter).setOnClickListener {
                    openUrl(poiDetail.twitter)
                }
            }

            // Only the four colour letters below are handled, and any other colore value is
            // skipped. Only G and V also set an estimated time, taken from attesaG and attesaV
            // rather than from the code entry.
            if(poiDetail.e015_data != null) {
                if (poiDetail.e015_data.codici.size > 0) {

                    for (codice in poiDetail.e015_data.codici) {
                        when (codice.colore) {
                            "G" -> {
                                // When several entries share a colour, the last one in codici wins
                                // because each one overwrites the same TextView.
                                requireView().findViewById<TextView>(R.id.n_person_yellow).setText(buildStringCode(codice.attesa))
                                requireView().findViewById<TextView>(R.id.n_time_yellow).setText(buildStringTime(poiDetail.e015_data.attesaG))
                            }
                            "R" -> {
                                requireView().findViewById<TextView>(R.id.n_person_red).setText(buildStringCode(codice.attesa))
                            }
                            "B" -> {
                                requireView().findViewById<TextView>(R.id.n_person_white).setText(buildStringCode(codice.attesa))
                            }
                            "V" -> {
                                requireView().findViewById<TextView>(R.id.n_person_green).setText(buildStringCode(codice.attesa))
                                requireView().findViewById<TextView>(R.id.n_time_green).setText(buildStringTime(poiDetail.e015_data.attesaV))
                            }
                        }
                    }
                }
            }


        }, Response.ErrorListener { error ->
            error?.let {
                // Failures are only logged. The views keep their layout state and the floating
                // buttons keep no listeners.
                Log.d("FAIL", "failed: ${error.message}")
            }
        })
        // Queued on the shared queue from Oracle, then remembered so onStop can cancel it.
        Oracle.getOracle().addToRequestQueue(request)
        poiRequest = request
    }

    override fun onStop() {
        // Cancelling here keeps a late response from binding views of a stopped fragment. Clearing
        // the field means a second onStop does nothing.
        poiRequest?.cancel()
        poiRequest = null
        super.onStop()
    }

    private fun openUrl(urlToOpen: String) {
        var httpsUrl: String = urlToOpen
        if (!urlToOpen.startsWith("http://") && !urlToOpen.startsWith("https://"))
            httpsUrl = "http://" + urlToOpen

        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(httpsUrl)))

    }

    /**
     * Builds the same mailto Intent as the primary email row, but for any address passed in. It is
     * used for the first and second email buttons.
     */
    private fun writeEmail(email: String) {
        var emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse("mailto:" + Uri.encode(email) +
                "?subject=" + Uri.encode(getString(R.string.email_request)) +
                "&body=" + Uri.encode(getString(R.string.compose_email)))
        startActivity(Intent.createChooser(emailIntent, getString(R.string.choose_email_app)))
    }

    /**
     * Pads to two digits: null, blank or "0" gives "00", "7" gives "07" and "12" stays "12". A
     * value that is not an integer makes parseInt throw.
     */
    private fun buildStringCode(code: String?): String {
        // Missing or zero counts are shown as "00"
        if (code.isNullOrBlank() || code == "0") {
            return "00"
        }
        var newCode: String = code
        if (Integer.parseInt(code) <= 9) {
            newCode = "0" + newCode
        }
        return newCode
    }

    /**
     * A null, blank, "0" or "-1" wait is shown as 0 minutes. Any other string is shown as is, for
     * example "25" gives the estimated-time label followed by ": 25 min".
     */
    private fun buildStringTime(t_attesa: String?): String {
        if(t_attesa.isNullOrBlank() || t_attesa == "0" || t_attesa == "-1") {
            return getString(R.string.stimated_time) + ": 0 min"
        } else {
            return getString(R.string.stimated_time) + ": " +  t_attesa + " min"
        }
    }


    /**
     * The dialog only confirms. The positive button opens the dialer with the number filled in
     * through ACTION_DIAL, which does not place the call itself.
     */
    private fun openDialogCall(poiDetail: PoiDetail) {
        val builder = AlertDialog.Builder(activity!!)
        builder.setMessage(getString(R.string.make_call) + " " + "${poiDetail.phone}")
            .setCancelable(true)
            .setTitle(R.string.make_call)
            .setPositiveButton(getString(R.string.dialog_ok)) { dialog, id ->
                val callIntent = Intent(Intent.ACTION_DIAL)
                // The trim drops leading and trailing characters up to a space, including control
                // characters. Uri.encode then escapes characters such as + or spaces inside the
                // number.
                callIntent.data = Uri.parse("tel:" + Uri.encode(poiDetail.phone.trim { it <= ' ' }))
                callIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(callIntent)
            }
            .setNegativeButton(R.string.dialog_cancel) { dialog, id -> dialog.dismiss() }
        val alert = builder.create()
        // Button colours can only be set after show, because getButton returns the buttons once
        // the dialog is shown. Any exception from showing or colouring is swallowed, leaving no
        // dialog and no log.
        try {
            alert.show()
            // Negative button
            val hButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE)
            hButton.setTextColor(resources.getColor(R.color.blue))

            // Positive button
            val pButton = alert.getButton(DialogInterface.BUTTON_POSITIVE)
            pButton.setTextColor(resources.getColor(R.color.blue))
        } catch (e: Exception) {}
    }

    /**
     * Offers two map actions built from the stored latitude and longitude. Directions uses the
     * coordinates as destination, and map shows the point labelled with the poi name. Each action
     * posts a usage metric after starting the activity.
     */
    private fun openDialogAddress(poiDetail: PoiDetail) {
        val builder = AlertDialog.Builder(activity!!)
        builder.setMessage(R.string.open_maps)
            .setCancelable(true)
            .setNeutralButton(R.string.dialog_cancel) { dialog, id -> dialog.dismiss() }
            .setNegativeButton(getString(R.string.dialog_directions)) { dialog, id ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + poiDetail.latitude + "," + poiDetail.longitude))
                startActivity(intent)
                // The metric is posted even if the map activity fails to start, because
                // startActivity throwing would skip it but nothing here checks for success.
                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.mappe, AWSClientMetrics.MetricheActions.openContent, "notes", "calcola itinerario")
            }
            .setPositiveButton(getString(R.string.dialog_map)) { dialog, id ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?q=loc:" + poiDetail.latitude + "," + poiDetail.longitude + " (" + poiDetail.name + ")"))
                startActivity(intent)
                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.mappe, AWSClientMetrics.MetricheActions.openContent, "notes", "apri mappa")
            }
        val alert = builder.create()
        try {
            alert.show()
            // Negative button
            val hButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE)
            hButton.setTextColor(resources.getColor(R.color.blue))

            // Neutral button
            val nButton = alert.getButton(DialogInterface.BUTTON_NEUTRAL)
            nButton.setTextColor(resources.getColor(R.color.blue))

            // Positive button
            val pButton = alert.getButton(DialogInterface.BUTTON_POSITIVE)
            pButton.setTextColor(resources.getColor(R.color.blue))
        } catch (e: Exception) {}
    }

    /**
     * Toggles between expanded and collapsed using flagMenu, which starts false after each
     * onCreateView. Collapsing resets all three buttons to translation 0 unconditionally.
     */
    private fun showFab(poiDetail: PoiDetail) {
        if(flagMenu) {
            // Rotate the icon of FAB
            flagMenu = false
            requireView().findViewById<FloatingActionButton>(R.id.fab_action).animate().rotation(0.0F)
            // Move the menu items back to their original Y position
            requireView().findViewById<FloatingActionButton>(R.id.call_fab).animate().translationY(0.0f)
            requireView().findViewById<FloatingActionButton>(R.id.maps_fab).animate().translationY(0.0f)
            requireView().findViewById<FloatingActionButton>(R.id.share_fab).animate().translationY(0.0f)
        } else {
            flagMenu = true
            // Rotate FAB icon
            requireView().findViewById<FloatingActionButton>(R.id.fab_action).animate().rotation(45.0F)
            // Call moves up 455 px only for a non-blank phone. Otherwise it stays behind the main
            // button.
            if (!poiDetail.phone.isNullOrBlank()) requireView().findViewById<FloatingActionButton>(R.id.call_fab).animate().translationY(-455F)
            // Because && binds before ||, map moves up 300 px when the address is non-blank, or
            // when both coordinates are non-zero. For example, a blank address at latitude 45.0
            // and longitude 0.0 leaves it hidden.
            if (!poiDetail.address.isNullOrBlank() || poiDetail.longitude != 0.0 && poiDetail.latitude != 0.0) requireView().findViewById<FloatingActionButton>(R.id.maps_fab).animate().translationY(-300.0F)
            // Share always moves up 155 px, since sharing needs only the url and name.
            requireView().findViewById<FloatingActionButton>(R.id.share_fab).animate().translationY(-155.0F)
        }
    }

}
