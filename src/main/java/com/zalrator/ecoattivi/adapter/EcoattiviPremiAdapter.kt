/*
 * Lists prize contests in a RecyclerView: each Premi row gets a banner image loaded by Glide, an
 * end-date subtitle, the title and a status line. The status is chosen from two codes. The
 * redemption state is checked first, and for state 1 the user's state decides; when no case
 * matches, the item's own cause text stays. swapData replaces the list contents in place, and
 * clicks pass the current item to onItemClick.
 */
package com.zalrator.ecoattivi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.zalrator.data.ecoattivi.Premi
import com.zalrator.municipium.R

class EcoattiviPremiAdapter(
    val items: MutableList<Premi>,
    val context: Context
) :
RecyclerView.Adapter<EcoattiviPremiAdapter.EcoattiviActionMViewHolder>() {

    var onItemClick: ((Premi) -> Unit)? = null

    override fun getItemCount(): Int {
        return this.items.size
    }

    fun swapData(items: List<Premi>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: EcoattiviActionMViewHolder, position: Int) {
        holder.setIsRecyclable(false)

        // Glide fetches the banner URL asynchronously and sets it on the cover image once it has
        // loaded.
        Glide.with(context)
            .load(items[position].urlBanner)
            .into(holder.imageView)

        // The subtitle is the localized end label, a space, then dataFine as the item provides it.
        holder.sottotitolo.text = context.getString(R.string.active_end) + " " + items[position].dataFine
        holder.title.text = items[position].titolo

        // The cause text is the default status and stays unless a case below replaces it, for
        // example redemption state 1 with user state 6, or a redemption state outside 1 to 3.
        holder.status.text = items[position].statoUtenteCausale
        when (items[position].statoRiscattoId) {
            1 -> {
                // Within redemption state 1, user state 5 reads as subscribed, 1 or 2 as
                // unsubscribed, and 3 or 4 keep the cause text.
                when(items[position].statoUtenteId) {
                    5 -> {
                        holder.status.text = context.getString(R.string.subscribed)
                    }
                    1, 2 -> {
                        holder.status.text = context.getString(R.string.unsubscribed)
                    }
                    3, 4 -> {
                        holder.status.text = items[position].statoUtenteCausale
                    }
                }
            }
            // Redemption state 2 shows the expired label and state 3 the done text, whatever the
            // user's state.
            2 -> {
                holder.status.text = context.getString(R.string.scaduto)
            }
            3 -> {
                holder.status.text = context.getText(R.string.done)
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EcoattiviActionMViewHolder {
        return EcoattiviActionMViewHolder(LayoutInflater.from(context).inflate(
            com.zalrator.municipium.R.layout.item_recycler_concorsi_layout,
            parent,
            false
        ))
    }

    inner class EcoattiviActionMViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val imageView : ImageView = view.findViewById(com.zalrator.municipium.R.id.image_cover)
        val sottotitolo : TextView = view.findViewById(com.zalrator.municipium.R.id.txt_subtitle_concorso)
        val title : TextView = view.findViewById(com.zalrator.municipium.R.id.txt_title_concorso)
        val status : TextView = view.findViewById(com.zalrator.municipium.R.id.txt_status)

        init {
            view.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) onItemClick?.invoke(items[adapterPosition])
            }
        }
    }
}
