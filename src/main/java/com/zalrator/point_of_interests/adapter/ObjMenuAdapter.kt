/*
 * Binds each ObjMenu to a row showing its image, title and subtitle, and reports row taps through
 * the onItemClick callback. The caller sets onItemClick after construction; each view holder
 * registers its click listener once when it is created.
 */
package com.zalrator.point_of_interests.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrator.data.municipality.ObjMenu
import com.zalrator.municipium.R
import java.util.ArrayList

class ObjMenuAdapter (val items : ArrayList<ObjMenu>, val context: Context) : RecyclerView.Adapter<ObjMenuAdapter.ObjMenuMViewHolder>() {

    /**
     * While this is null, taps do nothing.
     */
    var onItemClick : ((ObjMenu) -> Unit) ? = null

    inner class ObjMenuMViewHolder (view : View) : RecyclerView.ViewHolder(view){
        val imageView : ImageView = view.findViewById(R.id.img_illustration)
        val title : TextView = view.findViewById(R.id.txt_title)
        val subtitle : TextView = view.findViewById(R.id.txt_subtitle)
        init {
            view.setOnClickListener {
                // adapterPosition is read at tap time, so a recycled holder reports the entry it
                // currently shows.
                onItemClick?.invoke(items[adapterPosition])
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ObjMenuMViewHolder, position: Int) {
        holder.imageView.setImageResource(items[position].image)
        holder.title.text = items[position].title
        holder.subtitle.text = items[position].subtitle
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ObjMenuMViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return ObjMenuMViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dms_poi_layout,parent,false))
    }

}
