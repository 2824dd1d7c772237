/*
 * Stand-in for the town's server, written for this project from what the app sends and reads.
 * Waste details beyond MainApi's lists: one garbage category, the "last update" stamps, the
 * collection days of a calendar (worked out from each calendar's weekly collections for the
 * start/end the app sends), streets and the zone of a street and house number, and the device's
 * garbage calendar subscriptions (the older v2 routes and the device API's v3 routes, kept in the
 * same "garbage_subscriptions" list that MainApi lists per device).
 *
 * URL forms:
 *   town host, under /HOST/api/v2/:
 *     GET  garbage_categories/last_update          {last_update}
 *     GET  garbage_categories/{id}
 *     GET  calendars/last_update                   {last_update}
 *     GET  calendars/{id}/last_update              {last_update}
 *     GET  calendars/{id}?start=&end=              collection days, start and end in Unix seconds
 *     GET  streets?street_name=                    [{id, name, zones}]
 *     GET  streets/find_zone?id=&civico=           {id} (0: no zone for that number)
 *     POST garbage_subscriptions/remove            {id} or {udid|auth_token, calendar_id}
 *   portal host (cloud.portal.example), under /HOST/api/v2/:
 *     GET  garbage_subscriptions?auth_token=&registration_id=
 *     POST garbage_subscriptions/add               {udid|auth_token, calendar_id, municipality_id, ...}
 *   device API host (api.portal.example):
 *     PUT    /HOST/garbage-subscriptions            {udid, calendarId, municipalityId, earlyNotification, notificationTime}
 *     POST   /HOST/garbage-subscriptions            {id, udid, earlyNotification, notificationTime} (no id: as PUT)
 *     DELETE /HOST/garbage-subscriptions/{id}
 *     GET    /HOST/devices/{udid}/garbage-subscriptions/{id}
 */
