package com.zalrator.utils.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.zalrator.municipium.R

/**
 * Tells the user that the eco-game registration went through. OK closes it and leaves the
 * registration form, back to the screen it was opened from (the login), where the new account
 * can now be used.
 */
class RegistrationSuccesfullDialog : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only OK closes it, so the form is always left after a registration.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_registration_successfull_layout, container, false)
    }

    override fun onStart() {
        super.onStart()

        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        requireView().findViewById<Button>(R.id.btn_registration_successfull_ok).setOnClickListener {
            val fragmentManager = parentFragmentManager
            dismiss()
            // The form was put on the back stack when it was opened, so popping it shows the
            // screen below.
            fragmentManager.popBackStack()
        }
    }
}
