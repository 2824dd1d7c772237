/*
 * Runs a camera barcode scanner. Once the user's location is known, it sends each decoded code
 * with the current latitude and longitude to the server and shows the outcome. onStart wires the
 * info button and asks for a location, and the location callback starts the camera on the main
 * thread with the decoder formats and the continuous scan callback. Each scan pauses the camera
 * and queues an authorized POST. Result code 0 opens the result screen with the points, while
 * codes 1 and 2, a null body or a network error show a toast and resume scanning.
 */
package com.zalrator.ecoattivi.qrcode

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.android.volley.Request
import com.android.volley.Response
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.material.card.MaterialCardView
import com.google.gson.GsonBuilder
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.zalrator.app.Oracle
import com.zalrator.data.ecoattivi.QrCodeResponse
import com.zalrator.data.user.User
import com.zalrator.ecoattivi.photo.PhotoDetailFragment
import com.zalrator.ecoattivi.webpage_info.WebViewInfoEcoattivi
import com.zalrator.municipium.R
import com.zalrator.network.apis.EcoattiviAPI
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.UserLocation
import com.zalrator.utils.enums.EcoattiviWebPageEnum
import com.zalrator.utils.helpers.FragmentHelper
import com.zalrator.utils.logger.Log
import org.json.JSONObject
import java.util.HashMap

class QrCodeEcoattiviScannerFragment : Fragment(), DecoratedBarcodeView.TorchListener {

