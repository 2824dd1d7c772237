/*
 * Runs one quiz inside a pager. It fetches the quiz detail using the stored user token and replays
 * answers the server already holds into the score. It then either goes straight to the result
 * screen when every question is answered, or builds one QuizQuestionFragment page per pending
 * question. Each page reports its chosen answer through nextQuestion, which adds points, moves the
 * swipe-disabled pager forward and posts the full list of answers so far to the update endpoint;
 * on the last page a successful update opens ResultQuizFragment. detailQuiz, risposteArray, point
 * and jsonQuiz are state these steps fill in order, so the detail response must set detailQuiz
 * before any page, label or result code reads it.
 */
package com.zalrator.ecoattivi.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.android.volley.Request
import com.android.volley.Response
import com.google.gson.GsonBuilder
import com.zalrator.app.Oracle
import com.zalrator.data.ecoattivi.DettaglioQuizResponse
import com.zalrator.data.ecoattivi.Domanda
import com.zalrator.data.ecoattivi.EcoattiviResponse
import com.zalrator.data.ecoattivi.ResultQuiz
import com.zalrator.data.ecoattivi.Risposta
import com.zalrator.data.user.User
import com.zalrator.ecoattivi.adapter.FragmentEcoattiviPagerAdapter
import com.zalrator.municipium.R
import com.zalrator.network.apis.EcoattiviAPI
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.helpers.FragmentHelper
import com.zalrator.utils.logger.Log
import org.json.JSONArray
import org.json.JSONObject

class PagerQuizFragment : Fragment() {
    /**
     * Set in the detail response; addQuestion, the page label and getResultQuiz read it, and
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var detailQuiz: DettaglioQuizResponse
    /**
     * Every answer sent to the update endpoint: first the answers replayed from the server, then
     * one per page answered here, in order. Each update call resends the whole list.
     */
    private var risposteArray = mutableListOf<Risposta>()

