/*
 * Maps DatiContribuente objects onto rows of a Realm table with fourteen nullable string columns,
 * and moves data between that table, plain objects and JSON. A proxy keeps no field values itself:
 * its realmGet$/realmSet$ accessors read and write the bound Row through column keys cached in
 * DatiContribuenteColumnInfo. newProxyInstance must fill the thread's object context before
 * constructing a proxy, because realm$injectObjectContext takes realm, row, column info and the
 * default-value flag from it. Static helpers build the expected schema, create objects from JSON,
 * copy, insert and detach objects, and use caller-supplied maps to reuse the result for a source
 * object seen earlier in one call.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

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
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy extends com.zalrator.fascicolo.model.dbObj.DatiContribuente
    implements RealmObjectProxy, com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface {

    /**
     * Holds one column key per persisted property, looked up by name once from the schema so
     * accessors and inserts can address columns by a long key without a name lookup on each
     * access. Adding or removing a property means changing the fields, the schema constructor,
     * copy(ColumnInfo, ColumnInfo) and createExpectedObjectSchemaInfo together, or some key stays
     * unset or points at the wrong column.
     */
    static final class DatiContribuenteColumnInfo extends ColumnInfo {
        /**
         * Each ColKey field holds the key addColumnDetails returned for the same-named property;
         * accessors, the OsObjectBuilder in copy and the native setters in insert and
         * insertOrUpdate all take their column from these fields.
         */
        long con_cognomeColKey;
        long con_sessoColKey;
        long con_desindrColKey;
        long con_dtnasColKey;
        long con_codprorColKey;
        long con_codfiscColKey;
        long con_descomrColKey;
        long con_desluonColKey;
        long con_numtelColKey;
        long con_codpronColKey;
        long con_emailColKey;
        long con_caprColKey;
        long con_nomeColKey;
        long con_tiposogColKey;

        /**
         * super(14) sizes the base for the fourteen properties registered below. The object schema
         * is fetched by the same name that getSimpleClassName and ClassNameHelper return, and each
         * addColumnDetails call passes the Java field name and the stored column name as the same
         * string, so the keys here line up with the properties built in
         * createExpectedObjectSchemaInfo.
         */
        DatiContribuenteColumnInfo(OsSchemaInfo schemaInfo) {
            super(14);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DatiContribuente");
            this.con_cognomeColKey = this.addColumnDetails("con_cognome", "con_cognome", objectSchemaInfo);
            this.con_sessoColKey = this.addColumnDetails("con_sesso", "con_sesso", objectSchemaInfo);
            this.con_desindrColKey = this.addColumnDetails("con_desindr", "con_desindr", objectSchemaInfo);
            this.con_dtnasColKey = this.addColumnDetails("con_dtnas", "con_dtnas", objectSchemaInfo);
            this.con_codprorColKey = this.addColumnDetails("con_codpror", "con_codpror", objectSchemaInfo);
            this.con_codfiscColKey = this.addColumnDetails("con_codfisc", "con_codfisc", objectSchemaInfo);
            this.con_descomrColKey = this.addColumnDetails("con_descomr", "con_descomr", objectSchemaInfo);
            this.con_desluonColKey = this.addColumnDetails("con_desluon", "con_desluon", objectSchemaInfo);
            this.con_numtelColKey = this.addColumnDetails("con_numtel", "con_numtel", objectSchemaInfo);
            this.con_codpronColKey = this.addColumnDetails("con_codpron", "con_codpron", objectSchemaInfo);
            this.con_emailColKey = this.addColumnDetails("con_email", "con_email", objectSchemaInfo);
            this.con_caprColKey = this.addColumnDetails("con_capr", "con_capr", objectSchemaInfo);
            this.con_nomeColKey = this.addColumnDetails("con_nome", "con_nome", objectSchemaInfo);
            this.con_tiposogColKey = this.addColumnDetails("con_tiposog", "con_tiposog", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): super copies the base-class state with the
         * requested mutability, but the base knows nothing of the fourteen subclass fields, so
         * copy(src, this) must follow or every key in the new instance would stay 0.
         */
        DatiContribuenteColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new DatiContribuenteColumnInfo with the same keys and the given mutability, by
         * way of the copy constructor.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DatiContribuenteColumnInfo(this, mutable);
        }

        /**
         * Copies all fourteen keys field by field. Both arguments are cast without a check, so
         * passing a ColumnInfo of another model class throws ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DatiContribuenteColumnInfo src = (DatiContribuenteColumnInfo) rawSrc;
            final DatiContribuenteColumnInfo dst = (DatiContribuenteColumnInfo) rawDst;
            dst.con_cognomeColKey = src.con_cognomeColKey;
            dst.con_sessoColKey = src.con_sessoColKey;
            dst.con_desindrColKey = src.con_desindrColKey;
            dst.con_dtnasColKey = src.con_dtnasColKey;
            dst.con_codprorColKey = src.con_codprorColKey;
            dst.con_codfiscColKey = src.con_codfiscColKey;
            dst.con_descomrColKey = src.con_descomrColKey;
            dst.con_desluonColKey = src.con_desluonColKey;
            dst.con_numtelColKey = src.con_numtelColKey;
            dst.con_codpronColKey = src.con_codpronColKey;
            dst.con_emailColKey = src.con_emailColKey;
            dst.con_caprColKey = src.con_caprColKey;
            dst.con_nomeColKey = src.con_nomeColKey;
            dst.con_tiposogColKey = src.con_tiposogColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialized and then shared, unchanged, by every caller of
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only in realm$injectObjectContext; every accessor dereferences it, so a proxy used
     * before injection fails with NullPointerException.
     */
    private DatiContribuenteColumnInfo columnInfo;
    /**
     * Carries the realm, row, default-value flag and exclude list taken from the thread's object
     * context; it stays null until realm$injectObjectContext runs.
     */
    private ProxyState<com.zalrator.fascicolo.model.dbObj.DatiContribuente> proxyState;

    /**
     * proxyState must already be set here, by realm$injectObjectContext from the context
     * newProxyInstance prepared. setConstructionFinished ends the window in which the setters take
     * their construction-time path, so writes after this line go through checkIfValid and the Row.
     */
    com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Runs at most once per proxy: a non-null proxyState means the context was already taken, and
     * returning early keeps a second call from replacing the row binding with whatever the thread
     * context holds at that moment.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // objectContext is per thread, so the object must be constructed on the same thread that
        // called objectContext.set in newProxyInstance, before that call's clear() runs.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (DatiContribuenteColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.zalrator.fascicolo.model.dbObj.DatiContribuente>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The default-value flag decides whether setter calls made during construction reach the
        // row; newProxyInstance passes false, so they are dropped.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the cell for con_cognome from the bound row after checkIfValid; nullable columns can
     * come back as null, which toString and the insert helpers test for.
     */
    @SuppressWarnings("cast")
    public String realmGet$con_cognome() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.con_cognomeColKey);
    }

    /**
     * Two write paths chosen by isUnderConstruction. Before the constructor finishes, a value is
     * written only if acceptDefaultValue is set, and then straight to the Table with a trailing
     * true flag marking it as a default-value write. After construction the Realm is checked and
     * the value goes to the Row; that write is subject to Realm's rule that changes happen inside
     * a write transaction. Example: in newProxyInstance, a construction-time call with "X" returns
     * at the acceptDefaultValue test, and a later realmGet$con_cognome still returns what the row
     * held.
     */
    public void realmSet$con_cognome(String value) {
        if (proxyState.isUnderConstruction()) {
            // Returning here discards the value, so nothing the object does during construction
            // can overwrite a row that already has data.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The Table call needs the row's object key, since during construction the write is
            // addressed to the table rather than through the Row.
            final Row row = proxyState.getRow$realm();
            // Null is written as an explicit null cell instead of being passed to setString, for
            // both construction-time and later writes.
            if (value == null) {
                row.getTable().setNull(columnInfo.con_cognomeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.con_cognomeColKey, row.getObjectKey(), value, true);
            return;
        }

        // Checked only on the post-construction path; a closed or otherwise unusable Realm throws
        // here before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.con_cognomeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.con_cognomeColKey, value);
    }

    /**
     * Reads con_sesso the same way as realmGet$con_cognome: validity check first, then the row
     * cell addressed by con_sessoColKey, with null passed through unchanged.
     */
    @SuppressWarnings("cast")
    public String realmGet$con_sesso() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.con_sessoColKey);
    }

    /**
     * Same two-path write as realmSet$con_cognome, on con_sessoColKey. Example: during
     * construction with acceptDefaultValue true and value null, the Table's setNull runs with the
     * default flag true and the method returns before any checkIfValid call.
     */
    public void realmSet$con_sesso(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.con_sessoColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.con_sessoColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.con_sessoColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.con_sessoColKey, value);
    }

    /**
     * Returns the stored con_desindr string, or null; fails in checkIfValid when the Realm can no
     * longer be used.
     */
    @SuppressWarnings("cast")
    public String realmGet$con_desindr() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.con_desindrColKey);
    }

    /**
     * Writes con_desindr. After construction, setNull(null) and setString(value) are the only two
     * outcomes; an empty string is stored as given and stays distinct from null.
     */
    public void realmSet$con_desindr(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.con_desindrColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.con_desindrColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.con_desindrColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.con_desindrColKey, value);
    }

    /**
     * Returns con_dtnas exactly as stored in the string column; no parsing or format check happens
     * here or in the setter.
     */
    @SuppressWarnings("cast")
    public String realmGet$con_dtnas() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.con_dtnasColKey);
    }

    /**
     * Writes con_dtnas on the same two paths as the other setters; any string value, whatever its
     * format, is accepted unchanged.
     */
    public void realmSet$con_dtnas(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.con_dtnasColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.con_dtnasColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.con_dtnasColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.con_dtnasColKey, value);
    }

    /**
     * Returns con_codpror from the bound row, or null when the cell is null.
     */
    @SuppressWarnings("cast")
    public String realmGet$con_codpror() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.con_codprorColKey);
    }

    /**
     * Writes con_codpror; from createOrUpdateUsingJsonObject this runs after construction, so the
     * JSON value lands in the row through checkIfValid and Row.setString.
     */
    public void realmSet$con_codpror(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.con_codprorColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.con_codprorColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.con_codprorColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.con_codprorColKey, value);
    }

    /**
     * Returns con_codfisc from the bound row after the validity check.
     */
    @SuppressWarnings("cast")
    public String realmGet$con_codfisc() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.con_codfiscColKey);
    }

    /**
     * Writes con_codfisc; no uniqueness or format rule is enforced here, so duplicate values
     * across rows are stored as given.
     */
    public void realmSet$con_codfisc(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.con_codfiscColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.con_codfiscColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.con_codfiscColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.con_codfiscColKey, value);
    }

    /**
     * Returns con_descomr from the bound row, or null.
     */
    @SuppressWarnings("cast")
    public String realmGet$con_descomr() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.con_descomrColKey);
    }

    /**
     * Writes con_descomr; a null from JSON input, from JsonReader or from a plain source object
     * reaches the null branch and stores a null cell.
     */
    public void realmSet$con_descomr(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.con_descomrColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.con_descomrColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.con_descomrColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.con_descomrColKey, value);
    }

    /**
     * Returns con_desluon from the bound row, or null.
     */
    @SuppressWarnings("cast")
    public String realmGet$con_desluon() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.con_desluonColKey);
    }

    /**
     * Writes con_desluon via the Table during construction (only when defaults are accepted) or
     * via the Row afterwards.
     */
    public void realmSet$con_desluon(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.con_desluonColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.con_desluonColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.con_desluonColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.con_desluonColKey, value);
    }

    /**
     * Returns con_numtel as a string; the column is STRING, so leading zeros or symbols kept in
     * the value are returned unchanged.
     */
    @SuppressWarnings("cast")
    public String realmGet$con_numtel() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.con_numtelColKey);
    }

    /**
     * Writes con_numtel without normalising the value.
     */
    public void realmSet$con_numtel(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.con_numtelColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.con_numtelColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.con_numtelColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.con_numtelColKey, value);
    }

    /**
     * Returns con_codpron from the bound row, or null.
     */
    @SuppressWarnings("cast")
    public String realmGet$con_codpron() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.con_codpronColKey);
    }

    /**
     * Writes con_codpron on the same construction-time and post-construction paths as
     * realmSet$con_cognome.
     */
    public void realmSet$con_codpron(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.con_codpronColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.con_codpronColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.con_codpronColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.con_codpronColKey, value);
    }

    /**
     * Returns con_email from the bound row, or null.
     */
    @SuppressWarnings("cast")
    public String realmGet$con_email() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.con_emailColKey);
    }

    /**
     * Writes con_email; no format check happens here, so any string is stored.
     */
    public void realmSet$con_email(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.con_emailColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.con_emailColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.con_emailColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.con_emailColKey, value);
    }

    /**
     * Returns con_capr from the bound row, or null.
     */
    @SuppressWarnings("cast")
    public String realmGet$con_capr() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.con_caprColKey);
    }

    /**
     * Writes con_capr; a value stored here is read back by realmGet$con_capr through the same
     * column key.
     */
    public void realmSet$con_capr(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.con_caprColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.con_caprColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.con_caprColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.con_caprColKey, value);
    }

    /**
     * Returns con_nome from the bound row, or null.
     */
    @SuppressWarnings("cast")
    public String realmGet$con_nome() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.con_nomeColKey);
    }

    /**
     * Writes con_nome on the same two paths as the other setters; a construction-time call under
     * newProxyInstance is dropped at the acceptDefaultValue test.
     */
    public void realmSet$con_nome(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.con_nomeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.con_nomeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.con_nomeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.con_nomeColKey, value);
    }

    /**
     * Returns con_tiposog from the bound row, or null.
     */
    @SuppressWarnings("cast")
    public String realmGet$con_tiposog() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.con_tiposogColKey);
    }

    /**
     * Writes con_tiposog; this is the last of the fourteen setters, and the JSON, copy and detach
     * helpers call them in the same property order.
     */
    public void realmSet$con_tiposog(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.con_tiposogColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.con_tiposogColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.con_tiposogColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.con_tiposogColKey, value);
    }

    /**
     * Describes the table this class expects: class name "DatiContribuente", 14 persisted
     * properties, and each property a STRING with the same three false flags, so all fourteen
     * columns have one shape. The count passed to the Builder must stay equal to the number of
     * addPersistedProperty calls, and the names must match those used in
     * DatiContribuenteColumnInfo.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "DatiContribuente", false, 14, 0);
        builder.addPersistedProperty(NO_ALIAS, "con_cognome", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "con_sesso", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "con_desindr", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "con_dtnas", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "con_codpror", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "con_codfisc", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "con_descomr", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "con_desluon", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "con_numtel", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "con_codpron", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "con_email", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "con_capr", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "con_nome", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "con_tiposog", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class initialization; callers must not expect a new
     * object on each call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys for this class from the given schema, which must contain a
     * "DatiContribuente" object schema with the fourteen names registered by the constructor.
     */
    public static DatiContribuenteColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DatiContribuenteColumnInfo(schemaInfo);
    }

    /**
     * The table and class name used for this model; it must stay equal to the name in the schema
     * builder, the column info lookup and ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "DatiContribuente";
    }

    /**
     * Creates a managed object through realm.createObjectInternal, then copies only the keys
     * present in json. A key that is present with JSON null sets the column to null; an absent key
     * leaves the new row's value as createObjectInternal made it. Example:
     * {"con_nome":null,"con_email":"a"} sets con_nome to null and con_email to "a" and touches
     * none of the other twelve columns. Unknown keys are ignored because only the fourteen known
     * names are queried.
     */
    @SuppressWarnings("cast")
    public static com.zalrator.fascicolo.model.dbObj.DatiContribuente createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // An empty exclude list means no property is excluded when the object is created.
        final List<String> excludeFields = Collections.<String> emptyList();
        com.zalrator.fascicolo.model.dbObj.DatiContribuente obj = realm.createObjectInternal(com.zalrator.fascicolo.model.dbObj.DatiContribuente.class, true, excludeFields);

        // The object createObjectInternal returns is cast to the proxy interface so the realmSet$
        // calls below go to the managed row.
        final com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface objProxy = (com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) obj;
        if (json.has("con_cognome")) {
            // has() and isNull() are checked separately so an explicit null clears the column
            // while a missing key leaves it alone.
            if (json.isNull("con_cognome")) {
                objProxy.realmSet$con_cognome(null);
            } else {
                objProxy.realmSet$con_cognome((java.lang.String) json.getString("con_cognome"));
            }
        }
        if (json.has("con_sesso")) {
            if (json.isNull("con_sesso")) {
                objProxy.realmSet$con_sesso(null);
            } else {
                objProxy.realmSet$con_sesso((java.lang.String) json.getString("con_sesso"));
            }
        }
        if (json.has("con_desindr")) {
            if (json.isNull("con_desindr")) {
                objProxy.realmSet$con_desindr(null);
            } else {
                objProxy.realmSet$con_desindr((java.lang.String) json.getString("con_desindr"));
            }
        }
        if (json.has("con_dtnas")) {
            if (json.isNull("con_dtnas")) {
                objProxy.realmSet$con_dtnas(null);
            } else {
                objProxy.realmSet$con_dtnas((java.lang.String) json.getString("con_dtnas"));
            }
        }
        if (json.has("con_codpror")) {
            if (json.isNull("con_codpror")) {
                objProxy.realmSet$con_codpror(null);
            } else {
                objProxy.realmSet$con_codpror((java.lang.String) json.getString("con_codpror"));
            }
        }
        if (json.has("con_codfisc")) {
            if (json.isNull("con_codfisc")) {
                objProxy.realmSet$con_codfisc(null);
            } else {
                objProxy.realmSet$con_codfisc((java.lang.String) json.getString("con_codfisc"));
            }
        }
        if (json.has("con_descomr")) {
            if (json.isNull("con_descomr")) {
                objProxy.realmSet$con_descomr(null);
            } else {
                objProxy.realmSet$con_descomr((java.lang.String) json.getString("con_descomr"));
            }
        }
        if (json.has("con_desluon")) {
            if (json.isNull("con_desluon")) {
                objProxy.realmSet$con_desluon(null);
            } else {
                objProxy.realmSet$con_desluon((java.lang.String) json.getString("con_desluon"));
            }
        }
        if (json.has("con_numtel")) {
            if (json.isNull("con_numtel")) {
                objProxy.realmSet$con_numtel(null);
            } else {
                objProxy.realmSet$con_numtel((java.lang.String) json.getString("con_numtel"));
            }
        }
        if (json.has("con_codpron")) {
            if (json.isNull("con_codpron")) {
                objProxy.realmSet$con_codpron(null);
            } else {
                objProxy.realmSet$con_codpron((java.lang.String) json.getString("con_codpron"));
            }
        }
        if (json.has("con_email")) {
            if (json.isNull("con_email")) {
                objProxy.realmSet$con_email(null);
            } else {
                objProxy.realmSet$con_email((java.lang.String) json.getString("con_email"));
            }
        }
        if (json.has("con_capr")) {
            if (json.isNull("con_capr")) {
                objProxy.realmSet$con_capr(null);
            } else {
                objProxy.realmSet$con_capr((java.lang.String) json.getString("con_capr"));
            }
        }
        if (json.has("con_nome")) {
            if (json.isNull("con_nome")) {
                objProxy.realmSet$con_nome(null);
            } else {
                objProxy.realmSet$con_nome((java.lang.String) json.getString("con_nome"));
            }
        }
        if (json.has("con_tiposog")) {
            if (json.isNull("con_tiposog")) {
                objProxy.realmSet$con_tiposog(null);
            } else {
                objProxy.realmSet$con_tiposog((java.lang.String) json.getString("con_tiposog"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new plain DatiContribuente, then persists it
     * with copyToRealm and returns the managed result. The reader must be positioned at an object
     * start, or beginObject throws. Each recognised name sets its property; a repeated name calls
     * the setter again, so the last value wins. Example:
     * {"con_sesso":"F","extra":[1,2],"con_sesso":null} skips extra and leaves con_sesso null.
     */
    @SuppressWarnings("cast")
    public static com.zalrator.fascicolo.model.dbObj.DatiContribuente createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain model instance, not this proxy, collects the parsed values before anything
        // reaches the Realm.
        com.zalrator.fascicolo.model.dbObj.DatiContribuente obj = new com.zalrator.fascicolo.model.dbObj.DatiContribuente();
        final com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface objProxy = (com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("con_cognome")) {
                // A null token must still be consumed with skipValue before the setter runs, or
                // the next nextName call would find the null instead of a name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$con_cognome((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$con_cognome(null);
                }
            } else if (name.equals("con_sesso")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$con_sesso((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$con_sesso(null);
                }
            } else if (name.equals("con_desindr")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$con_desindr((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$con_desindr(null);
                }
            } else if (name.equals("con_dtnas")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$con_dtnas((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$con_dtnas(null);
                }
            } else if (name.equals("con_codpror")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$con_codpror((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$con_codpror(null);
                }
            } else if (name.equals("con_codfisc")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$con_codfisc((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$con_codfisc(null);
                }
            } else if (name.equals("con_descomr")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$con_descomr((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$con_descomr(null);
                }
            } else if (name.equals("con_desluon")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$con_desluon((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$con_desluon(null);
                }
            } else if (name.equals("con_numtel")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$con_numtel((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$con_numtel(null);
                }
            } else if (name.equals("con_codpron")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$con_codpron((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$con_codpron(null);
                }
            } else if (name.equals("con_email")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$con_email((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$con_email(null);
                }
            } else if (name.equals("con_capr")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$con_capr((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$con_capr(null);
                }
            } else if (name.equals("con_nome")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$con_nome((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$con_nome(null);
                }
            } else if (name.equals("con_tiposog")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$con_tiposog((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$con_tiposog(null);
                }
            } else {
                // skipValue consumes the whole value of an unknown name, including nested arrays
                // or objects, so the loop stays aligned on the next name.
                reader.skipValue();
            }
        }
        // endObject requires the closing brace to be next, so a stream truncated inside the object
        // throws here rather than being persisted.
        reader.endObject();
        // copyToRealm writes the collected values to a new row and returns the managed proxy, not
        // the plain instance built above.
        return realm.copyToRealm(obj);
    }

    /**
     * Binds a new proxy to an existing row. The thread's object context is filled with the realm,
     * the row, this class's column info from the schema, the default-value flag and an empty
     * exclude list before the constructor runs, so the proxy can take them during construction.
     */
    static com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are not accepted, so field initializers don't overwrite the stored row.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.zalrator.fascicolo.model.dbObj.DatiContribuente.class), false, Collections.<String>emptyList());
        com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy obj = new com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy();
        // Cleared right after construction so a later object constructed on this thread does not
        // pick up this row binding.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the object unchanged if it is a live proxy already in this Realm, fails if it is a
     * live proxy from a Realm on another thread, and otherwise returns a cached copy or makes one
     * through copy. Frozen proxies skip the first test and are copied, as are live proxies from
     * Realms at another path on the same thread.
     */
    public static com.zalrator.fascicolo.model.dbObj.DatiContribuente copyOrUpdate(Realm realm, DatiContribuenteColumnInfo columnInfo, com.zalrator.fascicolo.model.dbObj.DatiContribuente object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
            // A proxy with no realm falls through to the cache and copy steps like an unmanaged
            // object.
            if (otherRealm != null) {
                // Objects from another thread's Realm are rejected with IllegalArgumentException
                // instead of being read across threads.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same path means the object already lives in this Realm, so no new row is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their copies within one copy operation, so an object
        // met twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.zalrator.fascicolo.model.dbObj.DatiContribuente) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Builds a new row from the source object's fourteen values and returns a proxy bound to it.
     * The source is read through the proxy interface, so it can be a plain instance or a proxy of
     * another Realm. A cache hit returns the earlier copy instead of creating a second row.
     */
    public static com.zalrator.fascicolo.model.dbObj.DatiContribuente copy(Realm realm, DatiContribuenteColumnInfo columnInfo, com.zalrator.fascicolo.model.dbObj.DatiContribuente newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.zalrator.fascicolo.model.dbObj.DatiContribuente) cachedRealmObject;
        }

        com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface realmObjectSource = (com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) newObject;

        Table table = realm.getTable(com.zalrator.fascicolo.model.dbObj.DatiContribuente.class);
        // OsObjectBuilder collects all column values first and creates the row in one step; the
        // import flags are handed to it unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Null values are added like any other string, so a null source property gives a null cell
        // in the copy.
        builder.addString(columnInfo.con_cognomeColKey, realmObjectSource.realmGet$con_cognome());
        builder.addString(columnInfo.con_sessoColKey, realmObjectSource.realmGet$con_sesso());
        builder.addString(columnInfo.con_desindrColKey, realmObjectSource.realmGet$con_desindr());
        builder.addString(columnInfo.con_dtnasColKey, realmObjectSource.realmGet$con_dtnas());
        builder.addString(columnInfo.con_codprorColKey, realmObjectSource.realmGet$con_codpror());
        builder.addString(columnInfo.con_codfiscColKey, realmObjectSource.realmGet$con_codfisc());
        builder.addString(columnInfo.con_descomrColKey, realmObjectSource.realmGet$con_descomr());
        builder.addString(columnInfo.con_desluonColKey, realmObjectSource.realmGet$con_desluon());
        builder.addString(columnInfo.con_numtelColKey, realmObjectSource.realmGet$con_numtel());
        builder.addString(columnInfo.con_codpronColKey, realmObjectSource.realmGet$con_codpron());
        builder.addString(columnInfo.con_emailColKey, realmObjectSource.realmGet$con_email());
        builder.addString(columnInfo.con_caprColKey, realmObjectSource.realmGet$con_capr());
        builder.addString(columnInfo.con_nomeColKey, realmObjectSource.realmGet$con_nome());
        builder.addString(columnInfo.con_tiposogColKey, realmObjectSource.realmGet$con_tiposog());

        // createNewObject creates the row with the collected values, and newProxyInstance binds a
        // proxy to that row without letting construction-time setter calls change it.
        com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Recorded after creation so later copy or copyOrUpdate calls with the same map and source
        // object return this proxy.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Writes one object to a new row and returns its object key, kept in the variable rowIndex. A
     * live proxy already in this Realm returns its existing key and nothing is written. Otherwise
     * only non-null properties are written; null properties are skipped, unlike insertOrUpdate,
     * which writes an explicit null. This overload puts the new key into cache but does not look
     * it up first.
     */
    public static long insert(Realm realm, com.zalrator.fascicolo.model.dbObj.DatiContribuente object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.zalrator.fascicolo.model.dbObj.DatiContribuente.class);
        // The native table pointer is taken once and reused by every nativeSetString call below.
        long tableNativePtr = table.getNativePtr();
        DatiContribuenteColumnInfo columnInfo = (DatiContribuenteColumnInfo) realm.getSchema().getColumnInfo(com.zalrator.fascicolo.model.dbObj.DatiContribuente.class);
        // createRow adds an empty row and returns its key; the object is mapped to that key before
        // its fields are written.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$con_cognome = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_cognome();
        // Each property is written only when its getter returned non-null, and the final false
        // passed to nativeSetString marks it as an ordinary write, not a default value.
        if (realmGet$con_cognome != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.con_cognomeColKey, rowIndex, realmGet$con_cognome, false);
        }
        String realmGet$con_sesso = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_sesso();
        if (realmGet$con_sesso != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.con_sessoColKey, rowIndex, realmGet$con_sesso, false);
        }
        String realmGet$con_desindr = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_desindr();
        if (realmGet$con_desindr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.con_desindrColKey, rowIndex, realmGet$con_desindr, false);
        }
        String realmGet$con_dtnas = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_dtnas();
        if (realmGet$con_dtnas != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.con_dtnasColKey, rowIndex, realmGet$con_dtnas, false);
        }
        String realmGet$con_codpror = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_codpror();
        if (realmGet$con_codpror != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.con_codprorColKey, rowIndex, realmGet$con_codpror, false);
        }
        String realmGet$con_codfisc = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_codfisc();
        if (realmGet$con_codfisc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.con_codfiscColKey, rowIndex, realmGet$con_codfisc, false);
        }
        String realmGet$con_descomr = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_descomr();
        if (realmGet$con_descomr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.con_descomrColKey, rowIndex, realmGet$con_descomr, false);
        }
        String realmGet$con_desluon = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_desluon();
        if (realmGet$con_desluon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.con_desluonColKey, rowIndex, realmGet$con_desluon, false);
        }
        String realmGet$con_numtel = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_numtel();
        if (realmGet$con_numtel != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.con_numtelColKey, rowIndex, realmGet$con_numtel, false);
        }
        String realmGet$con_codpron = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_codpron();
        if (realmGet$con_codpron != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.con_codpronColKey, rowIndex, realmGet$con_codpron, false);
        }
        String realmGet$con_email = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_email();
        if (realmGet$con_email != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.con_emailColKey, rowIndex, realmGet$con_email, false);
        }
        String realmGet$con_capr = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_capr();
        if (realmGet$con_capr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.con_caprColKey, rowIndex, realmGet$con_capr, false);
        }
        String realmGet$con_nome = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_nome();
        if (realmGet$con_nome != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.con_nomeColKey, rowIndex, realmGet$con_nome, false);
        }
        String realmGet$con_tiposog = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_tiposog();
        if (realmGet$con_tiposog != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.con_tiposogColKey, rowIndex, realmGet$con_tiposog, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: table, native pointer and column info are fetched once for the whole
     * iterator. Objects already in cache are skipped entirely, live proxies in this Realm are
     * recorded with their existing key, and the rest get a new row each with non-null properties
     * written. Example: iterating [a, a, b] with a and b plain objects and an empty cache creates
     * two rows, because the second a hits containsKey.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.zalrator.fascicolo.model.dbObj.DatiContribuente.class);
        long tableNativePtr = table.getNativePtr();
        DatiContribuenteColumnInfo columnInfo = (DatiContribuenteColumnInfo) realm.getSchema().getColumnInfo(com.zalrator.fascicolo.model.dbObj.DatiContribuente.class);
        com.zalrator.fascicolo.model.dbObj.DatiContribuente object = null;
        while (objects.hasNext()) {
            object = (com.zalrator.fascicolo.model.dbObj.DatiContribuente) objects.next();
            // The containsKey test is what stops an object repeated in the iterator, or inserted
            // earlier with the same map, from creating a second row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                    if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // Recording the existing key lets later lookups in the same map resolve
                        // this object without a write.
                        cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = OsObject.createRow(table);
                // Mapped before the field writes, the same order as the single-object insert.
                cache.put(object, rowIndex);
                String realmGet$con_cognome = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_cognome();
                if (realmGet$con_cognome != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.con_cognomeColKey, rowIndex, realmGet$con_cognome, false);
                }
                String realmGet$con_sesso = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_sesso();
                if (realmGet$con_sesso != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.con_sessoColKey, rowIndex, realmGet$con_sesso, false);
                }
                String realmGet$con_desindr = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_desindr();
                if (realmGet$con_desindr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.con_desindrColKey, rowIndex, realmGet$con_desindr, false);
                }
                String realmGet$con_dtnas = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_dtnas();
                if (realmGet$con_dtnas != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.con_dtnasColKey, rowIndex, realmGet$con_dtnas, false);
                }
                String realmGet$con_codpror = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_codpror();
                if (realmGet$con_codpror != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.con_codprorColKey, rowIndex, realmGet$con_codpror, false);
                }
                String realmGet$con_codfisc = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_codfisc();
                if (realmGet$con_codfisc != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.con_codfiscColKey, rowIndex, realmGet$con_codfisc, false);
                }
                String realmGet$con_descomr = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_descomr();
                if (realmGet$con_descomr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.con_descomrColKey, rowIndex, realmGet$con_descomr, false);
                }
                String realmGet$con_desluon = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_desluon();
                if (realmGet$con_desluon != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.con_desluonColKey, rowIndex, realmGet$con_desluon, false);
                }
                String realmGet$con_numtel = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_numtel();
                if (realmGet$con_numtel != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.con_numtelColKey, rowIndex, realmGet$con_numtel, false);
                }
                String realmGet$con_codpron = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_codpron();
                if (realmGet$con_codpron != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.con_codpronColKey, rowIndex, realmGet$con_codpron, false);
                }
                String realmGet$con_email = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_email();
                if (realmGet$con_email != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.con_emailColKey, rowIndex, realmGet$con_email, false);
                }
                String realmGet$con_capr = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_capr();
                if (realmGet$con_capr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.con_caprColKey, rowIndex, realmGet$con_capr, false);
                }
                String realmGet$con_nome = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_nome();
                if (realmGet$con_nome != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.con_nomeColKey, rowIndex, realmGet$con_nome, false);
                }
                String realmGet$con_tiposog = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_tiposog();
                if (realmGet$con_tiposog != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.con_tiposogColKey, rowIndex, realmGet$con_tiposog, false);
                }
            }
        }
    }

    /**
     * Same flow as the single-object insert, but every property is written: non-null values with
     * nativeSetString and nulls with nativeSetNull, so the new row holds exactly the source
     * values. A live proxy already in this Realm returns its key unchanged; otherwise a new row is
     * created by createRow, with no lookup of an existing row.
     */
    public static long insertOrUpdate(Realm realm, com.zalrator.fascicolo.model.dbObj.DatiContribuente object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.zalrator.fascicolo.model.dbObj.DatiContribuente.class);
        long tableNativePtr = table.getNativePtr();
        DatiContribuenteColumnInfo columnInfo = (DatiContribuenteColumnInfo) realm.getSchema().getColumnInfo(com.zalrator.fascicolo.model.dbObj.DatiContribuente.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$con_cognome = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_cognome();
        if (realmGet$con_cognome != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.con_cognomeColKey, rowIndex, realmGet$con_cognome, false);
        } else {
            // Writing null explicitly is the one difference from insert, which leaves a null
            // property unwritten.
            Table.nativeSetNull(tableNativePtr, columnInfo.con_cognomeColKey, rowIndex, false);
        }
        String realmGet$con_sesso = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_sesso();
        if (realmGet$con_sesso != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.con_sessoColKey, rowIndex, realmGet$con_sesso, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.con_sessoColKey, rowIndex, false);
        }
        String realmGet$con_desindr = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_desindr();
        if (realmGet$con_desindr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.con_desindrColKey, rowIndex, realmGet$con_desindr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.con_desindrColKey, rowIndex, false);
        }
        String realmGet$con_dtnas = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_dtnas();
        if (realmGet$con_dtnas != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.con_dtnasColKey, rowIndex, realmGet$con_dtnas, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.con_dtnasColKey, rowIndex, false);
        }
        String realmGet$con_codpror = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_codpror();
        if (realmGet$con_codpror != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.con_codprorColKey, rowIndex, realmGet$con_codpror, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.con_codprorColKey, rowIndex, false);
        }
        String realmGet$con_codfisc = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_codfisc();
        if (realmGet$con_codfisc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.con_codfiscColKey, rowIndex, realmGet$con_codfisc, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.con_codfiscColKey, rowIndex, false);
        }
        String realmGet$con_descomr = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_descomr();
        if (realmGet$con_descomr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.con_descomrColKey, rowIndex, realmGet$con_descomr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.con_descomrColKey, rowIndex, false);
        }
        String realmGet$con_desluon = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_desluon();
        if (realmGet$con_desluon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.con_desluonColKey, rowIndex, realmGet$con_desluon, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.con_desluonColKey, rowIndex, false);
        }
        String realmGet$con_numtel = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_numtel();
        if (realmGet$con_numtel != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.con_numtelColKey, rowIndex, realmGet$con_numtel, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.con_numtelColKey, rowIndex, false);
        }
        String realmGet$con_codpron = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_codpron();
        if (realmGet$con_codpron != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.con_codpronColKey, rowIndex, realmGet$con_codpron, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.con_codpronColKey, rowIndex, false);
        }
        String realmGet$con_email = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_email();
        if (realmGet$con_email != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.con_emailColKey, rowIndex, realmGet$con_email, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.con_emailColKey, rowIndex, false);
        }
        String realmGet$con_capr = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_capr();
        if (realmGet$con_capr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.con_caprColKey, rowIndex, realmGet$con_capr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.con_caprColKey, rowIndex, false);
        }
        String realmGet$con_nome = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_nome();
        if (realmGet$con_nome != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.con_nomeColKey, rowIndex, realmGet$con_nome, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.con_nomeColKey, rowIndex, false);
        }
        String realmGet$con_tiposog = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_tiposog();
        if (realmGet$con_tiposog != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.con_tiposogColKey, rowIndex, realmGet$con_tiposog, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.con_tiposogColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with the same skip rules as the bulk insert: entries already in
     * cache are skipped, same-Realm live proxies only record their key, and every other object
     * gets a new row with all fourteen columns written, nulls included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.zalrator.fascicolo.model.dbObj.DatiContribuente.class);
        long tableNativePtr = table.getNativePtr();
        DatiContribuenteColumnInfo columnInfo = (DatiContribuenteColumnInfo) realm.getSchema().getColumnInfo(com.zalrator.fascicolo.model.dbObj.DatiContribuente.class);
        com.zalrator.fascicolo.model.dbObj.DatiContribuente object = null;
        while (objects.hasNext()) {
            object = (com.zalrator.fascicolo.model.dbObj.DatiContribuente) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                    if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$con_cognome = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_cognome();
                if (realmGet$con_cognome != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.con_cognomeColKey, rowIndex, realmGet$con_cognome, false);
                } else {
                    // Null properties are stored as explicit nulls, matching the single-object
                    // insertOrUpdate.
                    Table.nativeSetNull(tableNativePtr, columnInfo.con_cognomeColKey, rowIndex, false);
                }
                String realmGet$con_sesso = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_sesso();
                if (realmGet$con_sesso != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.con_sessoColKey, rowIndex, realmGet$con_sesso, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.con_sessoColKey, rowIndex, false);
                }
                String realmGet$con_desindr = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_desindr();
                if (realmGet$con_desindr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.con_desindrColKey, rowIndex, realmGet$con_desindr, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.con_desindrColKey, rowIndex, false);
                }
                String realmGet$con_dtnas = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_dtnas();
                if (realmGet$con_dtnas != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.con_dtnasColKey, rowIndex, realmGet$con_dtnas, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.con_dtnasColKey, rowIndex, false);
                }
                String realmGet$con_codpror = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_codpror();
                if (realmGet$con_codpror != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.con_codprorColKey, rowIndex, realmGet$con_codpror, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.con_codprorColKey, rowIndex, false);
                }
                String realmGet$con_codfisc = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_codfisc();
                if (realmGet$con_codfisc != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.con_codfiscColKey, rowIndex, realmGet$con_codfisc, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.con_codfiscColKey, rowIndex, false);
                }
                String realmGet$con_descomr = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_descomr();
                if (realmGet$con_descomr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.con_descomrColKey, rowIndex, realmGet$con_descomr, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.con_descomrColKey, rowIndex, false);
                }
                String realmGet$con_desluon = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_desluon();
                if (realmGet$con_desluon != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.con_desluonColKey, rowIndex, realmGet$con_desluon, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.con_desluonColKey, rowIndex, false);
                }
                String realmGet$con_numtel = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_numtel();
                if (realmGet$con_numtel != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.con_numtelColKey, rowIndex, realmGet$con_numtel, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.con_numtelColKey, rowIndex, false);
                }
                String realmGet$con_codpron = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_codpron();
                if (realmGet$con_codpron != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.con_codpronColKey, rowIndex, realmGet$con_codpron, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.con_codpronColKey, rowIndex, false);
                }
                String realmGet$con_email = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_email();
                if (realmGet$con_email != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.con_emailColKey, rowIndex, realmGet$con_email, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.con_emailColKey, rowIndex, false);
                }
                String realmGet$con_capr = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_capr();
                if (realmGet$con_capr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.con_caprColKey, rowIndex, realmGet$con_capr, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.con_caprColKey, rowIndex, false);
                }
                String realmGet$con_nome = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_nome();
                if (realmGet$con_nome != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.con_nomeColKey, rowIndex, realmGet$con_nome, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.con_nomeColKey, rowIndex, false);
                }
                String realmGet$con_tiposog = ((com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) object).realmGet$con_tiposog();
                if (realmGet$con_tiposog != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.con_tiposogColKey, rowIndex, realmGet$con_tiposog, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.con_tiposogColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Makes a plain DatiContribuente holding the current values of a managed object. Returns null
     * when realmObject is null or currentDepth exceeds maxDepth; for example maxDepth 0 copies at
     * depth 0 and returns null at depth 1. The cache maps each source to its plain copy and the
     * smallest depth it was reached at, and a hit at the same or a greater depth returns that copy
     * as is.
     */
    public static com.zalrator.fascicolo.model.dbObj.DatiContribuente createDetachedCopy(com.zalrator.fascicolo.model.dbObj.DatiContribuente realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.zalrator.fascicolo.model.dbObj.DatiContribuente unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.zalrator.fascicolo.model.dbObj.DatiContribuente) cachedObject.object;
            }
            // The earlier plain instance is reused and its recorded depth lowered, then its fields
            // are filled again below.
            unmanagedObject = (com.zalrator.fascicolo.model.dbObj.DatiContribuente) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new com.zalrator.fascicolo.model.dbObj.DatiContribuente();
            // A new entry records the depth at which the source was first copied, for later hits
            // to compare against.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface unmanagedCopy = (com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) unmanagedObject;
        com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface realmSource = (com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Each getter on the managed source runs checkIfValid, so a closed Realm fails here
        // partway through; the plain copy's setters receive the values unchanged, nulls included.
        unmanagedCopy.realmSet$con_cognome(realmSource.realmGet$con_cognome());
        unmanagedCopy.realmSet$con_sesso(realmSource.realmGet$con_sesso());
        unmanagedCopy.realmSet$con_desindr(realmSource.realmGet$con_desindr());
        unmanagedCopy.realmSet$con_dtnas(realmSource.realmGet$con_dtnas());
        unmanagedCopy.realmSet$con_codpror(realmSource.realmGet$con_codpror());
        unmanagedCopy.realmSet$con_codfisc(realmSource.realmGet$con_codfisc());
        unmanagedCopy.realmSet$con_descomr(realmSource.realmGet$con_descomr());
        unmanagedCopy.realmSet$con_desluon(realmSource.realmGet$con_desluon());
        unmanagedCopy.realmSet$con_numtel(realmSource.realmGet$con_numtel());
        unmanagedCopy.realmSet$con_codpron(realmSource.realmGet$con_codpron());
        unmanagedCopy.realmSet$con_email(realmSource.realmGet$con_email());
        unmanagedCopy.realmSet$con_capr(realmSource.realmGet$con_capr());
        unmanagedCopy.realmSet$con_nome(realmSource.realmGet$con_nome());
        unmanagedCopy.realmSet$con_tiposog(realmSource.realmGet$con_tiposog());

        return unmanagedObject;
    }

    /**
     * Lists every property as {name:value} inside "DatiContribuente = proxy[...]", with "null" for
     * null values; for example the first entries look like {con_cognome:null},{con_sesso:F}. A
     * non-null property's getter is called twice, once for the test and once for the append.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first so a proxy whose row or Realm is no longer valid returns fixed text
        // instead of throwing from the getters below.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DatiContribuente = proxy[");
        stringBuilder.append("{con_cognome:");
        stringBuilder.append(realmGet$con_cognome() != null ? realmGet$con_cognome() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{con_sesso:");
        stringBuilder.append(realmGet$con_sesso() != null ? realmGet$con_sesso() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{con_desindr:");
        stringBuilder.append(realmGet$con_desindr() != null ? realmGet$con_desindr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{con_dtnas:");
        stringBuilder.append(realmGet$con_dtnas() != null ? realmGet$con_dtnas() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{con_codpror:");
        stringBuilder.append(realmGet$con_codpror() != null ? realmGet$con_codpror() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{con_codfisc:");
        stringBuilder.append(realmGet$con_codfisc() != null ? realmGet$con_codfisc() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{con_descomr:");
        stringBuilder.append(realmGet$con_descomr() != null ? realmGet$con_descomr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{con_desluon:");
        stringBuilder.append(realmGet$con_desluon() != null ? realmGet$con_desluon() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{con_numtel:");
        stringBuilder.append(realmGet$con_numtel() != null ? realmGet$con_numtel() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{con_codpron:");
        stringBuilder.append(realmGet$con_codpron() != null ? realmGet$con_codpron() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{con_email:");
        stringBuilder.append(realmGet$con_email() != null ? realmGet$con_email() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{con_capr:");
        stringBuilder.append(realmGet$con_capr() != null ? realmGet$con_capr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{con_nome:");
        stringBuilder.append(realmGet$con_nome() != null ? realmGet$con_nome() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{con_tiposog:");
        stringBuilder.append(realmGet$con_tiposog() != null ? realmGet$con_tiposog() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy state so static helpers can read another object's realm and row, for
     * example to compare Realm paths or reuse an object key.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines Realm path, table name and object key with the usual 17/31 scheme; values that
     * equals compares but this method does not, such as version and frozen state, only make equal
     * hashes more common and keep the two methods consistent. The long key is folded as rowIndex ^
     * (rowIndex >>> 32): key 5 gives 5, and key 4294967297 gives 4294967296, which the int cast
     * turns into 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they are the same class and refer to the same object key in
     * the same table, in Realms at the same path, with the same frozen state and the same version.
     * A plain DatiContribuente never equals a proxy because getClass differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy aDatiContribuente = (com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy)o;

        BaseRealm otherRealm = aDatiContribuente.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
        // A frozen and a live view of the same row are treated as different objects.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies from Realm instances at different versions compare unequal even when path, table
        // and key match.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDatiContribuente.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object key is compared last, after the cheaper Realm and table checks have passed.
        if (proxyState.getRow$realm().getObjectKey() != aDatiContribuente.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Exposes the internal class name as a constant; its value must match getSimpleClassName and
     * the schema names above.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "DatiContribuente";
    }

}
