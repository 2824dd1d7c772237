/*
 * Calls the market service operations directly, without the screens, and checks how they are
 * wired. `reply` builds a server body, an operation's `onSuccess` parses it, and the test reads
 * the result back from `Oracle` under the key that operation writes. The second test builds
 * `Payload`s and inspects the map `getParams` produces for each service. Each test first saves a
 * municipality, whose code reappears as the request's "municipality" parameter. So that save comes
 * before any request is built.
 */
package com.zalrator.fascicolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zalrator.app.Oracle;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.fascicolo.model.MercatiResponse;
import com.zalrator.fascicolo.model.Payload;
import com.zalrator.fascicolo.model.RegistrazioneResponse;
import com.zalrator.ws.OperationRegistrationMercato;
import com.zalrator.ws.OperationRicercaAmbulante;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The rules the market traders' job rests on: what the app sends to the town's market services
 * and how it reads their replies (JSON nested in strings).
 */
@RunWith(RobolectricTestRunner.class)
public class MarketRulesTest {

    /**
     * Wraps the reply twice: an outer object whose "payload" is a string, holding an object with
     * "content" (itself a JSON string, or empty) and "error". The success flag is added only when
     * non-null, so the search replies carry no such key at all.
     */
    private static ByteArrayInputStream reply(String content, String error, Boolean success) throws Exception {
        JSONObject payload = new JSONObject().put("content", content).put("error", error);
        if (success != null) payload.put("succes", success);
        return new ByteArrayInputStream(new JSONObject().put("payload", payload.toString()).toString()
                .getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void searchRepliesAreReadIntoMarketsOrTheirError() throws Exception {
        // The code CR0101 saved here is not asserted in this test; the second test shows it coming
        // back as the request's municipality.
        Municipality.saveToSharedPreferences(new Gson().fromJson("{\"codice_sap\":\"CR0101\"}", Municipality.class));
        // Market id 0 names no market (the second test shows 0 leaves "pkidStruttura" out), and an
        // empty absence list. Only the parsing is under test here.
        Payload payload = new Payload("GTTLCU70E21C665S", null, 0, "17/12/2026", true, "it", "t1", new ArrayList<>(), null);
        // Two markets: one with two absence ids and one with an empty array, so both a filled and
        // an empty list are checked to survive parsing.
        String found = "{\"strutture\":[{\"pkidStruttura\":10711,\"descrizioneStruttura\":\"Mercato coperto\",\"pkidAssenze\":[107101,107102]},"
                + "{\"pkidStruttura\":10713,\"descrizioneStruttura\":\"Mercato rionale\",\"pkidAssenze\":[]}]}";
        new OperationRicercaAmbulante(payload).onSuccess(200, reply(found, "", null));
        MercatiResponse markets = Oracle.getObject("mercatiResponse", MercatiResponse.class);
        assertEquals(2, markets.getStrutture().size());
        assertEquals("Mercato coperto", markets.getStrutture().get(0).getDescrizioneStruttura());
        assertEquals(Arrays.asList(107101, 107102), markets.getStrutture().get(0).getPkidAssenze());
        // An empty JSON array comes back as an empty list, not null.
        assertTrue(markets.getStrutture().get(1).getPkidAssenze().isEmpty());

        // No market that day: an empty list and the town's message.
        new OperationRicercaAmbulante(payload).onSuccess(200, reply("", "Nessun mercato si svolge il 17/12/2026", null));
        // The second call overwrites the same key. Empty content yields an empty "strutture" list,
        // not null, and the reply's error string is kept word for word.
        markets = Oracle.getObject("mercatiResponse", MercatiResponse.class);
        assertTrue(markets.getStrutture().isEmpty());
        assertEquals("Nessun mercato si svolge il 17/12/2026", markets.getError());

        // A refused presence keeps the town's message and is not a success.
        new OperationRegistrationMercato(payload).onSuccess(200,
                reply("{\"message\":\"La tua presenza in questo mercato è già registrata per oggi\"}", "Presenza già registrata", false));
        // The message is read from inside "content", not from the outer "error" (which differs).
        // The false flag becomes `getSuccess()` false.
        RegistrazioneResponse presence = Oracle.getObject("registrazioneResponse", RegistrazioneResponse.class);
        assertFalse(presence.getSuccess());
        assertEquals("La tua presenza in questo mercato è già registrata per oggi", presence.getMessage());
    }

    @Test
    public void theSearchNamesAMarketOnlyWhenOneIsGiven() throws Exception {
        Municipality.saveToSharedPreferences(new Gson().fromJson("{\"codice_sap\":\"CR0101\"}", Municipality.class));
        ArrayList<Integer> absences = new ArrayList<>(Arrays.asList(107104));

        // `getParams` returns the service name, the saved municipality and the request body as a
        // JSON string, which is why it is parsed again below.
        HashMap<String, Object> all = new Payload("GTTLCU70E21C665S", null, 0, "17/12/2026", false, "it", "t1", new ArrayList<>(), null)
                .getParams(ServiceName.RICERCA_AMBULANTE, 0);
        assertEquals("apc.smc.ricerca_ambulante", all.get("service"));
        assertEquals("CR0101", all.get("municipality"));
        JSONObject search = new JSONObject((String) all.get("payload"));
        // Id 0 leaves the key out entirely, rather than sending 0. The flag built as false is sent
        // as the string "false" in the search.
        assertFalse(search.has("pkidStruttura"));
        assertEquals("false", search.get("flgConcessionario"));
        assertEquals("17/12/2026", search.get("data"));

        JSONObject one = new JSONObject((String) new Payload("GTTLCU70E21C665S", null, 10713, "17/12/2026", true, "it", "t1", new ArrayList<>(), null)
                .getParams(ServiceName.RICERCA_AMBULANTE, 0).get("payload"));
        // A nonzero id is sent as a JSON number.
        assertEquals(10713, one.getInt("pkidStruttura"));

        JSONObject presence = new JSONObject((String) new Payload("GTTLCU70E21C665S", null, 10713, null, false, "it", "t1", absences, "Mercato rionale")
                .getParams(ServiceName.REGISTRA_PRESENZA, 0).get("payload"));
        // For a presence the flag is a boolean true although this `Payload` was built with false,
        // so for this service it is not copied from that argument. The absence ids and the
        // market's description are also passed on.
        assertEquals(Boolean.TRUE, presence.get("flgConcessionario"));
        assertEquals(107104, presence.getJSONArray("pkidAssenze").getInt(0));
        assertEquals("Mercato rionale", presence.get("descrizioneStruttura"));
    }
}
