/*
 * Shows Action entries in a RecyclerView, each row with an image, a name and a count badge, and
 * forwards row taps to a callback the caller sets. onCreateViewHolder inflates the row and the
 * holder looks up its views once. onBindViewHolder then fills those views from items by position.
 */
package com.zalrator.ecoattivi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrator.data.ecoattivi.Action
import com.zalrator.municipium.R

class EcoattiviActionAdapter(val items: ArrayList<Action>, val context: Context) : RecyclerView.Adapter<EcoattiviActionAdapter.EcoattiviActionMViewHolder>() {

    /**
     * Set by the caller. While it is null, taps on rows do nothing.
     */
    var onItemClick: ((Action) -> Unit)? = null

        override fun getItemCount(): Int {
            return items.size
        }

        // Binds each item in the list to a view
        override fun onBindViewHolder(holder: EcoattiviActionMViewHolder, position: Int) {
            // Recycling is off for every holder, so a holder is not rebound to another position.
            // This matters because binding can show the badge but never hides it again.
            holder.setIsRecyclable(false)
            holder.imageView.setImageResource(items[position].img)
            holder.title.text = items[position].name

            // The badge is shown only for a positive count: 3 shows "3", while 0 leaves the badge
            // as the layout inflates it.
            if(items[position].numberOfNotification > 0){
                holder.relativeCard.visibility = View.VISIBLE
                holder.txtNumberNotification.text = items[position].numberOfNotification.toString()

            }

        }

        // Called when RecyclerView needs a new ViewHolder of the given type to represent an item
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EcoattiviActionMViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_ecoattivi_element, parent, false)
            return EcoattiviActionMViewHolder(view)
        }

        inner class EcoattiviActionMViewHolder(view: View): RecyclerView.ViewHolder(view) {
            val imageView: ImageView = view.findViewById(R.id.img_action)
            val title: TextView = view.findViewById(R.id.txt_name_action)
            val relativeCard: RelativeLayout = view.findViewById(R.id.ic_notification)
            val txtNumberNotification: TextView = view.findViewById(R.id.txt_notification)


            init {
                view.setOnClickListener {
                    // The item is read from items at tap time, so the callback gets whatever item
                    // is at the row's current position.
                    onItemClick?.invoke(items[adapterPosition])
                }
            }
        }
    }
