/*
 * Shows the stored accounts in a dialog and lets the user switch the primary one, start a SPID
 * login or open account management. onStart reads the account list and the primary account,
 * chooses between the new-account and account-list layouts, and wires every click listener.
 * Tapping a listed account calls setPrimaryUser, which updates the list through setUserToValue and
 * then calls setAccount, after a setPrimary POST for GENERAL accounts. setAccount plays a success
 * animation whose end closes the dialog and returns to the main screen.
 */
package com.zalrator.utils.dialog

import android.animation.Animator
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.android.volley.Request
import com.android.volley.Response.ErrorListener
import com.android.volley.VolleyError
import com.google.android.material.card.MaterialCardView
import com.makeramen.roundedimageview.RoundedImageView
import com.zalrator.app.Oracle
import com.zalrator.auth.AuthenticationService
import com.zalrator.auth.adapters.AccountAdapter
import com.zalrator.auth.fragments.AuthenticationFragment
import com.zalrator.data.user.User
import com.zalrator.municipium.R
import com.zalrator.network.apis.MunicipiumMmcApi
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.enums.SERVICE_AUTH
import com.zalrator.utils.enums.SUBSERVICE_TYPE
import com.zalrator.utils.helpers.FragmentHelper
import com.zalrator.utils.logger.Log
import org.json.JSONObject

/**
 * Needs a "sub_service" argument: requireArguments throws without arguments, and the login
 * listeners pass that string to SUBSERVICE_TYPE.valueOf, which throws on null or on an unknown
 * name.
 */
