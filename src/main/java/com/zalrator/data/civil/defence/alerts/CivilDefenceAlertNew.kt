/*
 * Bundles one LvlAllerta with a mutable list of RischioAllerta entries.
 */
package com.zalrator.data.civil.defence.alerts

import java.util.ArrayList

class CivilDefenceAlertNew(
    val livelloAllerta: LvlAllerta,
    val rischi: ArrayList<RischioAllerta>,
)
