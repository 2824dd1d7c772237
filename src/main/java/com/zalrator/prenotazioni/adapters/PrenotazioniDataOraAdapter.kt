/*
 * Lists bookable time slots (Orari) as cards, each showing the slot's date and its start–end
 * hours, and outlines the slot that matches the current booking. Tapping a card passes its Orari
 * to the caller's onClick, then redraws the whole list with notifyDataSetChanged, so every card is
 * rebound and its stroke is compared again with idRisorsaPrenotabile on the shared
 * prenotazioniInstance. The blue outline turns up only where that shared value equals the card's
 * id after the callback has run.
 */
package com.zalrator.prenotazioni.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.zalrator.data.prenotazioni.Orari
import com.zalrator.data.prenotazioni.prenotazioniInstance
import com.zalrator.municipium.R
import com.zalrator.utils.date.DateParser
import java.util.Calendar

/**
 * List updates go through submitList, inherited from ListAdapter, and PrenotazioniOrariCallBack
 * does the diffing.
 */
class PrenotazioniDataOraAdapter(
    private val onClick: (Orari) -> Unit,
    val context: Context
) :
    ListAdapter<Orari, PrenotazioniDataOraAdapter.PrenotazioniDataOraViewHolder>(PrenotazioniOrariCallBack) {

    /**
     * Holds the index of the last tapped card and is -1 until the first tap; here the stroke is
     * chosen by id, not by this value.
     */
    var oldPosition: Int = -1
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PrenotazioniDataOraAdapter.PrenotazioniDataOraViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_prenotazioni_date_ore_layout, parent, false)
        return PrenotazioniDataOraViewHolder(view, onClick)
    }

    override fun onBindViewHolder(
        holder: PrenotazioniDataOraAdapter.PrenotazioniDataOraViewHolder,
        position: Int
    ) {
        // Marks the holder as not recyclable, so RecyclerView does not hand this view to another
        // position while it is in use.
        holder.setIsRecyclable(false)
        val item = getItem(position)
        try {
            // The listener captures this bind's item and position, and the full refresh that
            // follows rebinds every card so the strokes match the new selection.
            holder.cardDataOra.setOnClickListener {
                onClick(item)
                oldPosition = position
                notifyDataSetChanged()
            }
            // bind runs before the stroke check, so an Orari whose arrays are too short or not
            // numeric also skips the colouring and is only logged.
            holder.bind(item)
            // If prenotazioniInstance is null, the !! throws, the catch logs it, and the card
            // keeps its layout stroke colour.
            if (prenotazioniInstance!!.idRisorsaPrenotabile == getItem(position).id) {
                holder.cardDataOra.strokeColor = ContextCompat.getColor(context, R.color.blue)
            } else {
                holder.cardDataOra.strokeColor = ContextCompat.getColor(context, R.color.white)
            }
        } catch (e: Exception) {
            Log.e("PrenotazioniDataOraAdapter", "Unable to bind slot at position $position", e)
        }
    }

    /**
     * Finds the card's views once, when it is created; its onClick is stored, but the adapter
     * wires clicks in onBindViewHolder.
     */
    inner class PrenotazioniDataOraViewHolder(view: View, val onClick: (Orari) -> Unit) :
        RecyclerView.ViewHolder(view) {
        val txtDate: TextView = view.findViewById(R.id.txt_date)
        val txtHours: TextView = view.findViewById(R.id.txt_hours)
        val cardDataOra: MaterialCardView = view.findViewById(R.id.card_data_ora)
        /**
         * Reset on every bind to the item shown; reading it before the first bind throws
         * UninitializedPropertyAccessException.
         */
        lateinit var prenotazioniOrari: Orari

        @SuppressLint("SetTextI18n")
        fun bind(prenotazioniOrari: Orari) {
            // inizio holds year, month and day, oraInizio and oraFine hour and minute. The month is
            // 1-based while Calendar's is 0-based, so a month of 3 becomes Calendar.MONTH 2.
            this.prenotazioniOrari = prenotazioniOrari

            // Parsing delle date e conversione in millisecondi
            val startInMillis = Calendar.getInstance().apply {
                set(Calendar.YEAR, prenotazioniOrari.inizio[0].toInt())
                set(Calendar.MONTH, prenotazioniOrari.inizio[1].toInt() - 1)
                set(Calendar.DAY_OF_MONTH, prenotazioniOrari.inizio[2].toInt())
                set(Calendar.HOUR_OF_DAY, prenotazioniOrari.oraInizio[0].toInt())
                set(Calendar.MINUTE, prenotazioniOrari.oraInizio[1].toInt())
            }.timeInMillis

            // The end time takes its day from inizio, like the start, so an oraFine earlier than
            // oraInizio gives an end before the start. For example, inizio [y, 3, 15], oraInizio
            // [9, 0] and oraFine [9, 30] give 15 March 09:00 and 09:30. Neither Calendar is
            // cleared, so SECOND and MILLISECOND keep the current time's values.
            val endInMillis = Calendar.getInstance().apply {
                set(Calendar.YEAR, prenotazioniOrari.inizio[0].toInt())
                set(Calendar.MONTH, prenotazioniOrari.inizio[1].toInt() - 1)
                set(Calendar.DAY_OF_MONTH, prenotazioniOrari.inizio[2].toInt())
                set(Calendar.HOUR_OF_DAY, prenotazioniOrari.oraFine[0].toInt())
                set(Calendar.MINUTE, prenotazioniOrari.oraFine[1].toInt())
            }.timeInMillis

            // Formattazione della data e dell'ora
            txtDate.text = DateParser.parseDateForPrenotation(startInMillis)
            // Joins the two formatted hours as "start - end " with a trailing space.
            txtHours.text = "${DateParser.parseHourForPrenotation(startInMillis)} - " +
                    "${DateParser.parseHourForPrenotation(endInMillis)} "



        }
    }

}
