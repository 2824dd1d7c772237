package com.zalrator.prenotazioni.adapters

import androidx.recyclerview.widget.DiffUtil
import com.zalrator.data.prenotazioni.PrenotazioniLuogo

/**
 * Diffs the places of PrenotazioniLuogoAdapter: a place is the same item when its id matches,
 * and unchanged when every field is equal.
 */
object PrenotazioniLuogoCallBack : DiffUtil.ItemCallback<PrenotazioniLuogo>() {
    override fun areItemsTheSame(oldItem: PrenotazioniLuogo, newItem: PrenotazioniLuogo): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: PrenotazioniLuogo, newItem: PrenotazioniLuogo): Boolean {
        return oldItem == newItem
    }
}
