/*
 * Asks the user to accept the terms before continuing, using three controls. The description text
 * opens the privacy web page, accept validates the stored user with the entered friend code, and
 * deny returns to the main screen. Each control sets termsFlag before dismissing, so onDismiss can
 * tell a deliberate choice from any other dismissal, which also sends the user back to main. The
 * privacy checkbox enables the accept button and switches its background.
 */
package com.zalrator.utils.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.zalrator.auth.AuthenticationService
import com.zalrator.data.user.User
import com.zalrator.ecoattivi.webpage_info.WebViewInfoEcoattivi
import com.zalrator.municipium.R
import com.zalrator.utils.enums.EcoattiviWebPageEnum
import com.zalrator.utils.helpers.FragmentHelper

class EcoattiviTermsDIalog : DialogFragment() {

    /**
     * Becomes true as soon as any of the three controls is used, and is read only in onDismiss.
     */
    var termsFlag = false;
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_accept_terms_layout, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dismissals from the click handlers also arrive here; the flag stops a second backOnMain
        // after deny, or a return to main after accept or the privacy link.
        if (!termsFlag) {
            FragmentHelper.backOnMain(requireActivity())
        }
    }

    override fun onStart() {
        super.onStart()

        // remove dialog background
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Opens the page with "param" set to the PRIVACY enum name and pushes it on the back
        // stack; the flag is set first so onDismiss does not also navigate back.
        requireView().findViewById<TextView>(R.id.txt_desc_check).setOnClickListener {
           termsFlag = true
           var ecoattiviWebPageFragment = WebViewInfoEcoattivi()
           ecoattiviWebPageFragment.arguments = bundleOf("param" to EcoattiviWebPageEnum.PRIVACY.name)
           FragmentHelper.setFragmentToBackStack(ecoattiviWebPageFragment, requireActivity(), R.id.frame_container_view, "web_view_ecoattivi_fragment")
           dismiss()
        }

        requireView().findViewById<Button>(R.id.btn_accept_terms).setOnClickListener {
            termsFlag = true
            val authenticationService = AuthenticationService()
            // If no user is loaded, validation is skipped but the dialog is still dismissed below.
            var user = User.loadFromSharedPreferences()
            user?.let {
                // The friend code is read at click time and passed, possibly empty, together with
                // the literal true and the activity.
                authenticationService.validateUser(it, requireView().findViewById<EditText>(R.id.edt_friend_code).text.toString(),true, requireActivity())
            }
            dismiss()
        }

        requireView().findViewById<Button>(R.id.btn_deny_terms).setOnClickListener {
            termsFlag = true
            FragmentHelper.backOnMain(requireActivity())
            dismiss()
        }

        // The accept button's enabled state and background follow the checkbox; its state before
        // the first change comes from the layout.
        requireView().findViewById<CheckBox>(R.id.chk_privacy).setOnCheckedChangeListener{buttonView, isChecked ->
            requireView().findViewById<Button>(R.id.btn_accept_terms).isEnabled = isChecked
            if(isChecked){
                requireView().findViewById<Button>(R.id.btn_accept_terms).setBackgroundResource(R.drawable.background_button_blue)
            }else{
                requireView().findViewById<Button>(R.id.btn_accept_terms).setBackgroundResource(R.drawable.background_rounded_gray)
            }
        }
    }
}
