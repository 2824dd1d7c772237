/*
 * Shows a summary of the booking: the municipality name from shared preferences and the fields
 * collected in the shared booking instance. The texts are set in onResume rather than
 * onViewCreated, so they are filled again every time the fragment returns to the foreground. This
 * lets them show values changed in other steps while this fragment was paused.
 */
package com.zalrator.prenotazioni.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zalrator.data.municipality.Municipality
import com.zalrator.data.prenotazioni.getPrenotazioniInstance
import com.zalrator.municipium.R

class PrenotazioniRiepilogoFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_prenotazioni_riepilogo_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun onResume() {
        super.onResume()
        // Throws if no booking instance exists when the fragment resumes.
        val prenotazioniInstance = getPrenotazioniInstance()!!

        // The municipality is read from shared preferences again on each resume, not cached in the
        // fragment.
        requireView().findViewById<TextView>(R.id.txt_typo_municipality).text = Municipality.loadFromSharedPreferences().name
        requireView().findViewById<TextView>(R.id.txt_typo_name).text = prenotazioniInstance.name
        requireView().findViewById<TextView>(R.id.txt_typo_email).text = prenotazioniInstance.email
        requireView().findViewById<TextView>(R.id.txt_typo_office).text = prenotazioniInstance.ufficio
        requireView().findViewById<TextView>(R.id.txt_typo_reason).text = prenotazioniInstance.motivo
        requireView().findViewById<TextView>(R.id.txt_typo_surname).text = prenotazioniInstance.surname
        requireView().findViewById<TextView>(R.id.txt_date).text = prenotazioniInstance.data
        requireView().findViewById<TextView>(R.id.txt_hours).text = prenotazioniInstance.ora
        requireView().findViewById<TextView>(R.id.txt_reason_detail).text = prenotazioniInstance.dettagli
    }
}
