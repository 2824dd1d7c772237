/*
 * Shows the outcome of a finished quiz and offers two follow-ups, both of which POST the quiz JSON
 * to the same update endpoint: getPoint sends it with monetizza true, and restart sends it with
 * monetizza false and risposte cleared. onStart reads the arguments, adds the total points to the
 * quiz JSON, removes any pager fragment still attached, fills the result texts and wires the
 * buttons. Both buttons share one JSONObject, so keys put by one call stay in the body of any
 * later request from this screen.
 */
package com.zalrator.ecoattivi.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.android.volley.Request
import com.google.gson.GsonBuilder
import com.zalrator.app.Oracle
import com.zalrator.data.ecoattivi.EcoattiviResponse
import com.zalrator.data.ecoattivi.ResultQuiz
import com.zalrator.data.user.User
import com.zalrator.ecoattivi.DashboardEcoattiviFragment
import com.zalrator.ecoattivi.quiz.QuizListFragment
import com.zalrator.municipium.R
import com.zalrator.network.apis.EcoattiviAPI
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.helpers.FragmentHelper
import com.zalrator.utils.logger.Log
import org.json.JSONObject

/**
 * Expects the arguments quizStato (Int), quizId (Long), resultQuiz (a ResultQuiz serialized as
 * JSON) and jsonQuiz (a JSON object string); requireArguments and arguments!! throw if the bundle
 * is missing.
 */
class ResultQuizFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_quiz_result_layout,
            container,
            false
        )
        FragmentHelper.setVisibileTopBar(view, activity, false)
        return view
    }

    /**
     * Runs on every start, so the JSON is reparsed, the pager removal repeats and the listeners
     * are set again each time the fragment becomes visible.
     */
    override fun onStart() {
        super.onStart()
        val fragmentList = activity!!.supportFragmentManager.fragments

        val quizStato = requireArguments().getInt("quizStato")
        val quizId = requireArguments().getLong("quizId")
        val gson = GsonBuilder().create()
        val resultQuiz = gson.fromJson(arguments!!.getString("resultQuiz"), ResultQuiz::class.java)

        // This instance is captured by both click listeners and mutated by getPoint and restart.
        val aggiornaQuiz = JSONObject(requireArguments().getString("jsonQuiz"))
        aggiornaQuiz.put("punti", resultQuiz.puntiTotali)
        // Every fragment tagged quiz_pager_fragment is removed; the cast requires each of them to
        // be a PagerQuizFragment, otherwise it throws ClassCastException.
        val listFindFragment =
            fragmentList.filter({ fragment -> fragment.tag == "quiz_pager_fragment" })

        listFindFragment.forEach { fragment ->
            activity!!.supportFragmentManager.beginTransaction().remove(fragment as PagerQuizFragment).commit()
        }

        // Only quizStato values below 3 reveal the action row, for example 2 shows it and 3 leaves
        // the visibility set by the layout.
        if(quizStato < 3){
            requireView().findViewById<LinearLayout>(R.id.lay_action_quiz_result).visibility = View.VISIBLE
        }
        // For example, a puntiTotali of 12 gives "12 " followed by the ecopunti string.
        requireView().findViewById<TextView>(R.id.txt_ecopoint).text = resultQuiz.puntiTotali.toString() + " " + getString(R.string.ecopunti)

        requireView().findViewById<TextView>(R.id.txt_question_answer).text = getString(R.string.question_answered_text, resultQuiz.domandeEsatte, resultQuiz.domandeTotali)

        requireView().findViewById<Button>(R.id.card_get_point).setOnClickListener({
            // The button is disabled before the request and re-enabled only on the error callback
            // or a non-zero or detached response in getPoint.
            it.isEnabled = false
            // Both !! throw if no user or token is stored at click time.
            getPoint(aggiornaQuiz, User.loadFromSharedPreferences()!!.token!!, quizId)
        })
        requireView().findViewById<Button>(R.id.card_restart).setOnClickListener({
            restart(aggiornaQuiz, User.loadFromSharedPreferences()!!.token!!,quizId)
        })
    }

    private fun getPoint(
        jsonObject: JSONObject,
        token: String,
        quizId: Long
    ) {
        val headers = HashMap<String, String>()
        headers["x_usr_token"] = token
        jsonObject.put("monetizza", true)
        val request = CustomStringRequest(
            Request.Method.POST, EcoattiviAPI.REQUEST_AGGIORNA_QUIZ, jsonObject.toString(),
            { response ->
                if (response != null) {
                    val responseResult = GsonBuilder().create().fromJson(response, EcoattiviResponse::class.java)
                    // isAdded guards the calls below, because requireFragmentManager throws once
                    // the fragment is detached while the request was in flight.
                    if(responseResult.resultCode == 0 && isAdded){
                        updateDashboard()
                        val bundle = bundleOf(
                            "isFromResult" to true
                        )
                        val quizListFragment = QuizListFragment()
                        quizListFragment.arguments = bundle
                        // The list is added on top with a back-stack entry, and isFromResult tells
                        // QuizListFragment where it was opened from.
                        requireFragmentManager().beginTransaction().addToBackStack(null).add(R.id.frame_container_view, quizListFragment, "quiz_list_from_result_fragment").commit()
                    } else {
                        view?.findViewById<Button>(R.id.card_get_point)?.isEnabled = true
                    }
                }
            },

            { error ->
                view?.findViewById<Button>(R.id.card_get_point)?.isEnabled = true
                Log.debug(QuizQuestionFragment::class.java.name, error.message)
            }, headers
        )

        Oracle.getOracle().addToRequestQueue(request)
    }

    /**
     * Takes the last fragment tagged dashboard_ecoattivi_fragment; last() throws
     * NoSuchElementException if none is attached, and the cast requires a
     * DashboardEcoattiviFragment.
     */
    private fun updateDashboard() {
        parentFragment
        val listFindFragment =
            requireFragmentManager().fragments.filter({ fragmentSingle ->
                fragmentSingle.tag == "dashboard_ecoattivi_fragment"
            })

        (listFindFragment.last() as DashboardEcoattiviFragment).getSituazioneUtente(User.loadFromSharedPreferences()!!.token!!)
    }

    private fun restart(jsonObject: JSONObject, token: String, quizId: Long) {
        val headers = HashMap<String, String>()
        headers["x_usr_token"] = token
        // risposte is put as the string "null", not JSONObject.NULL, so the body carries a quoted
        // value.
        jsonObject.put("risposte", "null")
        jsonObject.put("monetizza", false)
        val request = CustomStringRequest(
            Request.Method.POST, EcoattiviAPI.REQUEST_AGGIORNA_QUIZ, jsonObject.toString(),
            { response ->
                if (response != null) {
                    val responseResult = GsonBuilder().create().fromJson(response, EcoattiviResponse::class.java)
                    if(responseResult.resultCode == 0 && isAdded){
                        val bundleRequest = bundleOf("quizId" to quizId)
                        val fragment = PagerQuizFragment()
                        fragment.arguments = bundleRequest
                        // The new pager reuses the tag quiz_pager_fragment, so the next result
                        // screen's onStart finds it and removes it.
                        requireFragmentManager().beginTransaction().addToBackStack(null).add(R.id.frame_container_view, fragment, "quiz_pager_fragment").commit()
                    }
                }
            },

            { error ->
                Log.debug(QuizQuestionFragment::class.java.name, error.message)
            }, headers
        )

        Oracle.getOracle().addToRequestQueue(request)
    }
}
