/*
 * Lets a new user register for an Ecoattivi account. onCreateView inflates the layout and hides
 * the top bar, and onStart wires every button. The register button reads the phone, email,
 * password, fiscal code and optional friend code fields and checks them locally. If any check
 * fails, it marks each bad field and sends nothing. If all pass, it builds a JSON body and posts
 * it through the shared request queue, then shows a success dialog or the server's error message.
 */
package com.zalrator.ecoattivi.manage_account

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.android.volley.Request
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.GsonBuilder
import com.zalrator.app.Oracle
import com.zalrator.data.ecoattivi.EcoattiviResponse
import com.zalrator.data.municipality.Municipality
import com.zalrator.ecoattivi.webpage_info.WebViewInfoEcoattivi
import com.zalrator.municipium.R
import com.zalrator.network.apis.EcoattiviAPI
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.FiscalCodeCheck
import com.zalrator.utils.dialog.RegistrationSuccesfullDialog
import com.zalrator.utils.enums.EcoattiviWebPageEnum
import com.zalrator.utils.helpers.FragmentHelper
import com.zalrator.utils.logger.Log
import org.json.JSONObject
import java.util.regex.Pattern

class EcoattiviRegistrationFragment: Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
       // The view is inflated with attachToRoot false because the fragment manager attaches it.
       // The top bar is hidden before the view is returned.
       return inflater.inflate(R.layout.fragment_ecoattivi_registration_layout, container, false).also {
           FragmentHelper.setVisibileTopBar(it, requireActivity(), false)
       }
    }

    override fun onStart() {
        super.onStart()

        requireView().findViewById<TextView>(R.id.txt_accept_privacy).setOnClickListener {
            FragmentHelper.setFragmentToBackStack(
                WebViewInfoEcoattivi().apply {
                    // The enum's name is passed as the "param" string so the web view fragment
                    // opens the privacy page.
                    arguments = bundleOf("param" to EcoattiviWebPageEnum.PRIVACY.name)
                },
                requireActivity(),
                R.id.frame_container_view,
                "web_view_ecoattivi_fragment"
            )
        }

        requireView().findViewById<TextInputEditText>(R.id.txt_cod_fisc).apply {
            // Assigning this array replaces any filters already on the field. Letters are
            // upper-cased as typed, which the fiscal code pattern needs because it accepts only
            // A–Z.
            filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        }

        requireView().findViewById<Button>(R.id.btn_back_login).setOnClickListener {
            requireActivity().supportFragmentManager.popBackStackImmediate()
        }

        requireView().findViewById<Button>(R.id.btn_registrati).setOnClickListener {
            val tel = requireView().findViewById<TextInputEditText>(R.id.txt_number).text.toString()
            val email = requireView().findViewById<TextInputEditText>(R.id.txt_email).text.toString()
            val password = requireView().findViewById<TextInputEditText>(R.id.txt_password).text.toString()
            val fiscCode = requireView().findViewById<TextInputEditText>(R.id.txt_cod_fisc).text.toString()
            val friendCode = requireView().findViewById<TextInputEditText>(R.id.txt_friend_code).text.toString()

            val regexEmail = Pattern.compile("^(?=.{1,64}@)[A-Za-z0-9_-]+(\\.[A-Za-z0-9_-]+)*@[^-][A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})\$")
            // Personal fiscal code: 16 characters, where some positions accept a digit or one of
            // the letters LMNPQRSTUV, and one position takes a month letter from a fixed set.
            val firstRegex = "^([A-Z]{6}[0-9LMNPQRSTUV]{2}[ABCDEHLMPRST]{1}[0-9LMNPQRSTUV]{2}[A-Z]{1}[0-9LMNPQRSTUV]{3}[A-Z]{1})$"
            // The eleven-digit alternative has no "^", but matches() below still requires the
            // whole input to fit one of the two branches.
            val secondRegex = "([0-9]{11})$"
            val regexFisccode = Pattern.compile("$firstRegex|$secondRegex")

            // Any failed check skips the request entirely. The checks are then repeated one by one
            // so the user sees every invalid field at once, not only the first.
            if(!regexEmail.matcher(email).matches()
                || tel.isBlank() || tel.length != 10
                || password.isBlank()
                || !regexFisccode.matcher(fiscCode).matches()
                || !FiscalCodeCheck.validaCF(fiscCode)){

                if(!regexEmail.matcher(email).matches()){
                    requireView().findViewById<TextInputEditText>(R.id.txt_email).setError("L'email inserita non è valida")
                }

                if(tel.isBlank() || tel.length != 10){
                    requireView().findViewById<TextInputEditText>(R.id.txt_number).setError("Il numero inserito non è valido")
                }

                if(password.isBlank()){
                    requireView().findViewById<TextInputEditText>(R.id.txt_password).setError("La password inserita non è valida")
                }

                // The code must pass both the pattern and FiscalCodeCheck.validaCF before it is
                // accepted.
                if(!regexFisccode.matcher(fiscCode).matches()  || !FiscalCodeCheck.validaCF(fiscCode)){
                    requireView().findViewById<TextInputEditText>(R.id.txt_cod_fisc).setError("Il codice fiscale inserito non è valido")
                }

                Toast.makeText(requireContext(), getString(R.string.check_field), Toast.LENGTH_SHORT).show()

            }else{

                // No extra headers are sent with the registration request.
                val headers: MutableMap<String, String> = HashMap()
                val regRequest = JSONObject().apply {
                    put("tel", tel)
                    put("email", email)
                    put("pwd", password)
                    put("codiceFiscale", fiscCode)
                    put("consensoCommerciale", requireView().findViewById<Switch>(R.id.switch_privacy).isChecked)
                    // The municipality code comes from the municipality saved in shared
                    // preferences, not from this form.
                    put("codiceIstatComune", Municipality.loadFromSharedPreferences().istat)

                    // The friend code key is added only when the field has text, so an empty field
                    // never sends codiceAmico.
                    if(friendCode.isNotEmpty()){
                        put("codiceAmico", friendCode)
                    }
                }


                val postRegistration = CustomStringRequest(
                    Request.Method.POST,
                    EcoattiviAPI.REQUEST_REGISTRA_UTENTE,
                    regRequest.toString(),
                    {
                        Log.debug("Reponse", it.toString())

                        // The raw string body is parsed with Gson, and a resultCode of 0 counts as
                        // success.
                        val response: EcoattiviResponse = GsonBuilder().create().fromJson(it, EcoattiviResponse::class.java)
                        if(response.resultCode == 0){
                            // The response can arrive after the fragment is detached.
                            // activity?.let and context?.let then skip the dialog or toast instead
                            // of throwing.
                            activity?.let { act -> RegistrationSuccesfullDialog().show(act.supportFragmentManager, "dialog_terms") }
                        }else{
                            context?.let { ctx -> Toast.makeText(ctx, response.errorMessage, Toast.LENGTH_SHORT).show() }
                        }
                    },
                    {
                        context?.let { ctx -> Toast.makeText(ctx, it.message, Toast.LENGTH_SHORT).show() }
                        Log.debug("Error", it.message)
                    },
                    headers
                )
                // With IMMEDIATE priority, Volley dispatches this request ahead of lower-priority
                // requests already waiting in the queue.
                postRegistration.priority = Request.Priority.IMMEDIATE
                Oracle.getOracle().addToRequestQueue(postRegistration)
            }
        }
    }

    /**
     * Returns false for null or empty input; otherwise uses Android's built-in email pattern,
     * which is looser than the pattern in onStart.
     */
    fun isValidEmail(target: CharSequence?): Boolean {
        return if (TextUtils.isEmpty(target)) {
            false
        } else {
            Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }
    }
}
