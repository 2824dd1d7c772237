/*
 * Maps the ItemImage model onto a Realm table with seven columns: an int id and six optional
 * strings named def, i150x150, i300x300, i320, i450x450 and site_banner. ItemImageColumnInfo
 * resolves each column's key from the live schema. Each proxy instance holds those keys plus a
 * ProxyState that ties it to one Realm and one row, so every getter and setter reads or writes
 * that row directly. Static entry points bring data in from a JSONObject, a streaming JsonReader
 * or an unmanaged ItemImage (copy, insert, insertOrUpdate), and createDetachedCopy hands it back
 * out as an unmanaged object. Proxies are built through newProxyInstance, which fills the
 * thread-local object context before construction so realm$injectObjectContext can pick it up.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.zalrator.data.pois.ItemImage;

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

/**
 * Managed view of one ItemImage row. The columnInfo and proxyState fields are set once by
 * realm$injectObjectContext and then shared by every accessor.
 */
public class com_zalrator_data_pois_ItemImageRealmProxy extends ItemImage
        implements RealmObjectProxy, com_zalrator_data_pois_ItemImageRealmProxyInterface {

    /**
     * Holds the numeric column key for each of the seven ItemImage columns. The keys are looked up
     * once per schema, so the accessors pass a key instead of resolving a name on every call.
     */
    static final class ItemImageColumnInfo extends ColumnInfo {
        long idColKey;
        long defColKey;
        long i150x150ColKey;
        long i300x300ColKey;
        long i320ColKey;
        long i450x450ColKey;
        long site_bannerColKey;

        /**
         * super(7) sizes the storage for exactly these seven columns. Adding a field means raising
         * that count and adding a matching line below.
         */
        ItemImageColumnInfo(OsSchemaInfo schemaInfo) {
            super(7);
            // The table name must match the one given in createExpectedObjectSchemaInfo, or the
            // lookup does not find this table.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ItemImage");
            // Each call records the column under both its field name and its table column name,
            // which are identical here. It returns the key that the accessors hand to Row and
            // Table.
            this.idColKey = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.defColKey = this.addColumnDetails("def", "def", objectSchemaInfo);
            this.i150x150ColKey = this.addColumnDetails("i150x150", "i150x150", objectSchemaInfo);
            this.i300x300ColKey = this.addColumnDetails("i300x300", "i300x300", objectSchemaInfo);
            this.i320ColKey = this.addColumnDetails("i320", "i320", objectSchemaInfo);
            this.i450x450ColKey = this.addColumnDetails("i450x450", "i450x450", objectSchemaInfo);
            this.site_bannerColKey = this.addColumnDetails("site_banner", "site_banner", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean). The superclass copies its own state, and
         * copy(src, this) then copies the seven keys.
         */
        ItemImageColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ItemImageColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ItemImageColumnInfo src = (ItemImageColumnInfo) rawSrc;
            final ItemImageColumnInfo dst = (ItemImageColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.defColKey = src.defColKey;
            dst.i150x150ColKey = src.i150x150ColKey;
            dst.i300x300ColKey = src.i300x300ColKey;
            dst.i320ColKey = src.i320ColKey;
            dst.i450x450ColKey = src.i450x450ColKey;
            dst.site_bannerColKey = src.site_bannerColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Null until realm$injectObjectContext fills it from the context's column info, so every
     * accessor relies on that injection having run.
     */
    private ItemImageColumnInfo columnInfo;
    /**
     * Binds this proxy to its Realm and row and records whether construction has finished. The
     * setters use that flag to tell default-value writes apart from normal writes.
     */
    private ProxyState<ItemImage> proxyState;

    /**
     * The body dereferences proxyState, so realm$injectObjectContext must already have run,
     * reading the context that newProxyInstance prepared. Marking construction finished switches
     * the setters from the default-value path to normal row writes.
     */
    com_zalrator_data_pois_ItemImageRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context is thread-local, so proxies built at the same time on different threads
        // never read each other's realm or row.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ItemImageColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ItemImage>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    /**
     * While the proxy is under construction, a write lands only if the context accepts default
     * values, and it goes through Table with the default flag set to true. Once construction has
     * finished, the setter validates the Realm and writes the row as a normal change.
     */
    public void realmSet$id(int value) {
        if (proxyState.isUnderConstruction()) {
            // newProxyInstance passes false for this policy, so any write made while such a proxy
            // is being constructed is dropped.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.idColKey, row.getObjectKey(), (long) value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.idColKey, (long) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$def() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.defColKey);
    }

    /**
     * Follows the same two-phase rule as realmSet$id. A null value is stored as an explicit null,
     * which the schema allows because def is not marked required.
     */
    public void realmSet$def(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.defColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.defColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.defColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.defColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$i150x150() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.i150x150ColKey);
    }

    /**
     * Same construction and null rules as realmSet$def, applied to the i150x150 column.
     */
    public void realmSet$i150x150(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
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
    public String realmGet$i300x300() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.i300x300ColKey);
    }

    /**
     * Same construction and null rules as realmSet$def, applied to the i300x300 column.
     */
    public void realmSet$i300x300(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.i300x300ColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.i300x300ColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.i300x300ColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.i300x300ColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$i320() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.i320ColKey);
    }

    /**
     * Same construction and null rules as realmSet$def, applied to the i320 column.
     */
    public void realmSet$i320(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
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
    public String realmGet$i450x450() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.i450x450ColKey);
    }

    /**
     * Same construction and null rules as realmSet$def, applied to the i450x450 column.
     */
    public void realmSet$i450x450(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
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
    public String realmGet$site_banner() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.site_bannerColKey);
    }

    /**
     * Same construction and null rules as realmSet$def, applied to the site_banner column.
     */
    public void realmSet$site_banner(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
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

    /**
     * Describes the table this class expects. The builder is sized for seven persisted and zero
     * computed properties. In each addPersistedProperty call the three flags are primary key,
     * indexed and required, so only id is required and no column is a primary key or indexed.
     * Names and types here must match ItemImageColumnInfo and the accessors.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(
                "",
                "ItemImage",
                false, 7, 0);
        builder.addPersistedProperty(
                "",
                "id",
                RealmFieldType.INTEGER,
                false, false, true);
        builder.addPersistedProperty(
                "",
                "def",
                RealmFieldType.STRING,
                false, false, false);
        builder.addPersistedProperty(
                "",
                "i150x150",
                RealmFieldType.STRING,
                false, false, false);
        builder.addPersistedProperty(
                "",
                "i300x300",
                RealmFieldType.STRING,
                false, false, false);
        builder.addPersistedProperty(
                "",
                "i320",
                RealmFieldType.STRING,
                false, false, false);
        builder.addPersistedProperty(
                "",
                "i450x450",
                RealmFieldType.STRING,
                false, false, false);
        builder.addPersistedProperty(
                "",
                "site_banner",
                RealmFieldType.STRING,
                false, false, false);
        return builder.build();
    }

    /**
     * Returns the single instance built at class load; callers share it rather than receiving a
     * fresh copy.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys against the given schema; it must be called again for each schema
     * whose keys may differ.
     */
    public static ItemImageColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ItemImageColumnInfo(schemaInfo);
    }

    /**
     * Must equal the table name used in the schema builder and in ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "ItemImage";
    }

    @SuppressWarnings("cast")
    public static ItemImage createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded, so every column named in the JSON can be written.
        final List<String> excludeFields = Collections.<String> emptyList();
        ItemImage obj = null;
        obj = realm.createObjectInternal(ItemImage.class, true, excludeFields);
        final com_zalrator_data_pois_ItemImageRealmProxyInterface objProxy = (com_zalrator_data_pois_ItemImageRealmProxyInterface) obj;
        if (json.has("id")) {
            if (json.isNull("id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
            }
            // json.getInt converts the stored value to int, so a number such as 7.9 is stored as
            // 7.
            objProxy.realmSet$id((int) json.getInt("id"));
        }
        if (json.has("def")) {
            if (json.isNull("def")) {
                objProxy.realmSet$def(null);
            } else {
                objProxy.realmSet$def((java.lang.String) json.getString("def"));
            }
        }
        if (json.has("i150x150")) {
            if (json.isNull("i150x150")) {
                objProxy.realmSet$i150x150(null);
            } else {
                objProxy.realmSet$i150x150((java.lang.String) json.getString("i150x150"));
            }
        }
        if (json.has("i300x300")) {
            if (json.isNull("i300x300")) {
                objProxy.realmSet$i300x300(null);
            } else {
                objProxy.realmSet$i300x300((java.lang.String) json.getString("i300x300"));
            }
        }
        if (json.has("i320")) {
            if (json.isNull("i320")) {
                objProxy.realmSet$i320(null);
            } else {
                objProxy.realmSet$i320((java.lang.String) json.getString("i320"));
            }
        }
        if (json.has("i450x450")) {
            if (json.isNull("i450x450")) {
                objProxy.realmSet$i450x450(null);
            } else {
                objProxy.realmSet$i450x450((java.lang.String) json.getString("i450x450"));
            }
        }
        if (json.has("site_banner")) {
            if (json.isNull("site_banner")) {
                objProxy.realmSet$site_banner(null);
            } else {
                objProxy.realmSet$site_banner((java.lang.String) json.getString("site_banner"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static ItemImage createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final ItemImage obj = new ItemImage();
        final com_zalrator_data_pois_ItemImageRealmProxyInterface objProxy = (com_zalrator_data_pois_ItemImageRealmProxyInterface) obj;
        // beginObject throws if the reader is not positioned at an object. The matching endObject
        // below consumes the closing brace.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // The null token is consumed before the throw, so the reader has already moved
                // past this value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((int) reader.nextInt());
                }
                
            } else if (name.equals("def")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$def(null);
                } else {
                    objProxy.realmSet$def((java.lang.String) reader.nextString());
                }
                
            } else if (name.equals("i150x150")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$i150x150(null);
                } else {
                    objProxy.realmSet$i150x150((java.lang.String) reader.nextString());
                }
                
            } else if (name.equals("i300x300")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$i300x300(null);
                } else {
                    objProxy.realmSet$i300x300((java.lang.String) reader.nextString());
                }
                
            } else if (name.equals("i320")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$i320(null);
                } else {
                    objProxy.realmSet$i320((java.lang.String) reader.nextString());
                }
                
            } else if (name.equals("i450x450")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$i450x450(null);
                } else {
                    objProxy.realmSet$i450x450((java.lang.String) reader.nextString());
                }
                
            } else if (name.equals("site_banner")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$site_banner(null);
                } else {
                    objProxy.realmSet$site_banner((java.lang.String) reader.nextString());
                }
                
            } else {
                // Any unrecognised name has its whole value skipped, including nested objects or
                // arrays, so extra keys in the input do not stop the read.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The returned managed copy, not obj, is the object bound to the Realm; obj stays
        // unmanaged.
        return realm.copyToRealm(obj);
    }

    /**
     * Sets the thread-local context to this Realm, row and ItemImage column info, with default
     * values off and no excluded fields. It then builds the proxy, whose injection reads that
     * context, and clears the context so the next proxy built on this thread cannot pick up stale
     * values.
     */
    static com_zalrator_data_pois_ItemImageRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are not accepted for the new proxy
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ItemImage.class), false, Collections.<String>emptyList());
        com_zalrator_data_pois_ItemImageRealmProxy obj = new com_zalrator_data_pois_ItemImageRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the object itself when it is a live managed object of the same Realm file. A live
     * managed object from a Realm on another thread is rejected. Frozen objects, unmanaged ones
     * and managed ones from another file fall through to the cache and then to copy.
     */
    public static ItemImage copyOrUpdate(Realm realm, ItemImageColumnInfo columnInfo, ItemImage object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // This check runs before the path test, so an object from another thread is
                // rejected even when it comes from this same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // Same file on the same thread means the object already lives here, so no copy is
                // made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the copies already made in this operation, so an object
        // reached twice is copied once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ItemImage) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Reads all seven column values from the source through its getters into an OsObjectBuilder,
     * creates the row in one step, then wraps it with newProxyInstance. The source may be
     * unmanaged or managed elsewhere, since both expose the same getters.
     */
    public static ItemImage copy(Realm realm, ItemImageColumnInfo columnInfo, ItemImage newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ItemImage) cachedRealmObject;
        }

        com_zalrator_data_pois_ItemImageRealmProxyInterface realmObjectSource = (com_zalrator_data_pois_ItemImageRealmProxyInterface) newObject;

        // The builder writes to this table using columnInfo's keys, so both must come from the
        // same realm.
        Table table = realm.getTable(ItemImage.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        // Null strings are passed through as they are and leave these optional columns null in the
        // new row.
        builder.addString(columnInfo.defColKey, realmObjectSource.realmGet$def());
        builder.addString(columnInfo.i150x150ColKey, realmObjectSource.realmGet$i150x150());
        builder.addString(columnInfo.i300x300ColKey, realmObjectSource.realmGet$i300x300());
        builder.addString(columnInfo.i320ColKey, realmObjectSource.realmGet$i320());
        builder.addString(columnInfo.i450x450ColKey, realmObjectSource.realmGet$i450x450());
        builder.addString(columnInfo.site_bannerColKey, realmObjectSource.realmGet$site_banner());

        // Create the underlying object and cache it
        com_zalrator_data_pois_ItemImageRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Registered after creation so later references to newObject within the same operation
        // reuse this proxy.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object as a new row through native table calls and returns its object key. An
     * object already managed by a Realm with the same path returns its existing key without any
     * write.
     */
    public static long insert(Realm realm, ItemImage object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ItemImage.class);
        long tableNativePtr = table.getNativePtr();
        ItemImageColumnInfo columnInfo = (ItemImageColumnInfo) realm.getSchema().getColumnInfo(ItemImage.class);
        // The row is allocated before any field is set, and its key is cached at once, so callers
        // sharing this map see the object mapped to that row.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        long idColKey = columnInfo.idColKey;
        com_zalrator_data_pois_ItemImageRealmProxyInterface objectProxy = (com_zalrator_data_pois_ItemImageRealmProxyInterface) object;
        // The final false marks each write as a normal value rather than a default.
        Table.nativeSetLong(tableNativePtr, idColKey, objKey, objectProxy.realmGet$id(), false);
        String realmGet$def = objectProxy.realmGet$def();
        // Null strings are skipped rather than written, leaving those columns as the freshly
        // created row has them.
        if (realmGet$def != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.defColKey, objKey, realmGet$def, false);
        }
        String realmGet$i150x150 = objectProxy.realmGet$i150x150();
        if (realmGet$i150x150 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i150x150ColKey, objKey, realmGet$i150x150, false);
        }
        String realmGet$i300x300 = objectProxy.realmGet$i300x300();
        if (realmGet$i300x300 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i300x300ColKey, objKey, realmGet$i300x300, false);
        }
        String realmGet$i320 = objectProxy.realmGet$i320();
        if (realmGet$i320 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i320ColKey, objKey, realmGet$i320, false);
        }
        String realmGet$i450x450 = objectProxy.realmGet$i450x450();
        if (realmGet$i450x450 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i450x450ColKey, objKey, realmGet$i450x450, false);
        }
        String realmGet$site_banner = objectProxy.realmGet$site_banner();
        if (realmGet$site_banner != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.site_bannerColKey, objKey, realmGet$site_banner, false);
        }
        return objKey;
    }

    /**
     * Runs the same per-object steps as the single-object insert, but looks up the table, native
     * pointer and column info once for the whole iterator. Every element must be an ItemImage, or
     * the cast throws ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ItemImage.class);
        long tableNativePtr = table.getNativePtr();
        ItemImageColumnInfo columnInfo = (ItemImageColumnInfo) realm.getSchema().getColumnInfo(ItemImage.class);
        ItemImage object = null;
        while (objects.hasNext()) {
            object = (ItemImage) objects.next();
            // Objects already in the cache, whether seen earlier in this iterator or in an earlier
            // call sharing the map, are skipped. A duplicate element therefore yields one row, not
            // two.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object at the same path is recorded with its existing key, so
                    // later duplicates hit the cache check above.
                    cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            long idColKey = columnInfo.idColKey;
            com_zalrator_data_pois_ItemImageRealmProxyInterface objectProxy = (com_zalrator_data_pois_ItemImageRealmProxyInterface) object;
            Table.nativeSetLong(tableNativePtr, idColKey, objKey, objectProxy.realmGet$id(), false);
            String realmGet$def = objectProxy.realmGet$def();
            if (realmGet$def != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.defColKey, objKey, realmGet$def, false);
            }
            String realmGet$i150x150 = objectProxy.realmGet$i150x150();
            if (realmGet$i150x150 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.i150x150ColKey, objKey, realmGet$i150x150, false);
            }
            String realmGet$i300x300 = objectProxy.realmGet$i300x300();
            if (realmGet$i300x300 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.i300x300ColKey, objKey, realmGet$i300x300, false);
            }
            String realmGet$i320 = objectProxy.realmGet$i320();
            if (realmGet$i320 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.i320ColKey, objKey, realmGet$i320, false);
            }
            String realmGet$i450x450 = objectProxy.realmGet$i450x450();
            if (realmGet$i450x450 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.i450x450ColKey, objKey, realmGet$i450x450, false);
            }
            String realmGet$site_banner = objectProxy.realmGet$site_banner();
            if (realmGet$site_banner != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.site_bannerColKey, objKey, realmGet$site_banner, false);
            }
        }
    }

    /**
     * Differs from insert only in writing an explicit null for each null string. Like insert, it
     * creates a new row for every object not already managed at this Realm's path and returns that
     * row's key.
     */
    public static long insertOrUpdate(Realm realm, ItemImage object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ItemImage.class);
        long tableNativePtr = table.getNativePtr();
        ItemImageColumnInfo columnInfo = (ItemImageColumnInfo) realm.getSchema().getColumnInfo(ItemImage.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        long idColKey = columnInfo.idColKey;
        com_zalrator_data_pois_ItemImageRealmProxyInterface objectProxy = (com_zalrator_data_pois_ItemImageRealmProxyInterface) object;
        Table.nativeSetLong(tableNativePtr, idColKey, objKey, objectProxy.realmGet$id(), false);
        String realmGet$def = objectProxy.realmGet$def();
        if (realmGet$def != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.defColKey, objKey, realmGet$def, false);
        } else {
            // Writing null explicitly makes the column null whatever value the new row would
            // otherwise start with.
            Table.nativeSetNull(tableNativePtr, columnInfo.defColKey, objKey, false);
        }
        String realmGet$i150x150 = objectProxy.realmGet$i150x150();
        if (realmGet$i150x150 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i150x150ColKey, objKey, realmGet$i150x150, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i150x150ColKey, objKey, false);
        }
        String realmGet$i300x300 = objectProxy.realmGet$i300x300();
        if (realmGet$i300x300 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i300x300ColKey, objKey, realmGet$i300x300, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i300x300ColKey, objKey, false);
        }
        String realmGet$i320 = objectProxy.realmGet$i320();
        if (realmGet$i320 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i320ColKey, objKey, realmGet$i320, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i320ColKey, objKey, false);
        }
        String realmGet$i450x450 = objectProxy.realmGet$i450x450();
        if (realmGet$i450x450 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i450x450ColKey, objKey, realmGet$i450x450, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i450x450ColKey, objKey, false);
        }
        String realmGet$site_banner = objectProxy.realmGet$site_banner();
        if (realmGet$site_banner != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.site_bannerColKey, objKey, realmGet$site_banner, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.site_bannerColKey, objKey, false);
        }
        return objKey;
    }

    /**
     * Loop form of insertOrUpdate. The table and column lookups are done once before the loop, and
     * the cache rules are the same as in the bulk insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ItemImage.class);
        long tableNativePtr = table.getNativePtr();
        ItemImageColumnInfo columnInfo = (ItemImageColumnInfo) realm.getSchema().getColumnInfo(ItemImage.class);
        ItemImage object = null;
        while (objects.hasNext()) {
            object = (ItemImage) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            long idColKey = columnInfo.idColKey;
            com_zalrator_data_pois_ItemImageRealmProxyInterface objectProxy = (com_zalrator_data_pois_ItemImageRealmProxyInterface) object;
            Table.nativeSetLong(tableNativePtr, idColKey, objKey, objectProxy.realmGet$id(), false);
            String realmGet$def = objectProxy.realmGet$def();
            if (realmGet$def != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.defColKey, objKey, realmGet$def, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.defColKey, objKey, false);
            }
            String realmGet$i150x150 = objectProxy.realmGet$i150x150();
            if (realmGet$i150x150 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.i150x150ColKey, objKey, realmGet$i150x150, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.i150x150ColKey, objKey, false);
            }
            String realmGet$i300x300 = objectProxy.realmGet$i300x300();
            if (realmGet$i300x300 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.i300x300ColKey, objKey, realmGet$i300x300, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.i300x300ColKey, objKey, false);
            }
            String realmGet$i320 = objectProxy.realmGet$i320();
            if (realmGet$i320 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.i320ColKey, objKey, realmGet$i320, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.i320ColKey, objKey, false);
            }
            String realmGet$i450x450 = objectProxy.realmGet$i450x450();
            if (realmGet$i450x450 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.i450x450ColKey, objKey, realmGet$i450x450, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.i450x450ColKey, objKey, false);
            }
            String realmGet$site_banner = objectProxy.realmGet$site_banner();
            if (realmGet$site_banner != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.site_bannerColKey, objKey, realmGet$site_banner, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.site_bannerColKey, objKey, false);
            }
        }
    }

    /**
     * Returns an unmanaged ItemImage holding realmObject's current values. The cache stores each
     * copy with the smallest depth at which it was reached. For example, reaching an object at
     * depth 2 and later at depth 1 refills the same copy and lowers minDepth to 1, while reaching
     * it again at depth 3 returns the cached copy untouched.
     */
    public static ItemImage createDetachedCopy(ItemImage realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // With currentDepth 1 and maxDepth 0, for example, the result is null, as it is for a null
        // realmObject.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ItemImage unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ItemImage();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (ItemImage) cachedObject.object;
            }
            unmanagedObject = (ItemImage) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_zalrator_data_pois_ItemImageRealmProxyInterface unmanagedCopy = (com_zalrator_data_pois_ItemImageRealmProxyInterface) unmanagedObject;
        com_zalrator_data_pois_ItemImageRealmProxyInterface realmSource = (com_zalrator_data_pois_ItemImageRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Each getter validates the source Realm, so the source must be open and used on the
        // calling thread.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$def(realmSource.realmGet$def());
        unmanagedCopy.realmSet$i150x150(realmSource.realmGet$i150x150());
        unmanagedCopy.realmSet$i300x300(realmSource.realmGet$i300x300());
        unmanagedCopy.realmSet$i320(realmSource.realmGet$i320());
        unmanagedCopy.realmSet$i450x450(realmSource.realmGet$i450x450());
        unmanagedCopy.realmSet$site_banner(realmSource.realmGet$site_banner());

        return unmanagedObject;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ItemImage = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{def:");
        stringBuilder.append(realmGet$def() != null ? realmGet$def() : "null");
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
        // Comparing getClass rather than using instanceof means a plain unmanaged ItemImage is
        // never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        com_zalrator_data_pois_ItemImageRealmProxy otherItemImage = (com_zalrator_data_pois_ItemImageRealmProxy)o;

        final BaseRealm otherRealm = otherItemImage.proxyState.getRealm$realm();
        final BaseRealm realm = proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = otherItemImage.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != otherItemImage.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Exposes the table name as a constant. It must match the name used in
     * createExpectedObjectSchemaInfo, ItemImageColumnInfo and getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ItemImage";
    }

}
