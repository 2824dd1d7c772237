/*
 * Binds User accounts into management rows with edit and remove buttons and chooses ECOATTIVI or
 * SPID content from each user's service type. Button taps go to a UserItemAction listener
 * installed through setUserItemActionListener. Until a listener is set, taps are ignored. Only
 * ECOATTIVI rows show the edit button.
 */
package com.zalrator.auth.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zalrator.data.user.User
import com.zalrator.municipium.R
import com.zalrator.utils.UserItemAction
import com.zalrator.utils.enums.SERVICE_AUTH

class AccountManagmentAdapter(val items: List<User>, val context: FragmentActivity) :
    RecyclerView.Adapter<AccountManagmentAdapter.MViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    var userItemAction: UserItemAction? = null
    fun setUserItemActionListener(listener: UserItemAction) {
        this.userItemAction = listener
    }

    var onItemClick: ((User) -> Unit)? = null

    override fun onBindViewHolder(holder: MViewHolder, position: Int) {
        // Both branches set every visibility because holders are reused across rows of either
        // service type.
        if (items[position].service_type == SERVICE_AUTH.ECOATTIVI) {
            holder.textViewNameUser.text = items[position].userItem!!.username
            holder.textViewCf.text = items[position].userItem!!.cf
            holder.textService.text="ECOATTIVI"
            holder.materialCardViewEdit.visibility=View.VISIBLE
            holder.imageViewExpired.visibility=View.GONE
        } else {

            // SPID rows read the name, surname and expiry state from cfsItem, which must be
            // non-null.
            holder.textViewNameUser.text = "${items[position].cfsItem!!.nome} ${items[position].cfsItem!!.cogonme}"
            holder.textViewCf.text = items[position].cfsItem!!.cf
            holder.textService.text="SPID"
            holder.materialCardViewEdit.visibility=View.GONE
            // The expired icon shows only when stato is exactly "2". Otherwise it is hidden again,
            // so a recycled holder does not keep it.
            if(items[position].cfsItem!!.stato=="2"){
                holder.imageViewExpired.visibility=View.VISIBLE
            } else {
                holder.imageViewExpired.visibility=View.GONE
            }
        }
        // This overrides the cf set in either branch, so the text shown is the User's own cf.
        holder.textViewCf.text=items[position].cf

        // The listeners are reattached on every bind and capture this bind's position, so they
        // report the item bound here.
        holder.materialCardViewEdit.setOnClickListener {
            userItemAction?.modify(items[position])
        }
        holder.materialCardViewRemove.setOnClickListener {
            userItemAction?.delete(items[position])
        }


    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MViewHolder {
        val v = LayoutInflater
            .from(context).inflate(R.layout.item_recycler_managment_account_layout, parent, false)
        return MViewHolder(v)
    }

    /**
     * The holder looks up the row's views once at creation, so binding only assigns values.
     */
    inner class MViewHolder @SuppressLint("ResourceType") constructor(view: View) :
        RecyclerView.ViewHolder(view) {


        val backgroundService = view.findViewById<RelativeLayout>(R.id.background_service)
        val textViewNameUser = view.findViewById<TextView>(R.id.txt_nome_cognome)
        val textViewCf = view.findViewById<TextView>(R.id.txt_cfcode)
        val textService = view.findViewById<TextView>(R.id.txt_service)
        val materialCardViewEdit = view.findViewById<Button>(R.id.btn_edit)
        val materialCardViewRemove = view.findViewById<Button>(R.id.btn_remove)
        val imageViewExpired = view.findViewById<ImageView>(R.id.ic_user_expired)




    }
}
