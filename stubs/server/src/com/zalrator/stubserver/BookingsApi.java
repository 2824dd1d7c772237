/*
 * Stand-in for the town's server, written for this project from what the app sends and reads.
 * Office appointments: the town's offices, the desks of an office, the services of a desk, the
 * free time slots of a desk over the next days (worked out from its weekly opening hours less the
 * slots already booked) and booking a slot, which is kept and is no longer free after; and the
 * town's web booking page (GET /HOST/prenotazioni?municipality&nome&cognome&email, HTML).
 *
 * A slot's id is the desk's id followed by the slot's start as yyMMddHHmm (desk 17101, 18 December
 * 2026 at 9:20 gives 171012612180920), so a booking names desk and time by it.
 *
 * URL forms (town host):
 *   GET  /HOST/api/gastone/actions?id={municipality id}&action=preno_unita        [{id, titolo}]
 *   GET  /HOST/api/gastone/actions?id={office id}&action=preno_luogo_unita        [{id, risorsa, orari, address, name, unita_luogo}]
 *   GET  /HOST/api/gastone/actions?id={office id}&action=preno_risorse_servizio_by_luogo&sportello={unita_luogo}
 *                                                  [{id, risorsa_id, servizio, sportello_urn, sportello_name,
 *                                                    minuti_prenotabili, su_conferma}]
 *   GET  /HOST/api/gastone/prenotabile?rId={desk id}[&month=]       {occupati: [...], orari: [{id, inizio, fine, slot, ...}]}
 *   POST /HOST/api/gastone/prenotabile_save        {occupato: {motivo, note, slotId, stato, municipalityId},
 *                                                   richiedente: {nome, cognome, email, municipalityId}}
 */
