/*
 * Displays the user's referral code with a fixed 100-point reward label and lets them share an
 * invitation text through the system chooser. The code comes from the "code" argument and is
 * placed both in the TextView and in the shared message.
 */
package com.zalrator.ecoattivi.share

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zalrator.municipium.R
import com.zalrator.utils.helpers.FragmentHelper

class ShareFriendEcoattiviFragment: Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_share_friend_layout, container, false)
        FragmentHelper.setVisibileTopBar(view, requireActivity(), false)
        return view
    }

    override fun onStart() {
        super.onStart()

        // Falls back to an empty string when the argument is absent, so the screen and message
        // then show no code.
        val code = requireArguments().getString("code", "")

        requireView().findViewById<TextView>(R.id.txt_code).text = code
        requireView().findViewById<TextView>(R.id.txt_ecopoint).text = "100 ${getString(R.string.ecopunti)}"

        requireView().findViewById<Button>(R.id.btn_share).setOnClickListener {
            // Any exception while building or launching the share intent is caught and ignored, so
            // the tap then does nothing.
            try {
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, "Civitas")
                    putExtra(Intent.EXTRA_TEXT, """
                    
Scarica l'App Civitas andando su https://www.civitas-app.example/cittadino/#downloadApp e registrati utilizzando il codice amico

$code Guadagnerai 100 punti subito e li farai guadagnare anche a me!
                    """.trimIndent())
                    // Runs inside apply, so this is the send intent; the chooser wraps it and lets
                    // the user pick the target app.
                    startActivity(Intent.createChooser(this, "choose one"))
                }
            } catch (e: Exception) {
            }
        }
    }
}
