/*
 * Lists photo tasks in a RecyclerView on the shared standard ecoattivi row layout, filling in the
 * title, points and go arrow for each Photo. swapData replaces the contents of the adapter's own
 * list in place and redraws every row, and the holder's click passes the current Photo to
 * onItemClick.
 */
package com.zalrator.ecoattivi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalrator.data.ecoattivi.Photo
import com.zalrator.municipium.R

class EcoattiviPhotoAdapter(
    val items: MutableList<Photo>,
    val context: Context
) :
RecyclerView.Adapter<EcoattiviPhotoAdapter.newPhotoViewHolder>() {

    var onItemClick: ((Photo) -> Unit)? = null

    override fun getItemCount(): Int {
        return this.items.size
    }

    /**
     * Clears and refills the same MutableList given to the constructor, so whoever holds that list
     * sees the new contents too; notifyDataSetChanged then rebinds all rows.
     */
    fun swapData(items: List<Photo>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: newPhotoViewHolder, position: Int) {
        holder.setIsRecyclable(false)

        holder.txtTitle.text = items[position].titolo

        // The go arrow shows only for tasks not yet done, where eseguita is false.
        if (!items[position].eseguita)
            holder.imgGo.visibility = View.VISIBLE
        else
            holder.imgGo.visibility = View.GONE

        // The question-count text in the shared layout is hidden for photo rows.
        holder.txtFineMissione.visibility = View.GONE
        // Points read as the number, a space, then the localized ecopunti label; 10 points gives
        // "10 " followed by that label.
        holder.txtPunti.text = "${items[position].punti} ${context.getString(R.string.ecopunti)}"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): newPhotoViewHolder {
        return newPhotoViewHolder(LayoutInflater.from(context).inflate(
            com.zalrator.municipium.R.layout.item_ecoattivi_standard_layout,
            parent,
            false
        ))
    }

    inner class newPhotoViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val txtPunti: TextView = view.findViewById(com.zalrator.municipium.R.id.txt_punti)
        val txtFineMissione: TextView = view.findViewById(com.zalrator.municipium.R.id.txt_numero_domande)
        val txtTitle: TextView = view.findViewById(com.zalrator.municipium.R.id.txt_nome_quiz)
        val imgGo: ImageView = view.findViewById(com.zalrator.municipium.R.id.img_go)

        init {
            view.setOnClickListener {
                // The NO_POSITION check skips taps on a row that is being removed or has not been
                // laid out yet.
                if (adapterPosition != RecyclerView.NO_POSITION) onItemClick?.invoke(items[adapterPosition])
            }
        }
    }
}
