/*
 * Shows Credit entries as images in a RecyclerView and passes taps to the owner. Each row's holder
 * wires its own click listener once; binding only sets the row's image from the Credit's drawable
 * id.
 */
package com.zalrator.credits.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.zalrator.credits.data.Credit
import com.zalrator.municipium.R

class CreditsAdapter (
    val items: ArrayList<Credit>,
    val context: Context
) : RecyclerView.Adapter<CreditsAdapter.MViewHolder>() {

    /**
     * Set by the owner after construction; while it is null, taps on rows do nothing.
     */
    var onItemClick: ((Credit) -> Unit)? = null
    override fun onBindViewHolder(holder: MViewHolder, position: Int) {
        val item = items[position]
        holder.imageViewCredit.setImageResource(item.image)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_credits_list_layout, parent, false)
        return MViewHolder(view)
    }

    inner class MViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageViewCredit: ImageView

        init {
            imageViewCredit = view.findViewById(R.id.img_logo_credit)

            view.setOnClickListener {
                // Reads the position at tap time, so a reused row reports the item currently bound
                // to it.
                onItemClick?.invoke(items[adapterPosition])
            }
        }
    }
}
