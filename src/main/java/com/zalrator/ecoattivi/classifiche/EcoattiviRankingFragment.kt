/*
 * Shows a user's ecopoint history and rankings. onViewCreated posts the user's token with an empty
 * JSON body to fetch the list of movements. It turns that list into two running-total series
 * plotted on a line chart, and only then posts a second request for the ranking, whose callback
 * fills the national, local and municipality position texts. The totals computed from the first
 * response are stored in totalPoint and totalYearPoint, which the second callback reads, so the
 * two requests must stay chained in this order. Buttons open an info web page, the full
 * municipality list and the movement detail screen.
 */
package com.zalrator.ecoattivi.classifiche

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.android.volley.Request
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.gson.GsonBuilder
import com.zalrator.app.Oracle
import com.zalrator.data.ecoattivi.Movimento
import com.zalrator.data.ecoattivi.Ranking
import com.zalrator.data.ecoattivi.ResponseListaMovimenti
import com.zalrator.data.user.User
import com.zalrator.ecoattivi.webpage_info.WebViewInfoEcoattivi
import com.zalrator.municipium.R
import com.zalrator.network.apis.EcoattiviAPI
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.date.DateParser
import com.zalrator.utils.enums.EcoattiviWebPageEnum
import com.zalrator.utils.helpers.FragmentHelper
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import org.json.JSONObject

class EcoattiviRankingFragment : Fragment() {

