/*
 * Part of the stand-in for Realm written for this project: the in-memory store behind Realm,
 * RealmQuery and RealmResults. It is not one of Realm's classes.
 */
package io.realm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The data of one Realm configuration name, kept for the life of the process: for each model
 * class, the stored objects in the order they were inserted. A stored object links to other
 * stored objects through its model and RealmList fields, each of which is stored in its own
 * class too, as in Realm. All access goes through this object's lock.
 */
final class MemoryStore {

    private static final Map<String, MemoryStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private final Set<RealmObject> stored = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Map<Thread, Realm> instances = new WeakHashMap<>();

    /** The Realm whose write transaction is open, or null. */
    private Realm writer;
    /** Each class's objects as they were before the open write transaction first changed them. */
    private final Map<Class<?>, List<RealmObject>> tablesBeforeWrite = new HashMap<>();
    /** Steps that undo, in reverse order, the links dropped in the open write transaction. */
    private final List<Runnable> unlinkUndo = new ArrayList<>();

    static MemoryStore forConfiguration(RealmConfiguration configuration) {
        synchronized (STORES) {
            MemoryStore store = STORES.get(configuration.getRealmFileName());
            if (store == null) {
                store = new MemoryStore();
                STORES.put(configuration.getRealmFileName(), store);
            }
            return store;
        }
    }

    // Instances and transactions

    synchronized Realm openInstance() {
        Realm realm = instances.get(Thread.currentThread());
        if (realm == null) {
            realm = new Realm(this);
            instances.put(Thread.currentThread(), realm);
        }
        realm.referenceCount++;
        return realm;
    }

    synchronized void closeInstance(Realm realm) {
        if (realm.closed) {
            return;
        }
        realm.referenceCount--;
        if (realm.referenceCount > 0) {
            return;
        }
        if (writer == realm) {
            cancelTransaction(realm);
        }
        realm.closed = true;
        instances.values().remove(realm);
    }

    synchronized boolean isInTransaction(Realm realm) {
        return writer == realm;
    }

