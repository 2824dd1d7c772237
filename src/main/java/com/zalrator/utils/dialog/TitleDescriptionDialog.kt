/*
 * Text reaches the dialog only through its arguments bundle; onCreateView inflates the layout, and
 * onStart, which runs each time the dialog becomes visible, sizes the window and fills in the
 * texts.
 */
package com.zalrator.utils.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zalrator.municipium.R

/**
 * Shows a title and a description, from the "name" and "description" arguments (a missing one
 * leaves its text empty). OK only dismisses.
 */
class TitleDescriptionDialog : DialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_title_description_layout, container, false)
    }

    override fun onStart() {
        super.onStart()

        // Done in onStart because the dialog's window exists only once the dialog has been built;
        // the transparent, full-width window lets the layout's own background and margins set the
        // look.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Set in onStart, so the texts are reapplied from the arguments each time the dialog
        // starts again.
        requireView().findViewById<TextView>(R.id.txt_title_description_dialog_title).text =
            arguments?.getString("name") ?: ""
        requireView().findViewById<TextView>(R.id.txt_title_description_dialog_description).text =
            arguments?.getString("description") ?: ""

        requireView().findViewById<Button>(R.id.btn_title_description_dialog_ok).setOnClickListener {
            dismiss()
        }
    }
}
