/*
 * Binds a list of User accounts into RecyclerView rows and picks an ECOATTIVI or SPID layout
 * variant from each user's service type. Each row also gets a primary badge when it matches the
 * user saved in shared preferences. Row taps go to the onItemClick callback, which the caller must
 * assign. While that callback is null, taps do nothing.
 */
package com.zalrator.auth.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import com.zalrator.data.user.User
import com.zalrator.municipium.R
import com.zalrator.utils.enums.SERVICE_AUTH

class AccountAdapter(val items: List<User>, val context: Context) :
    RecyclerView.Adapter<AccountAdapter.MViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Set by the owner; it receives the User at the tapped row's adapter position at click time.
     */
    var onItemClick: ((User) -> Unit)? = null

    override fun onBindViewHolder(holder: MViewHolder, position: Int) {

        // These markers are reset before branching because a recycled holder may still show them
        // from an earlier SPID row.
        holder.imageViewExpired.visibility=View.GONE
        holder.textAccountExpire.visibility=View.GONE
        // ECOATTIVI rows need a non-null userItem and SPID rows need a non-null cfsItem; otherwise
        // the !! throws.
        if (items[position].service_type == SERVICE_AUTH.ECOATTIVI) {
            holder.textViewFirstCharacter.text = ""
            holder.textViewNameUser.text = items[position].userItem!!.username
            holder.imgIconSpid.setImageResource(R.drawable.ic_user_account)
            holder.textViewService.text="ECOATTIVI"

        } else {
            // The initial is the first letter of cogonme in upper case, so "rossi" gives "R". An
            // empty cogonme makes first() throw.
            holder.textViewFirstCharacter.text =
                items[position].cfsItem!!.cogonme.first().uppercaseChar().toString()
            holder.textViewNameUser.text = "${items[position].cfsItem!!.nome} ${items[position].cfsItem!!.cogonme}"
            holder.textViewCf.text = items[position].cfsItem!!.cf
            holder.imgIconSpid.setImageResource(R.drawable.ic_user_account)
            holder.textViewService.text="SPID"
            // Only the exact string "2" in stato reveals the expired icon and label.
            if(items[position].cfsItem!!.stato=="2"){
                holder.imageViewExpired.visibility=View.VISIBLE
                holder.textAccountExpire.visibility=View.VISIBLE
            }
        }
        // This runs after both branches, so the code shown is always the User's own cf.
        holder.textViewCf.text = items[position].cf
        var userPreferences= User.loadFromSharedPreferences()!!

        // The badge appears only when both cf and service type equal the saved user's, so the same
        // cf under another service is not marked primary.
        if(items[position].cf==userPreferences.cf && items[position].service_type==userPreferences.service_type){
            holder.txtPrimary.visibility=View.VISIBLE
        } else {
            holder.txtPrimary.visibility=View.GONE
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MViewHolder {
        val v = LayoutInflater
            .from(context).inflate(R.layout.item_recyclerview_account_layout, parent, false)
        return MViewHolder(v)
    }

    inner class MViewHolder @SuppressLint("ResourceType") constructor(view: View) :
        RecyclerView.ViewHolder(view) {


        val imgIconSpid = view.findViewById<RoundedImageView>(R.id.img_icon_service)
        val txtPrimary = view.findViewById<TextView>(R.id.txt_primay)
        val backgroundService = view.findViewById<RelativeLayout>(R.id.background_service)
        val textViewFirstCharacter = view.findViewById<TextView>(R.id.txt_initial)
        val textViewNameUser = view.findViewById<TextView>(R.id.txt_nome_cognome)
        val textViewCf = view.findViewById<TextView>(R.id.txt_cfcode)
        val textViewService = view.findViewById<TextView>(R.id.txt_service)
        val imageViewExpired = view.findViewById<ImageView>(R.id.ic_user_expired)
        val textAccountExpire = view.findViewById<TextView>(R.id.txt_account_expired)


        init {

            view.setOnClickListener {
                onItemClick?.invoke(items[adapterPosition])
            }
        }


    }
}
