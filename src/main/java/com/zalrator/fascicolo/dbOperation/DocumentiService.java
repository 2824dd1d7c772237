/*
 * Reads and changes stored DocumentoContabile records through Realm, always filtered by
 * tributo_code. The read methods start from getQuery, add equality filters and sorting, and return
 * Realm results. insert and deleteByTributo each open a default Realm instance, run one
 * transaction and close the instance in a finally block.
 */
package com.zalrator.fascicolo.dbOperation;

import com.zalrator.fascicolo.model.dbObj.DocumentoContabile;
import com.zalrator.services.BaseService;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class DocumentiService extends BaseService<DocumentoContabile> {

    /**
     * Both year and tributo_code must match exactly; no sort is applied, and no match gives an
     * empty list.
     */
    public List<DocumentoContabile> getByYear(String selectedYear, String tax_code) {
        return getQuery().equalTo("year", selectedYear).equalTo("tributo_code", tax_code).findAll();
    }

    public List<DocumentoContabile> getByTributo(String tax_code) {
        return getQuery().equalTo("tributo_code", tax_code).sort("dataDocumento", Sort.ASCENDING).findAll();
    }

    /**
     * Returns each year once, newest first: distinct collapses records on year and the sort
     * compares the stored strings, so "2024" comes before "2023". A tax code with no records gives
     * an empty list.
     */
    public List<String> getDistinctYears(String tax_code) {
        Realm.getDefaultInstance().close();
        RealmResults<DocumentoContabile> distinct = this.getQuery().equalTo("tributo_code", tax_code).distinct("year").sort("year", Sort.DESCENDING).findAll();
        List<String> years = new ArrayList<>();
        for (DocumentoContabile control : distinct) {
            years.add(control.getYear());
        }
        return years;
    }

    /**
     * findFirst returns null when no document has both this tributo code and this id.
     */
    public DocumentoContabile getById(String id, String tax_code) {
        return getQuery().equalTo("tributo_code", tax_code).equalTo("idDocumento", id).findFirst();
    }

    /**
     * The write runs inside a transaction, and the instance is closed in finally even when the
     * transaction throws.
     */
    public void insert(final DocumentoContabile newControl) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(newControl);
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Removes every document with this tributo code in one transaction; when nothing matches,
     * nothing is deleted.
     */
    public void deleteByTributo(final String tax_code) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(DocumentoContabile.class).equalTo("tributo_code", tax_code).findAll().deleteAllFromRealm();
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Each call opens a query on the calling thread's default Realm; all the read methods above
     * build on it.
     */
    public RealmQuery<DocumentoContabile> getQuery() {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(DocumentoContabile.class);
    }
}
