package com.zalrator.utils.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.android.volley.Request
import com.android.volley.Response
import com.google.android.material.card.MaterialCardView
import com.zalrator.app.Oracle
import com.zalrator.data.municipality.Municipality
import com.zalrator.data.user.User
import com.zalrator.municipium.R
import com.zalrator.network.apis.MunicipiumMmcApi
import com.zalrator.network.requests.CustomStringRequest
import org.json.JSONObject

/**
 * Confirmation for removing an account. It needs the "cf", "service" and "name" arguments, and
 * requireArguments throws if no arguments were set.
 */
class DeleteAccountDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_delete_user_layout, container, false)
    }

    override fun onStart() {
        super.onStart()

        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val cf = requireArguments().getString("cf")
        val service = requireArguments().getString("service")
        val name = requireArguments().getString("name")

        // The user is looked up by cf and service_type, as the removal below compares both.
        val user = User.getListUser().find { it.cf == cf && it.service_type.name == service }
        // The stored list; removeUserFromList edits it and saves it back.
        val userList = User.getListUser()

        val txtDescription = requireView().findViewById<TextView>(R.id.txt_description)
        txtDescription.text = getString(R.string.text_remove_description, name)

        requireView().findViewById<MaterialCardView>(R.id.btn_delete).setOnClickListener {

            val jsonObjectPostParams = JSONObject()
            // The account's device entry: playerId at the top level; cf, udid and municipality
            // nested under id.
            jsonObjectPostParams.put("playerId", Oracle.getStringValue("player_id"))
            jsonObjectPostParams.put("id", JSONObject().put("cf", cf).put("udid", Oracle.getStringValue("deviceUDID"))
                .put("municipality", Municipality.loadFromSharedPreferences().codice_sap))

            // The response body is ignored; only failures are logged
            val postRequest = CustomStringRequest(
                Request.Method.POST, MunicipiumMmcApi.getDisableUrl(), jsonObjectPostParams.toString(),
                Response.Listener { response ->
                },
                Response.ErrorListener { error ->
                    if (error != null) {
                        Log.d("FAIL", "failed: " + error.message)
                    } else {
                        Log.d("FAIL", "failed: " + "null")
                    }
                })


            // The request is only queued here. The local list is updated right away, whatever the
            // server answers.
            Oracle.getOracle().addToRequestQueue(postRequest)

            // If no user has this cf and service, nothing changes and the dialog stays open. Only
            // removeUserFromList dismisses it.
            if (user != null) {
                removeUserFromList(user, userList)
            }
        }

        requireView().findViewById<MaterialCardView>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Removes every entry with the same cf and service_type. If the removed user was primary, the
     * last remaining entry is promoted and saved. For example, removing primary A from [A, B, C]
     * makes C primary. If the list becomes empty, the stored primary is cleared.
     */
    fun removeUserFromList(user: User, userList: MutableList<User>) {
        userList.removeIf { it.cf == user.cf && it.service_type == user.service_type }

        if(user.is_primary && userList.size > 0) {
            userList[userList.size -1].is_primary = true
            User.saveToSharedPreferences(userList[userList.size -1])
        } else if (user.is_primary && userList.size == 0) {
            User.removeUserPrimaryToSharedPreferences()
        }

        // The list is persisted even when nothing was promoted.
        Oracle.putObject("user-list-object", userList)

        dismiss()
    }

    /**
     * Lets the parent fragment react to any dismissal, including Cancel, if it implements the
     * listener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val listener = parentFragment
        if (listener is DialogInterface.OnDismissListener) {
            listener.onDismiss(dialog)
        }
    }
}
