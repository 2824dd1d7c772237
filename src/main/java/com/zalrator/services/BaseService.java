/*
 * Generic base for Realm data services, whose record type is read from the subclass's generic
 * superclass. Each operation records a key in a per-thread list and begins a write transaction on
 * the default Realm if none is open. After its work it removes the key and commits only once the
 * list is empty, so calls nested inside another service call join the outer transaction. With
 * setHandleTransaction(false), an instance neither begins nor commits a transaction, but its keys
 * are still tracked.
 */
package com.zalrator.services;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseService<T extends RealmObject> {

    protected boolean handleTransaction = true;
    /**
     * Kept per thread, as Realm's instances and their transactions are, and shared there by every
     * service. A transaction is committed only when no call in any service on that thread is still
     * pending, so nested calls share the outermost transaction.
     */
    private static final ThreadLocal<List<String>> pendingQueries = ThreadLocal.withInitial(ArrayList::new);

    public void insertOrUpdate(T object) {
        // The key joins the type name, the current milliseconds and the operation. Two equal keys
        // can arise within one millisecond, but removePendingQuery drops just one match, so the
        // list still balances.
        String pendingQueryKey = getPendingQueryKey("insert_update");
        openTransactionIfNeed(pendingQueryKey);
        Realm realm = Realm.getDefaultInstance();
        realm.insertOrUpdate(object);
        realm.close();
        closeTransationIfNeed(pendingQueryKey);
    }

    public void addList(List<T> list) {
        String pendingQueryKey = getPendingQueryKey("add_list");
        openTransactionIfNeed(pendingQueryKey);
        Realm realm = Realm.getDefaultInstance();
        realm.insertOrUpdate(list);
        realm.close();
        closeTransationIfNeed(pendingQueryKey);
    }

    /**
     * The query runs on an instance opened by getRealmQuery that this method does not close, so
     * the returned object stays attached to an open Realm.
     */
    public T findFirst() {
        String pendingQueryKey = getPendingQueryKey("find_first");
        openTransactionIfNeed(pendingQueryKey);
        T object = getRealmQuery().findFirst();
        closeTransationIfNeed(pendingQueryKey);

        return object;
    }

    public long count() {
        String pendingQueryKey = getPendingQueryKey("count");
        openTransactionIfNeed(pendingQueryKey);
        Realm realm = Realm.getDefaultInstance();
        long count = realm.where(getClassForType()).count();
        realm.close();
        closeTransationIfNeed(pendingQueryKey);

        return count;
    }

    public void deleteAllRecords() {
        String pendingQueryKey = getPendingQueryKey("delete_all");
        openTransactionIfNeed(pendingQueryKey);
        Realm realm = Realm.getDefaultInstance();
        realm.delete(getClassForType());
        realm.close();
        closeTransationIfNeed(pendingQueryKey);
    }

    public RealmResults<T> getAllResults() {
        String pendingQueryKey = getPendingQueryKey("get_all");
        openTransactionIfNeed(pendingQueryKey);
        RealmResults<T> allItems = getRealmQuery().findAll();
        closeTransationIfNeed(pendingQueryKey);

        return allItems;
    }

    /**
     * Copies the results into an ArrayList; the elements are still Realm-managed objects.
     */
    public List<T> getAll() {
        return new ArrayList<>(getAllResults());
    }

    public RealmQuery<T> getRealmQuery() {
        return Realm.getDefaultInstance().where(getClassForType());
    }

    /**
     * Works only when the direct superclass is BaseService with a concrete type argument;
     * CategorieService yields ItemMappeN. A deeper subclass would make the cast to
     * ParameterizedType fail.
     */
    @SuppressWarnings("unchecked")
    protected Class<T> getClassForType() {
        ParameterizedType superClass = (ParameterizedType) getClass().getGenericSuperclass();
        return (Class<T>) superClass.getActualTypeArguments()[0];
    }

    protected boolean openTransactionIfNeed(String pendingQueryKey) {
        addPendingQuery(pendingQueryKey);
        Realm realm = Realm.getDefaultInstance();
        // Returns true only when this call began the transaction. The key is recorded even when
        // handleTransaction is false. The instance stays referenced until closeTransationIfNeed.
        if (handleTransaction && !realm.isInTransaction()) {
            realm.beginTransaction();
            return true;
        }
        return false;
    }

    /**
     * Needs a matching openTransactionIfNeed on the same thread. For example, an outer
     * insertOrUpdate adds key A and begins a transaction, and an inner call adds B. The inner
     * close removes B, leaving [A], so nothing is committed; the outer close removes A, the list
     * is empty, and the transaction commits.
     */
    protected void closeTransationIfNeed(String pendingQueryKey) {
        removePendingQuery(pendingQueryKey);
        Realm realm = Realm.getDefaultInstance();
        if (handleTransaction && !isSomePendingQuery()) {
            realm.commitTransaction();
        }
        // Releases this reference and the one kept by openTransactionIfNeed.
        realm.close();
        realm.close();
    }

    protected String getPendingQueryKey(String methodName) {
        return getClassForType().getCanonicalName() + "_" + System.currentTimeMillis() + "_" + methodName;
    }

    /**
     * Static, so every service subclass on a thread shares one list.
     */
    protected static void addPendingQuery(String queryName) {
        pendingQueries.get().add(queryName);
    }

    protected static void removePendingQuery(String queryName) {
        List<String> queries = pendingQueries.get();
        for (int i = 0; i < queries.size(); i++) {
            if (queries.get(i).equals(queryName)) {
                queries.remove(i);
                break;
            }
        }
    }

    protected static boolean isSomePendingQuery() {
        return pendingQueries.get().size() > 0;
    }

    public void setHandleTransaction(boolean handleTransaction) {
        this.handleTransaction = handleTransaction;
    }

}
