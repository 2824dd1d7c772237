package com.zalrator.prenotazioni.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.zalrator.data.prenotazioni.getPrenotazioniInstance
import com.zalrator.municipium.R

/**
 * Booking step where the person booking gives name, surname and email. Each change is written
 * into the shared booking (name, surname, email), which the summary shows and the container sends
 * as the Richiedente. Next is enabled only while name and surname are filled in and the email is
 * well formed.
 */
class PrenotazioniRichiedenteFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_prenotazioni_richiedente_form, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val watcher = object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Non utilizzato ma obbligatorio per l'interfaccia
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Non utilizzato ma obbligatorio per l'interfaccia
            }

            override fun afterTextChanged(p0: Editable?) {
                storeRichiedente()
                // Text restored while another page is shown must not change that page's button.
                if (isResumed) updateNextButton()
            }
        }

        view.findViewById<EditText>(R.id.edt_richiedente_name).addTextChangedListener(watcher)
        view.findViewById<EditText>(R.id.edt_richiedente_surname).addTextChangedListener(watcher)
        view.findViewById<EditText>(R.id.edt_richiedente_email).addTextChangedListener(watcher)
    }

    /**
     * Runs each time this page becomes the current one. The container greys btn_avanti while it
     * moves to this page, so the state is applied after that, on the next pass of the main loop.
     * The fields may hold text restored by the system, so they are stored again first.
     */
    override fun onResume() {
        super.onResume()
        storeRichiedente()
        requireView().post {
            if (isResumed) updateNextButton()
        }
    }

    /**
     * Copies the trimmed fields into the shared booking.
     */
    private fun storeRichiedente() {
        val prenotazioniInstance = getPrenotazioniInstance()!!
        prenotazioniInstance.name = fieldText(R.id.edt_richiedente_name)
        prenotazioniInstance.surname = fieldText(R.id.edt_richiedente_surname)
        prenotazioniInstance.email = fieldText(R.id.edt_richiedente_email)
    }

    private fun fieldText(id: Int): String {
        return requireView().findViewById<EditText>(id).text?.toString()?.trim() ?: ""
    }

    /**
     * Name and surname must not be blank; the email must look like an address, e.g.
     * "mario.rossi@example.it".
     */
    private fun isComplete(): Boolean {
        val prenotazioniInstance = getPrenotazioniInstance()!!
        return prenotazioniInstance.name.isNotBlank()
                && prenotazioniInstance.surname.isNotBlank()
                && Patterns.EMAIL_ADDRESS.matcher(prenotazioniInstance.email).matches()
    }

    private fun updateNextButton() {
        (parentFragment as ContainerPrenotazioniFragment).handlingStateNextButton(isComplete())
    }
}
