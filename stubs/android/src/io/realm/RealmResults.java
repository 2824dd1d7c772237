/*
 * Stand-in for Realm's RealmResults, written for this project.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * The objects a query found, in the query's order: the stored objects themselves, so a change
 * made to one inside a write transaction is a change to the stored data. The list is read-only.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> objects;

    RealmResults(Realm realm, List<E> objects) {
        this.realm = realm;
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /**
     * Deletes these objects from the store, dropping the links other stored objects hold to them,
     * and leaves these results empty. Returns whether there was anything to delete.
     *
     * @throws IllegalStateException outside a write transaction
     */
    public boolean deleteAllFromRealm() {
        realm.checkOpen();
        realm.store().deleteObjects(realm, objects);
        boolean deleted = !objects.isEmpty();
        objects.clear();
        return deleted;
    }
}
