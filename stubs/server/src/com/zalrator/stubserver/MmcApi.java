/*
 * Stand-in for the town's server, written for this project from what the app sends and reads.
 * The citizen's file service and the identity sign-in. A plain stand-in for the outside identity
 * providers (digital identity, ID card): its login page signs in the person whose fiscal code it
 * is given and sends the browser back to the app's address with the new authId; the file's
 * services then answer for that person: the devices and accounts signed in on a device, the
 * person's data, the tax documents by year with their instalments, payment options and registered
 * payments, the F24 and document downloads, the notifications with their web pages, the market
 * traders' search and presence registration, the link to the eco-game and the device's player id.
 *
 * Data: data.json's "mmc" ("persons": the people the providers know, "idp": the providers shown
 * for the digital identity, "sessions", "devices": one entry per person, device and town) and each
 * town's "fascicolo" ("documenti" by fiscal code and tax, "notifiche", "mercati", "presenze",
 * "log"). A town is found by its municipality's "codice_sap" (or id, ISTAT or cadastral code).
 *
 * URL forms (host mmc.vendor.example, mmc-dev.vendor.example, mmc.vendorcloud.example or
 * mmc-test.vendorcloud.example):
 *   GET  /HOST/login?municipality&idp&authSystem&backUrl[&backUrlKo]&udid&playerId&municipalityId
 *        without codiceFiscale: the provider's page asking for it, or for authSystem cieid the
 *        card's page, whose link goes to OpenApp?nextUrl=<this sign-in's address>, where the app
 *        reads the card (the reader goes on at nextUrl with the holder's codiceFiscale); with codiceFiscale=...: signs
 *        the person in and answers 302 to backUrl?authId=...&userId=<idAnagrafica> (digital
 *        identity) or backUrl?authId=... (authSystem cieid); a code that is not valid goes back to
 *        backUrlKo
 *   GET  /HOST/retriveUserData/{authId}?municipalityId|municipality&authSystem[&authIdOld] -> SpidUser
 *   GET  /HOST/getCfs/{udid}/{codice_sap} (either order)      -> [CfsItem] of the device in the town
 *   PUT  /HOST/addDevice {playerId, token, stato, nome, cognome, tipoSoggetto, dataAttivazione,
 *        dataUltimoAccesso, id{cf, udid, municipality}}
 *   POST /HOST/disableDevice {playerId, id{cf, udid, municipality}}
 *   POST /HOST/setPrimary {token}
 *   GET  /HOST/updateAgreementLogin/{authId}/{0|1|2}
 *   POST /HOST/verifyAndUpdatePlayerId/{udid}/{playerId}
 *   POST /HOST/validateUser {service, codiceFiscale, token, email, tel, istat, flagPrivacy[, codiceAmico]}
 *        -> {errorCode, errorMessage, data{resultCode (0 linked, 1 town, 2 terms to accept), token}}
 *   GET  /HOST/getNotifications/municipium/[{a}/]{b}/{c}/{0 received|1 archived|2 deleted}: the
 *        segments are matched against the towns, the sessions' authIds and the people's fiscal codes
 *   POST /HOST/archiveNotification | dearchiveNotification | deleteNotification   NotificationBodyId
 *   GET  /HOST/notifiche/{idNotifica}                        a notification's web page
 *   POST /HOST/requestService {municipality, token, service, payload (JSON text)}, service:
 *        pag.smc.municipium.estrattoconto   {CodiceFiscale, Tributo} -> payload {RispostaListaDovuti}
 *        pag.smc.municipium.donwloadf24     {pkidDocTestata} -> payload {file, esito, resultCode}
 *        rep.smc.repository.file_content_w_ticket {idRepDocument} -> payload {blockBase64, ...}
 *        apc.smc.ricerca_ambulante          {cf, data dd/MM/yyyy, flgConcessionario[, pkidStruttura]}
 *                                           -> payload {content: {strutture}, error}
 *        apc.smc.registra_presenza          {cf, pkidStruttura, pkidAssenze, descrizioneStruttura}
 *                                           -> payload {content: {message}, succes, error}
 *        a missing or unknown token: 401; another person's fiscal code: 403.
 * and on a town host (<town>.cloud.portal.example):
 *   GET  /HOST/api/v2/get_idps                               -> [Idp]
 *   GET  /HOST/api/v2/digital_dossier/log_menu | log_estratto_conto | log_login_spid ?sessionId&udid
 *   GET  /HOST/api/v2/digital_dossier/configurations        -> the town's fascicolo "configurations"
 *        (which sign-ins and services the file offers); 404 when the town has none
 */
