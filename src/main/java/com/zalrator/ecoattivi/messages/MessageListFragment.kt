/*
 * Lists the logged-in user's messages in a RecyclerView and opens a tapped one in
 * DetailMessageFragment. onCreateView keeps the title view, and onStart hides the radio card,
 * builds a new empty adapter, wires item clicks and, if a user is stored, starts the request.
 * loadMessageList sends a POST with an empty JSON body and the token in the x_usr_token header.
 * Its listener parses the reply with Gson, swaps the list into the adapter and toggles the
 * no-elements label. DetailMessageFragment also calls it after a detail page loads, so the list
 * refreshes from there too.
 */
package com.zalrator.ecoattivi.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.google.gson.GsonBuilder
import com.zalrator.app.Oracle
import com.zalrator.data.ecoattivi.ListaMessageResponse
import com.zalrator.data.ecoattivi.Message
import com.zalrator.data.user.User
import com.zalrator.ecoattivi.adapter.EcoattiviMessageAdapter
import com.zalrator.municipium.R
import com.zalrator.network.apis.EcoattiviAPI
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.helpers.FragmentHelper

import org.json.JSONObject

class MessageListFragment: Fragment() {

    private lateinit var messageAdapter: EcoattiviMessageAdapter
    private lateinit var textViewNomeSezione: TextView

    /**
     * Each successful response replaces this list rather than appending to it, and the new list is
     * passed to the adapter's swapData.
     */
    private var listOfMessage = mutableListOf<Message>()



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_quiz_list_layout, container, false)

        FragmentHelper.setVisibileTopBar(view, activity, false)
        textViewNomeSezione = view.findViewById(R.id.txt_nome_sezione)

        return view
    }

    override fun onStart() {
        super.onStart()

        textViewNomeSezione.text = getString(R.string.messages)
        val loggedUser = User.loadFromSharedPreferences()

        // The inflated layout contains a radio card that this screen does not use, so it is
        // hidden.
        view!!.findViewById<CardView>(R.id.radio_card).visibility = View.GONE
        val recycler = view!!.findViewById<RecyclerView>(R.id.recycler_quiz_active)
        recycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // A new empty adapter is built on every onStart. Rows appear only once a response reaches
        // swapData.
        messageAdapter = EcoattiviMessageAdapter(arrayListOf(), requireContext())
        recycler.adapter = messageAdapter
        messageAdapter.onItemClick = {
            loadDetail(it)
        }

        // With no stored user, no request is sent and the list stays empty.
        if(loggedUser  != null) {
            loadMessageList(loggedUser.token!!)
        }
    }

    /**
     * It can run while this fragment sits under the detail fragment. The listeners reach views
     * through view, which is null once the view is destroyed.
     */
    public fun loadMessageList(token: String) {
        val bodyJSON = JSONObject()
        val mapHeaders = hashMapOf<String, String>(
            Pair("x_usr_token", token)
        )
        val requestListaMessaggi = CustomStringRequest(Request.Method.POST, EcoattiviAPI.REQUEST_MESSAGE, bodyJSON.toString(),
            Response.Listener<String?> { response ->
                if(response != null ) {
                    val gson = GsonBuilder().create()
                    val responseMessages = gson.fromJson(response, ListaMessageResponse::class.java)
                    // An empty list clears any earlier rows from the adapter and shows the
                    // no-elements label.
                    if(responseMessages.messaggi.size > 0) {
                        view?.findViewById<TextView>(R.id.txt_no_elements)?.visibility = View.GONE
                        // Empties the previous list object before the reference is replaced by the
                        // response's list.
                        listOfMessage.clear()
                        listOfMessage = responseMessages.messaggi
                        messageAdapter.swapData(listOfMessage)
                    } else {
                        listOfMessage = responseMessages.messaggi
                        messageAdapter.swapData(listOfMessage)
                        view!!.findViewById<TextView>(R.id.txt_no_elements).visibility = View.VISIBLE
                    }
                }
            },
            Response.ErrorListener { error ->
                view!!.findViewById<TextView>(R.id.txt_no_elements).visibility = View.VISIBLE
            },headerList = mapHeaders)
        // The request goes through the shared Oracle queue, and its listeners run after this
        // method has returned.
        Oracle.getOracle().addToRequestQueue(requestListaMessaggi)
    }

    private fun loadDetail(message: Message) {
        val fragDettagli = DetailMessageFragment()
        // The message travels as its JSON string under "messageDetail", which
        // DetailMessageFragment parses back with Gson.
        fragDettagli.arguments = bundleOf(Pair("messageDetail", message.toJson()))
        // add, not replace, keeps this fragment in the manager beneath the detail. That lets
        // DetailMessageFragment still find it by tag, and addToBackStack lets Back remove the
        // detail.
        requireFragmentManager()
            .beginTransaction().addToBackStack(null)
            .add(R.id.frame_container_view, fragDettagli, "message_detail_fragment").commit()
    }
}
