/*
 * Binds each entry of a ContentType's content list to a card and sends taps to a screen chosen by
 * the list's type code. Type "A" cards show an attachment icon and start a DownloadFile on the
 * cloud path joined with the file name. "DP", "PP", "OU", "UO" and "UO-P" push a
 * PnnrDetailFragment carrying the type and the entry id, while "POI" pushes a
 * PointOfInterestDetail. Every branch casts the context to AppCompatActivity, so the adapter must
 * be built with an activity context, and each pushed fragment goes on the back stack inside
 * R.id.frame_container_view.
 */
package com.zalrator.pnrr_services

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.zalrator.data.pnrr.ContentType
import com.zalrator.municipium.R
import com.zalrator.point_of_interests.PointOfInterestDetail
import com.zalrator.utils.files.DownloadFile
import com.zalrator.utils.helpers.FragmentHelper

/**
 * dati holds one type code shared by every row plus the list of rows, and that list alone sets the
 * item count.
 */
class ContentAdapterPnnr(private val context: Context, private val dati : ContentType)
    : RecyclerView.Adapter<ContentAdapterPnnr.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = LayoutInflater.from(context).inflate(R.layout.items_pnrr_service_layout, parent, false)
        return ViewHolder(layout)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val contenuto = dati.content[position]

        // The branch is chosen from dati's type, not from the row, so all rows of one adapter take
        // the same branch and differ only in the fields shown and the id sent.
        when (dati.type) {

            "A" -> {
                holder.titolo.text = contenuto.name
                holder.imageArrow.visibility = View.GONE
                holder.imageAttachment.visibility = View.VISIBLE
                holder.layout.setOnClickListener {

                    // The URL is plain string concatenation, e.g. cloud "base/" and file "a.pdf"
                    // give "base/a.pdf", so any separator must already be in one of the two
                    // values.
                    DownloadFile(context as AppCompatActivity)
                        .execute(contenuto.cloud + contenuto.file)
                }
            }

            "DP" -> {

                holder.titolo.text = contenuto.description
                
                holder.layout.setOnClickListener {

                    // PnnrDetailFragment turns this type back into an endpoint segment and reads
                    // the id with getInt, so both keys must match the names it reads.
                    val bundle = bundleOf("type" to dati.type,  "id" to contenuto.id)

                    FragmentHelper.setFragmentToBackStack(
                        PnnrDetailFragment().apply {

                            arguments = bundle
                        },
                        context as AppCompatActivity,
                        R.id.frame_container_view,
                        PnnrDetailFragment().javaClass.name
                    )
                }
            }

            "PP" -> {

                // Public people show name and surname with one space between them, e.g. name "A"
                // and surname "B" give "A B".
                holder.titolo.text = "${contenuto.name} ${contenuto.surname}"

                holder.layout.setOnClickListener {

                    val bundle = bundleOf("type" to dati.type,  "id" to contenuto.id)

                    FragmentHelper.setFragmentToBackStack(
                        PnnrDetailFragment().apply {

                            arguments = bundle
                        },
                        context as AppCompatActivity,
                        R.id.frame_container_view,
                        PnnrDetailFragment().javaClass.name
                    )
                }
            }

            "OU", "UO", "UO-P" -> {

                holder.titolo.text = contenuto.description

                holder.layout.setOnClickListener {

                    val bundle = bundleOf("type" to dati.type,  "id" to contenuto.id)

                    FragmentHelper.setFragmentToBackStack(
                        PnnrDetailFragment().apply {

                            arguments = bundle
                        },
                        context as AppCompatActivity,
                        R.id.frame_container_view,
                        PnnrDetailFragment().javaClass.name
                    )
                }
            }

            "POI" -> {

                holder.titolo.text = contenuto.description

                holder.layout.setOnClickListener {

                    // The point-of-interest screen gets an empty type and the id converted to
                    // Long, unlike the id passed unchanged to PnnrDetailFragment.
                    val bundle = bundleOf("type" to "",  "id" to contenuto.id.toLong())

                    FragmentHelper.setFragmentToBackStack(
                        PointOfInterestDetail().apply {

                            arguments = bundle
                        },
                        context as AppCompatActivity,
                        R.id.frame_container_view,
                        PointOfInterestDetail().javaClass.name
                    )
                }
            }
        }

        // This runs after the branch for every row, including a type no branch matches, so the
        // subtitle is never shown in this list.
        holder.slug.visibility = View.GONE
    }

    override fun getItemCount(): Int {
        return dati.content.size
    }

    /**
     * Looks up the card's views once per inflated item; the same layout is inflated by
     * PnrrAdapter, which uses only the title and subtitle.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val titolo = itemView.findViewById<TextView>(R.id.txt_title)
        val slug = itemView.findViewById<TextView>(R.id.txt_subtitle)
        val layout = itemView.findViewById<MaterialCardView>(R.id.layout_card_pnnr)
        val imageAttachment = itemView.findViewById<ImageView>(R.id.imageViewAttachment)
        val imageArrow = itemView.findViewById<ImageView>(R.id.imageViewArrow)
    }
}
