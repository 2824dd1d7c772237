/*
 * Keeps a Rata model object in sync with a row of the "Rata" database table: every
 * realmGet$/realmSet$ override reads or writes a column through the row held in proxyState, using
 * column keys that RataColumnInfo resolves once from the schema. The static helpers build the
 * expected schema (eleven nullable string properties plus a list of links to PagamentoRegistrato),
 * create objects from a JSONObject or a JsonReader stream, copy or insert plain objects into a
 * Realm, and make detached unmanaged copies. Linked PagamentoRegistrato objects are handed to that
 * type's proxy helpers together with an identity cache keyed by the source object, so an object
 * reached twice maps to one row. A proxy is created by newProxyInstance, which fills the
 * per-thread object context that realm$injectObjectContext copies into the instance.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato;
import com.zalrator.fascicolo.model.dbObj.Rata;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses Rata so a managed row can be handed out wherever a Rata is expected; each accessor
 * override goes to the database row instead of the inherited state. columnInfo and proxyState stay
 * null until realm$injectObjectContext has run, and every instance method below dereferences
 * proxyState.
 */
@SuppressWarnings("all")
public class com_zalrator_fascicolo_model_dbObj_RataRealmProxy extends Rata
    implements RealmObjectProxy, com_zalrator_fascicolo_model_dbObj_RataRealmProxyInterface {

    /**
     * Maps each of the twelve Rata properties to the column key found in the live schema. Keys are
     * looked up by name once here, so the accessors can address columns directly without a name
     * search on every read or write.
     */
    static final class RataColumnInfo extends ColumnInfo {
        long numeroColKey;
        long importoDaPagareColKey;
        long importoColKey;
        long iprColKey;
        long flgRataUnicaColKey;
        long scadenzaColKey;
        long totaleNumeroRateColKey;
        long importoPagatoColKey;
        long pagabileColKey;
        long tardivitaColKey;
        long statoColKey;
        long pagamentiRegistratiColKey;

        /**
         * super(12) sizes the base for the twelve properties. Each addColumnDetails call pairs the
         * Java field name with the stored property name, which are identical here, and returns the
         * key kept in the matching field.
         */
        RataColumnInfo(OsSchemaInfo schemaInfo) {
            super(12);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Rata");
            this.numeroColKey = addColumnDetails("numero", "numero", objectSchemaInfo);
            this.importoDaPagareColKey = addColumnDetails("importoDaPagare", "importoDaPagare", objectSchemaInfo);
            this.importoColKey = addColumnDetails("importo", "importo", objectSchemaInfo);
            this.iprColKey = addColumnDetails("ipr", "ipr", objectSchemaInfo);
            this.flgRataUnicaColKey = addColumnDetails("flgRataUnica", "flgRataUnica", objectSchemaInfo);
            this.scadenzaColKey = addColumnDetails("scadenza", "scadenza", objectSchemaInfo);
            this.totaleNumeroRateColKey = addColumnDetails("totaleNumeroRate", "totaleNumeroRate", objectSchemaInfo);
            this.importoPagatoColKey = addColumnDetails("importoPagato", "importoPagato", objectSchemaInfo);
            this.pagabileColKey = addColumnDetails("pagabile", "pagabile", objectSchemaInfo);
            this.tardivitaColKey = addColumnDetails("tardivita", "tardivita", objectSchemaInfo);
            this.statoColKey = addColumnDetails("stato", "stato", objectSchemaInfo);
            this.pagamentiRegistratiColKey = addColumnDetails("pagamentiRegistrati", "pagamentiRegistrati", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): the base constructor takes over its own state from src, then
         * copy(src, this) fills the twelve key fields. A property added to the class must also be
         * added to copy(ColumnInfo, ColumnInfo), or the copies keep a key of 0.
         */
        RataColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Produces an independent RataColumnInfo carrying the same keys, marked mutable or
         * immutable as the caller asks.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RataColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to RataColumnInfo, so passing column info of another model class
         * throws ClassCastException. Every key field has to be listed here for a copy to match its
         * source.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RataColumnInfo src = (RataColumnInfo) rawSrc;
            final RataColumnInfo dst = (RataColumnInfo) rawDst;
            dst.numeroColKey = src.numeroColKey;
            dst.importoDaPagareColKey = src.importoDaPagareColKey;
            dst.importoColKey = src.importoColKey;
            dst.iprColKey = src.iprColKey;
            dst.flgRataUnicaColKey = src.flgRataUnicaColKey;
            dst.scadenzaColKey = src.scadenzaColKey;
            dst.totaleNumeroRateColKey = src.totaleNumeroRateColKey;
            dst.importoPagatoColKey = src.importoPagatoColKey;
            dst.pagabileColKey = src.pagabileColKey;
            dst.tardivitaColKey = src.tardivitaColKey;
            dst.statoColKey = src.statoColKey;
            dst.pagamentiRegistratiColKey = src.pagamentiRegistratiColKey;
        }
    }

    /**
     * Built once when the class is loaded and returned by getExpectedObjectSchemaInfo, so the
     * schema description is not rebuilt on each call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the Realm this proxy belongs to, taken from the object context; null until
     * realm$injectObjectContext has run.
     */
    private RataColumnInfo columnInfo;
    /**
     * Holds the owning Realm, the row, the default-value flag and the excluded field names; every
     * accessor goes through it, and a non-null value marks that the context has already been
     * injected.
     */
    private ProxyState<Rata> proxyState;
    // OrderedRealmCollection wrapper for io.realm.RealmList<com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato> field `pagamentiRegistrati`
    private RealmList<PagamentoRegistrato> pagamentiRegistratiRealmList;

    /**
     * Package-private, so instances come from newProxyInstance. The body dereferences proxyState,
     * which only realm$injectObjectContext assigns, so that method must have run before this line;
     * setConstructionFinished then ends the phase in which setters follow the default-value rules.
     */
    com_zalrator_fascicolo_model_dbObj_RataRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Runs at most once per instance, since a non-null proxyState turns later calls into no-ops.
     * It copies the Realm, row, column info, default-value flag and excluded fields from the
     * per-thread context, so it must run on the thread that filled that context and before
     * newProxyInstance clears it.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context is thread-local, so it holds only what was set on the current thread;
        // objectContext.set in newProxyInstance fills it for this construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RataColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Rata>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks that the owning Realm is still usable on this thread before reading, then reads the
     * numero column of the row as a string; the cast only restates the declared type.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$numero() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.numeroColKey);
    }

    /**
     * Two paths: while the proxy is under construction, a write is either dropped (defaults not
     * accepted) or written straight to the table flagged as a default; afterwards it goes through
     * the row after a validity check. Null clears the column, which the schema permits because no
     * string property is marked required.
     */
    @Override
    public void realmSet$numero(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // newProxyInstance passes false for this flag, so an assignment made while a proxy
                // is wrapping an existing row leaves the stored value as it is.
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true marks the write as a default value rather than a user change.
                row.getTable().setNull(columnInfo.numeroColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.numeroColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        // Only writes made after construction pass through this check; the construction path above
        // returns before it.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.numeroColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.numeroColKey, value);
        }
    }

    /**
     * Reads importoDaPagare as text after the same Realm check as numero; the column is a string
     * column, so an amount is returned exactly as stored with no numeric conversion.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$importoDaPagare() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.importoDaPagareColKey);
    }

    /**
     * Follows the numero setter: during construction the value is written only when defaults are
     * accepted and is flagged as a default, otherwise it is written through the row after a
     * validity check; null empties the column.
     */
    @Override
    public void realmSet$importoDaPagare(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Skipping here keeps an existing row's importoDaPagare unchanged while the proxy
                // is being built around it.
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.importoDaPagareColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.importoDaPagareColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.importoDaPagareColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.importoDaPagareColKey, value);
        }
    }

    /**
     * Returns the importo column as text once the Realm is confirmed usable on this thread.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$importo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.importoColKey);
    }

    /**
     * Same two-phase rule as the other string setters: a construction-time write happens only with
     * defaults accepted, later writes need a valid Realm; null is stored as a null cell, not an
     * empty string.
     */
    @Override
    public void realmSet$importo(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.importoColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.importoColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.importoColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.importoColKey, value);
        }
    }

    /**
     * Returns the ipr column as stored, with the usual Realm check first.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$ipr() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.iprColKey);
    }

    /**
     * Construction-time writes of ipr respect the accept-default flag and go to the table by
     * object key; later writes go through the row and need a valid Realm.
     */
    @Override
    public void realmSet$ipr(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.iprColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.iprColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.iprColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.iprColKey, value);
        }
    }

    /**
     * Reads flgRataUnica as a string; the column is text, so no boolean interpretation happens
     * here.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$flgRataUnica() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.flgRataUnicaColKey);
    }

    /**
     * Stores flgRataUnica as text under the same default-value and validity rules as numero; null
     * clears it.
     */
    @Override
    public void realmSet$flgRataUnica(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.flgRataUnicaColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.flgRataUnicaColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.flgRataUnicaColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.flgRataUnicaColKey, value);
        }
    }

    /**
     * Reads scadenza as the raw stored string; no date parsing or formatting happens in this
     * proxy.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$scadenza() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.scadenzaColKey);
    }

    /**
     * Writes scadenza as given, without validating any date format; construction-time writes
     * follow the accept-default flag, later writes need a valid Realm.
     */
    @Override
    public void realmSet$scadenza(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.scadenzaColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.scadenzaColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.scadenzaColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.scadenzaColKey, value);
        }
    }

    /**
     * Reads totaleNumeroRate as text; the count is kept in a string column.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$totaleNumeroRate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.totaleNumeroRateColKey);
    }

    /**
     * Stores totaleNumeroRate as text with the same construction and post-construction paths as
     * numero; null clears the column.
     */
    @Override
    public void realmSet$totaleNumeroRate(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.totaleNumeroRateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.totaleNumeroRateColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.totaleNumeroRateColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.totaleNumeroRateColKey, value);
        }
    }

    /**
     * Reads importoPagato as the stored string after the Realm check.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$importoPagato() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.importoPagatoColKey);
    }

    /**
     * Writes importoPagato without any numeric check; during construction only an accepted default
     * is written, later the row setter is used after the validity check.
     */
    @Override
    public void realmSet$importoPagato(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.importoPagatoColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.importoPagatoColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.importoPagatoColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.importoPagatoColKey, value);
        }
    }

    /**
     * Reads pagabile as stored text; no boolean conversion is applied.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$pagabile() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pagabileColKey);
    }

    /**
     * Stores pagabile as text, following the same default-value rules during construction and the
     * validity check afterwards.
     */
    @Override
    public void realmSet$pagabile(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pagabileColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.pagabileColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pagabileColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.pagabileColKey, value);
        }
    }

    /**
     * Reads tardivita as the stored string after confirming the Realm is usable.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$tardivita() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.tardivitaColKey);
    }

    /**
     * Writes tardivita with the shared setter pattern: dropped during construction when defaults
     * are refused, flagged as a default when accepted, and written through the row afterwards.
     */
    @Override
    public void realmSet$tardivita(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tardivitaColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.tardivitaColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tardivitaColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.tardivitaColKey, value);
        }
    }

    /**
     * Reads stato as the stored string; any set of allowed values is not checked here.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$stato() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.statoColKey);
    }

    /**
     * Stores stato as given; null clears the column, and construction-time writes depend on the
     * accept-default flag like every other string setter.
     */
    @Override
    public void realmSet$stato(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.statoColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.statoColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.statoColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.statoColKey, value);
        }
    }

    /**
     * Wraps the native link list once and keeps the wrapper in pagamentiRegistratiRealmList, so
     * later calls return the same live RealmList; adding to or removing from it changes the stored
     * links directly.
     */
    @SuppressWarnings("cast")
    @Override
    public RealmList<PagamentoRegistrato> realmGet$pagamentiRegistrati() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (pagamentiRegistratiRealmList != null) {
            return pagamentiRegistratiRealmList;
        } else {
            // Binds to the list stored in this row's pagamentiRegistrati column; the wrapper below
            // needs the Realm to materialise its elements as PagamentoRegistrato objects.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.pagamentiRegistratiColKey);
            pagamentiRegistratiRealmList = new RealmList<PagamentoRegistrato>(PagamentoRegistrato.class, osList, proxyState.getRealm$realm());
            return pagamentiRegistratiRealmList;
        }
    }

    /**
     * During construction, with defaults accepted and the field not excluded, an unmanaged input
     * list is rebuilt so each unmanaged item is first copied into the Realm; managed and null
     * items are kept as they are. Then the stored list is overwritten in place when sizes match,
     * or emptied and refilled otherwise; a null value leaves it empty.
     */
    @Override
    public void realmSet$pagamentiRegistrati(RealmList<PagamentoRegistrato> value) {
        if (proxyState.isUnderConstruction()) {
            // if field is ignored and there is a default value then we should not touch it
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject excludes this field when the JSON contains it, so a
            // default list is not written before the JSON branch fills the list itself.
            if (proxyState.getExcludeFields$realm().contains("pagamentiRegistrati")) {
                return;
            }
            // Only an unmanaged list needs this step; the elements of a managed list are already
            // rows.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PagamentoRegistrato> original = value;
                value = new RealmList<PagamentoRegistrato>();
                for (PagamentoRegistrato item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        // copyToRealm returns the managed copy, and only managed objects have the
                        // row key the link list stores; it needs an open write transaction on this
                        // Realm.
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Both the construction and normal paths reach this point, so the validity check applies
        // to construction-time list writes too.
        proxyState.getRealm$realm().checkIfValid();
        OsList modelList = proxyState.getRow$realm().getModelList(columnInfo.pagamentiRegistratiColKey);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == modelList.size()) {
            // Update Existing List
            int objects = value.size();
            // Example: stored list [A, B] and value [B, A], both of size 2; setRow puts B at index
            // 0 and A at index 1, giving [B, A] without emptying anything first.
            for (int i = 0; i < objects; i++) {
                PagamentoRegistrato linkedObject = value.get(i);
                // Each item is vetted before its row key is read; the cast to RealmObjectProxy
                // relies on the item having passed this check.
                proxyState.checkValidObject(linkedObject);
                modelList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Sizes differ or value is null; a null value returns right after this, leaving the
            // stored list empty.
            modelList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PagamentoRegistrato linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // Appends in input order, so the stored list ends with the same order as value.
                modelList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Declares the stored class "Rata" with 12 persisted properties and no computed ones: eleven
     * strings, none a primary key, indexed or required, and a list linking to
     * "PagamentoRegistrato". The names must match those RataColumnInfo looks up, or the column
     * keys cannot be found.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Rata", false, 12, 0);
        builder.addPersistedProperty("", "numero", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "importoDaPagare", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "importo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "ipr", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "flgRataUnica", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "scadenza", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "totaleNumeroRate", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "importoPagato", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "pagabile", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "tardivita", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "stato", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("", "pagamentiRegistrati", RealmFieldType.LIST, "PagamentoRegistrato");
        return builder.build();
    }

    /**
     * Returns the single schema description built when the class was loaded.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against the given schema, so the result is only meaningful for Realms
     * using that schema.
     */
    public static RataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RataColumnInfo(schemaInfo);
    }

    /**
     * Name of the stored class, which differs from the proxy's own Java class name.
     */
    public static String getSimpleClassName() {
        return "Rata";
    }

    /**
     * Keeps the stored class name as a compile-time constant for code that needs it in constant
     * expressions.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Rata";
    }

    /**
     * Always adds a new row, since no property is a primary key; update is only passed on to the
     * linked PagamentoRegistrato objects. Only keys present in the JSON are applied: an explicit
     * JSON null writes null, a missing key leaves what construction wrote. Adding a row needs an
     * open write transaction.
     */
    public static Rata createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 1 because the list is the only field that can be excluded here.
        final List<String> excludeFields = new ArrayList<String>(1);
        // Marking the list as excluded stops construction from writing a default list that the
        // JSON is about to replace.
        if (json.has("pagamentiRegistrati")) {
            excludeFields.add("pagamentiRegistrati");
        }
        // The true argument lets construction write default values for every field not in
        // excludeFields.
        Rata obj = realm.createObjectInternal(Rata.class, true, excludeFields);

        // Setting through the interface reaches the proxy overrides, so each value is written to
        // the new row.
        final com_zalrator_fascicolo_model_dbObj_RataRealmProxyInterface objProxy = (com_zalrator_fascicolo_model_dbObj_RataRealmProxyInterface) obj;
        if (json.has("numero")) {
            if (json.isNull("numero")) {
                objProxy.realmSet$numero(null);
            } else {
                // getString coerces non-string JSON values, so a number such as 12.5 is stored as
                // the text "12.5".
                objProxy.realmSet$numero((String) json.getString("numero"));
            }
        }
        // Same present, null and value handling as numero; a key that is absent keeps the value
        // written during construction.
        if (json.has("importoDaPagare")) {
            if (json.isNull("importoDaPagare")) {
                objProxy.realmSet$importoDaPagare(null);
            } else {
                objProxy.realmSet$importoDaPagare((String) json.getString("importoDaPagare"));
            }
        }
        if (json.has("importo")) {
            if (json.isNull("importo")) {
                objProxy.realmSet$importo(null);
            } else {
                objProxy.realmSet$importo((String) json.getString("importo"));
            }
        }
        if (json.has("ipr")) {
            if (json.isNull("ipr")) {
                objProxy.realmSet$ipr(null);
            } else {
                objProxy.realmSet$ipr((String) json.getString("ipr"));
            }
        }
        if (json.has("flgRataUnica")) {
            if (json.isNull("flgRataUnica")) {
                objProxy.realmSet$flgRataUnica(null);
            } else {
                objProxy.realmSet$flgRataUnica((String) json.getString("flgRataUnica"));
            }
        }
        if (json.has("scadenza")) {
            if (json.isNull("scadenza")) {
                objProxy.realmSet$scadenza(null);
            } else {
                objProxy.realmSet$scadenza((String) json.getString("scadenza"));
            }
        }
        // A numeric totaleNumeroRate such as 3 is turned into the text "3" by getString before
        // being stored.
        if (json.has("totaleNumeroRate")) {
            if (json.isNull("totaleNumeroRate")) {
                objProxy.realmSet$totaleNumeroRate(null);
            } else {
                objProxy.realmSet$totaleNumeroRate((String) json.getString("totaleNumeroRate"));
            }
        }
        if (json.has("importoPagato")) {
            if (json.isNull("importoPagato")) {
                objProxy.realmSet$importoPagato(null);
            } else {
                objProxy.realmSet$importoPagato((String) json.getString("importoPagato"));
            }
        }
        if (json.has("pagabile")) {
            if (json.isNull("pagabile")) {
                objProxy.realmSet$pagabile(null);
            } else {
                objProxy.realmSet$pagabile((String) json.getString("pagabile"));
            }
        }
        if (json.has("tardivita")) {
            if (json.isNull("tardivita")) {
                objProxy.realmSet$tardivita(null);
            } else {
                objProxy.realmSet$tardivita((String) json.getString("tardivita"));
            }
        }
        if (json.has("stato")) {
            if (json.isNull("stato")) {
                objProxy.realmSet$stato(null);
            } else {
                objProxy.realmSet$stato((String) json.getString("stato"));
            }
        }
        // A JSON null empties the stored list; an array replaces its content, each element being
        // built by the PagamentoRegistrato helper with the same update flag.
        if (json.has("pagamentiRegistrati")) {
            if (json.isNull("pagamentiRegistrati")) {
                objProxy.realmSet$pagamentiRegistrati(null);
            } else {
                // Emptying first means the list ends with exactly the array's elements, in array
                // order.
                objProxy.realmGet$pagamentiRegistrati().clear();
                JSONArray array = json.getJSONArray("pagamentiRegistrati");
                for (int i = 0; i < array.length(); i++) {
                    // An element that is not a JSON object makes getJSONObject throw
                    // JSONException, which leaves the method with the row already created.
                    JSONObject item = array.getJSONObject(i);
                    PagamentoRegistrato pagamentoRegistratoObj = com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.createOrUpdateUsingJsonObject(realm, (JSONObject) item, update);
                    objProxy.realmGet$pagamentiRegistrati().add(pagamentoRegistratoObj);
                }
            }
        }
        return obj;
    }

    /**
     * Fills a plain Rata from the stream and copies it into the Realm only after the whole object
     * has been read. The reader must be positioned at the start of a JSON object; keys not listed
     * are skipped, and a repeated key overwrites the earlier value.
     */
    public static Rata createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Rata obj = new Rata();
        final com_zalrator_fascicolo_model_dbObj_RataRealmProxyInterface objProxy = (com_zalrator_fascicolo_model_dbObj_RataRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("numero")) {
                // peek separates a JSON null, which must still be consumed with skipValue before
                // the field is set to null, from a real value.
                if (reader.peek() != JsonToken.NULL) {
                    // nextString also accepts a JSON number and returns its text, so a numeric
                    // value arrives here as a string.
                    objProxy.realmSet$numero((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$numero(null);
                }
            } else if (name.equals("importoDaPagare")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$importoDaPagare((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$importoDaPagare(null);
                }
            } else if (name.equals("importo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$importo((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$importo(null);
                }
            } else if (name.equals("ipr")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ipr((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ipr(null);
                }
            } else if (name.equals("flgRataUnica")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$flgRataUnica((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$flgRataUnica(null);
                }
            } else if (name.equals("scadenza")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$scadenza((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$scadenza(null);
                }
            } else if (name.equals("totaleNumeroRate")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$totaleNumeroRate((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$totaleNumeroRate(null);
                }
            } else if (name.equals("importoPagato")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$importoPagato((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$importoPagato(null);
                }
            } else if (name.equals("pagabile")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$pagabile((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$pagabile(null);
                }
            } else if (name.equals("tardivita")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$tardivita((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$tardivita(null);
                }
            } else if (name.equals("stato")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$stato((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$stato(null);
                }
            } else if (name.equals("pagamentiRegistrati")) {
                // A JSON null consumes the token and sets the list to null rather than an empty
                // list.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$pagamentiRegistrati(null);
                } else {
                    // A fresh list is set first so that realmGet$pagamentiRegistrati returns
                    // something to append the parsed items to.
                    objProxy.realmSet$pagamentiRegistrati(new RealmList<PagamentoRegistrato>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each element is read by the PagamentoRegistrato helper from the same
                        // reader, which must consume exactly that element for beginArray and
                        // endArray to stay balanced.
                        PagamentoRegistrato item = com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$pagamentiRegistrati().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys are skipped along with any nested value they hold.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Needs an open write transaction; the managed copy is returned and obj itself stays
        // unmanaged.
        return realm.copyToRealm(obj);
    }

    /**
     * Fills the per-thread context with this Realm, row and column info, with defaults refused and
     * no excluded fields, constructs the proxy so it can pick the context up, then clears the
     * context so a later construction on this thread does not reuse this row.
     */
    static com_zalrator_fascicolo_model_dbObj_RataRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Rata.class), false, Collections.<String> emptyList());
        com_zalrator_fascicolo_model_dbObj_RataRealmProxy obj = new com_zalrator_fascicolo_model_dbObj_RataRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the object unchanged if it is a live (not frozen) managed object of a Realm at the
     * same path, and throws IllegalArgumentException if it belongs to a Realm on another thread.
     * Otherwise it returns a copy already made in this operation, or makes one with copy. Frozen
     * managed objects and objects of another Realm file on this thread are copied like unmanaged
     * ones.
     */
    public static Rata copyOrUpdate(Realm realm, RataColumnInfo columnInfo, Rata object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same thread and same file means the object is already a row of this Realm, so no
                // copy is needed.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to copies made in the current operation, so an object
        // reached twice is copied once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Rata) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Writes the eleven strings through an OsObjectBuilder that creates the row in one step, wraps
     * the row in a proxy, and only then copies the links. flags go to the builder and to nested
     * copies; update is only forwarded to the linked objects, since no Rata property is a primary
     * key.
     */
    public static Rata copy(Realm realm, RataColumnInfo columnInfo, Rata newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Rata) cachedRealmObject;
        }

        com_zalrator_fascicolo_model_dbObj_RataRealmProxyInterface realmObjectSource = (com_zalrator_fascicolo_model_dbObj_RataRealmProxyInterface) newObject;

        Table table = realm.getTable(Rata.class);
        // The builder collects values by column key and creates the row only when createNewObject
        // is called.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.numeroColKey, realmObjectSource.realmGet$numero());
        builder.addString(columnInfo.importoDaPagareColKey, realmObjectSource.realmGet$importoDaPagare());
        builder.addString(columnInfo.importoColKey, realmObjectSource.realmGet$importo());
        builder.addString(columnInfo.iprColKey, realmObjectSource.realmGet$ipr());
        builder.addString(columnInfo.flgRataUnicaColKey, realmObjectSource.realmGet$flgRataUnica());
        builder.addString(columnInfo.scadenzaColKey, realmObjectSource.realmGet$scadenza());
        builder.addString(columnInfo.totaleNumeroRateColKey, realmObjectSource.realmGet$totaleNumeroRate());
        builder.addString(columnInfo.importoPagatoColKey, realmObjectSource.realmGet$importoPagato());
        builder.addString(columnInfo.pagabileColKey, realmObjectSource.realmGet$pagabile());
        builder.addString(columnInfo.tardivitaColKey, realmObjectSource.realmGet$tardivita());
        builder.addString(columnInfo.statoColKey, realmObjectSource.realmGet$stato());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        com_zalrator_fascicolo_model_dbObj_RataRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);

        // On an unmanaged Rata this may be null, in which case the new row keeps an empty list.
        RealmList<PagamentoRegistrato> pagamentiRegistratiList = realmObjectSource.realmGet$pagamentiRegistrati();
        if (pagamentiRegistratiList != null) {
            RealmList<PagamentoRegistrato> pagamentiRegistratiRealmList = realmObjectCopy.realmGet$pagamentiRegistrati();
            // Emptying the target first means the copy ends with exactly the source's items, in
            // source order.
            pagamentiRegistratiRealmList.clear();
            for (int i = 0; i < pagamentiRegistratiList.size(); i++) {
                PagamentoRegistrato pagamentiRegistratiItem = pagamentiRegistratiList.get(i);
                // Items already copied earlier in this operation, such as a payment shared by
                // several Rata objects, are linked instead of copied again.
                PagamentoRegistrato cachepagamentiRegistrato = (PagamentoRegistrato) cache.get(pagamentiRegistratiItem);
                if (cachepagamentiRegistrato != null) {
                    pagamentiRegistratiRealmList.add(cachepagamentiRegistrato);
                } else {
                    // Uncached items go through copyOrUpdate, so a managed item of this same Realm
                    // is linked as it is rather than duplicated.
                    pagamentiRegistratiRealmList.add(com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.copyOrUpdate(realm, (com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.PagamentoRegistratoColumnInfo) realm.getSchema().getColumnInfo(PagamentoRegistrato.class), pagamentiRegistratiItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Returns the existing key for a live managed object of a Realm at the same path; otherwise
     * creates a row, records its key, and writes only non-null strings, so null fields keep the
     * new row's initial null. No proxy is created, so the result is just the object key.
     */
    public static long insert(Realm realm, Rata object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Rata.class);
        // The native table pointer lets the static setters write by object key without building a
        // Row object per field.
        long tableNativePtr = table.getNativePtr();
        RataColumnInfo columnInfo = (RataColumnInfo) realm.getSchema().getColumnInfo(Rata.class);
        long objKey = OsObject.createRow(table);
        // The key is cached before the links are written, so a link that leads back to this object
        // reuses objKey instead of inserting it again.
        cache.put(object, objKey);
        com_zalrator_fascicolo_model_dbObj_RataRealmProxyInterface objProxy = (com_zalrator_fascicolo_model_dbObj_RataRealmProxyInterface) object;
        String realmGet$numero = objProxy.realmGet$numero();
        if (realmGet$numero != null) {
            // The final false marks an ordinary write, not a default value.
            Table.nativeSetString(tableNativePtr, columnInfo.numeroColKey, objKey, realmGet$numero, false);
        }
        String realmGet$importoDaPagare = objProxy.realmGet$importoDaPagare();
        if (realmGet$importoDaPagare != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.importoDaPagareColKey, objKey, realmGet$importoDaPagare, false);
        }
        String realmGet$importo = objProxy.realmGet$importo();
        if (realmGet$importo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.importoColKey, objKey, realmGet$importo, false);
        }
        String realmGet$ipr = objProxy.realmGet$ipr();
        if (realmGet$ipr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iprColKey, objKey, realmGet$ipr, false);
        }
        String realmGet$flgRataUnica = objProxy.realmGet$flgRataUnica();
        if (realmGet$flgRataUnica != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.flgRataUnicaColKey, objKey, realmGet$flgRataUnica, false);
        }
        String realmGet$scadenza = objProxy.realmGet$scadenza();
        if (realmGet$scadenza != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.scadenzaColKey, objKey, realmGet$scadenza, false);
        }
        String realmGet$totaleNumeroRate = objProxy.realmGet$totaleNumeroRate();
        if (realmGet$totaleNumeroRate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.totaleNumeroRateColKey, objKey, realmGet$totaleNumeroRate, false);
        }
        String realmGet$importoPagato = objProxy.realmGet$importoPagato();
        if (realmGet$importoPagato != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.importoPagatoColKey, objKey, realmGet$importoPagato, false);
        }
        String realmGet$pagabile = objProxy.realmGet$pagabile();
        if (realmGet$pagabile != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pagabileColKey, objKey, realmGet$pagabile, false);
        }
        String realmGet$tardivita = objProxy.realmGet$tardivita();
        if (realmGet$tardivita != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tardivitaColKey, objKey, realmGet$tardivita, false);
        }
        String realmGet$stato = objProxy.realmGet$stato();
        if (realmGet$stato != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.statoColKey, objKey, realmGet$stato, false);
        }

        RealmList<PagamentoRegistrato> pagamentiRegistratiList = objProxy.realmGet$pagamentiRegistrati();
        if (pagamentiRegistratiList != null) {
            // Binds a native list to the new row's link column; items are appended in source
            // order.
            OsList pagamentiRegistratiOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.pagamentiRegistratiColKey);
            for (PagamentoRegistrato pagamentiRegistratiItem : pagamentiRegistratiList) {
                // The cache maps source objects to row keys, so an item shared by two Rata objects
                // becomes one row linked twice.
                Long cacheItemIndexpagamentiRegistrati = cache.get(pagamentiRegistratiItem);
                if (cacheItemIndexpagamentiRegistrati == null) {
                    // Uses the PagamentoRegistrato insert, matching the insert mode of this
                    // method.
                    cacheItemIndexpagamentiRegistrati = com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.insert(realm, pagamentiRegistratiItem, cache);
                }
                pagamentiRegistratiOsList.addRow(cacheItemIndexpagamentiRegistrati);
            }
        }
        return objKey;
    }

    /**
     * Applies the single-object insert to each element, fetching the table, native pointer and
     * column info once for the whole batch. Every element must be a Rata, or the cast throws
     * ClassCastException; nothing is returned, and the keys are available to the caller only
     * through cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Rata.class);
        long tableNativePtr = table.getNativePtr();
        RataColumnInfo columnInfo = (RataColumnInfo) realm.getSchema().getColumnInfo(Rata.class);
        Rata object = null;
        while (objects.hasNext()) {
            object = (Rata) objects.next();
            // Skips duplicates in the iterator and objects already inserted as links of earlier
            // elements, so each source object maps to exactly one row.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                // A live managed object of this Realm gets its existing key recorded, so later
                // links to it point at that row.
                if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            // The row is created and cached before its fields are written, for the same cycle
            // reason as in the single insert.
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            com_zalrator_fascicolo_model_dbObj_RataRealmProxyInterface objProxy = (com_zalrator_fascicolo_model_dbObj_RataRealmProxyInterface) object;
            String realmGet$numero = objProxy.realmGet$numero();
            if (realmGet$numero != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.numeroColKey, objKey, realmGet$numero, false);
            }
            String realmGet$importoDaPagare = objProxy.realmGet$importoDaPagare();
            if (realmGet$importoDaPagare != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.importoDaPagareColKey, objKey, realmGet$importoDaPagare, false);
            }
            String realmGet$importo = objProxy.realmGet$importo();
            if (realmGet$importo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.importoColKey, objKey, realmGet$importo, false);
            }
            String realmGet$ipr = objProxy.realmGet$ipr();
            if (realmGet$ipr != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.iprColKey, objKey, realmGet$ipr, false);
            }
            String realmGet$flgRataUnica = objProxy.realmGet$flgRataUnica();
            if (realmGet$flgRataUnica != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.flgRataUnicaColKey, objKey, realmGet$flgRataUnica, false);
            }
            String realmGet$scadenza = objProxy.realmGet$scadenza();
            if (realmGet$scadenza != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.scadenzaColKey, objKey, realmGet$scadenza, false);
            }
            String realmGet$totaleNumeroRate = objProxy.realmGet$totaleNumeroRate();
            if (realmGet$totaleNumeroRate != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.totaleNumeroRateColKey, objKey, realmGet$totaleNumeroRate, false);
            }
            String realmGet$importoPagato = objProxy.realmGet$importoPagato();
            if (realmGet$importoPagato != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.importoPagatoColKey, objKey, realmGet$importoPagato, false);
            }
            String realmGet$pagabile = objProxy.realmGet$pagabile();
            if (realmGet$pagabile != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pagabileColKey, objKey, realmGet$pagabile, false);
            }
            String realmGet$tardivita = objProxy.realmGet$tardivita();
            if (realmGet$tardivita != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.tardivitaColKey, objKey, realmGet$tardivita, false);
            }
            String realmGet$stato = objProxy.realmGet$stato();
            if (realmGet$stato != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.statoColKey, objKey, realmGet$stato, false);
            }

            RealmList<PagamentoRegistrato> pagamentiRegistratiList = objProxy.realmGet$pagamentiRegistrati();
            if (pagamentiRegistratiList != null) {
                OsList pagamentiRegistratiOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.pagamentiRegistratiColKey);
                for (PagamentoRegistrato pagamentiRegistratiItem : pagamentiRegistratiList) {
                    Long cacheItemIndexpagamentiRegistrati = cache.get(pagamentiRegistratiItem);
                    if (cacheItemIndexpagamentiRegistrati == null) {
                        cacheItemIndexpagamentiRegistrati = com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.insert(realm, pagamentiRegistratiItem, cache);
                    }
                    pagamentiRegistratiOsList.addRow(cacheItemIndexpagamentiRegistrati);
                }
            }

        }
    }

    /**
     * Like insert, but null strings are written as explicit nulls and the link list is rebuilt
     * with insertOrUpdate for each item. A new row is still created on every call, because the
     * table is always given a fresh row and no property is a primary key.
     */
    public static long insertOrUpdate(Realm realm, Rata object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Rata.class);
        long tableNativePtr = table.getNativePtr();
        RataColumnInfo columnInfo = (RataColumnInfo) realm.getSchema().getColumnInfo(Rata.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        com_zalrator_fascicolo_model_dbObj_RataRealmProxyInterface objProxy = (com_zalrator_fascicolo_model_dbObj_RataRealmProxyInterface) object;
        String realmGet$numero = objProxy.realmGet$numero();
        if (realmGet$numero != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.numeroColKey, objKey, realmGet$numero, false);
        } else {
            // Null source values are written as null explicitly, whereas insert simply skips them.
            Table.nativeSetNull(tableNativePtr, columnInfo.numeroColKey, objKey, false);
        }
        String realmGet$importoDaPagare = objProxy.realmGet$importoDaPagare();
        if (realmGet$importoDaPagare != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.importoDaPagareColKey, objKey, realmGet$importoDaPagare, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.importoDaPagareColKey, objKey, false);
        }
        String realmGet$importo = objProxy.realmGet$importo();
        if (realmGet$importo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.importoColKey, objKey, realmGet$importo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.importoColKey, objKey, false);
        }
        String realmGet$ipr = objProxy.realmGet$ipr();
        if (realmGet$ipr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iprColKey, objKey, realmGet$ipr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iprColKey, objKey, false);
        }
        String realmGet$flgRataUnica = objProxy.realmGet$flgRataUnica();
        if (realmGet$flgRataUnica != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.flgRataUnicaColKey, objKey, realmGet$flgRataUnica, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.flgRataUnicaColKey, objKey, false);
        }
        String realmGet$scadenza = objProxy.realmGet$scadenza();
        if (realmGet$scadenza != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.scadenzaColKey, objKey, realmGet$scadenza, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.scadenzaColKey, objKey, false);
        }
        String realmGet$totaleNumeroRate = objProxy.realmGet$totaleNumeroRate();
        if (realmGet$totaleNumeroRate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.totaleNumeroRateColKey, objKey, realmGet$totaleNumeroRate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.totaleNumeroRateColKey, objKey, false);
        }
        String realmGet$importoPagato = objProxy.realmGet$importoPagato();
        if (realmGet$importoPagato != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.importoPagatoColKey, objKey, realmGet$importoPagato, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.importoPagatoColKey, objKey, false);
        }
        String realmGet$pagabile = objProxy.realmGet$pagabile();
        if (realmGet$pagabile != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pagabileColKey, objKey, realmGet$pagabile, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pagabileColKey, objKey, false);
        }
        String realmGet$tardivita = objProxy.realmGet$tardivita();
        if (realmGet$tardivita != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tardivitaColKey, objKey, realmGet$tardivita, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tardivitaColKey, objKey, false);
        }
        String realmGet$stato = objProxy.realmGet$stato();
        if (realmGet$stato != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.statoColKey, objKey, realmGet$stato, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.statoColKey, objKey, false);
        }

        // The list is bound before its size is compared; a new row's list starts empty, so the
        // equal-size branch runs only for an empty source and does nothing.
        OsList pagamentiRegistratiOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.pagamentiRegistratiColKey);
        RealmList<PagamentoRegistrato> pagamentiRegistratiList = objProxy.realmGet$pagamentiRegistrati();
        if (pagamentiRegistratiList != null && pagamentiRegistratiList.size() == pagamentiRegistratiOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = pagamentiRegistratiList.size();
            for (int i = 0; i < objects; i++) {
                PagamentoRegistrato pagamentiRegistratiItem = pagamentiRegistratiList.get(i);
                Long cacheItemIndexpagamentiRegistrati = cache.get(pagamentiRegistratiItem);
                if (cacheItemIndexpagamentiRegistrati == null) {
                    // Linked items use insertOrUpdate, keeping the nested mode the same as this
                    // call's.
                    cacheItemIndexpagamentiRegistrati = com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.insertOrUpdate(realm, pagamentiRegistratiItem, cache);
                }
                pagamentiRegistratiOsList.setRow(i, cacheItemIndexpagamentiRegistrati);
            }
        } else {
            // A different size means the source cannot be this same list, so clearing first is
            // allowed; appending then keeps source order, and a null source leaves the list empty.
            pagamentiRegistratiOsList.removeAll();
            if (pagamentiRegistratiList != null) {
                for (PagamentoRegistrato pagamentiRegistratiItem : pagamentiRegistratiList) {
                    Long cacheItemIndexpagamentiRegistrati = cache.get(pagamentiRegistratiItem);
                    if (cacheItemIndexpagamentiRegistrati == null) {
                        cacheItemIndexpagamentiRegistrati = com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.insertOrUpdate(realm, pagamentiRegistratiItem, cache);
                    }
                    pagamentiRegistratiOsList.addRow(cacheItemIndexpagamentiRegistrati);
                }
            }
        }

        return objKey;
    }

    /**
     * Batch form of insertOrUpdate: table, pointer and column info are fetched once, duplicates
     * and objects already in the cache are skipped, managed objects of this Realm only get their
     * key recorded, and each remaining element gets a new row with explicit nulls and a rebuilt
     * link list.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Rata.class);
        long tableNativePtr = table.getNativePtr();
        RataColumnInfo columnInfo = (RataColumnInfo) realm.getSchema().getColumnInfo(Rata.class);
        Rata object = null;
        while (objects.hasNext()) {
            object = (Rata) objects.next();
            // Skipping cached objects means an element already written as another object's link is
            // not written a second time.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            // Caching the new key right away lets links inside this same element resolve back to
            // it.
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            com_zalrator_fascicolo_model_dbObj_RataRealmProxyInterface objProxy = (com_zalrator_fascicolo_model_dbObj_RataRealmProxyInterface) object;
            String realmGet$numero = objProxy.realmGet$numero();
            if (realmGet$numero != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.numeroColKey, objKey, realmGet$numero, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.numeroColKey, objKey, false);
            }
            String realmGet$importoDaPagare = objProxy.realmGet$importoDaPagare();
            if (realmGet$importoDaPagare != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.importoDaPagareColKey, objKey, realmGet$importoDaPagare, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.importoDaPagareColKey, objKey, false);
            }
            String realmGet$importo = objProxy.realmGet$importo();
            if (realmGet$importo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.importoColKey, objKey, realmGet$importo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.importoColKey, objKey, false);
            }
            String realmGet$ipr = objProxy.realmGet$ipr();
            if (realmGet$ipr != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.iprColKey, objKey, realmGet$ipr, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.iprColKey, objKey, false);
            }
            String realmGet$flgRataUnica = objProxy.realmGet$flgRataUnica();
            if (realmGet$flgRataUnica != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.flgRataUnicaColKey, objKey, realmGet$flgRataUnica, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.flgRataUnicaColKey, objKey, false);
            }
            String realmGet$scadenza = objProxy.realmGet$scadenza();
            if (realmGet$scadenza != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.scadenzaColKey, objKey, realmGet$scadenza, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.scadenzaColKey, objKey, false);
            }
            String realmGet$totaleNumeroRate = objProxy.realmGet$totaleNumeroRate();
            if (realmGet$totaleNumeroRate != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.totaleNumeroRateColKey, objKey, realmGet$totaleNumeroRate, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.totaleNumeroRateColKey, objKey, false);
            }
            String realmGet$importoPagato = objProxy.realmGet$importoPagato();
            if (realmGet$importoPagato != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.importoPagatoColKey, objKey, realmGet$importoPagato, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.importoPagatoColKey, objKey, false);
            }
            String realmGet$pagabile = objProxy.realmGet$pagabile();
            if (realmGet$pagabile != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pagabileColKey, objKey, realmGet$pagabile, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pagabileColKey, objKey, false);
            }
            String realmGet$tardivita = objProxy.realmGet$tardivita();
            if (realmGet$tardivita != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.tardivitaColKey, objKey, realmGet$tardivita, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.tardivitaColKey, objKey, false);
            }
            String realmGet$stato = objProxy.realmGet$stato();
            if (realmGet$stato != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.statoColKey, objKey, realmGet$stato, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.statoColKey, objKey, false);
            }

            // The native list is bound to the new row's link column, which is empty at this point.
            OsList pagamentiRegistratiOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.pagamentiRegistratiColKey);
            RealmList<PagamentoRegistrato> pagamentiRegistratiList = objProxy.realmGet$pagamentiRegistrati();
            if (pagamentiRegistratiList != null && pagamentiRegistratiList.size() == pagamentiRegistratiOsList.size()) {
                // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                int objectCount = pagamentiRegistratiList.size();
                for (int i = 0; i < objectCount; i++) {
                    PagamentoRegistrato pagamentiRegistratiItem = pagamentiRegistratiList.get(i);
                    Long cacheItemIndexpagamentiRegistrati = cache.get(pagamentiRegistratiItem);
                    if (cacheItemIndexpagamentiRegistrati == null) {
                        cacheItemIndexpagamentiRegistrati = com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.insertOrUpdate(realm, pagamentiRegistratiItem, cache);
                    }
                    pagamentiRegistratiOsList.setRow(i, cacheItemIndexpagamentiRegistrati);
                }
            } else {
                // No list or lists of unequal length, we can safely clear the receiver list before insert
                pagamentiRegistratiOsList.removeAll();
                // A null source list leaves the row's list empty after removeAll.
                if (pagamentiRegistratiList != null) {
                    for (PagamentoRegistrato pagamentiRegistratiItem : pagamentiRegistratiList) {
                        Long cacheItemIndexpagamentiRegistrati = cache.get(pagamentiRegistratiItem);
                        if (cacheItemIndexpagamentiRegistrati == null) {
                            cacheItemIndexpagamentiRegistrati = com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.insertOrUpdate(realm, pagamentiRegistratiItem, cache);
                        }
                        pagamentiRegistratiOsList.addRow(cacheItemIndexpagamentiRegistrati);
                    }
                }
            }

        }
    }

    /**
     * Builds an unmanaged Rata holding the field values, following links down to maxDepth; returns
     * null when the depth is exceeded or the input is null. Example with maxDepth 1: the Rata at
     * depth 0 gets its strings, and its payments are copied at depth 1, where their own links
     * stop.
     */
    public static Rata createDetachedCopy(Rata realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache is keyed by the managed object and remembers the shallowest depth at which it
        // was copied.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Rata unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Rata();
            // Registered before the fields are copied, so a cycle back to this object returns the
            // copy in progress.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: first met at depth 2 and met again at depth 1; 1 < 2, so the copy is
                // refilled and minDepth becomes 1, letting its links go one level deeper. Met
                // again at depth 3 instead, the existing copy is returned.
                return (Rata)cachedObject.object;
            }
            unmanagedObject = (Rata)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_zalrator_fascicolo_model_dbObj_RataRealmProxyInterface unmanagedCopy = (com_zalrator_fascicolo_model_dbObj_RataRealmProxyInterface) unmanagedObject;
        com_zalrator_fascicolo_model_dbObj_RataRealmProxyInterface realmSource = (com_zalrator_fascicolo_model_dbObj_RataRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        unmanagedCopy.realmSet$numero(realmSource.realmGet$numero());
        unmanagedCopy.realmSet$importoDaPagare(realmSource.realmGet$importoDaPagare());
        unmanagedCopy.realmSet$importo(realmSource.realmGet$importo());
        unmanagedCopy.realmSet$ipr(realmSource.realmGet$ipr());
        unmanagedCopy.realmSet$flgRataUnica(realmSource.realmGet$flgRataUnica());
        unmanagedCopy.realmSet$scadenza(realmSource.realmGet$scadenza());
        unmanagedCopy.realmSet$totaleNumeroRate(realmSource.realmGet$totaleNumeroRate());
        unmanagedCopy.realmSet$importoPagato(realmSource.realmGet$importoPagato());
        unmanagedCopy.realmSet$pagabile(realmSource.realmGet$pagabile());
        unmanagedCopy.realmSet$tardivita(realmSource.realmGet$tardivita());
        unmanagedCopy.realmSet$stato(realmSource.realmGet$stato());

        // Deep copy of pagamentiRegistrati
        if (currentDepth == maxDepth) {
            // At the depth limit the list is set to null rather than an empty list, so unloaded
            // links are distinguishable from an empty one.
            unmanagedCopy.realmSet$pagamentiRegistrati(null);
        } else {
            RealmList<PagamentoRegistrato> managedpagamentiRegistratiList = realmSource.realmGet$pagamentiRegistrati();
            RealmList<PagamentoRegistrato> unmanagedpagamentiRegistratiList = new RealmList<PagamentoRegistrato>();
            // The list is attached before it is filled; items are then added through the local
            // reference.
            unmanagedCopy.realmSet$pagamentiRegistrati(unmanagedpagamentiRegistratiList);
            int nextDepth = currentDepth + 1;
            int size = managedpagamentiRegistratiList.size();
            for (int i = 0; i < size; i++) {
                // The item is copied one level deeper with the shared cache, so a payment reached
                // through several paths yields one unmanaged copy.
                PagamentoRegistrato item = com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.createDetachedCopy(managedpagamentiRegistratiList.get(i), nextDepth, maxDepth, cache);
                unmanagedpagamentiRegistratiList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" instead of throwing when the proxy is no longer valid. Otherwise
     * each string is shown as name:value, with null printed as the text null, and the link list
     * only as its size, e.g. "Rata =
     * proxy[{numero:1},...,{pagamentiRegistrati:RealmList<PagamentoRegistrato>[2]}]".
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Rata = proxy[");
        stringBuilder.append("{numero:");
        // Each getter is called twice per field, so each value is read from the row twice.
        stringBuilder.append(realmGet$numero() != null ? realmGet$numero() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{importoDaPagare:");
        stringBuilder.append(realmGet$importoDaPagare() != null ? realmGet$importoDaPagare() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{importo:");
        stringBuilder.append(realmGet$importo() != null ? realmGet$importo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ipr:");
        stringBuilder.append(realmGet$ipr() != null ? realmGet$ipr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{flgRataUnica:");
        stringBuilder.append(realmGet$flgRataUnica() != null ? realmGet$flgRataUnica() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{scadenza:");
        stringBuilder.append(realmGet$scadenza() != null ? realmGet$scadenza() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totaleNumeroRate:");
        stringBuilder.append(realmGet$totaleNumeroRate() != null ? realmGet$totaleNumeroRate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{importoPagato:");
        stringBuilder.append(realmGet$importoPagato() != null ? realmGet$importoPagato() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pagabile:");
        stringBuilder.append(realmGet$pagabile() != null ? realmGet$pagabile() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tardivita:");
        stringBuilder.append(realmGet$tardivita() != null ? realmGet$tardivita() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stato:");
        stringBuilder.append(realmGet$stato() != null ? realmGet$stato() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pagamentiRegistrati:");
        // Only the size is printed, so the linked objects are not loaded or formatted.
        stringBuilder.append("RealmList<PagamentoRegistrato>[").append(realmGet$pagamentiRegistrati().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the state to library code and to other proxies' helpers, which use it to read this
     * object's Realm and row key.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm path, table name and object key, not the field values, so every proxy of
     * the same row hashes alike and the hash does not change when fields are edited.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XOR of its halves; for objKey 5, 5 ^ (5 >>> 32) is
        // 5.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    /**
     * Equal only for proxies of exactly this class over the same Realm path, the same frozen state
     * and the same snapshot version, pointing at the same table and object key; field values are
     * never compared. This agrees with hashCode, whose inputs are a subset of these checks.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        com_zalrator_fascicolo_model_dbObj_RataRealmProxy aRata = (com_zalrator_fascicolo_model_dbObj_RataRealmProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aRata.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // A live instance and a frozen one, or frozen instances of different versions, can show
        // different data for the same row, so they compare unequal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRata.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Rows in the same table are told apart by object key alone.
        if (proxyState.getRow$realm().getObjectKey() != aRata.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
