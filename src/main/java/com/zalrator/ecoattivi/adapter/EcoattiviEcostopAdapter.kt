/*
 * Lists Ecostop entries, each with a title, an address and a location icon tinted per entry, and
 * reports row taps through onItemClick. The adapter reads and changes the same list it was given
 * in the constructor. swapData empties and refills that list, then tells the RecyclerView to
 * redraw every row.
 */
package com.zalrator.ecoattivi.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrator.data.ecoattivi.Ecostop
import com.zalrator.municipium.R

class EcoattiviEcostopAdapter(val items: MutableList<Ecostop>, val context: Context) : RecyclerView.Adapter<EcoattiviEcostopAdapter.NewMissionViewHolder>() {

    var onItemClick: ((Ecostop) -> Unit)? = null

       override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Replaces the contents rather than the reference, so the caller's original list changes
         * too. Passing the adapter's own items list would leave it empty, since clear runs before
         * addAll.
         */
        fun swapData(items : List<Ecostop>){
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }

        // Binds each item in the list to a view
        override fun onBindViewHolder(holder: NewMissionViewHolder, position: Int) {
            holder.setIsRecyclable(false)
            holder.txtTitle.text = items[position].titolo

            val indirizzo = items[position].indirizzo
            holder.txtFineMissione.text = indirizzo

            // tipoColore must be hex digits without the leading '#': "2E7D32" becomes "#2E7D32". A
            // value that parseColor cannot read throws IllegalArgumentException during binding.
            holder.imageViewLocation.setColorFilter(Color.parseColor("#" + items[position].tipoColore))


        }

        // Called when RecyclerView needs a new ViewHolder of the given type to represent an item
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewMissionViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_ecostop_list_layout, parent, false)
            return NewMissionViewHolder(view)
        }

        inner class NewMissionViewHolder(view: View): RecyclerView.ViewHolder(view) {
            val txtFineMissione: TextView = view.findViewById(R.id.txt_numero_domande)
            val txtTitle: TextView = view.findViewById(R.id.txt_nome_quiz)
            val imgGo: ImageView = view.findViewById(R.id.img_go)
            val imageViewLocation : ImageView = view.findViewById(R.id.ic_location)


            init {
                view.setOnClickListener {
                    // The item is looked up when the tap happens, so after swapData it comes from
                    // the new contents.
                    onItemClick?.invoke(items[adapterPosition])
                }
            }
        }



}
