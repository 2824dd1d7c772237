/*
 * Stand-in for Realm's RealmQuery, written for this project. Queries are answered from the
 * objects of the in-memory store (MemoryStore), reading their fields by reflection.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * A query on the stored objects of one model class. Field names are those of the model class,
 * inherited fields included. The conditions all have to hold; sort and distinct then apply in the
 * order they were called. Each method returns this query, so calls can be chained.
 */
public class RealmQuery<E extends RealmObject> {

    private interface Condition {
        boolean matches(Object object);
    }

    private interface Descriptor<E> {
        List<E> apply(List<E> objects);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();
    private final List<Descriptor<E>> descriptors = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Objects whose String field equals the value, case included; a null value matches null.
     */
    public RealmQuery<E> equalTo(String fieldName, final String value) {
        final Field field = MemoryStore.field(clazz, fieldName);
        if (field.getType() != String.class) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a String.");
        }
        conditions.add(object -> Objects.equals(MemoryStore.read(field, object), value));
        return this;
    }

    /**
     * Objects whose whole-number field (int, long, short or byte, boxed or not) equals the value; a
     * null value matches null.
     */
    public RealmQuery<E> equalTo(String fieldName, final Integer value) {
        final Field field = MemoryStore.field(clazz, fieldName);
        Class<?> type = field.getType();
        if (type != int.class && type != Integer.class && type != long.class && type != Long.class
                && type != short.class && type != Short.class && type != byte.class && type != Byte.class) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a whole number.");
        }
        conditions.add(object -> {
            Object fieldValue = MemoryStore.read(field, object);
            if (value == null || fieldValue == null) {
                return value == fieldValue;
            }
            return ((Number) fieldValue).longValue() == value.longValue();
        });
        return this;
    }

    /**
     * Orders the objects by the field; null comes before any value in ASCENDING order. Objects
     * with equal values keep their order.
     */
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        final Field field = valueField(fieldName);
        if (!field.getType().isPrimitive() && !Comparable.class.isAssignableFrom(field.getType())) {
            throw new IllegalArgumentException("Field '" + fieldName + "' can't be sorted.");
        }
        Comparator<E> comparator = (a, b) -> compareValues(MemoryStore.read(field, a), MemoryStore.read(field, b));
        final Comparator<E> order = sortOrder == Sort.DESCENDING ? comparator.reversed() : comparator;
        descriptors.add(objects -> {
            List<E> sorted = new ArrayList<>(objects);
            Collections.sort(sorted, order);
            return sorted;
        });
        return this;
    }

    /**
     * Keeps the first object for each value of the field.
     */
    public RealmQuery<E> distinct(String fieldName) {
        final Field field = valueField(fieldName);
        descriptors.add(objects -> {
            Set<Object> seen = new HashSet<>();
            List<E> distinct = new ArrayList<>();
            for (E object : objects) {
                if (seen.add(MemoryStore.read(field, object))) {
                    distinct.add(object);
                }
            }
            return distinct;
        });
        return this;
    }

    /**
     * The stored objects that match, as they are now.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, evaluate());
    }

    /**
     * The first stored object that matches, or null.
     */
    public E findFirst() {
        List<E> objects = evaluate();
        return objects.isEmpty() ? null : objects.get(0);
    }

    public long count() {
        return evaluate().size();
    }

    private List<E> evaluate() {
        realm.checkOpen();
        MemoryStore store = realm.store();
        synchronized (store) {
            List<E> objects = new ArrayList<>();
            for (E object : store.objectsOf(clazz)) {
                if (matchesAll(object)) {
                    objects.add(object);
                }
            }
            for (Descriptor<E> descriptor : descriptors) {
                objects = descriptor.apply(objects);
            }
            return objects;
        }
    }

    private boolean matchesAll(Object object) {
        for (Condition condition : conditions) {
            if (!condition.matches(object)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A field that holds a value rather than a link, as sort and distinct need.
     */
    private Field valueField(String fieldName) {
        Field field = MemoryStore.field(clazz, fieldName);
        if (RealmObject.class.isAssignableFrom(field.getType()) || RealmList.class.isAssignableFrom(field.getType())) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is a link, not a value.");
        }
        return field;
    }

    @SuppressWarnings("unchecked")
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return ((Comparable<Object>) a).compareTo(b);
    }
}
