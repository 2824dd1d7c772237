/*
 * Feeds a fragment-hosted ViewPager2 from a fixed fragment list, where page n is the nth fragment.
 */
package com.zalrator.ecoattivi.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentEcoattiviPagerAdapter(
        fa:  Fragment,
        private val fragments: ArrayList<Fragment>) :
        FragmentStateAdapter(fa) {
    /**
     * The size is read once, so later changes to the list don't change the page count.
     */
    private val count: Int = fragments.size

    override fun getItemCount(): Int = count

    override fun createFragment(position: Int): Fragment = fragments.get(position)
}
