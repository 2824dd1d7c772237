/*
 * Holds a service response for Realm storage: the service name, a token string and a list of
 * DocumentoContabile entries, each set through its setter.
 */
package com.zalrator.fascicolo.model.dbObj;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import org.json.JSONObject;

@RealmClass
public class ServiceResponse extends RealmObject {

    private String service;
    private String token;
    /**
     * Realm persists this list as a to-many relation to DocumentoContabile objects.
     */
    private RealmList<DocumentoContabile> rispostaListaDovuti;

    /**
     * Realm needs this public no-argument constructor.
     */
    public ServiceResponse(){

    }

    public ServiceResponse(JSONObject obj){

    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public RealmList<DocumentoContabile> getRispostaListaDovuti() {
        return rispostaListaDovuti;
    }

    public void setRispostaListaDovuti(RealmList<DocumentoContabile> rispostaListaDovuti) {
        this.rispostaListaDovuti = rispostaListaDovuti;
    }
}
