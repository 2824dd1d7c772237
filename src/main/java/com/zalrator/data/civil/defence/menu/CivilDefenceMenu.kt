/*
 * Holds five civil-defence text sections, with only alters nullable, and builds the list of menu
 * tags whose entries are set in the municipality loaded from shared preferences.
 */
package com.zalrator.data.civil.defence.menu

import com.zalrator.data.municipality.Municipality

data class CivilDefenceMenu(
    val alters: String?,
    val information: String,
    val news: String,
    val risks: String,
    val numbers: String
){
    companion object{
        /**
         * Checks five civil_defence entries of the stored municipality's new_menu in a fixed order
         * and appends one tag for each non-null entry, so the list follows the order of these
         * checks; if all five are null, it returns an empty list.
         */
        fun getListOfDMsMenu(): List<String> {
            val listOfDms: MutableList<String> = ArrayList()
            if (Municipality.loadFromSharedPreferences().new_menu.civil_defence.civil_defence_alerts_news != null){
                listOfDms.add("host")
            }
            if (Municipality.loadFromSharedPreferences().new_menu.civil_defence.civil_defence_alerts != null){
                listOfDms.add("eatery")
            }
            if (Municipality.loadFromSharedPreferences().new_menu.civil_defence.civil_defence_are_you_ready != null){
                listOfDms.add("experience")
            }
            if (Municipality.loadFromSharedPreferences().new_menu.civil_defence.civil_defence_informations != null){
                listOfDms.add("poi")
            }
            if (Municipality.loadFromSharedPreferences().new_menu.civil_defence.civil_defence_pois != null){
                listOfDms.add("service")
            }
            return listOfDms
        }
    }
}
