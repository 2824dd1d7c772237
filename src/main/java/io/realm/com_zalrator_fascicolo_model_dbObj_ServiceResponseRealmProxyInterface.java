/*
 * Declares accessor pairs for a stored service reply, holding a token, a service name and the
 * returned list of accounting documents.
 */
package io.realm;

import com.zalrator.fascicolo.model.dbObj.DocumentoContabile;

public interface com_zalrator_fascicolo_model_dbObj_ServiceResponseRealmProxyInterface {
    public String realmGet$token();
    public String realmGet$service();
    public RealmList<DocumentoContabile> realmGet$rispostaListaDovuti();
    public void realmSet$token(String value);
    public void realmSet$service(String value);
    public void realmSet$rispostaListaDovuti(RealmList<DocumentoContabile> value);
}
