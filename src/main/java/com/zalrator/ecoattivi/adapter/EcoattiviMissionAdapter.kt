package com.zalrator.ecoattivi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrator.data.ecoattivi.SfidaMissione
import com.zalrator.municipium.R

/**
 * Lists challenges and missions, with points and timing text chosen by state.
 */
class EcoattiviMissionAdapter(val items: MutableList<SfidaMissione>, val context: Context) : RecyclerView.Adapter<EcoattiviMissionAdapter.NewMissionViewHolder>() {

    var onItemClick: ((SfidaMissione) -> Unit)? = null

       override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Refills the constructor's list in place and redraws all rows.
         */
        fun swapData(items : List<SfidaMissione>){
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }

        // Binds each item in the list to a view
        override fun onBindViewHolder(holder: NewMissionViewHolder, position: Int) {
            // Holders are not reused, so each row starts from the inflated layout.
            holder.setIsRecyclable(false)
            holder.txtTitle.text = items[position].titolo

            val periodo: String
            // States below 3 show the go arrow, the prize points and the start–end range. States
            // of 3 and above hide the arrow and report points earned.
            if(items[position].statoSfidaMissioneId < 3){
                holder.imgGo.visibility = View.VISIBLE
                // The number comes first, then a space, then the ecopunti text, e.g. 20 gives "20
                // " followed by that string.
                holder.txtPunti.text = items[position].puntiPalio.toString() + " " + context.getString(R.string.ecopunti)
                periodo = context.getString(R.string.range_time, items[position].dataInizio, items[position].dataFine)
            }else{
                holder.imgGo.visibility = View.GONE
                // Only an exact match of progress and goal counts as earned, and then
                // puntiPalio is shown as the points: 5 of 5 shows the prize, while 4 of 5
                // shows 0.
                if(items[position].progressoNumero == items[position].obiettivoNumero){
                    holder.txtPunti.text = items[position].puntiPalio.toString() +" " + context.getString(R.string.ecopunti_guadagnati)
                }else{
                    holder.txtPunti.text = "0" + " " + context.getString(R.string.ecopunti_guadagnati)
                }
                periodo = context.getString(R.string.uncompleted_date)
            }
            // Both branches assign periodo, so it is always set here.
            holder.txtFineMissione.text = periodo

        }

        // Called when RecyclerView needs a new ViewHolder of the given type to represent an item
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewMissionViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_ecoattivi_standard_layout, parent, false)
            return NewMissionViewHolder(view)
        }

        inner class NewMissionViewHolder(view: View): RecyclerView.ViewHolder(view) {
            val txtPunti: TextView = view.findViewById(R.id.txt_punti)
            val txtFineMissione: TextView = view.findViewById(R.id.txt_numero_domande)
            val txtTitle: TextView = view.findViewById(R.id.txt_nome_quiz)
            val imgGo: ImageView = view.findViewById(R.id.img_go)


            init {
                view.setOnClickListener {
                    if (adapterPosition != RecyclerView.NO_POSITION) onItemClick?.invoke(items[adapterPosition])
                }
            }
        }



}
