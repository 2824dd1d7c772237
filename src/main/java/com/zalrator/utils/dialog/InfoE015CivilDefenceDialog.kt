/*
 * Shows an informational dialog whose content is chosen by the "type" argument. "E015" reveals an
 * extra section and a description that names the stored municipality. "er" hides both the
 * description and the link button. Any other value shows a different municipality description and
 * hides the link. In every case five circle layouts are tinted through recolorLayout, and the
 * forward arrow closes the dialog.
 */
package com.zalrator.utils.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import com.zalrator.data.municipality.Municipality
import com.zalrator.municipium.R

class InfoE015CivilDefenceDialog : DialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_civil_defence_news_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


        dialog!!.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // A missing key gives null, and "E015".equals(null) is false, so a missing argument falls
        // through to the final else branch.
        val type = requireArguments().getString("type")

        if ("E015".equals(type)) {
            // lay_e015 is made visible only in this branch; its visibility in the other cases is
            // whatever the layout declares.
            requireView().findViewById<LinearLayout>(R.id.lay_e015).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txt_description).text =
                getString(
                    R.string.description_modal_e015,
                    Municipality.loadFromSharedPreferences().name
                )
        } else if ("er".equals(type)) {
            requireView().findViewById<TextView>(R.id.txt_description).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.btn_link).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.txt_description).text =
                getString(
                    R.string.description_modal_new,
                    Municipality.loadFromSharedPreferences().name
                )
            requireView().findViewById<TextView>(R.id.btn_link).visibility = View.GONE
        }

        // The listener is attached in every case, even though the button is hidden in two of the
        // branches; it opens the page with an ACTION_VIEW intent.
        requireView().findViewById<TextView>(R.id.btn_link).setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.allertalom.regione.lombardia.it/allerta")));

        }

        // The circles are tinted again on each start, using one fixed hex colour per layout.
        var grayCircle = requireView().findViewById<LinearLayout>(R.id.lay_gray)
        recolorLayout(grayCircle, "#D9D9D9")

        var greenCircle = requireView().findViewById<LinearLayout>(R.id.lay_green)
        recolorLayout(greenCircle, "#66CC00")

        var yellowCircle = requireView().findViewById<LinearLayout>(R.id.lay_yellow)
        recolorLayout(yellowCircle, "#FFDD00")

        var orangeCircle = requireView().findViewById<LinearLayout>(R.id.lay_orange)
        recolorLayout(orangeCircle, "#FF9900")

        var redCircle = requireView().findViewById<LinearLayout>(R.id.lay_red)
        recolorLayout(redCircle, "#FF0000")

        requireView().findViewById<ImageView>(R.id.btn_avanti).setOnClickListener{
            dismiss()
        }
    }

    /**
     * Loads the circle drawable, wraps it with DrawableCompat, tints it and sets it as the layout
     * background. Color.parseColor accepts "#RRGGBB" strings and throws IllegalArgumentException
     * on an unparseable one.
     */
    private fun recolorLayout(linearLayout: LinearLayout, color: String){
        var drawbackground = AppCompatResources.getDrawable(
            requireContext(),
            R.drawable.background_mini_recolored_circle
        )
        drawbackground = DrawableCompat.wrap(drawbackground!!)
        DrawableCompat.setTint(drawbackground, Color.parseColor(color))
        linearLayout.background = drawbackground
    }
}
