/*
 * Binds PuntiDiContatto entries to label and value rows. A tap on the value runs an action chosen
 * by the label: "URL" pushes an in-app detail page, while the other known labels start an email,
 * dialer, or messaging intent. Any other label leaves the tap without effect. Because the "URL"
 * branch casts context to FragmentActivity, a plain Context works only as long as no entry carries
 * that label.
 */
package com.zalrator.pnrr_services

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zalrator.data.pnrr.PuntiDiContatto
import com.zalrator.mi.ServiceDetailFragment
import com.zalrator.municipium.R
import com.zalrator.utils.helpers.FragmentHelper

/**
 * context inflates rows and starts activities. dati supplies one row per element and is only read.
 */
class PuntiDiContattoEventiAdapter(private val context: Context, private val dati: List<PuntiDiContatto>) :
    RecyclerView.Adapter<PuntiDiContattoEventiAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.item_punti_di_contatto_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dati[position]

        // Opts this holder out of recycling, so it stays tied to the position it was first bound
        // to.
        holder.setIsRecyclable(false);

        // Set the data from the model to the views in the view holder
        holder.titolo.text = item.label
        holder.valore.text = item.valore

        // Open the matching app or page when the value is clicked
        holder.valore.setOnClickListener {
            // Branches are chosen by exact, case-sensitive label text. Both "PEC" and "Email" open
            // a mailto: intent, while a label such as "Sito" falls through with no action.
            when (item.label) {
                "URL" -> openSite(item.valore.toString(),item.label.toString(),context as FragmentActivity)
                "PEC" -> openEmailApp(item.valore.toString())
                "Email" -> openEmailApp(item.valore.toString())
                "Telefono" -> openPhoneDialer(item.valore.toString())
                "Whatsapp" -> openWhatsApp(item.valore.toString())
                "Telegram" -> openTelegram(item.valore.toString())
                "Skype" -> openSkype(item.valore.toString())
            }
        }
    }

    override fun getItemCount(): Int {
        return dati.size
    }

    /**
     * Looks up the name and value text views once per inflated row.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titolo: TextView = itemView.findViewById(R.id.nome)
        val valore: TextView = itemView.findViewById(R.id.value)


    }

    private fun openEmailApp(email: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The address is percent-encoded by Uri.encode and then prefixed with mailto:. The
        // new-task flag allows the start from a non-activity context.
        intent.data = Uri.parse("mailto:" + Uri.encode(email))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    private fun openPhoneDialer(phoneNumber: String?) {
        // ACTION_DIAL only pre-fills the dialer and leaves placing the call to the user.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:" + Uri.encode(phoneNumber))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    private fun openWhatsApp(number: String?) {
        // The value is inserted into the query string unencoded.
        val url = "https://api.whatsapp.com/send?phone=$number"
        val whatsappIntent = Intent(Intent.ACTION_VIEW)
        whatsappIntent.data = Uri.parse(url)
        whatsappIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(whatsappIntent)
    }

    /**
     * This context is the cast activity passed in, not the adapter's field. The label is passed as
     * title, so the screen receives "URL" as its "nome".
     */
    private fun openSite(link: String, title: String, context: FragmentActivity) {
        val fragment = ServiceDetailFragment()
        val args = bundleOf(
            "link" to link,
            "nome" to title
        )

        fragment.arguments = args

        // Replace the current fragment with the new fragment
        FragmentHelper.setFragmentToBackStack(
            fragment,
            context,
            R.id.frame_container_view,
            fragment.javaClass.name
        )
    }

    private fun openSkype(username: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.data = Uri.parse("skype:" + username)
        context.startActivity(intent)
    }

    private fun openTelegram(userid: String?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("tg://openmessage?user_id=$userid"))
        // Binding to a single package means no other app can handle the link. When that app is
        // missing, startActivity throws ActivityNotFoundException.
        intent.setPackage("org.telegram.messenger")
        context.startActivity(intent)
    }

    private fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
        // Reports true if getPackageInfo resolves the name and false on NameNotFoundException.
        return try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