package com.zalrator.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class WasteApi extends TownRoutes {

    private static final DateTimeFormatter LOCAL = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** The longest span of collection days one call may ask for. */
    private static final long MAX_DAYS = 400;

    public WasteApi(Store store) {
        super(store);
    }

    @Override
    public boolean serve(Call call) throws IOException {
        if (call.onApiHost()) {
            return deviceApi(call);
        }
        if (call.onPortal()) {
            return portal(call);
        }
        if (!forTown(call)) {
            return false;
        }
        String[] m;
        if (call.match("GET", API + "/garbage_categories/last_update") != null) {
            respondTown(call, town -> lastUpdate(Store.string(object(town, "waste_last_update"), "garbage_categories")));
        } else if ((m = call.match("GET", API + "/garbage_categories/*")) != null) {
            String id = m[0];
            respondTown(call, town -> byId(list(town, "garbage_categories"), parseId(id)));
        } else if (call.match("GET", API + "/calendars/last_update") != null) {
            respondTown(call, WasteApi::calendarsLastUpdate);
        } else if ((m = call.match("GET", API + "/calendars/*/last_update")) != null) {
            String id = m[0];
            respondTown(call, town -> {
                if (byId(list(town, "calendars"), parseId(id)) == null) {
                    return null;
                }
                JsonObject schedule = schedule(town, parseId(id));
                return lastUpdate(schedule == null ? null : Store.string(schedule, "updated_at"));
            });
        } else if ((m = call.match("GET", API + "/calendars/*")) != null) {
            collectionDays(call, m[0]);
        } else if (call.match("GET", API + "/streets") != null) {
            respondTown(call, town -> streets(town, call.query("street_name")));
        } else if (call.match("GET", API + "/streets/find_zone") != null) {
            findZone(call);
        } else if (call.match("POST", API + "/garbage_subscriptions/remove") != null) {
            removeV2(call);
        } else {
            return false;
        }
        return true;
    }

    // ---------------------------------------------------------------- last update

    private static JsonObject lastUpdate(String stamp) {
        JsonObject answer = new JsonObject();
        answer.addProperty("last_update", stamp);
        return answer;
    }

    /**
     * The latest of the calendars' "updated_at".
     */
    private static JsonObject calendarsLastUpdate(JsonObject town) {
        String latest = Store.string(object(town, "waste_last_update"), "calendars");
        for (JsonObject schedule : list(town, "calendar_schedules")) {
            String stamp = Store.string(schedule, "updated_at");
            if (stamp != null && (latest == null || stamp.compareTo(latest) > 0)) {
                latest = stamp;
            }
        }
        return lastUpdate(latest);
    }

    // ---------------------------------------------------------------- collection days

    private static JsonObject schedule(JsonObject town, long calendarId) {
        for (JsonObject schedule : list(town, "calendar_schedules")) {
            if (number(schedule, "calendar_id", -1) == calendarId) {
                return schedule;
            }
        }
        return null;
    }

    /**
     * The collections of a calendar that start between "start" and "end" (Unix seconds; a value
     * in milliseconds is taken as such): each weekly collection on its weekdays, every
     * "every_weeks" weeks counted from "first_date" when it has them. Soonest first.
     */
    private void collectionDays(Call call, String calendarId) throws IOException {
        JsonObject town = townOr404(call);
        if (town == null) {
            return;
        }
        long id = parseId(calendarId);
        if (byId(list(town, "calendars"), id) == null) {
            call.error(404, "Calendar not found: " + calendarId);
            return;
        }
        Instant from = instant(call.query("start"));
        Instant to = instant(call.query("end"));
        if (from == null || to == null) {
            call.error(422, "start and end are required (Unix seconds)");
            return;
        }
        LocalDate first = from.atZone(ZONE).toLocalDate();
        LocalDate last = to.atZone(ZONE).toLocalDate();
        if (last.isBefore(first) || ChronoUnit.DAYS.between(first, last) > MAX_DAYS) {
            call.error(422, "end must follow start by at most " + MAX_DAYS + " days");
            return;
        }
        List<JsonObject> categories = list(town, "garbage_categories");
        List<JsonObject> days = new ArrayList<>();
        JsonObject schedule = schedule(town, id);
        for (JsonObject collection : schedule == null ? new ArrayList<JsonObject>() : list(schedule, "collections")) {
            List<Integer> weekdays = new ArrayList<>();
            for (JsonElement day : collection.has("weekdays") ? collection.getAsJsonArray("weekdays") : new JsonArray()) {
                weekdays.add(day.getAsInt());
            }
            long every = Math.max(1, number(collection, "every_weeks", 1));
            LocalDate anchor = dateOf(Store.string(collection, "first_date"));
            LocalTime startTime = time(Store.string(collection, "start_time"), LocalTime.of(6, 0));
            LocalTime endTime = time(Store.string(collection, "end_time"), LocalTime.of(12, 0));
            JsonObject category = byId(categories, number(collection, "garbage_category_id", -1));
            for (LocalDate day = first; !day.isAfter(last); day = day.plusDays(1)) {
                if (!weekdays.contains(day.getDayOfWeek().getValue())) {
                    continue;
                }
                if (anchor != null && (day.isBefore(anchor)
                        || ChronoUnit.WEEKS.between(anchor.with(DayOfWeek.MONDAY), day.with(DayOfWeek.MONDAY)) % every != 0)) {
                    continue;
                }
                ZonedDateTime start = day.atTime(startTime).atZone(ZONE);
                if (start.toInstant().isBefore(from) || start.toInstant().isAfter(to)) {
                    continue;
                }
                days.add(collectionDay(collection, category, start, day.atTime(endTime).atZone(ZONE)));
            }
        }
        days.sort(Comparator.comparing(d -> Store.string(d, "start")));
        call.respond(200, array(days));
    }

    private static JsonObject collectionDay(JsonObject collection, JsonObject category, ZonedDateTime start, ZonedDateTime end) {
        JsonObject day = new JsonObject();
        String name = category == null ? null : Store.string(category, "name");
        day.addProperty("start", start.format(LOCAL));
        day.addProperty("end", end.format(LOCAL));
        day.addProperty("title", firstNonNull(Store.string(collection, "title"), name));
        day.addProperty("allDay", false);
        day.addProperty("color", Store.string(collection, "color"));
        JsonObject dayCategory = new JsonObject();
        if (category != null) {
            dayCategory.add("id", category.get("id"));
            dayCategory.addProperty("name", name);
        }
        day.add("category", dayCategory);
        day.addProperty("image_white", category == null ? null : Store.string(object(category, "image_white"), "i300x300"));
        day.addProperty("image_greens", category == null ? null : Store.string(object(category, "image_green"), "i300x300"));
        day.addProperty("image_green", category == null ? null : Store.string(object(category, "image_green"), "i300x300"));
        return day;
    }

    private static Instant instant(String text) {
        long value = parseId(text);
        if (value < 0) {
            return null;
        }
        return value > 100_000_000_000L ? Instant.ofEpochMilli(value) : Instant.ofEpochSecond(value);
    }

    private static LocalTime time(String text, LocalTime otherwise) {
        try {
            return text == null ? otherwise : LocalTime.parse(text);
        } catch (DateTimeParseException e) {
            return otherwise;
        }
    }

    // ---------------------------------------------------------------- streets

    /**
     * The streets whose name holds the asked text (any case), by name; each with the ids of the
     * zones it crosses.
     */
    private static JsonArray streets(JsonObject town, String name) {
        String wanted = name == null ? "" : name.trim().toLowerCase(Locale.ITALIAN);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject street : list(town, "streets")) {
            String streetName = Store.string(street, "name");
            if (streetName != null && streetName.toLowerCase(Locale.ITALIAN).contains(wanted)) {
                found.add(street);
            }
        }
        found.sort(Comparator.comparing(s -> Store.string(s, "name"), String.CASE_INSENSITIVE_ORDER));
        JsonArray answer = new JsonArray();
        for (JsonObject street : found) {
            JsonObject item = new JsonObject();
            item.add("id", street.get("id"));
            item.add("name", street.get("name"));
            JsonArray zones = new JsonArray();
            for (JsonObject range : list(street, "ranges")) {
                JsonElement zone = range.get("zone_id");
                if (zone != null && !zones.contains(zone)) {
                    zones.add(zone);
                }
            }
            item.add("zones", zones);
            answer.add(item);
        }
        return answer;
    }

    /**
     * {id}: the zone whose house number range on the street holds the number ("12", "12/A" and
     * "12B" are 12; a range may hold only odd or even numbers), or 0 when none does.
     */
    private void findZone(Call call) throws IOException {
        JsonObject town = townOr404(call);
        if (town == null) {
            return;
        }
        String streetId = call.query("id");
        String civic = call.query("civico");
        if (streetId == null || streetId.isBlank() || civic == null || civic.isBlank()) {
            call.error(422, "id and civico are required");
            return;
        }
        JsonObject street = byId(list(town, "streets"), parseId(streetId));
        if (street == null) {
            call.error(404, "Street not found: " + streetId);
            return;
        }
        long number = leadingNumber(civic.trim());
        long zone = 0;
        for (JsonObject range : list(street, "ranges")) {
            long low = number(range, "from", 1);
            long high = number(range, "to", Long.MAX_VALUE);
            String parity = Store.string(range, "parity");
            boolean parityOk = parity == null || parity.equals("all")
                    || (parity.equals("odd") && number % 2 == 1) || (parity.equals("even") && number % 2 == 0);
            if (number > 0 && number >= low && number <= high && parityOk) {
                zone = number(range, "zone_id", 0);
                break;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", zone);
        call.respond(200, answer);
    }

    private static long leadingNumber(String text) {
        int end = 0;
        while (end < text.length() && end < 9 && Character.isDigit(text.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(text.substring(0, end));
    }

    // ---------------------------------------------------------------- subscriptions

    private boolean portal(Call call) throws IOException {
        if (call.match("GET", API + "/garbage_subscriptions") != null) {
            String udid = firstNonNull(call.query("auth_token"), call.query("udid"));
            if (udid == null || udid.isBlank()) {
                call.error(422, "auth_token is required");
                return true;
            }
            call.respond(200, array(ofDevice(udid)));
            return true;
        }
        if (call.match("POST", API + "/garbage_subscriptions/add") != null) {
            JsonObject fields = fields(call);
            upsert(call, fields, null);
            return true;
        }
        return false;
    }

    private boolean deviceApi(Call call) throws IOException {
        String[] m;
        if (call.match("PUT", "/garbage-subscriptions") != null) {
            upsert(call, fields(call), null);
        } else if (call.match("POST", "/garbage-subscriptions") != null) {
            JsonObject fields = fields(call);
            long id = firstNumber(fields, -1, "id");
            if (id < 0) {
                upsert(call, fields, null);
                return true;
            }
            JsonObject subscription = Store.byId(store.array("garbage_subscriptions"), id);
            if (subscription == null) {
                call.error(404, "Subscription not found: " + id);
                return true;
            }
            upsert(call, fields, subscription);
        } else if ((m = call.match("DELETE", "/garbage-subscriptions/*")) != null) {
            JsonObject subscription = Store.byId(store.array("garbage_subscriptions"), parseId(m[0]));
            if (subscription == null) {
                call.error(404, "Subscription not found: " + m[0]);
                return true;
            }
            store.array("garbage_subscriptions").remove(subscription);
            call.respond(200, removed(subscription));
        } else if ((m = call.match("GET", "/devices/*/garbage-subscriptions/*")) != null) {
            JsonObject subscription = Store.byId(store.array("garbage_subscriptions"), parseId(m[1]));
            if (subscription == null || !m[0].equals(Store.string(subscription, "udid"))) {
                call.error(404, "Subscription not found: " + m[1]);
                return true;
            }
            call.respond(200, subscription);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Creates a subscription of a device to a calendar (or, when the device already has one for
     * that calendar, updates it), or updates the given one: the time of the reminder and whether
     * it comes the evening before. Answers the subscription as the app reads it.
     */
    private void upsert(Call call, JsonObject fields, JsonObject existing) throws IOException {
        String udid = firstText(fields, "udid", "auth_token");
        if (udid == null) {
            call.error(422, "udid is required");
            return;
        }
        JsonArray subscriptions = store.array("garbage_subscriptions");
        JsonObject subscription = existing;
        if (subscription == null) {
            long calendarId = firstNumber(fields, -1, "calendarId", "calendar_id");
            long municipalityId = firstNumber(fields, -1, "municipalityId", "municipality_id");
            if (calendarId < 0 || municipalityId < 0) {
                call.error(422, "calendarId and municipalityId are required");
                return;
            }
            JsonObject town = store.townById(municipalityId);
            if (town == null) {
                call.error(404, "Municipality not found: " + municipalityId);
                return;
            }
            JsonObject calendar = byId(list(town, "calendars"), calendarId);
            if (calendar == null) {
                call.error(404, "Calendar not found: " + calendarId);
                return;
            }
            for (JsonObject item : ofDevice(udid)) {
                if (number(item, "calendarId", -1) == calendarId) {
                    subscription = item;
                }
            }
            if (subscription == null) {
                subscription = new JsonObject();
                subscription.addProperty("id", Store.nextId(subscriptions));
                subscription.addProperty("udid", udid);
                subscription.addProperty("calendarId", calendarId);
                subscription.addProperty("municipalityId", municipalityId);
                subscription.add("calendar", calendar.deepCopy());
                JsonObject municipality = Store.municipality(town);
                JsonObject summary = new JsonObject();
                for (String key : new String[]{"id", "name", "slug", "subdomain"}) {
                    summary.add(key, municipality.get(key));
                }
                subscription.add("municipality", summary);
                subscription.addProperty("notificationTime", today().atTime(19, 0).atZone(ZONE).format(STAMP_MILLIS));
                subscription.addProperty("earlyNotification", false);
                subscription.addProperty("created_at", now(STAMP_MILLIS));
                subscriptions.add(subscription);
            }
        } else if (!udid.equals(Store.string(subscription, "udid"))) {
            call.error(403, "The subscription belongs to another device");
            return;
        }
        String time = firstText(fields, "notificationTime", "notification_time");
        if (time != null) {
            subscription.addProperty("notificationTime", time);
        }
        String early = firstText(fields, "earlyNotification", "early_notification");
        if (early != null) {
            subscription.addProperty("earlyNotification", Boolean.parseBoolean(early) || early.equals("1"));
        }
        subscription.addProperty("updated_at", now(STAMP_MILLIS));
        call.respond(200, subscription);
    }

    /**
     * garbage_subscriptions/remove: by "id", or by the device and the calendar.
     */
    private void removeV2(Call call) throws IOException {
        if (townOr404(call) == null) {
            return;
        }
        JsonObject fields = fields(call);
        JsonArray subscriptions = store.array("garbage_subscriptions");
        JsonObject subscription = null;
        long id = firstNumber(fields, -1, "id");
        String udid = firstText(fields, "udid", "auth_token");
        long calendarId = firstNumber(fields, -1, "calendarId", "calendar_id");
        if (id >= 0) {
            subscription = Store.byId(subscriptions, id);
        } else if (udid != null && calendarId >= 0) {
            for (JsonObject item : ofDevice(udid)) {
                if (number(item, "calendarId", -1) == calendarId) {
                    subscription = item;
                }
            }
        } else {
            call.error(422, "id, or udid and calendar_id, are required");
            return;
        }
        if (subscription == null) {
            call.error(404, "Subscription not found");
            return;
        }
        subscriptions.remove(subscription);
        call.respond(200, removed(subscription));
    }

    private static JsonObject removed(JsonObject subscription) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("id", subscription.get("id"));
        return answer;
    }

    private List<JsonObject> ofDevice(String udid) {
        return filter(Store.objects(store.array("garbage_subscriptions")), s -> udid.equals(Store.string(s, "udid")));
    }

    private static String firstText(JsonObject fields, String... keys) {
        for (String key : keys) {
            String value = text(fields, key);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    private static long firstNumber(JsonObject fields, long otherwise, String... keys) {
        for (String key : keys) {
            long value = number(fields, key, Long.MIN_VALUE);
            if (value != Long.MIN_VALUE) {
                return value;
            }
        }
        return otherwise;
    }

    private static String firstNonNull(String a, String b) {
        return a != null ? a : b;
    }
}
