/*
 * Declares a Realm module that covers all Realm model classes in the project.
 */
package com.zalrator.RealmDb;

import io.realm.annotations.RealmModule;

@RealmModule(allClasses = true)
public class ApplicationModule {
}
