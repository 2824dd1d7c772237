/*
 * Shows a permission notice before opening a feature screen and asks Android for the permissions
 * that screen uses. onStart reads the arguments, styles the window and wires two buttons: one
 * opens the privacy policy, the other picks a screen by the `fragment` key, adds it to the
 * activity's container, requests that screen's permission group and closes the dialog. The check
 * methods share one pattern: from API 23 they test each permission and, if any is missing, request
 * the whole group under MY_PERMISSIONS_REQUEST and return false. Because each request is made on
 * the activity, the result goes to the activity's permission callback.
 */
package com.zalrator.utils.dialog

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.zalrator.Pois2.PoisFragment.MappaFragment
import com.zalrator.ecoattivi.ecopunti.EcomappaContainerFragment
import com.zalrator.ecoattivi.qrcode.QrCodeEcoattiviScannerFragment
import com.zalrator.issues.IssueContainerNewFragment
import com.zalrator.iubenda.PrivacyPolicyIubendaFragment
import com.zalrator.municipium.R
import com.zalrator.utils.helpers.FragmentHelper

class BackgroundPositionPolityDialog : DialogFragment() {

    /**
     * Forwarded to IssueContainerNewFragment as its "authEnabled" argument.
     */
    var authEnabled: Boolean = false
    /**
     * Chooses the screen opened by the continue button: "issue", "poi", or the class name of
     * QrCodeEcoattiviScannerFragment or EcomappaContainerFragment.
     */
    var fragment: String = "issue"
    /**
     * Passed to MappaFragment as "type" in the "poi" case.
     */
    var type: String = ""

    /**
     * Permission group requested by checkPermissionLocationAndPhoto.
     */
    var permissions_camera_locaiton = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.CAMERA,
    )

    /**
     * Permission group requested by checkPermissionLocation.
     */
    var permissions_locaiton = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
    )

    /**
     * Permission group requested by checkPermission, used for the issue screen.
     */
    var permissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Every request here uses this one code, so a result callback gets the same code whichever
     * group was asked for.
     */
    val MY_PERMISSIONS_REQUEST = 123

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_permission_locatio_background_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start and overwrites the fields. A missing string key becomes the text
        // "null" through the template, which matches no branch below.
        arguments?.let {
            authEnabled = it.getBoolean("authEnabled", false)
            fragment = "${it.getString("fragment")}"
            type = "${it.getString("type")}"
        }

        // The transparent window background lets the layout's own shape show, stretched to the
        // full width.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        requireView().findViewById<Button>(R.id.btn_policy).setOnClickListener {
            // Added with the back stack, so Back returns to the screen under it.
            requireActivity().supportFragmentManager.beginTransaction().addToBackStack(null)
                .add(R.id.frame_container_view, PrivacyPolicyIubendaFragment(), "privacy_policy_fragment")
                .commit()
            dismiss()
        }

        requireView().findViewById<Button>(R.id.btn_avanti).setOnClickListener {
            // An unmatched key adds nothing and requests nothing; the dialog is still dismissed
            // below.
            when (fragment) {
                "issue" -> {
                    val issueContainerNewFragment = IssueContainerNewFragment()
                    val bundle = Bundle()
                    bundle.putBoolean("authEnabled", authEnabled)
                    issueContainerNewFragment.arguments = bundle
                    requireActivity().supportFragmentManager.beginTransaction().addToBackStack(null)
                        .add(R.id.frame_container_view, issueContainerNewFragment, "issuenew_fragment")
                        .commit()
                    // commit only schedules the transaction, so the permission prompt may appear
                    // while the issue screen is being attached.
                    checkPermission(activity)
                }
                "poi" -> {
                    val bundle = Bundle()
                    val fragmentPoi = MappaFragment()

                    bundle.putString("type", type)
                    fragmentPoi.arguments = bundle

                    requireActivity().supportFragmentManager.beginTransaction().addToBackStack(null)
                        .add(R.id.frame_container_view, fragmentPoi, "mapsfragment")
                        .commit()
                    checkPermissionLocation(activity)
                }
                // Here the permissions are requested before FragmentHelper adds the scanner.
                QrCodeEcoattiviScannerFragment::class.java.name -> {
                    checkPermissionLocationAndPhoto(requireActivity())
                    FragmentHelper.setFragmentToBackStack(QrCodeEcoattiviScannerFragment(), requireActivity(), R.id.frame_container_view, "qr_code_scanner_fragment")
                }
                // This branch adds no screen; it only requests location.
                EcomappaContainerFragment::class.java.name -> {
                    checkPermissionLocation(activity)

                }
            }

            dismiss()
        }
    }

    /**
     * The context must be an Activity or the cast throws ClassCastException. The permissions are
     * requested straight away under MY_PERMISSIONS_REQUEST.
     */
    fun showDialog(msg: String?, context: Context?, permission: Array<String>) {
        ActivityCompat.requestPermissions(context as Activity, permission, MY_PERMISSIONS_REQUEST)
    }

    /**
     * Requests CAMERA if it is missing, but returns true in both cases. Callers learn the outcome
     * only from the permission callback.
     */
    fun checkPermissionCamera(context: Context?): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(context as Activity,
                    arrayOf(Manifest.permission.CAMERA),
                    MY_PERMISSIONS_REQUEST)
            }

            true
        } else {
            true
        }
    }

    /**
     * Returns false when any of location, read storage or write storage is missing. For example,
     * with location granted and storage denied, all three are requested again. Before API 23 it
     * returns true without checking, since permissions are granted at install.
     */
    fun checkPermission(context: Context?) : Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
                // Both branches request the same array; the rationale flag only decides whether
                // the request goes through showDialog.
                if (ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showDialog("Permessi", context, permissions)
                } else {
                    ActivityCompat.requestPermissions(
                        context,
                        permissions,
                        MY_PERMISSIONS_REQUEST
                    )
                }
                false
            } else {
                true
            }
        } else {
            true
        }

    }

    /**
     * Same pattern as checkPermission, limited to ACCESS_FINE_LOCATION.
     */
    fun checkPermissionLocation(context: Context?) : Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    showDialog("Permessi", context, permissions_locaiton)
                } else {
                    ActivityCompat.requestPermissions(
                        context,
                        permissions_locaiton,
                        MY_PERMISSIONS_REQUEST
                    )
                }
                false
            } else {
                true
            }
        } else {
            true
        }
    }



    /**
     * Same pattern for location and camera. A rationale on either one leads to showDialog with
     * both.
     */
    fun checkPermissionLocationAndPhoto(context: Context?) : Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (
                ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
            ) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.CAMERA)) {
                    showDialog("Permessi", context, permissions_camera_locaiton)
                } else {
                    ActivityCompat.requestPermissions(
                        context,
                        permissions_camera_locaiton,
                        MY_PERMISSIONS_REQUEST
                    )
                }
                false
            } else {
                true
            }
        } else {
            true
        }
    }



}
