/*
 * Holds one alert report: its level, logo image, issue date, error and risk list, plus two
 * nullable day flags that default to true. The companion turns the risk list into entries for a
 * single day.
 */
package com.zalrator.data.civil.defence.e015

import com.zalrator.data.common.Image

class AlertsE015(
    val livelloAllerta: LivelloAllerta,
    val open_data_logo: Image,
    val dataEmissionePrevisione: String,
    val error: ErrorE015,
    val rischi: ArrayList<Rischio>,
    var datiDomani: Boolean? = true,
    var datiOggi: Boolean? = true
) {

    companion object {
        /**
         * Builds one GiornoWithName per Rischio, keeping input order. Each takes the first entry
         * of oggi when isToday is true, or of domani otherwise. An empty day list makes first()
         * throw NoSuchElementException. Example: two risks with isToday false give two entries,
         * each from its risk's domani[0].
         */
        fun arrayOfTodayRisk(
            arrayList: ArrayList<Rischio>,
            isToday: Boolean
        ): ArrayList<GiornoWithName> {
            val arrayRisk = ArrayList<GiornoWithName>()
            arrayList.forEach { data ->
                if (isToday) {
                    arrayRisk.add(
                        GiornoWithName(
                            data.nomeRischio,
                            data.codiceRischio,
                            data.oggi.first()
                        )
                    )
                } else {
                    arrayRisk.add(
                        GiornoWithName(
                            data.nomeRischio,
                            data.codiceRischio,
                            data.domani.first()
                        )
                    )
                }
            }
            return arrayRisk
        }
    }
}