package com.zalrator.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class BookingsApi extends TownRoutes {

    private static final String GASTONE = "/api/gastone";
    private static final DateTimeFormatter SLOT_TIME = DateTimeFormatter.ofPattern("yyMMddHHmm");
    private static final long SLOT_FACTOR = 10_000_000_000L;

    /** How many days ahead, from tomorrow, the free slots are offered. */
    private static final int DAYS_AHEAD = 14;

    public BookingsApi(Store store) {
        super(store);
    }

    @Override
    public boolean serve(Call call) throws IOException {
        if (forTown(call) && call.match("GET", "/prenotazioni") != null) {
            webPage(call);
            return true;
        }
        if (!forTown(call) || !call.path().startsWith(GASTONE + "/")) {
            return false;
        }
        if (call.match("GET", GASTONE + "/actions") != null) {
            actions(call);
        } else if (call.match("GET", GASTONE + "/prenotabile") != null) {
            freeSlots(call);
        } else if (call.match("POST", GASTONE + "/prenotabile_save") != null) {
            save(call);
        } else {
            return false;
        }
        return true;
    }

    // ---------------------------------------------------------------- the town's web booking page

    /**
     * The town's booking page that the app opens in its web view (the town's
     * "url_prenotazioni_web"): its offices with their desks, hours and address, and the requester
     * that the app hands on (nome, cognome, email). The municipality asked for must be the host's
     * town (404 page otherwise).
     */
    private void webPage(Call call) throws IOException {
        JsonObject town = townOr404(call);
        if (town == null) {
            return;
        }
        JsonObject municipality = Store.municipality(town);
        if (parseId(call.query("municipality")) != Store.id(municipality)) {
            ServiceSupport.html(call, 404, "Comune non trovato", "<h1>Comune non trovato</h1>");
            return;
        }
        JsonObject booking = object(town, "booking");
        StringBuilder body = new StringBuilder("<h1>Prenota un appuntamento - Comune di ")
                .append(ServiceSupport.escape(Store.string(municipality, "name"))).append("</h1>");
        String nome = call.query("nome");
        if (nome != null && !nome.isBlank()) {
            body.append("<p>Richiedente: ").append(ServiceSupport.escape(nome)).append(' ')
                    .append(ServiceSupport.escape(call.query("cognome"))).append(" (")
                    .append(ServiceSupport.escape(call.query("email"))).append(")</p>");
        }
        for (JsonObject office : list(booking, "units")) {
            body.append("<h2>").append(ServiceSupport.escape(Store.string(office, "titolo"))).append("</h2><ul>");
            for (JsonObject desk : filter(list(booking, "places"), p -> number(p, "unit_id", -1) == Store.id(office))) {
                body.append("<li>").append(ServiceSupport.escape(Store.string(desk, "risorsa"))).append(": ")
                        .append(ServiceSupport.escape(Store.string(desk, "orari"))).append(" - ")
                        .append(ServiceSupport.escape(Store.string(desk, "address"))).append("</li>");
            }
            body.append("</ul>");
        }
        ServiceSupport.html(call, 200, "Prenotazioni", body.toString());
    }

    // ---------------------------------------------------------------- offices, desks, services

    private void actions(Call call) throws IOException {
        JsonObject town = townOr404(call);
        if (town == null) {
            return;
        }
        JsonObject booking = object(town, "booking");
        String action = call.query("action");
        long id = parseId(call.query("id"));
        if (action == null || action.isBlank() || id < 0) {
            call.error(422, "id and action are required");
            return;
        }
        switch (action) {
            case "preno_unita":
                if (id != Store.id(Store.municipality(town))) {
                    call.error(404, "Municipality not found: " + id);
                    return;
                }
                JsonArray offices = new JsonArray();
                for (JsonObject office : list(booking, "units")) {
                    JsonObject item = new JsonObject();
                    item.add("id", office.get("id"));
                    item.add("titolo", office.get("titolo"));
                    offices.add(item);
                }
                call.respond(200, offices);
                return;
            case "preno_luogo_unita":
                if (byId(list(booking, "units"), id) == null) {
                    call.error(404, "Office not found: " + id);
                    return;
                }
                JsonArray desks = new JsonArray();
                for (JsonObject desk : filter(list(booking, "places"), p -> number(p, "unit_id", -1) == id)) {
                    desks.add(without(desk, "unit_id", "schedule", "slot"));
                }
                call.respond(200, desks);
                return;
            case "preno_risorse_servizio_by_luogo":
                if (byId(list(booking, "units"), id) == null) {
                    call.error(404, "Office not found: " + id);
                    return;
                }
                long desk = parseId(call.query("sportello"));
                if (desk < 0) {
                    call.error(422, "sportello is required");
                    return;
                }
                JsonArray services = new JsonArray();
                for (JsonObject service : list(booking, "services")) {
                    if (number(service, "unit_id", -1) == id && number(service, "sportello", -1) == desk) {
                        services.add(service(service));
                    }
                }
                call.respond(200, services);
                return;
            default:
                call.error(422, "Unknown action: " + action);
        }
    }

    /**
     * A desk's service in the app's PrenotazioniOrari2 form, with each two-word name also in
     * snake case.
     */
    private static JsonObject service(JsonObject stored) {
        JsonObject out = new JsonObject();
        out.addProperty("id", Store.string(stored, "id"));
        out.add("risorsa_id", stored.get("risorsa_id"));
        out.add("servizio", stored.get("servizio"));
        out.add("sportello_urn", stored.get("sportello_urn"));
        out.add("sportello_name", stored.get("sportello_name"));
        out.add("minuti_prenotabili", stored.get("minuti_prenotabili"));
        out.add("minutiPrenotabili", stored.get("minuti_prenotabili"));
        out.add("su_conferma", stored.get("su_conferma"));
        out.add("suConferma", stored.get("su_conferma"));
        return out;
    }

    // ---------------------------------------------------------------- slots

    /**
     * {occupati, orari}: the desk's bookings still to come, and its free slots from tomorrow for
     * DAYS_AHEAD days. ("month" is sent by the app but not used.)
     */
    private void freeSlots(Call call) throws IOException {
        JsonObject town = townOr404(call);
        if (town == null) {
            return;
        }
        String rId = call.query("rId");
        if (rId == null || rId.isBlank()) {
            call.error(422, "rId is required");
            return;
        }
        JsonObject desk = byId(list(object(town, "booking"), "places"), parseId(rId));
        if (desk == null) {
            call.error(404, "Desk not found: " + rId);
            return;
        }
        long deskId = Store.id(desk);
        Set<Long> booked = new HashSet<>();
        JsonArray taken = new JsonArray();
        LocalDateTime now = LocalDateTime.now(ZONE);
        for (JsonObject booking : list(town, "bookings")) {
            if (number(booking, "risorsaId", -1) == deskId) {
                booked.add(number(booking, "slotId", -1));
                LocalDateTime start = slotStart(number(booking, "slotId", -1));
                if (start != null && start.isAfter(now)) {
                    taken.add(occupato(booking));
                }
            }
        }
        JsonArray free = new JsonArray();
        long owner = Store.id(Store.municipality(town));
        for (LocalDateTime start : slots(desk, today().plusDays(1), today().plusDays(DAYS_AHEAD))) {
            long id = slotId(deskId, start);
            if (!booked.contains(id)) {
                free.add(orari(id, deskId, start, slotMinutes(desk), owner));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("occupati", taken);
        answer.add("orari", free);
        call.respond(200, answer);
    }

    /**
     * The starts of the desk's slots between two days: on each of its schedule's weekdays, from
     * "from" to "to" in steps of "slot" minutes.
     */
    private static List<LocalDateTime> slots(JsonObject desk, LocalDate first, LocalDate last) {
        List<LocalDateTime> starts = new ArrayList<>();
        long minutes = slotMinutes(desk);
        for (LocalDate day = first; !day.isAfter(last); day = day.plusDays(1)) {
            for (JsonObject opening : list(desk, "schedule")) {
                boolean open = false;
                for (JsonElement weekday : opening.has("weekdays") ? opening.getAsJsonArray("weekdays") : new JsonArray()) {
                    open |= weekday.getAsInt() == day.getDayOfWeek().getValue();
                }
                LocalTime from = time(Store.string(opening, "from"));
                LocalTime to = time(Store.string(opening, "to"));
                if (!open || from == null || to == null) {
                    continue;
                }
                for (LocalTime t = from; !t.plusMinutes(minutes).isAfter(to) && !t.plusMinutes(minutes).equals(LocalTime.MIDNIGHT);
                     t = t.plusMinutes(minutes)) {
                    starts.add(day.atTime(t));
                }
            }
        }
        return starts;
    }

    private static long slotMinutes(JsonObject desk) {
        return Math.max(5, number(desk, "slot", 20));
    }

    private static long slotId(long deskId, LocalDateTime start) {
        return deskId * SLOT_FACTOR + Long.parseLong(start.format(SLOT_TIME));
    }

    private static LocalDateTime slotStart(long slotId) {
        if (slotId < SLOT_FACTOR) {
            return null;
        }
        String time = String.format("%010d", slotId % SLOT_FACTOR);
        try {
            return LocalDateTime.parse(time, SLOT_TIME);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /**
     * A free slot as the app's Orari model reads it: dates as [year, month, day, hour, minute].
     */
    private static JsonObject orari(long id, long deskId, LocalDateTime start, long minutes, long owner) {
        LocalDateTime end = start.plusMinutes(minutes);
        JsonObject slot = new JsonObject();
        slot.addProperty("id", id);
        slot.add("updatedAt", parts(start.minusDays(30).withHour(8).withMinute(0)));
        slot.add("createdAt", parts(start.minusDays(30).withHour(8).withMinute(0)));
        slot.addProperty("risorsaId", deskId);
        slot.addProperty("disdicibile", true);
        slot.add("inizio", parts(start));
        slot.add("fine", parts(end));
        slot.add("prezzo", null);
        slot.add("inizioPrenotabile", null);
        slot.add("finePrenotabile", null);
        slot.addProperty("week", start.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
        slot.addProperty("slot", minutes);
        JsonArray from = new JsonArray();
        from.add(start.getHour());
        from.add(start.getMinute());
        slot.add("oraInizio", from);
        JsonArray to = new JsonArray();
        to.add(end.getHour());
        to.add(end.getMinute());
        slot.add("oraFine", to);
        slot.addProperty("ownerId", owner);
        slot.add("noDays", new JsonArray());
        slot.addProperty("festivi", false);
        return slot;
    }

    private static JsonArray parts(LocalDateTime time) {
        JsonArray parts = new JsonArray();
        parts.add(time.getYear());
        parts.add(time.getMonthValue());
        parts.add(time.getDayOfMonth());
        parts.add(time.getHour());
        parts.add(time.getMinute());
        return parts;
    }

    private static LocalTime time(String text) {
        try {
            return text == null ? null : LocalTime.parse(text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- booking

    /**
     * Books a free slot for the requester: the slot must be one of a desk of this town, among
     * those offered (from tomorrow for DAYS_AHEAD days), and not booked yet (409 otherwise).
     * Answers the kept booking.
     */
    private void save(Call call) throws IOException {
        JsonObject town = townOr404(call);
        if (town == null) {
            return;
        }
        JsonObject sent = fields(call);
        JsonObject occupato = object(sent, "occupato");
        JsonObject richiedente = object(sent, "richiedente");
        for (String required : new String[]{"nome", "cognome", "email"}) {
            if (text(richiedente, required) == null) {
                call.error(422, "richiedente." + required + " is required");
                return;
            }
        }
        long slotId = number(occupato, "slotId", -1);
        if (slotId < 0) {
            call.error(422, "occupato.slotId is required");
            return;
        }
        String email = text(richiedente, "email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            call.error(422, "richiedente.email is not an e-mail address");
            return;
        }
        JsonObject desk = byId(list(object(town, "booking"), "places"), slotId / SLOT_FACTOR);
        LocalDateTime start = slotStart(slotId);
        if (desk == null || start == null
                || !slots(desk, start.toLocalDate(), start.toLocalDate()).contains(start)) {
            call.error(422, "No such slot: " + slotId);
            return;
        }
        if (!start.toLocalDate().isAfter(today()) || start.toLocalDate().isAfter(today().plusDays(DAYS_AHEAD))) {
            call.error(422, "The slot is not open for booking: " + slotId);
            return;
        }
        JsonArray bookings = Store.array(town, "bookings");
        for (JsonObject booking : Store.objects(bookings)) {
            if (number(booking, "slotId", -1) == slotId) {
                call.error(409, "The slot is already booked: " + slotId);
                return;
            }
        }
        String motivo = text(occupato, "motivo");
        JsonObject service = null;
        for (JsonObject candidate : list(object(town, "booking"), "services")) {
            if (motivo != null && motivo.equals(Store.string(candidate, "id"))) {
                service = candidate;
            }
        }
        JsonObject booking = new JsonObject();
        booking.addProperty("id", Store.nextId(bookings));
        booking.addProperty("slotId", slotId);
        booking.addProperty("risorsaId", Store.id(desk));
        booking.add("ufficio", desk.get("name"));
        booking.add("inizio", parts(start));
        booking.add("fine", parts(start.plusMinutes(slotMinutes(desk))));
        booking.addProperty("motivo", motivo);
        booking.addProperty("servizio", service == null ? null : Store.string(service, "sportello_name"));
        booking.addProperty("note", text(occupato, "note"));
        booking.addProperty("stato", firstNonNull(text(occupato, "stato"), "CONFERMATO"));
        booking.add("municipalityId", Store.municipality(town).get("id"));
        JsonObject person = new JsonObject();
        person.addProperty("nome", text(richiedente, "nome"));
        person.addProperty("cognome", text(richiedente, "cognome"));
        person.addProperty("email", email);
        person.add("municipalityId", Store.municipality(town).get("id"));
        booking.add("richiedente", person);
        booking.addProperty("created_at", now(STAMP));
        bookings.add(booking);
        call.respond(200, booking);
    }

    /**
     * A booking as the app's Occupato model reads it.
     */
    private static JsonObject occupato(JsonObject booking) {
        JsonObject out = new JsonObject();
        out.add("motivo", booking.get("motivo"));
        out.add("note", booking.get("note"));
        out.add("slotId", booking.get("slotId"));
        out.add("stato", booking.get("stato"));
        out.add("municipalityId", booking.get("municipalityId"));
        return out;
    }

    private static String firstNonNull(String a, String b) {
        return a != null ? a : b;
    }
}
