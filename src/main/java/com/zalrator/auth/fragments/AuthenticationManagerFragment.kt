/*
 * Lists the accounts stored in User.getListUser in a RecyclerView and handles the adapter's delete
 * and modify actions for each row. Delete opens a DeleteAccountDialog as a child fragment, with
 * arguments that depend on the account's service type. Modify opens the edit screen keyed by the
 * account's cf. When this fragment receives a dialog dismiss, it re-reads the stored list so that
 * the rows match it.
 */
package com.zalrator.auth.fragments

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalrator.app.Oracle
import com.zalrator.auth.AuthenticationService
import com.zalrator.auth.adapters.AccountManagmentAdapter
import com.zalrator.data.user.User
import com.zalrator.ecoattivi.manage_account.EditAccountEcoattiviFragment
import com.zalrator.fascicolo.model.PlayerIdService
import com.zalrator.issues.data.PreferenceIssueSpid
import com.zalrator.municipium.R
import com.zalrator.utils.UserItemAction
import com.zalrator.utils.dialog.DeleteAccountDialog
import com.zalrator.utils.enums.SERVICE_AUTH
import com.zalrator.utils.helpers.FragmentHelper

class AuthenticationManagerFragment : Fragment(), DialogInterface.OnDismissListener, UserItemAction {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.fragment_autentication_list_manager_layout, container, false)
        FragmentHelper.setVisibileTopBar(view, activity, true)
        return view
    }

    override fun onStart() {
        super.onStart()
        val service=AuthenticationService()
        // requireArguments throws if the fragment was started without arguments; a missing "name"
        // key gives an empty string.
        val cf=this.requireArguments().getString("name","")

        var deviceId: String? = ""
        // The stored deviceUDID value is preferred, and PlayerIdService supplies one only when
        // none is stored.
        if(Oracle.getStringValue("deviceUDID") != null)
            deviceId = Oracle.getStringValue("deviceUDID")
        else
            deviceId = PlayerIdService.getUdid(activity as Activity,"udid")

        setRecycler(User.getListUser())
    }

    /**
     * Each call creates a new layout manager and adapter from the given list and registers this
     * fragment as its row-action listener.
     */
    private fun setRecycler(listUser: MutableList<User>) {
        view!!.findViewById<RecyclerView>(R.id.recycler_account).layoutManager= LinearLayoutManager(requireActivity())
        val accountManagmentAdapter=AccountManagmentAdapter(listUser,requireActivity())
        accountManagmentAdapter.setUserItemActionListener(this)
        view!!.findViewById<RecyclerView>(R.id.recycler_account).adapter=accountManagmentAdapter
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // Rebuilding from User.getListUser picks up any change made while the dialog was open.
        setRecycler(User.getListUser())
    }

    override fun delete(item: User) {
        val deleteDialog = DeleteAccountDialog()

        val bundle = Bundle()
        // ECOATTIVI accounts take cf and the username from userItem; other accounts take them from
        // cfsItem, with nome X and cognome Y shown as "X Y".
        if(item.service_type == SERVICE_AUTH.ECOATTIVI) {
            bundle.putString("cf", item.userItem!!.cf)
            bundle.putString("name", item.userItem!!.username)
        }
        else {
            bundle.putString("cf", item.cfsItem!!.cf)
            bundle.putString("name", item.cfsItem!!.nome + " " + item.cfsItem!!.cognome)

            val preferences = PreferenceIssueSpid(0)
            // Only for non-ECOATTIVI accounts, a PreferenceIssueSpid(0) is stored under its class
            // name before the dialog opens.
            Oracle.putObject(PreferenceIssueSpid::class.java.name, preferences)
        }
        // The dialog also receives the enum's name, so it can tell the two account kinds apart.
        bundle.putString("service", item.service_type.name)
        deleteDialog.arguments = bundle

        deleteDialog.show(childFragmentManager, "deleteAccountDialog")
    }

    override fun modify(item: User) {
        val frag = EditAccountEcoattiviFragment()

        val bundle = Bundle()
        // Only the account's cf is passed; the edit screen replaces frame_container_view and goes
        // on the back stack.
        bundle.putString("cf", item.cf)
        frag.arguments = bundle

        FragmentHelper.setFragmentToBackStack(
            frag,
            requireActivity(),
            R.id.frame_container_view,
            "ecoattivi_edit_fragment"
        )
    }
}
