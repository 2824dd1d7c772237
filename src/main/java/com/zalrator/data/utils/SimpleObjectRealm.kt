/*
 * Realm-storable id and name read from JSON; a missing id becomes 0.
 */
package com.zalrator.data.utils

import io.realm.RealmObject
import org.json.JSONObject

open class SimpleObjectRealm : RealmObject {
    var id: Int = 0
    var name: String? = null

    constructor()

    constructor(obj: JSONObject) {
        id = obj.optInt("id")
        name = obj.optString("name")
    }
}
