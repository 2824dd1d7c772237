/*
 * Stand-in for the town's server, written for this project from what the app sends and reads.
 * The main routes: the town list and a town's info, what the app loads with a town (garbage
 * collections and categories, recycling areas, pages, point of interest categories, calendars),
 * the app version check, news, events, sponsors, pages, points of interest with their categories
 * and itineraries, devices and their town subscriptions, and feedback.
 *
 * URL forms (HOST first, as the app's "municipium.server" setting sends them):
 *   portal host (cloud.portal.example, staging.portal.example):
 *     GET  /HOST/api/v2/municipalities[?hidden=true]
 *     GET  /HOST/api/v2/municipalities/show_mobile/{id}
 *     POST /HOST/api/v2/devices/add | devices/update | devices/remove
 *     GET  /HOST/api/v2/devices/count[?auth_token=]
 *   device API host (api.portal.example, api-staging.portal.example):
 *     PUT  /HOST/municipality-subscriptions                {municipalityId, udid}
 *     GET  /HOST/devices/{udid}/municipality-subscriptions[/primary]
 *     GET  /HOST/devices/{udid}/garbage-subscriptions
 *   any host:
 *     GET|POST /HOST/api/v2/settings_app/check_update     [platform, version]
 *     GET  /HOST/admin/municipalities/{slug}/privacy_policy_app   the town's privacy policy page
 *   town host (<town>.cloud.portal.example), under /HOST/api/v2/:
 *     news[?since=]  news/paged_news?page_index&page_size[&categories]  news/{id}
 *     news_categories  news_categories/{id}/news
 *     events[?since=&future_events=]  events/paged_events?page_index&page_size[&future_events&categories]
 *     events/{id}  event_categories  event_categories/{id}
 *     sponsors  sponsors/{id}  pages  pages/{id}
 *     point_of_interest_categories  point_of_interest_categories/categories_with_poi[?type=]
 *     point_of_interest_categories/{id}/point_of_interests  point_of_interest_categorie_with_childrens
 *     point_of_interests/paged_pois_with_filter[?page_index&page_size&type&categories]
 *     point_of_interests/{id}[?type=] (a point of interest or a recycling area)  itineraries
 *     garbage_collections  garbage_categories  recycling_areas  recycling_areas/{id}  calendars[?zoneId=]
 *     POST feedbacks/bug_report
 *   tips host (webservice.portal.example:4480):
 *     GET  /HOST/app_files/tips-{lang}.json
 */
