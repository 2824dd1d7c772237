/*
 * Stand-in for Realm's io.realm.internal.RealmObjectProxy, written for this project. The
 * in-memory store of this stand-in keeps plain model objects and never makes proxy subclasses, so
 * no object implements this interface; the models only test for it.
 */
package io.realm.internal;

/**
 * A model object that is backed by the database instead of its own fields.
 */
public interface RealmObjectProxy {

    /**
     * Binds the proxy to the Realm that is creating it, before any field is touched.
     */
    void realm$injectObjectContext();
}
