/*
 * Loads a list of Mercati items for one structure and shows them in a RecyclerView, or shows a
 * not-found panel instead. onCreateView binds the views, and onStart reads the request fields from
 * the fragment arguments and starts a WebServiceTask. When the task calls back, the response is
 * read from Oracle under "mercatiResponse" and not from the listener's result. A non-empty
 * strutture list fills the list and shows the date. An empty list, a null list or any exception
 * hides the progress bar and shows the not-found layout. Tapping a row opens AddMercatiDialog.
 */
package com.zalrator.fascicolo.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalrator.app.Oracle
import com.zalrator.fascicolo.adapter.RicercaMercatiAdapter
import com.zalrator.fascicolo.model.Mercati
import com.zalrator.fascicolo.model.MercatiResponse
import com.zalrator.fascicolo.model.Payload
import com.zalrator.municipium.R
import com.zalrator.network.webservice.WebServiceTask
import com.zalrator.network.webservice.WebServiceTaskResult
import com.zalrator.utils.helpers.FragmentHelper
import com.zalrator.utils.dialog.AddMercatiDialog
import com.zalrator.utils.logger.Log
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate
import com.zalrator.ws.OperationRicercaAmbulante

class AmbulanteListFragment : Fragment(),
    DialogInterface.OnDismissListener {


    /**
     * The lateinit views are bound in onCreateView, so onStart and the task callback can only use
     * them after the view exists.
     */
    lateinit var relativeMercatiNotFound: RelativeLayout
    lateinit var recyclerView: RecyclerView
    private val mercati: ArrayList<Mercati> = ArrayList()
    var token: String = "";
    var cf: String = ""
    var idStruttura: Int = 0;
    var flag: Boolean = true
    var data: String? = null
    lateinit var txtErrorMessage: TextView

    lateinit var progressbar: ProgressBarIndeterminate
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        var rootView = inflater.inflate(
            R.layout.fragment_ricerca_ambulante_layout, container, false
        )
        relativeMercatiNotFound = rootView.findViewById(R.id.layout_mercati_not_found)
        recyclerView = rootView.findViewById(R.id.recycler_mercati)
        txtErrorMessage = rootView.findViewById(R.id.txt_message_error)
        progressbar = rootView.findViewById(R.id.progressBar)
        FragmentHelper.setVisibileTopBar(rootView, activity, false)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }


    override fun onStart() {
        super.onStart()
        // If the fragment has no arguments, the !! on each of these reads throws a
        // NullPointerException.
        token = arguments?.getString("token", "")!!
        cf = arguments?.getString("cf", "")!!
        idStruttura = arguments?.getInt("idStruttura", 0)!!
        flag = arguments?.getBoolean("flag", true)!!
        // data may stay null; it is sent as-is in the Payload and printed in the date label.
        data = arguments?.getString("data")




        // Runs on every onStart, so coming back to the fragment sends the request again and
        // rebuilds the adapter.
        getListOfMercati(
            cf, token, idStruttura
        )


        recyclerView.layoutManager = LinearLayoutManager(
            requireActivity()
        )
    }

    private fun getListOfMercati(cf: String, token: String, pkIdStruttura: Int) {
        // Payload takes the values by position: cf, then idStruttura, data, flag, the fixed "it"
        // and token, with the other slots null or an empty list.
        val task = WebServiceTask(
            OperationRicercaAmbulante(
                Payload(
                    cf,
                    null,
                    pkIdStruttura,
                    data,
                    flag,
                    "it",
                    token,
                    arrayListOf(),
                    null
                )
            ),
            activity
        )




        // The result argument is never read; the listener only uses the object stored in Oracle.
        task.setWebServiceTaskListener { result: WebServiceTaskResult<*>? ->

            try {

                // If the stored object is missing or of another type, the cast throws and the
                // catch block shows the not-found panel.
                val response : MercatiResponse= Oracle.getObject("mercatiResponse", MercatiResponse::class.java) as MercatiResponse

                // A null or empty strutture list takes the else branch and shows response.error as
                // the message.
                if(response.strutture !=null &&  response.strutture.size>0)
                {
                    relativeMercatiNotFound.visibility = View.GONE

                    Log.debug("mercati_tag", "it.data.toString()");

                    val array = response.strutture!!;
                    val mList = array.toList();

                    val adapter = RicercaMercatiAdapter(
                        mList, requireActivity()
                    )

                    requireView().findViewById<TextView>(R.id.txt_date).visibility = View.VISIBLE
                    // With no "data" argument this shows "Data: null".
                    requireView().findViewById<TextView>(R.id.txt_date).text = "Data: $data"
                    progressbar.visibility = View.GONE
                    recyclerView.adapter = adapter




                    // The callback gets the tapped item as it, and the dialog receives that item's
                    // ids in its arguments.
                    adapter.onItemClick = {
                        val ft: FragmentManager = childFragmentManager
                        val dialog = AddMercatiDialog()
                        val bund = Bundle().apply {
                            putString("token", token)
                            putString("cf", cf)
                            putString("name", it.descrizioneStruttura)
                            // pkidAssenze is passed through unchanged, so the dialog gets the same
                            // list the item holds.
                            putIntegerArrayList("pkidAssenze", it.pkidAssenze)
                            putInt("pkidStruttura", it.pkidStruttura)

                        }

                        dialog.setArguments(bund)
                        dialog.show(ft, "fragment_edit_name")
                    }
                }
                else{
                    progressbar.visibility = View.GONE
                    txtErrorMessage.text= response.error
                    relativeMercatiNotFound.visibility = View.VISIBLE
                }

            } catch (ex: Exception) {
                // The message text is not set here, so the panel keeps whatever text it had
                // before.
                progressbar.visibility = View.GONE
                relativeMercatiNotFound.visibility = View.VISIBLE
            }

        }
        task.execute()
    }


    override fun onDismiss(dialog: DialogInterface) {

    }

}
