/*
 * Shows and edits the profile of a stored Ecoattivi user chosen by the "cf" fragment argument.
 * onStart finds the matching saved user, fills the fields and wires the buttons. If no saved user
 * matches, the fields stay empty and no button listeners are set. Saving posts the phone,
 * municipality and email with the user's token. On success the local phone is updated and saved,
 * then the screen is popped. The second button opens the reset-password screen.
 */
package com.zalrator.ecoattivi.manage_account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.android.volley.Request
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.GsonBuilder
import com.zalrator.app.Oracle
import com.zalrator.data.ecoattivi.EcoattiviResponse
import com.zalrator.data.municipality.Municipality
import com.zalrator.data.user.User
import com.zalrator.ecoattivi.reset_password.ResetPasswordFragment
import com.zalrator.municipium.R
import com.zalrator.network.apis.EcoattiviAPI
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.enums.SERVICE_AUTH
import com.zalrator.utils.helpers.FragmentHelper
import com.zalrator.utils.logger.Log
import org.json.JSONObject

class EditAccountEcoattiviFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_edit_ecoattivi_account_layout, container, false)
            .also {
                FragmentHelper.setVisibileTopBar(it, requireActivity(), false)
            }
    }

    override fun onStart() {
        super.onStart()

        // requireArguments throws if the fragment was created without arguments.
        val cf = requireArguments().getString("cf")
        // Both the fiscal code and the service type must match. If several saved users match,
        // firstOrNull takes the first.
        val user = User.getListUser().firstOrNull { it.cf == cf && it.service_type == SERVICE_AUTH.ECOATTIVI }

        user?.let {user ->
            requireView().findViewById<TextView>(R.id.txt_nome_utente).setText(user.userItem!!.username)
            requireView().findViewById<TextInputEditText>(R.id.txt_cod_fisc).setText(user.userItem!!.cf)
            requireView().findViewById<TextInputEditText>(R.id.txt_email).setText(user.userItem!!.username)
            requireView().findViewById<TextInputEditText>(R.id.txt_municipality).setText(user.userItem!!.municipality)
            requireView().findViewById<TextInputEditText>(R.id.txt_number).setText(user.userItem!!.phone)

            requireView().findViewById<Button>(R.id.btn_registrati).setOnClickListener {
                val headers: MutableMap<String, String> = HashMap()
                // Values are read when the button is clicked, so any edits made in the fields are
                // what gets sent.
                val updateBody = JSONObject().apply {
                    put("numeroTelefono", requireView().findViewById<TextInputEditText>(R.id.txt_number).text.toString())
                    put("codiceIstatComune", Municipality.loadFromSharedPreferences().istat)
                    put("email", requireView().findViewById<TextInputEditText>(R.id.txt_email).text.toString())
                }

                // The !! throws if the stored user has no token.
                headers.put("x_usr_token", user.token!!)
                val postUpdateProfile = CustomStringRequest(
                    Request.Method.POST,
                    EcoattiviAPI.REQUEST_AGGIORNA_PROFILO,
                    updateBody.toString(),
                    {
                        Log.debug("Reponse", it.toString())

                        val response: EcoattiviResponse = GsonBuilder().create().fromJson(it, EcoattiviResponse::class.java)
                        if(response.resultCode == 0){
                            // Only the phone number is copied back into the stored user before it
                            // is saved again.
                            user.userItem!!.phone = updateBody.getString("numeroTelefono")
                            User.saveToSharedPreferencesEcoattivi(user)
                            // Persistence happens before this check, so the update is stored even
                            // if the fragment has been detached. The check only guards the later
                            // requireContext and requireActivity calls, which would throw once
                            // detached.
                            if (!isAdded) return@CustomStringRequest

                            Toast.makeText(requireContext(), "Dati aggiornati correttamente", Toast.LENGTH_SHORT).show()
                            requireActivity().supportFragmentManager.popBackStackImmediate()
                        }else{
                            if (!isAdded) return@CustomStringRequest
                            Toast.makeText(requireContext(), response.errorMessage, Toast.LENGTH_SHORT).show()
                        }
                    },
                    {
                        // The same detachment guard protects the error toast.
                        if (!isAdded) return@CustomStringRequest
                        Toast.makeText(requireContext(), it.message, Toast.LENGTH_SHORT).show()
                        Log.debug("Error", it.message)
                    },
                    headers
                )
                postUpdateProfile.priority = Request.Priority.IMMEDIATE
                Oracle.getOracle().addToRequestQueue(postUpdateProfile)

            }

            // Despite the btn_back_login id, this button adds the reset-password fragment to the
            // back stack under its own tag.
            requireView().findViewById<Button>(R.id.btn_back_login).setOnClickListener {
                FragmentHelper.setFragmentToBackStack(
                    ResetPasswordFragment(),
                    requireActivity(),
                    R.id.frame_container_view,
                    "ecoattivi_reset_password"
                )
            }

        }
    }
}
