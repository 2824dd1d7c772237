/*
 * Maps the DocumentoContabile model onto a Realm table with twenty nullable string columns, three
 * lists of links and one single link. Managed instances read and write row cells through a
 * ProxyState, which realm$injectObjectContext fills from the thread-local object context. Column
 * keys are resolved once in DocumentoContabileColumnInfo. Static helpers write whole object graphs
 * into a Realm, from JSON, from a stream, by copy or by native insert, and share an identity cache
 * so an object reached twice is written once. createDetachedCopy builds an unmanaged tree cut at a
 * depth limit, and equals and hashCode compare Realm path, table and object key.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.zalrator.fascicolo.model.dbObj.DatiContribuente;
import com.zalrator.fascicolo.model.dbObj.DocumentoContabile;
import com.zalrator.fascicolo.model.dbObj.OpzionePagamento;
import com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato;
import com.zalrator.fascicolo.model.dbObj.VoceDettaglio;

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
 * The proxy subclasses the model, so a managed object can be handed out wherever a
 * DocumentoContabile is expected. Its realmGet$ and realmSet$ methods override the model's
 * accessors and read or write the underlying row instead of Java fields. All of them depend on
 * proxyState and columnInfo having been set by realm$injectObjectContext before first use.
 */
@SuppressWarnings("all")
public class com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy extends DocumentoContabile
    implements RealmObjectProxy, com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface {

    /**
     * Holds the native column key of each persisted property of DocumentoContabile, looked up by
     * name in the schema of an open Realm. Every accessor and every static writer below passes
     * these keys to Row, Table or OsList calls. The keys are only meaningful for the schema they
     * were read from, which is why the class is rebuilt from schema info rather than hard-coded.
     * Adding a property means adding a field here, a lookup in the first constructor and a line in
     * copy(ColumnInfo, ColumnInfo).
     */
    static final class DocumentoContabileColumnInfo extends ColumnInfo {
        /**
         * The string column keys run from here to tributoDescrizioneColKey, twenty in all, in the
         * same order used by the schema builder and by the static writers. The order itself does
         * not matter for lookups, because each key is found by name, but keeping the order aligned
         * makes it easy to check that every column is covered.
         */
        long tributo_codeColKey;
        long yearColKey;
        long idRepDocumentColKey;
        long autoliquidazioneColKey;
        long dataDocumentoColKey;
        long dataEmissioneColKey;
        long descrizioneColKey;
        long idDocumentoColKey;
        long motivoNonPagabileColKey;
        long numeroDocumentoColKey;
        long oggettoColKey;
        long ordinamentoColKey;
        long pagabileDaPortaleColKey;
        long statoPagamentoColKey;
        long tardivitaColKey;
        long tipoDocumentoColKey;
        long titoloColKey;
        long totaleColKey;
        long tributoAppPrefixColKey;
        long tributoDescrizioneColKey;
        /**
         * The next three keys identify list columns. Getters wrap them in an OsList through
         * getModelList, while insert and insertOrUpdate build an OsList from an unchecked row and
         * one of these keys.
         */
        long listaOpzioniPagamentoColKey;
        long listaVociDettaglioColKey;
        long listaPagamentiRegistratiColKey;
        /**
         * Key of the single link column to DatiContribuente. It is read with isNullLink and
         * getLink, and written with setLink, nullifyLink or the native link setters.
         */
        long datiContribuenteColKey;

        /**
         * Resolves every column key from the "DocumentoContabile" entry of the given schema. In
         * each addColumnDetails call the first argument is the Java field name and the second the
         * column name; they are identical here, so no property is renamed in storage.
         */
        DocumentoContabileColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 24 equals the number of columns registered below: 20 strings plus 4
            // links. It should grow if a property is added.
            super(24);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DocumentoContabile");
            this.tributo_codeColKey = addColumnDetails("tributo_code", "tributo_code", objectSchemaInfo);
            this.yearColKey = addColumnDetails("year", "year", objectSchemaInfo);
            this.idRepDocumentColKey = addColumnDetails("idRepDocument", "idRepDocument", objectSchemaInfo);
            this.autoliquidazioneColKey = addColumnDetails("autoliquidazione", "autoliquidazione", objectSchemaInfo);
            this.dataDocumentoColKey = addColumnDetails("dataDocumento", "dataDocumento", objectSchemaInfo);
            this.dataEmissioneColKey = addColumnDetails("dataEmissione", "dataEmissione", objectSchemaInfo);
            this.descrizioneColKey = addColumnDetails("descrizione", "descrizione", objectSchemaInfo);
            this.idDocumentoColKey = addColumnDetails("idDocumento", "idDocumento", objectSchemaInfo);
            this.motivoNonPagabileColKey = addColumnDetails("motivoNonPagabile", "motivoNonPagabile", objectSchemaInfo);
            this.numeroDocumentoColKey = addColumnDetails("numeroDocumento", "numeroDocumento", objectSchemaInfo);
            this.oggettoColKey = addColumnDetails("oggetto", "oggetto", objectSchemaInfo);
            this.ordinamentoColKey = addColumnDetails("ordinamento", "ordinamento", objectSchemaInfo);
            this.pagabileDaPortaleColKey = addColumnDetails("pagabileDaPortale", "pagabileDaPortale", objectSchemaInfo);
            this.statoPagamentoColKey = addColumnDetails("statoPagamento", "statoPagamento", objectSchemaInfo);
            this.tardivitaColKey = addColumnDetails("tardivita", "tardivita", objectSchemaInfo);
            this.tipoDocumentoColKey = addColumnDetails("tipoDocumento", "tipoDocumento", objectSchemaInfo);
            this.titoloColKey = addColumnDetails("titolo", "titolo", objectSchemaInfo);
            this.totaleColKey = addColumnDetails("totale", "totale", objectSchemaInfo);
            this.tributoAppPrefixColKey = addColumnDetails("tributoAppPrefix", "tributoAppPrefix", objectSchemaInfo);
            this.tributoDescrizioneColKey = addColumnDetails("tributoDescrizione", "tributoDescrizione", objectSchemaInfo);
            this.listaOpzioniPagamentoColKey = addColumnDetails("listaOpzioniPagamento", "listaOpzioniPagamento", objectSchemaInfo);
            this.listaVociDettaglioColKey = addColumnDetails("listaVociDettaglio", "listaVociDettaglio", objectSchemaInfo);
            this.listaPagamentiRegistratiColKey = addColumnDetails("listaPagamentiRegistrati", "listaPagamentiRegistrati", objectSchemaInfo);
            this.datiContribuenteColKey = addColumnDetails("datiContribuente", "datiContribuente", objectSchemaInfo);
        }

        /**
         * Builds a copy of an existing column map with the requested mutability. It first runs the
         * base-class copy and then copies the 24 keys through copy(ColumnInfo, ColumnInfo).
         */
        DocumentoContabileColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DocumentoContabileColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DocumentoContabileColumnInfo src = (DocumentoContabileColumnInfo) rawSrc;
            final DocumentoContabileColumnInfo dst = (DocumentoContabileColumnInfo) rawDst;
            dst.tributo_codeColKey = src.tributo_codeColKey;
            dst.yearColKey = src.yearColKey;
            dst.idRepDocumentColKey = src.idRepDocumentColKey;
            dst.autoliquidazioneColKey = src.autoliquidazioneColKey;
            dst.dataDocumentoColKey = src.dataDocumentoColKey;
            dst.dataEmissioneColKey = src.dataEmissioneColKey;
            dst.descrizioneColKey = src.descrizioneColKey;
            dst.idDocumentoColKey = src.idDocumentoColKey;
            dst.motivoNonPagabileColKey = src.motivoNonPagabileColKey;
            dst.numeroDocumentoColKey = src.numeroDocumentoColKey;
            dst.oggettoColKey = src.oggettoColKey;
            dst.ordinamentoColKey = src.ordinamentoColKey;
            dst.pagabileDaPortaleColKey = src.pagabileDaPortaleColKey;
            dst.statoPagamentoColKey = src.statoPagamentoColKey;
            dst.tardivitaColKey = src.tardivitaColKey;
            dst.tipoDocumentoColKey = src.tipoDocumentoColKey;
            dst.titoloColKey = src.titoloColKey;
            dst.totaleColKey = src.totaleColKey;
            dst.tributoAppPrefixColKey = src.tributoAppPrefixColKey;
            dst.tributoDescrizioneColKey = src.tributoDescrizioneColKey;
            dst.listaOpzioniPagamentoColKey = src.listaOpzioniPagamentoColKey;
            dst.listaVociDettaglioColKey = src.listaVociDettaglioColKey;
            dst.listaPagamentiRegistratiColKey = src.listaPagamentiRegistratiColKey;
            dst.datiContribuenteColKey = src.datiContribuenteColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Column keys for this proxy's table. The field is assigned once in realm$injectObjectContext
     * and is read by every accessor.
     */
    private DocumentoContabileColumnInfo columnInfo;
    /**
     * Binds the proxy to its Realm instance and row, and carries the construction-time flags. It
     * stays null until realm$injectObjectContext runs, so the constructor and every accessor
     * depend on that call having happened first.
     */
    private ProxyState<DocumentoContabile> proxyState;
    /**
     * The three RealmList fields cache the wrapper that each list getter builds the first time it
     * is called. Later calls return the same wrapper instead of creating a new one over the native
     * list.
     */
    private RealmList<OpzionePagamento> listaOpzioniPagamentoRealmList;
    private RealmList<VoceDettaglio> listaVociDettaglioRealmList;
    private RealmList<PagamentoRegistrato> listaPagamentiRegistratiRealmList;
    /**
     * Built once when the class initializes, by createExpectedObjectSchemaInfo.
     * getExpectedObjectSchemaInfo hands out this same instance on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Marks construction as finished. Setter calls made before this point take the
     * under-construction branch, and calls after it write the row directly. proxyState is non-null
     * here only if realm$injectObjectContext has already run for this instance; otherwise this
     * line throws NullPointerException.
     */
    com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread and holds the Realm, the row, the column info, the
        // default-value flag and the excluded fields. newProxyInstance sets it just before
        // creating the proxy and clears it right after, so this read must happen inside that
        // window.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (DocumentoContabileColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<DocumentoContabile>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // When this flag is false, every setter that runs while the object is still under
        // construction returns without writing. Values assigned during construction therefore do
        // not overwrite what is already stored in the row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Names of link fields that the setters should leave untouched during construction.
        // createOrUpdateUsingJsonObject fills this list with the link fields present in the JSON,
        // so those fields are later set only from the JSON data.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$tributo_code() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.tributo_codeColKey);
    }

    @Override
    public void realmSet$tributo_code(String value) {
        // True only between realm$injectObjectContext and the end of the constructor. This is the
        // path taken by setter calls made while the model's constructor is still running.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The Table-level setter is used here because the row is addressed by its object
                // key, and the trailing true flags the write as a default value rather than a user
                // edit.
                row.getTable().setNull(columnInfo.tributo_codeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.tributo_codeColKey, row.getObjectKey(), value, true);
            return;
        }
        // Outside construction, every write first checks that the Realm instance is still usable,
        // so a write through a closed or invalid instance fails before touching the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tributo_codeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.tributo_codeColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$year() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.yearColKey);
    }

    @Override
    public void realmSet$year(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.yearColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.yearColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.yearColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.yearColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$idRepDocument() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idRepDocumentColKey);
    }

    @Override
    public void realmSet$idRepDocument(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.idRepDocumentColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.idRepDocumentColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.idRepDocumentColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.idRepDocumentColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$autoliquidazione() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.autoliquidazioneColKey);
    }

    @Override
    public void realmSet$autoliquidazione(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.autoliquidazioneColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.autoliquidazioneColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.autoliquidazioneColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.autoliquidazioneColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$dataDocumento() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dataDocumentoColKey);
    }

    @Override
    public void realmSet$dataDocumento(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dataDocumentoColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.dataDocumentoColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dataDocumentoColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.dataDocumentoColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$dataEmissione() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dataEmissioneColKey);
    }

    @Override
    public void realmSet$dataEmissione(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dataEmissioneColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.dataEmissioneColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dataEmissioneColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.dataEmissioneColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$descrizione() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.descrizioneColKey);
    }

    @Override
    public void realmSet$descrizione(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.descrizioneColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.descrizioneColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.descrizioneColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.descrizioneColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$idDocumento() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idDocumentoColKey);
    }

    @Override
    public void realmSet$idDocumento(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.idDocumentoColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.idDocumentoColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.idDocumentoColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.idDocumentoColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$motivoNonPagabile() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.motivoNonPagabileColKey);
    }

    @Override
    public void realmSet$motivoNonPagabile(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.motivoNonPagabileColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.motivoNonPagabileColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.motivoNonPagabileColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.motivoNonPagabileColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$numeroDocumento() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.numeroDocumentoColKey);
    }

    @Override
    public void realmSet$numeroDocumento(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.numeroDocumentoColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.numeroDocumentoColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.numeroDocumentoColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.numeroDocumentoColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$oggetto() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.oggettoColKey);
    }

    @Override
    public void realmSet$oggetto(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.oggettoColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.oggettoColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.oggettoColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.oggettoColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$ordinamento() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ordinamentoColKey);
    }

    @Override
    public void realmSet$ordinamento(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ordinamentoColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.ordinamentoColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ordinamentoColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.ordinamentoColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$pagabileDaPortale() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pagabileDaPortaleColKey);
    }

    @Override
    public void realmSet$pagabileDaPortale(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pagabileDaPortaleColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.pagabileDaPortaleColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pagabileDaPortaleColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.pagabileDaPortaleColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$statoPagamento() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.statoPagamentoColKey);
    }

    @Override
    public void realmSet$statoPagamento(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.statoPagamentoColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.statoPagamentoColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.statoPagamentoColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.statoPagamentoColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$tardivita() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.tardivitaColKey);
    }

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
                return;
            }
            row.getTable().setString(columnInfo.tardivitaColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tardivitaColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.tardivitaColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$tipoDocumento() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.tipoDocumentoColKey);
    }

    @Override
    public void realmSet$tipoDocumento(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tipoDocumentoColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.tipoDocumentoColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tipoDocumentoColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.tipoDocumentoColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$titolo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.titoloColKey);
    }

    @Override
    public void realmSet$titolo(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.titoloColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.titoloColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.titoloColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.titoloColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$totale() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.totaleColKey);
    }

    @Override
    public void realmSet$totale(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.totaleColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.totaleColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.totaleColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.totaleColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$tributoAppPrefix() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.tributoAppPrefixColKey);
    }

    @Override
    public void realmSet$tributoAppPrefix(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tributoAppPrefixColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.tributoAppPrefixColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tributoAppPrefixColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.tributoAppPrefixColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$tributoDescrizione() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.tributoDescrizioneColKey);
    }

    @Override
    public void realmSet$tributoDescrizione(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tributoDescrizioneColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.tributoDescrizioneColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tributoDescrizioneColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.tributoDescrizioneColKey, value);
    }

    @Override
    public RealmList<OpzionePagamento> realmGet$listaOpzioniPagamento() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (listaOpzioniPagamentoRealmList != null) {
            return listaOpzioniPagamentoRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.listaOpzioniPagamentoColKey);
            listaOpzioniPagamentoRealmList = new RealmList<OpzionePagamento>(OpzionePagamento.class, osList, proxyState.getRealm$realm());
            return listaOpzioniPagamentoRealmList;
        }
    }

    @Override
    public void realmSet$listaOpzioniPagamento(RealmList<OpzionePagamento> value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The field is excluded when the JSON importer will set it itself. Skipping it here
            // keeps items created during construction from being added to the list first.
            if (proxyState.getExcludeFields$realm().contains("listaOpzioniPagamento")) {
                return;
            }
            // An unmanaged list may hold unmanaged items, which cannot be linked by object key.
            // Each one is copied with copyToRealm, while null entries and already managed items
            // are kept as they are.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<OpzionePagamento> original = value;
                value = new RealmList<OpzionePagamento>();
                for (OpzionePagamento item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.listaOpzioniPagamentoColKey);
        // Holds the number of items to write; a null value counts as zero.
        int objects = (value == null) ? 0 : value.size();
        // Example: the row holds 3 links. If the new value has 3 items, the else branch overwrites
        // positions 0 to 2 in place. If it has 2 or 4 items, or is null, the list is emptied first
        // and then refilled with addRow. A null value leaves the list empty.
        if ((value == null || value.size() != links.size())) {
            links.removeAll();
            if (value == null) {
                return;
            }
            objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                // Throws if the item is not a valid managed object of this Realm. An unmanaged
                // item reaching this point after construction is rejected instead of copied.
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    public RealmList<VoceDettaglio> realmGet$listaVociDettaglio() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (listaVociDettaglioRealmList != null) {
            return listaVociDettaglioRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.listaVociDettaglioColKey);
            listaVociDettaglioRealmList = new RealmList<VoceDettaglio>(VoceDettaglio.class, osList, proxyState.getRealm$realm());
            return listaVociDettaglioRealmList;
        }
    }

    @Override
    public void realmSet$listaVociDettaglio(RealmList<VoceDettaglio> value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("listaVociDettaglio")) {
                return;
            }
            // Only a list that is not itself managed is rebuilt. A managed list already points at
            // rows and is used as is.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<VoceDettaglio> original = value;
                value = new RealmList<VoceDettaglio>();
                for (VoceDettaglio item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.listaVociDettaglioColKey);
        int objects = (value == null) ? 0 : value.size();
        // When the sizes differ, or the value is null, the links are removed and rebuilt from
        // scratch. When they are equal, each position is overwritten with setRow.
        if ((value == null || value.size() != links.size())) {
            links.removeAll();
            if (value == null) {
                return;
            }
            objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    public RealmList<PagamentoRegistrato> realmGet$listaPagamentiRegistrati() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (listaPagamentiRegistratiRealmList != null) {
            return listaPagamentiRegistratiRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.listaPagamentiRegistratiColKey);
            listaPagamentiRegistratiRealmList = new RealmList<PagamentoRegistrato>(PagamentoRegistrato.class, osList, proxyState.getRealm$realm());
            return listaPagamentiRegistratiRealmList;
        }
    }

    @Override
    public void realmSet$listaPagamentiRegistrati(RealmList<PagamentoRegistrato> value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("listaPagamentiRegistrati")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PagamentoRegistrato> original = value;
                value = new RealmList<PagamentoRegistrato>();
                for (PagamentoRegistrato item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.listaPagamentiRegistratiColKey);
        int objects = (value == null) ? 0 : value.size();
        // Example: setting an empty list on a row with 2 links takes this branch, since 0 differs
        // from 2. The links are removed and the loop adds nothing, so the column ends up empty
        // rather than null.
        if ((value == null || value.size() != links.size())) {
            links.removeAll();
            if (value == null) {
                return;
            }
            objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    public DatiContribuente realmGet$datiContribuente() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.datiContribuenteColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(DatiContribuente.class, proxyState.getRow$realm().getLink(columnInfo.datiContribuenteColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$datiContribuente(DatiContribuente value) {
        // The cast runs before any branch, so it is evaluated on every call, including calls that
        // then return early.
        Realm realm = (Realm) proxyState.getRealm$realm();

        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("datiContribuente")) {
                return;
            }
            // Only an unmanaged value is copied. A managed value is linked directly by its object
            // key.
            if (value != null && !RealmObject.isManaged((RealmModel) value)) {
                value = realm.copyToRealm((DatiContribuente) value);
            }
            final Row row = proxyState.getRow$realm();
            // Null clears the link instead of storing a reference.
            if (value == null) {
                row.nullifyLink(columnInfo.datiContribuenteColKey);
                return;
            }
            proxyState.checkValidObject((RealmModel) value);
            row.getTable().setLink(columnInfo.datiContribuenteColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Outside construction, null clears the link cell.
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.datiContribuenteColKey);
            return;
        }
        // Throws if the value is not a valid managed object of this Realm. Unlike the construction
        // path, this path does not copy unmanaged values.
        proxyState.checkValidObject((RealmModel) value);
        proxyState.getRow$realm().setLink(columnInfo.datiContribuenteColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Describes the table layout this class expects: the class name, twenty nullable string
     * properties and four link properties with their target class names. The builder is sized for
     * 24 persisted properties and 0 computed ones, matching the calls below.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "DocumentoContabile", false, 24, 0);
        // In each call the three booleans are primary key, indexed and required. Only
        // tributo_code, year and idDocumento are indexed; none is a primary key and none is
        // required, so every string cell may be null.
        builder.addPersistedProperty("", "tributo_code", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty("", "year", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty("", "idRepDocument", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "autoliquidazione", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "dataDocumento", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "dataEmissione", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "descrizione", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "idDocumento", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty("", "motivoNonPagabile", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "numeroDocumento", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "oggetto", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "ordinamento", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "pagabileDaPortale", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "statoPagamento", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "tardivita", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "tipoDocumento", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "titolo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "totale", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "tributoAppPrefix", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "tributoDescrizione", RealmFieldType.STRING, false, false, false);
        // Three properties are LIST links, which back the RealmList fields. datiContribuente is a
        // single OBJECT link that may be null.
        builder.addPersistedLinkProperty("", "listaOpzioniPagamento", RealmFieldType.LIST, "OpzionePagamento");
        builder.addPersistedLinkProperty("", "listaVociDettaglio", RealmFieldType.LIST, "VoceDettaglio");
        builder.addPersistedLinkProperty("", "listaPagamentiRegistrati", RealmFieldType.LIST, "PagamentoRegistrato");
        builder.addPersistedLinkProperty("", "datiContribuente", RealmFieldType.OBJECT, "DatiContribuente");
        return builder.build();
    }

    /**
     * Returns the schema description built once when the class was loaded.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates a fresh column map from the given schema, using the name lookups in the
     * DocumentoContabileColumnInfo constructor.
     */
    public static DocumentoContabileColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DocumentoContabileColumnInfo(schemaInfo);
    }

    /**
     * Returns the table's class name, the same name used in the schema and in the column lookup.
     */
    public static String getSimpleClassName() {
        return "DocumentoContabile";
    }

    /**
     * Creates a new managed DocumentoContabile from a JSONObject and sets only the keys present in
     * it. The table has no primary key, so update never makes this method look for an existing
     * row; it is only passed down to the nested importers. Scalar keys are read with getString,
     * which turns non-string JSON values into text. A JSON null clears the field, and a missing
     * key leaves the stored value in place.
     */
    public static DocumentoContabile createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update) throws JSONException {
        // Link fields present in the JSON are excluded from construction-time setting, so values
        // assigned during construction do not create linked objects that the JSON then replaces.
        // The initial capacity of 4 matches the four link fields.
        final List<String> excludeFields = new ArrayList<String>(4);
        if (json.has("listaOpzioniPagamento")) {
            excludeFields.add("listaOpzioniPagamento");
        }
        if (json.has("listaVociDettaglio")) {
            excludeFields.add("listaVociDettaglio");
        }
        if (json.has("listaPagamentiRegistrati")) {
            excludeFields.add("listaPagamentiRegistrati");
        }
        if (json.has("datiContribuente")) {
            excludeFields.add("datiContribuente");
        }
        // true means values assigned during construction are written as defaults for every field
        // not in excludeFields.
        DocumentoContabile obj = realm.createObjectInternal(DocumentoContabile.class, true, excludeFields);

        // The model instance is cast to the proxy interface so that each set goes through
        // realmSet$ and therefore writes to the row.
        final com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface objProxy = (com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) obj;
        if (json.has("tributo_code")) {
            // isNull distinguishes an explicit JSON null, which clears the cell, from a value. Key
            // absence was already handled by has().
            if (json.isNull("tributo_code")) {
                objProxy.realmSet$tributo_code(null);
            } else {
                objProxy.realmSet$tributo_code((String) json.getString("tributo_code"));
            }
        }
        if (json.has("year")) {
            if (json.isNull("year")) {
                objProxy.realmSet$year(null);
            } else {
                objProxy.realmSet$year((String) json.getString("year"));
            }
        }
        if (json.has("idRepDocument")) {
            if (json.isNull("idRepDocument")) {
                objProxy.realmSet$idRepDocument(null);
            } else {
                objProxy.realmSet$idRepDocument((String) json.getString("idRepDocument"));
            }
        }
        if (json.has("autoliquidazione")) {
            if (json.isNull("autoliquidazione")) {
                objProxy.realmSet$autoliquidazione(null);
            } else {
                objProxy.realmSet$autoliquidazione((String) json.getString("autoliquidazione"));
            }
        }
        if (json.has("dataDocumento")) {
            if (json.isNull("dataDocumento")) {
                objProxy.realmSet$dataDocumento(null);
            } else {
                objProxy.realmSet$dataDocumento((String) json.getString("dataDocumento"));
            }
        }
        if (json.has("dataEmissione")) {
            if (json.isNull("dataEmissione")) {
                objProxy.realmSet$dataEmissione(null);
            } else {
                objProxy.realmSet$dataEmissione((String) json.getString("dataEmissione"));
            }
        }
        if (json.has("descrizione")) {
            if (json.isNull("descrizione")) {
                objProxy.realmSet$descrizione(null);
            } else {
                objProxy.realmSet$descrizione((String) json.getString("descrizione"));
            }
        }
        if (json.has("idDocumento")) {
            if (json.isNull("idDocumento")) {
                objProxy.realmSet$idDocumento(null);
            } else {
                objProxy.realmSet$idDocumento((String) json.getString("idDocumento"));
            }
        }
        if (json.has("motivoNonPagabile")) {
            if (json.isNull("motivoNonPagabile")) {
                objProxy.realmSet$motivoNonPagabile(null);
            } else {
                objProxy.realmSet$motivoNonPagabile((String) json.getString("motivoNonPagabile"));
            }
        }
        if (json.has("numeroDocumento")) {
            if (json.isNull("numeroDocumento")) {
                objProxy.realmSet$numeroDocumento(null);
            } else {
                objProxy.realmSet$numeroDocumento((String) json.getString("numeroDocumento"));
            }
        }
        if (json.has("oggetto")) {
            if (json.isNull("oggetto")) {
                objProxy.realmSet$oggetto(null);
            } else {
                objProxy.realmSet$oggetto((String) json.getString("oggetto"));
            }
        }
        if (json.has("ordinamento")) {
            if (json.isNull("ordinamento")) {
                objProxy.realmSet$ordinamento(null);
            } else {
                objProxy.realmSet$ordinamento((String) json.getString("ordinamento"));
            }
        }
        if (json.has("pagabileDaPortale")) {
            if (json.isNull("pagabileDaPortale")) {
                objProxy.realmSet$pagabileDaPortale(null);
            } else {
                objProxy.realmSet$pagabileDaPortale((String) json.getString("pagabileDaPortale"));
            }
        }
        if (json.has("statoPagamento")) {
            if (json.isNull("statoPagamento")) {
                objProxy.realmSet$statoPagamento(null);
            } else {
                objProxy.realmSet$statoPagamento((String) json.getString("statoPagamento"));
            }
        }
        if (json.has("tardivita")) {
            if (json.isNull("tardivita")) {
                objProxy.realmSet$tardivita(null);
            } else {
                objProxy.realmSet$tardivita((String) json.getString("tardivita"));
            }
        }
        if (json.has("tipoDocumento")) {
            if (json.isNull("tipoDocumento")) {
                objProxy.realmSet$tipoDocumento(null);
            } else {
                objProxy.realmSet$tipoDocumento((String) json.getString("tipoDocumento"));
            }
        }
        if (json.has("titolo")) {
            if (json.isNull("titolo")) {
                objProxy.realmSet$titolo(null);
            } else {
                objProxy.realmSet$titolo((String) json.getString("titolo"));
            }
        }
        if (json.has("totale")) {
            if (json.isNull("totale")) {
                objProxy.realmSet$totale(null);
            } else {
                objProxy.realmSet$totale((String) json.getString("totale"));
            }
        }
        if (json.has("tributoAppPrefix")) {
            if (json.isNull("tributoAppPrefix")) {
                objProxy.realmSet$tributoAppPrefix(null);
            } else {
                objProxy.realmSet$tributoAppPrefix((String) json.getString("tributoAppPrefix"));
            }
        }
        if (json.has("tributoDescrizione")) {
            if (json.isNull("tributoDescrizione")) {
                objProxy.realmSet$tributoDescrizione(null);
            } else {
                objProxy.realmSet$tributoDescrizione((String) json.getString("tributoDescrizione"));
            }
        }
        // A non-null array replaces the list. The list is cleared first, then each element is
        // imported through the OpzionePagamento importer and appended in array order. getJSONArray
        // and getJSONObject throw JSONException if the value or an element has the wrong type,
        // which leaves the partly filled object in the Realm.
        if (json.has("listaOpzioniPagamento")) {
            if (json.isNull("listaOpzioniPagamento")) {
                objProxy.realmSet$listaOpzioniPagamento(null);
            } else {
                // Clearing first keeps links added during construction from staying ahead of the
                // JSON items.
                objProxy.realmGet$listaOpzioniPagamento().clear();
                JSONArray array = json.getJSONArray("listaOpzioniPagamento");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    OpzionePagamento realmObj = com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    objProxy.realmGet$listaOpzioniPagamento().add(realmObj);
                }
            }
        }
        // Same array handling as listaOpzioniPagamento, using the VoceDettaglio importer for each
        // element.
        if (json.has("listaVociDettaglio")) {
            if (json.isNull("listaVociDettaglio")) {
                objProxy.realmSet$listaVociDettaglio(null);
            } else {
                objProxy.realmGet$listaVociDettaglio().clear();
                JSONArray array = json.getJSONArray("listaVociDettaglio");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    VoceDettaglio realmObj = com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    objProxy.realmGet$listaVociDettaglio().add(realmObj);
                }
            }
        }
        // Same array handling, using the PagamentoRegistrato importer for each element.
        if (json.has("listaPagamentiRegistrati")) {
            if (json.isNull("listaPagamentiRegistrati")) {
                objProxy.realmSet$listaPagamentiRegistrati(null);
            } else {
                objProxy.realmGet$listaPagamentiRegistrati().clear();
                JSONArray array = json.getJSONArray("listaPagamentiRegistrati");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    PagamentoRegistrato realmObj = com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    objProxy.realmGet$listaPagamentiRegistrati().add(realmObj);
                }
            }
        }
        // A JSON object is imported through the DatiContribuente importer and linked, while null
        // clears the link. getJSONObject throws JSONException if the value is not an object.
        if (json.has("datiContribuente")) {
            if (json.isNull("datiContribuente")) {
                objProxy.realmSet$datiContribuente(null);
            } else {
                DatiContribuente datiContribuenteObj = com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("datiContribuente"), update);
                objProxy.realmSet$datiContribuente(datiContribuenteObj);
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged DocumentoContabile and then copies
     * it into the Realm with copyToRealm, returning the managed copy. Unknown names are skipped, a
     * JSON null sets the field to null, and lists are rebuilt from the array items in stream
     * order. The reader must be positioned at the start of an object, and the whole object is
     * consumed.
     */
    public static DocumentoContabile createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        final DocumentoContabile obj = new DocumentoContabile();
        final com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface objProxy = (com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("tributo_code")) {
                // nextString also accepts numbers in the stream and returns them as text, while a
                // JSON null must be consumed with skipValue before the field is cleared.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$tributo_code((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$tributo_code(null);
                }
            } else if (name.equals("year")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$year((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$year(null);
                }
            } else if (name.equals("idRepDocument")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$idRepDocument((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$idRepDocument(null);
                }
            } else if (name.equals("autoliquidazione")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$autoliquidazione((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$autoliquidazione(null);
                }
            } else if (name.equals("dataDocumento")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dataDocumento((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dataDocumento(null);
                }
            } else if (name.equals("dataEmissione")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dataEmissione((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dataEmissione(null);
                }
            } else if (name.equals("descrizione")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$descrizione((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$descrizione(null);
                }
            } else if (name.equals("idDocumento")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$idDocumento((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$idDocumento(null);
                }
            } else if (name.equals("motivoNonPagabile")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$motivoNonPagabile((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$motivoNonPagabile(null);
                }
            } else if (name.equals("numeroDocumento")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$numeroDocumento((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$numeroDocumento(null);
                }
            } else if (name.equals("oggetto")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$oggetto((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$oggetto(null);
                }
            } else if (name.equals("ordinamento")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ordinamento((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ordinamento(null);
                }
            } else if (name.equals("pagabileDaPortale")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$pagabileDaPortale((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$pagabileDaPortale(null);
                }
            } else if (name.equals("statoPagamento")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$statoPagamento((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$statoPagamento(null);
                }
            } else if (name.equals("tardivita")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$tardivita((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$tardivita(null);
                }
            } else if (name.equals("tipoDocumento")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$tipoDocumento((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$tipoDocumento(null);
                }
            } else if (name.equals("titolo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$titolo((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$titolo(null);
                }
            } else if (name.equals("totale")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$totale((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$totale(null);
                }
            } else if (name.equals("tributoAppPrefix")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$tributoAppPrefix((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$tributoAppPrefix(null);
                }
            } else if (name.equals("tributoDescrizione")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$tributoDescrizione((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$tributoDescrizione(null);
                }
            } else if (name.equals("listaOpzioniPagamento")) {
                // Null clears the list. Otherwise a new empty list is set and filled by reading
                // each array element with the OpzionePagamento stream importer until the array
                // ends.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$listaOpzioniPagamento(null);
                } else {
                    objProxy.realmSet$listaOpzioniPagamento(new RealmList<OpzionePagamento>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        OpzionePagamento item = com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$listaOpzioniPagamento().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("listaVociDettaglio")) {
                // Same handling as the previous list, with VoceDettaglio elements.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$listaVociDettaglio(null);
                } else {
                    objProxy.realmSet$listaVociDettaglio(new RealmList<VoceDettaglio>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        VoceDettaglio item = com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$listaVociDettaglio().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("listaPagamentiRegistrati")) {
                // Same handling, with PagamentoRegistrato elements.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$listaPagamentiRegistrati(null);
                } else {
                    objProxy.realmSet$listaPagamentiRegistrati(new RealmList<PagamentoRegistrato>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        PagamentoRegistrato item = com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$listaPagamentiRegistrati().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("datiContribuente")) {
                // An object value is read with the DatiContribuente stream importer and linked,
                // while null clears the link.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$datiContribuente(null);
                } else {
                    DatiContribuente datiContribuenteObj = com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$datiContribuente(datiContribuenteObj);
                }
            } else {
                // Unknown keys, nested values included, are skipped entirely, so extra fields in
                // the input do not break the import.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The copy writes the finished object graph into the Realm in a single step, which is why
        // fields are collected on an unmanaged object first.
        return realm.copyToRealm(obj);
    }

    /**
     * Creates a proxy bound to an existing row. It sets the thread-local context that
     * realm$injectObjectContext reads, constructs the proxy and clears the context right after.
     * Because defaults are disabled, construction-time setter calls are ignored, and opening an
     * existing row does not change it.
     */
    static com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(DocumentoContabile.class), false, Collections.<String> emptyList());
        com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy obj = new io.realm.com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the object unchanged when it is already managed by a Realm with the same path, and
     * throws IllegalArgumentException when it belongs to a Realm on another thread. Otherwise it
     * returns the cached copy or makes a new one with copy. Frozen objects always take the copy
     * path, because the same-Realm check is skipped for them.
     */
    public static DocumentoContabile copyOrUpdate(Realm realm, DocumentoContabileColumnInfo columnInfo, DocumentoContabile object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed copy, so an object referenced twice in
        // the same graph is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DocumentoContabile) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Copies an unmanaged DocumentoContabile into a new row and returns its proxy. Scalars go
     * through one OsObjectBuilder call; the new proxy is cached before any links are followed, and
     * then the three lists and the single link are filled from cached copies or recursive
     * copyOrUpdate calls. A null source list leaves that list empty.
     */
    public static DocumentoContabile copy(Realm realm, DocumentoContabileColumnInfo columnInfo, DocumentoContabile newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DocumentoContabile) cachedRealmObject;
        } else {
            final com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface unmanagedSource = (com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) newObject;
            Table table = realm.getTable(DocumentoContabile.class);
            // The import flags are passed to the builder, which applies them when it creates the
            // row.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);

            // Add all non-"object reference" fields
            builder.addString(columnInfo.tributo_codeColKey, unmanagedSource.realmGet$tributo_code());
            builder.addString(columnInfo.yearColKey, unmanagedSource.realmGet$year());
            builder.addString(columnInfo.idRepDocumentColKey, unmanagedSource.realmGet$idRepDocument());
            builder.addString(columnInfo.autoliquidazioneColKey, unmanagedSource.realmGet$autoliquidazione());
            builder.addString(columnInfo.dataDocumentoColKey, unmanagedSource.realmGet$dataDocumento());
            builder.addString(columnInfo.dataEmissioneColKey, unmanagedSource.realmGet$dataEmissione());
            builder.addString(columnInfo.descrizioneColKey, unmanagedSource.realmGet$descrizione());
            builder.addString(columnInfo.idDocumentoColKey, unmanagedSource.realmGet$idDocumento());
            builder.addString(columnInfo.motivoNonPagabileColKey, unmanagedSource.realmGet$motivoNonPagabile());
            builder.addString(columnInfo.numeroDocumentoColKey, unmanagedSource.realmGet$numeroDocumento());
            builder.addString(columnInfo.oggettoColKey, unmanagedSource.realmGet$oggetto());
            builder.addString(columnInfo.ordinamentoColKey, unmanagedSource.realmGet$ordinamento());
            builder.addString(columnInfo.pagabileDaPortaleColKey, unmanagedSource.realmGet$pagabileDaPortale());
            builder.addString(columnInfo.statoPagamentoColKey, unmanagedSource.realmGet$statoPagamento());
            builder.addString(columnInfo.tardivitaColKey, unmanagedSource.realmGet$tardivita());
            builder.addString(columnInfo.tipoDocumentoColKey, unmanagedSource.realmGet$tipoDocumento());
            builder.addString(columnInfo.titoloColKey, unmanagedSource.realmGet$titolo());
            builder.addString(columnInfo.totaleColKey, unmanagedSource.realmGet$totale());
            builder.addString(columnInfo.tributoAppPrefixColKey, unmanagedSource.realmGet$tributoAppPrefix());
            builder.addString(columnInfo.tributoDescrizioneColKey, unmanagedSource.realmGet$tributoDescrizione());

            // Create the underlying object and cache it before setting any object/objectlist references
            // This will allow us to break any circular dependencies by using the object cache.
            Row row = builder.createNewObject();
            // The proxy is created over the new row while default values are disabled, so creating
            // it does not overwrite the strings just written.
            com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy realmObjectCopy = newProxyInstance(realm, row);
            cache.put(newObject, realmObjectCopy);

            // Finally add all fields that reference other Realm Objects, either directly or through a list
            RealmList<OpzionePagamento> listaOpzioniPagamentoList = unmanagedSource.realmGet$listaOpzioniPagamento();
            if (listaOpzioniPagamentoList != null) {
                RealmList<OpzionePagamento> listaOpzioniPagamentoManagedList = realmObjectCopy.realmGet$listaOpzioniPagamento();
                // Clearing first makes the managed list contain exactly the source items in source
                // order, even if the new row's list was not empty.
                listaOpzioniPagamentoManagedList.clear();
                for (int i = 0; i < listaOpzioniPagamentoList.size(); i++) {
                    OpzionePagamento listaOpzioniPagamentoItem = listaOpzioniPagamentoList.get(i);
                    // Example: if item A appears twice in the source list, the first pass copies
                    // it and caches the copy, and the second pass finds that cached copy. The list
                    // then holds two links to one row instead of two rows.
                    OpzionePagamento cacheitem = (OpzionePagamento) cache.get(listaOpzioniPagamentoItem);
                    if (cacheitem != null) {
                        listaOpzioniPagamentoManagedList.add(cacheitem);
                    } else {
                        listaOpzioniPagamentoManagedList.add(com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.copyOrUpdate(realm, (com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.OpzionePagamentoColumnInfo) realm.getSchema().getColumnInfo(OpzionePagamento.class), listaOpzioniPagamentoItem, update, cache, flags));
                    }
                }
            }

            RealmList<VoceDettaglio> listaVociDettaglioList = unmanagedSource.realmGet$listaVociDettaglio();
            if (listaVociDettaglioList != null) {
                RealmList<VoceDettaglio> listaVociDettaglioManagedList = realmObjectCopy.realmGet$listaVociDettaglio();
                listaVociDettaglioManagedList.clear();
                for (int i = 0; i < listaVociDettaglioList.size(); i++) {
                    VoceDettaglio listaVociDettaglioItem = listaVociDettaglioList.get(i);
                    VoceDettaglio cacheitem = (VoceDettaglio) cache.get(listaVociDettaglioItem);
                    if (cacheitem != null) {
                        listaVociDettaglioManagedList.add(cacheitem);
                    } else {
                        listaVociDettaglioManagedList.add(com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.copyOrUpdate(realm, (com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.VoceDettaglioColumnInfo) realm.getSchema().getColumnInfo(VoceDettaglio.class), listaVociDettaglioItem, update, cache, flags));
                    }
                }
            }

            RealmList<PagamentoRegistrato> listaPagamentiRegistratiList = unmanagedSource.realmGet$listaPagamentiRegistrati();
            if (listaPagamentiRegistratiList != null) {
                RealmList<PagamentoRegistrato> listaPagamentiRegistratiManagedList = realmObjectCopy.realmGet$listaPagamentiRegistrati();
                listaPagamentiRegistratiManagedList.clear();
                for (int i = 0; i < listaPagamentiRegistratiList.size(); i++) {
                    PagamentoRegistrato listaPagamentiRegistratiItem = listaPagamentiRegistratiList.get(i);
                    PagamentoRegistrato cacheitem = (PagamentoRegistrato) cache.get(listaPagamentiRegistratiItem);
                    if (cacheitem != null) {
                        listaPagamentiRegistratiManagedList.add(cacheitem);
                    } else {
                        listaPagamentiRegistratiManagedList.add(com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.copyOrUpdate(realm, (com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.PagamentoRegistratoColumnInfo) realm.getSchema().getColumnInfo(PagamentoRegistrato.class), listaPagamentiRegistratiItem, update, cache, flags));
                    }
                }
            }

            // A null source link clears the link. Otherwise the link reuses a cached copy or
            // copies the DatiContribuente through its own copyOrUpdate with the same cache and
            // flags.
            DatiContribuente datiContribuenteObj = unmanagedSource.realmGet$datiContribuente();
            if (datiContribuenteObj == null) {
                realmObjectCopy.realmSet$datiContribuente(null);
            } else {
                DatiContribuente cachedatiContribuente = (DatiContribuente) cache.get(datiContribuenteObj);
                if (cachedatiContribuente != null) {
                    realmObjectCopy.realmSet$datiContribuente(cachedatiContribuente);
                } else {
                    realmObjectCopy.realmSet$datiContribuente(com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.copyOrUpdate(realm, (com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.DatiContribuenteColumnInfo) realm.getSchema().getColumnInfo(DatiContribuente.class), datiContribuenteObj, update, cache, flags));
                }
            }

            return realmObjectCopy;
        }
    }

    /**
     * Writes an unmanaged object into a new row using native table calls and returns the new
     * object key. A managed, non-frozen object from a Realm with the same path is not written
     * again; its existing key is returned. Null strings are skipped, so those cells keep the new
     * row's empty value.
     */
    public static long insert(Realm realm, DocumentoContabile object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(DocumentoContabile.class);
        long tableNativePtr = table.getNativePtr();
        DocumentoContabileColumnInfo columnInfo = (DocumentoContabileColumnInfo) realm.getSchema().getColumnInfo(DocumentoContabile.class);
        // The row is created and recorded in the cache before links are followed, so a child that
        // refers back to this object finds its key instead of inserting it again.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$tributo_code = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$tributo_code();
        if (realmGet$tributo_code != null) {
            // The final false means the write is not flagged as a default value.
            Table.nativeSetString(tableNativePtr, columnInfo.tributo_codeColKey, objKey, realmGet$tributo_code, false);
        }
        String realmGet$year = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$year();
        if (realmGet$year != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.yearColKey, objKey, realmGet$year, false);
        }
        String realmGet$idRepDocument = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$idRepDocument();
        if (realmGet$idRepDocument != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idRepDocumentColKey, objKey, realmGet$idRepDocument, false);
        }
        String realmGet$autoliquidazione = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$autoliquidazione();
        if (realmGet$autoliquidazione != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.autoliquidazioneColKey, objKey, realmGet$autoliquidazione, false);
        }
        String realmGet$dataDocumento = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$dataDocumento();
        if (realmGet$dataDocumento != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dataDocumentoColKey, objKey, realmGet$dataDocumento, false);
        }
        String realmGet$dataEmissione = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$dataEmissione();
        if (realmGet$dataEmissione != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dataEmissioneColKey, objKey, realmGet$dataEmissione, false);
        }
        String realmGet$descrizione = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$descrizione();
        if (realmGet$descrizione != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descrizioneColKey, objKey, realmGet$descrizione, false);
        }
        String realmGet$idDocumento = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$idDocumento();
        if (realmGet$idDocumento != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idDocumentoColKey, objKey, realmGet$idDocumento, false);
        }
        String realmGet$motivoNonPagabile = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$motivoNonPagabile();
        if (realmGet$motivoNonPagabile != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.motivoNonPagabileColKey, objKey, realmGet$motivoNonPagabile, false);
        }
        String realmGet$numeroDocumento = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$numeroDocumento();
        if (realmGet$numeroDocumento != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.numeroDocumentoColKey, objKey, realmGet$numeroDocumento, false);
        }
        String realmGet$oggetto = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$oggetto();
        if (realmGet$oggetto != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.oggettoColKey, objKey, realmGet$oggetto, false);
        }
        String realmGet$ordinamento = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$ordinamento();
        if (realmGet$ordinamento != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ordinamentoColKey, objKey, realmGet$ordinamento, false);
        }
        String realmGet$pagabileDaPortale = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$pagabileDaPortale();
        if (realmGet$pagabileDaPortale != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pagabileDaPortaleColKey, objKey, realmGet$pagabileDaPortale, false);
        }
        String realmGet$statoPagamento = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$statoPagamento();
        if (realmGet$statoPagamento != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.statoPagamentoColKey, objKey, realmGet$statoPagamento, false);
        }
        String realmGet$tardivita = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$tardivita();
        if (realmGet$tardivita != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tardivitaColKey, objKey, realmGet$tardivita, false);
        }
        String realmGet$tipoDocumento = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$tipoDocumento();
        if (realmGet$tipoDocumento != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tipoDocumentoColKey, objKey, realmGet$tipoDocumento, false);
        }
        String realmGet$titolo = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$titolo();
        if (realmGet$titolo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titoloColKey, objKey, realmGet$titolo, false);
        }
        String realmGet$totale = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$totale();
        if (realmGet$totale != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.totaleColKey, objKey, realmGet$totale, false);
        }
        String realmGet$tributoAppPrefix = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$tributoAppPrefix();
        if (realmGet$tributoAppPrefix != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tributoAppPrefixColKey, objKey, realmGet$tributoAppPrefix, false);
        }
        String realmGet$tributoDescrizione = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$tributoDescrizione();
        if (realmGet$tributoDescrizione != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tributoDescrizioneColKey, objKey, realmGet$tributoDescrizione, false);
        }

        RealmList<OpzionePagamento> listaOpzioniPagamentoList = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$listaOpzioniPagamento();
        if (listaOpzioniPagamentoList != null) {
            // Each non-null source list is appended item by item to the new row's list. Items
            // already in the cache reuse their key, and the rest are inserted recursively and
            // added to the cache by the child insert.
            OsList listaOpzioniPagamentoOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.listaOpzioniPagamentoColKey);
            for (OpzionePagamento listaOpzioniPagamentoItem : listaOpzioniPagamentoList) {
                Long cacheItemIndex = cache.get(listaOpzioniPagamentoItem);
                if (cacheItemIndex == null) {
                    cacheItemIndex = com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.insert(realm, listaOpzioniPagamentoItem, cache);
                }
                listaOpzioniPagamentoOsList.addRow(cacheItemIndex);
            }
        }

        RealmList<VoceDettaglio> listaVociDettaglioList = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$listaVociDettaglio();
        if (listaVociDettaglioList != null) {
            OsList listaVociDettaglioOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.listaVociDettaglioColKey);
            for (VoceDettaglio listaVociDettaglioItem : listaVociDettaglioList) {
                Long cacheItemIndex = cache.get(listaVociDettaglioItem);
                if (cacheItemIndex == null) {
                    cacheItemIndex = com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.insert(realm, listaVociDettaglioItem, cache);
                }
                listaVociDettaglioOsList.addRow(cacheItemIndex);
            }
        }

        RealmList<PagamentoRegistrato> listaPagamentiRegistratiList = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$listaPagamentiRegistrati();
        if (listaPagamentiRegistratiList != null) {
            OsList listaPagamentiRegistratiOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.listaPagamentiRegistratiColKey);
            for (PagamentoRegistrato listaPagamentiRegistratiItem : listaPagamentiRegistratiList) {
                Long cacheItemIndex = cache.get(listaPagamentiRegistratiItem);
                if (cacheItemIndex == null) {
                    cacheItemIndex = com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.insert(realm, listaPagamentiRegistratiItem, cache);
                }
                listaPagamentiRegistratiOsList.addRow(cacheItemIndex);
            }
        }

        // The link is only set when the source has one. A new row's link starts empty, so no
        // nullify call is needed.
        DatiContribuente datiContribuenteObj = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$datiContribuente();
        if (datiContribuenteObj != null) {
            Long cachedatiContribuente = cache.get(datiContribuenteObj);
            if (cachedatiContribuente == null) {
                cachedatiContribuente = com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.insert(realm, datiContribuenteObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.datiContribuenteColKey, objKey, cachedatiContribuente, false);
        }
        return objKey;
    }

    /**
     * Inserts every DocumentoContabile from the iterator using the same column writes as the
     * single insert. Objects already in the cache are skipped, and managed objects of the same
     * Realm only have their existing key recorded. Table, native pointer and column info are
     * looked up once for the whole batch. The iterator must yield only DocumentoContabile
     * instances, or the cast throws ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DocumentoContabile.class);
        long tableNativePtr = table.getNativePtr();
        DocumentoContabileColumnInfo columnInfo = (DocumentoContabileColumnInfo) realm.getSchema().getColumnInfo(DocumentoContabile.class);
        DocumentoContabile object = null;
        while (objects.hasNext()) {
            object = (DocumentoContabile) objects.next();
            // Skipping cached objects lets the same instance appear several times in the iterator,
            // or be reached from another object first, without creating duplicate rows.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object of this Realm is not written again; its key is recorded
                        // so later links to it resolve.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                String realmGet$tributo_code = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$tributo_code();
                if (realmGet$tributo_code != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tributo_codeColKey, objKey, realmGet$tributo_code, false);
                }
                String realmGet$year = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$year();
                if (realmGet$year != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.yearColKey, objKey, realmGet$year, false);
                }
                String realmGet$idRepDocument = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$idRepDocument();
                if (realmGet$idRepDocument != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idRepDocumentColKey, objKey, realmGet$idRepDocument, false);
                }
                String realmGet$autoliquidazione = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$autoliquidazione();
                if (realmGet$autoliquidazione != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.autoliquidazioneColKey, objKey, realmGet$autoliquidazione, false);
                }
                String realmGet$dataDocumento = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$dataDocumento();
                if (realmGet$dataDocumento != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dataDocumentoColKey, objKey, realmGet$dataDocumento, false);
                }
                String realmGet$dataEmissione = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$dataEmissione();
                if (realmGet$dataEmissione != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dataEmissioneColKey, objKey, realmGet$dataEmissione, false);
                }
                String realmGet$descrizione = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$descrizione();
                if (realmGet$descrizione != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descrizioneColKey, objKey, realmGet$descrizione, false);
                }
                String realmGet$idDocumento = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$idDocumento();
                if (realmGet$idDocumento != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idDocumentoColKey, objKey, realmGet$idDocumento, false);
                }
                String realmGet$motivoNonPagabile = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$motivoNonPagabile();
                if (realmGet$motivoNonPagabile != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.motivoNonPagabileColKey, objKey, realmGet$motivoNonPagabile, false);
                }
                String realmGet$numeroDocumento = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$numeroDocumento();
                if (realmGet$numeroDocumento != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.numeroDocumentoColKey, objKey, realmGet$numeroDocumento, false);
                }
                String realmGet$oggetto = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$oggetto();
                if (realmGet$oggetto != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.oggettoColKey, objKey, realmGet$oggetto, false);
                }
                String realmGet$ordinamento = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$ordinamento();
                if (realmGet$ordinamento != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ordinamentoColKey, objKey, realmGet$ordinamento, false);
                }
                String realmGet$pagabileDaPortale = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$pagabileDaPortale();
                if (realmGet$pagabileDaPortale != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pagabileDaPortaleColKey, objKey, realmGet$pagabileDaPortale, false);
                }
                String realmGet$statoPagamento = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$statoPagamento();
                if (realmGet$statoPagamento != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.statoPagamentoColKey, objKey, realmGet$statoPagamento, false);
                }
                String realmGet$tardivita = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$tardivita();
                if (realmGet$tardivita != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tardivitaColKey, objKey, realmGet$tardivita, false);
                }
                String realmGet$tipoDocumento = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$tipoDocumento();
                if (realmGet$tipoDocumento != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tipoDocumentoColKey, objKey, realmGet$tipoDocumento, false);
                }
                String realmGet$titolo = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$titolo();
                if (realmGet$titolo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titoloColKey, objKey, realmGet$titolo, false);
                }
                String realmGet$totale = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$totale();
                if (realmGet$totale != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.totaleColKey, objKey, realmGet$totale, false);
                }
                String realmGet$tributoAppPrefix = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$tributoAppPrefix();
                if (realmGet$tributoAppPrefix != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tributoAppPrefixColKey, objKey, realmGet$tributoAppPrefix, false);
                }
                String realmGet$tributoDescrizione = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$tributoDescrizione();
                if (realmGet$tributoDescrizione != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tributoDescrizioneColKey, objKey, realmGet$tributoDescrizione, false);
                }

                RealmList<OpzionePagamento> listaOpzioniPagamentoList = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$listaOpzioniPagamento();
                if (listaOpzioniPagamentoList != null) {
                    OsList listaOpzioniPagamentoOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.listaOpzioniPagamentoColKey);
                    for (OpzionePagamento listaOpzioniPagamentoItem : listaOpzioniPagamentoList) {
                        Long cacheItemIndex = cache.get(listaOpzioniPagamentoItem);
                        if (cacheItemIndex == null) {
                            cacheItemIndex = com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.insert(realm, listaOpzioniPagamentoItem, cache);
                        }
                        listaOpzioniPagamentoOsList.addRow(cacheItemIndex);
                    }
                }

                RealmList<VoceDettaglio> listaVociDettaglioList = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$listaVociDettaglio();
                if (listaVociDettaglioList != null) {
                    OsList listaVociDettaglioOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.listaVociDettaglioColKey);
                    for (VoceDettaglio listaVociDettaglioItem : listaVociDettaglioList) {
                        Long cacheItemIndex = cache.get(listaVociDettaglioItem);
                        if (cacheItemIndex == null) {
                            cacheItemIndex = com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.insert(realm, listaVociDettaglioItem, cache);
                        }
                        listaVociDettaglioOsList.addRow(cacheItemIndex);
                    }
                }

                RealmList<PagamentoRegistrato> listaPagamentiRegistratiList = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$listaPagamentiRegistrati();
                if (listaPagamentiRegistratiList != null) {
                    OsList listaPagamentiRegistratiOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.listaPagamentiRegistratiColKey);
                    for (PagamentoRegistrato listaPagamentiRegistratiItem : listaPagamentiRegistratiList) {
                        Long cacheItemIndex = cache.get(listaPagamentiRegistratiItem);
                        if (cacheItemIndex == null) {
                            cacheItemIndex = com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.insert(realm, listaPagamentiRegistratiItem, cache);
                        }
                        listaPagamentiRegistratiOsList.addRow(cacheItemIndex);
                    }
                }

                DatiContribuente datiContribuenteObj = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$datiContribuente();
                if (datiContribuenteObj != null) {
                    Long cachedatiContribuente = cache.get(datiContribuenteObj);
                    if (cachedatiContribuente == null) {
                        cachedatiContribuente = com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.insert(realm, datiContribuenteObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.datiContribuenteColKey, objKey, cachedatiContribuente, false);
                }
            }
        }
    }

    /**
     * Writes the object into a new row like insert, but sets every string column explicitly, null
     * ones included, and always reconciles the lists and the link. Because there is no primary
     * key, nothing is looked up and updated: each unmanaged object gets a fresh row. Managed
     * objects of the same Realm are returned by key without writing.
     */
    public static long insertOrUpdate(Realm realm, DocumentoContabile object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(DocumentoContabile.class);
        long tableNativePtr = table.getNativePtr();
        DocumentoContabileColumnInfo columnInfo = (DocumentoContabileColumnInfo) realm.getSchema().getColumnInfo(DocumentoContabile.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$tributo_code = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$tributo_code();
        if (realmGet$tributo_code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tributo_codeColKey, objKey, realmGet$tributo_code, false);
        } else {
            // Null is written explicitly rather than skipped, so the cell is cleared even if it
            // already held a value.
            Table.nativeSetNull(tableNativePtr, columnInfo.tributo_codeColKey, objKey, false);
        }
        String realmGet$year = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$year();
        if (realmGet$year != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.yearColKey, objKey, realmGet$year, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.yearColKey, objKey, false);
        }
        String realmGet$idRepDocument = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$idRepDocument();
        if (realmGet$idRepDocument != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idRepDocumentColKey, objKey, realmGet$idRepDocument, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.idRepDocumentColKey, objKey, false);
        }
        String realmGet$autoliquidazione = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$autoliquidazione();
        if (realmGet$autoliquidazione != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.autoliquidazioneColKey, objKey, realmGet$autoliquidazione, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.autoliquidazioneColKey, objKey, false);
        }
        String realmGet$dataDocumento = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$dataDocumento();
        if (realmGet$dataDocumento != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dataDocumentoColKey, objKey, realmGet$dataDocumento, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dataDocumentoColKey, objKey, false);
        }
        String realmGet$dataEmissione = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$dataEmissione();
        if (realmGet$dataEmissione != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dataEmissioneColKey, objKey, realmGet$dataEmissione, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dataEmissioneColKey, objKey, false);
        }
        String realmGet$descrizione = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$descrizione();
        if (realmGet$descrizione != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descrizioneColKey, objKey, realmGet$descrizione, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descrizioneColKey, objKey, false);
        }
        String realmGet$idDocumento = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$idDocumento();
        if (realmGet$idDocumento != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idDocumentoColKey, objKey, realmGet$idDocumento, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.idDocumentoColKey, objKey, false);
        }
        String realmGet$motivoNonPagabile = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$motivoNonPagabile();
        if (realmGet$motivoNonPagabile != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.motivoNonPagabileColKey, objKey, realmGet$motivoNonPagabile, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.motivoNonPagabileColKey, objKey, false);
        }
        String realmGet$numeroDocumento = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$numeroDocumento();
        if (realmGet$numeroDocumento != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.numeroDocumentoColKey, objKey, realmGet$numeroDocumento, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.numeroDocumentoColKey, objKey, false);
        }
        String realmGet$oggetto = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$oggetto();
        if (realmGet$oggetto != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.oggettoColKey, objKey, realmGet$oggetto, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.oggettoColKey, objKey, false);
        }
        String realmGet$ordinamento = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$ordinamento();
        if (realmGet$ordinamento != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ordinamentoColKey, objKey, realmGet$ordinamento, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ordinamentoColKey, objKey, false);
        }
        String realmGet$pagabileDaPortale = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$pagabileDaPortale();
        if (realmGet$pagabileDaPortale != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pagabileDaPortaleColKey, objKey, realmGet$pagabileDaPortale, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pagabileDaPortaleColKey, objKey, false);
        }
        String realmGet$statoPagamento = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$statoPagamento();
        if (realmGet$statoPagamento != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.statoPagamentoColKey, objKey, realmGet$statoPagamento, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.statoPagamentoColKey, objKey, false);
        }
        String realmGet$tardivita = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$tardivita();
        if (realmGet$tardivita != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tardivitaColKey, objKey, realmGet$tardivita, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tardivitaColKey, objKey, false);
        }
        String realmGet$tipoDocumento = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$tipoDocumento();
        if (realmGet$tipoDocumento != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tipoDocumentoColKey, objKey, realmGet$tipoDocumento, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tipoDocumentoColKey, objKey, false);
        }
        String realmGet$titolo = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$titolo();
        if (realmGet$titolo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titoloColKey, objKey, realmGet$titolo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titoloColKey, objKey, false);
        }
        String realmGet$totale = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$totale();
        if (realmGet$totale != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.totaleColKey, objKey, realmGet$totale, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.totaleColKey, objKey, false);
        }
        String realmGet$tributoAppPrefix = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$tributoAppPrefix();
        if (realmGet$tributoAppPrefix != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tributoAppPrefixColKey, objKey, realmGet$tributoAppPrefix, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tributoAppPrefixColKey, objKey, false);
        }
        String realmGet$tributoDescrizione = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$tributoDescrizione();
        if (realmGet$tributoDescrizione != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tributoDescrizioneColKey, objKey, realmGet$tributoDescrizione, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tributoDescrizioneColKey, objKey, false);
        }

        // The OsList is opened before the source list is read so that the two sizes can be
        // compared. On a fresh row its size is 0, so a non-empty source takes the rebuild branch
        // and an empty source takes the equal-size branch with nothing to set.
        OsList listaOpzioniPagamentoOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.listaOpzioniPagamentoColKey);
        RealmList<OpzionePagamento> listaOpzioniPagamentoList = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$listaOpzioniPagamento();
        // Example: if the source has 2 items and the row list has 2, positions 0 and 1 are
        // overwritten. If the source has 2 items and the row list has 0, the list is cleared and
        // the 2 items are appended. A null source only clears the list.
        if (listaOpzioniPagamentoList != null && listaOpzioniPagamentoList.size() == listaOpzioniPagamentoOsList.size()) {
            // For lists of equal lengths, set each element directly
            int objects = listaOpzioniPagamentoList.size();
            for (int i = 0; i < objects; i++) {
                OpzionePagamento listaOpzioniPagamentoItem = listaOpzioniPagamentoList.get(i);
                Long cacheItemIndex = cache.get(listaOpzioniPagamentoItem);
                if (cacheItemIndex == null) {
                    // Children go through insertOrUpdate, not insert, so the null-clearing and
                    // list reconciliation apply at every level of the graph.
                    cacheItemIndex = com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.insertOrUpdate(realm, listaOpzioniPagamentoItem, cache);
                }
                listaOpzioniPagamentoOsList.setRow(i, cacheItemIndex);
            }
        } else {
            listaOpzioniPagamentoOsList.removeAll();
            if (listaOpzioniPagamentoList != null) {
                for (OpzionePagamento listaOpzioniPagamentoItem : listaOpzioniPagamentoList) {
                    Long cacheItemIndex = cache.get(listaOpzioniPagamentoItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.insertOrUpdate(realm, listaOpzioniPagamentoItem, cache);
                    }
                    listaOpzioniPagamentoOsList.addRow(cacheItemIndex);
                }
            }
        }

        // Same size-based reconciliation for the listaVociDettaglio column.
        OsList listaVociDettaglioOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.listaVociDettaglioColKey);
        RealmList<VoceDettaglio> listaVociDettaglioList = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$listaVociDettaglio();
        if (listaVociDettaglioList != null && listaVociDettaglioList.size() == listaVociDettaglioOsList.size()) {
            // For lists of equal lengths, set each element directly
            int objects = listaVociDettaglioList.size();
            for (int i = 0; i < objects; i++) {
                VoceDettaglio listaVociDettaglioItem = listaVociDettaglioList.get(i);
                Long cacheItemIndex = cache.get(listaVociDettaglioItem);
                if (cacheItemIndex == null) {
                    cacheItemIndex = com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.insertOrUpdate(realm, listaVociDettaglioItem, cache);
                }
                listaVociDettaglioOsList.setRow(i, cacheItemIndex);
            }
        } else {
            listaVociDettaglioOsList.removeAll();
            if (listaVociDettaglioList != null) {
                for (VoceDettaglio listaVociDettaglioItem : listaVociDettaglioList) {
                    Long cacheItemIndex = cache.get(listaVociDettaglioItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.insertOrUpdate(realm, listaVociDettaglioItem, cache);
                    }
                    listaVociDettaglioOsList.addRow(cacheItemIndex);
                }
            }
        }

        // Same size-based reconciliation for the listaPagamentiRegistrati column.
        OsList listaPagamentiRegistratiOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.listaPagamentiRegistratiColKey);
        RealmList<PagamentoRegistrato> listaPagamentiRegistratiList = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$listaPagamentiRegistrati();
        if (listaPagamentiRegistratiList != null && listaPagamentiRegistratiList.size() == listaPagamentiRegistratiOsList.size()) {
            // For lists of equal lengths, set each element directly
            int objects = listaPagamentiRegistratiList.size();
            for (int i = 0; i < objects; i++) {
                PagamentoRegistrato listaPagamentiRegistratiItem = listaPagamentiRegistratiList.get(i);
                Long cacheItemIndex = cache.get(listaPagamentiRegistratiItem);
                if (cacheItemIndex == null) {
                    cacheItemIndex = com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.insertOrUpdate(realm, listaPagamentiRegistratiItem, cache);
                }
                listaPagamentiRegistratiOsList.setRow(i, cacheItemIndex);
            }
        } else {
            listaPagamentiRegistratiOsList.removeAll();
            if (listaPagamentiRegistratiList != null) {
                for (PagamentoRegistrato listaPagamentiRegistratiItem : listaPagamentiRegistratiList) {
                    Long cacheItemIndex = cache.get(listaPagamentiRegistratiItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.insertOrUpdate(realm, listaPagamentiRegistratiItem, cache);
                    }
                    listaPagamentiRegistratiOsList.addRow(cacheItemIndex);
                }
            }
        }

        DatiContribuente datiContribuenteObj = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$datiContribuente();
        if (datiContribuenteObj != null) {
            Long cachedatiContribuente = cache.get(datiContribuenteObj);
            if (cachedatiContribuente == null) {
                cachedatiContribuente = com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.insertOrUpdate(realm, datiContribuenteObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.datiContribuenteColKey, objKey, cachedatiContribuente, false);
        } else {
            // A null source link clears the link cell instead of leaving it unchanged.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.datiContribuenteColKey, objKey);
        }
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate with the same per-object rules. Objects already in the cache
     * are skipped, managed objects of the same Realm are only recorded, and each other object gets
     * a new row with all strings, lists and the link written explicitly. Lookups of the table and
     * column info happen once before the loop.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DocumentoContabile.class);
        long tableNativePtr = table.getNativePtr();
        DocumentoContabileColumnInfo columnInfo = (DocumentoContabileColumnInfo) realm.getSchema().getColumnInfo(DocumentoContabile.class);
        DocumentoContabile object = null;
        while (objects.hasNext()) {
            object = (DocumentoContabile) objects.next();
            // Checking containsKey before anything else means an object already written earlier in
            // this batch, directly or as a child, is not written a second time.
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
                String realmGet$tributo_code = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$tributo_code();
                if (realmGet$tributo_code != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tributo_codeColKey, objKey, realmGet$tributo_code, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.tributo_codeColKey, objKey, false);
                }
                String realmGet$year = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$year();
                if (realmGet$year != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.yearColKey, objKey, realmGet$year, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.yearColKey, objKey, false);
                }
                String realmGet$idRepDocument = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$idRepDocument();
                if (realmGet$idRepDocument != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idRepDocumentColKey, objKey, realmGet$idRepDocument, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.idRepDocumentColKey, objKey, false);
                }
                String realmGet$autoliquidazione = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$autoliquidazione();
                if (realmGet$autoliquidazione != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.autoliquidazioneColKey, objKey, realmGet$autoliquidazione, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.autoliquidazioneColKey, objKey, false);
                }
                String realmGet$dataDocumento = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$dataDocumento();
                if (realmGet$dataDocumento != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dataDocumentoColKey, objKey, realmGet$dataDocumento, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dataDocumentoColKey, objKey, false);
                }
                String realmGet$dataEmissione = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$dataEmissione();
                if (realmGet$dataEmissione != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dataEmissioneColKey, objKey, realmGet$dataEmissione, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dataEmissioneColKey, objKey, false);
                }
                String realmGet$descrizione = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$descrizione();
                if (realmGet$descrizione != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descrizioneColKey, objKey, realmGet$descrizione, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.descrizioneColKey, objKey, false);
                }
                String realmGet$idDocumento = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$idDocumento();
                if (realmGet$idDocumento != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idDocumentoColKey, objKey, realmGet$idDocumento, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.idDocumentoColKey, objKey, false);
                }
                String realmGet$motivoNonPagabile = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$motivoNonPagabile();
                if (realmGet$motivoNonPagabile != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.motivoNonPagabileColKey, objKey, realmGet$motivoNonPagabile, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.motivoNonPagabileColKey, objKey, false);
                }
                String realmGet$numeroDocumento = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$numeroDocumento();
                if (realmGet$numeroDocumento != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.numeroDocumentoColKey, objKey, realmGet$numeroDocumento, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.numeroDocumentoColKey, objKey, false);
                }
                String realmGet$oggetto = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$oggetto();
                if (realmGet$oggetto != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.oggettoColKey, objKey, realmGet$oggetto, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.oggettoColKey, objKey, false);
                }
                String realmGet$ordinamento = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$ordinamento();
                if (realmGet$ordinamento != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ordinamentoColKey, objKey, realmGet$ordinamento, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ordinamentoColKey, objKey, false);
                }
                String realmGet$pagabileDaPortale = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$pagabileDaPortale();
                if (realmGet$pagabileDaPortale != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pagabileDaPortaleColKey, objKey, realmGet$pagabileDaPortale, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.pagabileDaPortaleColKey, objKey, false);
                }
                String realmGet$statoPagamento = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$statoPagamento();
                if (realmGet$statoPagamento != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.statoPagamentoColKey, objKey, realmGet$statoPagamento, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.statoPagamentoColKey, objKey, false);
                }
                String realmGet$tardivita = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$tardivita();
                if (realmGet$tardivita != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tardivitaColKey, objKey, realmGet$tardivita, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.tardivitaColKey, objKey, false);
                }
                String realmGet$tipoDocumento = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$tipoDocumento();
                if (realmGet$tipoDocumento != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tipoDocumentoColKey, objKey, realmGet$tipoDocumento, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.tipoDocumentoColKey, objKey, false);
                }
                String realmGet$titolo = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$titolo();
                if (realmGet$titolo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titoloColKey, objKey, realmGet$titolo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.titoloColKey, objKey, false);
                }
                String realmGet$totale = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$totale();
                if (realmGet$totale != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.totaleColKey, objKey, realmGet$totale, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.totaleColKey, objKey, false);
                }
                String realmGet$tributoAppPrefix = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$tributoAppPrefix();
                if (realmGet$tributoAppPrefix != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tributoAppPrefixColKey, objKey, realmGet$tributoAppPrefix, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.tributoAppPrefixColKey, objKey, false);
                }
                String realmGet$tributoDescrizione = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$tributoDescrizione();
                if (realmGet$tributoDescrizione != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tributoDescrizioneColKey, objKey, realmGet$tributoDescrizione, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.tributoDescrizioneColKey, objKey, false);
                }

                // The list handling matches the single-object insertOrUpdate. objectsCount is used
                // here because the name objects is already taken by the iterator parameter.
                OsList listaOpzioniPagamentoOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.listaOpzioniPagamentoColKey);
                RealmList<OpzionePagamento> listaOpzioniPagamentoList = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$listaOpzioniPagamento();
                if (listaOpzioniPagamentoList != null && listaOpzioniPagamentoList.size() == listaOpzioniPagamentoOsList.size()) {
                    // For lists of equal lengths, set each element directly
                    int objectsCount = listaOpzioniPagamentoList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        OpzionePagamento listaOpzioniPagamentoItem = listaOpzioniPagamentoList.get(i);
                        Long cacheItemIndex = cache.get(listaOpzioniPagamentoItem);
                        if (cacheItemIndex == null) {
                            cacheItemIndex = com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.insertOrUpdate(realm, listaOpzioniPagamentoItem, cache);
                        }
                        listaOpzioniPagamentoOsList.setRow(i, cacheItemIndex);
                    }
                } else {
                    listaOpzioniPagamentoOsList.removeAll();
                    if (listaOpzioniPagamentoList != null) {
                        for (OpzionePagamento listaOpzioniPagamentoItem : listaOpzioniPagamentoList) {
                            Long cacheItemIndex = cache.get(listaOpzioniPagamentoItem);
                            if (cacheItemIndex == null) {
                                cacheItemIndex = com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.insertOrUpdate(realm, listaOpzioniPagamentoItem, cache);
                            }
                            listaOpzioniPagamentoOsList.addRow(cacheItemIndex);
                        }
                    }
                }

                OsList listaVociDettaglioOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.listaVociDettaglioColKey);
                RealmList<VoceDettaglio> listaVociDettaglioList = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$listaVociDettaglio();
                if (listaVociDettaglioList != null && listaVociDettaglioList.size() == listaVociDettaglioOsList.size()) {
                    // For lists of equal lengths, set each element directly
                    int objectsCount = listaVociDettaglioList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        VoceDettaglio listaVociDettaglioItem = listaVociDettaglioList.get(i);
                        Long cacheItemIndex = cache.get(listaVociDettaglioItem);
                        if (cacheItemIndex == null) {
                            cacheItemIndex = com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.insertOrUpdate(realm, listaVociDettaglioItem, cache);
                        }
                        listaVociDettaglioOsList.setRow(i, cacheItemIndex);
                    }
                } else {
                    listaVociDettaglioOsList.removeAll();
                    if (listaVociDettaglioList != null) {
                        for (VoceDettaglio listaVociDettaglioItem : listaVociDettaglioList) {
                            Long cacheItemIndex = cache.get(listaVociDettaglioItem);
                            if (cacheItemIndex == null) {
                                cacheItemIndex = com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.insertOrUpdate(realm, listaVociDettaglioItem, cache);
                            }
                            listaVociDettaglioOsList.addRow(cacheItemIndex);
                        }
                    }
                }

                OsList listaPagamentiRegistratiOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.listaPagamentiRegistratiColKey);
                RealmList<PagamentoRegistrato> listaPagamentiRegistratiList = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$listaPagamentiRegistrati();
                if (listaPagamentiRegistratiList != null && listaPagamentiRegistratiList.size() == listaPagamentiRegistratiOsList.size()) {
                    // For lists of equal lengths, set each element directly
                    int objectsCount = listaPagamentiRegistratiList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        PagamentoRegistrato listaPagamentiRegistratiItem = listaPagamentiRegistratiList.get(i);
                        Long cacheItemIndex = cache.get(listaPagamentiRegistratiItem);
                        if (cacheItemIndex == null) {
                            cacheItemIndex = com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.insertOrUpdate(realm, listaPagamentiRegistratiItem, cache);
                        }
                        listaPagamentiRegistratiOsList.setRow(i, cacheItemIndex);
                    }
                } else {
                    listaPagamentiRegistratiOsList.removeAll();
                    if (listaPagamentiRegistratiList != null) {
                        for (PagamentoRegistrato listaPagamentiRegistratiItem : listaPagamentiRegistratiList) {
                            Long cacheItemIndex = cache.get(listaPagamentiRegistratiItem);
                            if (cacheItemIndex == null) {
                                cacheItemIndex = com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.insertOrUpdate(realm, listaPagamentiRegistratiItem, cache);
                            }
                            listaPagamentiRegistratiOsList.addRow(cacheItemIndex);
                        }
                    }
                }

                DatiContribuente datiContribuenteObj = ((com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) object).realmGet$datiContribuente();
                if (datiContribuenteObj != null) {
                    Long cachedatiContribuente = cache.get(datiContribuenteObj);
                    if (cachedatiContribuente == null) {
                        cachedatiContribuente = com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.insertOrUpdate(realm, datiContribuenteObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.datiContribuenteColKey, objKey, cachedatiContribuente, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.datiContribuenteColKey, objKey);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links up to maxDepth. It returns
     * null when the depth is exceeded or the input is null. The cache maps each managed object to
     * its copy and to the shallowest depth at which it was copied. An object reached again at the
     * same or a greater depth is returned as is, and one reached at a shallower depth is filled
     * again so that deeper levels are included.
     */
    public static DocumentoContabile createDetachedCopy(DocumentoContabile realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        DocumentoContabile unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new DocumentoContabile();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            //noinspection unchecked
            unmanagedObject = (DocumentoContabile) cachedObject.object;
            // Example: an object first copied at depth 2 with maxDepth 2 has null lists. If it is
            // reached again at depth 1, 1 is less than 2, so minDepth becomes 1 and the fields
            // below are copied again, this time with lists.
            if (currentDepth >= cachedObject.minDepth) {
                return unmanagedObject;
            }
            cachedObject.minDepth = currentDepth;
        }
        com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface unmanagedCopy = (com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) unmanagedObject;
        com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface realmSource = (com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // All twenty strings are copied at every depth, even when links are cut off.
        unmanagedCopy.realmSet$tributo_code(realmSource.realmGet$tributo_code());
        unmanagedCopy.realmSet$year(realmSource.realmGet$year());
        unmanagedCopy.realmSet$idRepDocument(realmSource.realmGet$idRepDocument());
        unmanagedCopy.realmSet$autoliquidazione(realmSource.realmGet$autoliquidazione());
        unmanagedCopy.realmSet$dataDocumento(realmSource.realmGet$dataDocumento());
        unmanagedCopy.realmSet$dataEmissione(realmSource.realmGet$dataEmissione());
        unmanagedCopy.realmSet$descrizione(realmSource.realmGet$descrizione());
        unmanagedCopy.realmSet$idDocumento(realmSource.realmGet$idDocumento());
        unmanagedCopy.realmSet$motivoNonPagabile(realmSource.realmGet$motivoNonPagabile());
        unmanagedCopy.realmSet$numeroDocumento(realmSource.realmGet$numeroDocumento());
        unmanagedCopy.realmSet$oggetto(realmSource.realmGet$oggetto());
        unmanagedCopy.realmSet$ordinamento(realmSource.realmGet$ordinamento());
        unmanagedCopy.realmSet$pagabileDaPortale(realmSource.realmGet$pagabileDaPortale());
        unmanagedCopy.realmSet$statoPagamento(realmSource.realmGet$statoPagamento());
        unmanagedCopy.realmSet$tardivita(realmSource.realmGet$tardivita());
        unmanagedCopy.realmSet$tipoDocumento(realmSource.realmGet$tipoDocumento());
        unmanagedCopy.realmSet$titolo(realmSource.realmGet$titolo());
        unmanagedCopy.realmSet$totale(realmSource.realmGet$totale());
        unmanagedCopy.realmSet$tributoAppPrefix(realmSource.realmGet$tributoAppPrefix());
        unmanagedCopy.realmSet$tributoDescrizione(realmSource.realmGet$tributoDescrizione());

        // Deep copy of listaOpzioniPagamento
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$listaOpzioniPagamento(null);
        } else {
            RealmList<OpzionePagamento> managedlistaOpzioniPagamentoList = realmSource.realmGet$listaOpzioniPagamento();
            RealmList<OpzionePagamento> unmanagedlistaOpzioniPagamentoList = new RealmList<OpzionePagamento>();
            // The empty list is attached before it is filled, so the copy already refers to it
            // while the children are being copied.
            unmanagedCopy.realmSet$listaOpzioniPagamento(unmanagedlistaOpzioniPagamentoList);
            int nextDepth = currentDepth + 1;
            int size = managedlistaOpzioniPagamentoList.size();
            for (int i = 0; i < size; i++) {
                OpzionePagamento item = com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.createDetachedCopy(managedlistaOpzioniPagamentoList.get(i), nextDepth, maxDepth, cache);
                unmanagedlistaOpzioniPagamentoList.add(item);
            }
        }

        // Deep copy of listaVociDettaglio
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$listaVociDettaglio(null);
        } else {
            RealmList<VoceDettaglio> managedlistaVociDettaglioList = realmSource.realmGet$listaVociDettaglio();
            RealmList<VoceDettaglio> unmanagedlistaVociDettaglioList = new RealmList<VoceDettaglio>();
            unmanagedCopy.realmSet$listaVociDettaglio(unmanagedlistaVociDettaglioList);
            int nextDepth = currentDepth + 1;
            int size = managedlistaVociDettaglioList.size();
            for (int i = 0; i < size; i++) {
                VoceDettaglio item = com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.createDetachedCopy(managedlistaVociDettaglioList.get(i), nextDepth, maxDepth, cache);
                unmanagedlistaVociDettaglioList.add(item);
            }
        }

        // Deep copy of listaPagamentiRegistrati
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$listaPagamentiRegistrati(null);
        } else {
            RealmList<PagamentoRegistrato> managedlistaPagamentiRegistratiList = realmSource.realmGet$listaPagamentiRegistrati();
            RealmList<PagamentoRegistrato> unmanagedlistaPagamentiRegistratiList = new RealmList<PagamentoRegistrato>();
            unmanagedCopy.realmSet$listaPagamentiRegistrati(unmanagedlistaPagamentiRegistratiList);
            int nextDepth = currentDepth + 1;
            int size = managedlistaPagamentiRegistratiList.size();
            for (int i = 0; i < size; i++) {
                PagamentoRegistrato item = com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.createDetachedCopy(managedlistaPagamentiRegistratiList.get(i), nextDepth, maxDepth, cache);
                unmanagedlistaPagamentiRegistratiList.add(item);
            }
        }

        // Deep copy of datiContribuente
        unmanagedCopy.realmSet$datiContribuente(com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.createDetachedCopy(realmSource.realmGet$datiContribuente(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Builds a one-line summary of the object. Strings are printed with their values, lists as
     * their class and size, and the link only as "DatiContribuente" or "null", so linked objects
     * are never walked. An invalid or deleted object prints as "Invalid object" without touching
     * the row.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DocumentoContabile = proxy[");
        stringBuilder.append("{tributo_code:");
        stringBuilder.append(realmGet$tributo_code() != null ? realmGet$tributo_code() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{year:");
        stringBuilder.append(realmGet$year() != null ? realmGet$year() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idRepDocument:");
        stringBuilder.append(realmGet$idRepDocument() != null ? realmGet$idRepDocument() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{autoliquidazione:");
        stringBuilder.append(realmGet$autoliquidazione() != null ? realmGet$autoliquidazione() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dataDocumento:");
        stringBuilder.append(realmGet$dataDocumento() != null ? realmGet$dataDocumento() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dataEmissione:");
        stringBuilder.append(realmGet$dataEmissione() != null ? realmGet$dataEmissione() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{descrizione:");
        stringBuilder.append(realmGet$descrizione() != null ? realmGet$descrizione() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idDocumento:");
        stringBuilder.append(realmGet$idDocumento() != null ? realmGet$idDocumento() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{motivoNonPagabile:");
        stringBuilder.append(realmGet$motivoNonPagabile() != null ? realmGet$motivoNonPagabile() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{numeroDocumento:");
        stringBuilder.append(realmGet$numeroDocumento() != null ? realmGet$numeroDocumento() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{oggetto:");
        stringBuilder.append(realmGet$oggetto() != null ? realmGet$oggetto() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ordinamento:");
        stringBuilder.append(realmGet$ordinamento() != null ? realmGet$ordinamento() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pagabileDaPortale:");
        stringBuilder.append(realmGet$pagabileDaPortale() != null ? realmGet$pagabileDaPortale() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{statoPagamento:");
        stringBuilder.append(realmGet$statoPagamento() != null ? realmGet$statoPagamento() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tardivita:");
        stringBuilder.append(realmGet$tardivita() != null ? realmGet$tardivita() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tipoDocumento:");
        stringBuilder.append(realmGet$tipoDocumento() != null ? realmGet$tipoDocumento() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{titolo:");
        stringBuilder.append(realmGet$titolo() != null ? realmGet$titolo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totale:");
        stringBuilder.append(realmGet$totale() != null ? realmGet$totale() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tributoAppPrefix:");
        stringBuilder.append(realmGet$tributoAppPrefix() != null ? realmGet$tributoAppPrefix() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tributoDescrizione:");
        stringBuilder.append(realmGet$tributoDescrizione() != null ? realmGet$tributoDescrizione() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{listaOpzioniPagamento:");
        // Calling the list getter here also creates and caches the live list wrapper if it did not
        // exist yet.
        stringBuilder.append("RealmList<OpzionePagamento>[").append(realmGet$listaOpzioniPagamento().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{listaVociDettaglio:");
        stringBuilder.append("RealmList<VoceDettaglio>[").append(realmGet$listaVociDettaglio().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{listaPagamentiRegistrati:");
        stringBuilder.append("RealmList<PagamentoRegistrato>[").append(realmGet$listaPagamentiRegistrati().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{datiContribuente:");
        stringBuilder.append(realmGet$datiContribuente() != null ? "DatiContribuente" : "null");
        stringBuilder.append("}");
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
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy aDocumentoContabile = (com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy)o;

        BaseRealm otherRealm = aDocumentoContabile.proxyState.getRealm$realm();
        BaseRealm realm = proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Comparing version IDs keeps snapshots taken at different points of the same Realm from
        // being treated as equal, even when they refer to the same row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDocumentoContabile.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aDocumentoContabile.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
