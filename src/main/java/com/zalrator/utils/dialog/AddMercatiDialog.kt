/*
 * Shows a confirmation dialog that, when the forward button is pressed, sends a market
 * registration built from the fragment arguments through WebServiceTask. It then shows a success
 * or error animation with the server's message. onStart reads the arguments and wires both
 * buttons. The task listener reads the parsed result from Oracle under the key
 * "registrazioneResponse" and sets the success flag. onDismiss reads that flag, forwards the
 * dismissal to a parent fragment that listens for it, and pops the parent's back stack only after
 * a successful registration.
 */
package com.zalrator.utils.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment

import com.airbnb.lottie.LottieAnimationView
import com.zalrator.app.Oracle
import com.zalrator.fascicolo.model.Payload
import com.zalrator.fascicolo.model.RegistrazioneResponse
import com.zalrator.municipium.R
import com.zalrator.network.webservice.WebServiceTask
import com.zalrator.ws.OperationRegistrationMercato

class AddMercatiDialog : DialogFragment() {

    /**
     * Set only by the web service listener and read by onDismiss. It stays false after a cancel,
     * an error response or an exception, so the parent's back stack is then left alone.
     */
    var success = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_add_mercati_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Clears the window background so only the inflated layout is drawn.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Defaults kept when the fragment has no arguments; the request is then built from them as
        // they are.
        var name = ""
        var cf = ""
        var token = ""
        var pkidAssenze: ArrayList<Int> = ArrayList()
        var pkidStruttura = 0
        dialog!!.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        if (arguments != null) {
            // getString gives null for a missing key, and toString() turns that into the text
            // "null" instead of failing.
            name = arguments!!.getString("name").toString()
            cf = arguments!!.getString("cf").toString()
            token = arguments!!.getString("token").toString()
            // Unlike the other keys, a missing "pkidAssenze" list throws here because of the !!.
            pkidAssenze = arguments!!.getIntegerArrayList("pkidAssenze")!!
            // getInt returns 0 when the key is absent.
            pkidStruttura = arguments!!.getInt("pkidStruttura")
            requireView().findViewById<TextView>(R.id.txt_title).text = name
        }

        requireView().findViewById<AppCompatButton>(R.id.btn_annulla).setOnClickListener { dismiss() }
        requireView().findViewById<AppCompatButton>(R.id.btn_avanti).setOnClickListener {
            // Disabled before sending so repeated taps cannot send duplicate registrations; it is
            // never re-enabled, only hidden once a result arrives.
            it.isEnabled = false
            val payload = Payload(cf, null, pkidStruttura, null, true, "it", token, pkidAssenze, name)
            val operationRegistrationMercato = OperationRegistrationMercato(payload)
            val webserviceTask = WebServiceTask(operationRegistrationMercato, activity)
            webserviceTask.setWebServiceTaskListener {
                // The response can arrive after the dialog is dismissed or its view destroyed, and
                // returning here keeps requireView() from throwing.
                if (view == null || !isAdded) return@setWebServiceTaskListener
                try {
                    // A missing or wrong-typed object throws here and falls into the catch block,
                    // which shows the generic registration error instead of the server message.
                    val registrazioneResponse = Oracle.getObject("registrazioneResponse", RegistrazioneResponse::class.java) as RegistrazioneResponse
                    if (registrazioneResponse.success){
                        requireView().findViewById<LottieAnimationView>(R.id.animation).setAnimation("confirm.json")
                        success = true
                    } else {
                        requireView().findViewById<LottieAnimationView>(R.id.animation).setAnimation("error_animation.json")
                        success = false
                    }
                    requireView().findViewById<TextView>(R.id.txt_description).setText(registrazioneResponse.message)
                    requireView().findViewById<LottieAnimationView>(R.id.animation).visibility = View.VISIBLE
                    requireView().findViewById<LottieAnimationView>(R.id.animation).playAnimation()
                    // Both buttons are hidden once any result is shown, so neither registration
                    // nor cancel can be pressed again from this dialog.
                    requireView().findViewById<AppCompatButton>(R.id.btn_avanti).visibility = View.GONE
                    requireView().findViewById<AppCompatButton>(R.id.btn_annulla).visibility = View.GONE
                } catch (e: Exception) {
                    requireView().findViewById<LottieAnimationView>(R.id.animation).setAnimation("error_animation.json")
                    requireView().findViewById<TextView>(R.id.txt_description).setText(getString(R.string.error_registration))
                    requireView().findViewById<LottieAnimationView>(R.id.animation).visibility = View.VISIBLE
                    requireView().findViewById<LottieAnimationView>(R.id.animation).playAnimation()
                    requireView().findViewById<AppCompatButton>(R.id.btn_avanti).visibility = View.GONE
                    requireView().findViewById<AppCompatButton>(R.id.btn_annulla).visibility = View.GONE
                }
            }
            webserviceTask.execute()
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val parent = parentFragment
        // Only a parent fragment implementing the listener is notified; with any other parent,
        // both the callback and the back-stack pop are skipped.
        if (parent is DialogInterface.OnDismissListener) {
            parent.onDismiss(dialog)
                if (success)
                    // Runs only after a successful registration; fragmentManager!! throws if the
                    // parent is no longer attached.
                    parent.fragmentManager!!.popBackStackImmediate()
        }
    }
}
