/*
 * Stand-in for Realm's @Index annotation, written for this project. The in-memory store of this
 * stand-in keeps no indexes, so the annotation only marks the field.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model field that Realm would index for faster lookups.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Index {
}
