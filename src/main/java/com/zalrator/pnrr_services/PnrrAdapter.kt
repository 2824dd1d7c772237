/*
 * Lists SitePage entries as cards with a shortened title and short description, and reports taps
 * through onItemClick. swapData replaces the whole list and redraws every row. A tap is resolved
 * from the row's current adapter position, so a tap landing while that position is unknown is
 * ignored.
 */
package com.zalrator.pnrr_services

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrator.data.pnrr.SitePage
import com.zalrator.municipium.R

class PnrrAdapter(val context: Context) : RecyclerView.Adapter<PnrrAdapter.SitePageViewHolder>() {

    val localItems = ArrayList<SitePage>()
    /**
     * The adapter's owner sets this callback; while it is null, taps do nothing.
     */
    var onItemClick: ((SitePage) -> Unit)? = null

    override fun onBindViewHolder(holder: SitePageViewHolder, position: Int) {

        // Titles over 60 characters are cut to their first 59 plus "..", so a 75-character title
        // shows 61 characters, while one of exactly 60 stays whole.
        holder.title.text = when (localItems[position].title.length > 60) {
            true -> localItems[position].title.substring(0, 59) + ".."
            false -> localItems[position].title
        }

        // A null short description leaves the subtitle untouched; one over 40 characters keeps 39
        // plus "..", so 50 characters become 41.
        localItems[position].short_description?.let {
            holder.subtitle.text = when (it.length > 40) {
                true -> it.substring(0, 39) + ".."
                false -> it
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SitePageViewHolder =
        SitePageViewHolder(
            LayoutInflater.from(context).inflate(R.layout.items_pnrr_service_layout, parent, false)
        )

    override fun getItemCount(): Int = localItems.size

    fun swapData(sitePages: List<SitePage>) {

        localItems.clear()

        localItems.addAll(sitePages)
        // The whole list is swapped at once, so every visible row is rebound rather than animated.
        notifyDataSetChanged()
    }

    inner class SitePageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val title: TextView = view.findViewById(R.id.txt_title)
        val subtitle: TextView = view.findViewById(R.id.txt_subtitle)

        init {
            view.setOnClickListener {

                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) onItemClick?.invoke(localItems[position])
            }
        }
    }
}