    /**
     * Assigned only in gotLocation, and read only inside the runnable that the same call posts, so
     * it is always set before use.
     */
    private lateinit var userLocation: Location
    /**
     * Together with lon, this stays 0.0 until the location runnable sets it, right after that
     * runnable starts the camera.
     */
    private var lat: Double = 0.0
    private var lon: Double = 0.0
    /**
     * Changed only by onTorchOn and onTorchOff, so it follows what the scanner reports rather than
     * what was last clicked.
     */
    var isTorchOn = false
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_ecoattivi_qr_code_layout, container, false)

        FragmentHelper.setVisibileTopBar(view, activity, false)

        return view
    }

    override fun onStart() {
        super.onStart()

        // The info button pushes the web page fragment onto the back stack, passing the QRCODE
        // enum name under the "param" key.
        requireView().findViewById<ImageButton>(R.id.ic_info_ecoattivi).setOnClickListener {
            val frag = WebViewInfoEcoattivi()
            val args = bundleOf("param" to EcoattiviWebPageEnum.QRCODE.name)
            frag.arguments = args
            FragmentHelper.setFragmentToBackStack(
                frag,
                requireActivity(),
                R.id.frame_container_view,
                "web_view_ecoattivi_fragment"
            )
        }

        // The camera starts only from the location callback, so if this call throws, the exception
        // is ignored and the scanner stays stopped.
        try {
            getLastKnownLocation()
        } catch (e: Exception) {
        }
    }

    /**
     * decodeContinuous keeps delivering results, so barcodeResult pauses the view after queuing
     * the request, and only a response or error handler, or onResume, restarts decoding.
     */
    private val callback: BarcodeCallback = object : BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult) {

            val fragment = this@QrCodeEcoattiviScannerFragment
            val qrCodeValue = result.text
            var params = JSONObject()
            var header = HashMap<String, String>()

            /* get user token to authorize the request */
            val usr = User.loadFromSharedPreferences()!!
            // Both !! assertions throw if no user is stored or it has no token, so no request is
            // sent.
            header["x_usr_token"] = usr.token!!

            /* send the position together with the scanned qr code */
            params.put("lat", fragment.lat)
            params.put("lon", fragment.lon)
            // The body is a JSON string such as {"lat":45.1,"lon":9.2,"qrcode":"ABC123"}; with no
            // location yet, lat and lon would be 0.0.
            params.put("qrcode", qrCodeValue)

            val req = CustomStringRequest(
                Request.Method.POST,
                EcoattiviAPI.REQUEST_REGISTRAZIONE_QR,
                params.toString(),
                Response.Listener<String?> { response ->
                    if (fragment.view == null) return@Listener
                    // The handler above returns early when the fragment has lost its view, so the
                    // requireContext and requireView calls below do not run on a destroyed screen.
                    if (response != null) {

                        val gson = GsonBuilder().create()
                        val parsedResult = gson.fromJson(response, QrCodeResponse::class.java)

                        // Code 0 is success and codes 1 and 2 are reported errors. Any other code
                        // does nothing, leaving the camera paused until the next onResume.
                        when (parsedResult.resultCode) {
                            0 -> {

                                // These keys must match what QrCodeResultFragment reads, and it
                                // reads "ecopoint" with getInt.
                                val args = bundleOf(
                                    "ecopoint" to parsedResult.punti,
                                    "messaggioSociale" to parsedResult.messaggioSociale
                                )

                                val frag = QrCodeResultFragment()
                                frag.arguments = args

                                FragmentHelper.setFragmentToBackStack(
                                    frag,
                                    fragment.requireActivity(),
                                    R.id.frame_container_view,
                                    "result_qr_scan_fragment"
                                )
                                Log.debug(PhotoDetailFragment::class.java.name, parsedResult.resultCode.toString())
                            }
                            1, 2 -> {
                                Toast.makeText(
                                    fragment.requireContext(),
                                    parsedResult.errorMessage,
                                    Toast.LENGTH_LONG
                                ).show()
                                // Resuming lets the next scan fire the callback again, so the user
                                // can retry after the error message.
                                fragment.requireView().findViewById<DecoratedBarcodeView>(
                                    R.id.zxing_barcode_scanner
                                ).resume()
                            }
                        }

                    } else {
                        Toast.makeText(fragment.requireContext(), "response null", Toast.LENGTH_LONG)
                            .show()
                        fragment.requireView().findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner)
                            .resume()
                    }
                },
                Response.ErrorListener { error ->
                    if (fragment.view == null) return@ErrorListener
                    // If the error carries no message, toString turns the null into the text
                    // "null".
                    Toast.makeText(fragment.requireContext(), error.message.toString(), Toast.LENGTH_LONG).show()
                    fragment.requireView().findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner)
                        .resume()
                },
                header
            )
            // The request runs asynchronously, so the pause below always runs before either
            // listener is called.
            Oracle.getOracle().addToRequestQueue(req)

            // pause the camera after the qr code is found
            requireView().findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner).pause()
        }

        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {

        }
    }

    /**
     * Hands a LocationResult to UserLocation. Its gotLocation stores the fix and posts the camera
     * start and the coordinate update to the UI thread.
     */
    fun getLastKnownLocation() {

        val locationResult = object : UserLocation.LocationResult() {
            override fun gotLocation(location: Location) {
                userLocation = location

                // UI work is posted to the main thread so the view can be touched from the
                // location callback. Nothing runs if the fragment is detached or has no view.
                activity?.runOnUiThread {
                    if (view == null) return@runOnUiThread
                    startCamera()

                    // These are set after startCamera in the same UI-thread block.
                    lat = userLocation.latitude
                    lon = userLocation.longitude
                }
            }
        }
        val myLocation = UserLocation()
        myLocation.getLocation(activity, locationResult, view, activity)
    }

    /* start the camera*/
    private fun startCamera() {
        /* set the decoder parameters */
        val formats = listOf(
            BarcodeFormat.QR_CODE,
            BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_128,
            BarcodeFormat.ITF
        )
        // The decoder accepts QR codes and three linear formats. Whatever is decoded is sent under
        // the "qrcode" key.
        requireView().findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner).barcodeView.decoderFactory =
            DefaultDecoderFactory(formats)
        // start the camera with the scan callback
        requireView().findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner)
            .decodeContinuous(callback)

        // Enable / Disable Torch with callback
        requireView().findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner)
            .setTorchListener(this)

        // turn on / turn off the torch manually
        requireView().findViewById<MaterialCardView>(R.id.material_card_torch)
            .setOnClickListener {
                // The direction comes from isTorchOn, which changes only when the listener reports
                // the new state.
                if (!isTorchOn) {
                    requireView().findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner)
                        .setTorchOn()
                } else {
                    requireView().findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner)
                        .setTorchOff()
                }
            }
    }


    /**
     * This resumes the preview even before a location arrives. Results are delivered only once
     * startCamera has registered the continuous callback.
     */
    override fun onResume() {
        super.onResume()
        // start the camera
        requireView().findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner).resume()
    }

    /**
     * Pausing releases the camera while the fragment is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        // pause the camera
        requireView().findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner).pause()
    }

    /**
     * Called by the scanner view through the listener registered in startCamera.
     */
    override fun onTorchOn() {
        isTorchOn = true
    }

    override fun onTorchOff() {
        isTorchOn = false
    }
}
