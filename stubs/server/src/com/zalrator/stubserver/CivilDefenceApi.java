/*
 * Stand-in for the town's server, written for this project from what the app sends and reads.
 * Civil defence: alert levels and alerts, the risk forecast in the two forms the app reads (the
 * "new" form and the regional "e015"/"er" form), emergency numbers, information pages and risks.
 * Alerts and forecasts are kept in data.json relative to the current day ("day_offset",
 * "oggi"/"domani") and dated here when asked, so they are always current.
 *
 * URL forms (town host, <town>.cloud.portal.example), under /HOST/api/v2/:
 *   GET civil_defence_levels                  [{id, name, color, description}]
 *   GET civil_defence_levels/{id}
 *   GET civil_defence_alerts                  [{id, civil_defence_level, start_at, end_at}]
 *   GET civil_defence_alerts_levels           {livelloAllerta, rischi} (new form)
 *   GET civil_defence_alerts_levels?type=e015|er   {livelloAllerta, open_data_logo, rischi, ...}
 *   GET civil_defence_alerts_new              the new form
 *   GET civil_defence_phone_numbers           [{id, name, number}]
 *   GET civil_defence_informations            [{id, title, content, attachments}]
 *   GET civil_defence_informations/{id}
 *   GET civil_defence_risks                   [{id, title, image, paragraphs: [{title, detail}]}]
 *   GET civil_defence_risks/{id}              (both in UTF-8, with no charset named)
 * The critical news and the civil defence points are MainApi's news_categories/{id}/news and
 * point_of_interest_categories/{id}/point_of_interests.
 */
package com.zalrator.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Comparator;
import java.util.List;

public final class CivilDefenceApi extends TownRoutes {

    /** The new form's times: UTC with a literal Z. */
    private static final DateTimeFormatter UTC_Z = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter ISSUED = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    public CivilDefenceApi(Store store) {
        super(store);
    }

    @Override
    public boolean serve(Call call) throws IOException {
        if (!forTown(call) || !call.path().startsWith(API + "/civil_defence_")) {
            return false;
        }
        String[] m;
        if (call.match("GET", API + "/civil_defence_levels") != null) {
            respondTown(call, town -> array(list(town, "civil_defence_levels")));
        } else if ((m = call.match("GET", API + "/civil_defence_levels/*")) != null) {
            String id = m[0];
            respondTown(call, town -> byId(list(town, "civil_defence_levels"), parseId(id)));
        } else if (call.match("GET", API + "/civil_defence_alerts") != null) {
            respondTown(call, CivilDefenceApi::alerts);
        } else if (call.match("GET", API + "/civil_defence_alerts_levels") != null) {
            String type = call.query("type");
            if (type == null || type.isBlank() || type.equals("new")) {
                respondTown(call, this::newForm);
            } else if (type.equals("e015") || type.equals("er")) {
                respondTown(call, town -> e015Form(town, type));
            } else {
                call.error(422, "Unknown civil defence type: " + type);
            }
        } else if (call.match("GET", API + "/civil_defence_alerts_new") != null) {
            respondTown(call, this::newForm);
        } else if (call.match("GET", API + "/civil_defence_phone_numbers") != null) {
            respondTown(call, town -> array(list(town, "civil_defence_phone_numbers")));
        } else if (call.match("GET", API + "/civil_defence_informations") != null) {
            respondTown(call, town -> array(list(town, "civil_defence_informations")));
        } else if ((m = call.match("GET", API + "/civil_defence_informations/*")) != null) {
            String id = m[0];
            respondTown(call, town -> byId(list(town, "civil_defence_informations"), parseId(id)));
        } else if (call.match("GET", API + "/civil_defence_risks") != null) {
            risks(call, null);
        } else if ((m = call.match("GET", API + "/civil_defence_risks/*")) != null) {
            risks(call, m[0]);
        } else {
            return false;
        }
        return true;
    }

