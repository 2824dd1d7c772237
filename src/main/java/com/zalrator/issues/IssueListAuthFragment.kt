/*
 * Shows the signed-in user's own reported issues in a swipe-to-refresh list and offers a floating
 * menu for adding an issue or merging issues into the account. onStart loads the stored user,
 * wires every click handler and calls getIssueList, which fetches the list over Volley, parses it
 * with Gson and installs a fresh IssuesAdapter. Swipe refresh, a successful merge and any dialog
 * dismissal reported to this fragment all reload through getIssueList. Each successful load also
 * caches the issues JSON and an expiry time in Oracle's key-value store. The flag_open field
 * records whether the floating menu is expanded, and each showFloatingMenu call flips it.
 */
package com.zalrator.issues

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.volley.Request
import com.android.volley.Response
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zalrator.app.Oracle
import com.zalrator.data.issues.Issue
import com.zalrator.data.municipality.Municipality
import com.zalrator.data.user.User
import com.zalrator.issues.adapter.IssuesAdapter
import com.zalrator.issues.detail.IssueDetailFragment
import com.zalrator.municipium.R
import com.zalrator.network.apis.MunicipiumAPI
import com.zalrator.network.managers.NetworkManager
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.dialog.BackgroundPositionPolityDialog
import com.zalrator.utils.dialog.IssueCloseDialog
import com.zalrator.utils.helpers.FragmentHelper
import com.zalrator.utils.logger.Log
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate
import com.zalrator.utils.toast.ToastBuilder

import java.io.IOException

import org.json.JSONObject

/**
 * Acts as its own refresh listener and dismiss listener, so both swipe gestures and closed dialogs
 * lead back to getIssueList.
 */
class IssueListAuthFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener, DialogInterface.OnDismissListener {
    private val START_NEW_ISSUE = 1
    private val ISSUES_PREFERENCES = "issues-list"
    private val ISSUES_TIMEOUT = "issues-timeout"
    private val TAG = "IssueFragment"
    /**
     * Added to System.currentTimeMillis() when the list is cached, so the stored expiry lies
     * 1,800,000 ms after the fetch.
     */
    private val TIMEOUT: Long = 1000L * 60L * 30L //config 30 min or 1800 seconds

    // Reads numbers sent as strings; an empty string becomes null
    private val DoubleTypeAdapter: TypeAdapter<Number> = object : TypeAdapter<Number>() {
        override fun write(out: JsonWriter, value: Number?) {
            out.value(value)
        }

        @Throws(IOException::class)
        override fun read(`in`: JsonReader): Number? {
            // The next token is peeked so that a JSON null can be handled before any value is
            // read.
            val peek = `in`.peek()
            when (peek) {
                JsonToken.NULL -> {
                    // The null has to be consumed so the reader moves past it; returning without
                    // reading would leave the reader on the same token.
                    `in`.nextNull()
                    return null
                }
                else -> {
                    try {
                        // nextString also returns the text of an unquoted number, so 3.5 and "3.5"
                        // both give 3.5, while "" gives null.
                        val result = `in`.nextString()
                        return if ("" == result) {
                            null
                        } else result.toDouble()
                    } catch (e: NumberFormatException) {
                        throw JsonSyntaxException(e)
                    }
                }
            }
        }
    }

