/*
 * Realm object wrapping a single int, id_category, so ids can be stored in a RealmList.
 */
package com.zalrator.data.pois;

import io.realm.RealmObject;

public class IdCategoryPoi extends RealmObject {
    private int id_category;

    public IdCategoryPoi() {
    }

    /**
     * Unboxes the Integer, so a null argument throws NullPointerException.
     */
    public IdCategoryPoi(Integer id) {
        this.id_category = id;
    }

    public int getId_category() {
        return id_category;
    }

    public void setId_category(int id_category) {
        this.id_category = id_category;
    }
}