package com.zalrator.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public final class MainApi implements Api {

    private static final String API = "/api/v2";

    /** The zone the towns' dates are written in. */
    private static final ZoneId ZONE = ZoneId.of("Europe/Rome");

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    private final Store store;

    public MainApi(Store store) {
        this.store = store;
    }

    @Override
    public boolean serve(Call call) throws IOException {
        if (call.path().equals(API + "/settings_app/check_update")
                && (call.method().equals("GET") || call.method().equals("POST"))) {
            checkUpdate(call);
            return true;
        }
        String[] policy = call.match("GET", "/admin/municipalities/*/privacy_policy_app");
        if (policy != null) {
            JsonObject town = findTown(policy[0]);
            String page = town == null ? null : Store.string(town, "privacy_policy_app");
            ServiceSupport.html(call, page == null ? 404 : 200, "Privacy policy", page == null ? "<h1>Pagina non trovata</h1>" : page);
            return true;
        }
        if (call.host().startsWith("webservice.portal.example")
                && call.match("GET", "/app_files/*") != null && call.path().startsWith("/app_files/tips-")) {
            tips(call);
            return true;
        }
        if (call.onPortal()) {
            return portal(call);
        }
        if (call.onApiHost()) {
            return deviceApi(call);
        }
        if (call.town() != null || store.town(call) != null) {
            return town(call);
        }
        return false;
    }

    // ---------------------------------------------------------------- portal host

    private boolean portal(Call call) throws IOException {
        String[] m;
        if (call.match("GET", API + "/municipalities") != null) {
            boolean hidden = "true".equalsIgnoreCase(call.query("hidden"));
            List<JsonObject> towns = new ArrayList<>();
            for (JsonObject town : store.towns()) {
                if (hidden || !Store.bool(Store.municipality(town), "hidden")) {
                    towns.add(listEntry(Store.municipality(town)));
                }
            }
            towns.sort(Comparator.comparing(t -> Store.string(t, "name")));
            call.respond(200, array(towns));
            return true;
        }
        if ((m = call.match("GET", API + "/municipalities/show_mobile/*")) != null) {
            JsonObject town = findTown(m[0]);
            if (town == null) {
                call.error(404, "Municipality not found: " + m[0]);
                return true;
            }
            JsonObject municipality = Store.municipality(town).deepCopy();
            municipality.remove("hidden");
            call.respond(200, municipality);
            return true;
        }
        if (call.match("GET", API + "/devices/count") != null) {
            JsonObject count = new JsonObject();
            count.addProperty("count", store.array("devices").size());
            call.respond(200, count);
            return true;
        }
        if ((m = call.match("POST", API + "/devices/*")) != null) {
            switch (m[0]) {
                case "add":
                    addDevice(call);
                    return true;
                case "update":
                    updateDevice(call, false);
                    return true;
                case "remove":
                    updateDevice(call, true);
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * The town whose id (or slug) is given.
     */
    private JsonObject findTown(String idOrSlug) {
        for (JsonObject town : store.towns()) {
            JsonObject municipality = Store.municipality(town);
            if (String.valueOf(Store.id(municipality)).equals(idOrSlug)
                    || idOrSlug.equalsIgnoreCase(Store.string(municipality, "slug"))) {
                return town;
            }
        }
        return null;
    }

    /**
     * A town as the list shows it: the fields of the app's MunicipalityJson.
     */
    private static JsonObject listEntry(JsonObject municipality) {
        JsonObject entry = new JsonObject();
        entry.add("id", municipality.get("id"));
        entry.add("name", municipality.get("name"));
        JsonObject province = object(municipality, "province");
        JsonObject region = object(municipality, "region");
        entry.add("province_name", province.get("name"));
        entry.add("province_initials", province.get("initials"));
        entry.add("region_name", region.get("name"));
        entry.add("latitude", municipality.get("latitude"));
        entry.add("longitude", municipality.get("longitude"));
        entry.add("logo", municipality.get("logo"));
        return entry;
    }

    /**
     * devices/add: the posted fields (JSON or form) become a device, known by its "udid" (or
     * "auth_token"). Adding a known device updates it.
     */
    private void addDevice(Call call) throws IOException {
        JsonObject fields = fields(call);
        String udid = deviceKey(fields);
        if (udid == null) {
            call.error(422, "udid is required");
            return;
        }
        JsonArray devices = store.array("devices");
        JsonObject device = findDevice(devices, udid);
        if (device == null) {
            device = new JsonObject();
            device.addProperty("id", Store.nextId(devices));
            device.addProperty("udid", udid);
            device.addProperty("created_at", now());
            devices.add(device);
        }
        merge(device, fields);
        device.addProperty("updated_at", now());
        call.respond(200, device);
    }

    /**
     * devices/update and devices/remove, on a device already added.
     */
    private void updateDevice(Call call, boolean remove) throws IOException {
        JsonObject fields = fields(call);
        String udid = deviceKey(fields);
        JsonArray devices = store.array("devices");
        JsonObject device = udid == null ? null : findDevice(devices, udid);
        if (device == null) {
            call.error(404, "Device not found");
            return;
        }
        if (remove) {
            devices.remove(device);
            JsonObject done = new JsonObject();
            done.addProperty("success", true);
            done.addProperty("udid", udid);
            call.respond(200, done);
            return;
        }
        merge(device, fields);
        device.addProperty("updated_at", now());
        call.respond(200, device);
    }

    private static String deviceKey(JsonObject fields) {
        for (String key : new String[]{"udid", "auth_token"}) {
            JsonElement value = fields.get(key);
            if (value != null && value.isJsonPrimitive() && !value.getAsString().isBlank()) {
                return value.getAsString();
            }
        }
        return null;
    }

    private static JsonObject findDevice(JsonArray devices, String udid) {
        for (JsonObject device : Store.objects(devices)) {
            if (udid.equals(Store.string(device, "udid"))) {
                return device;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- device API host

    private boolean deviceApi(Call call) throws IOException {
        String[] m;
        if (call.match("PUT", "/municipality-subscriptions") != null
                || call.match("POST", "/municipality-subscriptions") != null) {
            subscribe(call);
            return true;
        }
        if ((m = call.match("GET", "/devices/*/municipality-subscriptions")) != null) {
            call.respond(200, array(ofDevice("municipality_subscriptions", m[0])));
            return true;
        }
        if ((m = call.match("GET", "/devices/*/municipality-subscriptions/primary")) != null) {
            for (JsonObject subscription : ofDevice("municipality_subscriptions", m[0])) {
                if (Store.bool(subscription, "primary")) {
                    call.respond(200, subscription);
                    return true;
                }
            }
            call.error(404, "No primary municipality for device " + m[0]);
            return true;
        }
        if ((m = call.match("GET", "/devices/*/garbage-subscriptions")) != null) {
            call.respond(200, array(ofDevice("garbage_subscriptions", m[0])));
            return true;
        }
        return false;
    }

    /**
     * Subscribes a device to a town, which becomes its primary town.
     */
    private void subscribe(Call call) throws IOException {
        String udid = call.param("udid");
        long municipalityId = call.longParam("municipalityId", -1);
        if (udid == null || udid.isBlank()) {
            call.error(422, "udid is required");
            return;
        }
        JsonObject town = store.townById(municipalityId);
        if (town == null) {
            call.error(404, "Municipality not found: " + municipalityId);
            return;
        }
        JsonArray subscriptions = store.array("municipality_subscriptions");
        JsonObject subscription = null;
        for (JsonObject existing : ofDevice("municipality_subscriptions", udid)) {
            existing.addProperty("primary", false);
            if (existing.has("municipalityId") && existing.get("municipalityId").getAsLong() == municipalityId) {
                subscription = existing;
            }
        }
        if (subscription == null) {
            subscription = new JsonObject();
            subscription.addProperty("id", Store.nextId(subscriptions));
            subscription.addProperty("udid", udid);
            subscription.addProperty("municipalityId", municipalityId);
            subscription.addProperty("created_at", now());
            subscriptions.add(subscription);
        }
        subscription.addProperty("municipalityName", Store.string(Store.municipality(town), "name"));
        subscription.addProperty("primary", true);
        subscription.addProperty("updated_at", now());
        call.respond(200, subscription);
    }

    private List<JsonObject> ofDevice(String key, String udid) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : Store.objects(store.array(key))) {
            if (udid.equals(Store.string(item, "udid"))) {
                found.add(item);
            }
        }
        return found;
    }

    // ---------------------------------------------------------------- any host

    /**
     * The newest app version for the platform, and whether the caller's version is too old to
     * go on (below the platform's min_version).
     */
    private void checkUpdate(Call call) throws IOException {
        JsonObject app = object(call.jsonObject(), "app");
        String platform = firstOf(call.query("platform"), Store.string(app, "platform"), call.param("platform"), "android");
        String version = firstOf(call.query("version"), Store.string(app, "version"), call.param("version"), null);
        for (JsonObject release : Store.objects(store.array("app_versions"))) {
            if (platform.equalsIgnoreCase(Store.string(release, "platform"))) {
                JsonObject answer = new JsonObject();
                answer.addProperty("version", Store.string(release, "version"));
                answer.addProperty("platform", Store.string(release, "platform"));
                String minimum = Store.string(release, "min_version");
                answer.addProperty("forceUpdate", version != null && minimum != null
                        && compareVersions(version, minimum) < 0);
                call.respond(200, answer);
                return;
            }
        }
        call.error(404, "Unknown platform: " + platform);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("[.\\-]");
        String[] y = b.trim().split("[.\\-]");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? leadingNumber(x[i]) : 0;
            int q = i < y.length ? leadingNumber(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int leadingNumber(String part) {
        int end = 0;
        while (end < part.length() && end < 9 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
    }

    // ---------------------------------------------------------------- town host

    private boolean town(Call call) throws IOException {
        if (!call.path().startsWith(API + "/")) {
            return false;
        }
        String[] m;
        if (call.match("GET", API + "/news") != null) {
            respondTown(call, town -> array(news(town, call)));
        } else if (call.match("GET", API + "/news/paged_news") != null) {
            respondTown(call, town -> paged(news(town, call), call));
        } else if ((m = call.match("GET", API + "/news/*")) != null) {
            detail(call, "news", m[0]);
        } else if (call.match("GET", API + "/news_categories") != null) {
            respondTown(call, town -> array(list(town, "news_categories")));
        } else if ((m = call.match("GET", API + "/news_categories/*/news")) != null) {
            String category = m[0];
            respondTown(call, town -> knownCategory(town, "news_categories", category)
                    ? array(filter(news(town, call), inCategories("news_categories", Set.of(category))))
                    : null);
        } else if (call.match("GET", API + "/events") != null) {
            respondTown(call, town -> array(events(town, call)));
        } else if (call.match("GET", API + "/events/paged_events") != null) {
            respondTown(call, town -> paged(events(town, call), call));
        } else if ((m = call.match("GET", API + "/events/*")) != null) {
            detail(call, "events", m[0]);
        } else if (call.match("GET", API + "/event_categories") != null) {
            respondTown(call, town -> array(list(town, "event_categories")));
        } else if ((m = call.match("GET", API + "/event_categories/*")) != null) {
            String category = m[0];
            respondTown(call, town -> knownCategory(town, "event_categories", category)
                    ? array(filter(events(town, call), inCategories("event_categories", Set.of(category))))
                    : null);
        } else if (call.match("GET", API + "/sponsors") != null) {
            respondTown(call, town -> array(list(town, "sponsors")));
        } else if ((m = call.match("GET", API + "/sponsors/*")) != null) {
            detail(call, "sponsors", m[0]);
        } else if (call.match("GET", API + "/pages") != null) {
            respondTown(call, MainApi::pageList);
        } else if ((m = call.match("GET", API + "/pages/*")) != null) {
            pageDetail(call, m[0]);
        } else if (call.match("GET", API + "/point_of_interest_categories") != null) {
            respondTown(call, town -> array(list(town, "poi_categories")));
        } else if (call.match("GET", API + "/point_of_interest_categories/categories_with_poi") != null) {
            respondTown(call, town -> categoriesWithPoi(town, call));
        } else if ((m = call.match("GET", API + "/point_of_interest_categories/*/point_of_interests")) != null) {
            String category = m[0];
            respondTown(call, town -> knownCategory(town, "poi_categories", category)
                    ? array(filter(list(town, "pois"),
                    inCategories("point_of_interest_categories", Set.of(category))))
                    : null);
        } else if (call.match("GET", API + "/point_of_interest_categorie_with_childrens") != null) {
            respondTown(call, MainApi::categoriesWithChildren);
        } else if (call.match("GET", API + "/point_of_interests/paged_pois_with_filter") != null) {
            respondTown(call, town -> pagedPois(town, call));
        } else if ((m = call.match("GET", API + "/point_of_interests/*")) != null) {
            // a recycling area is a point of interest too: its detail comes from here
            String id = m[0];
            respondTown(call, town -> {
                JsonObject poi = Store.byId(array(list(town, "pois")), TownRoutes.parseId(id));
                return poi != null ? poi : Store.byId(array(list(town, "recycling_areas")), TownRoutes.parseId(id));
            });
        } else if (call.match("GET", API + "/itineraries") != null) {
            respondTown(call, town -> array(list(town, "itineraries")));
        } else if (call.match("GET", API + "/garbage_collections") != null) {
            respondTown(call, town -> town.has("garbage_collection") ? town.get("garbage_collection") : null);
        } else if (call.match("GET", API + "/garbage_categories") != null) {
            respondTown(call, town -> array(list(town, "garbage_categories")));
        } else if (call.match("GET", API + "/recycling_areas") != null) {
            respondTown(call, town -> array(list(town, "recycling_areas")));
        } else if ((m = call.match("GET", API + "/recycling_areas/*")) != null) {
            detail(call, "recycling_areas", m[0]);
        } else if (call.match("GET", API + "/calendars") != null) {
            respondTown(call, town -> calendars(town, call));
        } else if (call.match("POST", API + "/feedbacks/bug_report") != null) {
            feedback(call);
        } else {
            return false;
        }
        return true;
    }

    private interface TownAnswer {
        /** The answer for the town, or null for "not found". */
        JsonElement answer(JsonObject town);
    }

    /**
     * Answers 200 with what the town gives, 404 when the town is unknown or gives nothing.
     */
    private void respondTown(Call call, TownAnswer answer) throws IOException {
        JsonObject town = store.town(call);
        if (town == null) {
            call.error(404, "Unknown municipality: " + call.host());
            return;
        }
        JsonElement json = answer.answer(town);
        if (json == null) {
            call.error(404, "Not found: " + call.path());
        } else {
            call.respond(200, json);
        }
    }

    /**
     * One item of a town's list by id; 404 when the id is unknown.
     */
    private void detail(Call call, String list, String id) throws IOException {
        respondTown(call, town -> {
            try {
                return Store.byId(array(list(town, list)), Long.parseLong(id));
            } catch (NumberFormatException e) {
                return null;
            }
        });
    }

    // news and events

    /**
     * The town's news, newest first, published since "since" (Unix seconds or milliseconds) and
     * in one of "categories" (comma-separated ids) when asked; each with its "start_date"
     * (yyyy-MM-dd).
     */
    private static List<JsonObject> news(JsonObject town, Call call) {
        List<JsonObject> news = filter(list(town, "news"), since(call, "published_at"));
        news = filter(news, inCategories("news_categories", ids(call.query("categories"))));
        news.sort(Comparator.comparing((JsonObject n) -> instantOf(Store.string(n, "published_at")),
                Comparator.nullsLast(Comparator.reverseOrder())));
        for (JsonObject item : news) {
            // the dashboard's cards read a news's day as "start_date": the day it was published
            LocalDate published = dateOf(Store.string(item, "published_at"));
            if (!item.has("start_date") && published != null) {
                item.addProperty("start_date", published.toString());
            }
        }
        return news;
    }

    /**
     * The town's events, soonest first; with future_events=1 only those not yet over; with since
     * and categories as for the news.
     */
    private static List<JsonObject> events(JsonObject town, Call call) {
        List<JsonObject> events = filter(list(town, "events"), since(call, "published_at"));
        events = filter(events, inCategories("event_categories", ids(call.query("categories"))));
        if ("1".equals(call.query("future_events")) || "true".equalsIgnoreCase(call.query("future_events"))) {
            LocalDate today = LocalDate.now(ZONE);
            events = filter(events, event -> {
                LocalDate last = dateOf(firstOf(nonEmpty(Store.string(event, "end_date")),
                        Store.string(event, "start_date"), null, null));
                return last == null || !last.isBefore(today);
            });
        }
        events.sort(Comparator.comparing((JsonObject e) -> firstOf(Store.string(e, "start_date"), "", null, null)));
        return events;
    }

    private static Predicate<JsonObject> since(Call call, String field) {
        String since = call.query("since");
        if (since == null || since.isBlank()) {
            return item -> true;
        }
        long value;
        try {
            value = Long.parseLong(since.trim());
        } catch (NumberFormatException e) {
            return item -> true;
        }
        Instant from = value > 100_000_000_000L ? Instant.ofEpochMilli(value) : Instant.ofEpochSecond(value);
        return item -> {
            Instant at = instantOf(Store.string(item, field));
            return at == null || !at.isBefore(from);
        };
    }

    /**
     * Items whose category list (objects with "id") holds one of the ids; every item when none
     * are asked for.
     */
    private static Predicate<JsonObject> inCategories(String field, Set<String> ids) {
        if (ids.isEmpty()) {
            return item -> true;
        }
        return item -> {
            for (JsonObject category : list(item, field)) {
                if (ids.contains(String.valueOf(Store.id(category)))) {
                    return true;
                }
            }
            return false;
        };
    }

    private static boolean knownCategory(JsonObject town, String list, String id) {
        try {
            return Store.byId(array(list(town, list)), Long.parseLong(id)) != null;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * {"results": one page, ...}: page_index counts pages from 0, page_size defaults to 10.
     */
    private static JsonObject paged(List<JsonObject> items, Call call) {
        int size = (int) Math.max(1, call.longParam("page_size", 10));
        int index = (int) Math.max(0, call.longParam("page_index", 0));
        JsonObject page = new JsonObject();
        page.add("results", array(slice(items, index, size)));
        page.addProperty("page_index", index);
        page.addProperty("page_size", size);
        page.addProperty("count", items.size());
        page.addProperty("total_pages", (items.size() + size - 1) / size);
        return page;
    }

    private static List<JsonObject> slice(List<JsonObject> items, int index, int size) {
        long from = (long) index * size;
        if (from >= items.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(items.subList((int) from, (int) Math.min(items.size(), from + size)));
    }

    // pages

    /**
     * The pages as the list gives them: without content, attachments and images.
     */
    private static JsonArray pageList(JsonObject town) {
        JsonArray pages = new JsonArray();
        for (JsonObject page : list(town, "pages")) {
            JsonObject item = page.deepCopy();
            item.remove("content");
            item.remove("attachments");
            item.remove("images");
            pages.add(item);
        }
        return pages;
    }

    private void pageDetail(Call call, String id) throws IOException {
        respondTown(call, town -> {
            JsonObject page;
            try {
                page = Store.byId(array(list(town, "pages")), Long.parseLong(id));
            } catch (NumberFormatException e) {
                return null;
            }
            if (page == null) {
                return null;
            }
            JsonObject detail = new JsonObject();
            for (String key : new String[]{"id", "title", "content", "attachments", "images"}) {
                if (page.has(key)) {
                    detail.add(key, page.get(key));
                }
            }
            return detail;
        });
    }

    // points of interest

    /**
     * Points of interest of the asked "type" (all when none is asked) in one of the asked
     * "categories" (all when none).
     */
    private static List<JsonObject> pois(JsonObject town, Call call) {
        String type = call.param("type");
        List<JsonObject> pois = list(town, "pois");
        if (type != null && !type.isBlank()) {
            pois = filter(pois, poi -> type.equalsIgnoreCase(Store.string(poi, "type")));
        }
        pois = filter(pois, inCategories("point_of_interest_categories", ids(call.query("categories"))));
        pois.sort(Comparator.comparing(poi -> firstOf(Store.string(poi, "name"), "", null, null)));
        return pois;
    }

    /**
     * {"total_poi": n, "result": [...]}: one page when page_size is given, else all.
     */
    private static JsonObject pagedPois(JsonObject town, Call call) {
        List<JsonObject> pois = pois(town, call);
        JsonObject answer = new JsonObject();
        answer.addProperty("total_poi", pois.size());
        if (call.query("page_size") != null) {
            int size = (int) Math.max(1, call.longParam("page_size", 20));
            int index = (int) Math.max(0, call.longParam("page_index", 0));
            answer.add("result", array(slice(pois, index, size)));
        } else {
            answer.add("result", array(pois));
        }
        return answer;
    }

    /**
     * The categories that hold points of interest of the asked type, each with "id_poi" (their
     * ids) and "number_of_point_of_interest".
     */
    private static JsonArray categoriesWithPoi(JsonObject town, Call call) {
        List<JsonObject> pois = pois(town, call);
        JsonArray categories = new JsonArray();
        for (JsonObject category : list(town, "poi_categories")) {
            List<JsonObject> inside = filter(pois, inCategories("point_of_interest_categories",
                    Set.of(String.valueOf(Store.id(category)))));
            if (inside.isEmpty()) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("id", category.get("id"));
            item.add("name", category.get("name"));
            item.add("color", category.get("color"));
            JsonArray ids = new JsonArray();
            for (JsonObject poi : inside) {
                ids.add(Store.id(poi));
            }
            item.add("id_poi", ids);
            item.addProperty("number_of_point_of_interest", inside.size());
            categories.add(item);
        }
        return categories;
    }

    /**
     * Every category with its points of interest under "poi" and its image under "image".
     */
    private static JsonArray categoriesWithChildren(JsonObject town) {
        List<JsonObject> pois = list(town, "pois");
        JsonArray categories = new JsonArray();
        for (JsonObject category : list(town, "poi_categories")) {
            List<JsonObject> inside = filter(pois, inCategories("point_of_interest_categories",
                    Set.of(String.valueOf(Store.id(category)))));
            JsonObject item = new JsonObject();
            item.add("id", category.get("id"));
            item.add("name", category.get("name"));
            item.add("color", category.get("color"));
            item.addProperty("number_of_point_of_interest", inside.size());
            item.add("poi", array(inside));
            JsonObject image = new JsonObject();
            JsonObject app320 = new JsonObject();
            app320.addProperty("url", Store.string(object(category, "image"), "url"));
            image.add("app_320", app320);
            item.add("image", image);
            categories.add(item);
        }
        return categories;
    }

    // garbage

    /**
     * The town's calendars, those of one zone when zoneId is given.
     */
    private static JsonArray calendars(JsonObject town, Call call) {
        String zone = call.query("zoneId");
        List<JsonObject> calendars = list(town, "calendars");
        if (zone != null && !zone.isBlank()) {
            calendars = filter(calendars, calendar -> zone.trim().equals(String.valueOf(Store.id(object(calendar, "zone")))));
        }
        return array(calendars);
    }

    // feedback

    /**
     * Keeps a bug report or feedback sent as JSON (name, email, message, type, attachment, path).
     */
    private void feedback(Call call) throws IOException {
        JsonObject town = store.town(call);
        if (town == null) {
            call.error(404, "Unknown municipality: " + call.host());
            return;
        }
        JsonObject sent = fields(call);
        for (String required : new String[]{"name", "email", "message"}) {
            String value = Store.string(sent, required);
            if (value == null || value.isBlank()) {
                call.error(422, required + " is required");
                return;
            }
        }
        JsonArray feedbacks = store.array("feedbacks");
        JsonObject feedback = sent.deepCopy();
        feedback.addProperty("id", Store.nextId(feedbacks));
        feedback.add("municipality_id", Store.municipality(town).get("id"));
        feedback.addProperty("created_at", now());
        feedbacks.add(feedback);

        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("id", Store.id(feedback));
        answer.addProperty("message", "Segnalazione ricevuta, grazie.");
        call.respond(200, answer);
    }

    // ---------------------------------------------------------------- tips

    /**
     * The app's tips in one language: /app_files/tips-{lang}.json, from data.json's "tips" keyed by
     * language; 404 for a language that has none (the app then asks for "en").
     */
    private void tips(Call call) throws IOException {
        String file = call.path().substring("/app_files/tips-".length());
        String lang = file.endsWith(".json") ? file.substring(0, file.length() - ".json".length()) : file;
        JsonObject tips = store.root().has("tips") ? store.root().getAsJsonObject("tips") : new JsonObject();
        if (!tips.has(lang)) {
            call.error(404, "No tips in " + lang);
            return;
        }
        call.respond(200, tips.get(lang));
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The posted fields: a JSON object body as it is, or a form body as strings.
     */
    private static JsonObject fields(Call call) {
        if (call.json() != null) {
            return call.jsonObject().deepCopy();
        }
        JsonObject fields = new JsonObject();
        for (Map.Entry<String, String> field : call.form().entrySet()) {
            fields.addProperty(field.getKey(), field.getValue());
        }
        return fields;
    }

    private static void merge(JsonObject into, JsonObject fields) {
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            if (!field.getKey().equals("id")) {
                into.add(field.getKey(), field.getValue());
            }
        }
    }

    private static JsonObject object(JsonObject holder, String key) {
        JsonElement value = holder.get(key);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
    }

    /**
     * The objects of an array member, without adding the member when it is missing.
     */
    private static List<JsonObject> list(JsonObject holder, String key) {
        JsonElement value = holder.get(key);
        return value != null && value.isJsonArray() ? Store.objects(value.getAsJsonArray()) : new ArrayList<>();
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    private static List<JsonObject> filter(List<JsonObject> items, Predicate<JsonObject> keep) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject item : items) {
            if (keep.test(item)) {
                kept.add(item);
            }
        }
        return kept;
    }

    private static Set<String> ids(String commaSeparated) {
        Set<String> ids = new HashSet<>();
        if (commaSeparated != null) {
            for (String id : commaSeparated.split(",")) {
                if (!id.isBlank()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    private static String firstOf(String a, String b, String c, String otherwise) {
        return a != null ? a : b != null ? b : c != null ? c : otherwise;
    }

    private static String nonEmpty(String text) {
        return text == null || text.isEmpty() ? null : text;
    }

    /**
     * A date-time as the data writes it ("2026-12-10T10:00:00+0100", with or without
     * milliseconds, or a bare date), or null.
     */
    private static Instant instantOf(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssXXX"}) {
            try {
                return OffsetDateTime.parse(text, DateTimeFormatter.ofPattern(pattern)).toInstant();
            } catch (DateTimeParseException e) {
                // try the next form
            }
        }
        LocalDate date = dateOf(text);
        return date == null ? null : date.atStartOfDay(ZONE).toInstant();
    }

    private static LocalDate dateOf(String text) {
        if (text == null || text.length() < 10) {
            return null;
        }
        try {
            return LocalDate.parse(text.substring(0, 10));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static String now() {
        return OffsetDateTime.now(ZONE).format(STAMP);
    }
}
