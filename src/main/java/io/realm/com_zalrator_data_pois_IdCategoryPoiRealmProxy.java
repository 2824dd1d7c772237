/*
 * Maps the IdCategoryPoi model, whose only persisted field is the integer id_category, onto a
 * Realm table row. newProxyInstance fills the thread-local object context before constructing a
 * proxy, so realm$injectObjectContext can take the realm, row and column keys from it; the
 * accessors then read and write that row directly. The static helpers move data the other way:
 * JSON readers, copy/copyOrUpdate and the insert family turn unmanaged objects into rows, and a
 * per-call cache keyed by source object makes sure each object is written once. createDetachedCopy
 * builds unmanaged copies from managed ones. equals and hashCode identify a proxy by realm path,
 * table name and object key.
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
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class com_zalrator_data_pois_IdCategoryPoiRealmProxy extends com.zalrator.data.pois.IdCategoryPoi
    implements RealmObjectProxy, com_zalrator_data_pois_IdCategoryPoiRealmProxyInterface {

    /**
     * Keeps the column key for id_category as resolved against the schema of the opened file, so
     * the accessors do no name lookup on each call.
     */
    static final class IdCategoryPoiColumnInfo extends ColumnInfo {
        long id_categoryColKey;

        IdCategoryPoiColumnInfo(OsSchemaInfo schemaInfo) {
            // The base class is sized for exactly one column, which matches the single persisted
            // field.
            super(1);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("IdCategoryPoi");
            this.id_categoryColKey = addColumnDetails("id_category", "id_category", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): the base class receives the mutable flag, and copy(src, this)
         * then carries the column key over.
         */
        IdCategoryPoiColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new IdCategoryPoiColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts assume the arguments are IdCategoryPoiColumnInfo instances; any other
            // ColumnInfo subtype throws ClassCastException here.
            final IdCategoryPoiColumnInfo src = (IdCategoryPoiColumnInfo) rawSrc;
            final IdCategoryPoiColumnInfo dst = (IdCategoryPoiColumnInfo) rawDst;
            dst.id_categoryColKey = src.id_categoryColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Set together with proxyState in realm$injectObjectContext and never reassigned afterwards.
     */
    private IdCategoryPoiColumnInfo columnInfo;
    private ProxyState<com.zalrator.data.pois.IdCategoryPoi> proxyState;
    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * proxyState must already be non-null when this body runs, or setConstructionFinished throws
     * NullPointerException; newProxyInstance prepares the thread-local context that supplies it.
     */
    com_zalrator_data_pois_IdCategoryPoiRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (IdCategoryPoiColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.zalrator.data.pois.IdCategoryPoi>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$id_category() {
        // The realm is validated before the row is touched. The stored long is narrowed to int, so
        // a stored value of 4294967297 would read back as 1.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.id_categoryColKey);
    }

    @Override
    public void realmSet$id_category(int value) {
        // While the proxy is under construction, a set is written through the table with the
        // default flag true, and only when the context accepts default values. newProxyInstance
        // passes false, so for proxies it builds, such a set is dropped and the stored value
        // stays.
        if (proxyState.isUnderConstruction()) {
            // default value of the field was passed down as excludeFields
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.id_categoryColKey, row.getObjectKey(), value, true);
            return;
        }
        // After construction the realm is validated and the value goes straight to the row.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.id_categoryColKey, value);
    }

    @SuppressWarnings("all")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares room for one persisted property and no computed properties.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "IdCategoryPoi", false, 1, 0);
        // The three flags declare a non-primary-key, non-indexed, required integer column, which
        // agrees with the primitive int field that cannot hold null.
        builder.addPersistedProperty(NO_ALIAS, "id_category", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static IdCategoryPoiColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new IdCategoryPoiColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "IdCategoryPoi";
    }

    /**
     * First creates a managed object with defaults accepted and no excluded fields, then sets
     * id_category only when the key is present. For example, {"id_category": 7} stores 7; {}
     * leaves the value the object got at creation; {"id_category": null} throws
     * IllegalArgumentException because the field is a primitive int.
     */
    public static com.zalrator.data.pois.IdCategoryPoi createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update) throws JSONException {
        final com.zalrator.data.pois.IdCategoryPoi obj = realm.createObjectInternal(com.zalrator.data.pois.IdCategoryPoi.class, true, Collections.<String> emptyList());
        final com_zalrator_data_pois_IdCategoryPoiRealmProxyInterface objProxy = (com_zalrator_data_pois_IdCategoryPoiRealmProxyInterface) obj;
        if (json.has("id_category")) {
            if (json.isNull("id_category")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'id_category' to null.");
            } else {
                objProxy.realmSet$id_category((int) json.getInt("id_category"));
            }
        }
        return obj;
    }

    /**
     * Fills an unmanaged object while reading and skips keys it does not know. Only at the end
     * does copyToRealm write it, so a stream that fails midway writes nothing.
     */
    public static com.zalrator.data.pois.IdCategoryPoi createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        final com.zalrator.data.pois.IdCategoryPoi obj = new com.zalrator.data.pois.IdCategoryPoi();
        final com_zalrator_data_pois_IdCategoryPoiRealmProxyInterface objProxy = (com_zalrator_data_pois_IdCategoryPoiRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id_category")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null is consumed before the throw, so the reader is left positioned
                    // after the value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id_category' to null.");
                } else {
                    objProxy.realmSet$id_category((int) reader.nextInt());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.copyToRealm(obj);
    }

    /**
     * Order matters here: set the context, construct (the proxy pulls from the context), then
     * clear. Clearing stops a later construction on this thread from picking up this row.
     */
    static com_zalrator_data_pois_IdCategoryPoiRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.zalrator.data.pois.IdCategoryPoi.class), false, Collections.<String> emptyList());
        com_zalrator_data_pois_IdCategoryPoiRealmProxy obj = new com_zalrator_data_pois_IdCategoryPoiRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static com.zalrator.data.pois.IdCategoryPoi copyOrUpdate(Realm realm,
            IdCategoryPoiColumnInfo columnInfo, com.zalrator.data.pois.IdCategoryPoi object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Managed, non-frozen objects from the same thread and the same file are returned
        // unchanged, and objects from another thread throw. Frozen objects and objects from a
        // different file fall through and are copied like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // When this call has already copied the same source object, that managed copy is returned,
        // so an object reached twice becomes one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.zalrator.data.pois.IdCategoryPoi) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Writes the single field through OsObjectBuilder using the caller's import flags, creates the
     * row, wraps it in a proxy and records it in the cache under the source object.
     */
    public static com.zalrator.data.pois.IdCategoryPoi copy(Realm realm, IdCategoryPoiColumnInfo columnInfo,
            com.zalrator.data.pois.IdCategoryPoi newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.zalrator.data.pois.IdCategoryPoi) cachedRealmObject;
        }

        com_zalrator_data_pois_IdCategoryPoiRealmProxyInterface unmanagedSource = (com_zalrator_data_pois_IdCategoryPoiRealmProxyInterface) newObject;

        Table table = realm.getTable(com.zalrator.data.pois.IdCategoryPoi.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.id_categoryColKey, unmanagedSource.realmGet$id_category());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        com_zalrator_data_pois_IdCategoryPoiRealmProxy managedCopy = newProxyInstance(realm, row);
        cache.put(newObject, managedCopy);

        return managedCopy;
    }

    /**
     * Returns the existing key for an object already managed by this file. Otherwise it creates a
     * row, records the key in the cache, then writes id_category with the default flag false. It
     * hands back only the object key, not a proxy.
     */
    public static long insert(Realm realm, com.zalrator.data.pois.IdCategoryPoi object,
            Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.zalrator.data.pois.IdCategoryPoi.class);
        long tableNativePtr = table.getNativePtr();
        IdCategoryPoiColumnInfo columnInfo = (IdCategoryPoiColumnInfo) realm.getSchema().getColumnInfo(com.zalrator.data.pois.IdCategoryPoi.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        Table.nativeSetLong(tableNativePtr, columnInfo.id_categoryColKey, objKey, ((com_zalrator_data_pois_IdCategoryPoiRealmProxyInterface) object).realmGet$id_category(), false);
        return objKey;
    }

    /**
     * Table and column info are resolved once for the whole iterator. Objects already in the cache
     * are skipped, so an object that appears twice yields one row. Objects already managed by this
     * file get their existing key cached instead of a new row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.zalrator.data.pois.IdCategoryPoi.class);
        long tableNativePtr = table.getNativePtr();
        IdCategoryPoiColumnInfo columnInfo = (IdCategoryPoiColumnInfo) realm.getSchema().getColumnInfo(com.zalrator.data.pois.IdCategoryPoi.class);
        com.zalrator.data.pois.IdCategoryPoi object = null;
        while (objects.hasNext()) {
            object = (com.zalrator.data.pois.IdCategoryPoi) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                Table.nativeSetLong(tableNativePtr, columnInfo.id_categoryColKey, objKey, ((com_zalrator_data_pois_IdCategoryPoiRealmProxyInterface) object).realmGet$id_category(), false);
            }
        }
    }

    /**
     * Follows the same steps as the single-object insert: an object not already in this file
     * always gets a newly created row.
     */
    public static long insertOrUpdate(Realm realm, com.zalrator.data.pois.IdCategoryPoi object,
            Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.zalrator.data.pois.IdCategoryPoi.class);
        long tableNativePtr = table.getNativePtr();
        IdCategoryPoiColumnInfo columnInfo = (IdCategoryPoiColumnInfo) realm.getSchema().getColumnInfo(com.zalrator.data.pois.IdCategoryPoi.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        Table.nativeSetLong(tableNativePtr, columnInfo.id_categoryColKey, objKey, ((com_zalrator_data_pois_IdCategoryPoiRealmProxyInterface) object).realmGet$id_category(), false);
        return objKey;
    }

    /**
     * Follows the same steps as the bulk insert, including skipping cached objects and reusing the
     * keys of objects already in this file.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
            Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.zalrator.data.pois.IdCategoryPoi.class);
        long tableNativePtr = table.getNativePtr();
        IdCategoryPoiColumnInfo columnInfo = (IdCategoryPoiColumnInfo) realm.getSchema().getColumnInfo(com.zalrator.data.pois.IdCategoryPoi.class);
        com.zalrator.data.pois.IdCategoryPoi object = null;
        while (objects.hasNext()) {
            object = (com.zalrator.data.pois.IdCategoryPoi) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                Table.nativeSetLong(tableNativePtr, columnInfo.id_categoryColKey, objKey, ((com_zalrator_data_pois_IdCategoryPoiRealmProxyInterface) object).realmGet$id_category(), false);
            }
        }
    }

    /**
     * Returns null past maxDepth or for a null input. The cache stores each copy with the
     * shallowest depth at which it was made. For example, an object first copied at depth 3 and
     * met again at depth 1 has the same unmanaged instance refilled and its minDepth lowered to 1;
     * met again at depth 3 or deeper, the cached copy is returned as it is.
     */
    public static com.zalrator.data.pois.IdCategoryPoi createDetachedCopy(
            com.zalrator.data.pois.IdCategoryPoi realmObject, int currentDepth, int maxDepth,
            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already cached
        RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        com.zalrator.data.pois.IdCategoryPoi unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth
            if (currentDepth >= cachedObject.minDepth) {
                return (com.zalrator.data.pois.IdCategoryPoi) cachedObject.object;
            }
            unmanagedObject = (com.zalrator.data.pois.IdCategoryPoi) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new com.zalrator.data.pois.IdCategoryPoi();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        com_zalrator_data_pois_IdCategoryPoiRealmProxyInterface unmanagedCopy = (com_zalrator_data_pois_IdCategoryPoiRealmProxyInterface) unmanagedObject;
        com_zalrator_data_pois_IdCategoryPoiRealmProxyInterface realmSource = (com_zalrator_data_pois_IdCategoryPoiRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // id_category is the only field, so no recursion to deeper levels happens for this type.
        unmanagedCopy.realmSet$id_category(realmSource.realmGet$id_category());

        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An invalid object, such as one that was deleted or whose realm was closed, prints a
        // fixed text instead of reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("IdCategoryPoi = proxy[");
        stringBuilder.append("{id_category:");
        stringBuilder.append(realmGet$id_category());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Uses the same three parts that equals compares (path, table name, object key), so equal
     * proxies hash alike. The 64-bit key is folded by XOR-ing its two halves; for example, key 5
     * contributes 5.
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        com_zalrator_data_pois_IdCategoryPoiRealmProxy otherIdCategoryPoi = (com_zalrator_data_pois_IdCategoryPoiRealmProxy)o;

        BaseRealm otherRealm = ((RealmObjectProxy)otherIdCategoryPoi).realmGet$proxyState().getRealm$realm();
        BaseRealm thisRealm = ((RealmObjectProxy)this).realmGet$proxyState().getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = ((RealmObjectProxy)this).realmGet$proxyState().getRow$realm().getTable().getName();
        String otherTableName = ((RealmObjectProxy)otherIdCategoryPoi).realmGet$proxyState().getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (((RealmObjectProxy)this).realmGet$proxyState().getRow$realm().getObjectKey() != ((RealmObjectProxy)otherIdCategoryPoi).realmGet$proxyState().getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Exposes the internal class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "IdCategoryPoi";
    }

}
