/*
 * Lets the user request a password-reset token by email, showing the form with the top bar hidden.
 * Tapping the button checks the email locally with isValidEmail and, if it passes, posts it as
 * JSON through the shared Oracle request queue. When the reply parses to a resultCode of 0, the
 * email and returned token are passed as arguments to CheckEmailEcoattiviFragment, which is pushed
 * onto the back stack. Failed requests are only logged, and a nonzero resultCode leaves the screen
 * unchanged.
 */
package com.zalrator.ecoattivi.reset_password

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.android.volley.Request
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.GsonBuilder
import com.zalrator.app.Oracle
import com.zalrator.data.ecoattivi.EcoattiviResponse
import com.zalrator.municipium.R
import com.zalrator.network.apis.EcoattiviAPI
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.KeyboardManager
import com.zalrator.utils.helpers.FragmentHelper
import org.json.JSONObject

class ResetPasswordFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_reset_password_layout, container, false)
        FragmentHelper.setVisibileTopBar(view, activity, false)
        return view
    }

    override fun onStart() {
        super.onStart()

        // The listener is set in onStart, so it is assigned again each time the fragment restarts,
        // replacing the previous one on the same button.
        requireView().findViewById<Button>(R.id.btn_get_instruction).setOnClickListener {
            val email = requireView().findViewById<TextInputEditText>(R.id.edt_email_reset).text.toString()

            if (isValidEmail(email)) {
                KeyboardManager.hideKeyboard(requireActivity())

                // No extra headers are sent; the empty map only satisfies the CustomStringRequest
                // constructor.
                val headers: MutableMap<String, String?> = HashMap<String, String?>()
                val body = JSONObject()
                body.put("email", email)

                val request = CustomStringRequest(
                    Request.Method.POST, EcoattiviAPI.REQUEST_GET_TOKEN, body.toString(), { response ->
                        if (response != null) {
                            val gson = GsonBuilder().create()
                            val ecoattiviResp: EcoattiviResponse = gson.fromJson(response, EcoattiviResponse::class.java)

                            // Only resultCode 0 opens the next screen; any other code gives the
                            // user no feedback.
                            if (ecoattiviResp.resultCode == 0) {
                                val bundle = bundleOf("email" to email, "token" to ecoattiviResp.token)
                                val fragment = CheckEmailEcoattiviFragment().apply{ arguments = bundle }

                                // The response can arrive after the fragment is detached, when
                                // activity is null; navigation is then skipped.
                                activity?.let {
                                    FragmentHelper.setFragmentToBackStack(fragment, it, R.id.frame_container_view, "ecoattivi_check_email")
                                }
                            }
                        }
                    }, {
                        Log.d("error", "error")
                    }, headers)

                Oracle.getOracle().addToRequestQueue(request)
            } else {
                // Invalid input sends no request and only sets an error on the field.
                requireView().findViewById<TextInputEditText>(R.id.edt_email_reset).error = "inserisci una mail valida"
            }
        }
    }

    fun isValidEmail(target: CharSequence?): Boolean {
        return if (TextUtils.isEmpty(target)) {
            false
        } else {
            Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }
    }
}
