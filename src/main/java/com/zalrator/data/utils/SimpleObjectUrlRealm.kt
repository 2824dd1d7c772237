/*
 * Realm-storable id, titolo and url read from JSON with optInt and optString, so a missing id
 * becomes 0.
 */
package com.zalrator.data.utils

import io.realm.RealmObject
import org.json.JSONObject

open class SimpleObjectUrlRealm : RealmObject {
    var id: Int = 0
    var titolo: String? = null
    var url: String? = null

    constructor()

    constructor(obj: JSONObject) {
        id = obj.optInt("id")
        titolo = obj.optString("titolo")
        url = obj.optString("url")
    }
}