    /**
     * True while the floating menu is expanded; only showFloatingMenu changes it.
     */
    var flag_open = false
    /**
     * Assigned only after a server response has been parsed, so it must not be read before the
     * first load succeeds.
     */
    lateinit var issuesAdapter: IssuesAdapter
    /**
     * Set in onStart; onRefresh and onDismiss pass this value to getIssueList.
     */
    lateinit var user: User

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view = inflater.inflate(R.layout.fragment_issue_list_auth_layout, container, false)
        FragmentHelper.setVisibileTopBar(view, requireActivity(), true)
        return view
    }

    override fun onStart() {
        super.onStart()
        // Listeners are attached in onStart, so they are set again each time the fragment becomes
        // visible.
        requireView().findViewById<SwipeRefreshLayout>(R.id.issue_refresh).setOnRefreshListener(this)
        // The !! throws if no user is stored, so this screen needs a saved user before it starts.
        user = User.loadFromSharedPreferences()!!
        if (user != null) {
            requireView().findViewById<TextView>(R.id.txt_message).text = "Ciao " + user!!.cfsItem!!.nome + " " + user!!.cfsItem!!.cogonme + "! \n" +
                    "Questo è il riepilogo delle tue segnalazioni"
            // First load of the list for this user.
            getIssueList(user!!)
        }
        requireView().findViewById<FloatingActionButton>(R.id.fab_action).setOnClickListener {
            showFloatingMenu()
        }
        requireView().findViewById<ImageView>(R.id.img_info_auth_issue).setOnClickListener {
            val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
            builder.setTitle(getString(R.string.issue_auth)).setCancelable(true)
                    .setPositiveButton(getString(R.string.dialog_ok), DialogInterface.OnClickListener {
                        dialog, id -> dialog.dismiss()
                    })
            val wv: WebView = WebView(requireActivity())
            // The HTML text resource is wrapped in a body with 24px padding, so the dialog content
            // does not touch the dialog edges.
            wv.loadData("<body style=\"margin: 0; padding:24px;\">" + getString(R.string.text_issue_auth) + "</body>", "text/html; charset=UTF-8", null)
            wv.webViewClient = object : WebViewClient() {
                // Returning false lets the WebView itself open any link tapped in the info text.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    return false
                }
            }
            builder.setView(wv)
            val dialog: AlertDialog = builder.create()
            try {
                dialog.show()
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(resources.getColor(R.color.blue))

            } catch (an: Exception) {
            }

        }
        // Merge action: sends the user's fiscal code, registry id and device UDID to the merge
        // endpoint of the stored municipality's subdomain.
        requireView().findViewById<LinearLayout>(R.id.lay_union).setOnClickListener {
            val _json = JSONObject()
            _json.put("fiscalCodeUser", user!!.cfsItem!!.cf)
            _json.put("idAnagrafica", user!!.cfsItem!!.idAnagrafica)
            _json.put("udid", Oracle.getStringValue("deviceUDID"))
            val mergeRequest = CustomStringRequest(Request.Method.POST, MunicipiumAPI.postMergeIssue(Municipality.loadFromSharedPreferences().subdomain), _json.toString(),
                    Response.Listener { response ->
                        if (response != null) {
                            // A non-null reply reloads the list. This action is reachable only
                            // while the menu is open, so the next call toggles the menu closed.
                            getIssueList(user)
                            showFloatingMenu()
                        }
                    },
                    Response.ErrorListener { error ->
                        Log.debug(IssueListAuthFragment::class.java.name, error.message.toString())
                    })
            Oracle.getOracle().addToRequestQueue(mergeRequest)
        }
        // Tapping the transparent overlay toggles the open menu closed.
        requireView().findViewById<RelativeLayout>(R.id.container_trasparent).setOnClickListener {
            showFloatingMenu()
        }
        requireView().findViewById<LinearLayout>(R.id.lay_add_issue).setOnClickListener {
            showFloatingMenu()
            val dialogFragment = BackgroundPositionPolityDialog()
            val bundle = Bundle()
            // These arguments open the dialog in authenticated mode for the issue flow.
            bundle.putBoolean("authEnabled", true)
            bundle.putString("fragment", "issue")
            dialogFragment.setArguments(bundle)
            dialogFragment.show(childFragmentManager, "fragment_edit_name")
        }
        // The row index is looked up in the current adapter, so issuesAdapter must already hold
        // the loaded list.
        requireView().findViewById<ListView>(R.id.issue_list).setOnItemClickListener { adapterView, view1, index, l ->
            val issueDetailFragment = IssueDetailFragment()
            val bundle = Bundle()
            val issue = issuesAdapter.getItem(index) as Issue
            bundle.putLong("issueId", issue.issueId)
            bundle.putBoolean("authEnabled", true)
            issueDetailFragment.arguments = bundle
            // Adds the detail screen above this fragment and puts it on the back stack, so Back
            // removes it and shows this list again.
            fragmentManager!!
                    .beginTransaction()
                    .addToBackStack(null)
                    .add(R.id.frame_container_view, issueDetailFragment, "issue_detail_fragment")
                    .commit()
        }
    }

    private fun showFloatingMenu() {
        if (!flag_open) {
            // Opening rotates the FAB by 45 degrees and slides the two actions up by 360 and 180
            // pixels, stacking them above the button. Closing reverses each step.
            requireView().findViewById<FloatingActionButton>(R.id.fab_action).animate().rotation(45f)
            requireView().findViewById<RelativeLayout>(R.id.container_trasparent).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.lay_add_issue).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.lay_union).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.lay_add_issue).animate().translationY(-360f)
            requireView().findViewById<LinearLayout>(R.id.lay_union).animate().translationY(-180f)
        } else {
            requireView().findViewById<FloatingActionButton>(R.id.fab_action).animate().rotation(-0f)
            requireView().findViewById<RelativeLayout>(R.id.container_trasparent).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.lay_add_issue).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.lay_union).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.lay_add_issue).animate().translationY(0f)
            requireView().findViewById<LinearLayout>(R.id.lay_union).animate().translationY(0f)
        }
        // Flipped after the views change, so the next call does the opposite.
        flag_open = !flag_open
    }

    /**
     * Opens the close-issue dialog for one issue; a null id_issue fails on the !! below.
     */
    private fun onTrashClickMethod(id_issue: Long?, issue_status: String) {
        val dialogFragment = IssueCloseDialog()
        val bundle = Bundle()
        bundle.putLong("id_issue", id_issue!!)
        bundle.putString("issue_status", issue_status)
        dialogFragment.arguments = bundle
        dialogFragment.show(childFragmentManager, "fragment_edit_name")
    }

    fun getIssueList(user: User) {
        // Dates must carry a numeric zone offset such as +0100. The Double adapter is used for
        // primitive double fields.
        val gsonBuilder = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleTypeAdapter)
                .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleTypeAdapter)
        val gson = gsonBuilder.create()
        // The URL is built from the stored municipality subdomain and the user's fiscal code,
        // token and registry id.
        val issuesListURL = MunicipiumAPI.getIssuesSpidListURL(Municipality.loadFromSharedPreferences().subdomain, user.cfsItem!!.cf,
                user.cfsItem!!.token, user.cfsItem!!.idAnagrafica.toString())
        // Request a string response from the provided URL.
        val stringRequest = CustomStringRequest(Request.Method.GET, issuesListURL, Response.Listener<String> { response ->
            try {
                // A TypeToken keeps the List<Issue> element type, which a plain class literal
                // would lose.
                val listIssueType = object : TypeToken<List<Issue>>() {}.type
                val issues: List<Issue> = gson.fromJson(response, listIssueType)
                // A new adapter replaces the old one on every successful load, so the list always
                // shows the latest response.
                issuesAdapter = IssuesAdapter(activity, issues, true)
                // The trash button of each row opens the close dialog for that issue.
                issuesAdapter.setOnTrashClickedListener { id_issue, issue_status ->
                    onTrashClickMethod(id_issue, issue_status)
                }
                // View changes are posted to the UI thread, where they stop the refresh spinner,
                // hide the progress bar and set the adapter.
                activity?.runOnUiThread {
                    requireView().findViewById<ListView>(R.id.issue_list).adapter = issuesAdapter
                    requireView().findViewById<SwipeRefreshLayout>(R.id.issue_refresh).isRefreshing = false
                    requireView().findViewById<ProgressBarIndeterminate>(R.id.progress_bar).visibility = View.GONE
                    // An empty list hides the whole refresh layout, not only its rows.
                    if (issuesAdapter.count == 0) {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.issue_refresh).visibility = View.GONE
                    } else {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.issue_refresh).visibility = View.VISIBLE
                    }
                }
                // Save the issues list and corresponding timeout on preferences
                Oracle.putKeyValue(ISSUES_PREFERENCES, gson.toJson(issues))
                // Expiry saved alongside the cached JSON, 30 minutes after this moment.
                Oracle.putKeyValue(ISSUES_TIMEOUT, System.currentTimeMillis() + TIMEOUT)
                requireView().findViewById<SwipeRefreshLayout>(R.id.issue_refresh).isRefreshing = false
            } catch (e: Exception) {
                Log.error(TAG, "Error on getting issues from server, incomplete object", e)
                activity?.runOnUiThread(Runnable { ToastBuilder.showToastErrorMessage(activity, activity!!.getString(R.string.unknown_network_error)) })
            }
        }, Response.ErrorListener { error ->
            Log.error(TAG, "Response error code", error)
            // Request failures show the message that NetworkManager builds from the Volley error.
            activity?.runOnUiThread(Runnable { ToastBuilder.showToastErrorMessage(activity, NetworkManager.manageRequestError(context, error, IssueFragment::class.java)) })
        })
        // Add the request to the RequestQueue.
        stringRequest.priority = Request.Priority.HIGH
        Oracle.getOracle().addToRequestQueue(stringRequest)
    }

    private fun showToastForLoadError() {
        requireView().findViewById<ProgressBarIndeterminate>(R.id.progress_bar).visibility = View.GONE
        if (issuesAdapter.count == 0) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.issue_refresh).visibility = View.GONE
        }
        ToastBuilder.showToastErrorMessage(activity, activity!!.getString(R.string.unknown_network_error))
    }

    /**
     * A swipe reloads the list; the spinner is cleared once the response has been handled.
     */
    override fun onRefresh() {
        getIssueList(user)
    }

    /**
     * A dismissed dialog may have changed an issue, so the list is fetched again.
     */
    override fun onDismiss(dialog: DialogInterface) {
        this.getIssueList(user)
    }


}
