/*
 * Stand-in for Realm's RealmConfiguration, written for this project. The data lives in memory
 * for the life of the process (see MemoryStore), one store for each configuration name.
 */
package io.realm;

/**
 * Names the Realm that Realm.getDefaultInstance() opens. Build one with RealmConfiguration.Builder.
 */
public class RealmConfiguration {

    static final String DEFAULT_REALM_NAME = "default.realm";

    private final String realmFileName;

    private RealmConfiguration(Builder builder) {
        this.realmFileName = builder.fileName;
    }

    /**
     * The name that picks the store: configurations with the same name share their data.
     */
    String getRealmFileName() {
        return realmFileName;
    }

    public static class Builder {

        private String fileName = DEFAULT_REALM_NAME;

        public Builder() {
        }

        public Builder name(String filename) {
            this.fileName = filename;
            return this;
        }

        /**
         * The store is made new in each process and never opened with an older schema, so there
         * is no migration for the version to drive.
         */
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        /**
         * A store in memory never needs a migration, so nothing is ever deleted for one.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        /**
         * The store takes objects of any RealmObject subclass, as a module with allClasses = true
         * allows, so the modules add nothing to it.
         */
        public Builder modules(Object baseModule, Object... additionalModules) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
