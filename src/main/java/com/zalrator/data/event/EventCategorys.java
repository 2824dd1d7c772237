/*
 * Realm model for one event category with an id and a name, built empty or from a JSON object and
 * exposed through getters that pass through the realmGet$ and realmSet$ methods.
 */
package com.zalrator.data.event;

import io.realm.RealmObject;
import io.realm.com_zalrator_data_event_EventCategorysRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import org.json.JSONObject;

public class EventCategorys extends RealmObject
        implements com_zalrator_data_event_EventCategorysRealmProxyInterface {

    int id;
    String name;

    public EventCategorys() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Missing keys give defaults instead of errors: optInt yields 0 and optString yields "".
     */
    public EventCategorys(JSONObject jsonObject) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setId(jsonObject.optInt("id"));
        setName(jsonObject.optString("name"));
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    /**
     * These accessors act on the plain fields of an unmanaged instance; a Realm proxy overrides
     * them.
     */
    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
