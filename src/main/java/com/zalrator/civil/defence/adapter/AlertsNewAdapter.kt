/*
 * Shows one row per risk for either today or tomorrow, chosen by day, with the risk name, an icon
 * for its highest alert level and a nested list of that day's alert entries. Each bind builds a
 * RiskAlertAdapter over the chosen day's entries and routes its click callback to
 * openDialogWithDescription, so tapping an entry opens a dialog with the parent risk's name and
 * description. Taps on the row itself go separately to onItemClick. The context must be a
 * FragmentActivity for the dialog to open.
 */
package com.zalrator.civil.defence.adapter

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalrator.data.civil.defence.alerts.RischioAllerta
import com.zalrator.municipium.R
import com.zalrator.utils.dialog.TitleDescriptionDialog

import java.util.ArrayList

/**
 * A day of 0 selects the oggi entries; any other value selects domani.
 */
class AlertsNewAdapter(val items: ArrayList<RischioAllerta>, val context: Context, val day: Int) :
    RecyclerView.Adapter<AlertsNewAdapter.MViewHolder>() {

    var onItemClick: ((RischioAllerta) -> Unit)? = null
    /**
     * Reassigned on every bind, so it only ever refers to the nested adapter of the most recently
     * bound row.
     */
    lateinit var riskAlertAdapter: RiskAlertAdapter
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: MViewHolder, position: Int) {
        // Holders are not reused, so each row's icon and nested list start from a freshly inflated
        // layout.
        holder.setIsRecyclable(false)
        holder.textViewTitleAlertsE015.text = items[position].nomeRischio.toString()

        // Picks the entry with the largest codiceLivello for the chosen day; for entries at levels
        // 1 and 3 it picks 3 and shows the red icon. The chosen list needs at least one entry,
        // since the result is dereferenced with !!.
        var highestAlert = if(day == 0) {
            items[position].oggi.maxByOrNull { it.codiceLivello }
        } else {
            items[position].domani.maxByOrNull { it.codiceLivello }
        }
        //Check if the day is today (mode 0) or tomorrow(mode 1)
        when(if(day == 0) highestAlert!!.codiceLivello else highestAlert!!.codiceLivello ) {
            0 -> {
                holder.ic_alerts.setImageResource(R.drawable.ic_codice_verde)
            }
            1 -> {
                holder.ic_alerts.setImageResource(R.drawable.ic_codice_giallo_arancio)
            }
            2 -> {
                holder.ic_alerts.setImageResource(R.drawable.ic_codice_arancio)
            }
            3 -> {
                holder.ic_alerts.setImageResource(R.drawable.ic_codice_rosso)
            }
            4 -> {
                holder.ic_alerts.setImageResource(R.drawable.ic_codice_rosso)
            }
            -1 -> {
                holder.ic_alerts.setImageResource(R.drawable.ic_codice_null)
            }
        }

        var drawable = AppCompatResources.getDrawable(context, R.drawable.circle_white)
        drawable = DrawableCompat.wrap(drawable!!)
        holder.ic_status.background = drawable

        holder.recycler_list_state_alerts.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        //Check if the day is today (mode 0) or tomorrow(mode 1)
        riskAlertAdapter = if(day == 0) {
            RiskAlertAdapter(items[position].oggi, context)
        } else {
            RiskAlertAdapter(items[position].domani, context)
        }

        holder.recycler_list_state_alerts.adapter = riskAlertAdapter
        // A tap on any day entry opens the description of the whole risk at this position, not of
        // the tapped entry.
        riskAlertAdapter.onItemClick = {
            openDialogWithDescription(items[position])
        }

    }

    /**
     * Passes the risk's name and description under the keys name and description as
     * TitleDescriptionDialog arguments; the cast fails if context is not a FragmentActivity.
     */
    private fun openDialogWithDescription(rischioAllerta: RischioAllerta) {
        val fragmentManager = (context as FragmentActivity).supportFragmentManager
        var bundle = Bundle()

        bundle.putString("name", rischioAllerta.nomeRischio)
        bundle.putString("description", rischioAllerta.descrizioneRischio)

        var fragment = TitleDescriptionDialog()
        fragment.arguments = bundle
        fragment.show(fragmentManager,"fragment_edit_name")
    }

    private fun recolorDrawable(position: Int, drawable: Int) {
        var drawable = AppCompatResources.getDrawable(context, drawable)
        drawable = DrawableCompat.wrap(drawable!!)
        DrawableCompat.setTint(drawable!!, Color.parseColor("#000000"))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHolder {
        return MViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_alert_new_civil_defence_layout, parent, false
            )
        )
    }

    inner class MViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ic_alerts: ImageView = view.findViewById(R.id.ic_alerts)
        val textViewTitleAlertsE015: TextView = view.findViewById(R.id.txt_name_alert)
        val ic_status: ImageView = view.findViewById(R.id.ic_status)

        val recycler_list_state_alerts: RecyclerView = view.findViewById(R.id.recycler_list_state_alerts)


        init {
            view.setOnClickListener {
                onItemClick?.invoke(items[adapterPosition])
            }
        }
    }

}
