/*
 * Lists quizzes in a RecyclerView on the same standard row layout the photo list uses, showing
 * title, points, question count and a go arrow for each QuizList. Binding splits on statoId. Below
 * 3 the quiz is open and shows the maximum points and the total number of questions. Otherwise it
 * shows the points earned and a summary of correct answers. swapData replaces the list contents in
 * place, and clicks pass the current item to onItemClick.
 */
package com.zalrator.ecoattivi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalrator.data.ecoattivi.QuizList
import com.zalrator.municipium.R

class EcoattiviQuizAdapter(
    val items: MutableList<QuizList>,
    val context: Context
) :
RecyclerView.Adapter<EcoattiviQuizAdapter.NewQuizViewHolder>() {

    var onItemClick: ((QuizList) -> Unit)? = null

    override fun getItemCount(): Int {
        return this.items.size
    }

    /**
     * Refills the list passed to the constructor rather than a copy, then rebinds every row.
     */
    fun swapData(items: List<QuizList>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: NewQuizViewHolder, position: Int) {
        holder.setIsRecyclable(false)

        holder.title.text = items[position].titolo
        // Default question-count text; both branches below set this text again.
        holder.txtQuizNumeroDomande.text = "${items[position].numTotDomande} ${context.getString(R.string.questions_text)}"
        // A statoId below 3 counts as still playable: the arrow shows and the points are the
        // maximum on offer.
        if (items[position].statoId < 3) {
            holder.txtPunti.text = "${items[position].puntiMax} ${context.getString(R.string.ecopunti)}"
            holder.imgGo.visibility = View.VISIBLE
            holder.txtQuizNumeroDomande.text ="${items[position].numTotDomande} ${context.getString(R.string.questions_text)}"
        }
        else {
            // From statoId 3 upward, the points come from puntiGuadagnati and the arrow is hidden.
            holder.txtPunti.text = "${items[position].puntiGuadagnati} ${context.getString(R.string.ecopunti)}"
            holder.imgGo.visibility = View.GONE
            // giuste picks the resource: above 0 uses number_questions_answered, 0 or less uses
            // number_question_answered. Both are formatted with the correct count and then the
            // total, for example 4 and 10.
            holder.txtQuizNumeroDomande.text = if (items[position].giuste > 0) {
                context.getString(
                    R.string.number_questions_answered,
                    items[position].giuste,
                    items[position].numTotDomande
                )
            } else {
                context.getString(
                    R.string.number_question_answered,
                    items[position].giuste,
                    items[position].numTotDomande
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewQuizViewHolder {
        return NewQuizViewHolder(LayoutInflater.from(context).inflate(
            com.zalrator.municipium.R.layout.item_ecoattivi_standard_layout,
            parent,
            false
        ))
    }

    inner class NewQuizViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val txtPunti: TextView = view.findViewById(com.zalrator.municipium.R.id.txt_punti)
        val txtQuizNumeroDomande: TextView = view.findViewById(com.zalrator.municipium.R.id.txt_numero_domande)
        val title: TextView = view.findViewById(com.zalrator.municipium.R.id.txt_nome_quiz)
        val imgGo: ImageView = view.findViewById(com.zalrator.municipium.R.id.img_go)

        init {
            view.setOnClickListener {
                // The position is read once at tap time and checked against NO_POSITION, which
                // RecyclerView reports for a row pending removal or not yet laid out.
                val position = this.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onItemClick?.invoke(items[position])
                }
            }
        }
    }
}
