package com.zalrator.prenotazioni.adapters

import androidx.recyclerview.widget.DiffUtil
import com.zalrator.data.prenotazioni.Orari

/**
 * Diffs the time slots of PrenotazioniDataOraAdapter: a slot is the same item when its id matches,
 * and unchanged when every field is equal.
 */
object PrenotazioniOrariCallBack : DiffUtil.ItemCallback<Orari>() {
    override fun areItemsTheSame(oldItem: Orari, newItem: Orari): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Orari, newItem: Orari): Boolean {
        return oldItem == newItem
    }
}
