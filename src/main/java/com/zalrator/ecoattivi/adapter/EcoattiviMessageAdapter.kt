/*
 * Lists Message entries showing a date and a title, marks the unread ones, and passes taps to
 * onItemClick. swapData replaces the contents of the constructor's list in place and redraws all
 * rows, so the caller's list sees the same changes.
 */
package com.zalrator.ecoattivi.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrator.data.ecoattivi.Message
import com.zalrator.municipium.R

class EcoattiviMessageAdapter(val items: ArrayList<Message>, val context: Context) : RecyclerView.Adapter<EcoattiviMessageAdapter.EcoattiviActionMViewHolder>() {

    var onItemClick: ((Message) -> Unit)? = null

        override fun getItemCount(): Int {
            return items.size
        }

    fun swapData(items : List<Message>){
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }


    // Binds each item in the list to a view
        override fun onBindViewHolder(holder: EcoattiviActionMViewHolder, position: Int) {
            // With recycling off, a holder bound to an unread message is never reused for a read
            // one, or the reverse. This keeps the one-way styling below from carrying over to
            // another message.
            holder.setIsRecyclable(false)

            holder.date.text = items[position].data
            holder.title.text = items[position].titolo
            // Only read messages are restyled: the title switches to the default typeface and the
            // indicator becomes INVISIBLE, which still takes up its space. Unread rows keep the
            // layout's own styling.
            if (items[position].letto){
                holder.title.typeface = Typeface.DEFAULT
                holder.notification.visibility = View.INVISIBLE

            }

        }

        // Called when RecyclerView needs a new ViewHolder of the given type to represent an item
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EcoattiviActionMViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_ecoattivi_message_layout, parent, false)
            return EcoattiviActionMViewHolder(view)
        }

        inner class EcoattiviActionMViewHolder(view: View): RecyclerView.ViewHolder(view) {
            val date: TextView = view.findViewById(R.id.txt_date)
            val title: TextView = view.findViewById(R.id.txt_title)
            val notification: LinearLayout = view.findViewById(R.id.layout_notification)


            init {
                view.setOnClickListener {
                    // adapterPosition is NO_POSITION while the row is being removed or the data is
                    // being redrawn. The check skips such taps instead of indexing items with -1.
                    if (adapterPosition != RecyclerView.NO_POSITION) onItemClick?.invoke(items[adapterPosition])
                }
            }
        }
    }
