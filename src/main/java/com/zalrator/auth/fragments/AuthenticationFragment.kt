/*
 * Shows the sign-in screen and turns its taps into either a SPID login through
 * AuthenticationService, a navigation to the registration or password-reset screen, or a two-step
 * email and password login. The password path posts the credentials, and on a zero result code it
 * posts again to the verify endpoint with the returned token in a header. Only after that second
 * call succeeds does it change the shared user list stored in Oracle and hand the token to
 * AuthenticationService. Every network failure along the way ends in the same toast through
 * showLoginError.
 */
package com.zalrator.auth.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.android.volley.Request
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.GsonBuilder
import com.zalrator.app.Oracle
import com.zalrator.auth.AuthenticationService
import com.zalrator.data.ecoattivi.EcoattiviResponse
import com.zalrator.data.user.User
import com.zalrator.ecoattivi.manage_account.EcoattiviRegistrationFragment
import com.zalrator.ecoattivi.reset_password.ResetPasswordFragment
import com.zalrator.municipium.R
import com.zalrator.network.apis.EcoattiviAPI
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.enums.SERVICE_AUTH
import com.zalrator.utils.enums.SUBSERVICE_TYPE
import com.zalrator.utils.helpers.FragmentHelper
import com.zalrator.utils.logger.Log

import org.json.JSONObject

class AuthenticationFragment : Fragment(){

    /**
     * One instance per fragment, used both for SPID login and for loading the user's situation
     * after a password login.
     */
    val authenticationService=AuthenticationService()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_authentication_layout, container, false)
        FragmentHelper.setVisibileTopBar(view,activity,true)
        return view
    }




    override fun onStart() {
        super.onStart()
        // Listeners are attached in onStart, after onCreateView has built the view, so the view!!
        // calls here expect a created view; they are set again on each start.
        view!!.findViewById<Button>(R.id.btn_login).setOnClickListener {
            // The field texts are read at tap time, so the values sent are whatever is typed when
            // the button is pressed.
            loginUsernamePassword(view!!.findViewById<TextInputEditText>(R.id.txt_username).text.toString(),view!!.findViewById<TextInputEditText>(R.id.txt_password).text.toString())
        }

        view!!.findViewById<MaterialCardView>(R.id.card_login).setOnClickListener {
            loginSpid()
        }

        view!!.findViewById<TextView>(R.id.txt_registrati).setOnClickListener {
            // Registration and password reset replace the content of frame_container_view and go
            // on the back stack, so Back returns to this screen.
            FragmentHelper.setFragmentToBackStack(
                EcoattiviRegistrationFragment(),
                requireActivity(),
                R.id.frame_container_view,
                "ecoattivi_registration_fragment"
            )
        }
        view!!.findViewById<TextView>(R.id.txt_forgot_password).setOnClickListener {
            FragmentHelper.setFragmentToBackStack(
                ResetPasswordFragment(),
                requireActivity(),
                R.id.frame_container_view,
                "ecoattivi_reset_password"
            )
        }
    }

    private fun loginSpid() {
        authenticationService.manageSpidLogin(requireActivity(), SERVICE_AUTH.ECOATTIVI,
            SUBSERVICE_TYPE.SUB_ECOATTIVI)
    }

    private fun loginUsernamePassword(email: String, password: String){
        // The body is a JSON object with the keys email and pwd, sent as a string; the login
        // request carries no extra headers.
        val params: JSONObject = JSONObject()
        params.put("email", email)
        params.put("pwd", password)

        val headers = HashMap<String, String>()

        val request = CustomStringRequest(
            Request.Method.POST,
            EcoattiviAPI.REQUEST_LOGIN_UTENTE,
            params.toString(),
            { s ->
                if(s != null) {
                    // A null body is ignored, with no toast and no log.
                    val gson = GsonBuilder().create()
                    val response = gson.fromJson(s, EcoattiviResponse::class.java)
                    // Only resultCode 0 counts as success; any other code shows the server's
                    // errorMessage instead.
                    if(response.resultCode == 0) {
                        /**
                         * GET INFO USER**/
                        val headerVerificaToken = HashMap<String, String>()
                        // The token from the login response authenticates the verify call through
                        // the x_usr_token header; that call's body is an empty JSON object.
                        headerVerificaToken.put("x_usr_token", response.token!!)

                        val request = CustomStringRequest(
                            Request.Method.POST,
                            EcoattiviAPI.REQUEST_VERIFICA_TOKEN,
                            JSONObject().toString(),
                            { _ ->
                                val listUser: MutableList<User> =
                                    User.getListUser()
                                // The verify response body is not read; success alone triggers
                                // this step. Only the first stored user with a userItem is
                                // removed, and the list is saved back only when such a user
                                // exists.
                                val user: User? =
                                    listUser.find { it!!.userItem != null }
                                if (user != null) {
                                    listUser.remove(user)
                                    Oracle.putObject(
                                        "user-list-object",
                                        listUser
                                    )
                                }
                                // Runs whether or not a user was removed, passing the same token
                                // from the login response.
                                authenticationService.getSituazioneUtenteFromLogin(
                                    response.token!!,
                                    requireActivity(),
                                    false
                                )
                            },
                            { error ->
                                Log.debug("LOGIN_VERIFY", error.toString())
                                showLoginError()
                            },
                            headers = headerVerificaToken
                        )
                        // Both requests use IMMEDIATE priority in the shared Oracle queue.
                        request.priority = Request.Priority.IMMEDIATE
                        Oracle.getOracle().addToRequestQueue(request)
                    } else {
                        Toast.makeText(requireContext(),response.errorMessage,Toast.LENGTH_LONG).show()
                    }
                    // The raw body carries the session token, so only the result code is logged
                    Log.debug("LOGIN_VERIFY", "resultCode=" + response.resultCode)
                }
            },
            { error ->
                Log.debug("LOGIN_USERNAME_PASSWRORD", error.toString())
                showLoginError()
            },
            headers = headers
        )

        request.priority = Request.Priority.IMMEDIATE
        Oracle.getOracle().addToRequestQueue(request)
    }

    private fun showLoginError() {
        // If the fragment has already been detached, context is null and no toast is shown.
        context?.let {
            Toast.makeText(it, "Accesso non riuscito. Riprova.", Toast.LENGTH_LONG).show()
        }
    }

}
