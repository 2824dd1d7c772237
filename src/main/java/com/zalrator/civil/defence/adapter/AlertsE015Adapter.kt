/*
 * Binds each GiornoWithName to an alert row. The day's date, criticità, level name and the item's
 * name are shown as text. Its colore tints a status circle and a colour strip, and icons are
 * picked from codiceLivello and codiceRischio. Rows are inflated from item_alert_civil_defence and
 * are not recycled, and a row tap hands the matching item to onItemClick when a listener is set.
 */
package com.zalrator.civil.defence.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalrator.data.civil.defence.e015.GiornoWithName
import com.zalrator.municipium.R
import com.zalrator.utils.date.DateParser

class AlertsE015Adapter(val items: ArrayList<GiornoWithName>, val context: Context) :
    RecyclerView.Adapter<AlertsE015Adapter.MViewHolder>() {
    /**
     * Set by the caller; while it is null, taps on rows do nothing.
     */
    var onItemClick: ((GiornoWithName) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: MViewHolder, position: Int) {
        // Holders are marked not recyclable, so each row gets a freshly bound holder and state set
        // below, such as the black colour filter, does not carry over to another item.
        holder.setIsRecyclable(false)
        holder.textViewDateAlert.text =
            DateParser.getReversedFormatDate(items[position].giornoE015.dataPrevisione.toString())
        // The label is built in place, e.g. criticita 2 shows "Criticità 2".
        holder.textViewLevelAlert.text = "Criticità ${items[position].giornoE015.criticita}"
        holder.textViewColorCode.text = items[position].giornoE015.denominazioneLivello
        holder.textViewTitleAlertsE015.text = items[position].name.toString()

        // colore is first read as bare hex with '#' prepended, e.g. "FFCC00" becomes "#FFCC00"; if
        // that throws, as when colore already starts with '#', the catch block parses colore
        // unchanged.
        try {
            val drawable =
                AppCompatResources.getDrawable(context, R.drawable.circle_white)!!
            val wrapped = DrawableCompat.wrap(drawable)
            DrawableCompat.setTint(
                wrapped,
                Color.parseColor("#" + items[position].giornoE015.colore)
            )
            holder.ic_status.background = wrapped
            holder.color_alert_view.setBackgroundColor(Color.parseColor("#" + items[position].giornoE015.colore))

        } catch (e: Exception) {

            val drawable =
                AppCompatResources.getDrawable(context, R.drawable.circle_white)!!
            val wrapped = DrawableCompat.wrap(drawable)
            DrawableCompat.setTint(
                wrapped,
                Color.parseColor(items[position].giornoE015.colore.toString())
            )
            holder.ic_status.background = wrapped
            holder.color_alert_view
                .setBackgroundColor(Color.parseColor(items[position].giornoE015.colore.toString()))

        }

        // Only levels 0, 1, 2, 4 and -1 choose an icon; any other value leaves ic_alerts as the
        // layout inflated it.
        when (items[position].giornoE015.codiceLivello) {
            0 -> holder.ic_alerts.setImageResource(R.drawable.ic_codice_verde)
            1 -> holder.ic_alerts.setImageResource(R.drawable.ic_codice_giallo_arancio)
            2 -> holder.ic_alerts.setImageResource(R.drawable.ic_codice_arancio)
            4 -> holder.ic_alerts.setImageResource(R.drawable.ic_codice_rosso)
            -1 -> holder.ic_alerts.setImageResource(R.drawable.ic_codice_null)
        }

        // Sets the risk icon drawn over the tinted circle background of ic_status; codes 7 and 10
        // share ic_pioggia, and other codes leave the image unset.
        when (items[position].codiceRischio) {

            2 -> {
                holder.ic_status.setImageResource(R.drawable.ic_neve)
            }

            3 -> {
                holder.ic_status.setImageResource(R.drawable.ic_incendi_alberi)
            }

            7 -> {
                holder.ic_status.setImageResource(R.drawable.ic_pioggia)
            }
            8 -> {
                holder.ic_status.setImageResource(R.drawable.ic_vento)
            }
            9 -> {
                holder.ic_status.setImageResource(R.drawable.ic_valanghe)
            }
            10 -> {
                holder.ic_status.setImageResource(R.drawable.ic_pioggia)
            }
        }
        //On level 1 the risk icon is tinted black once it is set
        if (items[position].giornoE015.codiceLivello == 1)
            holder.ic_status.setColorFilter(Color.parseColor("#000000"))


    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHolder {
        // Inflates with the adapter's context rather than the parent's, without attaching to the
        // parent.
        val v: View = LayoutInflater.from(context).inflate(R.layout.item_alert_civil_defence, parent, false)
        return MViewHolder(v)
    }


    inner class MViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ic_alerts: ImageView = view.findViewById(R.id.ic_alerts)
        val textViewColorCode: TextView = view.findViewById(R.id.txt_color_code)
        val textViewTitleAlertsE015: TextView = view.findViewById(R.id.txt_name_alert)
        val textViewDateAlert: TextView = view.findViewById(R.id.txt_date_alert)
        val textViewLevelAlert: TextView = view.findViewById(R.id.txt_level_alert)
        val color_alert_view: View = view.findViewById(R.id.color_alert_view)
        val ic_status: ImageView = view.findViewById(R.id.ic_status)


        init {
            view.setOnClickListener {
                // adapterPosition is read at tap time, so the item handed over matches the row's
                // current position.
                onItemClick?.invoke(items[adapterPosition])
            }


        }
    }


}
