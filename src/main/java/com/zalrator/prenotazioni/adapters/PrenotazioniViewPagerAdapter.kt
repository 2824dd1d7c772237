/*
 * Supplies the booking flow's pages to a ViewPager2 hosted by the given fragment, in order from
 * PrenotazioniLuogoFragment to PrenotazioniRiepilogoFragment. FragmentStateAdapter asks
 * createFragment for each page when it is needed and keeps page state by position.
 */
package com.zalrator.prenotazioni.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zalrator.prenotazioni.fragment.PrenotazioniDataOrarioFragment
import com.zalrator.prenotazioni.fragment.PrenotazioniDettagliAppuntamentoFragment
import com.zalrator.prenotazioni.fragment.PrenotazioniLuogoFragment
import com.zalrator.prenotazioni.fragment.PrenotazioniRichiedenteFragment
import com.zalrator.prenotazioni.fragment.PrenotazioniRiepilogoFragment

class PrenotazioniViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        // Five pages, one per distinct step below.
        return 5
    }

    override fun createFragment(position: Int): Fragment {
        // Each call builds a new fragment instance. ViewPager2 asks only for positions 0–4, since
        // the count is five, and any other value falls back to PrenotazioniRiepilogoFragment.
        return when (position) {
            0 -> PrenotazioniLuogoFragment()
            1 -> PrenotazioniDettagliAppuntamentoFragment()
            2 -> PrenotazioniDataOrarioFragment()
            3 -> PrenotazioniRichiedenteFragment()
            4 -> PrenotazioniRiepilogoFragment()
            else -> PrenotazioniRiepilogoFragment()
        }
    }

}
