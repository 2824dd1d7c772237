/*
 * Lets the user set a new password using a token passed in the arguments. Tapping the button first
 * checks for at least 8 characters and then that both fields match, showing at most one inline
 * error. When both checks pass, it posts the password with the token in the x_usr_token header. A
 * resultCode of 0 hides the form and plays an animation, and the end of that animation navigates
 * to AuthenticationFragment. onStart runs on every start, so the three listener fields keep the
 * previous listeners, which are removed before new ones are added.
 */
package com.zalrator.ecoattivi.reset_password

import android.animation.Animator
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.android.volley.Request
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.GsonBuilder
import com.zalrator.app.Oracle
import com.zalrator.auth.fragments.AuthenticationFragment
import com.zalrator.data.ecoattivi.EcoattiviResponse
import com.zalrator.municipium.R
import com.zalrator.network.apis.EcoattiviAPI
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.KeyboardManager
import com.zalrator.utils.helpers.FragmentHelper
import org.json.JSONObject

class ChangePasswordEcoattiviFragment : Fragment() {
    /**
     * This holds the animator listener from the previous onStart so it can be detached before a
     * new one is added.
     */
    private var animationListener: Animator.AnimatorListener? = null
    private var passwordWatcher: TextWatcher? = null
    private var confirmWatcher: TextWatcher? = null
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
                R.layout.fragment_change_password_layout,
                container,
                false
        ).also {
            FragmentHelper.setVisibileTopBar(it, activity, false)
        }
    }

    override fun onStart() {
        super.onStart()
        val emailAddress = requireArguments().getString("email","")
        // A missing key yields an empty string, which is then sent as the header value.
        val token = requireArguments().getString("token","")
        requireView().findViewById<Button>(R.id.btn_reset_password).setOnClickListener {
            val password = requireView().findViewById<TextInputEditText>(R.id.new_password_reset).text.toString()
            val confirmPassword = requireView().findViewById<TextInputEditText>(R.id.edt_confirm_password).text.toString()
            // The length is checked before the match. For example, a 7-character password shows
            // only the length error, even if the confirmation differs.
            if(password.length < 8){
                requireView().findViewById<TextView>(R.id.error_password).text = "Inserisci una password di almeno 8 caratteri"
            }
            else if(password != confirmPassword){
                requireView().findViewById<TextView>(R.id.error_match_password).text = "Le password non sono identiche"
            }
            else{
                KeyboardManager.hideKeyboard(requireActivity())
                // The body sends confirmPassword, which equals password in this branch.
                val requestJson = JSONObject().apply {
                    put("password", confirmPassword)
                }
                val headers = HashMap<String, String>().apply {
                    put("x_usr_token", token)
                }
                CustomStringRequest(
                    Request.Method.POST,
                    EcoattiviAPI.REQUEST_RESET_PASSWORD,
                    requestJson.toString(),
                    { response ->
                        response?.let {
                            val ecoattiviResponse = GsonBuilder().create().fromJson(response, EcoattiviResponse::class.java)
                            // Only a resultCode of 0 changes the screen, and any other code leaves
                            // the form as it is. The view check guards against a response that
                            // arrives after the view is gone.
                            if(ecoattiviResponse.resultCode == 0 && view != null){
                                requireView().findViewById<LinearLayout>(R.id.layout_form).isVisible =false
                                requireView().findViewById<LinearLayout>(R.id.layout_success_animation).isVisible = true
                                requireView().findViewById<LottieAnimationView>(R.id.animation).playAnimation()
                            }
                        }
                    },
                    { error ->
                        context?.let { Toast.makeText(it,"Si è verificato un errore, sicuro di aver convalidato la mail?", Toast.LENGTH_LONG).show() }
                    },
                    headers
                ).let {
                    Oracle.getOracle().addToRequestQueue(it)
                }
            }

        }

        // Removing the old listener keeps a single navigation per animation end across repeated
        // onStart calls.
        animationListener?.let { requireView().findViewById<LottieAnimationView>(R.id.animation).removeAnimatorListener(it) }
        requireView().findViewById<LottieAnimationView>(R.id.animation).addAnimatorListener( object :  Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            // Navigation waits for the success animation to finish. It then pushes
            // AuthenticationFragment onto the back stack with the tag service_spid_fragment.
            override fun onAnimationEnd(animation: Animator) {
                FragmentHelper.setFragmentToBackStack(
                    AuthenticationFragment(),
                    this@ChangePasswordEcoattiviFragment.activity,
                    R.id.frame_container_view,
                    "service_spid_fragment"
                )
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }

        }.also { animationListener = it } )
        // This uses the same remove-then-add pattern so that the watchers do not pile up across
        // starts.
        passwordWatcher?.let { requireView().findViewById<TextInputEditText>(R.id.new_password_reset).removeTextChangedListener(it) }
        requireView().findViewById<TextInputEditText>(R.id.new_password_reset).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The length error is cleared live once 8 or more characters are typed, but it is
                // only ever set by the button tap.
                if(s.length >= 8){
                    requireView().findViewById<TextView>(R.id.error_password).text = ""
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        }.also { passwordWatcher = it })
        confirmWatcher?.let { requireView().findViewById<TextInputEditText>(R.id.edt_confirm_password).removeTextChangedListener(it) }
        requireView().findViewById<TextInputEditText>(R.id.edt_confirm_password)
            .addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                // Both fields are compared on each edit of the confirmation field. Edits to the
                // first field do not clear the mismatch error.
                override fun onTextChanged(st: CharSequence?, start: Int, before: Int, count: Int) {
                    val password = requireView().findViewById<TextInputEditText>(R.id.new_password_reset).text.toString()
                    val confirmPassword = requireView().findViewById<TextInputEditText>(R.id.edt_confirm_password).text.toString()
                    if(password  == confirmPassword){
                        requireView().findViewById<TextView>(R.id.error_match_password).text = ""
                    }
                }

                override fun afterTextChanged(s: Editable?) {

                }

            }.also { confirmWatcher = it })
    }

    override fun onResume() {
        super.onResume()
    }
}