    private lateinit var pagerAdapter: FragmentEcoattiviPagerAdapter

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_pager_ecoattivi_layout, container, false)
        FragmentHelper.setVisibileTopBar(view, activity, false)
        return view
    }


    /**
     * Last body built for the update endpoint, handed as a string to the result fragment.
     */
    private var jsonQuiz = JSONObject()
    /**
     * Running score shown in txt_point. It is fed both by replayed correct answers and by correct
     * answers given on the pages.
     */
    private var point = 0;

    override fun onStart() {
        super.onStart()
    }

    private val listResponse: MutableList<Risposta> = mutableListOf()

    /**
     * Stays -1 until onViewCreated reads the argument. A missing argument reads as 0, and only a
     * positive id sends the detail request, so otherwise the screen stays empty.
     */
    private var quizId: Long = -1
    /**
     * Only passed on to the result fragment, under the key quizStato.
     */
    private var quizState: Int = 1
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val user = User.loadFromSharedPreferences()

        if (user != null) {
            val header = HashMap<String, String>()
            // token!! throws if the stored user has no token.
            header["x_usr_token"] = user.token!!
            quizId = requireArguments().getLong("quizId",0L)
            quizState = requireArguments().getInt("quizState", 1)

            if (quizId > 0) {
                val json = JSONObject()
                json.put("quizId", quizId)

                val gson = GsonBuilder().create()
                val requestDettaglioQuiz = CustomStringRequest(
                        Request.Method.POST,
                        EcoattiviAPI.REQUEST_DETTAGLIO_QUIZ,
                        json.toString(),

                        Response.Listener { res ->


                            if (res != null && this@PagerQuizFragment.view != null) {


                                // Reaching here needs a non-null body and a live view, because the
                                // steps below reach views through requireView.
                                val resp = gson.fromJson(res, DettaglioQuizResponse::class.java)

                                detailQuiz = resp

                                // A non-zero result code or a quiz with no questions leaves the
                                // pager empty.
                                if (resp.resultCode == 0) {
                                    if (resp.quiz.domande.size > 0) {

                                        // Replaying stored answers first makes risposteArray and
                                        // point include them before any new answer is added.
                                        getAnswerFromResponse(resp)

                                        // Equal counts mean every question was already answered.
                                        // The stored answers are resent with no new answer and no
                                        // punti, and the score comes from the server data rather
                                        // than from point.
                                        if (resp.quiz.domande.size == resp.quiz.risposteUtente.size){

                                            updateQuiz(user.token!!,null,null)
                                            val resultQuiz = calculateResult(resp)
                                            loadResultFragment(resultQuiz)
                                        }else {

                                            // Each question with no stored answer of the same
                                            // domandaId gets a page, in the server's question
                                            // order.
                                            for (domanda in resp.quiz!!.domande) {
                                                val findDomanda = resp.quiz.risposteUtente.find { it.domandaId == domanda.domandaId }
                                                if (findDomanda == null) {
                                                    addQuestion(domanda, resp.quiz.quizId, resp.quiz.puntiDomanda)
                                                }
                                            }
                                        }



                                    }
                                }
                            }

                        }, Response.ErrorListener { error ->


                }, header
                )

                Oracle.getOracle().addToRequestQueue(requestDettaglioQuiz)

            }

        }
    }

    /**
     * Walks every option of every question and, for each stored answer id it matches, appends that
     * option to risposteArray and adds puntiDomanda to the score. A quiz of 10-point questions
     * with 2 correct stored answers therefore starts at 20. An id listed twice is added twice.
     */
    private fun getAnswerFromResponse(detailQuizResponse: DettaglioQuizResponse) {
        if (detailQuizResponse.quiz.risposteUtente.size > 0) {

            val listRisposteId = detailQuizResponse.quiz.risposteUtente.map { it.rispostaId }

         for (domande in detailQuizResponse.quiz.domande){
            for (risposte in domande.risposte){
                for (risposteId in listRisposteId){

                    if (risposte.rispostaId == risposteId) {
                        risposteArray.add(risposte)

                        if (risposte.rispostaEsatta)
                            triggerPoint(detailQuizResponse.quiz.puntiDomanda)

                    }
                }
            }
        }

        }
    }

    /**
     * Pairs question i with stored answer i, so it relies on the server listing one answer per
     * question in question order; the caller checks only that the counts match. A question counts
     * when its correct option has that answer's id. With 4 questions, 3 matches and 10 points
     * each, the result is built from 30, 3 and 4.
     */
    private fun calculateResult(detailQuizResponse: DettaglioQuizResponse): ResultQuiz {

        val risposteUtente = detailQuizResponse.quiz.risposteUtente
        val domande = detailQuizResponse.quiz.domande
        var count   = 0
        var punti   = 0
        for ((index, domanda) in domande.withIndex()){
           val risposteEsatte = domanda.risposte.firstOrNull { it.rispostaEsatta && it.rispostaId == risposteUtente[index].rispostaId }

            if (risposteEsatte != null){
                count++
                punti += detailQuizResponse.quiz.puntiDomanda
            }
        }

        return ResultQuiz(punti, count, domande.size)

    }

    /**
     * Pages for unanswered questions, in the order added; each rebuilt adapter is built over this
     * same list.
     */
    private val arrayListFragments = ArrayList<Fragment>()
    /**
     * Wraps one question, as JSON, in a new page, then rebuilds the pager over all pages added so
     * far.
     */
    private fun addQuestion(domanda: Domanda, quizId: Int, punti:Int) {
        val fragment = QuizQuestionFragment()
        val bundle = bundleOf("domande" to domanda.toJson(), "quizId" to quizId, "punti" to punti)
        fragment.arguments = bundle

        arrayListFragments.add(fragment)



        // questions already answered before the pending ones
        val progresso = detailQuiz.quiz.domande.size - arrayListFragments.size

        // Only the last call's offset survives. With 5 questions and 3 pending, the calls pass 4,
        // 3 and finally 2, so the first page reads 3/5.
        setupViewPager(arrayListFragments, progresso)

    }


    /**
     * Sends the same request as updateQuiz, but a zero resultCode then opens the result screen,
     * scored from point and risposteArray. Any other code, or a network error, leaves the user on
     * the last page.
     */
    fun updateQuizAndLoadFragment(token: String,risposte: Risposta? = null, punti: Int?) {

        if (risposte != null)
            risposteArray.add(risposte)

        val header = HashMap<String, String>()
           header["x_usr_token"] = token


        val jsonRispostaArray = JSONArray()

        // The body carries every collected answer, not only the new one.
        val json = JSONObject()
        json.put("quizId", quizId)
        json.put("monetizza", false)
        for (risposta in risposteArray){
            val risposta_json = JSONObject()
            risposta_json.put("progressivo", risposta.progressivo)
            risposta_json.put("rispostaEsatta", risposta.rispostaEsatta)
            risposta_json.put("rispostaId", risposta.rispostaId)
            risposta_json.put("testo", risposta.testo)
            jsonRispostaArray.put(risposta_json)
        }

        json.put("risposte", jsonRispostaArray)
        // A null punti, as sent from the all-answered path, leaves no punti key, because
        // org.json's put removes a key given null.
        json.put("punti", punti)
        jsonQuiz = json

        val requestAggiornaQuiz = CustomStringRequest(
                Request.Method.POST,
                EcoattiviAPI.REQUEST_AGGIORNA_QUIZ,
                json.toString(),

                Response.Listener { res ->

                    if (res != null && view != null) {
                        // Replies that arrive after the view is gone are ignored, so the result
                        // screen is never opened for a destroyed view.
                        if (GsonBuilder().create().fromJson(
                                        res,
                                        EcoattiviResponse::class.java
                                ).resultCode == 0
                        ) {
                            // Uses the locally kept score rather than the server's reply body.
                            val resultQuiz = getResultQuiz()
                            loadResultFragment(resultQuiz)
                        }
                    }

                },
                Response.ErrorListener { error ->
                    Log.debug(QuizQuestionFragment::class.java.name, error.message)

                }, header
        )

        Oracle.getOracle().addToRequestQueue(requestAggiornaQuiz)

    }




    /**
     * Posts the collected answers the same way, but only parses the response code and discards it,
     * so the quiz goes on whatever the server replies.
     */
    fun updateQuiz(token: String, risposte: Risposta? = null, punti: Int?) {

        if (risposte != null)
            risposteArray.add(risposte)

        val header = HashMap<String, String>()
        header["x_usr_token"] = token


        val jsonRispostaArray = JSONArray()

        val json = JSONObject()
        json.put("quizId", quizId)
        json.put("monetizza", false)
        for (risposta in risposteArray){
            val risposta_json = JSONObject()
            risposta_json.put("progressivo", risposta.progressivo)
            risposta_json.put("rispostaEsatta", risposta.rispostaEsatta)
            risposta_json.put("rispostaId", risposta.rispostaId)
            risposta_json.put("testo", risposta.testo)
            jsonRispostaArray.put(risposta_json)
        }

        json.put("risposte", jsonRispostaArray)
        json.put("punti", punti)
        jsonQuiz = json

        val requestAggiornaQuiz = CustomStringRequest(
                Request.Method.POST,
                EcoattiviAPI.REQUEST_AGGIORNA_QUIZ,
                json.toString(),

                Response.Listener { res ->

                    if (res != null) {
                        GsonBuilder().create().fromJson(
                                res,
                                EcoattiviResponse::class.java
                        ).resultCode
                    }

                },
                Response.ErrorListener { error ->
                    Log.debug(QuizQuestionFragment::class.java.name, error.message)

                }, header
        )

        Oracle.getOracle().addToRequestQueue(requestAggiornaQuiz)

    }


    /**
     * Replaces the pager's adapter with one over the given pages and turns swiping off, so pages
     * change only through nextQuestion.
     */
    private fun setupViewPager(fragments: ArrayList<Fragment>, progressivo: Int) {
        pagerAdapter = FragmentEcoattiviPagerAdapter(this, fragments)

        requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.pager_ecoattivi).adapter = pagerAdapter
        requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.pager_ecoattivi).isUserInputEnabled = false
        requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.pager_ecoattivi).registerOnPageChangeCallback(object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)

            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The label counts the questions answered before this page. With offset 2,
                // position 0 and 5 questions, it shows 3/5.
                if (position <= detailQuiz.quiz.domande.size) {
                    requireView().findViewById<TextView>(R.id.txt_numero_domande)
                    .setText("${progressivo + position + 1}/" + detailQuiz.quiz.domande.size)
                }

            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)

            }

        })
    }

    /**
     * Called by a page after an answer is picked. It adds punti for a correct answer, then
     * compares the 1-based current page with the page count. On an earlier page it advances and
     * posts the answers so far; on the last page it posts them and, on success, loads the result.
     */
    fun nextQuestion(answer: Risposta, token: String, punti: Int) {

        if(answer.rispostaEsatta){
            triggerPoint(punti)
        }

        val currentQuestionNumber =
            requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.pager_ecoattivi)
                .currentItem + 1
        if (currentQuestionNumber != pagerAdapter.itemCount) {
            requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.pager_ecoattivi)
                .currentItem = requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.pager_ecoattivi)
                .currentItem + 1

            updateQuiz(token, answer, punti)

        } else {
            updateQuizAndLoadFragment(token, answer, punti)
        }


    }


    /**
     * Needs a live view; it is reached from the detail response after the view check, or from a
     * page click.
     */
    fun triggerPoint(newPoint: Int) {
        point += newPoint
        requireView().findViewById<TextView>(R.id.txt_point)
                .setText("$point")
    }

    /**
     * Adds the result screen on top, inside frame_container_view of the manager hosting this
     * fragment, and records it on the back stack, so back returns to the quiz.
     */
    private fun loadResultFragment(resultQuiz: ResultQuiz) {

        val resultFragment = ResultQuizFragment()
        val bundle = bundleOf(
            "quizId" to quizId,
            "quizStato" to quizState,
            "resultQuiz" to resultQuiz.toJson(),
            "jsonQuiz" to jsonQuiz.toString()
        )
        resultFragment.arguments = bundle

        requireFragmentManager().beginTransaction().addToBackStack(null)
            .add(R.id.frame_container_view, resultFragment, "quiz_result_fragment").commit()
    }

    private fun getResultQuiz(): ResultQuiz {

        // The count covers replayed and new answers alike, and point already holds their summed
        // puntiDomanda.
        val count = risposteArray.count { it.rispostaEsatta == true }
        return ResultQuiz(point, count, detailQuiz.quiz.domande.size)
    }


}
