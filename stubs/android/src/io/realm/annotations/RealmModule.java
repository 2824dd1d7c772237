/*
 * Stand-in for Realm's @RealmModule annotation, written for this project.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class that names the model classes of a schema; it is passed to
 * RealmConfiguration.Builder.modules(...).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmModule {

    /**
     * True when the module covers every model class of the app.
     */
    boolean allClasses() default false;
}
