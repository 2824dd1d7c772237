/*
 * Realm-storable parent entry read from JSON; a missing parent_id becomes 0 through optInt.
 */
package com.zalrator.data.utils

import io.realm.RealmObject
import org.json.JSONObject

open class SimpleParentObjectRealm : RealmObject {
    var parent_id: Int = 0
    var parent_title: String? = null

    constructor()

    constructor(obj: JSONObject) {
        parent_id = obj.optInt("parent_id")
        parent_title = obj.optString("parent_title")
    }
}
