/*
 * Stand-in for Realm's Sort, written for this project.
 */
package io.realm;

/**
 * The order of RealmQuery.sort(...).
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
