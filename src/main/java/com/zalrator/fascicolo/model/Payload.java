/*
 * Builds the parameter maps sent to remote services. Each map holds a municipality code, a session
 * token, a service name and, for most services, a JSON payload string. The constructors capture
 * the caller's values, and two of them read the municipality code from the stored Municipality.
 * getParams then picks a payload shape by ServiceName: message objects serialized by Jackson with
 * null fields left out, or strings assembled by concatenation. Two further methods build the
 * download maps directly from a literal service name and an id.
 */
package com.zalrator.fascicolo.model;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.fascicolo.ServiceName;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class Payload {

    String codiceFiscale;
    String tributo;

    String flagRigheDettaglio;
    String flagOpzioni;
    String flagPagato;
    String autoLiquidazione;

    ArrayList<Integer> pkIdAssenze;
    String descrizioneStruttura;

    String municipality;
    String token;
    String service;

    private static final String ESTRATTO_CONTO = "pag.smc.municipium.estrattoconto";
    int pkidStruttura;
    String pIva;
    String data;
    boolean flgConcessionario;
    String lingua;

    public Payload(String codiceFiscale, String pIva, int pkidStruttura, String data, boolean flgConcessionario, String lingua, String token,ArrayList<Integer> pkIdAssenze, String descrizioneStruttura) {
        this.codiceFiscale = codiceFiscale;
        this.pIva = pIva;
        // Zero leaves the field at its default 0. getParams sends pkidStruttura for
        // RICERCA_AMBULANTE only when it is above 0, so both 0 and a negative such as -3 take the
        // branch without it.
        if (pkidStruttura != 0)
            this.pkidStruttura = pkidStruttura;
        this.data = data;
        this.flgConcessionario = flgConcessionario;
        this.lingua = lingua;
        this.pkIdAssenze = pkIdAssenze;
        // String.valueOf turns a null code into the text "null", whereas the second constructor
        // keeps null.
        this.municipality = String.valueOf(Municipality.loadFromSharedPreferences().getCodice_sap());
        this.token = token;
        this.descrizioneStruttura = descrizioneStruttura;
    }

    /**
     * Leaves pIva, data and pkIdAssenze null and pkidStruttura 0; the ESTRATTO_CONTO payload reads
     * only codiceFiscale and tributo.
     */
    public Payload(String token, String tributo, String codiceFiscale) {
        this.token = token;
        this.codiceFiscale = codiceFiscale;
        this.tributo = tributo;

        Municipality municipality = Municipality.loadFromSharedPreferences();
        this.municipality = municipality.getCodice_sap();
    }

    /**
     * Takes the municipality code from the caller, so nothing is read from the stored
     * Municipality.
     */
    public Payload(String token, String tributo, String codiceFiscale, String municipality) {
        this.token = token;
        this.codiceFiscale = codiceFiscale;
        this.tributo = tributo;
        this.municipality = municipality;
    }

    /**
     * restituisce i parametri necessari alla chiamata ai servizi
     */
    public HashMap<String,Object> getParams(ServiceName service, int id) throws JSONException {

        // municipality, token and service are always present; a ServiceName with no case below
        // returns just these three keys and no payload.
        HashMap<String,Object> params_hash = new HashMap<String,Object>();
        params_hash.put("municipality",this.municipality);
        params_hash.put("token", this.token);

        params_hash.put("service", service.getString());

        Gson gson = new Gson();

        switch (service){

            case RICERCA_AMBULANTE:
                // PayloadMessage carries pkidStruttura and PayloadMessageWithoutPKID has no such
                // property, so a non-positive id is not sent at all. flgConcessionario + "" sends
                // the flag as the string "true" or "false".
                if (pkidStruttura > 0) {
                    PayloadMessage pMessage = new PayloadMessage();
                    pMessage.setPkidStruttura(pkidStruttura);
                    pMessage.setCf(codiceFiscale);
                    pMessage.setpIva(pIva);
                    pMessage.setLingua("it");
                    pMessage.setData(data);
                    pMessage.setFlgConcessionario(flgConcessionario + "");

                    ObjectMapper mapper = new ObjectMapper();
                    mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                    // If Jackson fails, the stack trace is printed and the map is returned without
                    // a payload key.
                    try {
                        params_hash.put("payload", mapper.writeValueAsString(pMessage));

                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                    params_hash.put("municipality",this.municipality);
                } else  {
                    PayloadMessageWithoutPKID pkidWithoutKey = new PayloadMessageWithoutPKID();
                    pkidWithoutKey.setCf(codiceFiscale);
                    pkidWithoutKey.setpIva(pIva);
                    pkidWithoutKey.setLingua("it");
                    pkidWithoutKey.setData(data);
                    pkidWithoutKey.setFlgConcessionario(flgConcessionario + "");

                    ObjectMapper mapper = new ObjectMapper();
                    mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                    try {
                        params_hash.put("payload", mapper.writeValueAsString(pkidWithoutKey));

                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                    params_hash.put("municipality",this.municipality);
                }
                break;
            case REGISTRA_PRESENZA:
                // data is forced to null and so dropped by NON_NULL, and the flag is the JSON
                // boolean true whatever was passed in. pkidStruttura is a primitive int, so it is
                // sent even when 0, while a null pkIdAssenze is omitted.
                PayloadMessage2 pMessage = new PayloadMessage2();
                pMessage.setCf(codiceFiscale);
                pMessage.setpIva(pIva);
                pMessage.setLingua("it");
                pMessage.setData(null);
                pMessage.setPkidStruttura(pkidStruttura);
                pMessage.setPkidAssenze(pkIdAssenze);
                pMessage.setFlgConcessionario(true);
                pMessage.setDescrizioneStruttura(descrizioneStruttura);
                ObjectMapper mapper2 = new ObjectMapper();
                mapper2.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                try {
                    params_hash.put("payload", mapper2.writeValueAsString(pMessage));

                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                params_hash.put("municipality",this.municipality);
                break;

            case ESTRATTO_CONTO:
                // Built by hand; only codiceFiscale and tributo vary, and the four flags are
                // always the text "true".
                params_hash.put("payload", "{" +
                                "\"\"CodiceFiscale\"\":\"" + codiceFiscale + "\""
                                + ",\"Tributo\": \"" + tributo + "\""
                                + ",\"FlagRigheDettaglio\": \"true\""
                                + ",\"FlagOpzioni\": \"true\""
                                + ",\"FlagPagato\": \"true\","
                                + " \"AutoLiquidazione\": \"true\""
                                + "}"
                );
                break;

            case DOWNLOADDOC:
                // id goes in as a JSON number: id 42 gives {"idRepDocument": 42, "zipContent":
                // false}.
                params_hash.put("payload", "{\"idRepDocument\": "+id+", \"zipContent\": false}");
                break;

            case DOWNLOADF24:
                // Unlike DOWNLOADDOC, the id is quoted, so 42 is sent as the string "42".
                params_hash.put("payload", "{\"pkidDocTestata\":\"" + id +"\"}");
                break;
        }


        // the session token is left out of the log
        HashMap<String,Object> logged_params = new HashMap<String,Object>(params_hash);
        // Removing the key from the copy, not from params_hash, keeps the token in the map
        // returned to the caller.
        logged_params.remove("token");
        Log.d("DEBUG_PARAMS_PAYLOAD", "PARAMETRI: " + logged_params.toString());
        return params_hash;
    }

    /**
     * Shaped like the DOWNLOADF24 case but with a literal service name; the String id is placed
     * between quotes as given, and nothing is logged.
     */
    public HashMap<String,Object> getParamsDownloadF24(String pkidDocTestata){
        HashMap<String, Object> params_hash = new HashMap<>();
        params_hash.put("service", "pag.smc.municipium.donwloadf24");
        params_hash.put("municipality", this.municipality);
        params_hash.put("token",this.token);
        params_hash.put("payload", "{\"pkidDocTestata\":\"" + pkidDocTestata + "\"}");
        return params_hash;
    }

    /**
     * Counterpart of the DOWNLOADDOC case with a literal service name; the id is written as a JSON
     * number and no log line is produced.
     */
    public HashMap<String,Object> getParamsDownloadDoc(int id){
        HashMap<String, Object> params_hash = new HashMap<>();
        params_hash.put("service", "rep.smc.repository.file_content_w_ticket");
        params_hash.put("municipality", this.municipality);
        params_hash.put("token",this.token);
        params_hash.put("payload", "{\"idRepDocument\": "+id+", \"zipContent\": false}");
        return params_hash;
    }


}
