/*
 * Holds one requirement: its description, HTML info, type, option list, mandatory flag and current
 * value.
 */
package com.zalrator.data.ecoattivi

import java.util.ArrayList

data class Requisito(
    val requisitoId:Int,
    val requisitoDesc:String,
    val requisitoInfoHtml:String,
    val tipo:String,
    val opzioni: ArrayList<String>,
    val obbligatorio:Boolean,
    val valore:String
)
