/*
 * Routes the user into the app's protected sections: the issue list and issue detail, the
 * fascicolo and ecoattivi. The route depends on whether a User is saved in shared preferences, on
 * the municipality's issues_login_code and on a stored PreferenceIssueSpid flag.
 * manageLoginService and the companion's authenticateNew decide whether a device credential
 * prompt, a dialog or a fragment comes next. goAfterHardAuthentication opens the service, or picks
 * a login screen when no user is saved. Network steps are Volley CustomStringRequests queued
 * through Oracle.getOracle() and parsed with Gson, and their callbacks save users or add fragments
 * to R.id.frame_container_view. State passes between calls only through preferences, Oracle
 * objects and the activity intent's extras.
 */
package com.zalrator.auth

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.os.Bundle
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.android.volley.Request
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zalrator.app.Oracle
import com.zalrator.auth.fragments.AuthenticationFragment
import com.zalrator.auth.fragments.AuthenticationManagerFragment
import com.zalrator.dashboard.DashboardFragment
import com.zalrator.data.auth.RegistrationData
import com.zalrator.data.ecoattivi.SituazioneUtente
import com.zalrator.data.generic.GenericResponse
import com.zalrator.data.municipality.Municipality
import com.zalrator.data.user.EcoattiviUser
import com.zalrator.data.user.User
import com.zalrator.drawer.DrawerMenuFragment
import com.zalrator.ecoattivi.DashboardEcoattiviFragment
import com.zalrator.ecoattivi.EcoattiviServiceFragment
import com.zalrator.fascicolo.fragment.CfsListFragment
import com.zalrator.fascicolo.fragment.FascicoloFragment
import com.zalrator.notification.fragment.NotificationListFragment
import com.zalrator.fascicolo.fragment.ServiceNativeFragment
import com.zalrator.fascicolo.model.CfsItem
import com.zalrator.fascicolo.model.PlayerIdService
import com.zalrator.fascicolo.model.SUser
import com.zalrator.fascicolo.model.SpidUser
import com.zalrator.issues.IssueFragment
import com.zalrator.issues.IssueListAuthFragment
import com.zalrator.issues.data.PreferenceIssueSpid
import com.zalrator.issues.detail.IssueDetailFragment
import com.zalrator.municipium.R
import com.zalrator.network.apis.EcoattiviAPI
import com.zalrator.network.apis.MunicipiumMmcApi
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.dialog.AccountDialog
import com.zalrator.utils.dialog.DialogChainAccount
import com.zalrator.utils.dialog.DialogServiceSpid
import com.zalrator.utils.dialog.EcoattiviChangeDataDialog
import com.zalrator.utils.dialog.EcoattiviTermsDIalog
import com.zalrator.utils.dialog.LoginNecessarioDialog
import com.zalrator.utils.enums.SERVICE_AUTH
import com.zalrator.utils.enums.SUBSERVICE_TYPE
import com.zalrator.utils.helpers.FragmentHelper
import com.zalrator.utils.logger.Log
import com.zalrator.utils.mmc.MmcManager

import org.json.JSONException
import org.json.JSONObject

/**
 * Has no fields, so every method works only from preferences, Oracle and the activity it is given.
 * A fresh instance, like the one authenticateNew creates, behaves the same as any other.
 */
class AuthenticationService {

