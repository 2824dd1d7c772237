/*
 * Parses the "user" string extra of the activity's launching intent as JSON into a CfsItem, using
 * a default Gson instance.
 */
package com.zalrator.auth

import androidx.fragment.app.FragmentActivity
import com.google.gson.GsonBuilder
import com.zalrator.fascicolo.model.CfsItem

class UserSpidService {
    companion object {
        fun getUserSpid(activity: FragmentActivity) : CfsItem{
            val gson = GsonBuilder().create()
            val extras=activity.intent.extras
            return gson.fromJson(extras?.getString("user"), CfsItem::class.java)
        }
    }
}
