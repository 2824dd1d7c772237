/*
 * Stand-in for the town's server, written for this project from what the app sends and reads.
 * The two outside endpoints the app reports to: the report of a town missing from the list (kept
 * in data.json's "missing_municipalities") and the usage-metrics client's events (kept in
 * "usage_events").
 *
 * URL forms:
 *   POST /gateway.example/prod/missing-municipality   {deviceUDID, email, municipalityName}
 *        -> 201 {"message", "id"}; 400 without a municipalityName
 *   POST /<id>.execute-api.<region>.amazonaws.com/{prod|dev}/event   AppUsageEvent
 *        {sessionUuid, timestamp, mun, user, module, action, source, notes{appunto1, appunto2}} -> {}
 *   OPTIONS on /{prod|dev} and /{prod|dev}/event -> {}
 */
package com.zalrator.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;

public final class MetricsApi implements Api {

    private static final String GATEWAY = "gateway.example";

    private final Store store;

    public MetricsApi(Store store) {
        this.store = store;
    }

    @Override
    public boolean serve(Call call) throws IOException {
        if (call.host().equals(GATEWAY) && call.match("POST", "/prod/missing-municipality") != null) {
            missingMunicipality(call);
            return true;
        }
        if (!call.host().matches("[a-z0-9_-]+\\.execute-api\\.[a-z0-9-]+\\.amazonaws\\.com")) {
            return false;
        }
        String[] m;
        if ((m = call.match("POST", "/*/event")) != null && (m[0].equals("prod") || m[0].equals("dev"))) {
            usageEvent(call, m[0]);
            return true;
        }
        if (call.method().equals("OPTIONS") && (call.path().matches("/(prod|dev)(/event)?"))) {
            call.respond(200, new JsonObject());
            return true;
        }
        return false;
    }

    private void missingMunicipality(Call call) throws IOException {
        JsonObject sent = ServiceSupport.fields(call);
        String name = ServiceSupport.text(sent, "municipalityName");
        if (ServiceSupport.blank(name)) {
            JsonObject error = new JsonObject();
            error.addProperty("message", "municipalityName is required");
            call.respond(400, error);
            return;
        }
        JsonArray reports = store.array("missing_municipalities");
        JsonObject report = new JsonObject();
        long id = Store.nextId(reports);
        report.addProperty("id", id);
        report.addProperty("municipalityName", name);
        report.add("deviceUDID", sent.get("deviceUDID"));
        report.add("email", sent.get("email"));
        report.addProperty("received_at", ServiceSupport.isoStamp());
        reports.add(report);
        JsonObject answer = new JsonObject();
        answer.addProperty("message", "Segnalazione ricevuta: grazie!");
        answer.addProperty("id", id);
        call.respond(201, answer);
    }

    private void usageEvent(Call call, String stage) throws IOException {
        JsonObject sent = ServiceSupport.fields(call);
        if (ServiceSupport.blank(ServiceSupport.text(sent, "module")) || ServiceSupport.blank(ServiceSupport.text(sent, "action"))) {
            JsonObject error = new JsonObject();
            error.addProperty("message", "module and action are required");
            call.respond(400, error);
            return;
        }
        JsonObject event = sent.deepCopy();
        event.addProperty("stage", stage);
        event.addProperty("received_at", ServiceSupport.isoStamp());
        store.array("usage_events").add(event);
        call.respond(200, new JsonObject());
    }
}