    synchronized void beginTransaction(Realm realm) {
        if (writer == realm) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        while (writer != null) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException("Interrupted while waiting for another thread's write transaction.", e);
            }
        }
        writer = realm;
    }

    synchronized void commitTransaction(Realm realm) {
        checkNotInOtherTransaction(realm);
        endTransaction();
    }

    synchronized void cancelTransaction(Realm realm) {
        checkNotInOtherTransaction(realm);
        for (int i = unlinkUndo.size() - 1; i >= 0; i--) {
            unlinkUndo.get(i).run();
        }
        tables.putAll(tablesBeforeWrite);
        stored.clear();
        for (List<RealmObject> table : tables.values()) {
            stored.addAll(table);
        }
        endTransaction();
    }

    private void checkNotInOtherTransaction(Realm realm) {
        if (writer != realm) {
            throw new IllegalStateException("This Realm is not in a write transaction.");
        }
    }

    private void endTransaction() {
        tablesBeforeWrite.clear();
        unlinkUndo.clear();
        writer = null;
        notifyAll();
    }

    private void checkInTransaction(Realm realm) {
        if (writer != realm) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // Writes

    synchronized void insert(Realm realm, Collection<? extends RealmObject> objects) {
        checkInTransaction(realm);
        Map<RealmObject, RealmObject> copies = new IdentityHashMap<>();
        for (RealmObject object : objects) {
            copyIn(object, copies);
        }
    }

    /**
     * Stores a copy of the object and returns it, or returns the object itself when it is stored
     * already. Model objects that it links to, alone or in a RealmList, are copied in the same way;
     * copies maps each object seen in this insert to its copy, so a shared or circular link is
     * copied once. As in Realm, a stored RealmList field is never null.
     */
    private RealmObject copyIn(RealmObject source, Map<RealmObject, RealmObject> copies) {
        if (stored.contains(source)) {
            return source;
        }
        RealmObject copy = copies.get(source);
        if (copy != null) {
            return copy;
        }
        copy = newInstance(source.getClass());
        copies.put(source, copy);
        tableForWrite(source.getClass()).add(copy);
        stored.add(copy);
        for (Field field : persistedFields(source.getClass())) {
            Object value = read(field, source);
            Object copiedValue;
            if (value instanceof RealmObject) {
                copiedValue = copyIn((RealmObject) value, copies);
            } else if (value instanceof RealmList || (value == null && RealmList.class.isAssignableFrom(field.getType()))) {
                RealmList<Object> list = new RealmList<>();
                if (value != null) {
                    for (Object element : (RealmList<?>) value) {
                        list.add(element instanceof RealmObject ? copyIn((RealmObject) element, copies) : element);
                    }
                }
                copiedValue = list;
            } else if (value instanceof byte[]) {
                copiedValue = ((byte[]) value).clone();
            } else if (value instanceof Date) {
                copiedValue = new Date(((Date) value).getTime());
            } else {
                copiedValue = value;
            }
            write(field, copy, copiedValue);
        }
        return copy;
    }

    synchronized void deleteAll(Realm realm, Class<? extends RealmObject> clazz) {
        checkInTransaction(realm);
        List<RealmObject> table = tableForWrite(clazz);
        if (table.isEmpty()) {
            return;
        }
        Set<RealmObject> deleted = Collections.newSetFromMap(new IdentityHashMap<>());
        deleted.addAll(table);
        table.clear();
        stored.removeAll(deleted);
        unlink(deleted);
    }

    /**
     * Deletes those of the objects that are stored here.
     */
    synchronized void deleteObjects(Realm realm, Collection<? extends RealmObject> objects) {
        checkInTransaction(realm);
        Set<RealmObject> deleted = Collections.newSetFromMap(new IdentityHashMap<>());
        for (RealmObject object : objects) {
            if (stored.contains(object)) {
                deleted.add(object);
            }
        }
        if (deleted.isEmpty()) {
            return;
        }
        for (RealmObject object : deleted) {
            tableForWrite(object.getClass()).removeIf(deleted::contains);
        }
        stored.removeAll(deleted);
        unlink(deleted);
    }

    /**
     * Drops the links that the stored objects hold to deleted ones: a link field becomes null and
     * a RealmList loses the element, as in Realm.
     */
    private void unlink(Set<RealmObject> deleted) {
        for (List<RealmObject> table : tables.values()) {
            for (final RealmObject object : table) {
                for (final Field field : persistedFields(object.getClass())) {
                    final Object value = read(field, object);
                    if (value instanceof RealmObject && deleted.contains(value)) {
                        write(field, object, null);
                        unlinkUndo.add(() -> write(field, object, value));
                    } else if (value instanceof RealmList) {
                        @SuppressWarnings("unchecked")
                        final RealmList<Object> list = (RealmList<Object>) value;
                        for (int i = list.size() - 1; i >= 0; i--) {
                            if (deleted.contains(list.get(i))) {
                                final int index = i;
                                final Object element = list.remove(i);
                                unlinkUndo.add(() -> list.add(index, element));
                            }
                        }
                    }
                }
            }
        }
    }

    private List<RealmObject> tableForWrite(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        if (!tablesBeforeWrite.containsKey(clazz)) {
            tablesBeforeWrite.put(clazz, new ArrayList<>(table));
        }
        return table;
    }

    // Reads

    /**
     * The stored objects of the class, in insertion order, in a new list. Callers reading their
     * fields hold this store's lock.
     */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> List<E> objectsOf(Class<E> clazz) {
        List<RealmObject> table = tables.get(clazz);
        return table == null ? new ArrayList<>() : new ArrayList<>((List<E>) table);
    }

    // Model fields

    /**
     * The stored fields of a model class: every non-static, non-transient field declared in it or
     * in a superclass below RealmObject, the class's own first.
     */
    static List<Field> persistedFields(Class<?> clazz) {
        List<Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            fields = Collections.unmodifiableList(fields);
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    /**
     * @throws IllegalArgumentException when the class has no stored field of that name
     */
    static Field field(Class<?> clazz, String fieldName) {
        for (Field field : persistedFields(clazz)) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in class " + clazz.getSimpleName() + ".");
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RealmObject newInstance(Class<? extends RealmObject> clazz) {
        try {
            Constructor<? extends RealmObject> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a constructor without arguments.", e);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
