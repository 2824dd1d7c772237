/*
 * Runs a five-step booking wizard in which a ViewPager2 holds the step pages and two buttons move
 * it forward and back. After each move, the buttons are restyled for the step just reached. The
 * steps share their choices through the global prenotazioniInstance, which the button handlers and
 * the restyling methods read. On the last step, the next button builds an Occupato and a
 * Richiedente from that instance and posts them as JSON through the Oracle request queue. When the
 * answer arrives, this screen is replaced by PrenotazioniResultFragment carrying flagResult, and
 * handlingStateNextButton is public so other code can enable or disable forward movement.
 */
package com.zalrator.prenotazioni.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.zalrator.app.Oracle
import com.zalrator.data.municipality.Municipality
import com.zalrator.data.prenotazioni.Occupato
import com.zalrator.data.prenotazioni.Richiedente
import com.zalrator.data.prenotazioni.RequestPrenotazioniPost
import com.zalrator.data.prenotazioni.prenotazioniInstance
import com.zalrator.data.prenotazioni.removePrenotazioniInfo
import com.zalrator.municipium.R
import com.zalrator.network.apis.MunicipiumAPI
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.prenotazioni.adapters.PrenotazioniViewPagerAdapter
import com.zalrator.utils.helpers.FragmentHelper

class ContainerPrenotazioniFragment : Fragment() {

