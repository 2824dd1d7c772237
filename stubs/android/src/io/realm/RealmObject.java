/*
 * Stand-in for Realm's RealmObject, written for this project. It declares no fields, so a model
 * serialised by Gson or java.io keeps only its own fields; which objects are stored is known to
 * the in-memory store (MemoryStore), not to the object.
 */
package io.realm;

/**
 * Base class of the model classes that are kept in a Realm. Every non-static, non-transient field
 * of a subclass, inherited ones included, is a stored column.
 */
public abstract class RealmObject {
}
