/*
 * Shows the outcome of a booking, chosen by the boolean argument "flagResult", with a text and one
 * of two animations. The stored booking data is cleared as soon as the view is inflated. One
 * button returns to the main screen, and the other starts a new booking by pushing a fresh
 * container fragment.
 */
package com.zalrator.prenotazioni.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.zalrator.data.prenotazioni.removePrenotazioniInfo
import com.zalrator.municipium.R
import com.zalrator.utils.helpers.FragmentHelper

class PrenotazioniResultFragment: Fragment() {
    val resultOk = "La prenotazione è avvenuta con successo!"
    val resultNotOk = "C'è stato un errore nella prenotazione"
    /**
     * Stays true only when there are no arguments; if a bundle exists without the key, getBoolean
     * gives false and the error result is shown.
     */
    var flag = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_prenotazioni_result_layout, container, false)

        FragmentHelper.setVisibileTopBar(view, activity, false)
        // Runs in onCreateView, so the booking data is removed before onViewCreated reads the
        // arguments and before either button is pressed.
        removePrenotazioniInfo()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            flag = it.getBoolean("flagResult")
        }
        requireView().findViewById<TextView>(R.id.txt_result).text = if(flag) resultOk else resultNotOk
        // The two animations always have opposite visibility, so exactly one of them is shown.
        requireView().findViewById<LottieAnimationView>(R.id.animation).visibility = if(flag) View.VISIBLE else View.GONE
        requireView().findViewById<LottieAnimationView>(R.id.animation_error).visibility = if(flag) View.GONE else View.VISIBLE
        requireView().findViewById<AppCompatButton>(R.id.btn_avanti).setOnClickListener {
            FragmentHelper.backOnMain(requireActivity())
        }

        requireView().findViewById<AppCompatButton>(R.id.btn_again).setOnClickListener {
            // Starts over with a new ContainerPrenotazioniFragment placed on the back stack in
            // frame_container_view.
            FragmentHelper.setFragmentToBackStack(
                ContainerPrenotazioniFragment(),
                requireActivity(),
                R.id.frame_container_view,
                "fragment_emergenza_sordi")
        }
    }
}