    private lateinit var viewPager: ViewPager2
    private lateinit var prenotazioniViewPagerAdapter: PrenotazioniViewPagerAdapter
    /**
     * True from the moment the POST is queued until either Volley callback runs; while true,
     * further taps on the last step return at once, so one confirmation sends one request.
     */
    private var isSaving = false
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_viewpager_prenotazioni_container_layout,container, false)
        FragmentHelper.setVisibileTopBar(view,activity,false)

        // Runs on every view creation, before onViewCreated builds the pager and its pages.
        removePrenotazioniInfo()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        prenotazioniViewPagerAdapter = PrenotazioniViewPagerAdapter(this@ContainerPrenotazioniFragment)
        viewPager = view.findViewById<ViewPager2>(R.id.pager)
        viewPager.adapter = prenotazioniViewPagerAdapter
        // ViewPager2 keeps this many pages on each side of the current one created, so pages keep
        // their views and inputs while the user moves between steps 0 and 4.
        viewPager.offscreenPageLimit = 5

        requireView().findViewById<AppCompatButton>(R.id.btn_avanti).setOnClickListener {
            val itemPager = this@ContainerPrenotazioniFragment.viewPager.currentItem


            // There is no else branch, so a tap on any position other than 0 to 4 does nothing.
            when(itemPager)
            {
                0 -> {
                    Log.d("IndexPager",itemPager.toString())
                    nextPage()
                }
                1 -> {
                    Log.d("IndexPager",itemPager.toString())
                    nextPage()
                }
                2 -> {
                    Log.d("IndexPager",itemPager.toString())
                    nextPage()
                }
                3 -> {
                    // Leaving step 3 means arriving at step 4, so the label turns to confirm
                    // first; the back handler resets it to next.
                    requireView().findViewById<AppCompatButton>(R.id.btn_avanti).text = this@ContainerPrenotazioniFragment.requireContext().getString(R.string.confirm)
                    Log.d("IndexPager",itemPager.toString())
                    nextPage()
                }
                4 -> {
                    Log.d("IndexPager",itemPager.toString())
                    // Blocks a second tap while the POST is in flight; both callbacks below clear
                    // the flag.
                    if (isSaving) return@setOnClickListener

                    // Every field is read with !!, so tapping here while prenotazioniInstance is
                    // null throws a NullPointerException.
                    val idMotivo = prenotazioniInstance!!.idMotivo.toString()
                    val dettagli = prenotazioniInstance!!.dettagli
                    val idComune = Municipality.loadFromSharedPreferences().municipalityId
                    val idRisorsaPrenotabile = prenotazioniInstance!!.idRisorsaPrenotabile
                    // The status is a fixed string and is not taken from any page.
                    val status = "CONFERMATO"

                    val occupatoDTO = Occupato(idMotivo, dettagli, idRisorsaPrenotabile, status, idComune)

                    val name = prenotazioniInstance!!.name
                    val surname = prenotazioniInstance!!.surname
                    val email = prenotazioniInstance!!.email
                    // The requester's municipality is the same stored municipality as the slot's,
                    // loaded again from shared preferences.
                    val idComuneRichiedente = Municipality.loadFromSharedPreferences().municipalityId

                    val clienteRichiedentePrenotazioneDTO = Richiedente(name, surname, email, idComuneRichiedente)

                    val requestPrenotazioniPost = RequestPrenotazioniPost(occupatoDTO, clienteRichiedentePrenotazioneDTO)

                    // Gson turns the wrapper into the request body, with the slot and the
                    // requester nested inside it.
                    val requestPrenotazioniPostJson = Gson().toJson(requestPrenotazioniPost)

                    // The endpoint depends on the subdomain of the stored municipality.
                    val apiUrlPrenoatzioneInsert = MunicipiumAPI.getGastioneActionsPrenotazioneSave(Municipality.loadFromSharedPreferences().subdomain)

                    val stringPostRequest = CustomStringRequest(
                        Request.Method.POST,
                        apiUrlPrenoatzioneInsert,
                        requestPrenotazioniPostJson,
                        { response: String? ->
                            isSaving = false
                            // The isAdded check keeps requireActivity from throwing if the user
                            // left the fragment before the answer came; a null response only
                            // clears the flag.
                            if (response != null && isAdded) {
                                Log.d("Response Network", "Response")
                                // set fragment result

                                FragmentHelper.setFragmentToBackStack(
                                    PrenotazioniResultFragment().apply {
                                        // Success passes flagResult true and the error path passes
                                        // false; both use the same container and back-stack tag.
                                        arguments = bundleOf("flagResult" to true)
                                    },
                                    requireActivity(),
                                    R.id.frame_container_view, "fragment_emergenza_sordi"
                                )
                            }
                        }
                    ) { error: VolleyError? ->
                        isSaving = false
                        if (error != null && isAdded) {
                            Log.d("Response Network", "Response")
                            // set fragment result
                            FragmentHelper.setFragmentToBackStack(
                                PrenotazioniResultFragment().apply {
                                    arguments = bundleOf("flagResult" to false)
                                },
                                requireActivity(),
                                R.id.frame_container_view, "fragment_emergenza_sordi"
                            )

                        }
                    }

                    // Set only after the request is fully built and just before queuing, so an
                    // exception while building leaves the button usable.
                    isSaving = true
                    Oracle.getOracle().addToRequestQueue(stringPostRequest)

                }
            }
        }

        requireView().findViewById<AppCompatButton>(R.id.btn_indietro).setOnClickListener {
             val itemPager = viewPager.currentItem

            // The label is reset on every back tap, even on step 0 where nothing else happens, so
            // the confirm text shown on step 4 never survives a step back.
            requireView().findViewById<AppCompatButton>(R.id.btn_avanti).text = this@ContainerPrenotazioniFragment.requireContext().getString(R.string.next)


            when(itemPager)
            {
                0 -> {
                    Log.d("IndexPager",itemPager.toString())
                  // non deve succedere niente
                }
                1 ->{
                    Log.d("IndexPager",itemPager.toString())
                    prevPage()
                    // After moving from step 1 to step 0 there is no earlier step, so the back
                    // button is hidden; nextPage makes it visible again.
                    requireView().findViewById<AppCompatButton>(R.id.btn_indietro).visibility = View.GONE
                }
                2 -> {
                    Log.d("IndexPager",itemPager.toString())
                    prevPage()
                }
                3 -> {
                    Log.d("IndexPager",itemPager.toString())
                    prevPage()
                }
                4 -> {
                    Log.d("IndexPager",itemPager.toString())
                    prevPage()
                }
            }
        }

    }

    /**
     * Moves one step back, then changes only the next button's background for the step reached;
     * its enabled state is left as it was. Example: on step 3 with idRisorsaPrenotabile at -1,
     * going back lands on step 2 and the button turns gray.
     */
    fun prevPage()
    {
        viewPager.currentItem = viewPager.currentItem - 1
        when(viewPager.currentItem)
        {
            0 ->
                {
                    // A negative idRisorsa gives the gray background; zero or more gives the blue
                    // one.
                    if(prenotazioniInstance!!.idRisorsa < 0)
                        requireView().findViewById<AppCompatButton>(R.id.btn_avanti).setBackgroundResource(R.drawable.background_rounded_gray)
                    else
                        requireView().findViewById<AppCompatButton>(R.id.btn_avanti).setBackgroundResource(R.drawable.background_button_blue)

                }
             // Steps 1 and 3 always get the gray background when reached going back.
             1 -> {
                 requireView().findViewById<AppCompatButton>(R.id.btn_avanti).setBackgroundResource(R.drawable.background_rounded_gray)
             }

             2 -> {
                 if(prenotazioniInstance!!.idRisorsaPrenotabile < 0)
                     requireView().findViewById<AppCompatButton>(R.id.btn_avanti).setBackgroundResource(R.drawable.background_rounded_gray)
                 else
                     requireView().findViewById<AppCompatButton>(R.id.btn_avanti).setBackgroundResource(R.drawable.background_button_blue)
             }
             3 -> {
                 requireView().findViewById<AppCompatButton>(R.id.btn_avanti).setBackgroundResource(R.drawable.background_rounded_gray)
             }
        }

    }

    /**
     * Sets both the look and the enabled state of the next button in one call: true gives a blue,
     * enabled button, and false gives a gray, disabled one.
     */
    fun handlingStateNextButton(isEnabled : Boolean)
    {
        if(isEnabled)
        {
            requireView().findViewById<AppCompatButton>(R.id.btn_avanti).setBackgroundResource(R.drawable.background_button_blue)
            requireView().findViewById<AppCompatButton>(R.id.btn_avanti).isEnabled = true
        }else
        {
            // Only the disabled path forces the button visible; the enabled path leaves visibility
            // as it is.
            requireView().findViewById<AppCompatButton>(R.id.btn_avanti).visibility = View.VISIBLE
            requireView().findViewById<AppCompatButton>(R.id.btn_avanti).setBackgroundResource(R.drawable.background_rounded_gray)
            requireView().findViewById<AppCompatButton>(R.id.btn_avanti).isEnabled = false

        }
    }

    /**
     * Advances one step, then makes the back button visible and blue and sets the next button's
     * background for the step reached. The shown handlers call it only from steps 0 to 3, so the
     * step reached is 1 to 4. Step 4 has no branch and keeps the styles set on reaching step 3.
     */
    fun nextPage()
    {
        viewPager.currentItem = viewPager.currentItem + 1
        when(viewPager.currentItem)
        {
           0 -> {
               requireView().findViewById<AppCompatButton>(R.id.btn_indietro).visibility = View.VISIBLE
               requireView().findViewById<AppCompatButton>(R.id.btn_indietro).setBackgroundResource(R.drawable.background_button_blue)

               if(prenotazioniInstance!!.idRisorsa < 0)
                   requireView().findViewById<AppCompatButton>(R.id.btn_avanti).setBackgroundResource(R.drawable.background_rounded_gray)
           }
           1 -> {
               requireView().findViewById<AppCompatButton>(R.id.btn_indietro).visibility = View.VISIBLE
               requireView().findViewById<AppCompatButton>(R.id.btn_indietro).setBackgroundResource(R.drawable.background_button_blue)

               // On reaching step 1, a negative idRisorsaPrenotabile turns next gray; otherwise
               // its background is left unchanged.
               if(prenotazioniInstance!!.idRisorsaPrenotabile < 0)
                   requireView().findViewById<AppCompatButton>(R.id.btn_avanti).setBackgroundResource(R.drawable.background_rounded_gray)
           }
           2 -> {
               requireView().findViewById<AppCompatButton>(R.id.btn_indietro).visibility = View.VISIBLE
               requireView().findViewById<AppCompatButton>(R.id.btn_indietro).setBackgroundResource(R.drawable.background_button_blue)
               // Steps 2 and 3 always start with a gray next button, whatever was chosen before.
               requireView().findViewById<AppCompatButton>(R.id.btn_avanti).setBackgroundResource(R.drawable.background_rounded_gray)
           }
           3 ->
           {
                requireView().findViewById<AppCompatButton>(R.id.btn_indietro).visibility = View.VISIBLE
                requireView().findViewById<AppCompatButton>(R.id.btn_indietro).setBackgroundResource(R.drawable.background_button_blue)
                requireView().findViewById<AppCompatButton>(R.id.btn_avanti).setBackgroundResource(R.drawable.background_rounded_gray)
           }
        }

    }


}
