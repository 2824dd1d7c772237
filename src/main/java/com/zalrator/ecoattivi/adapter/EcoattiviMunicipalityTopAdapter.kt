/*
 * Shows a ranked list of municipalities in a RecyclerView, one row per RankingComune.
 * onCreateViewHolder inflates the row, and the inner holder finds its four views and wires a click
 * that passes the tapped item to onItemClick. onBindViewHolder picks a circle drawable and text
 * colour from the ranking, highlights the user's own municipality, and fills in the name and
 * place. The list is kept as given and read by index both when binding and on clicks, so the
 * adapter must be notified of any change to it.
 */
package com.zalrator.ecoattivi.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalrator.data.ecoattivi.RankingComune

class EcoattiviMunicipalityTopAdapter(
    val items: ArrayList<RankingComune>,
    val context: Context
) :
RecyclerView.Adapter<EcoattiviMunicipalityTopAdapter.EcoattiviActionMViewHolder>() {

    /**
     * Optional click handler; while it is null, tapping a row does nothing.
     */
    var onItemClick: ((RankingComune) -> Unit)? = null

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun onBindViewHolder(holder: EcoattiviActionMViewHolder, position: Int) {
        // Holders are never recycled, so each row keeps the params and background set below;
        // nothing resets them, so a reused holder could carry the user-municipality highlight into
        // another row.
        holder.setIsRecyclable(false)

        // Ranks 1, 2 and 3 each get their own circle drawable with white text; any other rank,
        // including 0 or a negative value, gets the shared drawable with black text.
        when (items[position].ranking) {
            1 -> {
                holder.circleBackground.setBackgroundResource(com.zalrator.municipium.R.drawable.circle_first_ecoattivi)
                holder.place.setTextColor(Color.WHITE)
            }
            2 -> {
                holder.circleBackground.setBackgroundResource(com.zalrator.municipium.R.drawable.circle_second_ecoattivi)
                holder.place.setTextColor(Color.WHITE)
            }
            3 -> {
                holder.circleBackground.setBackgroundResource(com.zalrator.municipium.R.drawable.circle_third_ecoattivi)
                holder.place.setTextColor(Color.WHITE)
            }
            else -> {
                holder.circleBackground.setBackgroundResource(com.zalrator.municipium.R.drawable.circle_other_ecoattivi)
                holder.place.setTextColor(Color.BLACK)
            }
        }

        // Only the user's municipality gets new params: full width and height with a 30-pixel top
        // margin, plus the highlighted rounded background.
        if(items[position].comuneUtente) {
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            lp.setMargins(0, 30, 0, 0)
            holder.layoutComponent.layoutParams = lp
            holder.layoutComponent.setBackgroundResource(com.zalrator.municipium.R.drawable.rounded_background_your_municipality_ranking)
        }

        holder.txtNameMun.text = items[position].nomeComune
        // The rank is shown with a leading space and a degree sign, so rank 4 reads " 4°".
        holder.place.text = " ${items[position].ranking}°"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EcoattiviActionMViewHolder {
        return EcoattiviActionMViewHolder(LayoutInflater.from(context).inflate(
            com.zalrator.municipium.R.layout.item_top_municipality_ecoattivi_layout,
            parent,
            false
        ))
    }

    inner class EcoattiviActionMViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val layoutComponent: LinearLayout = view.findViewById(com.zalrator.municipium.R.id.layout_component)
        val circleBackground: RelativeLayout = view.findViewById(com.zalrator.municipium.R.id.circle_background)
        val txtNameMun: TextView = view.findViewById(com.zalrator.municipium.R.id.txt_name_mun)
        val place: TextView = view.findViewById(com.zalrator.municipium.R.id.txt_place)

        init {
            view.setOnClickListener {
                // The tapped item is looked up by the holder's adapter position at the moment of
                // the click, not at bind time.
                onItemClick?.invoke(items[this.adapterPosition])
            }
        }
    }
}
