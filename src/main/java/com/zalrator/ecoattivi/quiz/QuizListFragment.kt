/*
 * Lists the signed-in user's quizzes in one RecyclerView, split into completed items (statoId 3)
 * and all other items, with a radio group switching between the two. onStart reads the stored
 * user, attaches an empty adapter, wires the radio group and item clicks, and, when opened with
 * isFromResult, removes leftover result and list fragments. It then posts the list request. The
 * asynchronous response refills the two shared lists and shows whichever one is checked. Tapping
 * an item opens PagerQuizFragment with that quiz's id and state.
 */
package com.zalrator.ecoattivi.quiz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.google.gson.GsonBuilder
import com.zalrator.app.Oracle
import com.zalrator.data.ecoattivi.ListaQuizResponse
import com.zalrator.data.ecoattivi.QuizList
import com.zalrator.data.user.User
import com.zalrator.ecoattivi.adapter.EcoattiviQuizAdapter
import com.zalrator.ecoattivi.pager.PagerQuizFragment
import com.zalrator.municipium.R
import com.zalrator.network.apis.EcoattiviAPI
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.helpers.FragmentHelper
import org.json.JSONObject

class QuizListFragment : Fragment() {
    private lateinit var newQuizAdapter: EcoattiviQuizAdapter
    private lateinit var user: User
    /**
     * Both lists are cleared and refilled by each non-empty response in loadList, and
     * setRecyclerQuiz builds its adapters from them.
     */
    private val listQuizCompleted = mutableListOf<QuizList>()
    private val listQuizToDo = mutableListOf<QuizList>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_quiz_list_layout,
            container,
            false
        ).also {
            FragmentHelper.setVisibileTopBar(it, activity, false)
        }
    }

    override fun onStart() {
        super.onStart()
        // The !! throws if no user is stored; user.token is forced the same way before loadList.
        user = User.loadFromSharedPreferences()!!
        requireView().findViewById<RecyclerView>(R.id.recycler_quiz_active).layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        // The adapter starts empty because the data arrives later from loadList through swapData
        // or setRecyclerQuiz.
        newQuizAdapter = EcoattiviQuizAdapter(
            mutableListOf(),
            requireContext()
        )
        requireView().findViewById<RecyclerView>(R.id.recycler_quiz_active).adapter = newQuizAdapter

        // A tap passes the item's quizId and statoId to loadDetail.
        newQuizAdapter.onItemClick = { item ->
            loadDetail(item.quizId,item.statoId)
        }
        requireView().findViewById<View>(R.id.btn_status_active).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.btn_status_passed).visibility = View.VISIBLE
        // Switching tabs only rebuilds the adapter from the lists already loaded and makes no
        // network call.
        requireView().findViewById<RadioGroup>(R.id.radio_group)
            .setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.btn_status_active -> {
                        setRecyclerQuiz(false)
                    }
                    R.id.btn_status_passed -> {
                        setRecyclerQuiz(true)
                    }
                }
            }

        // This only runs when the arguments carry isFromResult set to true. In that case every
        // fragment tagged quiz_result_fragment or quiz_list_fragment is removed from the
        // activity's manager, each in its own committed transaction.
        if (arguments != null && requireArguments().getBoolean("isFromResult", false)) {
            val fragments = requireActivity().supportFragmentManager.fragments
            val listFragmentToRemove = fragments.filter {  it.tag == "quiz_result_fragment" || it.tag == "quiz_list_fragment" }
            for (f in listFragmentToRemove) { requireActivity().supportFragmentManager.beginTransaction().remove(f).commit() }
        }

        // This runs on every onStart, so coming back to this fragment reloads the list.
        loadList(user.token!!)
    }

    /**
     * Sends an empty JSON body; the token travels only in the x_usr_token header. Failures are
     * reported with a short toast.
     */
    private fun loadList(token: String) {
        val requestJson = JSONObject()
        val headers = HashMap<String, String>().apply {
            put("x_usr_token", token)
        }
        CustomStringRequest(
            Request.Method.POST,
            EcoattiviAPI.REQUEST_LISTA_QUIZ,
            requestJson.toString(),
            { response ->
                response?.let {
                    // The response is parsed with a default Gson instance into ListaQuizResponse.
                    val quizResponse = GsonBuilder().create().fromJson(response, ListaQuizResponse::class.java)
                    // An empty quiz array returns early, so the previous lists and adapter stay as
                    // they were.
                    if(quizResponse.quiz.size > 0) {
                        listQuizCompleted.clear()
                        listQuizToDo.clear()

                        // For example, states [1, 3, 2] put the item in state 3 into the completed
                        // list and the other two into the to-do list.
                        val completedItem = quizResponse.quiz.filter { it.statoId == 3 }
                        listQuizCompleted.addAll(completedItem)

                        val toDoItem = quizResponse.quiz.filter { it.statoId != 3 }
                        listQuizToDo.addAll(toDoItem)
                        // Shows the items of the checked radio button after every load.
                        if (view?.findViewById<RadioGroup>(R.id.radio_group)?.checkedRadioButtonId == R.id.btn_status_passed) {
                            setRecyclerQuiz(true)
                        } else {
                            // toList() hands the adapter a separate list, so a later clear of
                            // listQuizToDo does not empty what swapData received.
                            newQuizAdapter.swapData(listQuizToDo.toList())
                        }
                    }
                }
            },
            { error ->
                context?.let { ctx ->
                    Toast.makeText(ctx, error.toString(), Toast.LENGTH_SHORT).show()
                }
            },
            headers
        ).let {
            // The request is queued through Oracle. The callbacks run later, which is why the view
            // and context are read null-safely there.
            Oracle.getOracle().addToRequestQueue(it)
        }
    }

    /**
     * The fragment is added with add rather than replace and is put on the back stack, so this
     * list stays beneath it and Back returns here.
     */
    private fun loadDetail(idQuiz: Long,quizState : Int) {
        val data = bundleOf(
            "quizId" to idQuiz,
            "quizState" to quizState
        )
        PagerQuizFragment().apply {
            this.arguments = data
        }.let {
            requireFragmentManager().beginTransaction().addToBackStack(null)
                .add(R.id.frame_container_view, it, "quiz_pager_fragment")
                .commit()
        }
    }
    /**
     * Each call creates a fresh adapter over the chosen list and sets it on the same RecyclerView.
     * Only the to-do branch attaches the loadDetail click handler.
     */
    fun setRecyclerQuiz(passed: Boolean){
        if(passed){
            newQuizAdapter = EcoattiviQuizAdapter(
                    listQuizCompleted,
                    requireContext()
            )
            requireView().findViewById<RecyclerView>(R.id.recycler_quiz_active).adapter = newQuizAdapter

        }else{
            newQuizAdapter = EcoattiviQuizAdapter(
                    listQuizToDo,
                    requireContext()
            )
            requireView().findViewById<RecyclerView>(R.id.recycler_quiz_active).adapter = newQuizAdapter
            newQuizAdapter.onItemClick = { item ->
                loadDetail(item.quizId,item.statoId)
            }
        }
    }
}
