/*
 * Shows a list of Movimento records in a RecyclerView, one row per record, with the action
 * description, the UTC date-time text and the points. Each row comes from one layout, and its view
 * holder looks up the row's views once. A tap on a row passes that row's record to onItemClick.
 * swapData refills the shared items list in place and redraws every row.
 */
package com.zalrator.ecoattivi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalrator.data.ecoattivi.Movimento
import com.zalrator.municipium.R

class EcoattviMovimentiAdapter(val items: MutableList<Movimento>, val context: Context) : RecyclerView.Adapter<EcoattviMovimentiAdapter.NewMissionViewHolder>() {
    var onItemClick: ((Movimento) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewMissionViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_ecoattivi_standard_layout, parent, false)
        return NewMissionViewHolder(v)
    }

    override fun onBindViewHolder(holder: NewMissionViewHolder, position: Int) {
        holder.setIsRecyclable(false);
        holder.txtTitle.text = items[position].descTipoAzione
        holder.txtFineMissione.text = items[position].dataOraUTC
        // Points are followed by the localized suffix, so 10 points shows as "10 " plus that
        // string.
        holder.txtPunti.text = "${items[position].punti} ${context.getString(R.string.ecopunti)}"
    }

    override fun getItemCount() = items.size

    inner class NewMissionViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val txtPunti: TextView = v.findViewById(R.id.txt_punti)
        val txtFineMissione: TextView = v.findViewById(R.id.txt_numero_domande)
        val txtTitle: TextView = v.findViewById(R.id.txt_nome_quiz)
        val imgGo: ImageView = v.findViewById(R.id.img_go)

        init {
            // Taps are ignored while the row has no adapter position, for example during removal.
            v.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) onItemClick?.invoke(items[adapterPosition]) }
        }
    }
    fun swapData(items : List<Movimento>){
        // Clearing and refilling the same list instance also changes the list the caller passed to
        // the constructor.
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
