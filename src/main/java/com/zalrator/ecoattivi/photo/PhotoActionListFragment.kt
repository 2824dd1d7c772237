/*
 * Lists the user's photo actions in the quiz list layout, splitting them into completed and to-do
 * by the eseguita flag and switching between the two with a radio group. onStart installs an empty
 * adapter, wires the tabs and, when a user is stored, posts for the list; the response refills
 * both lists and shows whichever tab is checked. setRecyclerPhoto swaps in a new adapter per tab,
 * and a click on an item opens PhotoDetailFragment with the photo as JSON.
 */
package com.zalrator.ecoattivi.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.google.gson.GsonBuilder
import com.zalrator.app.Oracle
import com.zalrator.data.ecoattivi.ListaPhotoResponse
import com.zalrator.data.ecoattivi.Photo
import com.zalrator.data.user.User
import com.zalrator.ecoattivi.adapter.EcoattiviPhotoAdapter
import com.zalrator.municipium.R
import com.zalrator.network.apis.EcoattiviAPI
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.helpers.FragmentHelper
import org.json.JSONObject

class PhotoActionListFragment : Fragment() {

    /**
     * Reassigned by setRecyclerPhoto on every tab change, so it always refers to the adapter
     * currently on the RecyclerView.
     */
    private lateinit var photoAdapter: EcoattiviPhotoAdapter
    /**
     * Both lists are cleared and refilled by each successful load, and the same list instances are
     * handed to the adapters built in setRecyclerPhoto.
     */
    private val listPhotoCompleted = mutableListOf<Photo>()
    private val listPhotoToDo = mutableListOf<Photo>()
    private lateinit var textViewNomeSezione: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuses the quiz list layout, so the ids below are the quiz ones.
        val view = inflater.inflate(R.layout.fragment_quiz_list_layout, container, false)
        FragmentHelper.setVisibileTopBar(view, activity, false)
        textViewNomeSezione = view.findViewById<TextView>(R.id.txt_nome_sezione)
        return view
    }

    override fun onStart() {
        super.onStart()
        textViewNomeSezione.text = getString(R.string.photo)

        val user = User.loadFromSharedPreferences()


        requireView().findViewById<RecyclerView>(R.id.recycler_quiz_active).layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)


        // Starts empty, so nothing is listed until loadPhotoList's response arrives.
        photoAdapter = EcoattiviPhotoAdapter(mutableListOf(), requireContext())

        requireView().findViewById<RecyclerView>(R.id.recycler_quiz_active).adapter = photoAdapter

        photoAdapter.onItemClick = { photo -> loadDetail(photo) }

        requireView().findViewById<View>(R.id.btn_action_active).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.btn_action_complete).visibility = View.VISIBLE
        requireView().findViewById<RadioGroup>(R.id.radio_group)
            .setOnCheckedChangeListener { radioGroup, selectedId ->
                when (selectedId) {

                    R.id.btn_action_active -> {
                        setRecyclerPhoto(false)
                    }

                    R.id.btn_action_complete -> {
                        setRecyclerPhoto(true)
                    }
                }
            }
        // With no stored user no request is sent and the list stays empty without the no-elements
        // text; a null token throws.
        user?.let {
            loadPhotoList(it.token!!)
        }
    }

    fun loadPhotoList(token: String) {
        // The body is an empty object; the user is identified only by the x_usr_token header.
        val body = JSONObject()
        val headers = HashMap<String, String>()
        headers["x_usr_token"] = token
        val request = CustomStringRequest(
            Request.Method.POST,
            EcoattiviAPI.REQUEST_LISTA_PHOTO_AZIONI, body.toString(),
            { response ->
                if (response != null) {

                    val listPhotoResponse = GsonBuilder().create().fromJson(response, ListaPhotoResponse::class.java)
                    // An empty azioni list shows the no-elements text and keeps whatever the two
                    // lists held before.
                    if(listPhotoResponse.azioni.size > 0){

                        listPhotoCompleted.clear()
                        listPhotoToDo.clear()

                        // For example, three actions with eseguita true, false and false give one
                        // completed item and two to-do items.
                        listPhotoCompleted.addAll(listPhotoResponse.azioni.filter { action -> action.eseguita })
                        listPhotoToDo.addAll(listPhotoResponse.azioni.filter { action -> !action.eseguita })
                        view?.findViewById<TextView>(R.id.txt_no_elements)?.visibility = View.GONE
                        // After each load the items of the selected tab are displayed.
                        if (view?.findViewById<RadioGroup>(R.id.radio_group)?.checkedRadioButtonId == R.id.btn_action_complete) {
                            setRecyclerPhoto(true)
                        } else {
                            // Covers both the to-do tab and no selection, reusing the current
                            // adapter instead of building a new one.
                            photoAdapter.swapData(listPhotoToDo)
                        }

                    } else {
                        requireView().findViewById<TextView>(R.id.txt_no_elements).visibility = View.VISIBLE
                    }
                }
            },

            {
                // On any network error only the no-elements text is shown; the lists keep their
                // previous contents.
                view?.findViewById<TextView>(R.id.txt_no_elements)?.visibility = View.VISIBLE
            }, headers
        )

        Oracle.getOracle().addToRequestQueue(request)
    }


    /**
     * A new adapter is built on each call; only the to-do branch assigns onItemClick, so items in
     * the completed adapter get no click handler here.
     */
    private fun setRecyclerPhoto(completed: Boolean) {

        if (completed) {
            photoAdapter = EcoattiviPhotoAdapter(listPhotoCompleted, requireContext())
            requireView().findViewById<RecyclerView>(R.id.recycler_quiz_active).adapter =
                photoAdapter
        } else {
            photoAdapter = EcoattiviPhotoAdapter(listPhotoToDo, requireContext())
            requireView().findViewById<RecyclerView>(R.id.recycler_quiz_active).adapter =
                photoAdapter

            photoAdapter.onItemClick = { photo -> loadDetail(photo) }
        }
    }

    /**
     * The photo is passed under the key action as its toJson string, and the detail is added with
     * a back-stack entry so Back returns to this list.
     */
    private fun loadDetail(photo: Photo) {
        val bundle = bundleOf(
            "action" to photo.toJson()

        )
        val fragment = PhotoDetailFragment()
        fragment.arguments = bundle

        requireFragmentManager().beginTransaction().addToBackStack(null)
            .add(R.id.frame_container_view, fragment, "photo_detail_fragment").commit()
    }
}
