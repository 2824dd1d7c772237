/*
 * Lets the user pick a role with a radio group and open AmbulanteListFragment, either from the
 * list card with today's date or from a scanned QR code. The token and codice fiscale taken from
 * the arguments in onStart are passed on with the role flag each time. The QR card is made visible
 * only when the stored Configurations enable it. The scan result comes back through
 * onActivityResult and is read as a JSON array whose first object holds ID and DATA.
 */
package com.zalrator.fascicolo.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.zalrator.app.Oracle
import com.zalrator.fascicolo.model.Configurations
import com.zalrator.municipium.R
import com.zalrator.utils.ScanResult
import com.zalrator.utils.date.DateParser
import com.zalrator.utils.helpers.FragmentHelper
import com.zalrator.utils.logger.Log

import org.json.JSONArray
import org.json.JSONObject

class SceltaAzioneMercati : Fragment() {

    /**
     * Filled from the arguments in onStart and sent on to every AmbulanteListFragment.
     */
    var token: String = ""
    var cf: String = ""
    /**
     * true means concessionario, the starting value, and false means spuntista; it is sent as
     * "flag".
     */
    var flagConcessionario: Boolean = true

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_scelta_azione_mercati_layout, container, false)
        FragmentHelper.setVisibileTopBar(root , activity, false)
        return root
    }
    override fun onStart() {
        super.onStart()
        // Both arguments are required: each !! throws if one is missing.
        token =requireArguments().getString("token")!!
        cf =requireArguments().getString("cf")!!
        val configuration = Oracle.getObject("dossierConfiguration", Configurations::class.java) as Configurations
        // The card is only ever shown here, never hidden, so when the option is off its visibility
        // comes from the layout.
        if (configuration.read_qr_code_mercati ){
            requireView().findViewById<CardView>(R.id.card_qr_code).visibility = View.VISIBLE
        }
        // Only the two known ids change the flag; any other id leaves it as it was.
        requireView().findViewById<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { group, checkedId ->
            when(checkedId){
                R.id.radio_concessionario -> {

                    flagConcessionario = true
                }
                R.id.radio_spuntista -> {
                    flagConcessionario = false
                }



            }

        }
        requireView().findViewById<CardView>(R.id.card_lista_mercati).setOnClickListener{
            val ambulanteListFragment = AmbulanteListFragment()
            val args = Bundle()
            args.putString("token", token)
            args.putString("cf", cf)
            args.putBoolean("flag", flagConcessionario)
            // The list path always uses today's date and sends no idStruttura.
            args.putString("data", DateParser.getDateToday())
            ambulanteListFragment.arguments = args
            FragmentHelper.setFragmentToBackStack(ambulanteListFragment, requireActivity(), R.id.frame_container_view,FascicoloFragment::class.java.name)
        }
        requireView().findViewById<CardView>(R.id.card_qr_code).setOnClickListener{
            // forSupportFragment sends the scan result to this fragment's onActivityResult rather
            // than the activity's.
            val intentIntegrator = IntentIntegrator.forSupportFragment(this)
            intentIntegrator.initiateScan();

        }
    }
    override  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // parseActivityResult returns null for results that are not from the scanner, and those go
        // straight to super.
        val scanResult: IntentResult? = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (scanResult != null) {
            val result = ScanResult(scanResult)
            try {
                // Content like [{"ID":"12","DATA":"..."}] gives idStruttura 12; anything else
                // throws and lands in the catch.
                val jsonArray = JSONArray(result.contents)
                val jsonObject: JSONObject = jsonArray.getJSONObject(0)
                Log.debug("", "")
                val idMercato = jsonObject.optString("ID")
                // optString returns "" when ID is missing, so toInt throws NumberFormatException
                // and the catch handles it.
                val idStruttura = idMercato.toInt()
                val data= jsonObject.optString("DATA")
                var mercatiFragment = AmbulanteListFragment()
                var args = Bundle()
                args.putString("token", token)
                args.putString("cf", cf)
                args.putInt("idStruttura", idStruttura)
                args.putBoolean("flag", flagConcessionario);
                // DATA from the code is converted with getMercatiFormatDate instead of using
                // today's date.
                args.putString("data", DateParser.getMercatiFormatDate(data))
                mercatiFragment.arguments = args
                FragmentHelper.setFragmentToBackStack(mercatiFragment,requireActivity(), R.id.frame_container_view,FascicoloFragment::class.java.name)

            } catch (e: Exception){
                Log.debug("SceltaAzioneMercati", "QR code non leggibile: " + e.toString())
                // The toast appears only when the scan returned content, so a scan with no content
                // shows no message.
                if (result.contents != null) {
                    Toast.makeText(requireContext(), "QR code non leggibile", Toast.LENGTH_LONG).show()
                }
                super.onActivityResult(requestCode, resultCode, data)
            }
        }else{
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

}