    /**
     * Entry points that callers can use without creating an instance.
     */
    companion object {
        /**
         * Asks for the device PIN, pattern or password before using a saved CfsItem. The extras go
         * on act.intent, the activity's own intent, and not on the credential intent, so code that
         * reads act.intent after the prompt can find them. If no secure lock is set, only the
         * toast is shown and nothing else happens.
         */
        fun authenticate(act: Activity, item: CfsItem, fromNotification : Boolean, service : SERVICE_AUTH) {
            val km = act.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

            // createConfirmDeviceCredentialIntent returns null when no secure lock is set, so the
            // intent is built only inside this check.
            if (km.isKeyguardSecure) {

                val authIntent = km.createConfirmDeviceCredentialIntent("Autenticati", "")
                // The item is serialized with Gson so it fits in a String extra. goToFascicolo
                // later copies the "user" extra into the FascicoloFragment arguments.
                val json = GsonBuilder().create().toJson(item)
                act.intent.putExtra("user", json)
                act.intent.putExtra("fromNotification",fromNotification)
                act.intent.putExtra("service_name",service.name)
                // The result comes back to the activity's onActivityResult with request code 123.
                act.startActivityForResult(authIntent, 123)

            } else {
                Toast.makeText(
                    act,
                    "Non è possibile utilizzare un utente loggato se non si possiede un tipo di autenticazione sul dispositivo",
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        /**
         * Three cases. With no cf, it goes straight to goAfterHardAuthentication. A cf with
         * service_type GENERAL gets the credential prompt. A cf with any other service type shows
         * LoginNecessarioDialog. id is used only in the first case.
         */
        fun authenticateNew(act: FragmentActivity, fromNotification : Boolean, subserviceType : SUBSERVICE_TYPE, item: User, id : Long?) {
            if (item.cf != null) {
                if (item.service_type == SERVICE_AUTH.GENERAL) {

                    val km = act.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

                    if (km.isKeyguardSecure) {
                        // Only cfsItem is serialized, so the "user" extra has the same shape as
                        // the one authenticate writes. Here "service_name" holds a SUBSERVICE_TYPE
                        // name, while authenticate stores a SERVICE_AUTH name under the same key.
                        val json = GsonBuilder().create().toJson(item.cfsItem)

                        val authIntent = km.createConfirmDeviceCredentialIntent("Autenticati", "")
                        act.intent.putExtra("user", json)
                        act.intent.putExtra("fromNotification", fromNotification)
                        act.intent.putExtra("service_name",subserviceType.name)
                        act.startActivityForResult(authIntent, 123)
                    } else {
                        Toast.makeText(
                            act,
                            "Non è possibile utilizzare un utente loggato se non si possiede un tipo di autenticazione sul dispositivo",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else {

                    // The dialog learns which section was asked for from the "sub_service"
                    // argument.
                    val loginNecessarioDialog : DialogFragment = LoginNecessarioDialog()

                    val bundle = Bundle()
                    bundle.putString("sub_service", subserviceType.name)

                    loginNecessarioDialog.arguments = bundle
                    loginNecessarioDialog.show(act.supportFragmentManager,"accountDialog")

                }
            } else {

                // A new instance works because the class keeps no state.
                val authenticationService = AuthenticationService()

                authenticationService.goAfterHardAuthentication(act, subserviceType, id)
            }
        }
    }

    /**
     * Main dispatcher for opening a section. When a user is saved, an expired user stops here, and
     * each subservice then picks its route. When no user is saved, goAfterHardAuthentication
     * handles the no-user case. For example, SUB_SEGNALAZIONI with issues_login_code 1 and a saved
     * GENERAL user that has a cf leads to the credential prompt.
     */
    fun manageLoginService(activity: FragmentActivity, subserviceType: SUBSERVICE_TYPE, id: Long?, isFromNotification: Boolean) {
        val item = User.loadFromSharedPreferences()

        if (item != null) {

            // dialogUserExpired has already shown the toast, so returning only stops the routing.
            if (dialogUserExpired(item, activity)) return

            when (subserviceType) {

                SUBSERVICE_TYPE.SUB_SEGNALAZIONI -> {
                    val municipality = Municipality.loadFromSharedPreferences()

                    // 0 opens the issue list with no check, 1 needs the device credential through
                    // authenticateNew, and 2 defers to the PreferenceIssueSpid flag. Any other
                    // value matches no branch and does nothing.
                    when (municipality.issues_login_code) {
                        0 -> {
                            goToIssues(activity)
                        }
                        1 -> {
                            authenticateNew(activity, isFromNotification, subserviceType, item, id)
                        }
                        2 -> {
                            manageIssueListAuth(activity, subserviceType, item)
                        }
                    }
                }
                SUBSERVICE_TYPE.SUB_FASCICOLO -> {
                    authenticateNew(activity, isFromNotification, subserviceType, item, id)
                }
                SUBSERVICE_TYPE.SUB_ECOATTIVI -> {
                    // ecoattivi_enabled is set to true by getSituazioneUtenteFromLogin once the
                    // remote data matches the local data. Until then, manageSpidLogin tries
                    // validateUser.
                    if (item.ecoattivi_enabled) {
                        activity.supportFragmentManager
                            .beginTransaction()
                            .addToBackStack(null)
                            .add(R.id.frame_container_view, DashboardEcoattiviFragment(), "dashboard_ecoattivi_fragment")
                            .commit()
                    } else {
                        manageSpidLogin(activity, SERVICE_AUTH.ECOATTIVI, SUBSERVICE_TYPE.SUB_ECOATTIVI)
                    }
                }
                // SUB_GENERAL, and every type not listed, goes back to the main screen.
                SUBSERVICE_TYPE.SUB_GENERAL -> {
                    FragmentHelper.backOnMain(activity)
                }
                SUBSERVICE_TYPE.SUB_DETTAGLIO_SEGNALAZIONE -> {
                    val municipality = Municipality.loadFromSharedPreferences()

                    when (municipality.issues_login_code) {
                        0 -> {
                            goToIssues(activity)
                        }
                        1 -> {
                            when (subserviceType) {
                                // The detail route needs an issue id, and a null id throws
                                // NullPointerException here.
                                SUBSERVICE_TYPE.SUB_DETTAGLIO_SEGNALAZIONE -> authenticateNew(activity, isFromNotification, subserviceType, item, id!!)
                                else -> {}
                            }
                        }
                        2 -> {
                            // Same id rule. manageIssueDetailAuth then chooses between dialog,
                            // detail and account dialog from the stored flag.
                            manageIssueDetailAuth(activity, subserviceType, id!!)
                        }
                    }
                }
                else -> FragmentHelper.backOnMain(activity)
            }
        } else {
            goAfterHardAuthentication(activity, subserviceType, id)
        }
    }

    /**
     * Returns true only when the user has a cfsItem whose stato is "2", and shows the user_expired
     * toast in that case. Users built without a cfsItem, such as the ecoattivi users made in
     * getSituazioneUtenteFromLogin, are never counted as expired.
     */
    fun dialogUserExpired(user : User, context : Context) : Boolean {
        var isExpired = false

        if (user.cfsItem != null) {
            if (user.cfsItem!!.stato == "2") {
                isExpired = true
                Toast.makeText(context, context.getString(R.string.user_expired), Toast.LENGTH_SHORT).show()
            }
        }

        return isExpired
    }

    /**
     * When a user is saved, it opens the requested section directly. When none is saved, it uses
     * issues_login_code and the PreferenceIssueSpid flag to choose a login path. For example, with
     * no user, SUB_SEGNALAZIONI, code 2 and enable 1, the account dialog opens through manageUser.
     */
    fun goAfterHardAuthentication(activity: FragmentActivity, subserviceType: SUBSERVICE_TYPE, id: Long?) {
        val item = User.loadFromSharedPreferences()

        if (item != null) {
            when (subserviceType) {
                SUBSERVICE_TYPE.SUB_SEGNALAZIONI -> {
                    activity.supportFragmentManager
                        .beginTransaction()
                        .addToBackStack(null)
                        .add(R.id.frame_container_view, IssueListAuthFragment(), "issue_list_auth_fragment")
                        .commit()
                }
                SUBSERVICE_TYPE.SUB_FASCICOLO -> {
                    // Only an id of exactly 0 opens the main fascicolo screen. A null id or any
                    // other value, such as 42, opens the message list.
                    if (id == null || id != 0L) {
                        goToFascicoloMessage(activity)
                    } else {
                        goToFascicolo(activity)
                    }

                }
                SUBSERVICE_TYPE.SUB_ECOATTIVI -> {
                    activity.supportFragmentManager
                        .beginTransaction()
                        .addToBackStack(null)
                        .add(R.id.frame_container_view, EcoattiviServiceFragment(), "list_user_fragment")
                        .commit()
                }
                SUBSERVICE_TYPE.SUB_DETTAGLIO_SEGNALAZIONE -> {
                    // As in manageLoginService, the detail route needs a non-null id.
                    manageIssueDetailAuth(activity, subserviceType, id!!)
                }
                else -> {}
            }
        } else {
            when (subserviceType) {
                SUBSERVICE_TYPE.SUB_SEGNALAZIONI -> {
                    val municipality = Municipality.loadFromSharedPreferences()

                    when (municipality.issues_login_code) {
                        0 -> {
                            goToIssues(activity)
                        }
                        1 -> {
                            manageUser(activity, subserviceType)
                        }
                        2 -> {
                            try {
                                // The !! turns a missing preference into an exception. The catch
                                // below then shows the same DialogServiceSpid as enable 0, so a
                                // missing preference acts like 0.
                                val preference = Oracle.getObject<PreferenceIssueSpid>(PreferenceIssueSpid::class.java.name, PreferenceIssueSpid::class.java)!!

                                // In this method, 0 asks through DialogServiceSpid, 1 opens the
                                // account dialog and 2 opens the issue list with no check.
                                // manageIssueListAuth and manageIssueDetailAuth map the same
                                // values to other actions. choseServiceFromWebViewWithUserSaving
                                // stores 1.
                                when (preference.enable) {
                                    0 -> {
                                        val dialogServiceSpid = DialogServiceSpid()
                                        val bundle = Bundle()
                                        bundle.putString("sub_service", subserviceType.name)

                                        dialogServiceSpid.arguments = bundle
                                        dialogServiceSpid.show(activity.supportFragmentManager, "dialog_service_spid")
                                    }
                                    1 -> {
                                        manageUser(activity, subserviceType)
                                    }
                                    2 -> {
                                        goToIssues(activity)
                                    }
                                }
                            } catch (e: Exception) {
                                val dialogServiceSpid = DialogServiceSpid()
                                val bundle = Bundle()
                                bundle.putString("sub_service", subserviceType.name)

                                dialogServiceSpid.arguments = bundle
                                dialogServiceSpid.show(activity.supportFragmentManager, "dialog_service_spid")
                            }
                        }
                    }
                }
                SUBSERVICE_TYPE.SUB_FASCICOLO -> {
                    goToFascicolo(activity)
                }
                // With no saved user, ecoattivi starts at AuthenticationFragment. Its tag is
                // "list_user_fragment", the same tag used when a user exists.
                SUBSERVICE_TYPE.SUB_ECOATTIVI -> {
                    activity.supportFragmentManager
                        .beginTransaction()
                        .addToBackStack(null)
                        .add(R.id.frame_container_view, AuthenticationFragment(), "list_user_fragment")
                        .commit()
                }
                // The detail mapping differs from the list. 0 opens the detail with auth false, 1
                // goes through the stored preference flag, and 2 opens the account dialog.
                SUBSERVICE_TYPE.SUB_DETTAGLIO_SEGNALAZIONE -> {
                    val municipality = Municipality.loadFromSharedPreferences()

                    when (municipality.issues_login_code) {
                        0 -> {
                            goToIssuesDetail(activity, id!!, false)
                        }
                        1 -> {
                            manageIssueDetailAuth(activity, subserviceType, id!!)
                        }
                        2 -> {
                            manageUser(activity, subserviceType)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Fetches the device's CFS user list for the municipality's codice_sap and hands the first
     * entry to authenticate. The device id is the Oracle "deviceUDID" value when present,
     * otherwise PlayerIdService.getUdid. An empty list only sets hadUserLogged to false. Parse and
     * network errors are only logged.
     */
    private fun getPrimaryUser(activity: FragmentActivity, service : SERVICE_AUTH) {
        val request = CustomStringRequest(
            Request.Method.GET,
            MunicipiumMmcApi.getCfsListUrl(
                Municipality.loadFromSharedPreferences().codice_sap,
                if (Oracle.getStringValue("deviceUDID") != null) Oracle.getStringValue("deviceUDID") else PlayerIdService.getUdid(
                    activity,
                    "udid"
                )
            ),
            { response ->
                try {
                    // The anonymous TypeToken subclass keeps the generic List<CfsItem> type at
                    // runtime, so Gson builds CfsItem elements and not maps.
                    val itemType = object :
                        TypeToken<List<CfsItem>>() {}.type
                    val cfsItems = GsonBuilder().create()
                        .fromJson<List<CfsItem>>(response, itemType)

                    // The server's order decides which user counts as primary: the first entry.
                    if (cfsItems.isNotEmpty()) {
                        MmcManager.getInstance().setHadUserLogged(true)

                        Oracle.putObject("LIST_OF_USER_LOGGED", cfsItems)

                        authenticate(activity, cfsItems.first(), false, service)

                    } else {
                        MmcManager.getInstance().setHadUserLogged(false)
                    }
                } catch (e: Exception) {
                    Log.debug("DEBUG_NATIVE", "error: " + e.message)
                }
            },
            { error ->
                Log.debug("DEBUG_NATIVE", "error: " + error.message)
            })
        request.setPriority(Request.Priority.IMMEDIATE)
        Oracle.getOracle().addToRequestQueue(request)

    }

    /**
     * Same request as getPrimaryUser. A non-empty list shows CfsListFragment so the user can
     * choose, and an empty list goes to ServiceNativeFragment. Both carry the SERVICE_AUTH name
     * under "serviceName".
     */
    private fun getListOfUserLogged(activity: FragmentActivity, service : SERVICE_AUTH) {
        val request = CustomStringRequest(
            Request.Method.GET,
            MunicipiumMmcApi.getCfsListUrl(
                Municipality.loadFromSharedPreferences().codice_sap,
                if (Oracle.getStringValue("deviceUDID") != null) Oracle.getStringValue("deviceUDID") else PlayerIdService.getUdid(
                    activity,
                    "udid"
                )
            ),
            { response ->
                try {
                    val itemType = object :
                        TypeToken<List<CfsItem>>() {}.type
                    val cfsItems = GsonBuilder().create()
                        .fromJson<List<CfsItem>>(response, itemType)

                    if (cfsItems.isNotEmpty()) {
                        MmcManager.getInstance().setHadUserLogged(true)

                        Oracle.putObject("LIST_OF_USER_LOGGED", cfsItems)

                        val fragment = CfsListFragment()
                        val bundle = Bundle()
                        // The raw response string is passed, so the fragment parses the list
                        // itself and the bundle needs no Parcelable.
                        bundle.putString("cfsList", response)
                        bundle.putString("serviceName", service.name)

                        fragment.arguments = bundle
                        activity.supportFragmentManager
                            .beginTransaction()
                            .addToBackStack(null)
                            .add(R.id.frame_container_view, fragment, "list_user_fragment")
                            .commit()
                    } else {
                        MmcManager.getInstance().setHadUserLogged(false)
                        val fragment = ServiceNativeFragment()
                        val bundle = Bundle()
                        bundle.putString("serviceName", service.name)

                        fragment.arguments = bundle
                        activity.supportFragmentManager
                            .beginTransaction()
                            .addToBackStack(null)
                            .add(R.id.frame_container_view, fragment, "fragment_auth")
                            .commit()
                    }
                } catch (e: Exception) {
                    Log.debug("DEBUG_NATIVE", "error: " + e.message)
                }
            },
            { error ->
                Log.debug("DEBUG_NATIVE", "error: " + error.message)
            })
        request.setPriority(Request.Priority.IMMEDIATE)
        Oracle.getOracle().addToRequestQueue(request)
    }

    /**
     * Opens AuthenticationManagerFragment with the given name. It uses the tag "fragment_auth", as
     * goToLoginSpid does.
     */
    fun goToAuthenticationManager(activity: FragmentActivity, name : String) {
        val fragment = AuthenticationManagerFragment()
        val bundle = Bundle()
        bundle.putString("name", name)
        fragment.arguments = bundle
        activity.supportFragmentManager
            .beginTransaction()
            .addToBackStack(null)
            .add(R.id.frame_container_view, fragment, "fragment_auth")
            .commit()
    }

    /**
     * Clears hadUserLogged before opening the native login fragment. Both the service and the
     * subservice names are passed, so the fragment knows where to return.
     */
    fun goToLoginSpid(activity: FragmentActivity, service: SERVICE_AUTH, subserviceType: SUBSERVICE_TYPE) {
        MmcManager.getInstance().setHadUserLogged(false)
        val fragment = ServiceNativeFragment()
        val bundle = Bundle()
        bundle.putString("serviceName", service.name)
        bundle.putString("sub_service",subserviceType.name)

        fragment.arguments = bundle
        activity.supportFragmentManager
            .beginTransaction()
            .addToBackStack(null)
            .add(R.id.frame_container_view, fragment, "fragment_auth")
            .commit()
    }

    /**
     * With no saved user, it always opens the SPID login. With a saved user, issues use the SPID
     * login only when userItem is set and otherwise open IssueListAuthFragment. Ecoattivi first
     * checks expiry, then opens the dashboard or starts validateUser. Other subservice types do
     * nothing when a user is saved.
     */
    fun manageSpidLogin(activity: FragmentActivity, service: SERVICE_AUTH, subserviceType: SUBSERVICE_TYPE) {
        val item = User.loadFromSharedPreferences()

        if (item != null) {
            when (subserviceType) {
                SUBSERVICE_TYPE.SUB_SEGNALAZIONI -> {

                    if (item.userItem != null) {
                        goToLoginSpid(activity, service, subserviceType)
                    } else {
                        activity.supportFragmentManager
                            .beginTransaction()
                            .addToBackStack(null)
                            .add(R.id.frame_container_view, IssueListAuthFragment(), "issue_list_auth_fragment")
                            .commit()
                    }
                }
                SUBSERVICE_TYPE.SUB_ECOATTIVI -> {

                    if (dialogUserExpired(item, activity)) return
                    if (item.ecoattivi_enabled) {
                        activity.supportFragmentManager
                            .beginTransaction()
                            .addToBackStack(null)
                            .add(R.id.frame_container_view, DashboardEcoattiviFragment(), "dashboard_ecoattivi_fragment")
                            .commit()
                    } else {

                        // An empty friend code leaves codiceAmico out, and flagPrivacy starts
                        // false. If the server answers resultCode 2, the terms dialog appears.
                        validateUser(item, "", false, activity)

                    }
                }
                else -> {}
            }
        } else {
            goToLoginSpid(activity, service, subserviceType)
        }
    }

    /**
     * POSTs the user's contact data from cfsItem, plus the municipality's istat, to the validate
     * endpoint. A null cfsItem throws before any request is made. Only errorCode 0 with resultCode
     * 0 and a non-blank token goes on: the token is checked at the ecoattivi verify endpoint, then
     * getSituazioneUtenteFromLogin runs with showDialog true. resultCode 1 and non-zero error
     * codes do nothing, 2 shows the terms dialog, and network failures show a toast.
     */
    fun validateUser(
        user: User,
        friendCode: String,
        flagPrivacy: Boolean,
        activity: FragmentActivity
    ) {
        val params = JSONObject()
        params.put("service", "ecoattivi")
        params.put("tel", user.cfsItem!!.cellulare)
        params.put("email", user.cfsItem!!.email)
        params.put("istat", Municipality.loadFromSharedPreferences().istat)
        params.put("codiceFiscale", user.cfsItem!!.cf)
        params.put("token", user.cfsItem!!.token)
        params.put("flagPrivacy", flagPrivacy)

        // isBlank is true for whitespace too, so a code of "  " is left out like "".
        if (!friendCode.isBlank()) {
            params.put("codiceAmico", friendCode)

        }

        val request = CustomStringRequest(
            Request.Method.POST,
            MunicipiumMmcApi.postValidateUser(),
            params.toString(),
            { response ->
                Log.debug("Reponse", "validate user response received")

                val data = GsonBuilder().create()
                    .fromJson(response, GenericResponse::class.java)

                if (data.errorCode == 0) {
                    when (data.data?.resultCode) {
                        0 -> {

                            // A resultCode of 0 must come with a token, and a null token throws
                            // here inside the response callback.
                            val token = data.data?.token!!

                            if (!token.isBlank()) {

                                val params = JSONObject()
                                val headers = HashMap<String, String>()
                                // The token travels only in the x_usr_token header, and the body
                                // is an empty JSON object. The verify response body is ignored,
                                // and any success moves on.
                                headers["x_usr_token"] = token

                                val requestDataechoattivi = CustomStringRequest(
                                    Request.Method.POST,
                                    EcoattiviAPI.REQUEST_VERIFICA_TOKEN,
                                    params.toString(),
                                    {

                                        getSituazioneUtenteFromLogin(token, activity, true)

                                    },
                                    { error ->
                                        Log.debug("LOGIN_VERIFY", error.toString())
                                        Toast.makeText(activity, "Impossibile completare la richiesta, riprovare più tardi", Toast.LENGTH_LONG).show()
                                    },
                                    headers
                                )
                                requestDataechoattivi.setPriority(Request.Priority.IMMEDIATE)
                                Oracle.getOracle().addToRequestQueue(requestDataechoattivi)

                            }
                        }
                        1 -> {

                        }
                        2 -> {
                            val termsDialog = EcoattiviTermsDIalog()
                            termsDialog.show(activity.supportFragmentManager, "dialog_terms")
                        }
                    }

                }
            },
            { error ->
                Log.debug("VALIDATE_USER", error.toString())
                Toast.makeText(activity, "Impossibile completare la richiesta, riprovare più tardi", Toast.LENGTH_LONG).show()
            })

        // Unlike the other requests here, this one is queued with the tag "json_request" and keeps
        // its default priority.
        Oracle.getOracle().addToRequestQueue(request, "json_request")
    }

    /**
     * Shows the account dialog, telling it the target section through "sub_service".
     */
    fun manageUser(activity: FragmentActivity, subserviceType : SUBSERVICE_TYPE) {
        val accountDialog : DialogFragment = AccountDialog()
        val bundle = Bundle()
        bundle.putString("sub_service", subserviceType.name)

        accountDialog.arguments = bundle
        accountDialog.show(activity.supportFragmentManager,"accountDialog")
    }

    /**
     * Opens an issue detail according to the stored flag. 0 shows DialogServiceSpid, 1 opens the
     * detail with auth true, 2 opens the account dialog. A missing preference throws on the !!,
     * and the catch shows the same dialog as 0.
     */
    fun manageIssueDetailAuth(activity: FragmentActivity, subserviceType: SUBSERVICE_TYPE, issueId: Long) {
        try {
            val preference = Oracle.getObject<PreferenceIssueSpid>(PreferenceIssueSpid::class.java.name, PreferenceIssueSpid::class.java)!!

            when (preference.enable) {
                0 -> {
                    val dialogServiceSpid = DialogServiceSpid()
                    val bundle = Bundle()
                    bundle.putString("sub_service", subserviceType.name)

                    dialogServiceSpid.arguments = bundle
                    dialogServiceSpid.show(activity.supportFragmentManager, "dialog_service_spid")
                }
                1 -> {
                    goToIssuesDetail(activity, issueId, true)
                }
                2 -> {
                    manageUser(activity, subserviceType)
                }
            }
        } catch (e: Exception) {
            val dialogServiceSpid = DialogServiceSpid()
            val bundle = Bundle()
            bundle.putString("sub_service", subserviceType.name)

            dialogServiceSpid.arguments = bundle
            dialogServiceSpid.show(activity.supportFragmentManager, "dialog_service_spid")
        }
    }

    /**
     * Opens the issue list according to the stored flag. 0 shows DialogServiceSpid, 1 needs the
     * device credential through authenticateNew with no id and fromNotification false, 2 opens the
     * list with no check. A missing preference falls back to the dialog.
     */
    fun manageIssueListAuth(activity: FragmentActivity, subserviceType: SUBSERVICE_TYPE, user: User) {
        try {
            val preference = Oracle.getObject<PreferenceIssueSpid>(PreferenceIssueSpid::class.java.name, PreferenceIssueSpid::class.java)!!

            when (preference.enable) {
                0 -> {
                    val dialogServiceSpid = DialogServiceSpid()
                    val bundle = Bundle()
                    bundle.putString("sub_service", subserviceType.name)

                    dialogServiceSpid.arguments = bundle
                    dialogServiceSpid.show(activity.supportFragmentManager, "dialog_service_spid")
                }
                1 -> {
                    authenticateNew(activity, false, subserviceType, user, null)
                }
                2 -> {
                    goToIssues(activity)
                }
            }
        } catch (e: Exception) {
            val dialogServiceSpid = DialogServiceSpid()
            val bundle = Bundle()
            bundle.putString("sub_service", subserviceType.name)

            dialogServiceSpid.arguments = bundle
            dialogServiceSpid.show(activity.supportFragmentManager, "dialog_service_spid")
        }
    }

    /**
     * Runs after an SPID login. It fetches the user data for authId, falling back to authIdOld as
     * the URL builder decides, then saves the SpidUser, makes it the current user and adds a
     * GENERAL User built from it to the user list. It then stores PreferenceIssueSpid(1). From a
     * notification, control passes to continueToNotification. Otherwise FASCICOLO opens its
     * fragment first, and manageLoginService then routes the subservice.
     */
    fun choseServiceFromWebViewWithUserSaving(activity: FragmentActivity, authId: String, isFromNotification: Boolean, service: SERVICE_AUTH, subserviceType: SUBSERVICE_TYPE, idAnagrafica: String,authIdOld: String) {

        val request = CustomStringRequest(
            Request.Method.GET,
            MunicipiumMmcApi.retrieveUserDataUrl(
                authId,
                Municipality.loadFromSharedPreferences().municipalityId.toString(),
                "spid",
                authIdOld
            ),
            {

                val spidUser = GsonBuilder().create().fromJson(it, SpidUser::class.java)

                SpidUser.saveSpidUser(spidUser)

                MmcManager.getInstance().setCurrentUser(SUser.from(spidUser))

                Oracle.getStringValue("deviceUDID")

                PlayerIdService.getStringValue(activity,"player_id")

                // A non-empty idAnagrafica is put into the CfsItem. An empty one uses the
                // constructor that takes only the SpidUser.
                if (idAnagrafica.length > 0) {
                    User.addToUserList(User(spidUser.codiceFiscale, null, true, CfsItem(spidUser,idAnagrafica), SERVICE_AUTH.GENERAL, null, false, authId))
                } else {
                    User.addToUserList(User(spidUser.codiceFiscale, null, true, CfsItem(spidUser), SERVICE_AUTH.GENERAL, null, false, authId))
                }

                // Storing 1 means later reads of the flag find enable 1 and not the
                // missing-preference fallback.
                val preference = PreferenceIssueSpid(1)

                Oracle.putObject(PreferenceIssueSpid::class.java.name, preference)

                if (isFromNotification) {
                    MmcManager.getInstance().continueToNotification(activity)
                } else {

                    when (service) {
                        SERVICE_AUTH.FASCICOLO -> {

                            val token = spidUser.authId
                            val cf = spidUser.codiceFiscale

                            val fragment = FascicoloFragment()
                            val bundle = Bundle()
                            bundle.putString("token", token)
                            bundle.putString("cf", cf)
                            fragment.arguments = bundle
                            // This replaces the current user set just above with one built from
                            // authId and cf. That user's token then seeds the CfsItem given to
                            // presentSetting.
                            MmcManager.getInstance().setCurrentUser(SUser.from(token, cf))

                            val suser = MmcManager.getInstance().getCurrentUser()

                            val cfsItem = CfsItem(suser.getToken())

                            MmcManager.presentSetting(activity,cfsItem, null)

                            val clazz = FascicoloFragment::class.java.name

                            FragmentHelper.setFragmentToBackStack(fragment, activity, R.id.frame_container_view, clazz)
                        }
                        SERVICE_AUTH.ECOATTIVI -> {

                        }
                        else -> {}
                    }

                    // Runs for every service value once the switch above is done, with a null id.
                    manageLoginService(
                        activity,
                        subserviceType,
                        null,
                        isFromNotification
                    )

                }
            },
            {
                Log.debug("RETRIEVE_USER_DATA", it.toString())
                Toast.makeText(activity, "Impossibile completare la richiesta, riprovare più tardi", Toast.LENGTH_LONG).show()

            })

        Oracle.getOracle().addToRequestQueue(request)

    }

    /**
     * POSTs to the situation endpoint with the token in the x_usr_token header and parses a
     * SituazioneUtente. With showDialog true, it compares the remote data with the saved user and
     * chooses between the chain dialog and the change dialog. With showDialog false, it saves a
     * new ECOATTIVI user and calls manageLoginService again for SUB_ECOATTIVI.
     */
    fun getSituazioneUtenteFromLogin(x_usr_token: String, activity: FragmentActivity, showDialog: Boolean) {
        val params = JSONObject()
        val headers = HashMap<String, String>()
        headers["x_usr_token"] = x_usr_token

        val gson = GsonBuilder().create()

        //invio richiesta per il token valido
        val requestSituation = CustomStringRequest(
            Request.Method.POST,
            EcoattiviAPI.REQUEST_SITUAZIONE_UTENTE,
            params.toString(),
            { responserequestSituation ->
                responserequestSituation?.let {

                    val utente = gson.fromJson(it, SituazioneUtente::class.java)

                    if (showDialog) {

                        val dialogChange = EcoattiviChangeDataDialog()
                        val bundle = Bundle()

                        // A saved user with a cfsItem is required, and the !! throws otherwise.
                        val itemNew = User.loadFromSharedPreferences()!!

                        itemNew.token = x_usr_token

                        val fm = activity.supportFragmentManager

                        var goToChange = false

                        // Each differing field goes into the bundle. For example, a local email a
                        // and a remote email b, with the same phone and istat, set goToChange. The
                        // else-if is skipped, and the change dialog opens with the email and the
                        // token.
                        if (itemNew.cfsItem!!.email != utente.email) {

                            bundle.putString("email", utente.email)
                            goToChange = true

                        }
                        if (itemNew.cfsItem!!.cellulare != utente.numeroTelefono) {

                            bundle.putString("phone", utente.numeroTelefono)
                            goToChange = true
                        }
                        // istat must be numeric, or toLong throws. A different comuneId alone is
                        // enough to open the change dialog, even when goToChange is false.
                        if (Municipality.loadFromSharedPreferences().istat.toLong() != utente.comuneId) {

                            bundle.putLong("istat", utente.comuneId)

                        } else if (!goToChange) {
                            // Ecoattivi is enabled only when email, phone and comune all match.
                            itemNew.ecoattivi_enabled = true

                            User.saveToSharedPreferences(itemNew)

                            bundle.putString("username", utente.email)

                            val chainDialog = DialogChainAccount()
                            chainDialog.arguments = bundle

                            chainDialog.show(fm, "chainDialog")

                            // return@let leaves only the let block, so the change dialog below is
                            // skipped.
                            return@let
                        }

                        // The new token is saved even when the change dialog follows, but
                        // ecoattivi_enabled is left as it was.
                        User.saveToSharedPreferences(itemNew)

                        bundle.putString("token", x_usr_token)
                        dialogChange.arguments = bundle
                        dialogChange.show(fm, "changeDialog")

                    } else {
                        val ecoattiviUser = EcoattiviUser(
                            utente.codiceFiscale,
                            utente.email,
                            utente.numeroTelefono,
                            utente.comuneId.toString()
                        )

                        val user = User(
                            ecoattiviUser.cf,
                            ecoattiviUser,
                            true,
                            null,
                            SERVICE_AUTH.ECOATTIVI,
                            x_usr_token,
                            true,
                            ""
                        )

                        User.saveToSharedPreferences(user)

                        User.addToUserList(user)

                        manageLoginService(activity, SUBSERVICE_TYPE.SUB_ECOATTIVI, null, false)
                    }
                }
            },
            { error ->
                Log.debug("LOGIN_USERNAME_PASSWRORD", error.toString())
                Toast.makeText(activity, "Impossibile completare la richiesta, riprovare più tardi", Toast.LENGTH_LONG).show()
            },
            headers
        )
        requestSituation.setPriority(Request.Priority.IMMEDIATE)
        Oracle.getOracle().addToRequestQueue(requestSituation)
    }

    /**
     * Public entry point that refreshes the saved SPID users from the server.
     */
    fun saveListUserSpid(activity: FragmentActivity) {
        getListOfUser(activity)
    }

    /**
     * Fetches the device's CFS list and updates the saved user to match it. With a non-empty list,
     * a saved user whose cfsItem cf equals the first entry's cf gets that entry's fresh data.
     * Otherwise it is replaced by a new GENERAL user built from the first entry, and a saved user
     * without a cfsItem is left alone. With an empty list, a saved GENERAL user is switched to the
     * first ecoattivi user if one exists. The converted list is saved in every case, even when
     * empty.
     */
    private fun getListOfUser(activity: FragmentActivity) {
        val request = CustomStringRequest(
            Request.Method.GET,
            MunicipiumMmcApi.getCfsListUrl(
                Municipality.loadFromSharedPreferences().codice_sap,
                if (Oracle.getStringValue("deviceUDID") != null) Oracle.getStringValue("deviceUDID") else PlayerIdService.getUdid(
                    activity,
                    "udid"
                )
            ),
            { response ->
                try {
                    val itemType = object :
                        TypeToken<List<CfsItem>>() {}.type
                    val cfsItems = GsonBuilder().create()
                        .fromJson<List<CfsItem>>(response, itemType)

                    val item = User.loadFromSharedPreferences()

                    if (cfsItems.isNotEmpty()) {
                        MmcManager.getInstance().setHadUserLogged(true)

                        Oracle.putObject("LIST_OF_USER_LOGGED", cfsItems)

                        if (item != null) {

                            if (item.cfsItem != null) {

                                if (item.cfsItem!!.cf == cfsItems.first().cf) {

                                    item.cfsItem = cfsItems.first()

                                    User.saveToSharedPreferences(item)


                                } else {

                                    User.saveToSharedPreferences(
                                        User(
                                            cfsItems.first().cf,
                                            null,
                                            true,
                                            cfsItems.first(),
                                            SERVICE_AUTH.GENERAL,
                                            "",
                                            false,
                                            ""
                                        )
                                    )

                                }
                            }
                        }
                    } else {

                        if (item != null) {

                            if (item.service_type == SERVICE_AUTH.GENERAL) {
                                if (User.getEcoAttiviListUser().isNotEmpty()) {
                                    User.saveToSharedPreferences(User.getEcoAttiviListUser().first())
                                }
                            }
                        }
                    }

                    // This runs after both branches, so an empty response also passes through
                    // saveConvertedUserListSpid.
                    User.saveConvertedUserListSpid(cfsItems)

                } catch (e: Exception) {
                    Log.debug("DEBUG_NATIVE", "error: " + e.message)
                }
            },
            { error ->
                Log.debug("DEBUG_NATIVE", "error: " + error.message)
            })
        request.setPriority(Request.Priority.IMMEDIATE)
        Oracle.getOracle().addToRequestQueue(request)
    }

    /**
     * JSONObject.put declares JSONException, so the builder may throw before any request is sent.
     * The response and errors are only logged, so the caller gets no result back.
     */
    @Throws(JSONException::class)
    fun registrationInService(registrationData : RegistrationData) {
        val params = JSONObject()

        params.put("username",registrationData.username)
        params.put("password",registrationData.password)
        params.put("type",registrationData.type)
        params.put("service",registrationData.service)
        params.put("phone",registrationData.phone)
        params.put("city",registrationData.city)
        params.put("cf",registrationData.cf)
        params.put("code",registrationData.code)

        // Request a string response from the provided URL.
        val request = CustomStringRequest(
            Request.Method.POST, MunicipiumMmcApi.postRegisterUser(), params.toString(),
            { response ->
                response?.let {
                    Log.debug("RESPONSE_USERNAME_PASSWORD", it)
                }
            },
            { error ->
                Log.debug("RESPONSE_USERNAME_PASSWORD", error.toString())

            }
        )
        request.setPriority(Request.Priority.IMMEDIATE)
        // Add the request to the RequestQueue.
        Oracle.getOracle().addToRequestQueue(request)
    }

    /**
     * Commits three steps in order: the drawer menu into frame_container_view_menu, the dashboard
     * into frame_container_view, then the issue detail through FragmentHelper.
     */
    fun goToIssuesDetail(activity: FragmentActivity, issueId: Long, auth : Boolean) {

        val intent = activity.intent
        intent.getBooleanExtra("fromNotification", false)

        val fragment = IssueDetailFragment()
        // isFromNotification is set to true whatever the intent holds. authEnabled mirrors auth.
        fragment.arguments = bundleOf("isFromNotification" to true, "authEnabled" to auth, "issueId" to issueId)

        val destination = DashboardFragment()
        val dashboardMenuFragment = DrawerMenuFragment()

        if (!dashboardMenuFragment.isAdded) {
            activity.supportFragmentManager
                .beginTransaction()
                .addToBackStack(null)
                .setCustomAnimations(
                    R.anim.anim_enter_to_left,
                    R.anim.exit_to_right
                )
                .add(R.id.frame_container_view_menu, dashboardMenuFragment, "drawer_fragment")
                .commit()
        } else {
            return
        }

        if (!destination.isAdded) {
            activity.supportFragmentManager
                .beginTransaction()
                .addToBackStack(null)
                .add(R.id.frame_container_view, destination, "dashboard_fragment")
                .commit()
        } else {
            return
        }

        FragmentHelper.setFragmentFromNotification(fragment, activity, R.id.frame_container_view, "issue_detail_fragment", true, "issueId", issueId)
    }

    /**
     * Opens the issue list through FragmentHelper with the tag "issue_list_fragment", with no auth
     * step.
     */
    fun goToIssues(activity: FragmentActivity) {

        val intent = activity.intent
        intent.getBooleanExtra("fromNotification", false)

        val destination = IssueFragment()
        FragmentHelper.setFragmentToBackStack(destination, activity, R.id.frame_container_view, "issue_list_fragment")
    }

    /**
     * Needs a saved user with a cfsItem, and the !! throws if cfsItem is null. If the activity
     * intent says fromNotification, control passes to continueToNotification. Otherwise the
     * message list opens with the token and cf. With no saved user, the SPID login for the
     * fascicolo opens instead.
     */
    private fun goToFascicoloMessage(activity: FragmentActivity) {

        val item = User.loadFromSharedPreferences()

        if (item != null) {

            val intent = activity.intent
            // Reads the extra that authenticate and authenticateNew write before the credential
            // prompt. It defaults to false when the extra is absent.
            val fromNotification = intent.getBooleanExtra("fromNotification",false)

            if (fromNotification) {
                MmcManager.getInstance().continueToNotification(activity)
            } else {
                val token = item.cfsItem!!.token
                val cf = item.cf

                val fragment = NotificationListFragment()
                val bundle = Bundle()
                bundle.putString("token", token)
                bundle.putString("cf", cf)
                fragment.arguments = bundle
                // The message list is put on the back stack under FascicoloFragment's class name,
                // the same tag goToFascicolo uses.
                FragmentHelper.setFragmentToBackStack(fragment, activity, R.id.frame_container_view, FascicoloFragment::class.java.name)
            }

        } else {
            goToLoginSpid(activity, SERVICE_AUTH.GENERAL, SUBSERVICE_TYPE.SUB_FASCICOLO)
        }

    }

    /**
     * Like goToFascicoloMessage, but opens FascicoloFragment and passes on the "user" JSON extra
     * from the credential step.
     */
    private fun goToFascicolo(activity: FragmentActivity) {

        val item = User.loadFromSharedPreferences()

        if (item != null) {

            val intent = activity.intent
            val fromNotification = intent.getBooleanExtra("fromNotification",false)

            if (fromNotification) {
                MmcManager.getInstance().continueToNotification(activity)
            } else {
                val fragment = FascicoloFragment()
                val bundle = Bundle()
                val token = item.cfsItem!!.token
                val cf = item.cf

                val extras = activity.intent.extras
                // If the intent has no extras or no "user" key, null is stored under "user".
                bundle.putString("user", extras?.getString("user"))

                fragment.arguments = bundle
                // The current user carries the file's session token, the cfsItem's, as in
                // goToFascicoloMessage.
                MmcManager.getInstance().setCurrentUser(SUser.from(token, cf))

                val clazz = FascicoloFragment::class.java.name

                FragmentHelper.setFragmentToBackStack(fragment, activity, R.id.frame_container_view, clazz)

            }

        } else {
            goToLoginSpid(activity, SERVICE_AUTH.GENERAL, SUBSERVICE_TYPE.SUB_FASCICOLO)
        }

    }

}
