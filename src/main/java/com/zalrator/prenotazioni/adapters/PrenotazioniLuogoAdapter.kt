/*
 * Lists places (PrenotazioniLuogo) as cards showing name and address, and outlines the card tapped
 * last. A tap calls onClick with the item, stores its index in oldPosition and rebinds every card
 * with notifyDataSetChanged. Only the card at oldPosition then gets the blue stroke and all others
 * get white. Because the highlight follows the index and not the item, a submitList that reorders
 * the list leaves the outline on whatever now sits at that index.
 */
package com.zalrator.prenotazioni.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.zalrator.data.prenotazioni.PrenotazioniLuogo
import com.zalrator.municipium.R

class PrenotazioniLuogoAdapter(
    private val onClick: (PrenotazioniLuogo) -> Unit,
    val context: Context
) :
    ListAdapter<PrenotazioniLuogo, PrenotazioniLuogoAdapter.PrenotazioniLuogoViewHolder>(
        PrenotazioniLuogoCallBack
    ) {


    /**
     * -1 matches no position, so no card is outlined before the first tap.
     */
    var oldPosition: Int = -1
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PrenotazioniLuogoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_prenotazioni_luogo_layout, parent, false)
        return PrenotazioniLuogoViewHolder(view, onClick)
    }

    override fun onBindViewHolder(holder: PrenotazioniLuogoViewHolder, position: Int) {
        // Keeps this holder out of recycling, so its view stays with one position.
        holder.setIsRecyclable(false)
        val item = getItem(position)
        try {
            // Each bind installs a new listener that captures the current item and position.
            holder.cardLuogo.setOnClickListener {
                onClick(item)
                oldPosition = position
                notifyDataSetChanged()
            }
            holder.bind(item)
            if (oldPosition == position) {
                holder.cardLuogo.strokeColor = ContextCompat.getColor(context, R.color.blue)
            } else {
                holder.cardLuogo.strokeColor = ContextCompat.getColor(context, R.color.white)
            }
        } catch (e: Exception) {
        }
    }

    inner class PrenotazioniLuogoViewHolder(view: View, val onClick: (PrenotazioniLuogo) -> Unit) :
        RecyclerView.ViewHolder(view) {

        val txtHeaderName: TextView = view.findViewById(R.id.txt_header_name)
        val txtAddress: TextView = view.findViewById(R.id.txt_address)
        val cardLuogo: MaterialCardView = view.findViewById(R.id.card_luogo)
        /**
         * Reset on every bind; reading it before the first bind throws
         * UninitializedPropertyAccessException.
         */
        lateinit var prenotazioniLuogo: PrenotazioniLuogo
        fun bind(prenotazioniLuogo: PrenotazioniLuogo) {
            this.prenotazioniLuogo = prenotazioniLuogo
            txtAddress.text = prenotazioniLuogo.address
            txtHeaderName.text = prenotazioniLuogo.name
        }
    }
}
