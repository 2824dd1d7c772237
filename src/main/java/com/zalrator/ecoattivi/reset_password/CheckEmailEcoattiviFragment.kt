/*
 * Shown after a reset request, this screen offers three choices: open the device's email app, go
 * on to ChangePasswordEcoattiviFragment, or go back to enter another address. The email and token
 * from its arguments are passed unchanged to the next screen. All click listeners are set in
 * onStart.
 */
package com.zalrator.ecoattivi.reset_password

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zalrator.municipium.R
import com.zalrator.utils.helpers.FragmentHelper

class CheckEmailEcoattiviFragment : Fragment() {
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
                R.layout.fragment_check_email_layout,
                container,
                false
        ).also {
            FragmentHelper.setVisibileTopBar(it, activity, false)
        }
    }

    override fun onStart() {
        super.onStart()
        // A missing key gives an empty string, which is forwarded as is.
        val emailAddress = requireArguments().getString("email","")
        val token = requireArguments().getString("token","")

        // opens the email app so the user can confirm the address
        requireView().findViewById<TextView>(R.id.txt_confirm).setOnClickListener {
            // ACTION_MAIN with CATEGORY_APP_EMAIL launches the email app's main screen.
            // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
            val intent = Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_APP_EMAIL)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // no email app available; stay on this screen
            }
        }
        // This button pushes the password-change screen onto the back stack under the tag
        // ecoattivi_change_password.
        requireView().findViewById<Button>(R.id.btn_open_gmail).setOnClickListener {
            ChangePasswordEcoattiviFragment().apply {
                arguments = bundleOf(
                        "email" to emailAddress,
                        "token" to token
                )
            }.also {
                FragmentHelper.setFragmentToBackStack(
                        it,
                        this.requireActivity(),
                        R.id.frame_container_view,
                        "ecoattivi_change_password"
                )
            }
        }
        // goes back if the user entered the wrong email address
        requireView().findViewById<TextView>(R.id.txt_try_another).setOnClickListener {
            // Pops the back stack synchronously, returning to the previous entry.
            requireFragmentManager().popBackStackImmediate()
        }
    }
}