    /**
     * The risks answer in UTF-8 without naming a charset, as the town's server does (the app
     * re-encodes what Volley reads as ISO-8859-1); 404 for an unknown town or risk.
     */
    private void risks(Call call, String id) throws IOException {
        JsonObject town = townOr404(call);
        if (town == null) {
            return;
        }
        List<JsonObject> risks = list(town, "civil_defence_risks");
        JsonElement answer = id == null ? array(risks) : byId(risks, parseId(id));
        if (answer == null) {
            call.error(404, "Not found: " + call.path());
            return;
        }
        call.respond(200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- alerts (level form)

    /**
     * The alerts dated from today: each keeps "day_offset", "start_time" and "end_time" (an end
     * before the start falls on the next day), and carries its level. Soonest first.
     */
    private static JsonArray alerts(JsonObject town) {
        List<JsonObject> levels = list(town, "civil_defence_levels");
        List<JsonObject> alerts = new java.util.ArrayList<>();
        LocalDate today = today();
        for (JsonObject stored : list(town, "civil_defence_alerts")) {
            LocalDate day = today.plusDays(number(stored, "day_offset", 0));
            LocalTime from = time(text(stored, "start_time"), LocalTime.of(0, 0));
            LocalTime to = time(text(stored, "end_time"), LocalTime.of(23, 59));
            ZonedDateTime start = day.atTime(from).atZone(ZONE);
            ZonedDateTime end = (to.isAfter(from) ? day : day.plusDays(1)).atTime(to).atZone(ZONE);
            JsonObject alert = new JsonObject();
            alert.add("id", stored.get("id"));
            JsonObject level = byId(levels, number(stored, "civil_defence_level_id", -1));
            alert.add("civil_defence_level", level == null ? null : level.deepCopy());
            alert.addProperty("start_at", start.format(STAMP));
            alert.addProperty("end_at", end.format(STAMP));
            alerts.add(alert);
        }
        alerts.sort(Comparator.comparing(a -> Store.string(a, "start_at")));
        return array(alerts);
    }

    // ---------------------------------------------------------------- forecast forms

    /**
     * {livelloAllerta, rischi}: every risk with its today's and tomorrow's entries, each dated,
     * coloured from the level table and with the title of the news it points at; the overall
     * level is the highest of today's.
     */
    private JsonObject newForm(JsonObject town) {
        JsonObject forecast = object(town, "civil_defence_forecast");
        LocalDate today = today();
        JsonArray risks = new JsonArray();
        JsonObject highest = null;
        for (JsonObject stored : list(forecast, "rischi")) {
            JsonObject risk = new JsonObject();
            risk.add("codiceRischio", stored.get("codiceRischio"));
            risk.add("nomeRischio", stored.get("nomeRischio"));
            risk.add("descrizioneRischio", stored.get("descrizioneRischio"));
            for (String day : new String[]{"oggi", "domani"}) {
                LocalDate date = day.equals("oggi") ? today : today.plusDays(1);
                JsonArray entries = new JsonArray();
                for (JsonObject entry : list(stored, day)) {
                    JsonObject level = level(town, entry);
                    JsonObject giorno = new JsonObject();
                    giorno.addProperty("dataPrevisione", date.format(DAY));
                    copyLevel(level, giorno, true);
                    LocalTime from = time(text(entry, "start_time"), LocalTime.of(0, 0));
                    LocalTime to = time(text(entry, "end_time"), LocalTime.of(23, 59));
                    giorno.addProperty("start_at", utc(date, from));
                    giorno.addProperty("end_at", utc(to.isAfter(from) ? date : date.plusDays(1), to));
                    long newsId = number(entry, "news_id", 0);
                    JsonObject news = newsId > 0 ? byId(list(town, "news"), newsId) : null;
                    giorno.addProperty("newsTitle", news == null ? null : Store.string(news, "title"));
                    giorno.addProperty("newsId", news == null ? 0 : newsId);
                    entries.add(giorno);
                    if (day.equals("oggi") && (highest == null
                            || number(level, "codiceLivello", 0) > number(highest, "codiceLivello", 0))) {
                        highest = level;
                    }
                }
                risk.add(day, entries);
            }
            risks.add(risk);
        }
        JsonObject answer = new JsonObject();
        JsonObject overall = new JsonObject();
        copyLevel(highest != null ? highest : lowestLevel(town), overall, true);
        answer.add("livelloAllerta", overall);
        answer.add("rischi", risks);
        return answer;
    }

    /**
     * The regional form: the same forecast with colours written without "#", each day's entries
     * worst first, the bulletin's title, link and issue time, and an error object with code 0.
     */
    private JsonObject e015Form(JsonObject town, String type) {
        JsonObject forecast = object(town, "civil_defence_forecast");
        LocalDate today = today();
        String issued = today.format(ISSUED) + " " + firstNonNull(text(forecast, "emissione"), "12:00");
        JsonArray risks = new JsonArray();
        JsonObject highest = null;
        boolean anyToday = false;
        boolean anyTomorrow = false;
        for (JsonObject stored : list(forecast, "rischi")) {
            JsonObject risk = new JsonObject();
            risk.add("codiceRischio", stored.get("codiceRischio"));
            risk.add("nomeRischio", stored.get("nomeRischio"));
            for (String day : new String[]{"oggi", "domani"}) {
                LocalDate date = day.equals("oggi") ? today : today.plusDays(1);
                List<JsonObject> entries = list(stored, day);
                entries.sort(Comparator.comparingLong((JsonObject e) -> number(level(town, e), "codiceLivello", 0)).reversed());
                JsonArray giorni = new JsonArray();
                for (JsonObject entry : entries) {
                    JsonObject level = level(town, entry);
                    JsonObject giorno = new JsonObject();
                    giorno.addProperty("dataPrevisione", date.format(DAY));
                    copyLevel(level, giorno, false);
                    giorni.add(giorno);
                    if (day.equals("oggi") && (highest == null
                            || number(level, "codiceLivello", 0) > number(highest, "codiceLivello", 0))) {
                        highest = level;
                    }
                }
                anyToday |= day.equals("oggi") && giorni.size() > 0;
                anyTomorrow |= day.equals("domani") && giorni.size() > 0;
                risk.add(day, giorni);
            }
            risks.add(risk);
        }
        JsonObject level = highest != null ? highest : lowestLevel(town);
        JsonObject livello = new JsonObject();
        livello.addProperty("denominazioneLivello", Store.string(level, "denominazioneLivello"));
        livello.addProperty("colore", withoutHash(Store.string(level, "colore")));
        livello.addProperty("dataEmissione", issued);
        livello.addProperty("link", type.equals("er") ? text(forecast, "link_er") : text(forecast, "link"));
        livello.addProperty("titolo", text(forecast, "titolo"));

        JsonObject answer = new JsonObject();
        answer.add("livelloAllerta", livello);
        answer.add("open_data_logo", image("/files/open-data-protezione-civile.png"));
        answer.addProperty("dataEmissionePrevisione", issued);
        JsonObject error = new JsonObject();
        error.addProperty("code", 0);
        error.addProperty("message", "");
        answer.add("error", error);
        answer.add("rischi", risks);
        answer.addProperty("datiDomani", anyTomorrow);
        answer.addProperty("datiOggi", anyToday);
        return answer;
    }

    /**
     * The row of the town's level table that a forecast entry names by "codiceLivello".
     */
    private static JsonObject level(JsonObject town, JsonObject entry) {
        long code = number(entry, "codiceLivello", 0);
        for (JsonObject level : list(town, "civil_defence_alert_levels")) {
            if (number(level, "codiceLivello", -1) == code) {
                return level;
            }
        }
        JsonObject unknown = new JsonObject();
        unknown.addProperty("codiceLivello", code);
        return unknown;
    }

    private static JsonObject lowestLevel(JsonObject town) {
        JsonObject lowest = null;
        for (JsonObject level : list(town, "civil_defence_alert_levels")) {
            if (lowest == null || number(level, "codiceLivello", 0) < number(lowest, "codiceLivello", 0)) {
                lowest = level;
            }
        }
        return lowest != null ? lowest : new JsonObject();
    }

    private static void copyLevel(JsonObject level, JsonObject into, boolean hash) {
        into.addProperty("criticita", Store.string(level, "criticita"));
        into.addProperty("denominazioneLivello", Store.string(level, "denominazioneLivello"));
        into.addProperty("codiceLivello", number(level, "codiceLivello", 0));
        String colour = Store.string(level, "colore");
        into.addProperty("colore", hash ? colour : withoutHash(colour));
    }

    private static String withoutHash(String colour) {
        return colour != null && colour.startsWith("#") ? colour.substring(1) : colour;
    }

    private static String utc(LocalDate date, LocalTime time) {
        return date.atTime(time).atZone(ZONE).withZoneSameInstant(ZoneOffset.UTC).format(UTC_Z);
    }

    private static LocalTime time(String text, LocalTime otherwise) {
        try {
            return text == null ? otherwise : LocalTime.parse(text);
        } catch (DateTimeParseException e) {
            return otherwise;
        }
    }

    private static String firstNonNull(String a, String b) {
        return a != null ? a : b;
    }
}