class AccountDialog() : DialogFragment() {
    /**
     * Replaced in onStart by User.getListUser(); the same list object is later handed to
     * setUserToValue, which reorders it.
     */
    var listUser: MutableList<User> = arrayListOf()
    /**
     * Set in onStart from the primary account as "cogonme nome" or the username, and passed to
     * goToAuthenticationManager; it stays empty if the try block fails before the name is built.
     */
    var nameUser: String = ""
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_account_layout, container, false)
    }

    @SuppressLint("WrongConstant")
    override fun onStart() {
        super.onStart()

        val service = AuthenticationService()
        // The transparent window background lets the layout's own card shape show, and the window
        // spans the full width while its height wraps the content.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val subService = requireArguments().getString("sub_service")

        // Opens AuthenticationFragment on the back stack of frame_container_view, then closes the
        // dialog.
        requireView().findViewById<TextView>(R.id.card_ecoattivi).setOnClickListener {
            FragmentHelper.setFragmentToBackStack(
                AuthenticationFragment(),
                activity,
                R.id.frame_container_view,
                "service_spid_fragment"
            )
            dismiss()
        }

        listUser = User.getListUser()
        requireView().findViewById<ImageView>(R.id.ic_close).setOnClickListener { dismiss() }
        // Declared var because it may be replaced by the list's primary user below; the item and
        // primary-card listeners capture this variable and see that replacement.
        var primaryAccount = User.loadFromSharedPreferences()

        // Any failure below shows the new-account layout instead of the account list. For example,
        // if no stored user has is_primary set, the !! on primaryAccount throws and lands here.
        try {
            if (listUser.isEmpty() && primaryAccount == null) {

                requireView().findViewById<LinearLayout>(R.id.lay_new_account).visibility =
                    View.VISIBLE
            } else {
                // Preferences hold no primary but the list is not empty, so the first user flagged
                // is_primary is taken and persisted for later opens.
                if (primaryAccount == null) {
                    primaryAccount = listUser.firstOrNull { it.is_primary }
                    User.saveToSharedPreferences(primaryAccount!!)
                }

               // A cfsItem takes priority and gives its two name fields joined by a space;
               // otherwise the userItem username is used.
               nameUser =  if (primaryAccount!!.cfsItem != null) primaryAccount!!.cfsItem!!.cogonme + " " + primaryAccount!!.cfsItem!!.nome
                   else  primaryAccount!!.userItem!!.username.toString()


                setPrimarySpidView(primaryAccount)

                requireView().findViewById<RecyclerView>(R.id.recycler_account).layoutManager =
                    LinearLayoutManager(requireActivity())

                // Every account except the current primary one
                var list = ArrayList<User>()
                for (user in listUser) {
                    // A user is left out only if it matches the primary by cf and service_type and
                    // is itself flagged is_primary; a same-cf, same-type entry with is_primary
                    // false still appears.
                    if (!(user.cf == primaryAccount!!.cf && user.service_type == primaryAccount.service_type && user.cf == primaryAccount.cf && user.is_primary)) {
                        list.add(user)
                    }
                }


                val accountAdapter = AccountAdapter(list, context = requireActivity())
                requireView().findViewById<RecyclerView>(R.id.recycler_account).adapter =
                    accountAdapter
                // A tap passes the clicked user, the current primary and the full listUser, so the
                // flags are rewritten across every account, not only the shown ones.
                accountAdapter.onItemClick = {
                    setPrimaryUser(it, primaryAccount, listUser)
                }
                requireView().findViewById<LinearLayout>(R.id.lay_primary_account).visibility =
                    View.VISIBLE

            }
        } catch (e: Exception) {
            requireView().findViewById<LinearLayout>(R.id.lay_new_account).visibility = View.VISIBLE
        }

        // This acts only when the primary's cfsItem has status "2". Any other status does nothing.
        // A missing cfsItem or subService throws, and the catch closes the dialog.
        requireView().findViewById<LinearLayout>(R.id.lay_primary_account).setOnClickListener {
            try {
                // Status "2" marks an expired SPID login, which has to be renewed
                if (primaryAccount!!.cfsItem!!.stato == "2") {
                    service.goToLoginSpid(
                        requireActivity(),
                        SERVICE_AUTH.GENERAL,
                        SUBSERVICE_TYPE.valueOf(subService!!)
                    )
                    dismiss()
                }
            } catch (e: java.lang.Exception) {
                dismiss()
            }

        }

        // This and the add-account row below both start the same GENERAL SPID login for the given
        // sub service and then dismiss.
        requireView().findViewById<MaterialCardView>(R.id.card_login).setOnClickListener {
            service.goToLoginSpid(
                requireActivity(),
                SERVICE_AUTH.GENERAL,
                SUBSERVICE_TYPE.valueOf(subService!!)
            )
            dismiss()
        }


        requireView().findViewById<LinearLayout>(R.id.lay_add_another_account)
            .setOnClickListener {
                service.goToLoginSpid(
                    requireActivity(),
                    SERVICE_AUTH.GENERAL,
                    SUBSERVICE_TYPE.valueOf(subService!!)
                )
                dismiss()
            }

        requireView().findViewById<LinearLayout>(R.id.lay_manage_account).setOnClickListener {
            service.goToAuthenticationManager(requireActivity(), nameUser)
            dismiss()
        }

    }

    private fun setPrimaryUser(user: User, oldUser: User?, userList: MutableList<User>) {

             // Only GENERAL accounts are confirmed with the server first; any other service type
             // switches locally at once.
             if (user.service_type == SERVICE_AUTH.GENERAL) {
            val requestObject = JSONObject()
            // The clicked GENERAL user must carry a cfsItem, since its token is the only field
            // sent.
            requestObject.put("token", user.cfsItem!!.token)


            val request = CustomStringRequest(
                Request.Method.POST,
                MunicipiumMmcApi.setPrimary(),
                requestObject.toString(),
                { response: String? ->
                    if (response != null && view != null) {
                        // setAccount runs only on a non-null response while the view still exists.
                        // Errors are only logged, so the dialog stays open.
                        setAccount(user)
                    }
                },
                ErrorListener { error: VolleyError ->
                    Log.debug("LOGIN_USERNAME_PASSWRORD", error.toString())
                })
            // IMMEDIATE priority puts the request ahead of normal-priority requests in the shared
            // queue reached through Oracle.
            request!!.priority = Request.Priority.IMMEDIATE
            Oracle.getOracle().addToRequestQueue(request)
        } else {
            setAccount(user)
        }



        // Runs as soon as the request is queued, before any response, so the list flags and stored
        // primary change even if the POST later fails.
        setUserToValue(userList, user, true)
    }

    /**
     * Moves user to the end of the list as the only primary. For example, with [A (primary), B]
     * and user B, removal gives [A], A is cleared, and re-adding gives [A, B (primary)]. If user
     * is not in the list, remove does nothing and add still appends it.
     */
    private fun setUserToValue(
        userList: MutableList<User>,
        user: User,
        isPrimary: Boolean
    ) {
        userList.remove(user)

        for (item in userList) {
            item.is_primary = false
        }

        user.is_primary = isPrimary
        userList.add(user)

        // The whole reordered list is stored under "user-list-object".
        Oracle.putObject(
            "user-list-object", userList
        )

        // The only call site passes true, so the chosen user is always written to preferences as
        // well.
        if (isPrimary) {
            User.saveToSharedPreferences(user)
        }
    }

    private fun setAccount(newPrimaryUser: User) {

        User.saveToSharedPreferences(newPrimaryUser)
        // Hides the privacy and primary-account sections and shows the switch layout with the
        // success message and animation.
        requireView().findViewById<LinearLayout>(R.id.lay_privacy).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.lay_primary_account).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.lay_switch_login).visibility = View.VISIBLE
        requireView().findViewById<LottieAnimationView>(R.id.animation).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.txt_switch_message).setText("Login su " + (if (newPrimaryUser.cfsItem != null) newPrimaryUser.cfsItem!!.cogonme + " " + newPrimaryUser.cfsItem!!.nome
        else  newPrimaryUser.userItem!!.username) + " avvenuto con successo!")
        requireView().findViewById<LottieAnimationView>(R.id.animation).playAnimation()

        // The listener is attached after playAnimation starts; when the animation ends, it
        // dismisses the dialog and returns the activity to its main screen.
        requireView().findViewById<LottieAnimationView>(R.id.animation)
            .addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    dialog!!.dismiss()
                    FragmentHelper.backOnMain(activity)
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })

    }

    private fun setPrimarySpidView(newPrimary: User) {

        // ECOATTIVI accounts are shown from userItem, and every other service type from cfsItem,
        // so each one needs its matching item or the !! throws.
        if (newPrimary.service_type == SERVICE_AUTH.ECOATTIVI) {
            requireView().findViewById<TextView>(R.id.txt_nome_cognome).text =
                newPrimary.userItem!!.username
            requireView().findViewById<RoundedImageView>(R.id.img_icon_service)
                .setImageResource(R.drawable.ic_user_account)
            requireView().findViewById<TextView>(R.id.txt_service).text = "ECOATTIVI"

        } else {
            requireView().findViewById<TextView>(R.id.txt_nome_cognome).text =
                newPrimary.cfsItem!!.cogonme + " " + newPrimary.cfsItem!!.nome

            requireView().findViewById<TextView>(R.id.txt_cfcode).text = newPrimary.cfsItem!!.cf
            requireView().findViewById<RoundedImageView>(R.id.img_icon_service)
                .setImageResource(R.drawable.ic_user_account)
            requireView().findViewById<TextView>(R.id.txt_service).text = "SPID"

            // The expired marker is only ever made visible here; a non-"2" status leaves it as the
            // layout defines it.
            if (newPrimary.cfsItem!!.stato == "2") requireView().findViewById<ImageView>(R.id.ic_user_expired).visibility =
                View.VISIBLE
        }

        // This runs after both branches, so the code text always ends up as newPrimary.cf,
        // replacing the cfsItem value set in the SPID branch.
        requireView().findViewById<TextView>(R.id.txt_cfcode).text = newPrimary.cf

    }


}
