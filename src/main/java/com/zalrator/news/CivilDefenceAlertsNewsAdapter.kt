/*
 * Shows civil defence alerts in a RecyclerView, one inflated row per item. onCreateViewHolder
 * inflates the row and the inner holder looks up its views once. onBindViewHolder passes the item
 * at that position to bind, which writes the name and the formatted start and end dates, then
 * tints a circle with the alert's color. The items list is fixed when the adapter is built.
 */
package com.zalrator.news

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zalrator.data.ecoattivi.Action
import com.zalrator.data.news.CivilDefenceAlertsNews
import com.zalrator.municipium.R
import com.zalrator.utils.date.DateParser

class CivilDefenceAlertsNewsAdapter(val items:List<CivilDefenceAlertsNews>,
                                    val context: Context): RecyclerView.Adapter<CivilDefenceAlertsNewsAdapter.CivilDefenceAlertsViewHolder>() {


    var onItemClick: ((action: Action) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: CivilDefenceAlertsViewHolder, position: Int) {
        // Keeping holders out of the recycle pool means each row gets a freshly created holder, so
        // no tinted background is reused across positions.
        holder.setIsRecyclable(false)
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CivilDefenceAlertsViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_civil_defence_layout,parent,false)
        return CivilDefenceAlertsViewHolder(view)
    }

    inner class CivilDefenceAlertsViewHolder(view: View):RecyclerView.ViewHolder(view){
        private val txtLevelDesc:TextView = itemView.findViewById(R.id.txt_desc_livello_allerta)
        private val txtStartDate:TextView = itemView.findViewById(R.id.txt_start_date_livello_allerta)
        private val txtEndDate:TextView = itemView.findViewById(R.id.txt_end_date_livello_allerta)
        private val linearLayoutCircularDefenceAlert:LinearLayout = itemView.findViewById(R.id.lay_circle_level_defence)
        fun bind(civilDefenceAlert: CivilDefenceAlertsNews){
            txtLevelDesc.text = civilDefenceAlert.name
            txtStartDate.text = DateParser.getDateForCivilDefence(civilDefenceAlert.start_at)
            txtEndDate.text =  DateParser.getDateForCivilDefence(civilDefenceAlert.end_at)
            // mutate() gives this row its own drawable state, so the color filter does not tint
            // other drawables loaded from circle_white; the !! throws if the resource cannot be
            // loaded.
            val shape = ContextCompat.getDrawable(itemView.context, R.drawable.circle_white)!!.mutate()
            // Color.parseColor accepts forms like #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException otherwise; SRC_ATOP paints only where the white circle is
            // opaque.
            shape.colorFilter = PorterDuffColorFilter(Color.parseColor(civilDefenceAlert.color), PorterDuff.Mode.SRC_ATOP)
            linearLayoutCircularDefenceAlert.background = shape
        }

    }
}
