/*
 * Binds the VoceDettaglio model to a Realm table with four nullable string columns: ordinamento,
 * descrizione, importo and annoImposta. VoceDettaglioColumnInfo resolves each column's key from
 * the schema. newProxyInstance fills the thread-local BaseRealm.objectContext, and
 * realm$injectObjectContext reads it to attach a proxy to a realm and row. The proxy's getters and
 * setters then go straight to that row. Static helpers create managed objects from JSON, copy
 * unmanaged objects in through OsObjectBuilder, bulk-insert with native table calls keyed by
 * object key, and build detached copies. Each import helper shares a caller-supplied cache keyed
 * by the source object.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.zalrator.fascicolo.model.dbObj.VoceDettaglio;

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

/** A class that integrates with Realm */
@SuppressWarnings("all")
public class com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy extends VoceDettaglio
    implements RealmObjectProxy, com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxyInterface {

  /**
   * Holds the column keys that every accessor and import helper passes to the row or table; they
   * come from the live schema, so they are read here rather than hard-coded.
   */
  static final class VoceDettaglioColumnInfo extends ColumnInfo {
    /**
     * Each key is filled by addColumnDetails in the schema constructor, or copied from another
     * instance by copy(ColumnInfo, ColumnInfo).
     */
    long ordinamentoColKey;
    long descrizioneColKey;
    long importoColKey;
    long annoImpostaColKey;

    VoceDettaglioColumnInfo(OsSchemaInfo schemaInfo) {
      // Sizes the base class for exactly the four columns registered below; adding a field to the
      // model means raising this count along with a new addColumnDetails call.
      super(4);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("VoceDettaglio");
      // Each call takes the Java field name, then the internal column name, and returns that
      // column's key in the VoceDettaglio schema; here both names are the same.
      this.ordinamentoColKey = addColumnDetails("ordinamento", "ordinamento", objectSchemaInfo);
      this.descrizioneColKey = addColumnDetails("descrizione", "descrizione", objectSchemaInfo);
      this.importoColKey = addColumnDetails("importo", "importo", objectSchemaInfo);
      this.annoImpostaColKey = addColumnDetails("annoImposta", "annoImposta", objectSchemaInfo);
    }

    /**
     * Builds a copy of another column info with the given mutability; the base constructor handles
     * the shared state, and copy moves the four keys.
     */
    VoceDettaglioColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      // Without this step the four key fields would stay at their default of 0 and point every
      // accessor at the wrong column.
      copy(src, this);
    }

    /**
     * Lets the base class clone this info without knowing the concrete subtype.
     */
    @Override
    protected final ColumnInfo copy(boolean mutable) {
      return new VoceDettaglioColumnInfo(this, mutable);
    }

    /**
     * Both arguments must really be VoceDettaglioColumnInfo instances, or the casts throw
     * ClassCastException.
     */
    @Override
    protected final void copy(ColumnInfo src, ColumnInfo dst) {
      final VoceDettaglioColumnInfo srcInfo = (VoceDettaglioColumnInfo) src;
      final VoceDettaglioColumnInfo dstInfo = (VoceDettaglioColumnInfo) dst;
      dstInfo.ordinamentoColKey = srcInfo.ordinamentoColKey;
      dstInfo.descrizioneColKey = srcInfo.descrizioneColKey;
      dstInfo.importoColKey = srcInfo.importoColKey;
      dstInfo.annoImpostaColKey = srcInfo.annoImpostaColKey;
    }
  }

  private static final String NO_ALIAS = "";
  /**
   * Built once when the class is initialized and returned by getExpectedObjectSchemaInfo, so every
   * caller shares the same schema description.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Cast from the thread-local object context in realm$injectObjectContext; it stays null until
   * that method has run.
   */
  private VoceDettaglioColumnInfo columnInfo;
  /**
   * Holds the owning realm and row plus the construction flags; it is null until
   * realm$injectObjectContext has run, and the accessors, hashCode and equals dereference it
   * without a null check.
   */
  private ProxyState<VoceDettaglio> proxyState;

  /**
   * The field has no initializer, so proxyState must already be set by realm$injectObjectContext
   * before this body runs, using the context that newProxyInstance fills beforehand.
   */
  com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy() {
    // Ends the construction phase, so from here on the setters take the validated row path instead
    // of the one that respects acceptDefaultValue.
    proxyState.setConstructionFinished();
  }

  /**
   * Copies the realm, row, column info and flags from the thread-local context into this proxy;
   * the context must be set first, as newProxyInstance does.
   */
  @Override
  public void realm$injectObjectContext() {
    // Makes the call idempotent, so a second call cannot replace an already attached realm and
    // row.
    if (this.proxyState != null) {
      return;
    }

    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (VoceDettaglioColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<VoceDettaglio>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  /**
   * Every getter first runs checkIfValid on the realm, so reading after the realm is closed or
   * from the wrong thread fails there, before the row is touched.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$ordinamento() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ordinamentoColKey);
  }

  /**
   * While the proxy is being built, the write is either dropped or written straight to the table
   * by object key; after construction, it is validated and written through the row, with null
   * stored as a real null.
   */
  @Override
  public void realmSet$ordinamento(String value) {
    // Field initializers of the model run during construction and call these setters; this branch
    // decides what happens to those values.
    if (proxyState.isUnderConstruction()) {
      // newProxyInstance sets acceptDefaultValue to false, so initializer values are dropped and
      // the data already in the row survives.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // At this stage the write goes through the table with the row's object key instead of
      // through the row itself.
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.ordinamentoColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.ordinamentoColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    // Outside construction every write is preceded by the realm validity check, the same one the
    // getters use.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.ordinamentoColKey);
    } else {
      proxyState.getRow$realm().setString(columnInfo.ordinamentoColKey, value);
    }
  }

  /**
   * Same pattern as the ordinamento getter, reading the descrizione column.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$descrizione() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.descrizioneColKey);
  }

  /**
   * Same construction rule and null handling as realmSet$ordinamento, applied to the descrizione
   * column.
   */
  @Override
  public void realmSet$descrizione(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.descrizioneColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.descrizioneColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.descrizioneColKey);
    } else {
      proxyState.getRow$realm().setString(columnInfo.descrizioneColKey, value);
    }
  }

  /**
   * Reads importo as a String; the column is a string column, so any numeric meaning is up to the
   * caller.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$importo() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.importoColKey);
  }

  /**
   * Same construction rule and null handling as realmSet$ordinamento, applied to the importo
   * column.
   */
  @Override
  public void realmSet$importo(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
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
   * Reads annoImposta as a String from its string column, after the realm validity check.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$annoImposta() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.annoImpostaColKey);
  }

  /**
   * Same construction rule and null handling as realmSet$ordinamento, applied to the annoImposta
   * column.
   */
  @Override
  public void realmSet$annoImposta(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.annoImpostaColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.annoImpostaColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.annoImpostaColKey);
    } else {
      proxyState.getRow$realm().setString(columnInfo.annoImpostaColKey, value);
    }
  }

  /**
   * Describes the table this proxy expects: the class name, room for four persisted properties and
   * none computed, and the four string properties below.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "VoceDettaglio", false, 4, 0);
    // The three false flags leave each property as not a primary key, not indexed and not
    // required, so every column accepts null.
    builder.addPersistedProperty("", "ordinamento", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "descrizione", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "importo", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "annoImposta", RealmFieldType.STRING, false, false, false);
    return builder.build();
  }

  /**
   * Returns the instance built once at class initialization, not a new copy.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Resolves fresh column keys against the given schema each time it is called.
   */
  public static VoceDettaglioColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new VoceDettaglioColumnInfo(schemaInfo);
  }

  /**
   * Matches the class name used in the schema description and in ClassNameHelper.
   */
  public static String getSimpleClassName() {
    return "VoceDettaglio";
  }

  public static final class ClassNameHelper {
    public static final String INTERNAL_CLASS_NAME = "VoceDettaglio";
  }

  /**
   * Creates a new managed object and then sets only the keys present in the JSON; the update flag
   * is not read here, so each call adds a row.
   */
  @SuppressWarnings("cast")
  public static VoceDettaglio createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    // The object is created and managed before any field is set, so each setter below writes
    // straight to its row.
    VoceDettaglio obj = realm.createObjectInternal(VoceDettaglio.class, true, Collections.<String> emptyList());
    final com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxyInterface objProxy = (com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxyInterface) obj;
    // A missing key leaves the field as the new object has it, while an explicit JSON null stores
    // null; so {"importo":null} clears importo, but {} leaves it untouched.
    if (json.has("ordinamento")) {
      if (json.isNull("ordinamento")) {
        objProxy.realmSet$ordinamento(null);
      } else {
        objProxy.realmSet$ordinamento((String) json.getString("ordinamento"));
      }
    }
    if (json.has("descrizione")) {
      if (json.isNull("descrizione")) {
        objProxy.realmSet$descrizione(null);
      } else {
        objProxy.realmSet$descrizione((String) json.getString("descrizione"));
      }
    }
    if (json.has("importo")) {
      if (json.isNull("importo")) {
        objProxy.realmSet$importo(null);
      } else {
        objProxy.realmSet$importo((String) json.getString("importo"));
      }
    }
    if (json.has("annoImposta")) {
      if (json.isNull("annoImposta")) {
        objProxy.realmSet$annoImposta(null);
      } else {
        objProxy.realmSet$annoImposta((String) json.getString("annoImposta"));
      }
    }
    return obj;
  }

  /**
   * Reads one JSON object into an unmanaged VoceDettaglio, then copies it into the realm, so
   * nothing is written until the whole object has been parsed.
   */
  @SuppressWarnings("cast")
  public static VoceDettaglio createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    // Unmanaged, so the setters below only change Java fields, and a parse error part-way leaves
    // nothing behind in the realm.
    final VoceDettaglio obj = new VoceDettaglio();
    final com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxyInterface objProxy = (com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxyInterface) obj;
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("ordinamento")) {
        // A null token must still be consumed with skipValue, or the reader would stay on it and
        // the next nextName call would fail.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$ordinamento(null);
        } else {
          // JsonReader.nextString also accepts a number token and returns its text, so "importo":
          // 12.5 is stored as "12.5"; other token types throw IllegalStateException.
          objProxy.realmSet$ordinamento((String) reader.nextString());
        }
      } else if (name.equals("descrizione")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$descrizione(null);
        } else {
          objProxy.realmSet$descrizione((String) reader.nextString());
        }
      } else if (name.equals("importo")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$importo(null);
        } else {
          objProxy.realmSet$importo((String) reader.nextString());
        }
      } else if (name.equals("annoImposta")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$annoImposta(null);
        } else {
          objProxy.realmSet$annoImposta((String) reader.nextString());
        }
      } else {
        // Unknown keys are skipped along with their whole value, including nested objects or
        // arrays.
        reader.skipValue();
      }
    }
    reader.endObject();
    // The managed copy is returned; the parsed unmanaged object is not attached to the realm.
    return realm.copyToRealm(obj);
  }

  /**
   * Wraps an existing row in a proxy by putting the realm, row and column info into the
   * thread-local context just for the length of the constructor.
   */
  static com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The false argument is the acceptDefaultValue flag, so the construction-time branch of each
    // setter drops the model's initializer values.
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(VoceDettaglio.class), false, Collections.<String> emptyList());
    com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy obj = new com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy();
    // Clears the context right away so a later construction on this thread cannot pick up this
    // realm and row.
    objectContext.clear();
    return obj;
  }

  /**
   * Returns the object itself when it is already managed by a realm at the same path, returns the
   * cached copy if one exists, and otherwise makes a new managed copy.
   */
  public static VoceDettaglio copyOrUpdate(Realm realm, VoceDettaglioColumnInfo columnInfo,
      VoceDettaglio object, boolean update, Map<RealmModel,RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    // Frozen objects and unmanaged objects skip this shortcut and are copied.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
      final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
      // A managed object from another thread's realm is rejected before any copy is attempted.
      if (otherRealm.threadId != realm.threadId) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other"
            + " threads cannot be copied into this Realm instance.");
      }
      // Same file path means the object already lives in this realm, so it is returned as is
      // rather than duplicated.
      if (otherRealm.getPath().equals(realm.getPath())) {
        return object;
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps source objects to managed copies made earlier in the same operation, so an
    // object reached twice yields one row.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (VoceDettaglio) cachedRealmObject;
    } else {
      return copy(realm, columnInfo, object, update, cache, flags);
    }
  }

  /**
   * Writes all four fields into one OsObjectBuilder and creates the row in a single step, then
   * wraps it in a proxy.
   */
  public static VoceDettaglio copy(Realm realm, VoceDettaglioColumnInfo columnInfo,
      VoceDettaglio newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    // Checked again here because copy can also be called directly, not only through copyOrUpdate.
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (VoceDettaglio) cachedRealmObject;
    } else {
      com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxyInterface realmObjectSource = (com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxyInterface) newObject;
      Table table = realm.getTable(VoceDettaglio.class);
      // The import flags passed in decide how the builder creates the object.
      OsObjectBuilder builder = new OsObjectBuilder(table, flags);

      // Add all non-"object reference" fields
      builder.addString(columnInfo.ordinamentoColKey, realmObjectSource.realmGet$ordinamento());
      builder.addString(columnInfo.descrizioneColKey, realmObjectSource.realmGet$descrizione());
      builder.addString(columnInfo.importoColKey, realmObjectSource.realmGet$importo());
      builder.addString(columnInfo.annoImpostaColKey, realmObjectSource.realmGet$annoImposta());

      // Create the underlying object and cache it
      Row row = builder.createNewObject();
      // The proxy is built over the row just created, so initializer values are dropped and the
      // copied strings stay.
      com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy realmObjectCopy = newProxyInstance(realm, row);
      // Keyed by the unmanaged source, so later references to the same source get this copy back.
      cache.put(newObject, realmObjectCopy);

      return realmObjectCopy;
    }
  }

  /**
   * Adds one row through native table calls without building a proxy and returns its object key.
   */
  public static long insert(Realm realm, VoceDettaglio object, Map<RealmModel,Long> cache) {
    // An object already managed by this realm is not inserted again; its existing key is returned
    // instead.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
      if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
        return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(VoceDettaglio.class);
    long tableNativePtr = table.getNativePtr();
    VoceDettaglioColumnInfo columnInfo = (VoceDettaglioColumnInfo) realm.getSchema().getColumnInfo(VoceDettaglio.class);
    // Each call creates a new row, so inserting the same unmanaged object in two separate calls,
    // each with its own cache, adds two rows.
    long objKey = OsObject.createRow(table);
    // Recorded before the fields are written, so the cache holds the key even for an object whose
    // fields are all null.
    cache.put(object, objKey);
    com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxyInterface objProxy = (com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxyInterface) object;
    String realmGet$ordinamento = objProxy.realmGet$ordinamento();
    // Null fields are skipped, so the column keeps whatever value the new row was given.
    if (realmGet$ordinamento != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.ordinamentoColKey, objKey, realmGet$ordinamento, false);
    }
    String realmGet$descrizione = objProxy.realmGet$descrizione();
    if (realmGet$descrizione != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.descrizioneColKey, objKey, realmGet$descrizione, false);
    }
    String realmGet$importo = objProxy.realmGet$importo();
    if (realmGet$importo != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.importoColKey, objKey, realmGet$importo, false);
    }
    String realmGet$annoImposta = objProxy.realmGet$annoImposta();
    if (realmGet$annoImposta != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.annoImpostaColKey, objKey, realmGet$annoImposta, false);
    }
    return objKey;
  }

  /**
   * Bulk version of insert: the table, native pointer and column info are looked up once for all
   * objects rather than once per object.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.getTable(VoceDettaglio.class);
    long tableNativePtr = table.getNativePtr();
    VoceDettaglioColumnInfo columnInfo = (VoceDettaglioColumnInfo) realm.getSchema().getColumnInfo(VoceDettaglio.class);
    VoceDettaglio object = null;
    while (objects.hasNext()) {
      object = (VoceDettaglio) objects.next();
      // Objects already in the cache were handled earlier in this call or by the caller, so
      // duplicates in the iterator add only one row.
      if(cache.containsKey(object)) {
        continue;
      }
      // Objects managed by this realm get their existing key cached instead of a new row.
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
        BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
        if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
          cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
          continue;
        }
      }
      // Same per-object steps as the single insert: create a row, cache its key, then write the
      // non-null fields.
      long objKey = OsObject.createRow(table);
      cache.put(object, objKey);
      com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxyInterface objProxy = (com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxyInterface) object;
      String realmGet$ordinamento = objProxy.realmGet$ordinamento();
      if (realmGet$ordinamento != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.ordinamentoColKey, objKey, realmGet$ordinamento, false);
      }
      String realmGet$descrizione = objProxy.realmGet$descrizione();
      if (realmGet$descrizione != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.descrizioneColKey, objKey, realmGet$descrizione, false);
      }
      String realmGet$importo = objProxy.realmGet$importo();
      if (realmGet$importo != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.importoColKey, objKey, realmGet$importo, false);
      }
      String realmGet$annoImposta = objProxy.realmGet$annoImposta();
      if (realmGet$annoImposta != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.annoImpostaColKey, objKey, realmGet$annoImposta, false);
      }
    }
  }

  /**
   * Same as insert, except that a null field is written as an explicit null instead of being
   * skipped; each call still creates a new row.
   */
  public static long insertOrUpdate(Realm realm, VoceDettaglio object,
      Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
      if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
        return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(VoceDettaglio.class);
    long tableNativePtr = table.getNativePtr();
    VoceDettaglioColumnInfo columnInfo = (VoceDettaglioColumnInfo) realm.getSchema().getColumnInfo(VoceDettaglio.class);
    // A new row is created in every case, since no lookup of an existing row happens here.
    long objKey = OsObject.createRow(table);
    cache.put(object, objKey);
    com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxyInterface objProxy = (com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxyInterface) object;
    String realmGet$ordinamento = objProxy.realmGet$ordinamento();
    if (realmGet$ordinamento != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.ordinamentoColKey, objKey, realmGet$ordinamento, false);
    } else {
      // Storing the null explicitly means the column ends up null whatever the new row held
      // before.
      Table.nativeSetNull(tableNativePtr, columnInfo.ordinamentoColKey, objKey, false);
    }
    String realmGet$descrizione = objProxy.realmGet$descrizione();
    if (realmGet$descrizione != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.descrizioneColKey, objKey, realmGet$descrizione, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.descrizioneColKey, objKey, false);
    }
    String realmGet$importo = objProxy.realmGet$importo();
    if (realmGet$importo != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.importoColKey, objKey, realmGet$importo, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.importoColKey, objKey, false);
    }
    String realmGet$annoImposta = objProxy.realmGet$annoImposta();
    if (realmGet$annoImposta != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.annoImpostaColKey, objKey, realmGet$annoImposta, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.annoImpostaColKey, objKey, false);
    }
    return objKey;
  }

  /**
   * Bulk version of insertOrUpdate with the same skipping of cached and same-realm objects as the
   * bulk insert.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.getTable(VoceDettaglio.class);
    long tableNativePtr = table.getNativePtr();
    VoceDettaglioColumnInfo columnInfo = (VoceDettaglioColumnInfo) realm.getSchema().getColumnInfo(VoceDettaglio.class);
    VoceDettaglio object = null;
    while (objects.hasNext()) {
      object = (VoceDettaglio) objects.next();
      // Cached objects are skipped, so an object that appears twice is written once.
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
        BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
        if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
          cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
          continue;
        }
      }
      // For each remaining object a new row is created, and every field is written, with null
      // where the value is null.
      long objKey = OsObject.createRow(table);
      cache.put(object, objKey);
      com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxyInterface objProxy = (com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxyInterface) object;
      String realmGet$ordinamento = objProxy.realmGet$ordinamento();
      if (realmGet$ordinamento != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.ordinamentoColKey, objKey, realmGet$ordinamento, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.ordinamentoColKey, objKey, false);
      }
      String realmGet$descrizione = objProxy.realmGet$descrizione();
      if (realmGet$descrizione != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.descrizioneColKey, objKey, realmGet$descrizione, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.descrizioneColKey, objKey, false);
      }
      String realmGet$importo = objProxy.realmGet$importo();
      if (realmGet$importo != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.importoColKey, objKey, realmGet$importo, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.importoColKey, objKey, false);
      }
      String realmGet$annoImposta = objProxy.realmGet$annoImposta();
      if (realmGet$annoImposta != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.annoImpostaColKey, objKey, realmGet$annoImposta, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.annoImpostaColKey, objKey, false);
      }
    }
  }

  /**
   * Makes an unmanaged copy of a managed object, limited by depth and sharing one copy per source
   * object through the cache.
   */
  public static VoceDettaglio createDetachedCopy(VoceDettaglio realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
    // Objects past maxDepth come back as null; with maxDepth 0, a call at depth 0 copies and a
    // call at depth 1 returns null.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    CacheData<RealmModel> cachedObject = cache.get(realmObject);
    VoceDettaglio unmanagedObject;
    // A new unmanaged object is cached before its fields are filled, tagged with the depth at
    // which it was first reached.
    if (cachedObject == null) {
      unmanagedObject = new VoceDettaglio();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (VoceDettaglio)cachedObject.object;
      }
      // Reached here only at a shallower depth than before; for example, first seen at depth 2 and
      // now at depth 1, the same object is refilled and minDepth drops to 1, while a later visit
      // at depth 3 returns it untouched.
      unmanagedObject = (VoceDettaglio)cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxyInterface unmanagedCopy = (com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxyInterface) unmanagedObject;
    com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxyInterface realmSource = (com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxyInterface) realmObject;
    // Each field below is read through a getter, so every read runs the source realm's validity
    // check.
    Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

    // Copy of ordinamento
    unmanagedCopy.realmSet$ordinamento(realmSource.realmGet$ordinamento());

    // Copy of descrizione
    unmanagedCopy.realmSet$descrizione(realmSource.realmGet$descrizione());

    // Copy of importo
    unmanagedCopy.realmSet$importo(realmSource.realmGet$importo());

    // Copy of annoImposta
    unmanagedCopy.realmSet$annoImposta(realmSource.realmGet$annoImposta());

    return unmanagedObject;
  }

  /**
   * Lists all four fields, writing "null" for missing ones, such as VoceDettaglio =
   * proxy[{ordinamento:1},{descrizione:null},{importo:10},{annoImposta:2020}].
   */
  @Override
  public String toString() {
    // Returns a fixed text for an invalid object, such as one whose realm is closed, instead of
    // reading its fields.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("VoceDettaglio = proxy[");
    stringBuilder.append("{ordinamento:");
    stringBuilder.append(realmGet$ordinamento() != null ? realmGet$ordinamento() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{descrizione:");
    stringBuilder.append(realmGet$descrizione() != null ? realmGet$descrizione() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{importo:");
    stringBuilder.append(realmGet$importo() != null ? realmGet$importo() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{annoImposta:");
    stringBuilder.append(realmGet$annoImposta() != null ? realmGet$annoImposta() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Returns the state set by realm$injectObjectContext; other code reads the realm and row through
   * it.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Hashes the same three values that equals compares in part: realm path, table name and object
   * key, with the usual 17 and 31 multipliers.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getObjectKey();

    int result = 17;
    // Null names add 0, so a null path or table name still hashes without an exception.
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit key into an int by XOR with its upper half; key 5 gives 5, while key
    // 4294967297 gives 4294967296 after the XOR and 0 after the cast.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal only when they point to the same object key in the same table of the
   * same realm file, at the same frozen state and version.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Uses exact class equality, so a plain unmanaged VoceDettaglio is never equal to a proxy.
    if (o == null || getClass() != o.getClass()) return false;

    com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy aVoceDettaglio = (com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy)o;

    final BaseRealm realm = proxyState.getRealm$realm();
    final BaseRealm otherRealm = aVoceDettaglio.proxyState.getRealm$realm();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    // A null path matches only another null path; otherwise the paths must be equal strings.
    if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
    // A frozen and a live proxy over the same row compare as unequal.
    if (realm.isFrozen() != otherRealm.isFrozen()) return false;
    // Proxies from the same file but read at different versions compare as unequal, even for the
    // same row.
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aVoceDettaglio.proxyState.getRow$realm().getTable().getName();
    if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

    // The object key is checked last, after the realm and table checks it depends on.
    if (proxyState.getRow$realm().getObjectKey() != aVoceDettaglio.proxyState.getRow$realm().getObjectKey()) return false;

    return true;
  }
}
