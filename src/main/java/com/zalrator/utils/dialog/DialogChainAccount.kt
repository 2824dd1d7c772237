/*
 * Shows a notice that names an account and, on continue, opens the ecoattivi dashboard. The name
 * comes from the "username" argument and is formatted into chain_account_text. The button adds
 * DashboardEcoattiviFragment to frame_container_view with the back stack, then dismisses the
 * dialog.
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
import com.zalrator.ecoattivi.DashboardEcoattiviFragment
import com.zalrator.municipium.R

class DialogChainAccount : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_account_chain_layout, container, false)
    }

    override fun onStart() {
        super.onStart()

        // requireArguments throws IllegalStateException if the dialog was shown without arguments.
        val userName = requireArguments().getString("username")

        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val txtTextChain = requireView().findViewById<TextView>(R.id.txt_text_chain)
        txtTextChain.text = getString(R.string.chain_account_text, userName)

        requireView().findViewById<Button>(R.id.btn_continue).setOnClickListener {
            // requireFragmentManager is the manager holding this dialog, so the dashboard goes
            // into that manager's container.
            requireFragmentManager().beginTransaction().addToBackStack(null).add(R.id.frame_container_view, DashboardEcoattiviFragment(), "dashboard_ecoattivi_fragment").commit()
            dismiss()
        }


    }
}
