/*
 * Shows a dialog where the user writes a comment on an issue and posts it as JSON with Volley
 * through the request queue held by Oracle. The issue id and udid come from the fragment
 * arguments, and the municipality subdomain and optional logged-in user come from shared
 * preferences. On a successful response the input is hidden and a confirmation animation plays. An
 * animator listener attached when the request is queued dismisses the dialog when that animation
 * ends. onDismiss then passes the dismissal on to a parent fragment that implements
 * OnDismissListener.
 */
package com.zalrator.utils.dialog

import android.animation.Animator
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment

import com.airbnb.lottie.LottieAnimationView
import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zalrator.app.Oracle
import com.zalrator.data.issues.IssueNotesRequest
import com.zalrator.data.issues.IssueNotesResponse
import com.zalrator.data.municipality.Municipality
import com.zalrator.data.user.User
import com.zalrator.municipium.R
import com.zalrator.network.apis.MunicipiumAPI
import com.zalrator.network.requests.CustomStringRequest

class AddNotesDialog : DialogFragment() {
    lateinit var issueNotes: IssueNotesRequest

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_add_notes_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Clears the window background so only the inflated layout is drawn.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Defaults kept without arguments; getLong below also yields 0 when "id" is absent.
        var udid = ""
        var id: Long = 0
        dialog!!.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        if (arguments != null) {
            // A missing "udid" becomes the text "null" through toString() rather than failing.
            udid = arguments!!.getString("udid").toString()
            id = arguments!!.getLong("id")
        }

        requireView().findViewById<ImageView>(R.id.ic_close).setOnClickListener { dialog!!.dismiss() }
        requireView().findViewById<AppCompatButton>(R.id.btn_avanti).setOnClickListener {
            // Disabled while the request is in flight; the failure and error handlers re-enable
            // it, and success hides it instead.
            it.isEnabled = false
            // Wraps the typed text in one paragraph, e.g. "ciao" is sent as "<p>ciao</p>", and
            // empty input still sends "<p></p>".
            val message = "<p>"+requireView().findViewById<EditText>(R.id.message).text+"</p>"
            val loggedUser = User.loadFromSharedPreferences()
            // With a logged-in user, the anagraphic id comes from its cfsItem, and the !! throws
            // if that item is absent; without a user the request carries null.
            val notesRequest = if (loggedUser != null) {
                IssueNotesRequest(id, udid, message, loggedUser.cfsItem!!.idAnagrafica)
            } else {
                IssueNotesRequest(id, udid, message, null)
            }

            // Posts the Gson-serialized request to the URL built from the saved municipality's
            // subdomain; the two lambdas handle the server reply and Volley errors.
            val stringRequest = CustomStringRequest(
                    Request.Method.POST,  MunicipiumAPI.postIssueNotes(Municipality.loadFromSharedPreferences().subdomain),
                    Gson().toJson(notesRequest),
                    { response -> //The String 'response' contains the server's response.
                        Log.d("AddNotesFragment", "onResponse: $response")
                        val gson = GsonBuilder().create()
                        val issueNotesResponse: IssueNotesResponse?
                        issueNotesResponse = gson.fromJson(response, IssueNotesResponse::class.java)
                        // The success UI runs only if the server reports success and the fragment
                        // still has its view; an unsuccessful reply with a live view just
                        // re-enables the button so the user can retry.
                        if (issueNotesResponse!!.success && isAdded && view != null) {
                            // Hides the keyboard before the input field is removed, so it does not
                            // stay open over the confirmation.
                            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(requireView().windowToken, 0)
                            requireView().findViewById<AppCompatButton>(R.id.btn_avanti).visibility = View.GONE
                            requireView().findViewById<ImageView>(R.id.ic_close).visibility = View.GONE
                            // Focus is removed and the field hidden so no more text can be typed
                            // after sending.
                            requireView().findViewById<EditText>(R.id.message).isFocusable = false
                            requireView().findViewById<EditText>(R.id.message).isFocusableInTouchMode = false
                            requireView().findViewById<EditText>(R.id.message).visibility = View.GONE
                            requireView().findViewById<LottieAnimationView>(R.id.animation).setAnimation("confirm.json")
                            requireView().findViewById<LottieAnimationView>(R.id.animation).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.txt_title_comment).setText("Commento inviato!")
                            requireView().findViewById<LottieAnimationView>(R.id.animation).playAnimation()
                        } else if (view != null) {
                            requireView().findViewById<AppCompatButton>(R.id.btn_avanti).isEnabled = true
                        }
                    },
                    { error ->
                        Log.e("AddNotesFragment", "onErrorResponse: ${error.message}", error)
                        // A network or server error only re-enables the button, leaving the typed
                        // text in place for another attempt.
                        if (view != null) {
                            requireView().findViewById<AppCompatButton>(R.id.btn_avanti).isEnabled = true
                        }
                    }
            )

            // Queued asynchronously, so the animator listener below is attached before any
            // response can start the animation.
            Oracle.getOracle().addToRequestQueue(stringRequest)

            // Every tap adds a listener; clearing old ones first keeps retries from stacking
            // listeners that would each call dismiss.
            requireView().findViewById<LottieAnimationView>(R.id.animation).removeAllAnimatorListeners()
            requireView().findViewById<LottieAnimationView>(R.id.animation).addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // The animation only plays after a successful reply, so this closes the dialog
                // once the confirmation has finished.
                override fun onAnimationEnd(animation: Animator) {
                    dialog!!.dismiss()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })

        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val parent = parentFragment
        // Forwards the dismissal only when the parent fragment listens for it; with any other
        // parent, nothing is forwarded.
        if (parent is DialogInterface.OnDismissListener) {
            parent.onDismiss(dialog)
        }
    }


}
