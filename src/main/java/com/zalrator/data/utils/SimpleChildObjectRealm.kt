/*
 * Realm-storable child entry read from JSON; a missing child_id becomes 0 through optInt.
 */
package com.zalrator.data.utils

import io.realm.RealmObject
import org.json.JSONObject

open class SimpleChildObjectRealm : RealmObject {
    var child_id: Int = 0
    var child_title: String? = null

    constructor()

    constructor(obj: JSONObject) {
        child_id = obj.optInt("child_id")
        child_title = obj.optString("child_title")
    }
}
