/*
 * Backs the EventImage model with a Realm row, so that each of its sixteen string fields is read
 * from and written to that row through a ProxyState holding the owning Realm and the row, with
 * column keys resolved once into EventImageColumnInfo. Managed instances come from
 * newProxyInstance, which puts the Realm, row and column info in the thread's object context so
 * that realm$injectObjectContext can collect them while the constructor runs. The static helpers
 * bring data in from JSON objects, JSON streams, other EventImage instances (copy, copyOrUpdate)
 * and bulk inserts that return object keys. createDetachedCopy moves data back out into a plain
 * EventImage. equals and hashCode identify a proxy by Realm path, table name and object key.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.zalrator.data.event.EventImage;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of EventImage whose accessors bypass the inherited Java fields and go to the database
 * row instead. It is only usable once proxyState and columnInfo are set, which
 * realm$injectObjectContext does from the thread's object context; the getters, setters, toString,
 * equals and hashCode all dereference proxyState without a null check, so an instance built any
 * other way fails with a NullPointerException on first use.
 */
@SuppressWarnings("all")
public class com_zalrator_data_event_EventImageRealmProxy extends EventImage
    implements RealmObjectProxy, com_zalrator_data_event_EventImageRealmProxyInterface {

    /**
     * Holds the column key for every EventImage property, looked up by name in the open schema.
     * Accessors and the insert paths pass these longs straight to Row and Table calls, so a key
     * that is stale or copied into the wrong field silently reads or writes another column.
     * Instances can be copied as mutable or immutable snapshots through the two copy methods.
     */
    static final class EventImageColumnInfo extends ColumnInfo {
        /**
         * One key per persisted property, in the same order as the addColumnDetails calls and the
         * schema builder below. Adding or renaming a property means touching this list, the
         * constructor, copy(ColumnInfo, ColumnInfo), createExpectedObjectSchemaInfo and every
         * per-field block in the static helpers.
         */
        long defaultsColKey;
        long i150x150ColKey;
        long i300x300ColKey;
        long i640ColKey;
        long i320ColKey;
        long i450x450ColKey;
        long site_bannerColKey;
        long i1334x750ColKey;
        long i2048x1536ColKey;
        long i1920x1280ColKey;
        long i1280ColKey;
        long site_galleryColKey;
        long i1136x640ColKey;
        long i720x960ColKey;
        long i1440x1920ColKey;
        long i1280x1920ColKey;

        /**
         * Resolves each column key from the live schema for the class named "EventImage". The 16
         * passed to super is the number of columns registered below; it has to grow with any new
         * property so the base class can size its column details for every addColumnDetails call.
         */
        EventImageColumnInfo(OsSchemaInfo schemaInfo) {
            super(16);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("EventImage");
            // Both name arguments are the same because each Java field keeps its own name as the
            // stored column name; addColumnDetails returns the key that the rest of this class
            // uses for that column.
            this.defaultsColKey = addColumnDetails("defaults", "defaults", objectSchemaInfo);
            this.i150x150ColKey = addColumnDetails("i150x150", "i150x150", objectSchemaInfo);
            this.i300x300ColKey = addColumnDetails("i300x300", "i300x300", objectSchemaInfo);
            this.i640ColKey = addColumnDetails("i640", "i640", objectSchemaInfo);
            this.i320ColKey = addColumnDetails("i320", "i320", objectSchemaInfo);
            this.i450x450ColKey = addColumnDetails("i450x450", "i450x450", objectSchemaInfo);
            this.site_bannerColKey = addColumnDetails("site_banner", "site_banner", objectSchemaInfo);
            this.i1334x750ColKey = addColumnDetails("i1334x750", "i1334x750", objectSchemaInfo);
            this.i2048x1536ColKey = addColumnDetails("i2048x1536", "i2048x1536", objectSchemaInfo);
            this.i1920x1280ColKey = addColumnDetails("i1920x1280", "i1920x1280", objectSchemaInfo);
            this.i1280ColKey = addColumnDetails("i1280", "i1280", objectSchemaInfo);
            this.site_galleryColKey = addColumnDetails("site_gallery", "site_gallery", objectSchemaInfo);
            this.i1136x640ColKey = addColumnDetails("i1136x640", "i1136x640", objectSchemaInfo);
            this.i720x960ColKey = addColumnDetails("i720x960", "i720x960", objectSchemaInfo);
            this.i1440x1920ColKey = addColumnDetails("i1440x1920", "i1440x1920", objectSchemaInfo);
            this.i1280x1920ColKey = addColumnDetails("i1280x1920", "i1280x1920", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the base class copies its own state with the
         * mutable flag, then the override below fills in the sixteen EventImage-specific keys, so
         * the new instance starts with the same key values as src.
         */
        EventImageColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new EventImageColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final EventImageColumnInfo src = (EventImageColumnInfo) rawSrc;
            final EventImageColumnInfo dst = (EventImageColumnInfo) rawDst;
            dst.defaultsColKey = src.defaultsColKey;
            dst.i150x150ColKey = src.i150x150ColKey;
            dst.i300x300ColKey = src.i300x300ColKey;
            dst.i640ColKey = src.i640ColKey;
            dst.i320ColKey = src.i320ColKey;
            dst.i450x450ColKey = src.i450x450ColKey;
            dst.site_bannerColKey = src.site_bannerColKey;
            dst.i1334x750ColKey = src.i1334x750ColKey;
            dst.i2048x1536ColKey = src.i2048x1536ColKey;
            dst.i1920x1280ColKey = src.i1920x1280ColKey;
            dst.i1280ColKey = src.i1280ColKey;
            dst.site_galleryColKey = src.site_galleryColKey;
            dst.i1136x640ColKey = src.i1136x640ColKey;
            dst.i720x960ColKey = src.i720x960ColKey;
            dst.i1440x1920ColKey = src.i1440x1920ColKey;
            dst.i1280x1920ColKey = src.i1280x1920ColKey;
        }
    }

    /**
     * Built once when the class is initialised and shared by every caller of
     * getExpectedObjectSchemaInfo, so the schema description is not rebuilt per Realm.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Set only in realm$injectObjectContext from the context's column info; every accessor reads
     * its column key from here.
     */
    private EventImageColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; once set it ties this proxy to one Realm, one
     * row, a default-value flag and an excluded-field list.
     */
    private ProxyState<EventImage> proxyState;

    /**
     * The body dereferences proxyState, so realm$injectObjectContext must have filled it in before
     * this line runs; newProxyInstance prepares the thread's object context right before calling
     * this constructor for that purpose. After setConstructionFinished, setters stop taking their
     * under-construction branch and write through the row normally.
     */
    com_zalrator_data_event_EventImageRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // Reads the per-thread context that newProxyInstance filled in; if the context was not set
        // for this thread the getters below return whatever it currently holds, so calls must
        // happen between objectContext.set and objectContext.clear on the same thread.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (EventImageColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<EventImage>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The accept-default flag decides whether setter calls made during construction reach the
        // row; newProxyInstance passes false, so a proxy wrapped around an existing row keeps the
        // stored values.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Stored with the rest of the state but not read anywhere in the accessors of this class.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$defaults() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.defaultsColKey);
    }

    @Override
    public void realmSet$defaults(String value) {
        // True only until the constructor body calls setConstructionFinished, so any setter call
        // made during the superclass part of construction lands here rather than in the normal
        // path below.
        if (proxyState.isUnderConstruction()) {
            // With the accept-default flag off, values assigned during construction are dropped,
            // so the row keeps what it already stores; for example a proxy built by
            // newProxyInstance over a row whose defaults is "a" still reads "a" afterwards.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Goes through the Table with the row's object key rather than the Row object, and
                // passes true as the final flag, unlike the insert helpers further down which pass
                // false.
                row.getTable().setNull(columnInfo.defaultsColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.defaultsColKey, row.getObjectKey(), value, true);
            return;
        }
        // Outside construction every write is checked first, so setting a field on a proxy from a
        // closed Realm fails here instead of writing.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Null clears the column instead of storing a string; the getter then returns null for
            // it.
            proxyState.getRow$realm().setNull(columnInfo.defaultsColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.defaultsColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$i150x150() {
        // Same read pattern as defaults: validity check, then a string read by column key; the
        // cast to java.lang.String has no effect on the value.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.i150x150ColKey);
    }

    @Override
    public void realmSet$i150x150(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Example: during construction with acceptDefaultValue true, setting i150x150 to
                // null calls setNull on the table for this object key and returns without reaching
                // the validity check.
                row.getTable().setNull(columnInfo.i150x150ColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.i150x150ColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.i150x150ColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.i150x150ColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$i300x300() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.i300x300ColKey);
    }

    @Override
    public void realmSet$i300x300(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.i300x300ColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.i300x300ColKey, row.getObjectKey(), value, true);
            return;
        }
        // Reached only after construction has finished; writes here are the ones a caller makes on
        // a managed object, and they must take place while the Realm is in a state that permits
        // writes.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.i300x300ColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.i300x300ColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$i640() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.i640ColKey);
    }

    @Override
    public void realmSet$i640(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.i640ColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.i640ColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.i640ColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.i640ColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$i320() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.i320ColKey);
    }

    @Override
    public void realmSet$i320(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.i320ColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.i320ColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.i320ColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.i320ColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$i450x450() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.i450x450ColKey);
    }

    @Override
    public void realmSet$i450x450(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.i450x450ColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.i450x450ColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.i450x450ColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.i450x450ColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$site_banner() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.site_bannerColKey);
    }

    @Override
    public void realmSet$site_banner(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.site_bannerColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.site_bannerColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.site_bannerColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.site_bannerColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$i1334x750() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.i1334x750ColKey);
    }

    @Override
    public void realmSet$i1334x750(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.i1334x750ColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.i1334x750ColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.i1334x750ColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.i1334x750ColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$i2048x1536() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.i2048x1536ColKey);
    }

    @Override
    public void realmSet$i2048x1536(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.i2048x1536ColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.i2048x1536ColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.i2048x1536ColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.i2048x1536ColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$i1920x1280() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.i1920x1280ColKey);
    }

    @Override
    public void realmSet$i1920x1280(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.i1920x1280ColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.i1920x1280ColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.i1920x1280ColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.i1920x1280ColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$i1280() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.i1280ColKey);
    }

    @Override
    public void realmSet$i1280(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.i1280ColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.i1280ColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.i1280ColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.i1280ColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$site_gallery() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.site_galleryColKey);
    }

    @Override
    public void realmSet$site_gallery(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.site_galleryColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.site_galleryColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.site_galleryColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.site_galleryColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$i1136x640() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.i1136x640ColKey);
    }

    @Override
    public void realmSet$i1136x640(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.i1136x640ColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.i1136x640ColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.i1136x640ColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.i1136x640ColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$i720x960() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.i720x960ColKey);
    }

    @Override
    public void realmSet$i720x960(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.i720x960ColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.i720x960ColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.i720x960ColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.i720x960ColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$i1440x1920() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.i1440x1920ColKey);
    }

    @Override
    public void realmSet$i1440x1920(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.i1440x1920ColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.i1440x1920ColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.i1440x1920ColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.i1440x1920ColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$i1280x1920() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.i1280x1920ColKey);
    }

    @Override
    public void realmSet$i1280x1920(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.i1280x1920ColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.i1280x1920ColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.i1280x1920ColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.i1280x1920ColKey, value);
    }

    /**
     * Describes the table layout this class expects, used when the schema is created or checked.
     * Every property is a STRING column, so each of the setters and insert helpers deals only in
     * strings.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 16 equals the number of addPersistedProperty calls that follow and the 0 is paired
        // with no computed-property calls; the empty first argument is used for every property
        // name below as well.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "EventImage", false, 16, 0);
        // Every column gets the same three false flags, and every setter and insert path treats
        // null as a legal value for every column, clearing it rather than rejecting it.
        builder.addPersistedProperty("", "defaults", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "i150x150", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "i300x300", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "i640", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "i320", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "i450x450", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "site_banner", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "i1334x750", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "i2048x1536", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "i1920x1280", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "i1280", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "site_gallery", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "i1136x640", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "i720x960", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "i1440x1920", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "i1280x1920", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the description built in the static initialiser; it is the same instance on every
     * call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column info for the given schema; the keys it holds are valid only for that
     * schema.
     */
    public static EventImageColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new EventImageColumnInfo(schemaInfo);
    }

    /**
     * Class name used to look up the "EventImage" table; it must equal the name given to the
     * schema builder and to getObjectSchemaInfo in EventImageColumnInfo.
     */
    public static String getSimpleClassName() {
        return "EventImage";
    }

    /**
     * Exposes the same table name as a constant so callers can use it without calling a method.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "EventImage";
    }

    /**
     * Creates a managed row first and then copies each JSON key that is present onto it through
     * the proxy setters, in the fixed order of the columns. A key that is absent leaves that
     * column as the new row has it, while a key present with JSON null clears the column. Example:
     * {"i640":"a","i320":null} sets i640 to "a", clears i320 and leaves the other fourteen columns
     * untouched. Keys that are not column names are ignored.
     */
    public static EventImage createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update) throws JSONException {
        // The true argument turns on default values for the new object, and the empty list
        // excludes no fields; the object is managed from this point, so the caller must be inside
        // a write transaction.
        EventImage obj = realm.createObjectInternal(EventImage.class, true, Collections.<String> emptyList());
        final com_zalrator_data_event_EventImageRealmProxyInterface objProxy = (com_zalrator_data_event_EventImageRealmProxyInterface) obj;
        // has and isNull are checked separately so that a missing key and an explicit null are
        // handled differently: only the second one writes null.
        if (json.has("defaults")) {
            if (json.isNull("defaults")) {
                objProxy.realmSet$defaults(null);
            } else {
                // getString turns a non-string JSON value into its text, so a number 42 under this
                // key is stored as "42"; the String cast adds nothing.
                objProxy.realmSet$defaults((String) json.getString("defaults"));
            }
        }
        if (json.has("i150x150")) {
            if (json.isNull("i150x150")) {
                objProxy.realmSet$i150x150(null);
            } else {
                objProxy.realmSet$i150x150((String) json.getString("i150x150"));
            }
        }
        if (json.has("i300x300")) {
            if (json.isNull("i300x300")) {
                objProxy.realmSet$i300x300(null);
            } else {
                objProxy.realmSet$i300x300((String) json.getString("i300x300"));
            }
        }
        if (json.has("i640")) {
            if (json.isNull("i640")) {
                objProxy.realmSet$i640(null);
            } else {
                objProxy.realmSet$i640((String) json.getString("i640"));
            }
        }
        if (json.has("i320")) {
            if (json.isNull("i320")) {
                objProxy.realmSet$i320(null);
            } else {
                objProxy.realmSet$i320((String) json.getString("i320"));
            }
        }
        if (json.has("i450x450")) {
            if (json.isNull("i450x450")) {
                objProxy.realmSet$i450x450(null);
            } else {
                objProxy.realmSet$i450x450((String) json.getString("i450x450"));
            }
        }
        if (json.has("site_banner")) {
            if (json.isNull("site_banner")) {
                objProxy.realmSet$site_banner(null);
            } else {
                objProxy.realmSet$site_banner((String) json.getString("site_banner"));
            }
        }
        if (json.has("i1334x750")) {
            if (json.isNull("i1334x750")) {
                objProxy.realmSet$i1334x750(null);
            } else {
                objProxy.realmSet$i1334x750((String) json.getString("i1334x750"));
            }
        }
        if (json.has("i2048x1536")) {
            if (json.isNull("i2048x1536")) {
                objProxy.realmSet$i2048x1536(null);
            } else {
                objProxy.realmSet$i2048x1536((String) json.getString("i2048x1536"));
            }
        }
        if (json.has("i1920x1280")) {
            if (json.isNull("i1920x1280")) {
                objProxy.realmSet$i1920x1280(null);
            } else {
                objProxy.realmSet$i1920x1280((String) json.getString("i1920x1280"));
            }
        }
        if (json.has("i1280")) {
            if (json.isNull("i1280")) {
                objProxy.realmSet$i1280(null);
            } else {
                objProxy.realmSet$i1280((String) json.getString("i1280"));
            }
        }
        if (json.has("site_gallery")) {
            if (json.isNull("site_gallery")) {
                objProxy.realmSet$site_gallery(null);
            } else {
                objProxy.realmSet$site_gallery((String) json.getString("site_gallery"));
            }
        }
        if (json.has("i1136x640")) {
            if (json.isNull("i1136x640")) {
                objProxy.realmSet$i1136x640(null);
            } else {
                objProxy.realmSet$i1136x640((String) json.getString("i1136x640"));
            }
        }
        if (json.has("i720x960")) {
            if (json.isNull("i720x960")) {
                objProxy.realmSet$i720x960(null);
            } else {
                objProxy.realmSet$i720x960((String) json.getString("i720x960"));
            }
        }
        if (json.has("i1440x1920")) {
            if (json.isNull("i1440x1920")) {
                objProxy.realmSet$i1440x1920(null);
            } else {
                objProxy.realmSet$i1440x1920((String) json.getString("i1440x1920"));
            }
        }
        if (json.has("i1280x1920")) {
            if (json.isNull("i1280x1920")) {
                objProxy.realmSet$i1280x1920(null);
            } else {
                objProxy.realmSet$i1280x1920((String) json.getString("i1280x1920"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static EventImage createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // A plain instance, not a proxy, so the setters below just fill Java fields and nothing
        // touches the database until copyToRealm.
        final EventImage obj = new EventImage();
        final com_zalrator_data_event_EventImageRealmProxyInterface objProxy = (com_zalrator_data_event_EventImageRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("defaults")) {
                // peek is checked first because nextString would throw on a JSON null; the null
                // case consumes the token with skipValue and then stores null.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$defaults((String) reader.nextString());
                } else {
                    // skipValue must come before the setter so the reader moves past the null
                    // token; without it the next nextName call would see the value instead of a
                    // name.
                    reader.skipValue();
                    objProxy.realmSet$defaults(null);
                }
            } else if (name.equals("i150x150")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$i150x150((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$i150x150(null);
                }
            } else if (name.equals("i300x300")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$i300x300((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$i300x300(null);
                }
            } else if (name.equals("i640")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$i640((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$i640(null);
                }
            } else if (name.equals("i320")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$i320((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$i320(null);
                }
            } else if (name.equals("i450x450")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$i450x450((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$i450x450(null);
                }
            } else if (name.equals("site_banner")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$site_banner((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$site_banner(null);
                }
            } else if (name.equals("i1334x750")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$i1334x750((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$i1334x750(null);
                }
            } else if (name.equals("i2048x1536")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$i2048x1536((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$i2048x1536(null);
                }
            } else if (name.equals("i1920x1280")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$i1920x1280((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$i1920x1280(null);
                }
            } else if (name.equals("i1280")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$i1280((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$i1280(null);
                }
            } else if (name.equals("site_gallery")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$site_gallery((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$site_gallery(null);
                }
            } else if (name.equals("i1136x640")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$i1136x640((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$i1136x640(null);
                }
            } else if (name.equals("i720x960")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$i720x960((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$i720x960(null);
                }
            } else if (name.equals("i1440x1920")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$i1440x1920((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$i1440x1920(null);
                }
            } else if (name.equals("i1280x1920")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$i1280x1920((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$i1280x1920(null);
                }
            } else {
                // Unknown keys have their values skipped whole, nested objects and arrays
                // included, so extra JSON fields do not break parsing.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader after this object so a caller can go on
        // reading a surrounding array.
        reader.endObject();
        // Returns the managed copy, not the parsed plain object; later changes to the plain object
        // do not reach the database.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy. The Realm, row and column info go into the thread's
     * object context before the constructor runs so that realm$injectObjectContext can read them,
     * and the context is cleared straight after, so a later construction on this thread cannot
     * pick up this row. Default values are turned off, which keeps construction from overwriting
     * stored columns.
     */
    static com_zalrator_data_event_EventImageRealmProxy newProxyInstance(BaseRealm realm,
            Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(EventImage.class), false,
                Collections.<String> emptyList());
        com_zalrator_data_event_EventImageRealmProxy obj = new com_zalrator_data_event_EventImageRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns an object that belongs to the target Realm. A non-frozen proxy from a Realm on
     * another thread is rejected; one already in a Realm with the same path is returned as is. A
     * source copied earlier in this operation is returned from the cache, and anything else is
     * copied as a new object.
     */
    public static EventImage copyOrUpdate(Realm realm, EventImageColumnInfo columnInfo,
            EventImage object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;

            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // Thread ids are compared before paths, so an object from the same file but opened
                // on another thread fails with IllegalArgumentException rather than being
                // returned.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other"
                            + " threads cannot be copied into this Realm instance.");
                }
                // Same path means the same database file, so the object is already managed there
                // and no copy is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Looking up the cache before copying makes repeated references to one source object
        // inside a single copy operation resolve to the same managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (EventImage) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Copies all sixteen string values of newObject into a new row and returns a proxy for it. The
     * source is read through the proxy interface, so it may be either a plain EventImage or a
     * managed proxy from another Realm. The new proxy is put in the cache under the source object,
     * so later lookups for the same source reuse it.
     */
    public static EventImage copy(Realm realm, EventImageColumnInfo columnInfo,
            EventImage newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (EventImage) cachedRealmObject;
        }

        com_zalrator_data_event_EventImageRealmProxyInterface realmObjectSource = (com_zalrator_data_event_EventImageRealmProxyInterface) newObject;

        Table table = realm.getTable(EventImage.class);
        // The builder gathers every column value first and creates the row in one step at
        // createNewObject, so a failure before that point leaves no half-filled row; the flags are
        // passed through unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.defaultsColKey, realmObjectSource.realmGet$defaults());
        builder.addString(columnInfo.i150x150ColKey, realmObjectSource.realmGet$i150x150());
        builder.addString(columnInfo.i300x300ColKey, realmObjectSource.realmGet$i300x300());
        builder.addString(columnInfo.i640ColKey, realmObjectSource.realmGet$i640());
        builder.addString(columnInfo.i320ColKey, realmObjectSource.realmGet$i320());
        builder.addString(columnInfo.i450x450ColKey, realmObjectSource.realmGet$i450x450());
        builder.addString(columnInfo.site_bannerColKey, realmObjectSource.realmGet$site_banner());
        builder.addString(columnInfo.i1334x750ColKey, realmObjectSource.realmGet$i1334x750());
        builder.addString(columnInfo.i2048x1536ColKey, realmObjectSource.realmGet$i2048x1536());
        builder.addString(columnInfo.i1920x1280ColKey, realmObjectSource.realmGet$i1920x1280());
        builder.addString(columnInfo.i1280ColKey, realmObjectSource.realmGet$i1280());
        builder.addString(columnInfo.site_galleryColKey, realmObjectSource.realmGet$site_gallery());
        builder.addString(columnInfo.i1136x640ColKey, realmObjectSource.realmGet$i1136x640());
        builder.addString(columnInfo.i720x960ColKey, realmObjectSource.realmGet$i720x960());
        builder.addString(columnInfo.i1440x1920ColKey, realmObjectSource.realmGet$i1440x1920());
        builder.addString(columnInfo.i1280x1920ColKey, realmObjectSource.realmGet$i1280x1920());

        // Create the underlying object and cache it
        com_zalrator_data_event_EventImageRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Keyed by the source object, so a second copy of the same source within this operation
        // returns this proxy from the cache check at the top.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object as a new row and returns its object key without building a proxy. A
     * non-frozen proxy already in a Realm with this path returns its existing key and writes
     * nothing. Otherwise every non-null field is written and null fields are skipped, so those
     * columns keep the value the new row starts with.
     */
    public static long insert(Realm realm, EventImage object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(EventImage.class);
        long tableNativePtr = table.getNativePtr();
        EventImageColumnInfo columnInfo = (EventImageColumnInfo) realm.getSchema().getColumnInfo(EventImage.class);
        // The row is created and recorded in the cache before its columns are filled, so any later
        // lookup of this object in the same cache finds the key at once.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$defaults = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$defaults();
        if (realmGet$defaults != null) {
            // Writes through the table's native pointer with the row key; the final false differs
            // from the true that the setters pass while an object is being constructed.
            Table.nativeSetString(tableNativePtr, columnInfo.defaultsColKey, objKey, realmGet$defaults, false);
        }
        String realmGet$i150x150 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i150x150();
        if (realmGet$i150x150 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i150x150ColKey, objKey, realmGet$i150x150, false);
        }
        String realmGet$i300x300 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i300x300();
        if (realmGet$i300x300 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i300x300ColKey, objKey, realmGet$i300x300, false);
        }
        String realmGet$i640 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i640();
        if (realmGet$i640 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i640ColKey, objKey, realmGet$i640, false);
        }
        String realmGet$i320 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i320();
        if (realmGet$i320 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i320ColKey, objKey, realmGet$i320, false);
        }
        String realmGet$i450x450 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i450x450();
        if (realmGet$i450x450 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i450x450ColKey, objKey, realmGet$i450x450, false);
        }
        String realmGet$site_banner = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$site_banner();
        if (realmGet$site_banner != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.site_bannerColKey, objKey, realmGet$site_banner, false);
        }
        String realmGet$i1334x750 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i1334x750();
        if (realmGet$i1334x750 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i1334x750ColKey, objKey, realmGet$i1334x750, false);
        }
        String realmGet$i2048x1536 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i2048x1536();
        if (realmGet$i2048x1536 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i2048x1536ColKey, objKey, realmGet$i2048x1536, false);
        }
        String realmGet$i1920x1280 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i1920x1280();
        if (realmGet$i1920x1280 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i1920x1280ColKey, objKey, realmGet$i1920x1280, false);
        }
        String realmGet$i1280 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i1280();
        if (realmGet$i1280 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i1280ColKey, objKey, realmGet$i1280, false);
        }
        String realmGet$site_gallery = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$site_gallery();
        if (realmGet$site_gallery != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.site_galleryColKey, objKey, realmGet$site_gallery, false);
        }
        String realmGet$i1136x640 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i1136x640();
        if (realmGet$i1136x640 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i1136x640ColKey, objKey, realmGet$i1136x640, false);
        }
        String realmGet$i720x960 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i720x960();
        if (realmGet$i720x960 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i720x960ColKey, objKey, realmGet$i720x960, false);
        }
        String realmGet$i1440x1920 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i1440x1920();
        if (realmGet$i1440x1920 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i1440x1920ColKey, objKey, realmGet$i1440x1920, false);
        }
        String realmGet$i1280x1920 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i1280x1920();
        if (realmGet$i1280x1920 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i1280x1920ColKey, objKey, realmGet$i1280x1920, false);
        }
        return objKey;
    }

    /**
     * Bulk form of insert that fetches the table and column info once for all objects. An object
     * already in the cache is skipped, so a list holding one instance twice adds one row; a
     * non-frozen proxy of this Realm just records its own key. Example: [a, a, b] with a and b
     * unmanaged creates two rows and leaves the cache mapping a and b to their keys.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(EventImage.class);
        long tableNativePtr = table.getNativePtr();
        EventImageColumnInfo columnInfo = (EventImageColumnInfo) realm.getSchema().getColumnInfo(EventImage.class);
        EventImage object = null;
        while (objects.hasNext()) {
            object = (EventImage) objects.next();
            // The cache check guards against duplicates in the iterator and against objects
            // already written by an earlier call that shared the same cache.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // An object that already lives in this Realm contributes its existing key
                        // and no new row; continue skips the field writes for it.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                String realmGet$defaults = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$defaults();
                if (realmGet$defaults != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.defaultsColKey, objKey, realmGet$defaults, false);
                }
                String realmGet$i150x150 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i150x150();
                if (realmGet$i150x150 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i150x150ColKey, objKey, realmGet$i150x150, false);
                }
                String realmGet$i300x300 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i300x300();
                if (realmGet$i300x300 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i300x300ColKey, objKey, realmGet$i300x300, false);
                }
                String realmGet$i640 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i640();
                if (realmGet$i640 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i640ColKey, objKey, realmGet$i640, false);
                }
                String realmGet$i320 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i320();
                if (realmGet$i320 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i320ColKey, objKey, realmGet$i320, false);
                }
                String realmGet$i450x450 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i450x450();
                if (realmGet$i450x450 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i450x450ColKey, objKey, realmGet$i450x450, false);
                }
                String realmGet$site_banner = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$site_banner();
                if (realmGet$site_banner != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.site_bannerColKey, objKey, realmGet$site_banner, false);
                }
                String realmGet$i1334x750 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i1334x750();
                if (realmGet$i1334x750 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i1334x750ColKey, objKey, realmGet$i1334x750, false);
                }
                String realmGet$i2048x1536 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i2048x1536();
                if (realmGet$i2048x1536 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i2048x1536ColKey, objKey, realmGet$i2048x1536, false);
                }
                String realmGet$i1920x1280 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i1920x1280();
                if (realmGet$i1920x1280 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i1920x1280ColKey, objKey, realmGet$i1920x1280, false);
                }
                String realmGet$i1280 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i1280();
                if (realmGet$i1280 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i1280ColKey, objKey, realmGet$i1280, false);
                }
                String realmGet$site_gallery = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$site_gallery();
                if (realmGet$site_gallery != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.site_galleryColKey, objKey, realmGet$site_gallery, false);
                }
                String realmGet$i1136x640 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i1136x640();
                if (realmGet$i1136x640 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i1136x640ColKey, objKey, realmGet$i1136x640, false);
                }
                String realmGet$i720x960 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i720x960();
                if (realmGet$i720x960 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i720x960ColKey, objKey, realmGet$i720x960, false);
                }
                String realmGet$i1440x1920 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i1440x1920();
                if (realmGet$i1440x1920 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i1440x1920ColKey, objKey, realmGet$i1440x1920, false);
                }
                String realmGet$i1280x1920 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i1280x1920();
                if (realmGet$i1280x1920 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i1280x1920ColKey, objKey, realmGet$i1280x1920, false);
                }
            }
        }
    }

    /**
     * Same as insert except that a null field is written out as an explicit null instead of being
     * skipped, so every one of the sixteen columns is set. An unmanaged input always gets a new
     * row from createRow; nothing here searches for an existing row to update.
     */
    public static long insertOrUpdate(Realm realm, EventImage object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(EventImage.class);
        long tableNativePtr = table.getNativePtr();
        EventImageColumnInfo columnInfo = (EventImageColumnInfo) realm.getSchema().getColumnInfo(EventImage.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$defaults = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$defaults();
        if (realmGet$defaults != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.defaultsColKey, objKey, realmGet$defaults, false);
        } else {
            // Explicit null for this column; with insert the column would instead keep whatever
            // the new row starts with.
            Table.nativeSetNull(tableNativePtr, columnInfo.defaultsColKey, objKey, false);
        }
        String realmGet$i150x150 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i150x150();
        if (realmGet$i150x150 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i150x150ColKey, objKey, realmGet$i150x150, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i150x150ColKey, objKey, false);
        }
        String realmGet$i300x300 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i300x300();
        if (realmGet$i300x300 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i300x300ColKey, objKey, realmGet$i300x300, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i300x300ColKey, objKey, false);
        }
        String realmGet$i640 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i640();
        if (realmGet$i640 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i640ColKey, objKey, realmGet$i640, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i640ColKey, objKey, false);
        }
        String realmGet$i320 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i320();
        if (realmGet$i320 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i320ColKey, objKey, realmGet$i320, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i320ColKey, objKey, false);
        }
        String realmGet$i450x450 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i450x450();
        if (realmGet$i450x450 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i450x450ColKey, objKey, realmGet$i450x450, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i450x450ColKey, objKey, false);
        }
        String realmGet$site_banner = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$site_banner();
        if (realmGet$site_banner != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.site_bannerColKey, objKey, realmGet$site_banner, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.site_bannerColKey, objKey, false);
        }
        String realmGet$i1334x750 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i1334x750();
        if (realmGet$i1334x750 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i1334x750ColKey, objKey, realmGet$i1334x750, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i1334x750ColKey, objKey, false);
        }
        String realmGet$i2048x1536 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i2048x1536();
        if (realmGet$i2048x1536 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i2048x1536ColKey, objKey, realmGet$i2048x1536, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i2048x1536ColKey, objKey, false);
        }
        String realmGet$i1920x1280 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i1920x1280();
        if (realmGet$i1920x1280 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i1920x1280ColKey, objKey, realmGet$i1920x1280, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i1920x1280ColKey, objKey, false);
        }
        String realmGet$i1280 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i1280();
        if (realmGet$i1280 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i1280ColKey, objKey, realmGet$i1280, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i1280ColKey, objKey, false);
        }
        String realmGet$site_gallery = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$site_gallery();
        if (realmGet$site_gallery != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.site_galleryColKey, objKey, realmGet$site_gallery, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.site_galleryColKey, objKey, false);
        }
        String realmGet$i1136x640 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i1136x640();
        if (realmGet$i1136x640 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i1136x640ColKey, objKey, realmGet$i1136x640, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i1136x640ColKey, objKey, false);
        }
        String realmGet$i720x960 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i720x960();
        if (realmGet$i720x960 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i720x960ColKey, objKey, realmGet$i720x960, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i720x960ColKey, objKey, false);
        }
        String realmGet$i1440x1920 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i1440x1920();
        if (realmGet$i1440x1920 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i1440x1920ColKey, objKey, realmGet$i1440x1920, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i1440x1920ColKey, objKey, false);
        }
        String realmGet$i1280x1920 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i1280x1920();
        if (realmGet$i1280x1920 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i1280x1920ColKey, objKey, realmGet$i1280x1920, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i1280x1920ColKey, objKey, false);
        }
        return objKey;
    }

    /**
     * Bulk form of insertOrUpdate with the same cache and same-Realm shortcuts as the bulk insert,
     * and the same explicit null writes as the single-object insertOrUpdate. Table and column info
     * are fetched once before the loop.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(EventImage.class);
        long tableNativePtr = table.getNativePtr();
        EventImageColumnInfo columnInfo = (EventImageColumnInfo) realm.getSchema().getColumnInfo(EventImage.class);
        EventImage object = null;
        while (objects.hasNext()) {
            object = (EventImage) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                String realmGet$defaults = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$defaults();
                if (realmGet$defaults != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.defaultsColKey, objKey, realmGet$defaults, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.defaultsColKey, objKey, false);
                }
                String realmGet$i150x150 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i150x150();
                if (realmGet$i150x150 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i150x150ColKey, objKey, realmGet$i150x150, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.i150x150ColKey, objKey, false);
                }
                String realmGet$i300x300 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i300x300();
                if (realmGet$i300x300 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i300x300ColKey, objKey, realmGet$i300x300, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.i300x300ColKey, objKey, false);
                }
                String realmGet$i640 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i640();
                if (realmGet$i640 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i640ColKey, objKey, realmGet$i640, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.i640ColKey, objKey, false);
                }
                String realmGet$i320 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i320();
                if (realmGet$i320 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i320ColKey, objKey, realmGet$i320, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.i320ColKey, objKey, false);
                }
                String realmGet$i450x450 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i450x450();
                if (realmGet$i450x450 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i450x450ColKey, objKey, realmGet$i450x450, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.i450x450ColKey, objKey, false);
                }
                String realmGet$site_banner = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$site_banner();
                if (realmGet$site_banner != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.site_bannerColKey, objKey, realmGet$site_banner, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.site_bannerColKey, objKey, false);
                }
                String realmGet$i1334x750 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i1334x750();
                if (realmGet$i1334x750 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i1334x750ColKey, objKey, realmGet$i1334x750, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.i1334x750ColKey, objKey, false);
                }
                String realmGet$i2048x1536 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i2048x1536();
                if (realmGet$i2048x1536 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i2048x1536ColKey, objKey, realmGet$i2048x1536, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.i2048x1536ColKey, objKey, false);
                }
                String realmGet$i1920x1280 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i1920x1280();
                if (realmGet$i1920x1280 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i1920x1280ColKey, objKey, realmGet$i1920x1280, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.i1920x1280ColKey, objKey, false);
                }
                String realmGet$i1280 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i1280();
                if (realmGet$i1280 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i1280ColKey, objKey, realmGet$i1280, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.i1280ColKey, objKey, false);
                }
                String realmGet$site_gallery = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$site_gallery();
                if (realmGet$site_gallery != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.site_galleryColKey, objKey, realmGet$site_gallery, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.site_galleryColKey, objKey, false);
                }
                String realmGet$i1136x640 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i1136x640();
                if (realmGet$i1136x640 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i1136x640ColKey, objKey, realmGet$i1136x640, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.i1136x640ColKey, objKey, false);
                }
                String realmGet$i720x960 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i720x960();
                if (realmGet$i720x960 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i720x960ColKey, objKey, realmGet$i720x960, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.i720x960ColKey, objKey, false);
                }
                String realmGet$i1440x1920 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i1440x1920();
                if (realmGet$i1440x1920 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i1440x1920ColKey, objKey, realmGet$i1440x1920, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.i1440x1920ColKey, objKey, false);
                }
                String realmGet$i1280x1920 = ((com_zalrator_data_event_EventImageRealmProxyInterface) object).realmGet$i1280x1920();
                if (realmGet$i1280x1920 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i1280x1920ColKey, objKey, realmGet$i1280x1920, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.i1280x1920ColKey, objKey, false);
                }
            }
        }
    }

    /**
     * Builds a plain EventImage holding the current values of a managed one. The cache maps each
     * managed object to its copy and the shallowest depth it was seen at, so one source yields one
     * copy. Example: with maxDepth 2, a first visit at depth 2 caches minDepth 2; a later visit at
     * depth 1 reuses the same copy, lowers minDepth to 1 and fills its fields again; a visit at
     * depth 3 returns null at once.
     */
    public static EventImage createDetachedCopy(EventImage realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null source, no copy is made and null is returned to the
        // caller.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        EventImage unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new EventImage();
            // The new copy is cached before its fields are filled, so a lookup of the same source
            // during the fill would find it.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (EventImage) cachedObject.object;
            }
            unmanagedObject = (EventImage) cachedObject.object;
            // Recording the smaller depth makes a later visit at this depth or deeper return the
            // cached copy directly.
            cachedObject.minDepth = currentDepth;
        }
        com_zalrator_data_event_EventImageRealmProxyInterface unmanagedCopy = (com_zalrator_data_event_EventImageRealmProxyInterface) unmanagedObject;
        com_zalrator_data_event_EventImageRealmProxyInterface realmSource = (com_zalrator_data_event_EventImageRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Each value passes through the managed getter, which checks validity, and the plain
        // setter on the copy, so the source Realm must still be open and on this thread while the
        // copy is made.
        unmanagedCopy.realmSet$defaults(realmSource.realmGet$defaults());
        unmanagedCopy.realmSet$i150x150(realmSource.realmGet$i150x150());
        unmanagedCopy.realmSet$i300x300(realmSource.realmGet$i300x300());
        unmanagedCopy.realmSet$i640(realmSource.realmGet$i640());
        unmanagedCopy.realmSet$i320(realmSource.realmGet$i320());
        unmanagedCopy.realmSet$i450x450(realmSource.realmGet$i450x450());
        unmanagedCopy.realmSet$site_banner(realmSource.realmGet$site_banner());
        unmanagedCopy.realmSet$i1334x750(realmSource.realmGet$i1334x750());
        unmanagedCopy.realmSet$i2048x1536(realmSource.realmGet$i2048x1536());
        unmanagedCopy.realmSet$i1920x1280(realmSource.realmGet$i1920x1280());
        unmanagedCopy.realmSet$i1280(realmSource.realmGet$i1280());
        unmanagedCopy.realmSet$site_gallery(realmSource.realmGet$site_gallery());
        unmanagedCopy.realmSet$i1136x640(realmSource.realmGet$i1136x640());
        unmanagedCopy.realmSet$i720x960(realmSource.realmGet$i720x960());
        unmanagedCopy.realmSet$i1440x1920(realmSource.realmGet$i1440x1920());
        unmanagedCopy.realmSet$i1280x1920(realmSource.realmGet$i1280x1920());

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("EventImage = proxy[");
        stringBuilder.append("{defaults:");
        // Each value is read twice, once for the null check and once to append; a null column
        // prints as the text null, which looks the same as a stored string "null".
        stringBuilder.append(realmGet$defaults() != null ? realmGet$defaults() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{i150x150:");
        stringBuilder.append(realmGet$i150x150() != null ? realmGet$i150x150() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{i300x300:");
        stringBuilder.append(realmGet$i300x300() != null ? realmGet$i300x300() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{i640:");
        stringBuilder.append(realmGet$i640() != null ? realmGet$i640() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{i320:");
        stringBuilder.append(realmGet$i320() != null ? realmGet$i320() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{i450x450:");
        stringBuilder.append(realmGet$i450x450() != null ? realmGet$i450x450() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{site_banner:");
        stringBuilder.append(realmGet$site_banner() != null ? realmGet$site_banner() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{i1334x750:");
        stringBuilder.append(realmGet$i1334x750() != null ? realmGet$i1334x750() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{i2048x1536:");
        stringBuilder.append(realmGet$i2048x1536() != null ? realmGet$i2048x1536() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{i1920x1280:");
        stringBuilder.append(realmGet$i1920x1280() != null ? realmGet$i1920x1280() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{i1280:");
        stringBuilder.append(realmGet$i1280() != null ? realmGet$i1280() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{site_gallery:");
        stringBuilder.append(realmGet$site_gallery() != null ? realmGet$site_gallery() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{i1136x640:");
        stringBuilder.append(realmGet$i1136x640() != null ? realmGet$i1136x640() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{i720x960:");
        stringBuilder.append(realmGet$i720x960() != null ? realmGet$i720x960() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{i1440x1920:");
        stringBuilder.append(realmGet$i1440x1920() != null ? realmGet$i1440x1920() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{i1280x1920:");
        stringBuilder.append(realmGet$i1280x1920() != null ? realmGet$i1280x1920() : "null");
        stringBuilder.append("}");
        // Closes the list opened in the StringBuilder constructor; the last group has no trailing
        // comma because the comma is appended only between groups.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        // A null path or table name adds 0 instead of calling hashCode on null.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal only when they share class, Realm path, frozen state, Realm
        // version, table name and object key; field values are never compared.
        if (this == o) return true;
        // getClass rather than instanceof, so a plain EventImage never equals a proxy even with
        // identical values.
        if (o == null || getClass() != o.getClass()) return false;
        com_zalrator_data_event_EventImageRealmProxy aEventImage = (com_zalrator_data_event_EventImageRealmProxy)o;
        BaseRealm otherRealm = aEventImage.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // A frozen proxy and a live one, or two proxies read at different versions, stay unequal
        // even when they point to the same row.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;
        String tableName1 = proxyState.getRow$realm().getTable().getName();
        String tableName2 = aEventImage.proxyState.getRow$realm().getTable().getName();
        if (tableName1 == null ? tableName2 != null : !tableName1.equals(tableName2)) return false;
        // Last check: the two proxies must point to the same object key within that table.
        if (proxyState.getRow$realm().getObjectKey() != aEventImage.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
