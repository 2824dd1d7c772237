/*
 * Routes every schema and object operation for a fixed set of 30 model classes to the matching
 * per-class proxy type. Each method starts from a Class, a class name or an object. For an object
 * that is already a RealmObjectProxy it takes the superclass. It then walks an equals chain in one
 * shared order and forwards to the same-named static method on that class's proxy, throwing the
 * base class's missing-proxy exception when nothing matches. The static class set, the schema map
 * and every chain list the same 30 classes. The only shared state is that immutable set and,
 * inside newInstance, the per-thread object context that is filled before a proxy is built and
 * cleared afterwards.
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
class ApplicationModuleMediator extends RealmProxyMediator {

    /**
     * Immutable set of the 30 accepted model classes. It is built once during class initialisation
     * and returned as-is by getModelClasses, so every caller receives the same object.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 30 equals the number of add calls below. It is only a sizing
        // hint: HashMap rounds 30 up to 32 buckets and, at the default load factor 0.75, grows to
        // 64 when the 25th class is added.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(30);
        // The adds follow the same order the dispatch chains test classes in. A HashSet keeps no
        // order, so iterating the set from getModelClasses does not reproduce this listing.
        modelClasses.add(VoceDettaglio.class);
        // The fully qualified spelling names the same class as the imported ServiceResponse. Both
        // spellings appear throughout the file and compare equal, because each refers to the
        // single Class object for that type.
        modelClasses.add(com.zalrator.fascicolo.model.dbObj.ServiceResponse.class);
        modelClasses.add(com.zalrator.fascicolo.model.dbObj.Rata.class);
        modelClasses.add(com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato.class);
        modelClasses.add(com.zalrator.fascicolo.model.dbObj.OpzionePagamento.class);
        modelClasses.add(com.zalrator.fascicolo.model.dbObj.DocumentoContabile.class);
        modelClasses.add(com.zalrator.fascicolo.model.dbObj.DatiContribuente.class);
        // The seven classes above share one package. The 23 below span the utils, privacy, pois,
        // pnrr, news, event and common packages. Adding a class twice would not change the size,
        // since HashSet.add ignores a duplicate and returns false.
        modelClasses.add(SimpleParentObjectRealm.class);
        modelClasses.add(SimpleObjectUrlRealm.class);
        modelClasses.add(SimpleObjectRealm.class);
        modelClasses.add(SimpleChildObjectRealm.class);
        modelClasses.add(Informativa.class);
        // geoJsonItem keeps its lowercase initial everywhere in this file, including the name
        // string returned for it by getSimpleClassNameImpl and accepted by getClazzImpl.
        modelClasses.add(com.zalrator.data.pois.geoJsonItem.class);
        modelClasses.add(com.zalrator.data.pois.PoiCategory.class);
        modelClasses.add(com.zalrator.data.pois.Poi.class);
        modelClasses.add(com.zalrator.data.pois.ItemMappeN.class);
        modelClasses.add(com.zalrator.data.pois.ItemItinerari.class);
        modelClasses.add(ItemImage.class);
        modelClasses.add(com.zalrator.data.pois.IdCategoryPoi.class);
        modelClasses.add(com.zalrator.data.pois.CategoryPoi.class);
        // PuntiDiContatto is the only class from the pnrr package. Like every entry, it must also
        // appear in each dispatch chain below, or calls for it end in
        // getMissingProxyClassException.
        modelClasses.add(PuntiDiContatto.class);
        modelClasses.add(NewsCategoryRealm.class);
        modelClasses.add(News.class);
        modelClasses.add(EventODetail.class);
        modelClasses.add(EventListImages.class);
        modelClasses.add(EventImage.class);
        modelClasses.add(EventCategorys.class);
        modelClasses.add(Event.class);
        modelClasses.add(Sponsor.class);
        // Attachment is the thirtieth and last entry, which is the count behind the capacity given
        // to the set and to the schema map.
        modelClasses.add(Attachment.class);
        // unmodifiableSet makes add, remove or clear on the returned view throw
        // UnsupportedOperationException. The only other reference to the backing set is this local
        // variable, so the class list cannot change after initialisation.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new HashMap on every call, pairing each model class with the schema description its
     * proxy reports. Unlike the shared set from getModelClasses, each caller owns the map it
     * receives and may change it without affecting later calls.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized for the 30 entries put below. As with the class set, the capacity is rounded to 32
        // buckets and the table grows once the 25th entry arrives.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(30);
        // Keys are model classes, not proxy classes. This matches the form the other methods
        // resolve objects to when they take the superclass of a proxy instance.
        infoMap.put(VoceDettaglio.class, com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zalrator.fascicolo.model.dbObj.ServiceResponse.class, com_zalrator_fascicolo_model_dbObj_ServiceResponseRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zalrator.fascicolo.model.dbObj.Rata.class, com_zalrator_fascicolo_model_dbObj_RataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato.class, com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zalrator.fascicolo.model.dbObj.OpzionePagamento.class, com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zalrator.fascicolo.model.dbObj.DocumentoContabile.class, com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zalrator.fascicolo.model.dbObj.DatiContribuente.class, com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SimpleParentObjectRealm.class, com_zalrator_data_utils_SimpleParentObjectRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SimpleObjectUrlRealm.class, com_zalrator_data_utils_SimpleObjectUrlRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SimpleObjectRealm.class, com_zalrator_data_utils_SimpleObjectRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SimpleChildObjectRealm.class, com_zalrator_data_utils_SimpleChildObjectRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Informativa.class, com_zalrator_data_privacy_InformativaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zalrator.data.pois.geoJsonItem.class, com_zalrator_data_pois_geoJsonItemRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zalrator.data.pois.PoiCategory.class, com_zalrator_data_pois_PoiCategoryRealmProxy.getExpectedObjectSchemaInfo());
        // Poi and PoiCategory are separate keys. HashMap compares Class keys by identity, so
        // classes with similar names never overwrite each other.
        infoMap.put(com.zalrator.data.pois.Poi.class, com_zalrator_data_pois_PoiRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zalrator.data.pois.ItemMappeN.class, com_zalrator_data_pois_ItemMappeNRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zalrator.data.pois.ItemItinerari.class, com_zalrator_data_pois_ItemItinerariRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ItemImage.class, com_zalrator_data_pois_ItemImageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zalrator.data.pois.IdCategoryPoi.class, com_zalrator_data_pois_IdCategoryPoiRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zalrator.data.pois.CategoryPoi.class, com_zalrator_data_pois_CategoryPoiRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PuntiDiContatto.class, com_zalrator_data_pnrr_PuntiDiContattoRealmProxy.getExpectedObjectSchemaInfo());
        // NewsCategoryRealm and News each get their own entry. Putting one of the 30 classes twice
        // would silently replace its earlier value rather than add a second one.
        infoMap.put(NewsCategoryRealm.class, com_zalrator_data_news_NewsCategoryRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(News.class, com_zalrator_data_news_NewsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EventODetail.class, com_zalrator_data_event_EventODetailRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EventListImages.class, com_zalrator_data_event_EventListImagesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EventImage.class, com_zalrator_data_event_EventImageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EventCategorys.class, com_zalrator_data_event_EventCategorysRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Event.class, com_zalrator_data_event_EventRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Sponsor.class, com_zalrator_data_common_SponsorRealmProxy.getExpectedObjectSchemaInfo());
        // This is the thirtieth and final put, so the map ends with exactly one entry per class in
        // MODEL_CLASSES.
        infoMap.put(Attachment.class, com_zalrator_data_common_AttachmentRealmProxy.getExpectedObjectSchemaInfo());
        // The map is returned without wrapping, in contrast to the unmodifiable set. A class
        // missing here would have no expected schema even though getModelClasses would still list
        // it.
        return infoMap;
    }

    /**
     * Returns whatever ColumnInfo the matching proxy builds from schemaInfo. The mediator only
     * chooses which proxy to ask and adds nothing to the result.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass from the base mediator validates the argument before the chain. A class it
        // accepts but that is not among the 30 below still reaches the throw at the bottom.
        checkClass(clazz);

        // Class.equals is identity for Class objects. A proxy class passed here would therefore
        // not match its model class and would fall through to the exception, so callers must pass
        // the model class itself.
        if (clazz.equals(VoceDettaglio.class)) {
            return com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.zalrator.fascicolo.model.dbObj.ServiceResponse.class)) {
            return com_zalrator_fascicolo_model_dbObj_ServiceResponseRealmProxy.createColumnInfo(schemaInfo);
        }
        // Rata is the third test, so resolving it takes three equals calls. The order affects only
        // that cost, because at most one comparison in the chain can be true.
        if (clazz.equals(com.zalrator.fascicolo.model.dbObj.Rata.class)) {
            return com_zalrator_fascicolo_model_dbObj_RataRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato.class)) {
            return com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.zalrator.fascicolo.model.dbObj.OpzionePagamento.class)) {
            return com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.zalrator.fascicolo.model.dbObj.DocumentoContabile.class)) {
            return com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy.createColumnInfo(schemaInfo);
        }
        // DatiContribuente closes the seven-class group. The fully qualified spelling in its test
        // is equivalent to the imported short name used for VoceDettaglio.
        if (clazz.equals(com.zalrator.fascicolo.model.dbObj.DatiContribuente.class)) {
            return com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(SimpleParentObjectRealm.class)) {
            return com_zalrator_data_utils_SimpleParentObjectRealmRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(SimpleObjectUrlRealm.class)) {
            return com_zalrator_data_utils_SimpleObjectUrlRealmRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(SimpleObjectRealm.class)) {
            return com_zalrator_data_utils_SimpleObjectRealmRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(SimpleChildObjectRealm.class)) {
            return com_zalrator_data_utils_SimpleChildObjectRealmRealmProxy.createColumnInfo(schemaInfo);
        }
        // Informativa is the twelfth test and the only class from the privacy package. Its proxy
        // receives the same schemaInfo as every other branch.
        if (clazz.equals(Informativa.class)) {
            return com_zalrator_data_privacy_InformativaRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.zalrator.data.pois.geoJsonItem.class)) {
            return com_zalrator_data_pois_geoJsonItemRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.zalrator.data.pois.PoiCategory.class)) {
            return com_zalrator_data_pois_PoiCategoryRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.zalrator.data.pois.Poi.class)) {
            return com_zalrator_data_pois_PoiRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.zalrator.data.pois.ItemMappeN.class)) {
            return com_zalrator_data_pois_ItemMappeNRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.zalrator.data.pois.ItemItinerari.class)) {
            return com_zalrator_data_pois_ItemItinerariRealmProxy.createColumnInfo(schemaInfo);
        }
        // ItemImage is written with its short imported name, while its pois neighbours use fully
        // qualified names. Both forms resolve to classes in the same package.
        if (clazz.equals(ItemImage.class)) {
            return com_zalrator_data_pois_ItemImageRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.zalrator.data.pois.IdCategoryPoi.class)) {
            return com_zalrator_data_pois_IdCategoryPoiRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.zalrator.data.pois.CategoryPoi.class)) {
            return com_zalrator_data_pois_CategoryPoiRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(PuntiDiContatto.class)) {
            return com_zalrator_data_pnrr_PuntiDiContattoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(NewsCategoryRealm.class)) {
            return com_zalrator_data_news_NewsCategoryRealmRealmProxy.createColumnInfo(schemaInfo);
        }
        // News is matched by Class identity, not by name, so the longer NewsCategoryRealm tested
        // just before it cannot be confused with it.
        if (clazz.equals(News.class)) {
            return com_zalrator_data_news_NewsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(EventODetail.class)) {
            return com_zalrator_data_event_EventODetailRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(EventListImages.class)) {
            return com_zalrator_data_event_EventListImagesRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(EventImage.class)) {
            return com_zalrator_data_event_EventImageRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(EventCategorys.class)) {
            return com_zalrator_data_event_EventCategorysRealmProxy.createColumnInfo(schemaInfo);
        }
        // Event is the twenty-eighth test. It comes after the four other classes from the event
        // package, and identity comparison keeps the order from mattering.
        if (clazz.equals(Event.class)) {
            return com_zalrator_data_event_EventRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Sponsor.class)) {
            return com_zalrator_data_common_SponsorRealmProxy.createColumnInfo(schemaInfo);
        }
        // Attachment is tested last, so resolving it costs 30 comparisons, while VoceDettaglio
        // costs one.
        if (clazz.equals(Attachment.class)) {
            return com_zalrator_data_common_AttachmentRealmProxy.createColumnInfo(schemaInfo);
        }
        // Reached only for a class that passed checkClass but is not one of the 30 listed. The
        // base class builds the exception and this method throws it.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Maps a model class to its name string. Each string equals the class's simple name, and
     * getClazzImpl performs the reverse mapping. Example: Rata.class gives "Rata", and
     * getClazzImpl("Rata") gives back Rata.class, so the two chains must list the same pairs.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // The argument is validated before any comparison, as in createColumnInfo. A rejected
        // argument never produces a name string.
        checkClass(clazz);

        if (clazz.equals(VoceDettaglio.class)) {
            // VoceDettaglio round-trips: this returns "VoceDettaglio", and
            // getClazzImpl("VoceDettaglio") returns VoceDettaglio.class on its first comparison.
            return "VoceDettaglio";
        }
        if (clazz.equals(com.zalrator.fascicolo.model.dbObj.ServiceResponse.class)) {
            return "ServiceResponse";
        }
        if (clazz.equals(com.zalrator.fascicolo.model.dbObj.Rata.class)) {
            // The string is the bare simple name, without the package. Two model classes with the
            // same simple name in different packages would therefore map to the same string.
            return "Rata";
        }
        if (clazz.equals(com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato.class)) {
            return "PagamentoRegistrato";
        }
        if (clazz.equals(com.zalrator.fascicolo.model.dbObj.OpzionePagamento.class)) {
            return "OpzionePagamento";
        }
        if (clazz.equals(com.zalrator.fascicolo.model.dbObj.DocumentoContabile.class)) {
            return "DocumentoContabile";
        }
        if (clazz.equals(com.zalrator.fascicolo.model.dbObj.DatiContribuente.class)) {
            return "DatiContribuente";
        }
        if (clazz.equals(SimpleParentObjectRealm.class)) {
            return "SimpleParentObjectRealm";
        }
        if (clazz.equals(SimpleObjectUrlRealm.class)) {
            return "SimpleObjectUrlRealm";
        }
        if (clazz.equals(SimpleObjectRealm.class)) {
            return "SimpleObjectRealm";
        }
        if (clazz.equals(SimpleChildObjectRealm.class)) {
            return "SimpleChildObjectRealm";
        }
        if (clazz.equals(Informativa.class)) {
            return "Informativa";
        }
        if (clazz.equals(com.zalrator.data.pois.geoJsonItem.class)) {
            // The returned name keeps the lowercase initial, "geoJsonItem". getClazzImpl accepts
            // only that exact spelling, because String.equals is case-sensitive.
            return "geoJsonItem";
        }
        if (clazz.equals(com.zalrator.data.pois.PoiCategory.class)) {
            return "PoiCategory";
        }
        if (clazz.equals(com.zalrator.data.pois.Poi.class)) {
            return "Poi";
        }
        if (clazz.equals(com.zalrator.data.pois.ItemMappeN.class)) {
            return "ItemMappeN";
        }
        if (clazz.equals(com.zalrator.data.pois.ItemItinerari.class)) {
            return "ItemItinerari";
        }
        if (clazz.equals(ItemImage.class)) {
            return "ItemImage";
        }
        if (clazz.equals(com.zalrator.data.pois.IdCategoryPoi.class)) {
            return "IdCategoryPoi";
        }
        if (clazz.equals(com.zalrator.data.pois.CategoryPoi.class)) {
            return "CategoryPoi";
        }
        if (clazz.equals(PuntiDiContatto.class)) {
            return "PuntiDiContatto";
        }
        if (clazz.equals(NewsCategoryRealm.class)) {
            return "NewsCategoryRealm";
        }
        if (clazz.equals(News.class)) {
            // "News" is returned here and "NewsCategoryRealm" just above. Since getClazzImpl
            // compares whole strings, neither name can be mistaken for the other on the way back.
            return "News";
        }
        if (clazz.equals(EventODetail.class)) {
            return "EventODetail";
        }
        if (clazz.equals(EventListImages.class)) {
            return "EventListImages";
        }
        if (clazz.equals(EventImage.class)) {
            return "EventImage";
        }
        if (clazz.equals(EventCategorys.class)) {
            return "EventCategorys";
        }
        if (clazz.equals(Event.class)) {
            return "Event";
        }
        if (clazz.equals(Sponsor.class)) {
            // Sponsor and Attachment, the two common-package classes, close the chain. Their names
            // equal their simple class names, like every other entry.
            return "Sponsor";
        }
        if (clazz.equals(Attachment.class)) {
            return "Attachment";
        }
        // A class that passed checkClass but matched none of the 30 tests ends here, so this
        // method never returns null.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Inverse of getSimpleClassNameImpl: it turns a name string back into the model class. It
     * accepts exactly the 30 strings that method returns; anything else reaches the String
     * overload of getMissingProxyClassException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        // Validation happens before className.equals is called on the argument. The chain itself
        // has no null guard, so a null name reaching it would throw NullPointerException at the
        // first comparison.
        checkClassName(className);

        // Example: "VoceDettaglio" matches on the first comparison, "Attachment" on the thirtieth,
        // and "attachment" matches none and ends at the throw.
        if (className.equals("VoceDettaglio")) {
            return VoceDettaglio.class;
        }
        if (className.equals("ServiceResponse")) {
            return com.zalrator.fascicolo.model.dbObj.ServiceResponse.class;
        }
        // The input must be the bare simple name. A fully qualified string such as the
        // package-prefixed form of Rata does not equal "Rata" and is rejected.
        if (className.equals("Rata")) {
            return com.zalrator.fascicolo.model.dbObj.Rata.class;
        }
        if (className.equals("PagamentoRegistrato")) {
            return com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato.class;
        }
        if (className.equals("OpzionePagamento")) {
            return com.zalrator.fascicolo.model.dbObj.OpzionePagamento.class;
        }
        if (className.equals("DocumentoContabile")) {
            return com.zalrator.fascicolo.model.dbObj.DocumentoContabile.class;
        }
        if (className.equals("DatiContribuente")) {
            return com.zalrator.fascicolo.model.dbObj.DatiContribuente.class;
        }
        if (className.equals("SimpleParentObjectRealm")) {
            return SimpleParentObjectRealm.class;
        }
        if (className.equals("SimpleObjectUrlRealm")) {
            return SimpleObjectUrlRealm.class;
        }
        if (className.equals("SimpleObjectRealm")) {
            return SimpleObjectRealm.class;
        }
        if (className.equals("SimpleChildObjectRealm")) {
            return SimpleChildObjectRealm.class;
        }
        if (className.equals("Informativa")) {
            return Informativa.class;
        }
        // Only the lowercase spelling "geoJsonItem" is recognised. "GeoJsonItem" falls through
        // every test to the exception.
        if (className.equals("geoJsonItem")) {
            return com.zalrator.data.pois.geoJsonItem.class;
        }
        if (className.equals("PoiCategory")) {
            return com.zalrator.data.pois.PoiCategory.class;
        }
        // "Poi" is compared as a whole string, so "PoiCategory", tested just before, and
        // "CategoryPoi", tested later, never resolve to Poi.
        if (className.equals("Poi")) {
            return com.zalrator.data.pois.Poi.class;
        }
        if (className.equals("ItemMappeN")) {
            return com.zalrator.data.pois.ItemMappeN.class;
        }
        if (className.equals("ItemItinerari")) {
            return com.zalrator.data.pois.ItemItinerari.class;
        }
        // Returns the imported ItemImage, which is the same Class object as the fully qualified
        // com.zalrator.data.pois.ItemImage.
        if (className.equals("ItemImage")) {
            return ItemImage.class;
        }
        if (className.equals("IdCategoryPoi")) {
            return com.zalrator.data.pois.IdCategoryPoi.class;
        }
        if (className.equals("CategoryPoi")) {
            return com.zalrator.data.pois.CategoryPoi.class;
        }
        if (className.equals("PuntiDiContatto")) {
            return PuntiDiContatto.class;
        }
        if (className.equals("NewsCategoryRealm")) {
            return NewsCategoryRealm.class;
        }
        // "News" must match exactly. A string carrying extra whitespace or different case would
        // not match and would reach the exception.
        if (className.equals("News")) {
            return News.class;
        }
        if (className.equals("EventODetail")) {
            return EventODetail.class;
        }
        if (className.equals("EventListImages")) {
            return EventListImages.class;
        }
        if (className.equals("EventImage")) {
            return EventImage.class;
        }
        if (className.equals("EventCategorys")) {
            return EventCategorys.class;
        }
        // "Event" comes after EventODetail, EventListImages, EventImage and EventCategorys.
        // Whole-string equality keeps the shared prefix from causing a wrong match in either
        // direction.
        if (className.equals("Event")) {
            return Event.class;
        }
        if (className.equals("Sponsor")) {
            return Sponsor.class;
        }
        // "Attachment" is the thirtieth comparison. A name that matches none of these costs all 30
        // before the throw.
        if (className.equals("Attachment")) {
            return Attachment.class;
        }
        // Uses the String overload of getMissingProxyClassException, because only a name and no
        // Class is available here.
        throw getMissingProxyClassException(className);
    }

    /**
     * Builds the proxy object for one row. The per-thread object context is loaded with realm,
     * row, column info, the default-value flag and the excluded fields before the constructor
     * runs. It is cleared in finally, so these values are present during construction and gone
     * afterwards, whether the method returns or throws.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row,
            ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // get() returns the context object bound to the calling thread, so newInstance calls on
        // different threads fill and clear different context objects.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives as Object and is cast to BaseRealm here. Any other type fails with
            // ClassCastException inside the try, and the finally still clears the context.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs after the context is filled and inside the try. If it rejects clazz,
            // that failure also passes through the finally and leaves the context cleared.
            checkClass(clazz);

            if (clazz.equals(VoceDettaglio.class)) {
                // The proxy is a subclass of its model class, which is why the other methods
                // recover the model class with getSuperclass. clazz.cast therefore succeeds once
                // this branch has established that clazz is VoceDettaglio.
                return clazz.cast(new com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy());
            }
            if (clazz.equals(com.zalrator.fascicolo.model.dbObj.ServiceResponse.class)) {
                return clazz.cast(new com_zalrator_fascicolo_model_dbObj_ServiceResponseRealmProxy());
            }
            if (clazz.equals(com.zalrator.fascicolo.model.dbObj.Rata.class)) {
                return clazz.cast(new com_zalrator_fascicolo_model_dbObj_RataRealmProxy());
            }
            if (clazz.equals(com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato.class)) {
                return clazz.cast(new com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy());
            }
            if (clazz.equals(com.zalrator.fascicolo.model.dbObj.OpzionePagamento.class)) {
                return clazz.cast(new com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy());
            }
            if (clazz.equals(com.zalrator.fascicolo.model.dbObj.DocumentoContabile.class)) {
                // Each branch builds its proxy with the no-argument constructor. Everything
                // specific to the row reaches it only through the context set above.
                return clazz.cast(new com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy());
            }
            if (clazz.equals(com.zalrator.fascicolo.model.dbObj.DatiContribuente.class)) {
                return clazz.cast(new com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy());
            }
            if (clazz.equals(SimpleParentObjectRealm.class)) {
                return clazz.cast(new com_zalrator_data_utils_SimpleParentObjectRealmRealmProxy());
            }
            if (clazz.equals(SimpleObjectUrlRealm.class)) {
                return clazz.cast(new com_zalrator_data_utils_SimpleObjectUrlRealmRealmProxy());
            }
            if (clazz.equals(SimpleObjectRealm.class)) {
                return clazz.cast(new com_zalrator_data_utils_SimpleObjectRealmRealmProxy());
            }
            if (clazz.equals(SimpleChildObjectRealm.class)) {
                return clazz.cast(new com_zalrator_data_utils_SimpleChildObjectRealmRealmProxy());
            }
            if (clazz.equals(Informativa.class)) {
                return clazz.cast(new com_zalrator_data_privacy_InformativaRealmProxy());
            }
            if (clazz.equals(com.zalrator.data.pois.geoJsonItem.class)) {
                // The geoJsonItem proxy keeps the lowercase spelling in its own name, so searches
                // for a capitalised form find neither the model nor the proxy.
                return clazz.cast(new com_zalrator_data_pois_geoJsonItemRealmProxy());
            }
            if (clazz.equals(com.zalrator.data.pois.PoiCategory.class)) {
                return clazz.cast(new com_zalrator_data_pois_PoiCategoryRealmProxy());
            }
            if (clazz.equals(com.zalrator.data.pois.Poi.class)) {
                return clazz.cast(new com_zalrator_data_pois_PoiRealmProxy());
            }
            if (clazz.equals(com.zalrator.data.pois.ItemMappeN.class)) {
                return clazz.cast(new com_zalrator_data_pois_ItemMappeNRealmProxy());
            }
            if (clazz.equals(com.zalrator.data.pois.ItemItinerari.class)) {
                return clazz.cast(new com_zalrator_data_pois_ItemItinerariRealmProxy());
            }
            if (clazz.equals(ItemImage.class)) {
                // ItemImage is the eighteenth test. Like every branch, it returns directly from
                // inside the try, and the finally still runs before control leaves the method.
                return clazz.cast(new com_zalrator_data_pois_ItemImageRealmProxy());
            }
            if (clazz.equals(com.zalrator.data.pois.IdCategoryPoi.class)) {
                return clazz.cast(new com_zalrator_data_pois_IdCategoryPoiRealmProxy());
            }
            if (clazz.equals(com.zalrator.data.pois.CategoryPoi.class)) {
                return clazz.cast(new com_zalrator_data_pois_CategoryPoiRealmProxy());
            }
            if (clazz.equals(PuntiDiContatto.class)) {
                return clazz.cast(new com_zalrator_data_pnrr_PuntiDiContattoRealmProxy());
            }
            if (clazz.equals(NewsCategoryRealm.class)) {
                return clazz.cast(new com_zalrator_data_news_NewsCategoryRealmRealmProxy());
            }
            if (clazz.equals(News.class)) {
                return clazz.cast(new com_zalrator_data_news_NewsRealmProxy());
            }
            if (clazz.equals(EventODetail.class)) {
                return clazz.cast(new com_zalrator_data_event_EventODetailRealmProxy());
            }
            if (clazz.equals(EventListImages.class)) {
                return clazz.cast(new com_zalrator_data_event_EventListImagesRealmProxy());
            }
            if (clazz.equals(EventImage.class)) {
                return clazz.cast(new com_zalrator_data_event_EventImageRealmProxy());
            }
            if (clazz.equals(EventCategorys.class)) {
                return clazz.cast(new com_zalrator_data_event_EventCategorysRealmProxy());
            }
            if (clazz.equals(Event.class)) {
                // Event is matched by identity, so the proxies for EventImage or EventCategorys
                // are never built for an Event row.
                return clazz.cast(new com_zalrator_data_event_EventRealmProxy());
            }
            if (clazz.equals(Sponsor.class)) {
                return clazz.cast(new com_zalrator_data_common_SponsorRealmProxy());
            }
            if (clazz.equals(Attachment.class)) {
                // Attachment is the last class that yields a proxy. After this test no further
                // construction is attempted.
                return clazz.cast(new com_zalrator_data_common_AttachmentRealmProxy());
            }
            // The throw is still inside the try, so an unknown class also leaves the context
            // cleared. This matters because the context was filled before the class was known to
            // be valid.
            throw getMissingProxyClassException(clazz);
        } finally {
            // Clearing runs on every exit path: a normal return, a failure in checkClass, a
            // ClassCastException from the cast of baseRealm, or the missing-proxy exception.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set from the static block without copying it, so every call
     * returns the same object and callers cannot modify it.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies an object into the realm, or passes update through for the proxy to act on. Each call
     * goes to the matching proxy together with that class's ColumnInfo from realm's schema. cache
     * and flags are forwarded unchanged, so any nested objects the proxy handles see the same map
     * and the same import flags.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update,
                                                 Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // A null obj has already failed at obj.getClass() with NullPointerException. There is no
        // checkClass here: an unlisted type is simply compared 30 times and reaches the throw at
        // the end. The schema's column info is cast to the proxy's own VoceDettaglioColumnInfo
        // type.
        if (clazz.equals(VoceDettaglio.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.copyOrUpdate(realm, (com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.VoceDettaglioColumnInfo) realm.getSchema().getColumnInfo(VoceDettaglio.class), (VoceDettaglio) obj, update, cache, flags));
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.ServiceResponse.class)) {
            // A managed ServiceResponse proxy and a plain ServiceResponse instance both resolve to
            // this branch, because the superclass is taken only when obj is a RealmObjectProxy.
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_ServiceResponseRealmProxy.copyOrUpdate(realm, (com_zalrator_fascicolo_model_dbObj_ServiceResponseRealmProxy.ServiceResponseColumnInfo) realm.getSchema().getColumnInfo(com.zalrator.fascicolo.model.dbObj.ServiceResponse.class), (com.zalrator.fascicolo.model.dbObj.ServiceResponse) obj, update, cache, flags));
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.Rata.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_RataRealmProxy.copyOrUpdate(realm, (com_zalrator_fascicolo_model_dbObj_RataRealmProxy.RataColumnInfo) realm.getSchema().getColumnInfo(com.zalrator.fascicolo.model.dbObj.Rata.class), (com.zalrator.fascicolo.model.dbObj.Rata) obj, update, cache, flags));
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.copyOrUpdate(realm, (com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.PagamentoRegistratoColumnInfo) realm.getSchema().getColumnInfo(com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato.class), (com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato) obj, update, cache, flags));
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.OpzionePagamento.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.copyOrUpdate(realm, (com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.OpzionePagamentoColumnInfo) realm.getSchema().getColumnInfo(com.zalrator.fascicolo.model.dbObj.OpzionePagamento.class), (com.zalrator.fascicolo.model.dbObj.OpzionePagamento) obj, update, cache, flags));
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.DocumentoContabile.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy.copyOrUpdate(realm, (com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy.DocumentoContabileColumnInfo) realm.getSchema().getColumnInfo(com.zalrator.fascicolo.model.dbObj.DocumentoContabile.class), (com.zalrator.fascicolo.model.dbObj.DocumentoContabile) obj, update, cache, flags));
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.DatiContribuente.class)) {
            // The ColumnInfo lookup uses the model class DatiContribuente.class, not the runtime
            // class of obj, so a proxy instance and an unmanaged one use the same column info.
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.copyOrUpdate(realm, (com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.DatiContribuenteColumnInfo) realm.getSchema().getColumnInfo(com.zalrator.fascicolo.model.dbObj.DatiContribuente.class), (com.zalrator.fascicolo.model.dbObj.DatiContribuente) obj, update, cache, flags));
        }
        else if (clazz.equals(SimpleParentObjectRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleParentObjectRealmRealmProxy.copyOrUpdate(realm, (com_zalrator_data_utils_SimpleParentObjectRealmRealmProxy.SimpleParentObjectRealmColumnInfo) realm.getSchema().getColumnInfo(SimpleParentObjectRealm.class), (SimpleParentObjectRealm) obj, update, cache, flags));
        }
        else if (clazz.equals(SimpleObjectUrlRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleObjectUrlRealmRealmProxy.copyOrUpdate(realm, (com_zalrator_data_utils_SimpleObjectUrlRealmRealmProxy.SimpleObjectUrlRealmColumnInfo) realm.getSchema().getColumnInfo(SimpleObjectUrlRealm.class), (SimpleObjectUrlRealm) obj, update, cache, flags));
        }
        else if (clazz.equals(SimpleObjectRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleObjectRealmRealmProxy.copyOrUpdate(realm, (com_zalrator_data_utils_SimpleObjectRealmRealmProxy.SimpleObjectRealmColumnInfo) realm.getSchema().getColumnInfo(SimpleObjectRealm.class), (SimpleObjectRealm) obj, update, cache, flags));
        }
        else if (clazz.equals(SimpleChildObjectRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleChildObjectRealmRealmProxy.copyOrUpdate(realm, (com_zalrator_data_utils_SimpleChildObjectRealmRealmProxy.SimpleChildObjectRealmColumnInfo) realm.getSchema().getColumnInfo(SimpleChildObjectRealm.class), (SimpleChildObjectRealm) obj, update, cache, flags));
        }
        else if (clazz.equals(Informativa.class)) {
            return clazz.cast(com_zalrator_data_privacy_InformativaRealmProxy.copyOrUpdate(realm, (com_zalrator_data_privacy_InformativaRealmProxy.InformativaColumnInfo) realm.getSchema().getColumnInfo(Informativa.class), (Informativa) obj, update, cache, flags));
        }
        else if (clazz.equals(com.zalrator.data.pois.geoJsonItem.class)) {
            // geoJsonItem needs the matching geoJsonItemColumnInfo type. The cast throws
            // ClassCastException if the schema holds column info of another type for this class.
            return clazz.cast(com_zalrator_data_pois_geoJsonItemRealmProxy.copyOrUpdate(realm, (com_zalrator_data_pois_geoJsonItemRealmProxy.geoJsonItemColumnInfo) realm.getSchema().getColumnInfo(com.zalrator.data.pois.geoJsonItem.class), (com.zalrator.data.pois.geoJsonItem) obj, update, cache, flags));
        }
        else if (clazz.equals(com.zalrator.data.pois.PoiCategory.class)) {
            return clazz.cast(com_zalrator_data_pois_PoiCategoryRealmProxy.copyOrUpdate(realm, (com_zalrator_data_pois_PoiCategoryRealmProxy.PoiCategoryColumnInfo) realm.getSchema().getColumnInfo(com.zalrator.data.pois.PoiCategory.class), (com.zalrator.data.pois.PoiCategory) obj, update, cache, flags));
        }
        else if (clazz.equals(com.zalrator.data.pois.Poi.class)) {
            // Poi is the fifteenth test in this chain. It is resolved after PoiCategory, without
            // interference, because comparison is by Class identity.
            return clazz.cast(com_zalrator_data_pois_PoiRealmProxy.copyOrUpdate(realm, (com_zalrator_data_pois_PoiRealmProxy.PoiColumnInfo) realm.getSchema().getColumnInfo(com.zalrator.data.pois.Poi.class), (com.zalrator.data.pois.Poi) obj, update, cache, flags));
        }
        else if (clazz.equals(com.zalrator.data.pois.ItemMappeN.class)) {
            return clazz.cast(com_zalrator_data_pois_ItemMappeNRealmProxy.copyOrUpdate(realm, (com_zalrator_data_pois_ItemMappeNRealmProxy.ItemMappeNColumnInfo) realm.getSchema().getColumnInfo(com.zalrator.data.pois.ItemMappeN.class), (com.zalrator.data.pois.ItemMappeN) obj, update, cache, flags));
        }
        else if (clazz.equals(com.zalrator.data.pois.ItemItinerari.class)) {
            return clazz.cast(com_zalrator_data_pois_ItemItinerariRealmProxy.copyOrUpdate(realm, (com_zalrator_data_pois_ItemItinerariRealmProxy.ItemItinerariColumnInfo) realm.getSchema().getColumnInfo(com.zalrator.data.pois.ItemItinerari.class), (com.zalrator.data.pois.ItemItinerari) obj, update, cache, flags));
        }
        else if (clazz.equals(ItemImage.class)) {
            return clazz.cast(com_zalrator_data_pois_ItemImageRealmProxy.copyOrUpdate(realm, (com_zalrator_data_pois_ItemImageRealmProxy.ItemImageColumnInfo) realm.getSchema().getColumnInfo(ItemImage.class), (ItemImage) obj, update, cache, flags));
        }
        else if (clazz.equals(com.zalrator.data.pois.IdCategoryPoi.class)) {
            return clazz.cast(com_zalrator_data_pois_IdCategoryPoiRealmProxy.copyOrUpdate(realm, (com_zalrator_data_pois_IdCategoryPoiRealmProxy.IdCategoryPoiColumnInfo) realm.getSchema().getColumnInfo(com.zalrator.data.pois.IdCategoryPoi.class), (com.zalrator.data.pois.IdCategoryPoi) obj, update, cache, flags));
        }
        else if (clazz.equals(com.zalrator.data.pois.CategoryPoi.class)) {
            return clazz.cast(com_zalrator_data_pois_CategoryPoiRealmProxy.copyOrUpdate(realm, (com_zalrator_data_pois_CategoryPoiRealmProxy.CategoryPoiColumnInfo) realm.getSchema().getColumnInfo(com.zalrator.data.pois.CategoryPoi.class), (com.zalrator.data.pois.CategoryPoi) obj, update, cache, flags));
        }
        else if (clazz.equals(PuntiDiContatto.class)) {
            return clazz.cast(com_zalrator_data_pnrr_PuntiDiContattoRealmProxy.copyOrUpdate(realm, (com_zalrator_data_pnrr_PuntiDiContattoRealmProxy.PuntiDiContattoColumnInfo) realm.getSchema().getColumnInfo(PuntiDiContatto.class), (PuntiDiContatto) obj, update, cache, flags));
        }
        else if (clazz.equals(NewsCategoryRealm.class)) {
            // The cast to NewsCategoryRealm on obj cannot fail once this branch is chosen, because
            // clazz was derived from obj itself.
            return clazz.cast(com_zalrator_data_news_NewsCategoryRealmRealmProxy.copyOrUpdate(realm, (com_zalrator_data_news_NewsCategoryRealmRealmProxy.NewsCategoryRealmColumnInfo) realm.getSchema().getColumnInfo(NewsCategoryRealm.class), (NewsCategoryRealm) obj, update, cache, flags));
        }
        else if (clazz.equals(News.class)) {
            return clazz.cast(com_zalrator_data_news_NewsRealmProxy.copyOrUpdate(realm, (com_zalrator_data_news_NewsRealmProxy.NewsColumnInfo) realm.getSchema().getColumnInfo(News.class), (News) obj, update, cache, flags));
        }
        else if (clazz.equals(EventODetail.class)) {
            return clazz.cast(com_zalrator_data_event_EventODetailRealmProxy.copyOrUpdate(realm, (com_zalrator_data_event_EventODetailRealmProxy.EventODetailColumnInfo) realm.getSchema().getColumnInfo(EventODetail.class), (EventODetail) obj, update, cache, flags));
        }
        else if (clazz.equals(EventListImages.class)) {
            return clazz.cast(com_zalrator_data_event_EventListImagesRealmProxy.copyOrUpdate(realm, (com_zalrator_data_event_EventListImagesRealmProxy.EventListImagesColumnInfo) realm.getSchema().getColumnInfo(EventListImages.class), (EventListImages) obj, update, cache, flags));
        }
        else if (clazz.equals(EventImage.class)) {
            return clazz.cast(com_zalrator_data_event_EventImageRealmProxy.copyOrUpdate(realm, (com_zalrator_data_event_EventImageRealmProxy.EventImageColumnInfo) realm.getSchema().getColumnInfo(EventImage.class), (EventImage) obj, update, cache, flags));
        }
        else if (clazz.equals(EventCategorys.class)) {
            return clazz.cast(com_zalrator_data_event_EventCategorysRealmProxy.copyOrUpdate(realm, (com_zalrator_data_event_EventCategorysRealmProxy.EventCategorysColumnInfo) realm.getSchema().getColumnInfo(EventCategorys.class), (EventCategorys) obj, update, cache, flags));
        }
        else if (clazz.equals(Event.class)) {
            // Event is forwarded with its own EventColumnInfo. The proxies for EventImage,
            // EventListImages and the other event-package classes are reached only through their
            // own branches.
            return clazz.cast(com_zalrator_data_event_EventRealmProxy.copyOrUpdate(realm, (com_zalrator_data_event_EventRealmProxy.EventColumnInfo) realm.getSchema().getColumnInfo(Event.class), (Event) obj, update, cache, flags));
        }
        else if (clazz.equals(Sponsor.class)) {
            return clazz.cast(com_zalrator_data_common_SponsorRealmProxy.copyOrUpdate(realm, (com_zalrator_data_common_SponsorRealmProxy.SponsorColumnInfo) realm.getSchema().getColumnInfo(Sponsor.class), (Sponsor) obj, update, cache, flags));
        }
        else if (clazz.equals(Attachment.class)) {
            // Attachment is the last branch. Its proxy returns an object that clazz.cast turns
            // into E, the caller's type.
            return clazz.cast(com_zalrator_data_common_AttachmentRealmProxy.copyOrUpdate(realm, (com_zalrator_data_common_AttachmentRealmProxy.AttachmentColumnInfo) realm.getSchema().getColumnInfo(Attachment.class), (Attachment) obj, update, cache, flags));
        }
        else {
            // Reached for any object whose resolved class is not among the 30, including a proxy
            // of an unlisted class, since its superclass is compared the same way.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object and returns the long produced by the proxy's insert. The caller-supplied
     * cache map is handed on unchanged, so repeated calls with the same map share whatever the
     * proxies record in it.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // A Class<?> is enough here, because nothing is cast back to a caller type; the result is
        // a plain long.
        Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        if (clazz.equals(VoceDettaglio.class)) {
            // Each branch casts the object to its model class before passing it. The cast matches
            // because clazz came from the object's own class or, for a proxy, from its superclass.
            return com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.insert(realm, (VoceDettaglio) object, cache);
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.ServiceResponse.class)) {
            return com_zalrator_fascicolo_model_dbObj_ServiceResponseRealmProxy.insert(realm, (com.zalrator.fascicolo.model.dbObj.ServiceResponse) object, cache);
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.Rata.class)) {
            return com_zalrator_fascicolo_model_dbObj_RataRealmProxy.insert(realm, (com.zalrator.fascicolo.model.dbObj.Rata) object, cache);
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato.class)) {
            return com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.insert(realm, (com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato) object, cache);
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.OpzionePagamento.class)) {
            return com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.insert(realm, (com.zalrator.fascicolo.model.dbObj.OpzionePagamento) object, cache);
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.DocumentoContabile.class)) {
            return com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy.insert(realm, (com.zalrator.fascicolo.model.dbObj.DocumentoContabile) object, cache);
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.DatiContribuente.class)) {
            // There is no checkClass in this method. The chain and the throw at its end are the
            // only guard against an unexpected type.
            return com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.insert(realm, (com.zalrator.fascicolo.model.dbObj.DatiContribuente) object, cache);
        }
        else if (clazz.equals(SimpleParentObjectRealm.class)) {
            return com_zalrator_data_utils_SimpleParentObjectRealmRealmProxy.insert(realm, (SimpleParentObjectRealm) object, cache);
        }
        else if (clazz.equals(SimpleObjectUrlRealm.class)) {
            return com_zalrator_data_utils_SimpleObjectUrlRealmRealmProxy.insert(realm, (SimpleObjectUrlRealm) object, cache);
        }
        else if (clazz.equals(SimpleObjectRealm.class)) {
            return com_zalrator_data_utils_SimpleObjectRealmRealmProxy.insert(realm, (SimpleObjectRealm) object, cache);
        }
        else if (clazz.equals(SimpleChildObjectRealm.class)) {
            return com_zalrator_data_utils_SimpleChildObjectRealmRealmProxy.insert(realm, (SimpleChildObjectRealm) object, cache);
        }
        else if (clazz.equals(Informativa.class)) {
            return com_zalrator_data_privacy_InformativaRealmProxy.insert(realm, (Informativa) object, cache);
        }
        else if (clazz.equals(com.zalrator.data.pois.geoJsonItem.class)) {
            return com_zalrator_data_pois_geoJsonItemRealmProxy.insert(realm, (com.zalrator.data.pois.geoJsonItem) object, cache);
        }
        else if (clazz.equals(com.zalrator.data.pois.PoiCategory.class)) {
            return com_zalrator_data_pois_PoiCategoryRealmProxy.insert(realm, (com.zalrator.data.pois.PoiCategory) object, cache);
        }
        else if (clazz.equals(com.zalrator.data.pois.Poi.class)) {
            // A Poi already held in a proxy instance still reaches this branch through the
            // superclass step, so managed and unmanaged Poi objects take the same path.
            return com_zalrator_data_pois_PoiRealmProxy.insert(realm, (com.zalrator.data.pois.Poi) object, cache);
        }
        else if (clazz.equals(com.zalrator.data.pois.ItemMappeN.class)) {
            return com_zalrator_data_pois_ItemMappeNRealmProxy.insert(realm, (com.zalrator.data.pois.ItemMappeN) object, cache);
        }
        else if (clazz.equals(com.zalrator.data.pois.ItemItinerari.class)) {
            return com_zalrator_data_pois_ItemItinerariRealmProxy.insert(realm, (com.zalrator.data.pois.ItemItinerari) object, cache);
        }
        else if (clazz.equals(ItemImage.class)) {
            return com_zalrator_data_pois_ItemImageRealmProxy.insert(realm, (ItemImage) object, cache);
        }
        else if (clazz.equals(com.zalrator.data.pois.IdCategoryPoi.class)) {
            return com_zalrator_data_pois_IdCategoryPoiRealmProxy.insert(realm, (com.zalrator.data.pois.IdCategoryPoi) object, cache);
        }
        else if (clazz.equals(com.zalrator.data.pois.CategoryPoi.class)) {
            return com_zalrator_data_pois_CategoryPoiRealmProxy.insert(realm, (com.zalrator.data.pois.CategoryPoi) object, cache);
        }
        else if (clazz.equals(PuntiDiContatto.class)) {
            return com_zalrator_data_pnrr_PuntiDiContattoRealmProxy.insert(realm, (PuntiDiContatto) object, cache);
        }
        else if (clazz.equals(NewsCategoryRealm.class)) {
            return com_zalrator_data_news_NewsCategoryRealmRealmProxy.insert(realm, (NewsCategoryRealm) object, cache);
        }
        else if (clazz.equals(News.class)) {
            // News goes to its proxy together with the same cache map the caller passed, not a
            // fresh one.
            return com_zalrator_data_news_NewsRealmProxy.insert(realm, (News) object, cache);
        }
        else if (clazz.equals(EventODetail.class)) {
            return com_zalrator_data_event_EventODetailRealmProxy.insert(realm, (EventODetail) object, cache);
        }
        else if (clazz.equals(EventListImages.class)) {
            return com_zalrator_data_event_EventListImagesRealmProxy.insert(realm, (EventListImages) object, cache);
        }
        else if (clazz.equals(EventImage.class)) {
            return com_zalrator_data_event_EventImageRealmProxy.insert(realm, (EventImage) object, cache);
        }
        else if (clazz.equals(EventCategorys.class)) {
            return com_zalrator_data_event_EventCategorysRealmProxy.insert(realm, (EventCategorys) object, cache);
        }
        else if (clazz.equals(Event.class)) {
            return com_zalrator_data_event_EventRealmProxy.insert(realm, (Event) object, cache);
        }
        else if (clazz.equals(Sponsor.class)) {
            return com_zalrator_data_common_SponsorRealmProxy.insert(realm, (Sponsor) object, cache);
        }
        else if (clazz.equals(Attachment.class)) {
            // Attachment is the thirtieth comparison, the worst case for a successful lookup in
            // this chain.
            return com_zalrator_data_common_AttachmentRealmProxy.insert(realm, (Attachment) object, cache);
        }
        else {
            // Reached for any type outside the 30; nothing has been written for the object at that
            // point.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection, using the class of the first element to choose one proxy for all
     * of them. The first element goes through the single-object insert and the rest through the
     * proxy's iterator insert, both with one shared cache.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // A single iterator is used throughout. The element taken for type detection is consumed
        // here, so the proxy's iterator insert starts with the second element.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The cache is sized to the collection, for example 50 entries for 50 objects, and is
        // shared by every insert call this method makes.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything: nothing is inserted and no exception is thrown,
        // even though the cache was allocated.
        if (iterator.hasNext()) {
            //  For performance introspect the first object to find the type
            object = iterator.next();
            // Only the first element is inspected. The remaining elements go to the iterator
            // insert of that element's proxy whatever their own runtime types are.
            Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            if (clazz.equals(VoceDettaglio.class)) {
                // The first element is inserted on its own here, with the same cache the remaining
                // elements will use.
                com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.insert(realm, (VoceDettaglio) object, cache);
            } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.ServiceResponse.class)) {
                com_zalrator_fascicolo_model_dbObj_ServiceResponseRealmProxy.insert(realm, (com.zalrator.fascicolo.model.dbObj.ServiceResponse) object, cache);
            } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.Rata.class)) {
                com_zalrator_fascicolo_model_dbObj_RataRealmProxy.insert(realm, (com.zalrator.fascicolo.model.dbObj.Rata) object, cache);
            } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato.class)) {
                com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.insert(realm, (com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato) object, cache);
            } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.OpzionePagamento.class)) {
                com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.insert(realm, (com.zalrator.fascicolo.model.dbObj.OpzionePagamento) object, cache);
            } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.DocumentoContabile.class)) {
                com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy.insert(realm, (com.zalrator.fascicolo.model.dbObj.DocumentoContabile) object, cache);
            } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.DatiContribuente.class)) {
                com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.insert(realm, (com.zalrator.fascicolo.model.dbObj.DatiContribuente) object, cache);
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
            } else if (clazz.equals(com.zalrator.data.pois.geoJsonItem.class)) {
                com_zalrator_data_pois_geoJsonItemRealmProxy.insert(realm, (com.zalrator.data.pois.geoJsonItem) object, cache);
            } else if (clazz.equals(com.zalrator.data.pois.PoiCategory.class)) {
                com_zalrator_data_pois_PoiCategoryRealmProxy.insert(realm, (com.zalrator.data.pois.PoiCategory) object, cache);
            } else if (clazz.equals(com.zalrator.data.pois.Poi.class)) {
                // Example: for a list of three Poi objects, the first is inserted in this branch
                // and the other two go to com_zalrator_data_pois_PoiRealmProxy.insert with the
                // iterator below.
                com_zalrator_data_pois_PoiRealmProxy.insert(realm, (com.zalrator.data.pois.Poi) object, cache);
            } else if (clazz.equals(com.zalrator.data.pois.ItemMappeN.class)) {
                com_zalrator_data_pois_ItemMappeNRealmProxy.insert(realm, (com.zalrator.data.pois.ItemMappeN) object, cache);
            } else if (clazz.equals(com.zalrator.data.pois.ItemItinerari.class)) {
                com_zalrator_data_pois_ItemItinerariRealmProxy.insert(realm, (com.zalrator.data.pois.ItemItinerari) object, cache);
            } else if (clazz.equals(ItemImage.class)) {
                com_zalrator_data_pois_ItemImageRealmProxy.insert(realm, (ItemImage) object, cache);
            } else if (clazz.equals(com.zalrator.data.pois.IdCategoryPoi.class)) {
                com_zalrator_data_pois_IdCategoryPoiRealmProxy.insert(realm, (com.zalrator.data.pois.IdCategoryPoi) object, cache);
            } else if (clazz.equals(com.zalrator.data.pois.CategoryPoi.class)) {
                com_zalrator_data_pois_CategoryPoiRealmProxy.insert(realm, (com.zalrator.data.pois.CategoryPoi) object, cache);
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
                // If the first element's class is unknown, this throws before any element is
                // inserted.
                throw getMissingProxyClassException(clazz);
            }
            // A one-element collection stops here, because the first element has already been
            // handled.
            if (iterator.hasNext()) {
                // The class test is repeated rather than remembered, which keeps the first element
                // and the rest on the same proxy. The iterator now points at the second element.
                if (clazz.equals(VoceDettaglio.class)) {
                    // The proxy receives the iterator itself, not a collection, and consumes the
                    // remaining elements from it.
                    com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.ServiceResponse.class)) {
                    com_zalrator_fascicolo_model_dbObj_ServiceResponseRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.Rata.class)) {
                    com_zalrator_fascicolo_model_dbObj_RataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato.class)) {
                    com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.OpzionePagamento.class)) {
                    com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.DocumentoContabile.class)) {
                    com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.DatiContribuente.class)) {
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
                } else if (clazz.equals(com.zalrator.data.pois.geoJsonItem.class)) {
                    com_zalrator_data_pois_geoJsonItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zalrator.data.pois.PoiCategory.class)) {
                    com_zalrator_data_pois_PoiCategoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zalrator.data.pois.Poi.class)) {
                    // Poi again: the remaining Poi objects use the same cache as the first one, so
                    // any entries recorded for the first are visible while the others are written.
                    com_zalrator_data_pois_PoiRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zalrator.data.pois.ItemMappeN.class)) {
                    com_zalrator_data_pois_ItemMappeNRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zalrator.data.pois.ItemItinerari.class)) {
                    com_zalrator_data_pois_ItemItinerariRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ItemImage.class)) {
                    com_zalrator_data_pois_ItemImageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zalrator.data.pois.IdCategoryPoi.class)) {
                    com_zalrator_data_pois_IdCategoryPoiRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zalrator.data.pois.CategoryPoi.class)) {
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
                    // Attachment is the last class that can take the remaining elements.
                    com_zalrator_data_common_AttachmentRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Insert-or-update counterpart of the single-object insert. It dispatches on the same resolved
     * class and returns the long from the proxy's insertOrUpdate, passing the caller's cache
     * along.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // The same proxy-to-model resolution as in insert, so an object already managed by a realm
        // is dispatched under its model class.
        Class<?> clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(VoceDettaglio.class)) {
            // The branch order is identical to insert, so VoceDettaglio again needs one comparison
            // and Attachment thirty.
            return com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.insertOrUpdate(realm, (VoceDettaglio) obj, cache);
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.ServiceResponse.class)) {
            return com_zalrator_fascicolo_model_dbObj_ServiceResponseRealmProxy.insertOrUpdate(realm, (com.zalrator.fascicolo.model.dbObj.ServiceResponse) obj, cache);
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.Rata.class)) {
            return com_zalrator_fascicolo_model_dbObj_RataRealmProxy.insertOrUpdate(realm, (com.zalrator.fascicolo.model.dbObj.Rata) obj, cache);
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato.class)) {
            return com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.insertOrUpdate(realm, (com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato) obj, cache);
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.OpzionePagamento.class)) {
            return com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.insertOrUpdate(realm, (com.zalrator.fascicolo.model.dbObj.OpzionePagamento) obj, cache);
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.DocumentoContabile.class)) {
            return com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy.insertOrUpdate(realm, (com.zalrator.fascicolo.model.dbObj.DocumentoContabile) obj, cache);
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.DatiContribuente.class)) {
            return com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.insertOrUpdate(realm, (com.zalrator.fascicolo.model.dbObj.DatiContribuente) obj, cache);
        }
        else if (clazz.equals(SimpleParentObjectRealm.class)) {
            return com_zalrator_data_utils_SimpleParentObjectRealmRealmProxy.insertOrUpdate(realm, (SimpleParentObjectRealm) obj, cache);
        }
        else if (clazz.equals(SimpleObjectUrlRealm.class)) {
            return com_zalrator_data_utils_SimpleObjectUrlRealmRealmProxy.insertOrUpdate(realm, (SimpleObjectUrlRealm) obj, cache);
        }
        else if (clazz.equals(SimpleObjectRealm.class)) {
            return com_zalrator_data_utils_SimpleObjectRealmRealmProxy.insertOrUpdate(realm, (SimpleObjectRealm) obj, cache);
        }
        else if (clazz.equals(SimpleChildObjectRealm.class)) {
            return com_zalrator_data_utils_SimpleChildObjectRealmRealmProxy.insertOrUpdate(realm, (SimpleChildObjectRealm) obj, cache);
        }
        else if (clazz.equals(Informativa.class)) {
            // Informativa is forwarded to its proxy's insertOrUpdate, not insert. Apart from that
            // method name, the branches here match the insert chain case by case.
            return com_zalrator_data_privacy_InformativaRealmProxy.insertOrUpdate(realm, (Informativa) obj, cache);
        }
        else if (clazz.equals(com.zalrator.data.pois.geoJsonItem.class)) {
            return com_zalrator_data_pois_geoJsonItemRealmProxy.insertOrUpdate(realm, (com.zalrator.data.pois.geoJsonItem) obj, cache);
        }
        else if (clazz.equals(com.zalrator.data.pois.PoiCategory.class)) {
            return com_zalrator_data_pois_PoiCategoryRealmProxy.insertOrUpdate(realm, (com.zalrator.data.pois.PoiCategory) obj, cache);
        }
        else if (clazz.equals(com.zalrator.data.pois.Poi.class)) {
            return com_zalrator_data_pois_PoiRealmProxy.insertOrUpdate(realm, (com.zalrator.data.pois.Poi) obj, cache);
        }
        else if (clazz.equals(com.zalrator.data.pois.ItemMappeN.class)) {
            return com_zalrator_data_pois_ItemMappeNRealmProxy.insertOrUpdate(realm, (com.zalrator.data.pois.ItemMappeN) obj, cache);
        }
        else if (clazz.equals(com.zalrator.data.pois.ItemItinerari.class)) {
            return com_zalrator_data_pois_ItemItinerariRealmProxy.insertOrUpdate(realm, (com.zalrator.data.pois.ItemItinerari) obj, cache);
        }
        else if (clazz.equals(ItemImage.class)) {
            return com_zalrator_data_pois_ItemImageRealmProxy.insertOrUpdate(realm, (ItemImage) obj, cache);
        }
        else if (clazz.equals(com.zalrator.data.pois.IdCategoryPoi.class)) {
            return com_zalrator_data_pois_IdCategoryPoiRealmProxy.insertOrUpdate(realm, (com.zalrator.data.pois.IdCategoryPoi) obj, cache);
        }
        else if (clazz.equals(com.zalrator.data.pois.CategoryPoi.class)) {
            return com_zalrator_data_pois_CategoryPoiRealmProxy.insertOrUpdate(realm, (com.zalrator.data.pois.CategoryPoi) obj, cache);
        }
        else if (clazz.equals(PuntiDiContatto.class)) {
            return com_zalrator_data_pnrr_PuntiDiContattoRealmProxy.insertOrUpdate(realm, (PuntiDiContatto) obj, cache);
        }
        else if (clazz.equals(NewsCategoryRealm.class)) {
            return com_zalrator_data_news_NewsCategoryRealmRealmProxy.insertOrUpdate(realm, (NewsCategoryRealm) obj, cache);
        }
        else if (clazz.equals(News.class)) {
            // News is resolved by identity, the same way as everywhere in this file.
            return com_zalrator_data_news_NewsRealmProxy.insertOrUpdate(realm, (News) obj, cache);
        }
        else if (clazz.equals(EventODetail.class)) {
            return com_zalrator_data_event_EventODetailRealmProxy.insertOrUpdate(realm, (EventODetail) obj, cache);
        }
        else if (clazz.equals(EventListImages.class)) {
            return com_zalrator_data_event_EventListImagesRealmProxy.insertOrUpdate(realm, (EventListImages) obj, cache);
        }
        else if (clazz.equals(EventImage.class)) {
            return com_zalrator_data_event_EventImageRealmProxy.insertOrUpdate(realm, (EventImage) obj, cache);
        }
        else if (clazz.equals(EventCategorys.class)) {
            return com_zalrator_data_event_EventCategorysRealmProxy.insertOrUpdate(realm, (EventCategorys) obj, cache);
        }
        else if (clazz.equals(Event.class)) {
            return com_zalrator_data_event_EventRealmProxy.insertOrUpdate(realm, (Event) obj, cache);
        }
        else if (clazz.equals(Sponsor.class)) {
            return com_zalrator_data_common_SponsorRealmProxy.insertOrUpdate(realm, (Sponsor) obj, cache);
        }
        else if (clazz.equals(Attachment.class)) {
            // Attachment is the last branch before the fallback.
            return com_zalrator_data_common_AttachmentRealmProxy.insertOrUpdate(realm, (Attachment) obj, cache);
        }
        else {
            // As in insert, there is no checkClass in this method. An unlisted type is reported
            // only after all 30 comparisons.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection form of insertOrUpdate. The first element fixes the proxy, goes through the
     * single-object insertOrUpdate, and the rest follow through the same proxy's iterator method
     * with one shared cache.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache for the whole batch, sized to the collection. Nested or repeated objects
        // across the batch share it.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // For an empty collection nothing happens and nothing is thrown.
        if (iterator.hasNext()) {
            //  For performance introspect the first object to find the type
            object = iterator.next();
            // Type detection reads only the first element. Later elements are not checked here and
            // are handled by whatever the chosen proxy's iterator method does.
            Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            if (clazz.equals(VoceDettaglio.class)) {
                // The first element is written here before the iterator is handed on, so an
                // exception on the first element means none of the rest are touched by this
                // method.
                com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.insertOrUpdate(realm, (VoceDettaglio) object, cache);
            } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.ServiceResponse.class)) {
                com_zalrator_fascicolo_model_dbObj_ServiceResponseRealmProxy.insertOrUpdate(realm, (com.zalrator.fascicolo.model.dbObj.ServiceResponse) object, cache);
            } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.Rata.class)) {
                com_zalrator_fascicolo_model_dbObj_RataRealmProxy.insertOrUpdate(realm, (com.zalrator.fascicolo.model.dbObj.Rata) object, cache);
            } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato.class)) {
                com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.insertOrUpdate(realm, (com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato) object, cache);
            } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.OpzionePagamento.class)) {
                com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.insertOrUpdate(realm, (com.zalrator.fascicolo.model.dbObj.OpzionePagamento) object, cache);
            } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.DocumentoContabile.class)) {
                com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy.insertOrUpdate(realm, (com.zalrator.fascicolo.model.dbObj.DocumentoContabile) object, cache);
            } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.DatiContribuente.class)) {
                com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.insertOrUpdate(realm, (com.zalrator.fascicolo.model.dbObj.DatiContribuente) object, cache);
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
            } else if (clazz.equals(com.zalrator.data.pois.geoJsonItem.class)) {
                com_zalrator_data_pois_geoJsonItemRealmProxy.insertOrUpdate(realm, (com.zalrator.data.pois.geoJsonItem) object, cache);
            } else if (clazz.equals(com.zalrator.data.pois.PoiCategory.class)) {
                com_zalrator_data_pois_PoiCategoryRealmProxy.insertOrUpdate(realm, (com.zalrator.data.pois.PoiCategory) object, cache);
            } else if (clazz.equals(com.zalrator.data.pois.Poi.class)) {
                com_zalrator_data_pois_PoiRealmProxy.insertOrUpdate(realm, (com.zalrator.data.pois.Poi) object, cache);
            } else if (clazz.equals(com.zalrator.data.pois.ItemMappeN.class)) {
                com_zalrator_data_pois_ItemMappeNRealmProxy.insertOrUpdate(realm, (com.zalrator.data.pois.ItemMappeN) object, cache);
            } else if (clazz.equals(com.zalrator.data.pois.ItemItinerari.class)) {
                com_zalrator_data_pois_ItemItinerariRealmProxy.insertOrUpdate(realm, (com.zalrator.data.pois.ItemItinerari) object, cache);
            } else if (clazz.equals(ItemImage.class)) {
                com_zalrator_data_pois_ItemImageRealmProxy.insertOrUpdate(realm, (ItemImage) object, cache);
            } else if (clazz.equals(com.zalrator.data.pois.IdCategoryPoi.class)) {
                com_zalrator_data_pois_IdCategoryPoiRealmProxy.insertOrUpdate(realm, (com.zalrator.data.pois.IdCategoryPoi) object, cache);
            } else if (clazz.equals(com.zalrator.data.pois.CategoryPoi.class)) {
                com_zalrator_data_pois_CategoryPoiRealmProxy.insertOrUpdate(realm, (com.zalrator.data.pois.CategoryPoi) object, cache);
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
                // An unknown first-element type throws before any write.
                throw getMissingProxyClassException(clazz);
            }
            // Skipped for a one-element collection; its only element was written above.
            if (iterator.hasNext()) {
                // Chooses the same proxy as the first chain, because clazz is unchanged since it
                // was computed from the first element.
                if (clazz.equals(VoceDettaglio.class)) {
                    // The iterator is positioned after the first element, so no element is written
                    // twice.
                    com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.ServiceResponse.class)) {
                    com_zalrator_fascicolo_model_dbObj_ServiceResponseRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.Rata.class)) {
                    com_zalrator_fascicolo_model_dbObj_RataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato.class)) {
                    com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.OpzionePagamento.class)) {
                    com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.DocumentoContabile.class)) {
                    com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.DatiContribuente.class)) {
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
                } else if (clazz.equals(com.zalrator.data.pois.geoJsonItem.class)) {
                    com_zalrator_data_pois_geoJsonItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zalrator.data.pois.PoiCategory.class)) {
                    com_zalrator_data_pois_PoiCategoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zalrator.data.pois.Poi.class)) {
                    com_zalrator_data_pois_PoiRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zalrator.data.pois.ItemMappeN.class)) {
                    com_zalrator_data_pois_ItemMappeNRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zalrator.data.pois.ItemItinerari.class)) {
                    com_zalrator_data_pois_ItemItinerariRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ItemImage.class)) {
                    com_zalrator_data_pois_ItemImageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zalrator.data.pois.IdCategoryPoi.class)) {
                    com_zalrator_data_pois_IdCategoryPoiRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zalrator.data.pois.CategoryPoi.class)) {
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
                    // Attachment is the last possible target for the remaining elements.
                    com_zalrator_data_common_AttachmentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds an object of clazz from an org.json JSONObject, with update passed on to the proxy. A
     * JSONException raised while reading fields propagates to the caller unchanged.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Unlike copyOrUpdate and insert, this JSON entry point validates clazz with checkClass
        // before dispatch.
        checkClass(clazz);

        // Here clazz comes straight from the caller, not from an object's runtime class, so it
        // must be the model class; a proxy class matches no branch.
        if (clazz.equals(VoceDettaglio.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.ServiceResponse.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_ServiceResponseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.Rata.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_RataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.OpzionePagamento.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.DocumentoContabile.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.DatiContribuente.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(SimpleParentObjectRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleParentObjectRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(SimpleObjectUrlRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleObjectUrlRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(SimpleObjectRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleObjectRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(SimpleChildObjectRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleChildObjectRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(Informativa.class)) {
            return clazz.cast(com_zalrator_data_privacy_InformativaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(com.zalrator.data.pois.geoJsonItem.class)) {
            return clazz.cast(com_zalrator_data_pois_geoJsonItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(com.zalrator.data.pois.PoiCategory.class)) {
            return clazz.cast(com_zalrator_data_pois_PoiCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(com.zalrator.data.pois.Poi.class)) {
            // Poi built from JSON: the whole JSONObject goes to the Poi proxy, which decides how
            // to read it.
            return clazz.cast(com_zalrator_data_pois_PoiRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(com.zalrator.data.pois.ItemMappeN.class)) {
            return clazz.cast(com_zalrator_data_pois_ItemMappeNRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(com.zalrator.data.pois.ItemItinerari.class)) {
            return clazz.cast(com_zalrator_data_pois_ItemItinerariRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(ItemImage.class)) {
            return clazz.cast(com_zalrator_data_pois_ItemImageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(com.zalrator.data.pois.IdCategoryPoi.class)) {
            return clazz.cast(com_zalrator_data_pois_IdCategoryPoiRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(com.zalrator.data.pois.CategoryPoi.class)) {
            return clazz.cast(com_zalrator_data_pois_CategoryPoiRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(PuntiDiContatto.class)) {
            return clazz.cast(com_zalrator_data_pnrr_PuntiDiContattoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(NewsCategoryRealm.class)) {
            return clazz.cast(com_zalrator_data_news_NewsCategoryRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(News.class)) {
            return clazz.cast(com_zalrator_data_news_NewsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(EventODetail.class)) {
            return clazz.cast(com_zalrator_data_event_EventODetailRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(EventListImages.class)) {
            return clazz.cast(com_zalrator_data_event_EventListImagesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(EventImage.class)) {
            return clazz.cast(com_zalrator_data_event_EventImageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(EventCategorys.class)) {
            return clazz.cast(com_zalrator_data_event_EventCategorysRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(Event.class)) {
            // Event uses its own proxy reader. A JSON object meant for EventODetail or EventImage
            // must be passed with that class instead.
            return clazz.cast(com_zalrator_data_event_EventRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(Sponsor.class)) {
            return clazz.cast(com_zalrator_data_common_SponsorRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(Attachment.class)) {
            // Attachment is the last JSON reader in the chain.
            return clazz.cast(com_zalrator_data_common_AttachmentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else {
            // Thrown for a class that passed checkClass but is none of the 30.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads a new object of clazz from an android.util.JsonReader stream. There is no update flag
     * in this variant, and an IOException from reading propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // The class is validated before any tokens are read, so a rejected class leaves the reader
        // untouched.
        checkClass(clazz);

        if (clazz.equals(VoceDettaglio.class)) {
            // The reader is passed in its current position. The proxy consumes the tokens for one
            // object from there.
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.ServiceResponse.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_ServiceResponseRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.Rata.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_RataRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.OpzionePagamento.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.DocumentoContabile.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.DatiContribuente.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(SimpleParentObjectRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleParentObjectRealmRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(SimpleObjectUrlRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleObjectUrlRealmRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(SimpleObjectRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleObjectRealmRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(SimpleChildObjectRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleChildObjectRealmRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(Informativa.class)) {
            return clazz.cast(com_zalrator_data_privacy_InformativaRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(com.zalrator.data.pois.geoJsonItem.class)) {
            // geoJsonItem stream parsing goes to the lowercase-named proxy, like every other
            // operation for this class.
            return clazz.cast(com_zalrator_data_pois_geoJsonItemRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(com.zalrator.data.pois.PoiCategory.class)) {
            return clazz.cast(com_zalrator_data_pois_PoiCategoryRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(com.zalrator.data.pois.Poi.class)) {
            return clazz.cast(com_zalrator_data_pois_PoiRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(com.zalrator.data.pois.ItemMappeN.class)) {
            return clazz.cast(com_zalrator_data_pois_ItemMappeNRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(com.zalrator.data.pois.ItemItinerari.class)) {
            return clazz.cast(com_zalrator_data_pois_ItemItinerariRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(ItemImage.class)) {
            return clazz.cast(com_zalrator_data_pois_ItemImageRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(com.zalrator.data.pois.IdCategoryPoi.class)) {
            return clazz.cast(com_zalrator_data_pois_IdCategoryPoiRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(com.zalrator.data.pois.CategoryPoi.class)) {
            return clazz.cast(com_zalrator_data_pois_CategoryPoiRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(PuntiDiContatto.class)) {
            return clazz.cast(com_zalrator_data_pnrr_PuntiDiContattoRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(NewsCategoryRealm.class)) {
            return clazz.cast(com_zalrator_data_news_NewsCategoryRealmRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(News.class)) {
            // News is read by its own proxy. Reading a news category needs NewsCategoryRealm.class
            // as the argument.
            return clazz.cast(com_zalrator_data_news_NewsRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(EventODetail.class)) {
            return clazz.cast(com_zalrator_data_event_EventODetailRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(EventListImages.class)) {
            return clazz.cast(com_zalrator_data_event_EventListImagesRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(EventImage.class)) {
            return clazz.cast(com_zalrator_data_event_EventImageRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(EventCategorys.class)) {
            return clazz.cast(com_zalrator_data_event_EventCategorysRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(Event.class)) {
            return clazz.cast(com_zalrator_data_event_EventRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(Sponsor.class)) {
            return clazz.cast(com_zalrator_data_common_SponsorRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(Attachment.class)) {
            // Attachment is the last stream reader in the chain.
            return clazz.cast(com_zalrator_data_common_AttachmentRealmProxy.createUsingJsonStream(realm, reader));
        }
        else {
            // No tokens have been consumed from the reader when this throws for an unknown class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes an unmanaged copy of a managed object, starting at depth 0 and bounded by maxDepth.
     * The cache is handed to the proxy unchanged, so objects reached more than once during the
     * copy can share entries in it.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The superclass is taken unconditionally, so realmObject is expected to be a proxy
        // instance. For a plain model instance the superclass is not the model class, the chain
        // does not pick that class's branch, and the call normally ends in
        // getMissingProxyClassException.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(VoceDettaglio.class)) {
            // The current depth starts at 0 for the top-level object. maxDepth is forwarded
            // unchanged for the proxy to compare against.
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_VoceDettaglioRealmProxy.createDetachedCopy((VoceDettaglio) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.ServiceResponse.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_ServiceResponseRealmProxy.createDetachedCopy((com.zalrator.fascicolo.model.dbObj.ServiceResponse) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.Rata.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_RataRealmProxy.createDetachedCopy((com.zalrator.fascicolo.model.dbObj.Rata) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_PagamentoRegistratoRealmProxy.createDetachedCopy((com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.OpzionePagamento.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_OpzionePagamentoRealmProxy.createDetachedCopy((com.zalrator.fascicolo.model.dbObj.OpzionePagamento) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.DocumentoContabile.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_DocumentoContabileRealmProxy.createDetachedCopy((com.zalrator.fascicolo.model.dbObj.DocumentoContabile) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.DatiContribuente.class)) {
            return clazz.cast(com_zalrator_fascicolo_model_dbObj_DatiContribuenteRealmProxy.createDetachedCopy((com.zalrator.fascicolo.model.dbObj.DatiContribuente) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(SimpleParentObjectRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleParentObjectRealmRealmProxy.createDetachedCopy((SimpleParentObjectRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(SimpleObjectUrlRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleObjectUrlRealmRealmProxy.createDetachedCopy((SimpleObjectUrlRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(SimpleObjectRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleObjectRealmRealmProxy.createDetachedCopy((SimpleObjectRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(SimpleChildObjectRealm.class)) {
            return clazz.cast(com_zalrator_data_utils_SimpleChildObjectRealmRealmProxy.createDetachedCopy((SimpleChildObjectRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(Informativa.class)) {
            return clazz.cast(com_zalrator_data_privacy_InformativaRealmProxy.createDetachedCopy((Informativa) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(com.zalrator.data.pois.geoJsonItem.class)) {
            return clazz.cast(com_zalrator_data_pois_geoJsonItemRealmProxy.createDetachedCopy((com.zalrator.data.pois.geoJsonItem) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(com.zalrator.data.pois.PoiCategory.class)) {
            return clazz.cast(com_zalrator_data_pois_PoiCategoryRealmProxy.createDetachedCopy((com.zalrator.data.pois.PoiCategory) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(com.zalrator.data.pois.Poi.class)) {
            // Poi copies go to the Poi proxy with the same depth bounds. A maxDepth of 0 still
            // starts the copy at depth 0.
            return clazz.cast(com_zalrator_data_pois_PoiRealmProxy.createDetachedCopy((com.zalrator.data.pois.Poi) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(com.zalrator.data.pois.ItemMappeN.class)) {
            return clazz.cast(com_zalrator_data_pois_ItemMappeNRealmProxy.createDetachedCopy((com.zalrator.data.pois.ItemMappeN) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(com.zalrator.data.pois.ItemItinerari.class)) {
            return clazz.cast(com_zalrator_data_pois_ItemItinerariRealmProxy.createDetachedCopy((com.zalrator.data.pois.ItemItinerari) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(ItemImage.class)) {
            return clazz.cast(com_zalrator_data_pois_ItemImageRealmProxy.createDetachedCopy((ItemImage) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(com.zalrator.data.pois.IdCategoryPoi.class)) {
            return clazz.cast(com_zalrator_data_pois_IdCategoryPoiRealmProxy.createDetachedCopy((com.zalrator.data.pois.IdCategoryPoi) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(com.zalrator.data.pois.CategoryPoi.class)) {
            return clazz.cast(com_zalrator_data_pois_CategoryPoiRealmProxy.createDetachedCopy((com.zalrator.data.pois.CategoryPoi) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(PuntiDiContatto.class)) {
            return clazz.cast(com_zalrator_data_pnrr_PuntiDiContattoRealmProxy.createDetachedCopy((PuntiDiContatto) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(NewsCategoryRealm.class)) {
            return clazz.cast(com_zalrator_data_news_NewsCategoryRealmRealmProxy.createDetachedCopy((NewsCategoryRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(News.class)) {
            return clazz.cast(com_zalrator_data_news_NewsRealmProxy.createDetachedCopy((News) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(EventODetail.class)) {
            return clazz.cast(com_zalrator_data_event_EventODetailRealmProxy.createDetachedCopy((EventODetail) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(EventListImages.class)) {
            return clazz.cast(com_zalrator_data_event_EventListImagesRealmProxy.createDetachedCopy((EventListImages) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(EventImage.class)) {
            return clazz.cast(com_zalrator_data_event_EventImageRealmProxy.createDetachedCopy((EventImage) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(EventCategorys.class)) {
            return clazz.cast(com_zalrator_data_event_EventCategorysRealmProxy.createDetachedCopy((EventCategorys) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(Event.class)) {
            // Event is detached by its own proxy. Whatever event-package objects it references are
            // handled there, not by separate calls from this mediator.
            return clazz.cast(com_zalrator_data_event_EventRealmProxy.createDetachedCopy((Event) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(Sponsor.class)) {
            return clazz.cast(com_zalrator_data_common_SponsorRealmProxy.createDetachedCopy((Sponsor) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(Attachment.class)) {
            // Attachment is the final branch.
            return clazz.cast(com_zalrator_data_common_AttachmentRealmProxy.createDetachedCopy((Attachment) realmObject, 0, maxDepth, cache));
        }
        else {
            // Reached when the superclass is none of the 30, for example when a plain model
            // instance is passed instead of a proxy.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports whether a class is embedded. Every one of the 30 classes answers false, and any
     * other class throws rather than returning a default.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        // There is no checkClass here, so a null clazz throws NullPointerException at this first
        // equals call.
        if (clazz.equals(VoceDettaglio.class)) {
            return false;
        } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.ServiceResponse.class)) {
            return false;
        } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.Rata.class)) {
            return false;
        } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato.class)) {
            return false;
        } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.OpzionePagamento.class)) {
            return false;
        } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.DocumentoContabile.class)) {
            return false;
        } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.DatiContribuente.class)) {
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
        } else if (clazz.equals(com.zalrator.data.pois.geoJsonItem.class)) {
            return false;
        } else if (clazz.equals(com.zalrator.data.pois.PoiCategory.class)) {
            return false;
        } else if (clazz.equals(com.zalrator.data.pois.Poi.class)) {
            // Poi is not embedded, the same answer every listed class gives.
            return false;
        } else if (clazz.equals(com.zalrator.data.pois.ItemMappeN.class)) {
            return false;
        } else if (clazz.equals(com.zalrator.data.pois.ItemItinerari.class)) {
            return false;
        } else if (clazz.equals(ItemImage.class)) {
            return false;
        } else if (clazz.equals(com.zalrator.data.pois.IdCategoryPoi.class)) {
            return false;
        } else if (clazz.equals(com.zalrator.data.pois.CategoryPoi.class)) {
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
            // Attachment is the last listed class and also returns false, which completes the 30
            // identical answers.
            return false;
        } else {
            // An unknown class is reported as missing rather than as not embedded.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Embedded update is unsupported for every class here. Each listed class throws the
     * not-embedded exception with its fully qualified name, which matches isEmbedded returning
     * false for all of them.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedSource, E managedTarget, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The class comes from managedTarget, which must be a proxy for getSuperclass to yield its
        // model class. unmanagedSource, cache and flags are never read.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) managedTarget.getClass().getSuperclass();

        if (clazz.equals(VoceDettaglio.class)) {
            // The name passed is the fully qualified class name, so the message identifies the
            // package as well as the simple name returned by getSimpleClassNameImpl.
            throw getNotEmbeddedClassException("com.zalrator.fascicolo.model.dbObj.VoceDettaglio");
        } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.ServiceResponse.class)) {
            throw getNotEmbeddedClassException("com.zalrator.fascicolo.model.dbObj.ServiceResponse");
        } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.Rata.class)) {
            throw getNotEmbeddedClassException("com.zalrator.fascicolo.model.dbObj.Rata");
        } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato.class)) {
            throw getNotEmbeddedClassException("com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato");
        } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.OpzionePagamento.class)) {
            throw getNotEmbeddedClassException("com.zalrator.fascicolo.model.dbObj.OpzionePagamento");
        } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.DocumentoContabile.class)) {
            throw getNotEmbeddedClassException("com.zalrator.fascicolo.model.dbObj.DocumentoContabile");
        } else if (clazz.equals(com.zalrator.fascicolo.model.dbObj.DatiContribuente.class)) {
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
        } else if (clazz.equals(com.zalrator.data.pois.geoJsonItem.class)) {
            // The name keeps the lowercase spelling of geoJsonItem in the pois package.
            throw getNotEmbeddedClassException("com.zalrator.data.pois.geoJsonItem");
        } else if (clazz.equals(com.zalrator.data.pois.PoiCategory.class)) {
            throw getNotEmbeddedClassException("com.zalrator.data.pois.PoiCategory");
        } else if (clazz.equals(com.zalrator.data.pois.Poi.class)) {
            throw getNotEmbeddedClassException("com.zalrator.data.pois.Poi");
        } else if (clazz.equals(com.zalrator.data.pois.ItemMappeN.class)) {
            throw getNotEmbeddedClassException("com.zalrator.data.pois.ItemMappeN");
        } else if (clazz.equals(com.zalrator.data.pois.ItemItinerari.class)) {
            throw getNotEmbeddedClassException("com.zalrator.data.pois.ItemItinerari");
        } else if (clazz.equals(ItemImage.class)) {
            throw getNotEmbeddedClassException("com.zalrator.data.pois.ItemImage");
        } else if (clazz.equals(com.zalrator.data.pois.IdCategoryPoi.class)) {
            throw getNotEmbeddedClassException("com.zalrator.data.pois.IdCategoryPoi");
        } else if (clazz.equals(com.zalrator.data.pois.CategoryPoi.class)) {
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
            // Event, like every other class in this chain, throws here instead of updating.
            throw getNotEmbeddedClassException("com.zalrator.data.event.Event");
        } else if (clazz.equals(Sponsor.class)) {
            throw getNotEmbeddedClassException("com.zalrator.data.common.Sponsor");
        } else if (clazz.equals(Attachment.class)) {
            // Attachment is the last class with a not-embedded exception.
            throw getNotEmbeddedClassException("com.zalrator.data.common.Attachment");
        } else {
            // A target whose model class is not listed gets the missing-proxy exception instead of
            // the not-embedded one.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Answers whether a class has a primary key without consulting the schema info or the proxies.
     * The answer is the same constant for all 30 classes.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // clazz is never read, so no checkClass or chain applies here, and an unknown class gets
        // false instead of the missing-proxy exception the other methods throw.
        return false;
    }

    /**
     * Reports a fixed true to the base mediator; nothing in this class changes the value.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
