/*
 * Lists the alert entries of one day for a single risk, each with its time window or an all-day
 * label, its level name, its colour on a side strip and card outline, and an optional link to a
 * related news item. Tapping the link pushes a NewsDetailFragment for that news id through
 * FragmentHelper. Tapping the row reports the entry to onItemClick, which AlertsNewAdapter uses to
 * open the risk description.
 */
package com.zalrator.civil.defence.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.zalrator.data.civil.defence.alerts.GiornoAllerta
import com.zalrator.municipium.R
import com.zalrator.news.NewsDetailFragment
import com.zalrator.utils.date.DateParser
import com.zalrator.utils.helpers.FragmentHelper

import java.util.ArrayList

class RiskAlertAdapter(val items: ArrayList<GiornoAllerta>, val context: Context) :
    RecyclerView.Adapter<RiskAlertAdapter.MViewHolder>() {

    var onItemClick: ((GiornoAllerta) -> Unit)? = null
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: MViewHolder, position: Int) {
        // Holders are not reused, so the GONE visibility set below for rows without news never
        // carries over to another row.
        holder.setIsRecyclable(false)
        // With start_at set, the text reads the from string, the start time, the to string and the
        // end time, each time formatted by DateParser; a null start_at shows the all-day string
        // whatever end_at holds.
        if(items[position].start_at != null) {
            holder.textViewDateAlert.text = this.context.getString(R.string.from) + DateParser.getHoursForEventCivilDefence(items[position].start_at) + this.context.getString(
                R.string.to) + DateParser.getHoursForEventCivilDefence(items[position].end_at)
        } else {
            holder.textViewDateAlert.text = this.context.getString(R.string.all_day)
        }
        holder.textViewLevelAlert.text = items[position].denominazioneLivello
        // colore must be a string Color.parseColor accepts, such as #RRGGBB, or the bind throws
        // IllegalArgumentException.
        holder.color_alert_view.setBackgroundColor(Color.parseColor(items[position].colore.toString()))

        // Titles over 23 characters are cut to their first 20 plus three dots, so a 30-character
        // title shows as 23 characters, while a title of exactly 23 stays whole. A null title
        // leaves the layout's default text.
        if (items[position].newsTitle != null) {
            holder.txtTitle.text =
                if (items[position].newsTitle!!.length > 23) items[position].newsTitle?.substring(0, 20) + "..." else items[position].newsTitle;
        }

        holder.material_card.strokeColor =Color.parseColor(items[position].colore.toString())

        var drawable = AppCompatResources.getDrawable(context, R.drawable.circle_white)
        drawable = DrawableCompat.wrap(drawable!!)

        DrawableCompat.setTint(drawable!!, Color.parseColor(items[position].colore.toString()))

        holder.txtSeeDetail.setOnClickListener { openNewsFromDetail(items[position].newsId) }

        // Hide the news link when the alert has no related news
        if (items[position].newsId <= 0){
            holder.txtSeeDetail.visibility = View.GONE
            holder.txtTitle.visibility = View.GONE
        }


    }

    /**
     * Opens the news detail for newsId with isFromNotification set to false, placing it in
     * frame_container_view with the fragment's class name as tag; the cast requires context to be
     * a FragmentActivity.
     */
    private fun openNewsFromDetail(newsId: Long) {
        var fragment = NewsDetailFragment()
        fragment.arguments = bundleOf(
            Pair("isFromNotification", false),
            Pair("newsId", newsId)
        )

        FragmentHelper.setFragmentToBackStack(
            fragment,
            context as FragmentActivity,
            R.id.frame_container_view,
            NewsDetailFragment::class.java.simpleName
        )
    }


    private fun recolorDrawable(position: Int, drawable: Int) {
        var drawable = AppCompatResources.getDrawable(context, drawable)
        drawable = DrawableCompat.wrap(drawable!!)
        DrawableCompat.setTint(drawable!!, Color.parseColor("#000000"))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHolder {
        return MViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_state_alerts_layout, parent, false
            )
        )
    }

    inner class MViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val material_card:MaterialCardView = view.findViewById(R.id.material_card)
        val textViewDateAlert: TextView = view.findViewById(R.id.txt_date_alert)
        val textViewLevelAlert: TextView = view.findViewById(R.id.txt_level_alert)
        val color_alert_view: View = view.findViewById(R.id.color_alert_view)
        val txtSeeDetail: TextView = view.findViewById(R.id.txt_see_details)
        val txtTitle: TextView = view.findViewById(R.id.txt_title_news)


        init {
            view.setOnClickListener {
                // adapterPosition gives the row's index at click time, not the index it had when
                // the holder was created.
                onItemClick?.invoke(items[adapterPosition])
            }
        }
    }

}
