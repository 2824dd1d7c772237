/*
 * Builds the credits screen. On view creation it fills the credit list, shows it vertically
 * through CreditsAdapter, and opens a detail screen on top when an entry is tapped.
 */
package com.zalrator.credits.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalrator.credits.adapter.CreditsAdapter
import com.zalrator.credits.data.Credit
import com.zalrator.municipium.R

class CreditsListFragment : Fragment() {

    private val credits: ArrayList<Credit> = arrayListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_credits_list_layout, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Has to run before the adapter is built, because the adapter shares this list and counts
        // its items from it.
        addCredit()

        val rvCredits = view.findViewById<RecyclerView>(R.id.recycler_credits)
        rvCredits.layoutManager = LinearLayoutManager(requireActivity())
        val creditsAdapter = CreditsAdapter(credits, requireActivity())
        rvCredits.adapter = creditsAdapter
        // Each tap adds a new CreditsDetailFragment over frame_container_view and pushes it on the
        // back stack so Back removes it. The tapped credit is only logged by name.
        creditsAdapter.onItemClick = {
                fragmentManager!!.beginTransaction().addToBackStack(null)
                    .add(R.id.frame_container_view, CreditsDetailFragment(), "list_credits_fragment").commit()
            Log.d("TAG", it.name)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
    }


    /**
     * Appends one fixed credit with a drawable logo.
     */
    fun addCredit () {
        credits.add(
            Credit ("Regione Lombardia", R.drawable.logo_regione)
        )
    }
}
