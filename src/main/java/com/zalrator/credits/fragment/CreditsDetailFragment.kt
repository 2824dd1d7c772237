package com.zalrator.credits.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.zalrator.municipium.R

/**
 * The screen that a tapped credit opens over the list (CreditsListFragment); Back returns to the
 * list.
 */
class CreditsDetailFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_credits_detail_layout, container, false)
    }
}
