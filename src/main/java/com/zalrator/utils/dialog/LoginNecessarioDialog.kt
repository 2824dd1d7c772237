/*
 * Shows a login dialog whose contents depend on the "sub_service" argument. When the dialog
 * starts, it offers an issue-list shortcut for SUB_SEGNALAZIONI and lists the saved GENERAL users.
 * Tapping a user marks it primary in the locally stored list. If that user has a cfsItem, its
 * token is also sent to the setPrimary endpoint. A successful reply hands control to
 * AuthenticationService and closes the dialog.
 */
package com.zalrator.utils.dialog

import android.app.ActionBar
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.zalrator.app.Oracle
import com.zalrator.auth.AuthenticationService
import com.zalrator.auth.adapters.AccountAdapter
import com.zalrator.data.user.User
import com.zalrator.issues.IssueFragment
import com.zalrator.municipium.R
import com.zalrator.network.apis.MunicipiumMmcApi
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.enums.SERVICE_AUTH
import com.zalrator.utils.enums.SUBSERVICE_TYPE
import com.zalrator.utils.logger.Log

import org.json.JSONObject

class LoginNecessarioDialog: DialogFragment() {

    /**
     * Assigned only in onStart, so reading it before onStart has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var subserviceType: SUBSERVICE_TYPE
    var listUser: MutableList<User> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            = inflater.inflate(R.layout.dialog_login_necessarion_layout, container, false)

    override fun onStart() {
        super.onStart()
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT)

        // Precondition: the arguments must hold "sub_service" with an exact SUBSERVICE_TYPE name.
        // A missing key fails on !! and an unknown name makes valueOf throw
        // IllegalArgumentException.
        subserviceType = requireArguments().getString("sub_service")?.let { SUBSERVICE_TYPE.valueOf(it) }!!
        listUser = User.getListUser()

        if(subserviceType == SUBSERVICE_TYPE.SUB_SEGNALAZIONI){
            requireView().findViewById<LinearLayout>(R.id.lay_manage_account).visibility = View.VISIBLE
        }

        // The listener is attached for every type, but only SUB_SEGNALAZIONI pushes IssueFragment
        // onto the back stack; any other type just dismisses.
        requireView().findViewById<LinearLayout>(R.id.lay_manage_account).setOnClickListener {
            when(subserviceType){
                SUBSERVICE_TYPE.SUB_SEGNALAZIONI -> {
                    requireActivity().supportFragmentManager.beginTransaction().addToBackStack(null)
                            .add(R.id.frame_container_view, IssueFragment(), "issue_list_fragment").commit()
                }
                else -> {}
            }
            dismiss()
        }

        if(listUser.isNotEmpty()){
            requireView().findViewById<RecyclerView>(R.id.recycler_account).layoutManager = LinearLayoutManager(requireActivity())
            // The adapter shows only GENERAL users, while setPrimaryUser still receives the full
            // listUser, so the other users are reordered and cleared too.
            val list = ArrayList<User>()
            listUser.forEach { user ->
                if(user.service_type == SERVICE_AUTH.GENERAL){
                    list.add(user)
                }
            }
            val adapter = AccountAdapter(list, requireActivity())
            requireView().findViewById<RecyclerView>(R.id.recycler_account).adapter = adapter
            adapter.onItemClick = { user -> setPrimaryUser(user, listUser) }
            requireView().findViewById<LinearLayout>(R.id.lay_primary_account).visibility = View.VISIBLE
        }
    }

    /**
     * Local state is updated by setUserToValue right away, before the request (if any) gets a
     * reply. A failed request is only logged and leaves the local change in place.
     */
    private fun setPrimaryUser(user: User, userList: MutableList<User>) {
        val service = AuthenticationService()
        if(user.cfsItem != null){
            val json = JSONObject()
            json.put("token", user.cfsItem!!.getToken())
            val request = CustomStringRequest(Request.Method.POST, MunicipiumMmcApi.setPrimary(), json.toString(),
                    { response: String? ->
                        if (response != null && isAdded) {
                            service.manageLoginService(requireActivity(), subserviceType, null, false)
                            this.dismiss()
                        }
                    }) { error ->
                        Log.debug("LOGIN_USERNAME_PASSWRORD", error.toString())
                    }
            request.priority = Request.Priority.IMMEDIATE
            Oracle.getOracle().addToRequestQueue(request)
        }
        setUserToValue(userList, user, true)
    }

    /**
     * Moves the user to the end of the list with the given flag and clears is_primary on every
     * other entry. For example, [A, B*, C] with A chosen becomes [B, C, A*]. If the user was not
     * in the list, it is appended.
     */
    private fun setUserToValue(userList: MutableList<User>, user: User, isPrimary: Boolean){
        userList.remove(user)
        userList.forEach { user -> user.is_primary = false }
        user.is_primary = isPrimary
        userList.add(user)
        // Stores the reordered list under "user-list-object", and then saves only a primary user
        // to shared preferences.
        Oracle.putObject("user-list-object", userList)
        if(isPrimary){
            User.saveToSharedPreferences(user)
        }
    }
}
