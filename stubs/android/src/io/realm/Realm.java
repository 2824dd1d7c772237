/*
 * Stand-in for Realm's Realm class, written for this project. Realm's native core is built for
 * Android only, so this keeps the objects in memory (MemoryStore) for the life of the process,
 * shared by every instance opened with the same configuration name.
 */
package io.realm;

import android.content.Context;

import java.util.Collection;
import java.util.Collections;

/**
 * One thread's handle on a store. Like Realm, getDefaultInstance() hands the same instance back on
 * the same thread and counts the calls; close() gives one back, and the instance is closed when
 * every one is given back. Data may only change inside a write transaction, which one thread of a
 * store holds at a time: beginTransaction() on another thread waits for it.
 */
public class Realm {

    private static RealmConfiguration defaultConfiguration;

    private final MemoryStore store;
    /** Guarded by the store. */
    int referenceCount;
    /** Guarded by the store. */
    boolean closed;

    Realm(MemoryStore store) {
        this.store = store;
    }

    /**
     * The work that executeTransaction runs inside a write transaction.
     */
    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Readies the library and makes a configuration with the default name the default one, unless
     * one was set already.
     */
    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * Opens the Realm of the default configuration on this thread.
     *
     * @throws IllegalStateException when neither init nor setDefaultConfiguration was called
     */
    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call Realm.init(Context) before Realm.getDefaultInstance().");
        }
        return MemoryStore.forConfiguration(configuration).openInstance();
    }

    public boolean isInTransaction() {
        checkOpen();
        return store.isInTransaction(this);
    }

    /**
     * @throws IllegalStateException when this Realm is already in a write transaction
     */
    public void beginTransaction() {
        checkOpen();
        store.beginTransaction(this);
    }

    /**
     * Makes the changes of the write transaction final and lets other threads write.
     */
    public void commitTransaction() {
        checkOpen();
        store.commitTransaction(this);
    }

    /**
     * Undoes what the write transaction added, deleted or unlinked in the store.
     */
    private void cancelTransaction() {
        checkOpen();
        store.cancelTransaction(this);
    }

    /**
     * Runs the transaction inside a write transaction of its own and commits it; if it throws, the
     * write transaction is cancelled and the exception passed on.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Stores a copy of the object and of the model objects it links to. None of the models has a
     * primary key, so there is no stored object to update and the copy is added as a new one. An
     * object that is already stored here is left as it is. Later changes to the object passed in
     * don't reach the store; queries hand back the stored copy.
     *
     * @throws IllegalStateException outside a write transaction
     */
    public void insertOrUpdate(RealmObject object) {
        checkOpen();
        store.insert(this, Collections.singletonList(object));
    }

    /**
     * Stores each object as insertOrUpdate(RealmObject) does. An object that two of them link to is
     * copied once.
     */
    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        checkOpen();
        store.insert(this, objects);
    }

    /**
     * Deletes every stored object of the class; links to them from other stored objects are dropped.
     *
     * @throws IllegalStateException outside a write transaction
     */
    public void delete(Class<? extends RealmObject> clazz) {
        checkOpen();
        store.deleteAll(this, clazz);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Gives back one getDefaultInstance() call. When the last one is given back the instance is
     * closed, and a write transaction it left open is cancelled.
     */
    public void close() {
        store.closeInstance(this);
    }

    MemoryStore store() {
        return store;
    }

    void checkOpen() {
        synchronized (store) {
            if (closed) {
                throw new IllegalStateException("This Realm instance has already been closed.");
            }
        }
    }
}
