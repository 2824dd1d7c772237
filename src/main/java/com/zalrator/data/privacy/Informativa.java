/*
 * Realm-persisted model that stores a single boolean flag, read and written through its getter and
 * setter.
 */
package com.zalrator.data.privacy;

import io.realm.RealmObject;

public class Informativa extends RealmObject {

    private boolean acconsento;

    public boolean isAcconsento() {
        return acconsento;
    }

    public void setAcconsento(boolean acconsento) {
        this.acconsento = acconsento;
    }
}
