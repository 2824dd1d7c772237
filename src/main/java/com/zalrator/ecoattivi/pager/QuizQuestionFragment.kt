/*
 * Shows one quiz question, read from its JSON argument, as a column of lettered option views.
 * After a pick it locks every option, marks the chosen one by its correctness and, one second
 * later, reports it to the hosting PagerQuizFragment.
 */
package com.zalrator.ecoattivi.pager

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.GsonBuilder
import com.zalrator.data.ecoattivi.Domanda
import com.zalrator.data.user.User
import com.zalrator.municipium.R
import com.zalrator.utils.quiz.Question

class QuizQuestionFragment : Fragment() {
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_question_custom_layout, container, false)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws unless this page is a child of PagerQuizFragment, and user!! throws when
        // no user is stored.
        val pagerParentFragment = parentFragment as PagerQuizFragment
        val user = User.loadFromSharedPreferences()!!


        val gson = GsonBuilder().create()
        val domanda = gson.fromJson(arguments!!.getString("domande"), Domanda::class.java)
        requireArguments().getInt("quizId")
        val punti = requireArguments().getInt("punti")
        val listQuestionClass = mutableListOf<Question>()
        requireView().findViewById<TextView>(R.id.txt_title_question)
                .setText(domanda.testo)
        // Options are lettered from A upward, in the server's order.
        var i = 'A'
        for (risposta in domanda.risposte) {
            val question_class = Question(requireContext()!!)
            question_class.setQuestionText(risposta.testo)
            question_class.setCharText(i.toString())
            listQuestionClass.add(question_class)

            requireView().findViewById<LinearLayout>(R.id.layout_question_container)
                    .addView(question_class)

            question_class.setOnClickListener {

                question_class.setQuestionClickable(false)
                question_class.isClickable = false
                // Clearing and locking every option allows one pick per question and removes any
                // earlier mark.
                for (item in listQuestionClass) {
                    item.deSetElement()
                    item.isClickable = false
                    item.setQuestionClickable(false)
                }

                question_class.setElement(risposta.rispostaEsatta)





                // The 1000 ms delay keeps the mark on screen. Afterwards only the chosen view's
                // question flag is set clickable again, then the parent advances or finishes.
                Handler().postDelayed({
                    question_class.setQuestionClickable(true)
                    pagerParentFragment.nextQuestion(risposta, user.token!!, punti)
                }, 1000)


            }
            i++
        }
    }

}
