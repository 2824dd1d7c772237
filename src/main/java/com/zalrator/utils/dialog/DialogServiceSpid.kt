/*
 * Asks the user to log in before using a service, with the wording chosen by the stored dossier
 * configuration. Accepting starts the login flow through AuthenticationService for the sub service
 * named in the arguments and stores PreferenceIssueSpid(1). Declining sends the user to the issues
 * screen and stores PreferenceIssueSpid(2). Either choice closes the dialog.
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
import com.zalrator.app.Oracle
import com.zalrator.auth.AuthenticationService
import com.zalrator.fascicolo.model.Configurations
import com.zalrator.issues.data.PreferenceIssueSpid
import com.zalrator.municipium.R
import com.zalrator.utils.enums.SERVICE_AUTH
import com.zalrator.utils.enums.SUBSERVICE_TYPE

class DialogServiceSpid : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_service_spid_layout, container, false)
    }

    override fun onStart() {
        super.onStart()

        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Must hold the name of a SUBSERVICE_TYPE constant; it is read only when the accept button
        // is pressed.
        val sub_service = requireArguments().getString("sub_service")


        // The stored configuration must exist, since the next line dereferences it with `!!`. Both
        // flags pick the combined text, otherwise one of them picks its own text, and with neither
        // set the layout's default text stays.
        val configurations: Configurations? =
            Oracle.getObject("dossierConfiguration", Configurations::class.java) as Configurations?

        if (configurations!!.autenticazione_cie && configurations.autenticazione_spid) {
            requireView().findViewById<TextView>(R.id.txt_dialog_content).text = getString(R.string.content_need_login_spid_cie)
        } else if (configurations.autenticazione_spid) {
            requireView().findViewById<TextView>(R.id.txt_dialog_content).text = getString(R.string.content_need_login_spid)
        } else if (configurations.autenticazione_cie) {
            requireView().findViewById<TextView>(R.id.txt_dialog_content).text = getString(R.string.content_need_login_cie)
        }

        val service = AuthenticationService()

        requireView().findViewById<Button>(R.id.btn_accept_terms).setOnClickListener {
            // valueOf throws IllegalArgumentException if sub_service is not a constant name, and
            // `!!` throws if the argument is missing.
            service.manageSpidLogin(requireActivity(), SERVICE_AUTH.GENERAL, SUBSERVICE_TYPE.valueOf(sub_service!!))
            // The choice is saved under the class name as the key: 1 for accept, 2 for deny.
            Oracle.putObject(PreferenceIssueSpid::class.java.name, PreferenceIssueSpid(1))
            dismiss()
        }

        requireView().findViewById<Button>(R.id.btn_deny_terms).setOnClickListener {
            service.goToIssues(requireActivity())
            Oracle.putObject(PreferenceIssueSpid::class.java.name, PreferenceIssueSpid(2))
            dismiss()
        }


    }

}