    /**
     * Sum of all movement points. getEcopointTotal adds to it rather than setting it, and it is
     * shown only once the ranking response arrives.
     */
    private var totalPoint = 0
    /**
     * Final current-year total. getEcopointThisYear adds to it, and it is read by the ranking
     * callback in the same way as totalPoint.
     */
    private var totalYearPoint = 0
    /**
     * Cumulative series for every movement and for current-year movements only; setDataToLineChart
     * replaces both with the lists it is given.
     */
    private var rankingChartOldData = ArrayList<Int>()
    private var rankingChartNew = ArrayList<Int>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_ranking_ecoattivi_municipality_layout, container, false)
        FragmentHelper.setVisibileTopBar(view, activity, false)
        return view
    }

    override fun onStart() {
        super.onStart()

    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)


        // Opens the info page with the RANKING enum name as its "param" argument, in contrast to
        // the list screen, which passes PUNTI.
        requireView().findViewById<ImageButton>(R.id.ic_info_ecoattivi).setOnClickListener {
            val ecoattivi = WebViewInfoEcoattivi()
            ecoattivi.arguments = bundleOf("param" to EcoattiviWebPageEnum.RANKING.name)
            FragmentHelper.setFragmentToBackStack(ecoattivi, requireActivity(), R.id.frame_container_view, "web_view_ecoattivi_fragment")
        }

        requireView().findViewById<TextView>(R.id.txt_ranging_year).text =  "Ranking ${Calendar.getInstance().get(Calendar.YEAR)}"

        requireView().findViewById<TextView>(R.id.txt_ecopoint_earned_in_current_year).text = getString(R.string.ecopoint_earn_end) + " " + Calendar.getInstance().get(Calendar.YEAR)

        val map = HashMap<String, String>()

        // Both !! throw if no user is saved or it has no token, so this screen can only be opened
        // with a stored user that has a token.
        val user = User.loadFromSharedPreferences()!!

        val token = user.token!!

        // This map is passed as the last argument of both requests below, and both send the same
        // empty JSON object as body.
        map["x_usr_token"] = token

        val jsonObject = JSONObject()


        val request = CustomStringRequest(
            Request.Method.POST,
            EcoattiviAPI.REQUEST_MOVIMENTO_UTENTE, jsonObject.toString(),
            { response: String? ->

                if(response != null && this@EcoattiviRankingFragment.view != null){
                    val gson = GsonBuilder().create()
                    val result = gson.fromJson(response, ResponseListaMovimenti::class.java)
                    // Both helpers also add to totalPoint and totalYearPoint, which the nested
                    // ranking callback displays, so they must run before that request is queued.
                    setDataToLineChart(getEcopointTotal(result.movimenti), getEcopointThisYear(result.movimenti))

                    // The last movement's date fills the start label and the first movement's date
                    // fills the end label. An empty list throws on the index, and the label then
                    // falls back to the current year.
                    requireView().findViewById<TextView>(R.id.txt_start_date).text = try{
                        DateParser.getMonthYearFromDate(result.movimenti[result.movimenti.size-1].dataOraUTC)
                    } catch (e: Exception){
                         Calendar.getInstance().get(Calendar.YEAR).toString()
                    }

                    requireView().findViewById<TextView>(R.id.txt_end_date).text  = try{
                        DateParser.getMonthYearFromDate(result.movimenti[0].dataOraUTC)
                    } catch (e: Exception){
                        Calendar.getInstance().get(Calendar.YEAR).toString()
                    }
                    requireView().findViewById<TextView>(R.id.txt_ec_earn_total_desc).text =
                        getString(R.string.ecopoint_earn_start)
                    // The ranking is requested only after the movements were parsed, so the totals
                    // shown alongside it are already computed.
                    val request = CustomStringRequest(
                        Request.Method.POST,
                        EcoattiviAPI.REQUEST_RANKING, jsonObject.toString(),
                        { responseRanking: String? ->
                            responseRanking?.let { stringReponse ->
                                val gsonRanking = GsonBuilder().create()
                                val resultRanking = gsonRanking.fromJson(stringReponse, Ranking::class.java)
                                // On any other resultCode the progress bar stays visible and none
                                // of the ranking texts are filled.
                                if (resultRanking.resultCode == 0) {
                                    try {
                                        requireView().findViewById<ProgressBar>(R.id.progress_circular).visibility = View.GONE
                                        requireView().findViewById<LinearLayout>(R.id.layout_data).visibility = View.VISIBLE

                                        // The national and local texts use the same string
                                        // resource, each with its puntiProssimo value first and
                                        // its posizioneProssimo value second.
                                        requireView().findViewById<TextView>(R.id.txt_italy_position).text = getString(
                                            R.string.italy_position_text,
                                            resultRanking.puntiProssimoNazionale,
                                            resultRanking.posizioneProssimoNazionale
                                        )

                                        requireView().findViewById<TextView>(R.id.txt_position_number).text = "${resultRanking.classificaNazionale}°"
                                        requireView().findViewById<TextView>(R.id.txt_position_number_of).text = getString(R.string.su) + " ${resultRanking.numIscrittiTotali}"
                                        requireView().findViewById<TextView>(R.id.txt_local_position).text = getString(
                                            R.string.italy_position_text,
                                            resultRanking.puntiProssimoLocale,
                                            resultRanking.posizioneProssimoLocale
                                        )

                                        requireView().findViewById<TextView>(R.id.txt_position_number_local).text =
                                            "${resultRanking.classificaLocale}°"
                                        requireView().findViewById<TextView>(R.id.txt_position_number_of_local).text = getString(R.string.su) + " ${resultRanking.numIscrittiComune}"

                                        // first throws if no entry has comuneUtente set. The empty
                                        // catch then stops here, leaving the point totals and the
                                        // list link unset.
                                        requireView().findViewById<TextView>(R.id.txt_municipality_ranking).text = "${resultRanking.comuni.first { it.comuneUtente }.ranking}°"
                                        requireView().findViewById<TextView>(R.id.txt_municipality_ranking_of).text = getString(R.string.su) + " ${resultRanking.numComuni}"


                                        requireView().findViewById<TextView>(R.id.txt_ec_earn_current).text = totalYearPoint.toString()

                                        requireView().findViewById<TextView>(R.id.txt_ec_earn_total).text = totalPoint.toString()

                                        requireView().findViewById<TextView>(R.id.txt_view_ranking).setOnClickListener {
                                            val fragment = ListaComuniEcoattiviFragment()
                                            // ListaComuniEcoattiviFragment casts this argument
                                            // back to ArrayList<RankingComune>, so the key and the
                                            // list type must match on both sides.
                                            fragment.arguments = bundleOf("rankingComuneList" to resultRanking.comuni)

                                            FragmentHelper.setFragmentToBackStack(
                                                fragment,
                                                requireActivity(),
                                                R.id.frame_container_view,
                                                ""
                                            )
                                        }

                                    } catch (e: Exception) {}
                                }
                            }
                        },
                        { view?.findViewById<ProgressBar>(R.id.progress_circular)?.visibility = View.GONE },
                        map)

                    // This is queued from inside the first callback, so it never starts when the
                    // movement request fails or its view is already gone.
                    Oracle.getOracle().addToRequestQueue(request)

                }
            },
            { view?.findViewById<ProgressBar>(R.id.progress_circular)?.visibility = View.GONE },
            map
        )

        // If this request fails, its error listener only hides the progress bar, and layout_data
        // is never made visible on that path.
        Oracle.getOracle().addToRequestQueue(request)

        // The chart is styled here, in the same call that queues the request; setDataToLineChart
        // later supplies only the data and the dataset styles.
        initLineChart()

        requireView().findViewById<TextView>(R.id.txt_detail_ecopoint).setOnClickListener {
            FragmentHelper.setFragmentToBackStack(
                ListaMovimentiUtenteFramgnet(),
                requireActivity(),
                R.id.frame_container_view,
                ""
            )
        }

    }

    /**
     * Makes the chart static, with no grid background, right axis, legend, description, drag or
     * zoom. The left axis starts at 0, and the x labels are both turned off and blanked by
     * MyAxisFormatter. A granularity of 1 keeps x steps on whole indexes, matching the integer x
     * values used for entries.
     */
    private fun initLineChart(){
        requireView().findViewById<LineChart>(R.id.chart).setDrawGridBackground(false)
        val xAxis = requireView().findViewById<LineChart>(R.id.chart).xAxis
        xAxis.setDrawGridLines(true)
        xAxis.setDrawAxisLine(true)

        val leftAxis = requireView().findViewById<LineChart>(R.id.chart).axisLeft
        leftAxis.axisMinimum = 0f
        leftAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_axis_y))
        requireView().findViewById<LineChart>(R.id.chart).axisRight.isEnabled = false

        requireView().findViewById<LineChart>(R.id.chart).legend.isEnabled = false
        requireView().findViewById<LineChart>(R.id.chart).description.isEnabled = false
        requireView().findViewById<LineChart>(R.id.chart).isDragEnabled = false
        requireView().findViewById<LineChart>(R.id.chart).setScaleEnabled(false)
        requireView().findViewById<LineChart>(R.id.chart).setPinchZoom(false)

        xAxis.position = XAxis.XAxisPosition.BOTTOM_INSIDE
        xAxis.valueFormatter = MyAxisFormatter()
        xAxis.setDrawLabels(false)
        xAxis.granularity = 1f
    }

    /**
     * Plots the all-time series at x = 0 to n-1 and shifts the current-year series so that its
     * last point shares the final x. set2 is added after set1, so it is drawn over it.
     */
    private fun setDataToLineChart(totalEcopoint: ArrayList<Int>, yearEcopoint: ArrayList<Int>){

        val oldRankingValue: ArrayList<Entry> = arrayListOf()
        val newRankingValue: ArrayList<Entry> = arrayListOf()
        rankingChartOldData = totalEcopoint
        rankingChartNew = yearEcopoint

        // Example: 10 total values and 4 yearly values give 6, so the yearly points sit at x 6 to
        // 9. If there are more yearly values than total values, the offset is negative.
        val indexNewStartPoint = rankingChartOldData.size - rankingChartNew.size

        rankingChartOldData.forEachIndexed { index, number ->
            oldRankingValue.add(
                Entry(
                    index.toFloat(),
                    number.toFloat()
                )
            )
        }

        val set1 = LineDataSet(oldRankingValue, "")
        set1.mode = LineDataSet.Mode.LINEAR
        set1.cubicIntensity = 0.2f
        set1.setDrawFilled(true)
        set1.setDrawCircles(false)
        // With zero line width and no circles, only the filled areas show; the circle radius and
        // circle colour have no visible effect while circles are off.
        set1.lineWidth = 0f
        set1.circleRadius = 4f
        set1.setCircleColor(Color.parseColor("#0F355F"))
        set1.highLightColor = Color.parseColor("#0F355F")
        set1.fillColor = Color.argb(255, 15, 53, 95)
        // When a fill drawable is set, the chart library paints it instead of fillColor.
        set1.fillDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.blue_graph)
        set1.setDrawValues(false)

        rankingChartNew.forEachIndexed { index, number ->
            newRankingValue.add(
                Entry(
                    (index + indexNewStartPoint).toFloat(),
                    number.toFloat()
                )
            )
        }

        val set2 = LineDataSet(newRankingValue, "")
        set2.mode = LineDataSet.Mode.LINEAR
        set2.cubicIntensity = 0.2f
        set2.setDrawFilled(true)
        set2.setDrawCircles(false)
        set2.lineWidth = 0f
        set2.circleRadius = 4f
        set2.setCircleColor(Color.parseColor("#BAC3FF"))
        set2.highLightColor = Color.parseColor("#BAC3FF")
        set2.color = Color.parseColor("#BAC3FF")
        set2.fillColor = Color.parseColor("#BAC3FF")
        set2.fillDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.light_blue)
        set2.setDrawValues(false)



        val dataSets: ArrayList<ILineDataSet> = arrayListOf()
        dataSets.add(set1) // add the data sets
        dataSets.add(set2)
        // create a data object with the data sets
        val data = LineData(dataSets)

        // set data
        requireView().findViewById<LineChart>(R.id.chart).data = data
        requireView().findViewById<LineChart>(R.id.chart).invalidate()

    }

    /**
     * Returns an empty string for every value, so even if labels were enabled, the x axis would
     * show no text.
     */
    inner class MyAxisFormatter : IndexAxisValueFormatter() {

        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            return ""
        }
    }

    /**
     * Builds the running total of points in list order and adds the final total to totalPoint.
     * Example: points 5, 3, 2 give [5, 8, 10] and add 10. An empty list returns an empty series
     * and leaves totalPoint unchanged.
     */
    private fun getEcopointTotal(movimentoList: ArrayList<Movimento>): ArrayList<Int> {

        val totalEcopoint: ArrayList<Int> = arrayListOf()

        movimentoList.forEachIndexed { i, movimento ->
            if (i > 0) {
                totalEcopoint.add(totalEcopoint[i - 1] + movimento.punti)
            } else totalEcopoint.add(movimento.punti)
        }

        if (totalEcopoint.size > 0) {
            totalPoint += totalEcopoint[totalEcopoint.size - 1]
        }

        return totalEcopoint

    }

    /**
     * Keeps a running total over only the movements whose dataOraUTC contains a slash followed by
     * the current year, then adds its final value to totalYearPoint. Example: points 5 (this
     * year), 3 (another year) and 2 (this year) give [5, 7] and add 7. The first-element branch
     * matches the i > 0 branch, because lastOrNull on an empty list falls back to 0.
     */
    private fun getEcopointThisYear(movimentoList: ArrayList<Movimento>): ArrayList<Int> {

        val totalEcopointThisYear: ArrayList<Int> = arrayListOf()

        movimentoList.forEachIndexed { i, movimento ->
            if (i > 0) {

                // The previous sum is the last entry of the filtered list.
                if (movimento.dataOraUTC.contains("/${Calendar.getInstance().get(Calendar.YEAR)}")) {
                    totalEcopointThisYear.add((totalEcopointThisYear.lastOrNull() ?: 0) + movimento.punti)
                }
            } else {
                if (movimento.dataOraUTC.contains("/${Calendar.getInstance().get(Calendar.YEAR)}")) {
                    totalEcopointThisYear.add(movimento.punti)
                }
            }

        }

        if (totalEcopointThisYear.size > 0) {
            totalYearPoint += totalEcopointThisYear[totalEcopointThisYear.size - 1]
        }

        return totalEcopointThisYear

    }

}
