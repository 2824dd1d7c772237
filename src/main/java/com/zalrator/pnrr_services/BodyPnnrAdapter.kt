/*
 * Renders each Body as one row whose content depends on its type code. onBindViewHolder first sets
 * the name and, unless the type is S-U, the HTML-formatted value text. It then branches on the
 * type. PC fills a nested contact list, five codes fill a ContentAdapterPnnr list, and UO-P also
 * shows an instance section whose button pushes a ServiceDetailFragment. S-U shows a card that
 * downloads an attachment on tap. Each nested list gets a new LinearLayoutManager on every bind,
 * and the click handlers cast the context to AppCompatActivity.
 */
package com.zalrator.pnrr_services

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.zalrator.data.pnrr.Body
import com.zalrator.data.pnrr.Content
import com.zalrator.data.pnrr.ContentType
import com.zalrator.mi.ServiceDetailFragment
import com.zalrator.municipium.R
import com.zalrator.utils.files.DownloadFile
import com.zalrator.utils.helpers.FragmentHelper

class BodyPnnrAdapter(private val context: Context, private val dati: List<Body>) :
    RecyclerView.Adapter<BodyPnnrAdapter.ViewHolder>() {

    override fun onCreateViewHolder( parent: ViewGroup, viewType: Int): BodyPnnrAdapter.ViewHolder {
        val lay = LayoutInflater.from(context).inflate(R.layout.item_body_pnnr_layout, parent,false)
        return ViewHolder(lay)
    }

    override fun onBindViewHolder(holder: BodyPnnrAdapter.ViewHolder, position: Int) {
        val body = dati[position]
        // Holders are not recycled, since bind only ever switches sections to VISIBLE and never
        // hides them, so a shown section would otherwise carry into a row of another type.
        holder.setIsRecyclable(false);
        holder.nome.text = body.name

        // S-U is skipped because its value is a file path used by the download click below, not
        // display text.
        if(!body.type.equals("S-U")){
            body.value?.let {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    holder.valore.text = Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT)
                }else {
                    holder.valore.text = Html.fromHtml(it)
                }
            }
            // This runs after the value block, so when both are non-null the joined list replaces
            // the single value; for example, values ["a","b"] shows as "a, b".
            body.values?.let { h ->
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    holder.valore.text = Html.fromHtml(h.joinToString(", "),  Html.FROM_HTML_MODE_COMPACT)
                }else {
                    holder.valore.text = Html.fromHtml(h.joinToString(", "));
                }
            }
        }
            // A type matching no branch gets no nested list, so the row shows only name and value.
            when (body.type) {
                "PC" -> {
                    val puntiDiContattoAdapter = PuntiDiContattoAdapter(context, body.content as List<Content>)
                    holder.recyclerViewPc.layoutManager = LinearLayoutManager(context)
                    holder.recyclerViewPc.adapter = puntiDiContattoAdapter
                }

                "A", "DP", "PP", "UO", "POI" -> {
                    // The same ContentAdapterPnnr class serves all five codes; ContentType carries
                    // the type code alongside the items.
                    val dato = ContentType(body.content as List<Content>, body.type)
                    val Adapter = ContentAdapterPnnr(context, dato)
                    holder.recyclerViewContent.layoutManager = LinearLayoutManager(context)
                    holder.recyclerViewContent.adapter = Adapter
                }

                "UO-P" -> {
                    holder.layoutIstanza.visibility = View.VISIBLE
                    val dato = ContentType(body.content as List<Content>, body.type)
                    val Adapter = ContentAdapterPnnr(context, dato)
                    holder.recyclerViewIstance.layoutManager = LinearLayoutManager(context)
                    holder.recyclerViewIstance.adapter = Adapter

                    // The tap pushes ServiceDetailFragment onto the back stack in
                    // frame_container_view, passing the body's url as link and its name as nome.
                    holder.btnIstance.setOnClickListener {
                        val frag: Fragment = ServiceDetailFragment()
                        val bundle = bundleOf("link" to body.url, "nome" to body.name)
                        frag.setArguments(bundle)
                        FragmentHelper.setFragmentToBackStack(
                            frag,
                            context as AppCompatActivity,
                            R.id.frame_container_view,
                            frag.javaClass.name
                        )
                    }
                }

                "S-U" -> {
                    holder.layoutCard.visibility = View.VISIBLE
                    holder.titolo.text = body.name
                    // The arrow icon is swapped for the attachment icon on download cards.
                    holder.imageArrow.visibility = View.GONE
                    holder.imageAttachment.visibility = View.VISIBLE
                    // value holds the attachment path on the file storage
                    holder.layout.setOnClickListener {
                        // Each tap creates a new DownloadFile with one URL, built from a fixed
                        // storage base plus body.value; a null value ends up as the text null in
                        // that URL.
                        val downloadFile = DownloadFile(context as AppCompatActivity)
                        downloadFile.execute(
                            *arrayOf(
                                "https://files-storage.example/" + body.value
                            )
                        )
                    }
                }
            }
        }

    override fun getItemCount(): Int {
        return dati.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nome: TextView = itemView.findViewById(R.id.nome)
        val valore: TextView = itemView.findViewById(R.id.value)


        val recyclerViewPc: RecyclerView = itemView.findViewById(R.id.recycler_view_body_content_pc)
        val recyclerViewContent: RecyclerView =
            itemView.findViewById(R.id.recycler_view_body_content_card)

        val layoutIstanza: LinearLayout = itemView.findViewById(R.id.layout_istanza)
        val recyclerViewIstance: RecyclerView =
            itemView.findViewById(R.id.recycler_view_body_content)
        val btnIstance: AppCompatButton = itemView.findViewById(R.id.btn_istance)


        val layoutCard: MaterialCardView = itemView.findViewById(R.id.layout_card_pnnr)
        val titolo: TextView = itemView.findViewById(R.id.txt_title)
        val slug: TextView = itemView.findViewById(R.id.txt_subtitle)
        val layout: MaterialCardView = itemView.findViewById(R.id.layout_card_pnnr)
        val imageAttachment: ImageView = itemView.findViewById(R.id.imageViewAttachment)
        val imageArrow: ImageView = itemView.findViewById(R.id.imageViewArrow)

    }
}
