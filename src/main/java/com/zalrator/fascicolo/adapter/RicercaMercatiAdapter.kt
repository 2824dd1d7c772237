/*
 * Binds a list of Mercati to RecyclerView rows that show each item's descrizioneStruttura, and
 * forwards row taps to the onItemClick callback. The list and context are fixed at construction.
 */
package com.zalrator.fascicolo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrator.fascicolo.model.Mercati
import com.zalrator.municipium.R

class RicercaMercatiAdapter(val items: List<Mercati>, val context: Context): RecyclerView.Adapter<RicercaMercatiAdapter.MViewHolder>() {

    /**
     * Stays null until the caller assigns it, and taps are ignored until then.
     */
    var onItemClick: ((Mercati) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: MViewHolder, position: Int) {
        holder.desc_struttura.text = items[position].descrizioneStruttura
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHolder {
        // Inflates with the constructor context rather than the parent's.
        return MViewHolder(LayoutInflater.from((context)).inflate(R.layout.item_ricerca_ambulante_layout, parent, false))
    }

    inner class MViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val desc_struttura = view.findViewById<TextView>(R.id.desc_struttura)

        init {
            // The position is read when the tap happens, not when the holder is created, so a
            // recycled holder reports the item it is currently bound to.
            view.setOnClickListener { onItemClick?.invoke(items[adapterPosition]) }
        }
    }
}
