/*
 * Binds the geoJsonItem model, which holds one string column, geogeson, that may be null, to its
 * Realm table. A proxy subclass reads and writes that column through the row in proxyState. Its
 * realm, row and column keys come from a per-thread object context that newProxyInstance fills
 * just before construction and clears right after. Static helpers bring data in from a JSONObject,
 * a streaming JsonReader, an unmanaged object (copyOrUpdate, copy) or direct native row writes
 * (insert, insertOrUpdate), and createDetachedCopy produces an unmanaged copy within a depth
 * limit. Proxy identity rests on Realm path, frozen state, version, table name and object key.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.zalrator.data.pois.geoJsonItem;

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

public class com_zalrator_data_pois_geoJsonItemRealmProxy extends geoJsonItem
    implements RealmObjectProxy, com_zalrator_data_pois_geoJsonItemRealmProxyInterface {

    /**
     * Holds the column key resolved for geogeson in the live schema. The schema constructor looks
     * the key up by name, and the copy constructor plus copy(src, dst) duplicate it so a copied
     * ColumnInfo points at the same column.
     */
    static final class geoJsonItemColumnInfo extends ColumnInfo {
        long geogesonColKey;

        geoJsonItemColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for the single column this class tracks, matching the one property declared in
            // createExpectedObjectSchemaInfo.
            super(1);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("geoJsonItem");
            this.geogesonColKey = this.addColumnDetails("geogeson", "geogeson", objectSchemaInfo);
        }

        geoJsonItemColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new geoJsonItemColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final geoJsonItemColumnInfo src = (geoJsonItemColumnInfo) rawSrc;
            final geoJsonItemColumnInfo dst = (geoJsonItemColumnInfo) rawDst;
            dst.geogesonColKey = src.geogesonColKey;
        }
    }

    private static final String NO_ALIAS = "";

    /**
     * Built once when the class loads, so every call to getExpectedObjectSchemaInfo returns this
     * same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor dereferences
     * them, so a proxy used before injection fails with NullPointerException.
     */
    private geoJsonItemColumnInfo columnInfo;
    private ProxyState<geoJsonItem> proxyState;

    /**
     * Relies on proxyState already being set by realm$injectObjectContext. Marking construction
     * finished sends later setter calls down the normal write path instead of the default-value
     * branch.
     */
    com_zalrator_data_pois_geoJsonItemRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returning early keeps a second injection from replacing the state of a proxy that is
        // already bound to a row.
        if (this.proxyState != null) {
            return;
        }

        // The context is a per-thread holder that newProxyInstance sets right before constructing
        // the proxy, so the realm, row and column info read here belong to the row being wrapped.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (geoJsonItemColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<geoJsonItem>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$geogeson() {
        // checkIfValid makes a read fail fast when the Realm can no longer be used, for example
        // after it is closed, instead of touching a stale row.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.geogesonColKey);
    }

    public void realmSet$geogeson(String value) {
        // While the proxy is under construction, a set call carries the model's field default.
        // This branch decides whether that default is written into the row.
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used on object creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // newProxyInstance passes false for acceptDefaultValue, so a proxy wrapping an
                // existing row ignores the default and keeps the stored value.
                return;
            }

            // Writes here go through the table with the trailing flag true, which marks the value
            // as a default rather than a normal edit.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.geogesonColKey, row.getObjectKey(), true);
                return;
            } else {
                row.getTable().setString(columnInfo.geogesonColKey, row.getObjectKey(), value, true);
                return;
            }
        }

        // After construction, each write is checked for validity and goes straight to the row; a
        // null value clears the column instead of storing a string.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.geogesonColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.geogesonColKey, value);
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the table layout the code expects, made of the single string property geogeson.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "geoJsonItem", false, 1, 0);
        builder.addPersistedProperty("", "geogeson", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Built from the live schema, so the column key reflects the actual file layout found by name.
     */
    public static geoJsonItemColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new geoJsonItemColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "geoJsonItem";
    }

    /**
     * Creates the managed object first, then copies only keys present in the JSON. For example,
     * {"geogeson":"a"} stores "a", {"geogeson":null} stores null, and {} leaves the column as
     * created.
     */
    @SuppressWarnings("cast")
    public static geoJsonItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        geoJsonItem obj = realm.createObjectInternal(geoJsonItem.class, true, excludeFields);
        final com_zalrator_data_pois_geoJsonItemRealmProxyInterface objProxy = (com_zalrator_data_pois_geoJsonItemRealmProxyInterface) obj;
        if (json.has("geogeson")) {
            if (json.isNull("geogeson")) {
                objProxy.realmSet$geogeson(null);
            } else {
                objProxy.realmSet$geogeson((String) json.getString("geogeson"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static geoJsonItem createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Values are gathered into an unmanaged object and copied into the Realm only after the
        // whole JSON object is read, so a read error partway through leaves nothing written by
        // this method.
        final geoJsonItem obj = new geoJsonItem();
        final com_zalrator_data_pois_geoJsonItemRealmProxyInterface objProxy = (com_zalrator_data_pois_geoJsonItemRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("geogeson")) {
                // A JSON null token must still be consumed with skipValue to move the reader past
                // it before the field is set to null.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$geogeson((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$geogeson(null);
                }
            } else {
                // Names other than geogeson are skipped along with their values, so extra keys in
                // the input are tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The managed object returned by copyToRealm is the one stored; the local obj stays
        // unmanaged.
        return realm.copyToRealm(obj);
    }

    static com_zalrator_data_pois_geoJsonItemRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The empty exclude list means no field is left out when the proxy is bound.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(geoJsonItem.class), false, Collections.emptyList());
        com_zalrator_data_pois_geoJsonItemRealmProxy realmObjectProxy = new com_zalrator_data_pois_geoJsonItemRealmProxy();
        // Clearing right after construction keeps a later construction on this thread from picking
        // up this row.
        objectContext.clear();
        return realmObjectProxy;
    }

    public static geoJsonItem copyOrUpdate(Realm realm, geoJsonItemColumnInfo columnInfo, geoJsonItem object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and fall through to copying.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // A proxy from another thread is rejected. One from the same thread and file is
                // already managed here and is returned unchanged.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to copies made earlier in the same operation, so an object
        // reached twice yields a single copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (geoJsonItem) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    public static geoJsonItem copy(Realm realm, geoJsonItemColumnInfo columnInfo, geoJsonItem newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (geoJsonItem) cachedRealmObject;
        }

        com_zalrator_data_pois_geoJsonItemRealmProxyInterface realmObjectSource = (com_zalrator_data_pois_geoJsonItemRealmProxyInterface) newObject;
        Table table = realm.getTable(geoJsonItem.class);
        // The builder gathers column values, and createNewObject inserts them as one new row;
        // flags go straight to the builder.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.geogesonColKey, realmObjectSource.realmGet$geogeson());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        com_zalrator_data_pois_geoJsonItemRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Caching under the source object lets copyOrUpdate and copy return this same proxy when
        // that source is met again.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes an object without building a proxy and returns its row key. An object already managed
     * by this same Realm file returns its existing key and writes nothing. Otherwise a new row is
     * created, and a null geogeson is simply not written.
     */
    public static long insert(Realm realm, geoJsonItem object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        long tableNativePtr = realm.getTable(geoJsonItem.class).getNativePtr();
        geoJsonItemColumnInfo columnInfo = (geoJsonItemColumnInfo) realm.getSchema().getColumnInfo(geoJsonItem.class);
        long key = OsObject.createRow(realm.getTable(geoJsonItem.class));
        // Recording the key before setting values lets callers resolve this object to its row when
        // they meet it again through the cache.
        cache.put(object, key);
        String realmGet$geogeson = ((com_zalrator_data_pois_geoJsonItemRealmProxyInterface) object).realmGet$geogeson();
        if (realmGet$geogeson != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.geogesonColKey, key, realmGet$geogeson, false);
        }
        return key;
    }

    /**
     * Batch form of insert. Objects already in the cache are skipped, so an iterator that yields
     * the same unmanaged object twice creates only one row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        long tableNativePtr = realm.getTable(geoJsonItem.class).getNativePtr();
        geoJsonItemColumnInfo columnInfo = (geoJsonItemColumnInfo) realm.getSchema().getColumnInfo(geoJsonItem.class);
        geoJsonItem object = null;
        while (objects.hasNext()) {
            object = (geoJsonItem) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object from this same file is only recorded with its existing
                        // key, and the loop moves on without writing.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long key = OsObject.createRow(realm.getTable(geoJsonItem.class));
                cache.put(object, key);
                String realmGet$geogeson = ((com_zalrator_data_pois_geoJsonItemRealmProxyInterface) object).realmGet$geogeson();
                if (realmGet$geogeson != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.geogesonColKey, key, realmGet$geogeson, false);
                }
            }
        }
    }

    /**
     * Works like insert, except that a null geogeson is written explicitly with nativeSetNull
     * instead of being skipped.
     */
    public static long insertOrUpdate(Realm realm, geoJsonItem object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        long tableNativePtr = realm.getTable(geoJsonItem.class).getNativePtr();
        geoJsonItemColumnInfo columnInfo = (geoJsonItemColumnInfo) realm.getSchema().getColumnInfo(geoJsonItem.class);
        long key = OsObject.createRow(realm.getTable(geoJsonItem.class));
        cache.put(object, key);
        String realmGet$geogeson = ((com_zalrator_data_pois_geoJsonItemRealmProxyInterface) object).realmGet$geogeson();
        if (realmGet$geogeson != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.geogesonColKey, key, realmGet$geogeson, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.geogesonColKey, key, false);
        }
        return key;
    }

    /**
     * Batch form of insertOrUpdate. It differs from the batch insert only in writing nulls
     * explicitly, and it also skips objects already in the cache.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        long tableNativePtr = realm.getTable(geoJsonItem.class).getNativePtr();
        geoJsonItemColumnInfo columnInfo = (geoJsonItemColumnInfo) realm.getSchema().getColumnInfo(geoJsonItem.class);
        geoJsonItem object = null;
        while (objects.hasNext()) {
            object = (geoJsonItem) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long key = OsObject.createRow(realm.getTable(geoJsonItem.class));
                cache.put(object, key);
                String realmGet$geogeson = ((com_zalrator_data_pois_geoJsonItemRealmProxyInterface) object).realmGet$geogeson();
                if (realmGet$geogeson != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.geogesonColKey, key, realmGet$geogeson, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.geogesonColKey, key, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object. It returns null for null input or past
     * maxDepth; for example, currentDepth 2 with maxDepth 1 yields null.
     */
    public static geoJsonItem createDetachedCopy(geoJsonItem realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache, keyed by the managed source, records each copy with the shallowest depth at
        // which it was made.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        geoJsonItem unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new geoJsonItem();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (geoJsonItem)cachedObject.object;
            }
            // Example: an object cached at minDepth 3 and met again at depth 1 is reused but
            // refilled, and its minDepth becomes 1. Met at depth 3 or deeper, it is returned as it
            // is.
            unmanagedObject = (geoJsonItem)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_zalrator_data_pois_geoJsonItemRealmProxyInterface unmanagedCopy = (com_zalrator_data_pois_geoJsonItemRealmProxyInterface) unmanagedObject;
        com_zalrator_data_pois_geoJsonItemRealmProxyInterface realmSource = (com_zalrator_data_pois_geoJsonItemRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // geogeson is the only field, so the copy is complete after this single assignment.
        unmanagedCopy.realmSet$geogeson(realmSource.realmGet$geogeson());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An invalid proxy, such as one on a deleted row or a closed Realm, returns fixed text
        // instead of reading the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example output for a null value: geoJsonItem = proxy[{geogeson:null}].
        StringBuilder stringBuilder = new StringBuilder("geoJsonItem = proxy[");
        stringBuilder.append("{geogeson:");
        stringBuilder.append(realmGet$geogeson() != null ? realmGet$geogeson() : "null");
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
        // The hash is built from the same path, table name and key that equals compares, so equal
        // proxies hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int. Key 5 gives 5; key 4294967296 gives (int)(4294967296 ^
        // 1), which is 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means only another proxy of this exact class can be equal, so an
        // unmanaged geoJsonItem never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        com_zalrator_data_pois_geoJsonItemRealmProxy aobject = (com_zalrator_data_pois_geoJsonItemRealmProxy)o;

        BaseRealm otherRealm = proxyState.getRealm$realm();
        BaseRealm thisRealm = aobject.proxyState.getRealm$realm();
        // Equality needs the same Realm path, frozen state, snapshot version, table name and
        // object key, so the same row seen at two versions counts as two objects.
        String path1 = otherRealm.getPath();
        String path2 = thisRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (otherRealm.isFrozen() != thisRealm.isFrozen()) return false;
        if (!otherRealm.sharedRealm.getVersionID().equals(thisRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aobject.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aobject.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    public static final class ClassNameHelper {
        /**
         * Holds the same table name that getSimpleClassName returns.
         */
        public static final String INTERNAL_CLASS_NAME = "geoJsonItem";
    }
}
