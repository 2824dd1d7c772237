/*
 * Routes the per-class operations of the Realm database library to the proxy class paired with
 * each of thirty model classes, so callers can pass a Class, a name string or an object without
 * knowing which proxy handles it. Most methods test their input with equals against the same
 * thirty classes, always in the same order, and hand the call to the matching proxy's static
 * method; where an object comes back, it is cast to the requested type. Input that matches none of
 * the thirty ends in getMissingProxyClassException. The only field is the unmodifiable
 * MODEL_CLASSES set. Apart from that set, only newInstance touches shared state: it stages values
 * in the BaseRealm object context and clears them before it returns.
 */
package io.realm;

import android.util.JsonReader;

import com.zalrator.data.common.Attachment;
import com.zalrator.data.common.Sponsor;
import com.zalrator.data.event.Event;
import com.zalrator.data.event.EventCategorys;
import com.zalrator.data.event.EventImage;
import com.zalrator.data.event.EventListImages;
import com.zalrator.data.event.EventODetail;
import com.zalrator.data.news.News;
import com.zalrator.data.news.NewsCategoryRealm;
import com.zalrator.data.pnrr.PuntiDiContatto;
import com.zalrator.data.pois.CategoryPoi;
import com.zalrator.data.pois.IdCategoryPoi;
import com.zalrator.data.pois.ItemImage;
import com.zalrator.data.pois.ItemItinerari;
import com.zalrator.data.pois.ItemMappeN;
import com.zalrator.data.pois.Poi;
import com.zalrator.data.pois.PoiCategory;
import com.zalrator.data.pois.geoJsonItem;
import com.zalrator.data.privacy.Informativa;
import com.zalrator.data.utils.SimpleChildObjectRealm;
import com.zalrator.data.utils.SimpleObjectRealm;
import com.zalrator.data.utils.SimpleObjectUrlRealm;
import com.zalrator.data.utils.SimpleParentObjectRealm;
import com.zalrator.fascicolo.model.dbObj.DatiContribuente;
import com.zalrator.fascicolo.model.dbObj.DocumentoContabile;
import com.zalrator.fascicolo.model.dbObj.OpzionePagamento;
import com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato;
import com.zalrator.fascicolo.model.dbObj.Rata;
import com.zalrator.fascicolo.model.dbObj.ServiceResponse;
import com.zalrator.fascicolo.model.dbObj.VoceDettaglio;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds the thirty model classes this mediator handles. It is built once when the class loads
     * and returned as-is by getModelClasses, so every caller shares the same instance. Because
     * Collections.unmodifiableSet wraps it, any add, remove or clear through this reference throws
     * UnsupportedOperationException and the list cannot change.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The argument 30 matches the number of add calls below. HashMap, which backs HashSet,
        // rounds this to a 32-bucket table with a resize threshold of 24 at the default 0.75 load
        // factor, so the table doubles to 64 buckets once while it is filled. A HashSet does not
        // keep insertion order, so iterating MODEL_CLASSES need not follow the order of these
        // lines.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(30);
        // Adding a model class here is not enough on its own. Each dispatch chain in this class
        // needs a branch for it, getExpectedObjectSchemaInfoMap needs an entry for it, and
        // updateEmbeddedObject needs its package-qualified name. Without these, the class is
        // listed as a model but throws in every operation that lacks its branch.
        modelClasses.add(VoceDettaglio.class);
        modelClasses.add(ServiceResponse.class);
        modelClasses.add(Rata.class);
        modelClasses.add(PagamentoRegistrato.class);
        modelClasses.add(OpzionePagamento.class);
        modelClasses.add(DocumentoContabile.class);
        modelClasses.add(DatiContribuente.class);
        modelClasses.add(SimpleParentObjectRealm.class);
        modelClasses.add(SimpleObjectUrlRealm.class);
        modelClasses.add(SimpleObjectRealm.class);
        modelClasses.add(SimpleChildObjectRealm.class);
        modelClasses.add(Informativa.class);
        modelClasses.add(geoJsonItem.class);
        modelClasses.add(PoiCategory.class);
        modelClasses.add(Poi.class);
        modelClasses.add(ItemMappeN.class);
        modelClasses.add(ItemItinerari.class);
        modelClasses.add(ItemImage.class);
        modelClasses.add(IdCategoryPoi.class);
        modelClasses.add(CategoryPoi.class);
        modelClasses.add(PuntiDiContatto.class);
        modelClasses.add(NewsCategoryRealm.class);
        modelClasses.add(News.class);
        modelClasses.add(EventODetail.class);
        modelClasses.add(EventListImages.class);
        modelClasses.add(EventImage.class);
        modelClasses.add(EventCategorys.class);
        modelClasses.add(Event.class);
        modelClasses.add(Sponsor.class);
        modelClasses.add(Attachment.class);
        // Only the unmodifiable view is stored in the static field. The local modelClasses
        // reference ends with this static block, so once class initialisation finishes nothing
        // holds a writable reference to the underlying HashSet.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map on every call, pairing each model class with the OsObjectSchemaInfo its
     * proxy reports through getExpectedObjectSchemaInfo. Nothing is cached, so each call asks all
     * thirty proxies again. The result is an ordinary mutable HashMap; changes a caller makes to
     * it do not reach this mediator or MODEL_CLASSES.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized the same way as the model set: 30 requested, 32 buckets, a threshold of 24, and
        // one resize during the thirty puts. Class keys use identity equality, so no put below
        // overwrites an earlier one.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(30);
        // Keys and values are paired by hand. The value type is the general OsObjectSchemaInfo, so
        // pairing VoceDettaglio.class with another proxy's schema would still compile and would
        // only show up when the schemas are compared at run time. Each key must stay next to its
        // own proxy's call.
        infoMap.put(VoceDettaglio.class, com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ServiceResponse.class, com_zalrator_fascicolo_model_dbObj_ServiceResponseRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Rata.class, com_zalrator_fascicolo_model_dbObj_RataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PagamentoRegistrato.class, com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(OpzionePagamento.class, com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DocumentoContabile.class, com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DatiContribuente.class, com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SimpleParentObjectRealm.class, com_zalrator_data_utils_SimpleParentObjectRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SimpleObjectUrlRealm.class, com_zalrator_data_utils_SimpleObjectUrlRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SimpleObjectRealm.class, com_zalrator_data_utils_SimpleObjectRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SimpleChildObjectRealm.class, com_zalrator_data_utils_SimpleChildObjectRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Informativa.class, com_zalrator_data_privacy_InformativaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(geoJsonItem.class, com_zalrator_data_pois_geoJsonItemRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PoiCategory.class, com_zalrator_data_pois_PoiCategoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Poi.class, com_zalrator_data_pois_PoiRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ItemMappeN.class, com_zalrator_data_pois_ItemMappeNRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ItemItinerari.class, com_zalrator_data_pois_ItemItinerariRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ItemImage.class, com_zalrator_data_pois_ItemImageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(IdCategoryPoi.class, com_zalrator_data_pois_IdCategoryPoiRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CategoryPoi.class, com_zalrator_data_pois_CategoryPoiRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PuntiDiContatto.class, com_zalrator_data_pnrr_PuntiDiContattoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NewsCategoryRealm.class, com_zalrator_data_news_NewsCategoryRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(News.class, com_zalrator_data_news_NewsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EventODetail.class, com_zalrator_data_event_EventODetailRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EventListImages.class, com_zalrator_data_event_EventListImagesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EventImage.class, com_zalrator_data_event_EventImageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EventCategorys.class, com_zalrator_data_event_EventCategorysRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Event.class, com_zalrator_data_event_EventRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Sponsor.class, com_zalrator_data_common_SponsorRealmProxy.getExpectedObjectSchemaInfo());
        // Attachment is the thirtieth put. The finished map holds exactly the thirty classes in
        // MODEL_CLASSES, so its keySet() equals getModelClasses() as sets. A class added to one
        // list and not the other breaks this equality.
        infoMap.put(Attachment.class, com_zalrator_data_common_AttachmentRealmProxy.getExpectedObjectSchemaInfo());
        // The caller receives the map itself; a second call returns a different map object with
        // freshly requested values.
        return infoMap;
    }

    /**
     * Builds the column-information holder for one model class from the OsSchemaInfo passed in, by
     * handing the whole schema to that class's proxy. Branches are tested top to bottom with
     * Class.equals, which for Class objects is identity, so at most one branch can match. The
     * order of the branches only changes how many tests run: VoceDettaglio matches on the first
     * test, Attachment on the thirtieth.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Runs before any comparison, so an input that checkClass rejects never reaches a proxy.
        // The same call opens getSimpleClassNameImpl, newInstance and the two JSON methods, but
        // not the copy, insert or embedded methods, which take the class from an object or skip
        // the check.
        checkClass(clazz);

        if (clazz.equals(VoceDettaglio.class)) {
            // The declared return type is the general ColumnInfo, so returning another proxy's
            // column info from this branch would still compile. The pairing of each branch with
            // its own proxy is kept only by hand; a mismatch surfaces later, when code such as
            // copyOrUpdate casts the stored column info to the proxy-specific type.
            return com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ServiceResponse.class)) {
            return com_zalrator_fascicolo_model_dbObj_ServiceResponseRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Rata.class)) {
            return com_zalrator_fascicolo_model_dbObj_RataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PagamentoRegistrato.class)) {
            return com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(OpzionePagamento.class)) {
            return com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DocumentoContabile.class)) {
            return com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DatiContribuente.class)) {
            return com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SimpleParentObjectRealm.class)) {
            return com_zalrator_data_utils_SimpleParentObjectRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SimpleObjectUrlRealm.class)) {
            return com_zalrator_data_utils_SimpleObjectUrlRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SimpleObjectRealm.class)) {
            return com_zalrator_data_utils_SimpleObjectRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SimpleChildObjectRealm.class)) {
            return com_zalrator_data_utils_SimpleChildObjectRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Informativa.class)) {
            return com_zalrator_data_privacy_InformativaRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(geoJsonItem.class)) {
            return com_zalrator_data_pois_geoJsonItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PoiCategory.class)) {
            return com_zalrator_data_pois_PoiCategoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Poi.class)) {
            // Worked case: createColumnInfo(Poi.class, schemaInfo) passes checkClass, fails the
            // fourteen tests above it (VoceDettaglio through PoiCategory), matches here on the
            // fifteenth and returns what the Poi proxy builds from the same schemaInfo.
            return com_zalrator_data_pois_PoiRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ItemMappeN.class)) {
            return com_zalrator_data_pois_ItemMappeNRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ItemItinerari.class)) {
            return com_zalrator_data_pois_ItemItinerariRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ItemImage.class)) {
            return com_zalrator_data_pois_ItemImageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(IdCategoryPoi.class)) {
            return com_zalrator_data_pois_IdCategoryPoiRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(CategoryPoi.class)) {
            return com_zalrator_data_pois_CategoryPoiRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PuntiDiContatto.class)) {
            return com_zalrator_data_pnrr_PuntiDiContattoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(NewsCategoryRealm.class)) {
            return com_zalrator_data_news_NewsCategoryRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(News.class)) {
            return com_zalrator_data_news_NewsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EventODetail.class)) {
            return com_zalrator_data_event_EventODetailRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EventListImages.class)) {
            return com_zalrator_data_event_EventListImagesRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EventImage.class)) {
            return com_zalrator_data_event_EventImageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EventCategorys.class)) {
            return com_zalrator_data_event_EventCategorysRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Event.class)) {
            return com_zalrator_data_event_EventRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Sponsor.class)) {
            return com_zalrator_data_common_SponsorRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Attachment.class)) {
            // Attachment is the last of the thirty branches. Any class reaching this test has
            // already failed twenty-nine comparisons.
            return com_zalrator_data_common_AttachmentRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Any class that passes checkClass but matches none of the thirty tests ends here. The
            // tests use equals rather than isAssignableFrom, so a subclass of a model class does
            // not match its parent's branch. A proxy class passed directly as clazz does not match
            // either, because the proxy and the model class are different Class objects.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a model class to a name string: for each of the thirty classes, the string is the
     * class's simple name exactly as written, including case. getClazzImpl is its inverse, so for
     * every class c in the list getClazzImpl(getSimpleClassNameImpl(c)) returns c. For example,
     * Rata.class gives "Rata", and "Rata" gives Rata.class back.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(VoceDettaglio.class)) {
            // The names are string literals rather than calls to clazz.getSimpleName(). Renaming a
            // model class therefore leaves the string here unchanged until it is edited by hand,
            // together with the matching literal in getClazzImpl.
            return "VoceDettaglio";
        } else if (clazz.equals(ServiceResponse.class)) {
            return "ServiceResponse";
        } else if (clazz.equals(Rata.class)) {
            return "Rata";
        } else if (clazz.equals(PagamentoRegistrato.class)) {
            return "PagamentoRegistrato";
        } else if (clazz.equals(OpzionePagamento.class)) {
            return "OpzionePagamento";
        } else if (clazz.equals(DocumentoContabile.class)) {
            return "DocumentoContabile";
        } else if (clazz.equals(DatiContribuente.class)) {
            return "DatiContribuente";
        } else if (clazz.equals(SimpleParentObjectRealm.class)) {
            return "SimpleParentObjectRealm";
        } else if (clazz.equals(SimpleObjectUrlRealm.class)) {
            return "SimpleObjectUrlRealm";
        } else if (clazz.equals(SimpleObjectRealm.class)) {
            return "SimpleObjectRealm";
        } else if (clazz.equals(SimpleChildObjectRealm.class)) {
            return "SimpleChildObjectRealm";
        } else if (clazz.equals(Informativa.class)) {
            return "Informativa";
        } else if (clazz.equals(geoJsonItem.class)) {
            // The lower-case first letter is part of the returned name. getClazzImpl compares with
            // case-sensitive equals, so "geoJsonItem" maps back to geoJsonItem.class while
            // "GeoJsonItem" matches nothing and throws.
            return "geoJsonItem";
        } else if (clazz.equals(PoiCategory.class)) {
            return "PoiCategory";
        } else if (clazz.equals(Poi.class)) {
            return "Poi";
        } else if (clazz.equals(ItemMappeN.class)) {
            return "ItemMappeN";
        } else if (clazz.equals(ItemItinerari.class)) {
            return "ItemItinerari";
        } else if (clazz.equals(ItemImage.class)) {
            return "ItemImage";
        } else if (clazz.equals(IdCategoryPoi.class)) {
            return "IdCategoryPoi";
        } else if (clazz.equals(CategoryPoi.class)) {
            return "CategoryPoi";
        } else if (clazz.equals(PuntiDiContatto.class)) {
            return "PuntiDiContatto";
        } else if (clazz.equals(NewsCategoryRealm.class)) {
            return "NewsCategoryRealm";
        } else if (clazz.equals(News.class)) {
            return "News";
        } else if (clazz.equals(EventODetail.class)) {
            return "EventODetail";
        } else if (clazz.equals(EventListImages.class)) {
            return "EventListImages";
        } else if (clazz.equals(EventImage.class)) {
            return "EventImage";
        } else if (clazz.equals(EventCategorys.class)) {
            // Returned exactly as the class is named. This literal and the one tested in
            // getClazzImpl must stay identical character for character, or the round trip between
            // class and name breaks for EventCategorys alone.
            return "EventCategorys";
        } else if (clazz.equals(Event.class)) {
            return "Event";
        } else if (clazz.equals(Sponsor.class)) {
            return "Sponsor";
        } else if (clazz.equals(Attachment.class)) {
            return "Attachment";
        } else {
            // Unknown classes throw rather than return null, so every normal return of this method
            // is one of the thirty non-null literals above.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reverse lookup from a name string to its model class, accepting exactly the thirty strings
     * that getSimpleClassNameImpl returns. checkClassName runs before any comparison. Matching is
     * whole-string String.equals, with no trimming, no case folding and no package prefix. As a
     * result, "poi", " Poi" or a fully qualified name does not match the "Poi" branch.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        checkClassName(className);

        // Called on className itself, so the argument must be a real String once checkClassName
        // has let it through. The order of the tests does not change the result, because two
        // different literals can never both equal the same string.
        if (className.equals("VoceDettaglio")) {
            return VoceDettaglio.class;
        } else if (className.equals("ServiceResponse")) {
            return ServiceResponse.class;
        } else if (className.equals("Rata")) {
            return Rata.class;
        } else if (className.equals("PagamentoRegistrato")) {
            return PagamentoRegistrato.class;
        } else if (className.equals("OpzionePagamento")) {
            return OpzionePagamento.class;
        } else if (className.equals("DocumentoContabile")) {
            return DocumentoContabile.class;
        } else if (className.equals("DatiContribuente")) {
            return DatiContribuente.class;
        } else if (className.equals("SimpleParentObjectRealm")) {
            return SimpleParentObjectRealm.class;
        } else if (className.equals("SimpleObjectUrlRealm")) {
            return SimpleObjectUrlRealm.class;
        } else if (className.equals("SimpleObjectRealm")) {
            return SimpleObjectRealm.class;
        } else if (className.equals("SimpleChildObjectRealm")) {
            return SimpleChildObjectRealm.class;
        } else if (className.equals("Informativa")) {
            return Informativa.class;
        } else if (className.equals("geoJsonItem")) {
            // The returned literal class is the lower-case geoJsonItem type. Only the exact string
            // "geoJsonItem" leads here, as the case-sensitive pair of the literal returned by
            // getSimpleClassNameImpl.
            return geoJsonItem.class;
        } else if (className.equals("PoiCategory")) {
            return PoiCategory.class;
        } else if (className.equals("Poi")) {
            return Poi.class;
        } else if (className.equals("ItemMappeN")) {
            return ItemMappeN.class;
        } else if (className.equals("ItemItinerari")) {
            return ItemItinerari.class;
        } else if (className.equals("ItemImage")) {
            return ItemImage.class;
        } else if (className.equals("IdCategoryPoi")) {
            return IdCategoryPoi.class;
        } else if (className.equals("CategoryPoi")) {
            return CategoryPoi.class;
        } else if (className.equals("PuntiDiContatto")) {
            return PuntiDiContatto.class;
        } else if (className.equals("NewsCategoryRealm")) {
            return NewsCategoryRealm.class;
        } else if (className.equals("News")) {
            return News.class;
        } else if (className.equals("EventODetail")) {
            return EventODetail.class;
        } else if (className.equals("EventListImages")) {
            return EventListImages.class;
        } else if (className.equals("EventImage")) {
            return EventImage.class;
        } else if (className.equals("EventCategorys")) {
            return EventCategorys.class;
        } else if (className.equals("Event")) {
            return Event.class;
        } else if (className.equals("Sponsor")) {
            return Sponsor.class;
        } else if (className.equals("Attachment")) {
            return Attachment.class;
        } else {
            // Uses the String overload of getMissingProxyClassException, since an unknown name has
            // no Class object to report. It is thrown rather than returned, so callers never
            // receive a null class.
            throw getMissingProxyClassException(className);
        }
    }

    /**
     * Creates the proxy object that stands for one database row of the requested class. The proxy
     * constructors take no arguments, so the realm, row, column info, default-value flag and
     * excluded field names are first placed in the BaseRealm.objectContext holder. The matching
     * proxy is then constructed while those values are set, and the holder is cleared afterwards.
     * The acceptDefaultValue and excludeFields parameters are used only through that holder.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // Fetched outside the try, so the finally block refers to the same context object that set
        // filled. If this fetch itself failed, there would be nothing staged to clear.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm is typed Object and cast to BaseRealm here, so an argument of any other
            // type fails with ClassCastException at this point, before checkClass. The context is
            // filled before checkClass and before the constructor, so the values are already
            // present while the proxy is built. Any failure from here on still passes through the
            // finally block.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Runs after the context is filled, so a rejected class still leaves values in the
            // context until the finally block clears them.
            checkClass(clazz);

            if (clazz.equals(VoceDettaglio.class)) {
                // clazz.cast checks at run time that the new proxy is an instance of the requested
                // class, and it types the result as E without an unchecked cast. A branch that
                // built the wrong proxy would fail here with ClassCastException instead of
                // returning an object of the wrong type.
                return clazz.cast(new com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy());
            } else if (clazz.equals(ServiceResponse.class)) {
                return clazz.cast(new com_zalrator_fascicolo_model_dbObj_ServiceResponseRealmProxy());
            } else if (clazz.equals(Rata.class)) {
                return clazz.cast(new com_zalrator_fascicolo_model_dbObj_RataRealmProxy());
            } else if (clazz.equals(PagamentoRegistrato.class)) {
                return clazz.cast(new com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy());
            } else if (clazz.equals(OpzionePagamento.class)) {
                return clazz.cast(new com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy());
            } else if (clazz.equals(DocumentoContabile.class)) {
                return clazz.cast(new com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy());
            } else if (clazz.equals(DatiContribuente.class)) {
                return clazz.cast(new com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy());
            } else if (clazz.equals(SimpleParentObjectRealm.class)) {
                return clazz.cast(new com_zalrator_data_utils_SimpleParentObjectRealmRealmProxy());
            } else if (clazz.equals(SimpleObjectUrlRealm.class)) {
                return clazz.cast(new com_zalrator_data_utils_SimpleObjectUrlRealmRealmProxy());
            } else if (clazz.equals(SimpleObjectRealm.class)) {
                return clazz.cast(new com_zalrator_data_utils_SimpleObjectRealmRealmProxy());
            } else if (clazz.equals(SimpleChildObjectRealm.class)) {
                return clazz.cast(new com_zalrator_data_utils_SimpleChildObjectRealmRealmProxy());
            } else if (clazz.equals(Informativa.class)) {
                return clazz.cast(new com_zalrator_data_privacy_InformativaRealmProxy());
            } else if (clazz.equals(geoJsonItem.class)) {
                return clazz.cast(new com_zalrator_data_pois_geoJsonItemRealmProxy());
            } else if (clazz.equals(PoiCategory.class)) {
                return clazz.cast(new com_zalrator_data_pois_PoiCategoryRealmProxy());
            } else if (clazz.equals(Poi.class)) {
                // Example: newInstance(Poi.class, realm, row, info, false, fields) fills the
                // context, passes checkClass, builds the Poi proxy on the fifteenth test, returns
                // it typed as Poi, and clears the context on the way out.
                return clazz.cast(new com_zalrator_data_pois_PoiRealmProxy());
            } else if (clazz.equals(ItemMappeN.class)) {
                return clazz.cast(new com_zalrator_data_pois_ItemMappeNRealmProxy());
            } else if (clazz.equals(ItemItinerari.class)) {
                return clazz.cast(new com_zalrator_data_pois_ItemItinerariRealmProxy());
            } else if (clazz.equals(ItemImage.class)) {
                return clazz.cast(new com_zalrator_data_pois_ItemImageRealmProxy());
            } else if (clazz.equals(IdCategoryPoi.class)) {
                return clazz.cast(new com_zalrator_data_pois_IdCategoryPoiRealmProxy());
            } else if (clazz.equals(CategoryPoi.class)) {
                return clazz.cast(new com_zalrator_data_pois_CategoryPoiRealmProxy());
            } else if (clazz.equals(PuntiDiContatto.class)) {
                return clazz.cast(new com_zalrator_data_pnrr_PuntiDiContattoRealmProxy());
            } else if (clazz.equals(NewsCategoryRealm.class)) {
                return clazz.cast(new com_zalrator_data_news_NewsCategoryRealmRealmProxy());
            } else if (clazz.equals(News.class)) {
                return clazz.cast(new com_zalrator_data_news_NewsRealmProxy());
            } else if (clazz.equals(EventODetail.class)) {
                return clazz.cast(new com_zalrator_data_event_EventODetailRealmProxy());
            } else if (clazz.equals(EventListImages.class)) {
                return clazz.cast(new com_zalrator_data_event_EventListImagesRealmProxy());
            } else if (clazz.equals(EventImage.class)) {
                return clazz.cast(new com_zalrator_data_event_EventImageRealmProxy());
            } else if (clazz.equals(EventCategorys.class)) {
                return clazz.cast(new com_zalrator_data_event_EventCategorysRealmProxy());
            } else if (clazz.equals(Event.class)) {
                return clazz.cast(new com_zalrator_data_event_EventRealmProxy());
            } else if (clazz.equals(Sponsor.class)) {
                return clazz.cast(new com_zalrator_data_common_SponsorRealmProxy());
            } else if (clazz.equals(Attachment.class)) {
                return clazz.cast(new com_zalrator_data_common_AttachmentRealmProxy());
            } else {
                // Thrown inside the try, so the finally block below still clears the context
                // before the exception leaves the method.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit, whether a normal return or an exception, so the realm, row and
            // column info staged for this call are not left in the context for the next
            // newInstance call that obtains it.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set itself, not a copy. Every caller sees the same thirty
     * classes, and none can change them through this reference.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Hands a model object, together with the update flag, the cache and the import flags, to the
     * copyOrUpdate of the proxy matching the object's runtime class, and returns the proxy's
     * result cast to E. There is no checkClass call here; the class is taken from the object. The
     * column info the proxy needs is looked up in the realm's own schema rather than taken from a
     * parameter.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        // Worked case: for a plain Poi instance getClass() is Poi.class and this chain matches
        // Poi; for a Poi proxy instance getSuperclass() yields Poi.class, so both reach the same
        // branch. A non-proxy subclass of Poi yields that subclass, matches no branch and throws
        // at the end. A null obj fails earlier, at obj.getClass(), with NullPointerException.
        if (clazz.equals(VoceDettaglio.class)) {
            // The column info is cast to the proxy's own ColumnInfo subtype. The cast succeeds
            // only if realm.getSchema() returns the holder built for VoceDettaglio; a holder of
            // any other class fails here with ClassCastException. The (VoceDettaglio) obj cast
            // cannot fail, because clazz equal to VoceDettaglio.class means obj is a VoceDettaglio
            // or a proxy subclass of it.
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.copyOrUpdate(realm, (com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.VoceDettaglioColumnInfo) realm.getSchema().getColumnInfo(VoceDettaglio.class), (VoceDettaglio) obj, update, cache, flags));
        } else if (clazz.equals(ServiceResponse.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_ServiceResponseRealmProxy.copyOrUpdate(realm, (com_zalrator_fascicolo_model_dbObj_ServiceResponseRealmProxy.ServiceResponseColumnInfo) realm.getSchema().getColumnInfo(ServiceResponse.class), (ServiceResponse) obj, update, cache, flags));
        } else if (clazz.equals(Rata.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_RataRealmProxy.copyOrUpdate(realm, (com_zalrator_fascicolo_model_dbObj_RataRealmProxy.RataColumnInfo) realm.getSchema().getColumnInfo(Rata.class), (Rata) obj, update, cache, flags));
        } else if (clazz.equals(PagamentoRegistrato.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.copyOrUpdate(realm, (com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.PagamentoRegistratoColumnInfo) realm.getSchema().getColumnInfo(PagamentoRegistrato.class), (PagamentoRegistrato) obj, update, cache, flags));
        } else if (clazz.equals(OpzionePagamento.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.copyOrUpdate(realm, (com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.OpzionePagamentoColumnInfo) realm.getSchema().getColumnInfo(OpzionePagamento.class), (OpzionePagamento) obj, update, cache, flags));
        } else if (clazz.equals(DocumentoContabile.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy.copyOrUpdate(realm, (com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy.DocumentoContabileColumnInfo) realm.getSchema().getColumnInfo(DocumentoContabile.class), (DocumentoContabile) obj, update, cache, flags));
        } else if (clazz.equals(DatiContribuente.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.copyOrUpdate(realm, (com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.DatiContribuenteColumnInfo) realm.getSchema().getColumnInfo(DatiContribuente.class), (DatiContribuente) obj, update, cache, flags));
        } else if (clazz.equals(SimpleParentObjectRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleParentObjectRealmRealmProxy.copyOrUpdate(realm, (com_zalrator_data_utils_SimpleParentObjectRealmRealmProxy.SimpleParentObjectRealmColumnInfo) realm.getSchema().getColumnInfo(SimpleParentObjectRealm.class), (SimpleParentObjectRealm) obj, update, cache, flags));
        } else if (clazz.equals(SimpleObjectUrlRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleObjectUrlRealmRealmProxy.copyOrUpdate(realm, (com_zalrator_data_utils_SimpleObjectUrlRealmRealmProxy.SimpleObjectUrlRealmColumnInfo) realm.getSchema().getColumnInfo(SimpleObjectUrlRealm.class), (SimpleObjectUrlRealm) obj, update, cache, flags));
        } else if (clazz.equals(SimpleObjectRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleObjectRealmRealmProxy.copyOrUpdate(realm, (com_zalrator_data_utils_SimpleObjectRealmRealmProxy.SimpleObjectRealmColumnInfo) realm.getSchema().getColumnInfo(SimpleObjectRealm.class), (SimpleObjectRealm) obj, update, cache, flags));
        } else if (clazz.equals(SimpleChildObjectRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleChildObjectRealmRealmProxy.copyOrUpdate(realm, (com_zalrator_data_utils_SimpleChildObjectRealmRealmProxy.SimpleChildObjectRealmColumnInfo) realm.getSchema().getColumnInfo(SimpleChildObjectRealm.class), (SimpleChildObjectRealm) obj, update, cache, flags));
        } else if (clazz.equals(Informativa.class)) {
            return clazz.cast(com_zalrator_data_privacy_InformativaRealmProxy.copyOrUpdate(realm, (com_zalrator_data_privacy_InformativaRealmProxy.InformativaColumnInfo) realm.getSchema().getColumnInfo(Informativa.class), (Informativa) obj, update, cache, flags));
        } else if (clazz.equals(geoJsonItem.class)) {
            return clazz.cast(com_zalrator_data_pois_geoJsonItemRealmProxy.copyOrUpdate(realm, (com_zalrator_data_pois_geoJsonItemRealmProxy.geoJsonItemColumnInfo) realm.getSchema().getColumnInfo(geoJsonItem.class), (geoJsonItem) obj, update, cache, flags));
        } else if (clazz.equals(PoiCategory.class)) {
            return clazz.cast(com_zalrator_data_pois_PoiCategoryRealmProxy.copyOrUpdate(realm, (com_zalrator_data_pois_PoiCategoryRealmProxy.PoiCategoryColumnInfo) realm.getSchema().getColumnInfo(PoiCategory.class), (PoiCategory) obj, update, cache, flags));
        } else if (clazz.equals(Poi.class)) {
            return clazz.cast(com_zalrator_data_pois_PoiRealmProxy.copyOrUpdate(realm, (com_zalrator_data_pois_PoiRealmProxy.PoiColumnInfo) realm.getSchema().getColumnInfo(Poi.class), (Poi) obj, update, cache, flags));
        } else if (clazz.equals(ItemMappeN.class)) {
            return clazz.cast(com_zalrator_data_pois_ItemMappeNRealmProxy.copyOrUpdate(realm, (com_zalrator_data_pois_ItemMappeNRealmProxy.ItemMappeNColumnInfo) realm.getSchema().getColumnInfo(ItemMappeN.class), (ItemMappeN) obj, update, cache, flags));
        } else if (clazz.equals(ItemItinerari.class)) {
            return clazz.cast(com_zalrator_data_pois_ItemItinerariRealmProxy.copyOrUpdate(realm, (com_zalrator_data_pois_ItemItinerariRealmProxy.ItemItinerariColumnInfo) realm.getSchema().getColumnInfo(ItemItinerari.class), (ItemItinerari) obj, update, cache, flags));
        } else if (clazz.equals(ItemImage.class)) {
            return clazz.cast(com_zalrator_data_pois_ItemImageRealmProxy.copyOrUpdate(realm, (com_zalrator_data_pois_ItemImageRealmProxy.ItemImageColumnInfo) realm.getSchema().getColumnInfo(ItemImage.class), (ItemImage) obj, update, cache, flags));
        } else if (clazz.equals(IdCategoryPoi.class)) {
            return clazz.cast(com_zalrator_data_pois_IdCategoryPoiRealmProxy.copyOrUpdate(realm, (com_zalrator_data_pois_IdCategoryPoiRealmProxy.IdCategoryPoiColumnInfo) realm.getSchema().getColumnInfo(IdCategoryPoi.class), (IdCategoryPoi) obj, update, cache, flags));
        } else if (clazz.equals(CategoryPoi.class)) {
            return clazz.cast(com_zalrator_data_pois_CategoryPoiRealmProxy.copyOrUpdate(realm, (com_zalrator_data_pois_CategoryPoiRealmProxy.CategoryPoiColumnInfo) realm.getSchema().getColumnInfo(CategoryPoi.class), (CategoryPoi) obj, update, cache, flags));
        } else if (clazz.equals(PuntiDiContatto.class)) {
            return clazz.cast(com_zalrator_data_pnrr_PuntiDiContattoRealmProxy.copyOrUpdate(realm, (com_zalrator_data_pnrr_PuntiDiContattoRealmProxy.PuntiDiContattoColumnInfo) realm.getSchema().getColumnInfo(PuntiDiContatto.class), (PuntiDiContatto) obj, update, cache, flags));
        } else if (clazz.equals(NewsCategoryRealm.class)) {
            return clazz.cast(com_zalrator_data_news_NewsCategoryRealmRealmProxy.copyOrUpdate(realm, (com_zalrator_data_news_NewsCategoryRealmRealmProxy.NewsCategoryRealmColumnInfo) realm.getSchema().getColumnInfo(NewsCategoryRealm.class), (NewsCategoryRealm) obj, update, cache, flags));
        } else if (clazz.equals(News.class)) {
            return clazz.cast(com_zalrator_data_news_NewsRealmProxy.copyOrUpdate(realm, (com_zalrator_data_news_NewsRealmProxy.NewsColumnInfo) realm.getSchema().getColumnInfo(News.class), (News) obj, update, cache, flags));
        } else if (clazz.equals(EventODetail.class)) {
            return clazz.cast(com_zalrator_data_event_EventODetailRealmProxy.copyOrUpdate(realm, (com_zalrator_data_event_EventODetailRealmProxy.EventODetailColumnInfo) realm.getSchema().getColumnInfo(EventODetail.class), (EventODetail) obj, update, cache, flags));
        } else if (clazz.equals(EventListImages.class)) {
            return clazz.cast(com_zalrator_data_event_EventListImagesRealmProxy.copyOrUpdate(realm, (com_zalrator_data_event_EventListImagesRealmProxy.EventListImagesColumnInfo) realm.getSchema().getColumnInfo(EventListImages.class), (EventListImages) obj, update, cache, flags));
        } else if (clazz.equals(EventImage.class)) {
            return clazz.cast(com_zalrator_data_event_EventImageRealmProxy.copyOrUpdate(realm, (com_zalrator_data_event_EventImageRealmProxy.EventImageColumnInfo) realm.getSchema().getColumnInfo(EventImage.class), (EventImage) obj, update, cache, flags));
        } else if (clazz.equals(EventCategorys.class)) {
            return clazz.cast(com_zalrator_data_event_EventCategorysRealmProxy.copyOrUpdate(realm, (com_zalrator_data_event_EventCategorysRealmProxy.EventCategorysColumnInfo) realm.getSchema().getColumnInfo(EventCategorys.class), (EventCategorys) obj, update, cache, flags));
        } else if (clazz.equals(Event.class)) {
            return clazz.cast(com_zalrator_data_event_EventRealmProxy.copyOrUpdate(realm, (com_zalrator_data_event_EventRealmProxy.EventColumnInfo) realm.getSchema().getColumnInfo(Event.class), (Event) obj, update, cache, flags));
        } else if (clazz.equals(Sponsor.class)) {
            return clazz.cast(com_zalrator_data_common_SponsorRealmProxy.copyOrUpdate(realm, (com_zalrator_data_common_SponsorRealmProxy.SponsorColumnInfo) realm.getSchema().getColumnInfo(Sponsor.class), (Sponsor) obj, update, cache, flags));
        } else if (clazz.equals(Attachment.class)) {
            return clazz.cast(com_zalrator_data_common_AttachmentRealmProxy.copyOrUpdate(realm, (com_zalrator_data_common_AttachmentRealmProxy.AttachmentColumnInfo) realm.getSchema().getColumnInfo(Attachment.class), (Attachment) obj, update, cache, flags));
        } else {
            // Reached by any object whose class, or whose superclass for a proxy instance, is none
            // of the thirty.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object through its proxy's static insert and returns the long that proxy
     * produces. The cache, keyed by RealmModel with Long values, is handed to the proxy unchanged;
     * this method neither reads nor writes it. As in copyOrUpdate, the class comes from the object
     * and no checkClass call is made.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

        // Each cast in this chain, such as (VoceDettaglio) object, is safe by construction. The
        // branch is taken only when object's class, or its proxy superclass, equals the named
        // model class, so object is always an instance of that class.
        if (clazz.equals(VoceDettaglio.class)) {
            return com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.insert(realm, (VoceDettaglio) object, cache);
        } else if (clazz.equals(ServiceResponse.class)) {
            return com_zalrator_fascicolo_model_dbObj_ServiceResponseRealmProxy.insert(realm, (ServiceResponse) object, cache);
        } else if (clazz.equals(Rata.class)) {
            return com_zalrator_fascicolo_model_dbObj_RataRealmProxy.insert(realm, (Rata) object, cache);
        } else if (clazz.equals(PagamentoRegistrato.class)) {
            return com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.insert(realm, (PagamentoRegistrato) object, cache);
        } else if (clazz.equals(OpzionePagamento.class)) {
            return com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.insert(realm, (OpzionePagamento) object, cache);
        } else if (clazz.equals(DocumentoContabile.class)) {
            return com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy.insert(realm, (DocumentoContabile) object, cache);
        } else if (clazz.equals(DatiContribuente.class)) {
            return com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.insert(realm, (DatiContribuente) object, cache);
        } else if (clazz.equals(SimpleParentObjectRealm.class)) {
            return com_zalrator_data_utils_SimpleParentObjectRealmRealmProxy.insert(realm, (SimpleParentObjectRealm) object, cache);
        } else if (clazz.equals(SimpleObjectUrlRealm.class)) {
            return com_zalrator_data_utils_SimpleObjectUrlRealmRealmProxy.insert(realm, (SimpleObjectUrlRealm) object, cache);
        } else if (clazz.equals(SimpleObjectRealm.class)) {
            return com_zalrator_data_utils_SimpleObjectRealmRealmProxy.insert(realm, (SimpleObjectRealm) object, cache);
        } else if (clazz.equals(SimpleChildObjectRealm.class)) {
            return com_zalrator_data_utils_SimpleChildObjectRealmRealmProxy.insert(realm, (SimpleChildObjectRealm) object, cache);
        } else if (clazz.equals(Informativa.class)) {
            return com_zalrator_data_privacy_InformativaRealmProxy.insert(realm, (Informativa) object, cache);
        } else if (clazz.equals(geoJsonItem.class)) {
            return com_zalrator_data_pois_geoJsonItemRealmProxy.insert(realm, (geoJsonItem) object, cache);
        } else if (clazz.equals(PoiCategory.class)) {
            return com_zalrator_data_pois_PoiCategoryRealmProxy.insert(realm, (PoiCategory) object, cache);
        } else if (clazz.equals(Poi.class)) {
            return com_zalrator_data_pois_PoiRealmProxy.insert(realm, (Poi) object, cache);
        } else if (clazz.equals(ItemMappeN.class)) {
            return com_zalrator_data_pois_ItemMappeNRealmProxy.insert(realm, (ItemMappeN) object, cache);
        } else if (clazz.equals(ItemItinerari.class)) {
            return com_zalrator_data_pois_ItemItinerariRealmProxy.insert(realm, (ItemItinerari) object, cache);
        } else if (clazz.equals(ItemImage.class)) {
            return com_zalrator_data_pois_ItemImageRealmProxy.insert(realm, (ItemImage) object, cache);
        } else if (clazz.equals(IdCategoryPoi.class)) {
            return com_zalrator_data_pois_IdCategoryPoiRealmProxy.insert(realm, (IdCategoryPoi) object, cache);
        } else if (clazz.equals(CategoryPoi.class)) {
            return com_zalrator_data_pois_CategoryPoiRealmProxy.insert(realm, (CategoryPoi) object, cache);
        } else if (clazz.equals(PuntiDiContatto.class)) {
            return com_zalrator_data_pnrr_PuntiDiContattoRealmProxy.insert(realm, (PuntiDiContatto) object, cache);
        } else if (clazz.equals(NewsCategoryRealm.class)) {
            return com_zalrator_data_news_NewsCategoryRealmRealmProxy.insert(realm, (NewsCategoryRealm) object, cache);
        } else if (clazz.equals(News.class)) {
            return com_zalrator_data_news_NewsRealmProxy.insert(realm, (News) object, cache);
        } else if (clazz.equals(EventODetail.class)) {
            return com_zalrator_data_event_EventODetailRealmProxy.insert(realm, (EventODetail) object, cache);
        } else if (clazz.equals(EventListImages.class)) {
            return com_zalrator_data_event_EventListImagesRealmProxy.insert(realm, (EventListImages) object, cache);
        } else if (clazz.equals(EventImage.class)) {
            return com_zalrator_data_event_EventImageRealmProxy.insert(realm, (EventImage) object, cache);
        } else if (clazz.equals(EventCategorys.class)) {
            return com_zalrator_data_event_EventCategorysRealmProxy.insert(realm, (EventCategorys) object, cache);
        } else if (clazz.equals(Event.class)) {
            return com_zalrator_data_event_EventRealmProxy.insert(realm, (Event) object, cache);
        } else if (clazz.equals(Sponsor.class)) {
            return com_zalrator_data_common_SponsorRealmProxy.insert(realm, (Sponsor) object, cache);
        } else if (clazz.equals(Attachment.class)) {
            return com_zalrator_data_common_AttachmentRealmProxy.insert(realm, (Attachment) object, cache);
        } else {
            // No checkClass runs in this method, so an unknown type reaches only this throw. A
            // null object never gets here: it fails first at object.getClass() with
            // NullPointerException, since instanceof is false for null.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection with one shared cache and picks the proxy from the first element
     * alone. The first element goes through the single-object insert of that proxy. If more
     * elements remain, the same iterator, already moved past the first element, is passed to that
     * proxy's iterator overload with the same cache. Later elements are not classified here, so
     * every one of them goes to the proxy chosen for the first. Example: for a list of three Poi
     * objects, the single insert handles the first and the iterator call receives the second and
     * third.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The initial capacity is objects.size(); for an empty collection that is 0, which HashMap
        // accepts. The same map object goes to both the first-element call and the iterator call,
        // so both share the entries either one adds.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // With no elements the method returns without resolving a class and without calling any
        // proxy, so an empty collection neither touches the realm nor throws.
        if (iterator.hasNext()) {
            //  This is the first element because Iterator#next is called
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            // Only this first element decides the class. The branch taken here also fixes, through
            // the unchanged clazz, which proxy's iterator overload receives the rest below.
            if (clazz.equals(VoceDettaglio.class)) {
                // The long returned for the first element is discarded. The collection form
                // returns nothing, and whatever the proxy records in the cache is still available
                // to the iterator call.
                com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.insert(realm, (VoceDettaglio) object, cache);
            } else if (clazz.equals(ServiceResponse.class)) {
                com_zalrator_fascicolo_model_dbObj_ServiceResponseRealmProxy.insert(realm, (ServiceResponse) object, cache);
            } else if (clazz.equals(Rata.class)) {
                com_zalrator_fascicolo_model_dbObj_RataRealmProxy.insert(realm, (Rata) object, cache);
            } else if (clazz.equals(PagamentoRegistrato.class)) {
                com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.insert(realm, (PagamentoRegistrato) object, cache);
            } else if (clazz.equals(OpzionePagamento.class)) {
                com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.insert(realm, (OpzionePagamento) object, cache);
            } else if (clazz.equals(DocumentoContabile.class)) {
                com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy.insert(realm, (DocumentoContabile) object, cache);
            } else if (clazz.equals(DatiContribuente.class)) {
                com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.insert(realm, (DatiContribuente) object, cache);
            } else if (clazz.equals(SimpleParentObjectRealm.class)) {
                com_zalrator_data_utils_SimpleParentObjectRealmRealmProxy.insert(realm, (SimpleParentObjectRealm) object, cache);
            } else if (clazz.equals(SimpleObjectUrlRealm.class)) {
                com_zalrator_data_utils_SimpleObjectUrlRealmRealmProxy.insert(realm, (SimpleObjectUrlRealm) object, cache);
            } else if (clazz.equals(SimpleObjectRealm.class)) {
                com_zalrator_data_utils_SimpleObjectRealmRealmProxy.insert(realm, (SimpleObjectRealm) object, cache);
            } else if (clazz.equals(SimpleChildObjectRealm.class)) {
                com_zalrator_data_utils_SimpleChildObjectRealmRealmProxy.insert(realm, (SimpleChildObjectRealm) object, cache);
            } else if (clazz.equals(Informativa.class)) {
                com_zalrator_data_privacy_InformativaRealmProxy.insert(realm, (Informativa) object, cache);
            } else if (clazz.equals(geoJsonItem.class)) {
                com_zalrator_data_pois_geoJsonItemRealmProxy.insert(realm, (geoJsonItem) object, cache);
            } else if (clazz.equals(PoiCategory.class)) {
                com_zalrator_data_pois_PoiCategoryRealmProxy.insert(realm, (PoiCategory) object, cache);
            } else if (clazz.equals(Poi.class)) {
                com_zalrator_data_pois_PoiRealmProxy.insert(realm, (Poi) object, cache);
            } else if (clazz.equals(ItemMappeN.class)) {
                com_zalrator_data_pois_ItemMappeNRealmProxy.insert(realm, (ItemMappeN) object, cache);
            } else if (clazz.equals(ItemItinerari.class)) {
                com_zalrator_data_pois_ItemItinerariRealmProxy.insert(realm, (ItemItinerari) object, cache);
            } else if (clazz.equals(ItemImage.class)) {
                com_zalrator_data_pois_ItemImageRealmProxy.insert(realm, (ItemImage) object, cache);
            } else if (clazz.equals(IdCategoryPoi.class)) {
                com_zalrator_data_pois_IdCategoryPoiRealmProxy.insert(realm, (IdCategoryPoi) object, cache);
            } else if (clazz.equals(CategoryPoi.class)) {
                com_zalrator_data_pois_CategoryPoiRealmProxy.insert(realm, (CategoryPoi) object, cache);
            } else if (clazz.equals(PuntiDiContatto.class)) {
                com_zalrator_data_pnrr_PuntiDiContattoRealmProxy.insert(realm, (PuntiDiContatto) object, cache);
            } else if (clazz.equals(NewsCategoryRealm.class)) {
                com_zalrator_data_news_NewsCategoryRealmRealmProxy.insert(realm, (NewsCategoryRealm) object, cache);
            } else if (clazz.equals(News.class)) {
                com_zalrator_data_news_NewsRealmProxy.insert(realm, (News) object, cache);
            } else if (clazz.equals(EventODetail.class)) {
                com_zalrator_data_event_EventODetailRealmProxy.insert(realm, (EventODetail) object, cache);
            } else if (clazz.equals(EventListImages.class)) {
                com_zalrator_data_event_EventListImagesRealmProxy.insert(realm, (EventListImages) object, cache);
            } else if (clazz.equals(EventImage.class)) {
                com_zalrator_data_event_EventImageRealmProxy.insert(realm, (EventImage) object, cache);
            } else if (clazz.equals(EventCategorys.class)) {
                com_zalrator_data_event_EventCategorysRealmProxy.insert(realm, (EventCategorys) object, cache);
            } else if (clazz.equals(Event.class)) {
                com_zalrator_data_event_EventRealmProxy.insert(realm, (Event) object, cache);
            } else if (clazz.equals(Sponsor.class)) {
                com_zalrator_data_common_SponsorRealmProxy.insert(realm, (Sponsor) object, cache);
            } else if (clazz.equals(Attachment.class)) {
                com_zalrator_data_common_AttachmentRealmProxy.insert(realm, (Attachment) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Checked after the first insert: a one-element collection stops here, and the
            // iterator call is made only when at least one more element is left.
            if (iterator.hasNext()) {
                if (clazz.equals(VoceDettaglio.class)) {
                    // This second chain tests the same clazz, so it picks the proxy already used
                    // for the first element. That proxy's iterator overload receives the Iterator
                    // positioned at the second element, along with the cache the first insert
                    // used.
                    com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ServiceResponse.class)) {
                    com_zalrator_fascicolo_model_dbObj_ServiceResponseRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Rata.class)) {
                    com_zalrator_fascicolo_model_dbObj_RataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PagamentoRegistrato.class)) {
                    com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OpzionePagamento.class)) {
                    com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DocumentoContabile.class)) {
                    com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DatiContribuente.class)) {
                    com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SimpleParentObjectRealm.class)) {
                    com_zalrator_data_utils_SimpleParentObjectRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SimpleObjectUrlRealm.class)) {
                    com_zalrator_data_utils_SimpleObjectUrlRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SimpleObjectRealm.class)) {
                    com_zalrator_data_utils_SimpleObjectRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SimpleChildObjectRealm.class)) {
                    com_zalrator_data_utils_SimpleChildObjectRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Informativa.class)) {
                    com_zalrator_data_privacy_InformativaRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(geoJsonItem.class)) {
                    com_zalrator_data_pois_geoJsonItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PoiCategory.class)) {
                    com_zalrator_data_pois_PoiCategoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Poi.class)) {
                    com_zalrator_data_pois_PoiRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ItemMappeN.class)) {
                    com_zalrator_data_pois_ItemMappeNRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ItemItinerari.class)) {
                    com_zalrator_data_pois_ItemItinerariRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ItemImage.class)) {
                    com_zalrator_data_pois_ItemImageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(IdCategoryPoi.class)) {
                    com_zalrator_data_pois_IdCategoryPoiRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CategoryPoi.class)) {
                    com_zalrator_data_pois_CategoryPoiRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PuntiDiContatto.class)) {
                    com_zalrator_data_pnrr_PuntiDiContattoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NewsCategoryRealm.class)) {
                    com_zalrator_data_news_NewsCategoryRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(News.class)) {
                    com_zalrator_data_news_NewsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EventODetail.class)) {
                    com_zalrator_data_event_EventODetailRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EventListImages.class)) {
                    com_zalrator_data_event_EventListImagesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EventImage.class)) {
                    com_zalrator_data_event_EventImageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EventCategorys.class)) {
                    com_zalrator_data_event_EventCategorysRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Event.class)) {
                    com_zalrator_data_event_EventRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Sponsor.class)) {
                    com_zalrator_data_common_SponsorRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Attachment.class)) {
                    com_zalrator_data_common_AttachmentRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * The same dispatch as the single-object insert, except that it calls each proxy's
     * insertOrUpdate and returns that proxy's long. The cache is passed through untouched, and the
     * class comes from obj, taking the superclass for a proxy instance.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (obj instanceof RealmObjectProxy) ? (Class<RealmModel>) obj.getClass().getSuperclass() : (Class<RealmModel>) obj.getClass();

        // The choice between insert and insertOrUpdate belongs to the caller. Once here, the
        // matched proxy's insertOrUpdate always runs, for every one of the thirty classes.
        if (clazz.equals(VoceDettaglio.class)) {
            return com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.insertOrUpdate(realm, (VoceDettaglio) obj, cache);
        } else if (clazz.equals(ServiceResponse.class)) {
            return com_zalrator_fascicolo_model_dbObj_ServiceResponseRealmProxy.insertOrUpdate(realm, (ServiceResponse) obj, cache);
        } else if (clazz.equals(Rata.class)) {
            return com_zalrator_fascicolo_model_dbObj_RataRealmProxy.insertOrUpdate(realm, (Rata) obj, cache);
        } else if (clazz.equals(PagamentoRegistrato.class)) {
            return com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.insertOrUpdate(realm, (PagamentoRegistrato) obj, cache);
        } else if (clazz.equals(OpzionePagamento.class)) {
            return com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.insertOrUpdate(realm, (OpzionePagamento) obj, cache);
        } else if (clazz.equals(DocumentoContabile.class)) {
            return com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy.insertOrUpdate(realm, (DocumentoContabile) obj, cache);
        } else if (clazz.equals(DatiContribuente.class)) {
            return com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.insertOrUpdate(realm, (DatiContribuente) obj, cache);
        } else if (clazz.equals(SimpleParentObjectRealm.class)) {
            return com_zalrator_data_utils_SimpleParentObjectRealmRealmProxy.insertOrUpdate(realm, (SimpleParentObjectRealm) obj, cache);
        } else if (clazz.equals(SimpleObjectUrlRealm.class)) {
            return com_zalrator_data_utils_SimpleObjectUrlRealmRealmProxy.insertOrUpdate(realm, (SimpleObjectUrlRealm) obj, cache);
        } else if (clazz.equals(SimpleObjectRealm.class)) {
            return com_zalrator_data_utils_SimpleObjectRealmRealmProxy.insertOrUpdate(realm, (SimpleObjectRealm) obj, cache);
        } else if (clazz.equals(SimpleChildObjectRealm.class)) {
            return com_zalrator_data_utils_SimpleChildObjectRealmRealmProxy.insertOrUpdate(realm, (SimpleChildObjectRealm) obj, cache);
        } else if (clazz.equals(Informativa.class)) {
            return com_zalrator_data_privacy_InformativaRealmProxy.insertOrUpdate(realm, (Informativa) obj, cache);
        } else if (clazz.equals(geoJsonItem.class)) {
            return com_zalrator_data_pois_geoJsonItemRealmProxy.insertOrUpdate(realm, (geoJsonItem) obj, cache);
        } else if (clazz.equals(PoiCategory.class)) {
            return com_zalrator_data_pois_PoiCategoryRealmProxy.insertOrUpdate(realm, (PoiCategory) obj, cache);
        } else if (clazz.equals(Poi.class)) {
            return com_zalrator_data_pois_PoiRealmProxy.insertOrUpdate(realm, (Poi) obj, cache);
        } else if (clazz.equals(ItemMappeN.class)) {
            return com_zalrator_data_pois_ItemMappeNRealmProxy.insertOrUpdate(realm, (ItemMappeN) obj, cache);
        } else if (clazz.equals(ItemItinerari.class)) {
            return com_zalrator_data_pois_ItemItinerariRealmProxy.insertOrUpdate(realm, (ItemItinerari) obj, cache);
        } else if (clazz.equals(ItemImage.class)) {
            return com_zalrator_data_pois_ItemImageRealmProxy.insertOrUpdate(realm, (ItemImage) obj, cache);
        } else if (clazz.equals(IdCategoryPoi.class)) {
            return com_zalrator_data_pois_IdCategoryPoiRealmProxy.insertOrUpdate(realm, (IdCategoryPoi) obj, cache);
        } else if (clazz.equals(CategoryPoi.class)) {
            return com_zalrator_data_pois_CategoryPoiRealmProxy.insertOrUpdate(realm, (CategoryPoi) obj, cache);
        } else if (clazz.equals(PuntiDiContatto.class)) {
            return com_zalrator_data_pnrr_PuntiDiContattoRealmProxy.insertOrUpdate(realm, (PuntiDiContatto) obj, cache);
        } else if (clazz.equals(NewsCategoryRealm.class)) {
            return com_zalrator_data_news_NewsCategoryRealmRealmProxy.insertOrUpdate(realm, (NewsCategoryRealm) obj, cache);
        } else if (clazz.equals(News.class)) {
            return com_zalrator_data_news_NewsRealmProxy.insertOrUpdate(realm, (News) obj, cache);
        } else if (clazz.equals(EventODetail.class)) {
            return com_zalrator_data_event_EventODetailRealmProxy.insertOrUpdate(realm, (EventODetail) obj, cache);
        } else if (clazz.equals(EventListImages.class)) {
            return com_zalrator_data_event_EventListImagesRealmProxy.insertOrUpdate(realm, (EventListImages) obj, cache);
        } else if (clazz.equals(EventImage.class)) {
            return com_zalrator_data_event_EventImageRealmProxy.insertOrUpdate(realm, (EventImage) obj, cache);
        } else if (clazz.equals(EventCategorys.class)) {
            return com_zalrator_data_event_EventCategorysRealmProxy.insertOrUpdate(realm, (EventCategorys) obj, cache);
        } else if (clazz.equals(Event.class)) {
            return com_zalrator_data_event_EventRealmProxy.insertOrUpdate(realm, (Event) obj, cache);
        } else if (clazz.equals(Sponsor.class)) {
            return com_zalrator_data_common_SponsorRealmProxy.insertOrUpdate(realm, (Sponsor) obj, cache);
        } else if (clazz.equals(Attachment.class)) {
            return com_zalrator_data_common_AttachmentRealmProxy.insertOrUpdate(realm, (Attachment) obj, cache);
        } else {
            // Reached by any object whose resolved class is none of the thirty. A null obj fails
            // before this, at obj.getClass().
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Mirrors the collection insert, using insertOrUpdate. One cache serves the whole call, the
     * first element decides the proxy, the first element goes through the single-object
     * insertOrUpdate, and any remaining elements go through the iterator overload of the same
     * proxy. The deciding element is whichever the collection's iterator yields first, which for a
     * HashSet is not insertion order. Example: a list of two Event objects leads to one
     * single-object call for the first Event and one iterator call covering the second.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Shared by the first-element call and the iterator call; with objects.size() as capacity,
        // an empty collection gives a map of capacity 0.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything below and returns with no proxy call.
        if (iterator.hasNext()) {
            //  This is the first element because Iterator#next is called
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            // Only the first element's class is tested here; elements after it are never passed
            // through this chain.
            if (clazz.equals(VoceDettaglio.class)) {
                com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.insertOrUpdate(realm, (VoceDettaglio) object, cache);
            } else if (clazz.equals(ServiceResponse.class)) {
                com_zalrator_fascicolo_model_dbObj_ServiceResponseRealmProxy.insertOrUpdate(realm, (ServiceResponse) object, cache);
            } else if (clazz.equals(Rata.class)) {
                com_zalrator_fascicolo_model_dbObj_RataRealmProxy.insertOrUpdate(realm, (Rata) object, cache);
            } else if (clazz.equals(PagamentoRegistrato.class)) {
                com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.insertOrUpdate(realm, (PagamentoRegistrato) object, cache);
            } else if (clazz.equals(OpzionePagamento.class)) {
                com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.insertOrUpdate(realm, (OpzionePagamento) object, cache);
            } else if (clazz.equals(DocumentoContabile.class)) {
                com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy.insertOrUpdate(realm, (DocumentoContabile) object, cache);
            } else if (clazz.equals(DatiContribuente.class)) {
                com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.insertOrUpdate(realm, (DatiContribuente) object, cache);
            } else if (clazz.equals(SimpleParentObjectRealm.class)) {
                com_zalrator_data_utils_SimpleParentObjectRealmRealmProxy.insertOrUpdate(realm, (SimpleParentObjectRealm) object, cache);
            } else if (clazz.equals(SimpleObjectUrlRealm.class)) {
                com_zalrator_data_utils_SimpleObjectUrlRealmRealmProxy.insertOrUpdate(realm, (SimpleObjectUrlRealm) object, cache);
            } else if (clazz.equals(SimpleObjectRealm.class)) {
                com_zalrator_data_utils_SimpleObjectRealmRealmProxy.insertOrUpdate(realm, (SimpleObjectRealm) object, cache);
            } else if (clazz.equals(SimpleChildObjectRealm.class)) {
                com_zalrator_data_utils_SimpleChildObjectRealmRealmProxy.insertOrUpdate(realm, (SimpleChildObjectRealm) object, cache);
            } else if (clazz.equals(Informativa.class)) {
                com_zalrator_data_privacy_InformativaRealmProxy.insertOrUpdate(realm, (Informativa) object, cache);
            } else if (clazz.equals(geoJsonItem.class)) {
                com_zalrator_data_pois_geoJsonItemRealmProxy.insertOrUpdate(realm, (geoJsonItem) object, cache);
            } else if (clazz.equals(PoiCategory.class)) {
                com_zalrator_data_pois_PoiCategoryRealmProxy.insertOrUpdate(realm, (PoiCategory) object, cache);
            } else if (clazz.equals(Poi.class)) {
                com_zalrator_data_pois_PoiRealmProxy.insertOrUpdate(realm, (Poi) object, cache);
            } else if (clazz.equals(ItemMappeN.class)) {
                com_zalrator_data_pois_ItemMappeNRealmProxy.insertOrUpdate(realm, (ItemMappeN) object, cache);
            } else if (clazz.equals(ItemItinerari.class)) {
                com_zalrator_data_pois_ItemItinerariRealmProxy.insertOrUpdate(realm, (ItemItinerari) object, cache);
            } else if (clazz.equals(ItemImage.class)) {
                com_zalrator_data_pois_ItemImageRealmProxy.insertOrUpdate(realm, (ItemImage) object, cache);
            } else if (clazz.equals(IdCategoryPoi.class)) {
                com_zalrator_data_pois_IdCategoryPoiRealmProxy.insertOrUpdate(realm, (IdCategoryPoi) object, cache);
            } else if (clazz.equals(CategoryPoi.class)) {
                com_zalrator_data_pois_CategoryPoiRealmProxy.insertOrUpdate(realm, (CategoryPoi) object, cache);
            } else if (clazz.equals(PuntiDiContatto.class)) {
                com_zalrator_data_pnrr_PuntiDiContattoRealmProxy.insertOrUpdate(realm, (PuntiDiContatto) object, cache);
            } else if (clazz.equals(NewsCategoryRealm.class)) {
                com_zalrator_data_news_NewsCategoryRealmRealmProxy.insertOrUpdate(realm, (NewsCategoryRealm) object, cache);
            } else if (clazz.equals(News.class)) {
                com_zalrator_data_news_NewsRealmProxy.insertOrUpdate(realm, (News) object, cache);
            } else if (clazz.equals(EventODetail.class)) {
                com_zalrator_data_event_EventODetailRealmProxy.insertOrUpdate(realm, (EventODetail) object, cache);
            } else if (clazz.equals(EventListImages.class)) {
                com_zalrator_data_event_EventListImagesRealmProxy.insertOrUpdate(realm, (EventListImages) object, cache);
            } else if (clazz.equals(EventImage.class)) {
                com_zalrator_data_event_EventImageRealmProxy.insertOrUpdate(realm, (EventImage) object, cache);
            } else if (clazz.equals(EventCategorys.class)) {
                com_zalrator_data_event_EventCategorysRealmProxy.insertOrUpdate(realm, (EventCategorys) object, cache);
            } else if (clazz.equals(Event.class)) {
                com_zalrator_data_event_EventRealmProxy.insertOrUpdate(realm, (Event) object, cache);
            } else if (clazz.equals(Sponsor.class)) {
                com_zalrator_data_common_SponsorRealmProxy.insertOrUpdate(realm, (Sponsor) object, cache);
            } else if (clazz.equals(Attachment.class)) {
                com_zalrator_data_common_AttachmentRealmProxy.insertOrUpdate(realm, (Attachment) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // A single-element collection ends after the call above. Otherwise the remainder goes
            // in one iterator call and the method returns.
            if (iterator.hasNext()) {
                if (clazz.equals(VoceDettaglio.class)) {
                    // The iterator passed here has already yielded the first element, so this
                    // proxy call starts from the second element and uses the same cache.
                    com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ServiceResponse.class)) {
                    com_zalrator_fascicolo_model_dbObj_ServiceResponseRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Rata.class)) {
                    com_zalrator_fascicolo_model_dbObj_RataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PagamentoRegistrato.class)) {
                    com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(OpzionePagamento.class)) {
                    com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DocumentoContabile.class)) {
                    com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DatiContribuente.class)) {
                    com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SimpleParentObjectRealm.class)) {
                    com_zalrator_data_utils_SimpleParentObjectRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SimpleObjectUrlRealm.class)) {
                    com_zalrator_data_utils_SimpleObjectUrlRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SimpleObjectRealm.class)) {
                    com_zalrator_data_utils_SimpleObjectRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SimpleChildObjectRealm.class)) {
                    com_zalrator_data_utils_SimpleChildObjectRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Informativa.class)) {
                    com_zalrator_data_privacy_InformativaRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(geoJsonItem.class)) {
                    com_zalrator_data_pois_geoJsonItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PoiCategory.class)) {
                    com_zalrator_data_pois_PoiCategoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Poi.class)) {
                    com_zalrator_data_pois_PoiRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ItemMappeN.class)) {
                    com_zalrator_data_pois_ItemMappeNRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ItemItinerari.class)) {
                    com_zalrator_data_pois_ItemItinerariRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ItemImage.class)) {
                    com_zalrator_data_pois_ItemImageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(IdCategoryPoi.class)) {
                    com_zalrator_data_pois_IdCategoryPoiRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CategoryPoi.class)) {
                    com_zalrator_data_pois_CategoryPoiRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PuntiDiContatto.class)) {
                    com_zalrator_data_pnrr_PuntiDiContattoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NewsCategoryRealm.class)) {
                    com_zalrator_data_news_NewsCategoryRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(News.class)) {
                    com_zalrator_data_news_NewsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EventODetail.class)) {
                    com_zalrator_data_event_EventODetailRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EventListImages.class)) {
                    com_zalrator_data_event_EventListImagesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EventImage.class)) {
                    com_zalrator_data_event_EventImageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EventCategorys.class)) {
                    com_zalrator_data_event_EventCategorysRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Event.class)) {
                    com_zalrator_data_event_EventRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Sponsor.class)) {
                    com_zalrator_data_common_SponsorRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Attachment.class)) {
                    com_zalrator_data_common_AttachmentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates an object of the requested class from an org.json JSONObject by passing
     * the realm, the JSON and the update flag to that class's proxy, then returns the result cast
     * to E. The class comes from the caller, not from the JSON, so the same JSON given with two
     * different classes is read by two different proxies. A JSONException raised by the proxy
     * passes through unchanged; nothing here catches it.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Runs before any proxy sees the JSON, so a class that checkClass rejects causes a failure
        // without the JSONObject being read.
        checkClass(clazz);

        if (clazz.equals(VoceDettaglio.class)) {
            // clazz.cast ties the proxy's result to E. It throws ClassCastException only if a
            // proxy returns an object that is not an instance of the requested class; a null
            // result passes through cast as null.
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ServiceResponse.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_ServiceResponseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Rata.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_RataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PagamentoRegistrato.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OpzionePagamento.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DocumentoContabile.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DatiContribuente.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SimpleParentObjectRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleParentObjectRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SimpleObjectUrlRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleObjectUrlRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SimpleObjectRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleObjectRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SimpleChildObjectRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleChildObjectRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Informativa.class)) {
            return clazz.cast(com_zalrator_data_privacy_InformativaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(geoJsonItem.class)) {
            return clazz.cast(com_zalrator_data_pois_geoJsonItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PoiCategory.class)) {
            return clazz.cast(com_zalrator_data_pois_PoiCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Poi.class)) {
            return clazz.cast(com_zalrator_data_pois_PoiRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ItemMappeN.class)) {
            return clazz.cast(com_zalrator_data_pois_ItemMappeNRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ItemItinerari.class)) {
            return clazz.cast(com_zalrator_data_pois_ItemItinerariRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ItemImage.class)) {
            return clazz.cast(com_zalrator_data_pois_ItemImageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(IdCategoryPoi.class)) {
            return clazz.cast(com_zalrator_data_pois_IdCategoryPoiRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CategoryPoi.class)) {
            return clazz.cast(com_zalrator_data_pois_CategoryPoiRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PuntiDiContatto.class)) {
            return clazz.cast(com_zalrator_data_pnrr_PuntiDiContattoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NewsCategoryRealm.class)) {
            return clazz.cast(com_zalrator_data_news_NewsCategoryRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(News.class)) {
            return clazz.cast(com_zalrator_data_news_NewsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EventODetail.class)) {
            return clazz.cast(com_zalrator_data_event_EventODetailRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EventListImages.class)) {
            return clazz.cast(com_zalrator_data_event_EventListImagesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EventImage.class)) {
            return clazz.cast(com_zalrator_data_event_EventImageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EventCategorys.class)) {
            return clazz.cast(com_zalrator_data_event_EventCategorysRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Event.class)) {
            return clazz.cast(com_zalrator_data_event_EventRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Sponsor.class)) {
            return clazz.cast(com_zalrator_data_common_SponsorRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Attachment.class)) {
            return clazz.cast(com_zalrator_data_common_AttachmentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // Reached for a class that passed checkClass but has no branch here. The JSON is not
            // read in that case.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object of the requested class from an android.util.JsonReader through the matched
     * proxy. This path takes no update flag, unlike the JSONObject variant. The reader is shared
     * with the caller: whatever the proxy consumes is gone from the stream, and an IOException
     * raised while reading passes through this method unchanged.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Runs before the reader is handed to any proxy, so a class that checkClass rejects leaves
        // the stream at the position it had on entry.
        checkClass(clazz);

        if (clazz.equals(VoceDettaglio.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ServiceResponse.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_ServiceResponseRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Rata.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_RataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PagamentoRegistrato.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OpzionePagamento.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DocumentoContabile.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DatiContribuente.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SimpleParentObjectRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleParentObjectRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SimpleObjectUrlRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleObjectUrlRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SimpleObjectRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleObjectRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SimpleChildObjectRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleChildObjectRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Informativa.class)) {
            return clazz.cast(com_zalrator_data_privacy_InformativaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(geoJsonItem.class)) {
            return clazz.cast(com_zalrator_data_pois_geoJsonItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PoiCategory.class)) {
            return clazz.cast(com_zalrator_data_pois_PoiCategoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Poi.class)) {
            // Example: createUsingJsonStream(Poi.class, realm, reader) passes checkClass, lets the
            // Poi proxy read from the reader, and returns what it builds, cast to Poi.
            return clazz.cast(com_zalrator_data_pois_PoiRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ItemMappeN.class)) {
            return clazz.cast(com_zalrator_data_pois_ItemMappeNRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ItemItinerari.class)) {
            return clazz.cast(com_zalrator_data_pois_ItemItinerariRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ItemImage.class)) {
            return clazz.cast(com_zalrator_data_pois_ItemImageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(IdCategoryPoi.class)) {
            return clazz.cast(com_zalrator_data_pois_IdCategoryPoiRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CategoryPoi.class)) {
            return clazz.cast(com_zalrator_data_pois_CategoryPoiRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PuntiDiContatto.class)) {
            return clazz.cast(com_zalrator_data_pnrr_PuntiDiContattoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NewsCategoryRealm.class)) {
            return clazz.cast(com_zalrator_data_news_NewsCategoryRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(News.class)) {
            return clazz.cast(com_zalrator_data_news_NewsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EventODetail.class)) {
            return clazz.cast(com_zalrator_data_event_EventODetailRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EventListImages.class)) {
            return clazz.cast(com_zalrator_data_event_EventListImagesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EventImage.class)) {
            return clazz.cast(com_zalrator_data_event_EventImageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EventCategorys.class)) {
            return clazz.cast(com_zalrator_data_event_EventCategorysRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Event.class)) {
            return clazz.cast(com_zalrator_data_event_EventRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Sponsor.class)) {
            return clazz.cast(com_zalrator_data_common_SponsorRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Attachment.class)) {
            return clazz.cast(com_zalrator_data_common_AttachmentRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // An unmatched class throws here before any proxy reads from the reader, so the stream
            // is left unread.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Produces a detached copy of a realm object by handing it to the proxy matching its class,
     * with 0 as the starting depth and maxDepth as the limit. The cache, keyed by RealmModel with
     * CacheData values, is forwarded unchanged, so the proxy shares it across the whole copy. No
     * checkClass call is made; the class comes from the object.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth,
                                                       Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The object is a managed proxy, so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // The class is always taken from getSuperclass, with no RealmObjectProxy test. An object
        // whose superclass is not one of the thirty ends in the missing-proxy exception below. An
        // example is an unmanaged instance of a model class that extends RealmObject directly,
        // whose superclass is RealmObject.
        if (clazz.equals(VoceDettaglio.class)) {
            // The literal 0 is the depth of this root object. Only maxDepth comes from the caller,
            // so every call through this method starts its copy at depth 0.
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.createDetachedCopy((VoceDettaglio) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ServiceResponse.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_ServiceResponseRealmProxy.createDetachedCopy((ServiceResponse) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Rata.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_RataRealmProxy.createDetachedCopy((Rata) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PagamentoRegistrato.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.createDetachedCopy((PagamentoRegistrato) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OpzionePagamento.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.createDetachedCopy((OpzionePagamento) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DocumentoContabile.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy.createDetachedCopy((DocumentoContabile) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DatiContribuente.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.createDetachedCopy((DatiContribuente) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SimpleParentObjectRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleParentObjectRealmRealmProxy.createDetachedCopy((SimpleParentObjectRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SimpleObjectUrlRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleObjectUrlRealmRealmProxy.createDetachedCopy((SimpleObjectUrlRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SimpleObjectRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleObjectRealmRealmProxy.createDetachedCopy((SimpleObjectRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SimpleChildObjectRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleChildObjectRealmRealmProxy.createDetachedCopy((SimpleChildObjectRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Informativa.class)) {
            return clazz.cast(com_zalrator_data_privacy_InformativaRealmProxy.createDetachedCopy((Informativa) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(geoJsonItem.class)) {
            return clazz.cast(com_zalrator_data_pois_geoJsonItemRealmProxy.createDetachedCopy((geoJsonItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PoiCategory.class)) {
            return clazz.cast(com_zalrator_data_pois_PoiCategoryRealmProxy.createDetachedCopy((PoiCategory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Poi.class)) {
            return clazz.cast(com_zalrator_data_pois_PoiRealmProxy.createDetachedCopy((Poi) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ItemMappeN.class)) {
            return clazz.cast(com_zalrator_data_pois_ItemMappeNRealmProxy.createDetachedCopy((ItemMappeN) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ItemItinerari.class)) {
            return clazz.cast(com_zalrator_data_pois_ItemItinerariRealmProxy.createDetachedCopy((ItemItinerari) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ItemImage.class)) {
            return clazz.cast(com_zalrator_data_pois_ItemImageRealmProxy.createDetachedCopy((ItemImage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(IdCategoryPoi.class)) {
            return clazz.cast(com_zalrator_data_pois_IdCategoryPoiRealmProxy.createDetachedCopy((IdCategoryPoi) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CategoryPoi.class)) {
            return clazz.cast(com_zalrator_data_pois_CategoryPoiRealmProxy.createDetachedCopy((CategoryPoi) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PuntiDiContatto.class)) {
            return clazz.cast(com_zalrator_data_pnrr_PuntiDiContattoRealmProxy.createDetachedCopy((PuntiDiContatto) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NewsCategoryRealm.class)) {
            return clazz.cast(com_zalrator_data_news_NewsCategoryRealmRealmProxy.createDetachedCopy((NewsCategoryRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(News.class)) {
            // Example: for a News proxy instance and maxDepth 2, the superclass resolves to
            // News.class, and the News proxy receives (news, 0, 2, cache).
            return clazz.cast(com_zalrator_data_news_NewsRealmProxy.createDetachedCopy((News) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EventODetail.class)) {
            return clazz.cast(com_zalrator_data_event_EventODetailRealmProxy.createDetachedCopy((EventODetail) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EventListImages.class)) {
            return clazz.cast(com_zalrator_data_event_EventListImagesRealmProxy.createDetachedCopy((EventListImages) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EventImage.class)) {
            return clazz.cast(com_zalrator_data_event_EventImageRealmProxy.createDetachedCopy((EventImage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EventCategorys.class)) {
            return clazz.cast(com_zalrator_data_event_EventCategorysRealmProxy.createDetachedCopy((EventCategorys) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Event.class)) {
            return clazz.cast(com_zalrator_data_event_EventRealmProxy.createDetachedCopy((Event) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Sponsor.class)) {
            return clazz.cast(com_zalrator_data_common_SponsorRealmProxy.createDetachedCopy((Sponsor) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Attachment.class)) {
            return clazz.cast(com_zalrator_data_common_AttachmentRealmProxy.createDetachedCopy((Attachment) realmObject, 0, maxDepth, cache));
        } else {
            // Reached for any object whose superclass is not among the thirty, which includes
            // non-proxy instances of the model classes themselves.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Answers false for each of the thirty classes, so none of them is treated as embedded. There
     * is no checkClass call. A class outside the list falls through to the missing-proxy
     * exception, and a null clazz fails at clazz.equals with NullPointerException.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        // These false answers match updateEmbeddedObject below, where the same thirty classes
        // throw a not-embedded exception. A new model class needs a branch here as well, or
        // isEmbedded throws for it instead of answering.
        if (clazz.equals(VoceDettaglio.class)) {
            return false;
        } else if (clazz.equals(ServiceResponse.class)) {
            return false;
        } else if (clazz.equals(Rata.class)) {
            return false;
        } else if (clazz.equals(PagamentoRegistrato.class)) {
            return false;
        } else if (clazz.equals(OpzionePagamento.class)) {
            return false;
        } else if (clazz.equals(DocumentoContabile.class)) {
            return false;
        } else if (clazz.equals(DatiContribuente.class)) {
            return false;
        } else if (clazz.equals(SimpleParentObjectRealm.class)) {
            return false;
        } else if (clazz.equals(SimpleObjectUrlRealm.class)) {
            return false;
        } else if (clazz.equals(SimpleObjectRealm.class)) {
            return false;
        } else if (clazz.equals(SimpleChildObjectRealm.class)) {
            return false;
        } else if (clazz.equals(Informativa.class)) {
            return false;
        } else if (clazz.equals(geoJsonItem.class)) {
            return false;
        } else if (clazz.equals(PoiCategory.class)) {
            return false;
        } else if (clazz.equals(Poi.class)) {
            return false;
        } else if (clazz.equals(ItemMappeN.class)) {
            return false;
        } else if (clazz.equals(ItemItinerari.class)) {
            return false;
        } else if (clazz.equals(ItemImage.class)) {
            return false;
        } else if (clazz.equals(IdCategoryPoi.class)) {
            return false;
        } else if (clazz.equals(CategoryPoi.class)) {
            return false;
        } else if (clazz.equals(PuntiDiContatto.class)) {
            return false;
        } else if (clazz.equals(NewsCategoryRealm.class)) {
            return false;
        } else if (clazz.equals(News.class)) {
            return false;
        } else if (clazz.equals(EventODetail.class)) {
            return false;
        } else if (clazz.equals(EventListImages.class)) {
            return false;
        } else if (clazz.equals(EventImage.class)) {
            return false;
        } else if (clazz.equals(EventCategorys.class)) {
            return false;
        } else if (clazz.equals(Event.class)) {
            return false;
        } else if (clazz.equals(Sponsor.class)) {
            return false;
        } else if (clazz.equals(Attachment.class)) {
            return false;
        } else {
            // Thrown, not answered with false, so an unknown class is never reported as a
            // non-embedded type.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Never completes normally. Each of the thirty classes throws getNotEmbeddedClassException
     * with that class's package-qualified name, and any other class throws the missing-proxy
     * exception. None of the branches uses realm, unmanagedObject, cache or flags.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedObject,
                                                            E managedObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Unlike copyOrUpdate, the class is taken from the managed object and always from its
        // superclass, so a managed proxy instance is expected here. A null managedObject fails at
        // getClass() with NullPointerException.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) managedObject.getClass().getSuperclass();

        if (clazz.equals(VoceDettaglio.class)) {
            // The name passed is a string literal, not derived from VoceDettaglio.class, so moving
            // or renaming the class leaves this message text unchanged until it is edited by hand.
            throw getNotEmbeddedClassException("com.zalrator.fascicolo.model.dbObj.VoceDettaglio");
        } else if (clazz.equals(ServiceResponse.class)) {
            throw getNotEmbeddedClassException("com.zalrator.fascicolo.model.dbObj.ServiceResponse");
        } else if (clazz.equals(Rata.class)) {
            throw getNotEmbeddedClassException("com.zalrator.fascicolo.model.dbObj.Rata");
        } else if (clazz.equals(PagamentoRegistrato.class)) {
            throw getNotEmbeddedClassException("com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato");
        } else if (clazz.equals(OpzionePagamento.class)) {
            throw getNotEmbeddedClassException("com.zalrator.fascicolo.model.dbObj.OpzionePagamento");
        } else if (clazz.equals(DocumentoContabile.class)) {
            throw getNotEmbeddedClassException("com.zalrator.fascicolo.model.dbObj.DocumentoContabile");
        } else if (clazz.equals(DatiContribuente.class)) {
            throw getNotEmbeddedClassException("com.zalrator.fascicolo.model.dbObj.DatiContribuente");
        } else if (clazz.equals(SimpleParentObjectRealm.class)) {
            throw getNotEmbeddedClassException("com.zalrator.data.utils.SimpleParentObjectRealm");
        } else if (clazz.equals(SimpleObjectUrlRealm.class)) {
            throw getNotEmbeddedClassException("com.zalrator.data.utils.SimpleObjectUrlRealm");
        } else if (clazz.equals(SimpleObjectRealm.class)) {
            throw getNotEmbeddedClassException("com.zalrator.data.utils.SimpleObjectRealm");
        } else if (clazz.equals(SimpleChildObjectRealm.class)) {
            throw getNotEmbeddedClassException("com.zalrator.data.utils.SimpleChildObjectRealm");
        } else if (clazz.equals(Informativa.class)) {
            throw getNotEmbeddedClassException("com.zalrator.data.privacy.Informativa");
        } else if (clazz.equals(geoJsonItem.class)) {
            // Each literal is written out in full with its own package path rather than built from
            // a shared prefix. The lower-case geoJsonItem keeps its case in the message as well.
            throw getNotEmbeddedClassException("com.zalrator.data.pois.geoJsonItem");
        } else if (clazz.equals(PoiCategory.class)) {
            throw getNotEmbeddedClassException("com.zalrator.data.pois.PoiCategory");
        } else if (clazz.equals(Poi.class)) {
            throw getNotEmbeddedClassException("com.zalrator.data.pois.Poi");
        } else if (clazz.equals(ItemMappeN.class)) {
            throw getNotEmbeddedClassException("com.zalrator.data.pois.ItemMappeN");
        } else if (clazz.equals(ItemItinerari.class)) {
            throw getNotEmbeddedClassException("com.zalrator.data.pois.ItemItinerari");
        } else if (clazz.equals(ItemImage.class)) {
            throw getNotEmbeddedClassException("com.zalrator.data.pois.ItemImage");
        } else if (clazz.equals(IdCategoryPoi.class)) {
            throw getNotEmbeddedClassException("com.zalrator.data.pois.IdCategoryPoi");
        } else if (clazz.equals(CategoryPoi.class)) {
            throw getNotEmbeddedClassException("com.zalrator.data.pois.CategoryPoi");
        } else if (clazz.equals(PuntiDiContatto.class)) {
            throw getNotEmbeddedClassException("com.zalrator.data.pnrr.PuntiDiContatto");
        } else if (clazz.equals(NewsCategoryRealm.class)) {
            throw getNotEmbeddedClassException("com.zalrator.data.news.NewsCategoryRealm");
        } else if (clazz.equals(News.class)) {
            throw getNotEmbeddedClassException("com.zalrator.data.news.News");
        } else if (clazz.equals(EventODetail.class)) {
            throw getNotEmbeddedClassException("com.zalrator.data.event.EventODetail");
        } else if (clazz.equals(EventListImages.class)) {
            throw getNotEmbeddedClassException("com.zalrator.data.event.EventListImages");
        } else if (clazz.equals(EventImage.class)) {
            throw getNotEmbeddedClassException("com.zalrator.data.event.EventImage");
        } else if (clazz.equals(EventCategorys.class)) {
            throw getNotEmbeddedClassException("com.zalrator.data.event.EventCategorys");
        } else if (clazz.equals(Event.class)) {
            throw getNotEmbeddedClassException("com.zalrator.data.event.Event");
        } else if (clazz.equals(Sponsor.class)) {
            throw getNotEmbeddedClassException("com.zalrator.data.common.Sponsor");
        } else if (clazz.equals(Attachment.class)) {
            throw getNotEmbeddedClassException("com.zalrator.data.common.Attachment");
        } else {
            // Reached only for a class that none of the thirty branches matched; every path
            // through this method throws.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Answers false for every argument, including classes outside the thirty and null. The
     * argument is never read, and there is neither a checkClass call nor a per-class branch.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        return false;
    }

    /**
     * Answers this RealmProxyMediator hook with a constant; the result depends on no argument or
     * field.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