package com.zalrator.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MmcApi implements Api {

    static final List<String> HOSTS = List.of("mmc.vendor.example", "mmc-dev.vendor.example",
            "mmc.vendorcloud.example", "mmc-test.vendorcloud.example");

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private final Store store;

    public MmcApi(Store store) {
        this.store = store;
    }

    @Override
    public boolean serve(Call call) throws IOException {
        if (!HOSTS.contains(call.host())) {
            return townRoutes(call);
        }
        String[] m;
        if (call.match("GET", "/login") != null) {
            login(call);
        } else if ((m = call.match("GET", "/retriveUserData/*")) != null) {
            userData(call, m[0]);
        } else if ((m = call.match("GET", "/getCfs/*/*")) != null) {
            deviceAccounts(call, m[0], m[1]);
        } else if (call.match("PUT", "/addDevice") != null || call.match("POST", "/addDevice") != null) {
            addDevice(call);
        } else if (call.match("POST", "/disableDevice") != null) {
            disableDevice(call);
        } else if (call.match("POST", "/setPrimary") != null) {
            setPrimary(call);
        } else if ((m = call.match("GET", "/updateAgreementLogin/*/*")) != null) {
            agreement(call, m[0], m[1]);
        } else if ((m = call.match("POST", "/verifyAndUpdatePlayerId/*/*")) != null) {
            playerId(call, m[0], m[1]);
        } else if (call.match("POST", "/validateUser") != null) {
            validateUser(call);
        } else if (call.method().equals("GET") && call.path().startsWith("/getNotifications/municipium/")) {
            notifications(call);
        } else if (call.match("POST", "/archiveNotification") != null) {
            notificationState(call, 1);
        } else if (call.match("POST", "/dearchiveNotification") != null) {
            notificationState(call, 0);
        } else if (call.match("POST", "/deleteNotification") != null) {
            notificationState(call, 2);
        } else if ((m = call.match("GET", "/notifiche/*")) != null) {
            notificationPage(call, m[0]);
        } else if (call.match("POST", "/requestService") != null) {
            requestService(call);
        } else {
            return false;
        }
        return true;
    }

    private boolean townRoutes(Call call) throws IOException {
        JsonObject town = store.town(call);
        if (town == null) {
            return false;
        }
        String[] m;
        if (call.match("GET", "/api/v2/get_idps") != null) {
            call.respond(200, Store.array(mmc(), "idp").deepCopy());
            return true;
        }
        if (call.match("GET", "/api/v2/digital_dossier/configurations") != null) {
            JsonObject configurations = ServiceSupport.object(ServiceSupport.section(town, "fascicolo"), "configurations");
            if (configurations == null) {
                call.error(404, "No digital dossier configuration for this town");
            } else {
                call.respond(200, configurations.deepCopy());
            }
            return true;
        }
        if ((m = call.match("GET", "/api/v2/digital_dossier/*")) != null
                && (m[0].equals("log_menu") || m[0].equals("log_estratto_conto") || m[0].equals("log_login_spid"))) {
            JsonObject entry = new JsonObject();
            entry.addProperty("tipo", m[0]);
            entry.addProperty("sessionId", call.query("sessionId"));
            entry.addProperty("udid", call.query("udid"));
            entry.addProperty("data", ServiceSupport.isoStamp());
            Store.array(ServiceSupport.section(town, "fascicolo"), "log").add(entry);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            call.respond(200, answer);
            return true;
        }
        return false;
    }

    private JsonObject mmc() {
        return ServiceSupport.section(store.root(), "mmc");
    }

    private JsonArray sessions() {
        return Store.array(mmc(), "sessions");
    }

    private JsonArray devices() {
        return Store.array(mmc(), "devices");
    }

    private JsonObject person(String fiscalCode) {
        return ServiceSupport.find(Store.array(mmc(), "persons"), "codiceFiscale", fiscalCode);
    }

    private JsonObject session(String authId) {
        return ServiceSupport.blank(authId) ? null : ServiceSupport.find(sessions(), "authId", authId.trim());
    }

    private static JsonObject status(boolean success, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        answer.addProperty("message", message);
        return answer;
    }

    private static void failure(Call call, int status, String message) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", status);
        answer.addProperty("errorMessage", message);
        call.respond(status, answer);
    }

    // ---------------------------------------------------------------- the identity providers

    private void login(Call call) throws IOException {
        Map<String, String> query = call.query();
        String fiscalCode = query.containsKey("codiceFiscale") ? query.get("codiceFiscale") : query.get("cf");
        if (fiscalCode == null) {
            loginPage(call, query, null);
            return;
        }
        fiscalCode = fiscalCode.trim().toUpperCase(Locale.ROOT);
        if (fiscalCode.length() != 16 || !ServiceSupport.validFiscalCode(fiscalCode)) {
            String back = query.get("backUrlKo");
            if (!ServiceSupport.blank(back)) {
                ServiceSupport.redirect(call, back);
            } else {
                loginPage(call, query, "Il codice fiscale inserito non è valido.");
            }
            return;
        }
        String authSystem = query.getOrDefault("authSystem", "spid");
        JsonObject town = ServiceSupport.town(store, query.get("municipality"));
        if (town == null) {
            town = ServiceSupport.town(store, query.get("municipalityId"));
        }
        // Here any code that passes the checks above signs in, with no password, card reading or
        // other proof of identity, and a code that matches no entry in persons becomes a new
        // person named from the query's nome and cognome. A real digital-identity or ID-card
        // provider signs in only people it already knows, after they prove who they are.
        JsonObject person = person(fiscalCode);
        if (person == null) {
            // A person the provider knows only by the code given.
            person = new JsonObject();
            person.addProperty("codiceFiscale", fiscalCode);
            person.addProperty("nome", query.getOrDefault("nome", ""));
            person.addProperty("cognome", query.getOrDefault("cognome", ""));
            person.addProperty("tipoSoggetto", "FI");
            person.addProperty("livelloAutenticazione", "2");
            Store.array(mmc(), "persons").add(person);
        }
        JsonObject session = new JsonObject();
        String authId = ServiceSupport.token();
        session.addProperty("authId", authId);
        session.addProperty("cf", fiscalCode);
        session.addProperty("authSystem", authSystem);
        session.addProperty("idp", query.get("idp"));
        session.addProperty("municipality", town == null ? query.get("municipality") : Store.string(Store.municipality(town), "codice_sap"));
        session.addProperty("udid", query.get("udid"));
        session.addProperty("playerId", query.get("playerId"));
        session.addProperty("creata", ServiceSupport.isoStamp());
        sessions().add(session);
        JsonObject id = new JsonObject();
        id.addProperty("cf", fiscalCode);
        id.addProperty("udid", query.get("udid"));
        id.add("municipality", session.get("municipality"));
        JsonObject entry = deviceEntry(id, true);
        entry.addProperty("token", authId);
        entry.addProperty("playerId", query.get("playerId"));
        entry.addProperty("spidCode", authSystem.toLowerCase(Locale.ROOT).contains("cie") ? "CIE" : String.valueOf(query.get("idp")));
        fill(entry, person, town);

        String back = query.get("backUrl");
        if (ServiceSupport.blank(back)) {
            ServiceSupport.html(call, 200, "Accesso effettuato", "<h1>Accesso effettuato</h1><p>authId: " + authId + "</p>");
            return;
        }
        String location = back + (back.contains("?") ? "&" : "?") + "authId=" + authId;
        if (!authSystem.toLowerCase(Locale.ROOT).contains("cie")) {
            String idAnagrafica = Store.string(person, "idAnagrafica");
            location += "&userId=" + (idAnagrafica == null ? "null" : idAnagrafica);
        }
        ServiceSupport.redirect(call, location);
    }

    /**
     * The provider's page: a form asking for the fiscal code, sent back to /login with the same
     * parameters; for the card (authSystem cieid), a link to the app's reading of the card
     * ("OpenApp"), which then goes on at this same address with the card holder's fiscal code.
     */
    private static void loginPage(Call call, Map<String, String> query, String error) throws IOException {
        boolean card = query.getOrDefault("authSystem", "").toLowerCase(Locale.ROOT).contains("cie");
        StringBuilder form = new StringBuilder(card ? "<h1>Accesso con Carta d'Identità Elettronica</h1>" : "<h1>Accesso con identità digitale</h1>");
        if (error != null) {
            form.append("<p class=\"errore\">").append(ServiceSupport.escape(error)).append("</p>");
        }
        if (card) {
            String here = "http://" + call.header("Host") + call.target();
            form.append("<p>Tieni pronta la carta e il suo PIN: l'app la legge appoggiata al telefono.</p><p><a href=\"OpenApp?nextUrl=")
                    .append(URLEncoder.encode(here, StandardCharsets.UTF_8)).append("\">Prosegui con lo smartphone</a></p>");
        } else {
            form.append("<form method=\"get\" action=\"login\">");
            for (Map.Entry<String, String> entry : query.entrySet()) {
                if (!entry.getKey().equals("codiceFiscale")) {
                    form.append("<input type=\"hidden\" name=\"").append(ServiceSupport.escape(entry.getKey())).append("\" value=\"")
                            .append(ServiceSupport.escape(entry.getValue())).append("\">");
                }
            }
            form.append("<label>Codice fiscale <input name=\"codiceFiscale\" maxlength=\"16\" autocomplete=\"off\"></label>")
                    .append("<button type=\"submit\">Entra</button></form>");
        }
        String back = query.get("backUrlKo");
        if (!ServiceSupport.blank(back)) {
            form.append("<p><a href=\"").append(ServiceSupport.escape(back)).append("\">Annulla</a></p>");
        }
        ServiceSupport.html(call, error == null ? 200 : 400, "Accesso", form.toString());
    }

    private void userData(Call call, String authId) throws IOException {
        JsonObject session = session(authId);
        JsonObject person = session == null ? null : person(Store.string(session, "cf"));
        if (person == null) {
            failure(call, 404, "Utente non trovato per l'authId indicato");
            return;
        }
        JsonObject user = person.deepCopy();
        user.remove("comune");
        user.addProperty("authId", authId);
        user.add("dataInserimento", session.get("creata"));
        call.respond(200, user);
    }

    // ---------------------------------------------------------------- devices

    /**
     * The device entry of this person, device and town; made when create is true, else null
     * when missing.
     */
    private JsonObject deviceEntry(JsonObject id, boolean create) {
        String cf = ServiceSupport.text(id, "cf");
        String udid = ServiceSupport.text(id, "udid");
        String municipality = ServiceSupport.text(id, "municipality");
        for (JsonObject entry : Store.objects(devices())) {
            JsonObject key = ServiceSupport.object(entry, "id");
            if (String.valueOf(cf).equalsIgnoreCase(String.valueOf(ServiceSupport.text(key, "cf")))
                    && String.valueOf(udid).equals(String.valueOf(ServiceSupport.text(key, "udid")))
                    && String.valueOf(municipality).equalsIgnoreCase(String.valueOf(ServiceSupport.text(key, "municipality")))) {
                return entry;
            }
        }
        if (!create) {
            return null;
        }
        JsonObject entry = new JsonObject();
        JsonObject key = new JsonObject();
        key.addProperty("cf", cf == null ? null : cf.toUpperCase(Locale.ROOT));
        key.addProperty("udid", udid);
        key.addProperty("municipality", municipality);
        entry.add("id", key);
        entry.addProperty("cf", cf == null ? null : cf.toUpperCase(Locale.ROOT));
        entry.addProperty("udid", udid);
        entry.addProperty("agreement", 0);
        entry.addProperty("stato", "1");
        entry.addProperty("dataAttivazione", ServiceSupport.isoStamp());
        boolean primary = true;
        for (JsonObject other : sameDevice(udid, municipality)) {
            primary &= !Store.bool(other, "primary");
        }
        entry.addProperty("primary", primary);
        devices().add(entry);
        return entry;
    }

    private List<JsonObject> sameDevice(String udid, String municipality) {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject entry : Store.objects(devices())) {
            JsonObject key = ServiceSupport.object(entry, "id");
            if (String.valueOf(udid).equals(String.valueOf(ServiceSupport.text(key, "udid")))
                    && String.valueOf(municipality).equalsIgnoreCase(String.valueOf(ServiceSupport.text(key, "municipality")))) {
                entries.add(entry);
            }
        }
        return entries;
    }

    /** The person's and town's data copied into a device entry. */
    private static void fill(JsonObject entry, JsonObject person, JsonObject town) {
        entry.add("nome", person.get("nome"));
        entry.add("cognome", person.get("cognome"));
        entry.addProperty("tipoSoggetto", Store.string(person, "tipoSoggetto") == null ? "FI" : Store.string(person, "tipoSoggetto"));
        entry.add("email", person.get("mailAddress"));
        entry.add("telefono", person.get("telefono"));
        entry.add("cellulare", person.get("cellulare"));
        if (person.has("idAnagrafica")) {
            entry.add("idAnagrafica", person.get("idAnagrafica"));
        }
        if (town != null) {
            entry.addProperty("municipalityId", Store.id(Store.municipality(town)));
        }
        entry.addProperty("dataUltimoAccesso", ServiceSupport.isoStamp());
    }

    private void deviceAccounts(Call call, String first, String second) throws IOException {
        String municipality;
        String udid;
        JsonObject town = ServiceSupport.town(store, second);
        if (town != null) {
            municipality = second;
            udid = first;
        } else {
            town = ServiceSupport.town(store, first);
            municipality = first;
            udid = second;
        }
        String sap = town == null ? municipality : Store.string(Store.municipality(town), "codice_sap");
        JsonArray list = new JsonArray();
        for (JsonObject entry : sameDevice(udid, sap)) {
            if (!"0".equals(Store.string(entry, "stato"))) {
                list.add(entry.deepCopy());
            }
        }
        call.respond(200, list);
    }

    private void addDevice(Call call) throws IOException {
        JsonObject body = ServiceSupport.fields(call);
        JsonObject id = ServiceSupport.object(body, "id");
        if (id == null || ServiceSupport.blank(ServiceSupport.text(id, "cf")) || ServiceSupport.blank(ServiceSupport.text(id, "udid"))) {
            failure(call, 422, "id.cf e id.udid sono obbligatori");
            return;
        }
        JsonObject session = session(ServiceSupport.text(body, "token"));
        if (session == null || !ServiceSupport.text(id, "cf").equalsIgnoreCase(Store.string(session, "cf"))) {
            failure(call, 401, "Token non valido per il codice fiscale indicato");
            return;
        }
        JsonObject town = ServiceSupport.town(store, ServiceSupport.text(id, "municipality"));
        JsonObject entry = deviceEntry(id, true);
        JsonObject person = person(ServiceSupport.text(id, "cf"));
        if (person != null) {
            fill(entry, person, town);
        } else {
            entry.add("nome", body.get("nome"));
            entry.add("cognome", body.get("cognome"));
            entry.add("tipoSoggetto", body.get("tipoSoggetto"));
        }
        entry.add("token", body.get("token"));
        entry.add("playerId", body.get("playerId"));
        if (body.has("stato")) {
            entry.addProperty("stato", ServiceSupport.text(body, "stato"));
        }
        JsonObject answer = status(true, "Dispositivo registrato");
        answer.add("cfs", entry.deepCopy());
        call.respond(200, answer);
    }

    private void disableDevice(Call call) throws IOException {
        JsonObject body = ServiceSupport.fields(call);
        JsonObject id = ServiceSupport.object(body, "id");
        if (id == null || ServiceSupport.blank(ServiceSupport.text(id, "cf")) || ServiceSupport.blank(ServiceSupport.text(id, "udid"))) {
            failure(call, 422, "id.cf e id.udid sono obbligatori");
            return;
        }
        JsonObject entry = deviceEntry(id, false);
        if (entry == null) {
            failure(call, 404, "Dispositivo non associato a questo codice fiscale");
            return;
        }
        JsonArray devices = devices();
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i) == entry) {
                devices.remove(i);
                break;
            }
        }
        // Another account of the device becomes the primary one.
        List<JsonObject> others = sameDevice(ServiceSupport.text(id, "udid"), ServiceSupport.text(id, "municipality"));
        boolean primary = false;
        for (JsonObject other : others) {
            primary |= Store.bool(other, "primary");
        }
        if (!primary && !others.isEmpty()) {
            others.get(0).addProperty("primary", true);
        }
        call.respond(200, status(true, "Dispositivo disattivato"));
    }

    private void setPrimary(Call call) throws IOException {
        String token = ServiceSupport.text(ServiceSupport.fields(call), "token");
        JsonObject entry = ServiceSupport.blank(token) ? null : ServiceSupport.find(devices(), "token", token);
        if (entry == null) {
            failure(call, 404, "Nessun account con questo token");
            return;
        }
        JsonObject id = ServiceSupport.object(entry, "id");
        for (JsonObject other : sameDevice(ServiceSupport.text(id, "udid"), ServiceSupport.text(id, "municipality"))) {
            other.addProperty("primary", other == entry);
        }
        call.respond(200, status(true, "Account principale aggiornato"));
    }

    private void agreement(Call call, String authId, String value) throws IOException {
        int agreement;
        try {
            agreement = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            agreement = -1;
        }
        if (agreement < 0 || agreement > 2) {
            failure(call, 422, "Consenso non valido: " + value);
            return;
        }
        int updated = 0;
        for (JsonObject entry : Store.objects(devices())) {
            if (authId.equals(Store.string(entry, "token"))) {
                entry.addProperty("agreement", agreement);
                updated++;
            }
        }
        if (updated == 0) {
            failure(call, 404, "Nessun account con questo authId");
            return;
        }
        JsonObject answer = status(true, "Consenso aggiornato");
        answer.addProperty("agreement", agreement);
        call.respond(200, answer);
    }

    private void playerId(Call call, String udid, String playerId) throws IOException {
        int updated = 0;
        for (JsonObject entry : Store.objects(devices())) {
            if (udid.equals(ServiceSupport.text(ServiceSupport.object(entry, "id"), "udid"))) {
                entry.addProperty("playerId", playerId);
                updated++;
            }
        }
        JsonObject answer = status(true, updated == 0 ? "Nessun account sul dispositivo" : "Player id aggiornato");
        answer.addProperty("aggiornati", updated);
        call.respond(200, answer);
    }

    // ---------------------------------------------------------------- the link to the eco-game

    private void validateUser(Call call) throws IOException {
        JsonObject body = ServiceSupport.fields(call);
        JsonObject answer = new JsonObject();
        JsonObject session = session(ServiceSupport.text(body, "token"));
        String fiscalCode = ServiceSupport.text(body, "codiceFiscale");
        if (session == null || fiscalCode == null || !fiscalCode.equalsIgnoreCase(Store.string(session, "cf"))) {
            answer.addProperty("errorCode", 1);
            answer.addProperty("errorMessage", "Sessione non valida per il codice fiscale indicato");
            answer.add("data", JsonNull.INSTANCE);
            call.respond(200, answer);
            return;
        }
        answer.addProperty("errorCode", 0);
        answer.addProperty("errorMessage", "");
        JsonObject data = new JsonObject();
        JsonObject user = EcoattiviApi.userByFiscalCode(store, fiscalCode);
        JsonObject town = ServiceSupport.town(store, ServiceSupport.text(body, "istat"));
        if (user == null && !ServiceSupport.flag(body, "flagPrivacy")) {
            data.addProperty("resultCode", 2);
            data.addProperty("errorMessage", "Per usare Ecoattivi accetta i termini e l'informativa sulla privacy");
            data.add("token", JsonNull.INSTANCE);
        } else if (user == null && !EcoattiviApi.playing(town)) {
            data.addProperty("resultCode", 1);
            data.addProperty("errorMessage", "Il tuo Comune non partecipa ancora a Ecoattivi");
            data.add("token", JsonNull.INSTANCE);
        } else {
            if (user == null) {
                String email = ServiceSupport.text(body, "email");
                user = EcoattiviApi.createUser(store, email == null ? "" : email, null, fiscalCode,
                        ServiceSupport.text(body, "tel"), ServiceSupport.number(Store.municipality(town), "istat", 0), false);
            }
            data.addProperty("resultCode", 0);
            data.addProperty("errorMessage", "");
            data.addProperty("token", EcoattiviApi.openSession(store, user, "sessione"));
        }
        answer.add("data", data);
        call.respond(200, answer);
    }

    // ---------------------------------------------------------------- notifications

    private void notifications(Call call) throws IOException {
        String[] segments = call.path().substring("/getNotifications/municipium/".length()).split("/");
        int type = 0;
        try {
            type = Integer.parseInt(segments[segments.length - 1]);
        } catch (NumberFormatException ignored) {
            // Received.
        }
        JsonObject town = null;
        String cf = null;
        for (int i = 0; i < segments.length - 1; i++) {
            if (town == null) {
                town = ServiceSupport.town(store, segments[i]);
            }
            JsonObject session = session(segments[i]);
            if (session != null) {
                cf = Store.string(session, "cf");
            }
        }
        for (int i = 0; cf == null && i < segments.length - 1; i++) {
            if (person(segments[i]) != null) {
                cf = segments[i].toUpperCase(Locale.ROOT);
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject candidate : store.towns()) {
            if (town != null && candidate != town) {
                continue;
            }
            for (JsonObject notification : Store.objects(Store.array(ServiceSupport.section(candidate, "fascicolo"), "notifiche"))) {
                JsonObject id = ServiceSupport.object(notification, "id");
                if (cf != null && cf.equalsIgnoreCase(ServiceSupport.text(id, "cf"))
                        && ServiceSupport.number(notification, "stato", 0) == type) {
                    found.add(notification);
                }
            }
        }
        found.sort(Comparator.comparing((JsonObject n) -> String.valueOf(Store.string(n, "date"))).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject notification : found) {
            JsonObject item = notification.deepCopy();
            item.remove("stato");
            item.remove("html");
            list.add(item);
        }
        call.respond(200, list);
    }

    private JsonObject notification(long id) {
        for (JsonObject town : store.towns()) {
            for (JsonObject notification : Store.objects(Store.array(ServiceSupport.section(town, "fascicolo"), "notifiche"))) {
                if (ServiceSupport.number(ServiceSupport.object(notification, "id"), "idNotifica", -1) == id) {
                    return notification;
                }
            }
        }
        return null;
    }

    private void notificationState(Call call, int state) throws IOException {
        JsonObject body = ServiceSupport.fields(call);
        JsonObject notification = notification(ServiceSupport.number(body, "idNotifica", -1));
        String cf = ServiceSupport.text(body, "cf");
        if (notification == null || (cf != null && !cf.equalsIgnoreCase(ServiceSupport.text(ServiceSupport.object(notification, "id"), "cf")))) {
            failure(call, 404, "Notifica non trovata");
            return;
        }
        notification.addProperty("stato", state);
        call.respond(200, status(true, state == 1 ? "Notifica archiviata" : state == 2 ? "Notifica eliminata" : "Notifica ripristinata"));
    }

    private void notificationPage(Call call, String id) throws IOException {
        JsonObject notification;
        try {
            notification = notification(Long.parseLong(id));
        } catch (NumberFormatException e) {
            notification = null;
        }
        if (notification == null) {
            ServiceSupport.html(call, 404, "Notifica non trovata", "<h1>Notifica non trovata</h1>");
            return;
        }
        String html = Store.string(notification, "html");
        ServiceSupport.html(call, 200, Store.string(notification, "title"), html != null ? html
                : "<h1>" + ServiceSupport.escape(Store.string(notification, "title")) + "</h1><p>"
                + ServiceSupport.escape(Store.string(notification, "text")) + "</p>");
    }

    // ---------------------------------------------------------------- the file's services

    private void requestService(Call call) throws IOException {
        JsonObject body = ServiceSupport.fields(call);
        JsonObject session = session(ServiceSupport.text(body, "token"));
        if (session == null) {
            failure(call, 401, "Sessione non valida o scaduta");
            return;
        }
        JsonObject town = ServiceSupport.town(store, ServiceSupport.text(body, "municipality"));
        if (town == null) {
            failure(call, 404, "Ente non trovato: " + ServiceSupport.text(body, "municipality"));
            return;
        }
        JsonObject file = ServiceSupport.section(town, "fascicolo");
        String service = String.valueOf(ServiceSupport.text(body, "service"));
        String payload = ServiceSupport.text(body, "payload");
        JsonElement parsed = ServiceSupport.parse(payload);
        JsonObject request = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        String cf = Store.string(session, "cf");
        switch (service) {
            case "pag.smc.municipium.estrattoconto":
                statement(call, service, file, cf, payload);
                break;
            case "pag.smc.municipium.donwloadf24":
                f24(call, service, file, cf, ServiceSupport.text(request, "pkidDocTestata"));
                break;
            case "rep.smc.repository.file_content_w_ticket":
                document(call, service, file, cf, ServiceSupport.text(request, "idRepDocument"));
                break;
            case "apc.smc.ricerca_ambulante":
                if (ownCode(call, request, cf)) {
                    markets(call, service, file, request, cf);
                }
                break;
            case "apc.smc.registra_presenza":
                if (ownCode(call, request, cf)) {
                    presence(call, service, file, request, cf);
                }
                break;
            default:
                failure(call, 400, "Servizio sconosciuto: " + service);
                break;
        }
    }

    /** True when the payload's "cf" is the signed-in person's; else 403 answered. */
    private static boolean ownCode(Call call, JsonObject request, String cf) throws IOException {
        String sent = ServiceSupport.text(request, "cf");
        if (sent != null && !sent.equalsIgnoreCase(cf)) {
            failure(call, 403, "Il codice fiscale non è quello dell'utente autenticato");
            return false;
        }
        return true;
    }

    private static void answer(Call call, String service, JsonElement payload) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("service", service);
        answer.addProperty("esito", "OK");
        answer.addProperty("payload", payload.toString());
        call.respond(200, answer);
    }

    /**
     * The text of a key of a payload that may not be well-formed JSON (the statement's payload
     * doubles some quotes): "Key" (quoted any number of times) ":" "value".
     */
    private static String loose(String payload, String key) {
        if (payload == null) {
            return null;
        }
        Matcher matcher = Pattern.compile("\"*" + key + "\"*\\s*:\\s*\"([^\"]*)\"").matcher(payload);
        return matcher.find() ? matcher.group(1).trim() : null;
    }

    private void statement(Call call, String service, JsonObject file, String cf, String payload) throws IOException {
        String wanted = loose(payload, "CodiceFiscale");
        String tax = loose(payload, "Tributo");
        if (ServiceSupport.blank(tax)) {
            failure(call, 400, "Tributo mancante");
            return;
        }
        if (wanted != null && !wanted.equalsIgnoreCase(cf)) {
            failure(call, 403, "Il codice fiscale non è quello dell'utente autenticato");
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonObject document : Store.objects(Store.array(file, "documenti"))) {
            if (cf.equalsIgnoreCase(Store.string(document, "cf")) && tax.equalsIgnoreCase(Store.string(document, "tributo"))) {
                JsonObject item = new JsonObject();
                item.add("DocumentoContabile", document.get("DocumentoContabile").deepCopy());
                list.add(item);
            }
        }
        JsonObject result = new JsonObject();
        result.add("RispostaListaDovuti", list);
        answer(call, service, result);
    }

    /** The person's document whose field has this value, or null. */
    private static JsonObject document(JsonObject file, String cf, String field, String value) {
        for (JsonObject document : Store.objects(Store.array(file, "documenti"))) {
            JsonObject content = ServiceSupport.object(document, "DocumentoContabile");
            if (cf.equalsIgnoreCase(Store.string(document, "cf")) && value != null && value.equals(ServiceSupport.text(content, field))) {
                return content;
            }
        }
        return null;
    }

    private void f24(Call call, String service, JsonObject file, String cf, String id) throws IOException {
        JsonObject document = document(file, cf, "IdDocumento", id);
        if (document == null) {
            failure(call, 404, "Documento non trovato");
            return;
        }
        String name = "F24-" + Store.string(document, "NumeroDocumento").replace('/', '-') + ".pdf";
        JsonObject result = new JsonObject();
        result.addProperty("file", Base64.getEncoder().encodeToString(FileApi.pdf(name)));
        result.addProperty("esito", "OK");
        result.addProperty("resultCode", "0");
        answer(call, service, result);
    }

    private void document(Call call, String service, JsonObject file, String cf, String id) throws IOException {
        JsonObject document = document(file, cf, "IdRepDocument", id);
        if (document == null) {
            failure(call, 404, "Documento non trovato");
            return;
        }
        String name = Store.string(document, "NumeroDocumento").replace('/', '-') + ".pdf";
        JsonObject result = new JsonObject();
        result.addProperty("idRepDocument", ServiceSupport.number(document, "IdRepDocument", 0));
        result.addProperty("blockNumber", 1);
        result.addProperty("blockBase64", Base64.getEncoder().encodeToString(FileApi.pdf(name)));
        result.addProperty("hasNext", false);
        result.add("documentDescription", document.get("Descrizione"));
        result.addProperty("mimeType", "application/pdf");
        result.addProperty("documentName", name);
        result.addProperty("resultCode", 0);
        answer(call, service, result);
    }

    // ---------------------------------------------------------------- markets

    private static LocalDate day(String text) {
        try {
            return text == null ? null : LocalDate.parse(text.trim(), DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static boolean heldOn(JsonObject market, LocalDate day) {
        for (JsonElement weekday : Store.array(market, "giorni")) {
            if (weekday.isJsonPrimitive() && weekday.getAsInt() == day.getDayOfWeek().getValue()) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject stallholder(JsonObject market, String cf) {
        return ServiceSupport.find(Store.array(market, "concessionari"), "cf", cf);
    }

    private static void marketAnswer(Call call, String service, JsonObject content, String error, Boolean success) throws IOException {
        JsonObject payload = new JsonObject();
        payload.addProperty("content", content == null ? "" : content.toString());
        payload.addProperty("error", error);
        if (success != null) {
            payload.addProperty("succes", success);
        }
        answer(call, service, payload);
    }

    private void markets(Call call, String service, JsonObject file, JsonObject request, String cf) throws IOException {
        LocalDate day = day(ServiceSupport.text(request, "data"));
        if (day == null) {
            marketAnswer(call, service, null, "Data non valida: usa il formato gg/mm/aaaa", null);
            return;
        }
        boolean stallholder = ServiceSupport.flag(request, "flgConcessionario");
        long wanted = ServiceSupport.number(request, "pkidStruttura", 0);
        JsonArray found = new JsonArray();
        for (JsonObject market : Store.objects(Store.array(file, "mercati"))) {
            if ((wanted > 0 && ServiceSupport.number(market, "pkidStruttura", -1) != wanted) || !heldOn(market, day)) {
                continue;
            }
            JsonObject holder = stallholder(market, cf);
            if (stallholder && holder == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("pkidStruttura", market.get("pkidStruttura"));
            item.add("descrizioneStruttura", market.get("descrizioneStruttura"));
            JsonArray absences = new JsonArray();
            if (stallholder) {
                for (JsonObject absence : Store.objects(Store.array(holder, "assenze"))) {
                    absences.add(absence.get("pkidAssenza"));
                }
                item.add("posteggio", holder.get("posteggio"));
            }
            item.add("pkidAssenze", absences);
            found.add(item);
        }
        if (found.size() == 0) {
            marketAnswer(call, service, null, "Nessun mercato " + (stallholder ? "con un tuo posteggio " : "")
                    + "si svolge il " + day.format(DAY), null);
            return;
        }
        JsonObject content = new JsonObject();
        content.add("strutture", found);
        marketAnswer(call, service, content, "", null);
    }

    private void presence(Call call, String service, JsonObject file, JsonObject request, String cf) throws IOException {
        long id = ServiceSupport.number(request, "pkidStruttura", -1);
        JsonObject market = null;
        for (JsonObject candidate : Store.objects(Store.array(file, "mercati"))) {
            if (ServiceSupport.number(candidate, "pkidStruttura", -2) == id) {
                market = candidate;
            }
        }
        JsonObject message = new JsonObject();
        if (market == null) {
            message.addProperty("message", "Mercato non trovato");
            marketAnswer(call, service, message, "Mercato non trovato", false);
            return;
        }
        JsonObject holder = stallholder(market, cf);
        if (holder == null) {
            message.addProperty("message", "Non risulti titolare di un posteggio in questo mercato");
            marketAnswer(call, service, message, "Concessione non trovata", false);
            return;
        }
        LocalDate now = ServiceSupport.now().toLocalDate();
        String today = now.format(DAY);
        if (!heldOn(market, now)) {
            message.addProperty("message", "Oggi il mercato non si svolge: la presenza si registra nei giorni di mercato");
            marketAnswer(call, service, message, "Mercato non previsto oggi", false);
            return;
        }
        for (JsonObject presence : Store.objects(Store.array(file, "presenze"))) {
            if (cf.equalsIgnoreCase(Store.string(presence, "cf")) && ServiceSupport.number(presence, "pkidStruttura", -1) == id
                    && today.equals(Store.string(presence, "data"))) {
                message.addProperty("message", "La tua presenza in questo mercato è già registrata per oggi");
                marketAnswer(call, service, message, "Presenza già registrata", false);
                return;
            }
        }
        // The absences named are justified by this presence.
        JsonArray justified = new JsonArray();
        JsonArray open = new JsonArray();
        JsonArray named = Store.array(request, "pkidAssenze");
        for (JsonObject absence : Store.objects(Store.array(holder, "assenze"))) {
            boolean listed = false;
            for (JsonElement element : named) {
                listed |= element.isJsonPrimitive() && element.getAsLong() == ServiceSupport.number(absence, "pkidAssenza", -1);
            }
            (listed ? justified : open).add(absence);
        }
        holder.add("assenze", open);
        Store.array(holder, "assenzeGiustificate").addAll(justified);
        JsonObject presence = new JsonObject();
        presence.addProperty("cf", cf);
        presence.addProperty("pkidStruttura", id);
        presence.addProperty("data", today);
        presence.addProperty("ora", ServiceSupport.now().format(DateTimeFormatter.ofPattern("HH:mm")));
        presence.add("posteggio", holder.get("posteggio"));
        Store.array(file, "presenze").add(presence);
        message.addProperty("message", "Presenza registrata: " + Store.string(market, "descrizioneStruttura") + ", posteggio "
                + Store.string(holder, "posteggio") + ", " + today + " ore " + Store.string(presence, "ora")
                + (justified.size() == 1 ? " (1 assenza giustificata)" : justified.size() > 1 ? " (" + justified.size() + " assenze giustificate)" : ""));
        marketAnswer(call, service, message, "", true);
    }
}
