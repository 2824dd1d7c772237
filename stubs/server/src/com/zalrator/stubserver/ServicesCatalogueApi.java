/*
 * Stand-in for the town's server, written for this project from what the app sends and reads.
 * The town's online services (municipality_services, with sections whose services are listed by
 * the section's id, and a service's own page with its sign-in), the general information items
 * (get_infos), and the site catalogue of the PNRR pages (services, public persons, offices, public
 * documents): the list of one kind and a page, whose sections point at other pages, points of
 * interest, contact points and attachments.
 *
 * URL forms (town host):
 *   GET /HOST/api/v2/municipality_services           [{id, name, link, parent_id}]
 *   GET /HOST/api/v2/municipality_services/{id}      the services of the section {id}
 *   GET /HOST/api/v2/get_infos                       [{id, title, content}]
 *   GET /HOST/servizi-online/{id}                    an online service's page (HTML), whose sign-in
 *                                                    goes through the identity providers' login and
 *   GET /HOST/servizi-online/{id}/accesso?authId=    comes back here: 302 to the address that the
 *                                                    app watches, https://www.google.it/?authId=...
 *   GET /HOST/api/site/v2/paged_pnrr?type=services|person|organizations|documents[&page=&per_page=]
 *                                                    {topics: [{site_page_id, title, short_description,
 *                                                     updated_at, url, site_page_slug, featured, item_type}], total}
 *   GET /HOST/api/site/v2/pnrr/{kind}/{id}           {id, title, subtitle, shortDescription, updated_at,
 *                                                     image, body: [{name, type, value, values, content, url}],
 *                                                     argomenti}; kind: servizio (or servizi),
 *                                                     persona_pubblica, unita_organizzativa, documento_pubblico
 */
package com.zalrator.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class ServicesCatalogueApi extends TownRoutes {

    private static final String SITE_API = "/api/site/v2";

    /** The list types the app asks for, and the page kinds they list. */
    private static final Map<String, String> KINDS = Map.of(
            "services", "servizio",
            "person", "persona_pubblica",
            "organizations", "unita_organizzativa",
            "documents", "documento_pubblico");

    public ServicesCatalogueApi(Store store) {
        super(store);
    }

    @Override
    public boolean serve(Call call) throws IOException {
        if (!forTown(call)) {
            return false;
        }
        String[] m;
        if ((m = call.match("GET", "/servizi-online/*")) != null) {
            servicePage(call, parseId(m[0]));
        } else if ((m = call.match("GET", "/servizi-online/*/accesso")) != null) {
            signedIn(call);
        } else if (call.match("GET", API + "/municipality_services") != null) {
            respondTown(call, town -> array(list(town, "municipality_services")));
        } else if ((m = call.match("GET", API + "/municipality_services/*")) != null) {
            long section = parseId(m[0]);
            respondTown(call, town -> byId(list(town, "municipality_services"), section) == null
                    && !customSection(town, section) ? null
                    : array(filter(list(town, "municipality_services"), s -> number(s, "parent_id", -1) == section)));
        } else if (call.match("GET", API + "/get_infos") != null) {
            respondTown(call, town -> array(list(town, "infos")));
        } else if (call.match("GET", SITE_API + "/paged_pnrr") != null) {
            pagedPnrr(call);
        } else if ((m = call.match("GET", SITE_API + "/pnrr/*/*")) != null) {
            String kind = m[0].equals("servizi") ? "servizio" : m[0];
            long id = parseId(m[1]);
            respondTown(call, town -> {
                JsonObject page = byId(list(town, "pnrr_pages"), id);
                return page == null || !kind.equals(Store.string(page, "kind")) ? null : page(town, page);
            });
        } else {
            return false;
        }
        return true;
    }

    private static boolean customSection(JsonObject town, long id) {
        return byId(list(Store.municipality(town), "custom_menu_services"), id) != null;
    }

    // ---------------------------------------------------------------- an online service's page

    /**
     * The page of one of the town's online services: it asks for a sign-in with a digital
     * identity, through the identity providers' login, which comes back to "accesso".
     */
    private void servicePage(Call call, long id) throws IOException {
        JsonObject town = townOr404(call);
        JsonObject service = town == null ? null : byId(list(town, "municipality_services"), id);
        if (service == null) {
            if (town != null) {
                ServiceSupport.html(call, 404, "Servizio non trovato", "<h1>Servizio non trovato</h1>");
            }
            return;
        }
        JsonObject municipality = Store.municipality(town);
        String back = "http://" + call.header("Host") + "/" + call.host() + "/servizi-online/" + id + "/accesso";
        String login = "/" + MmcApi.HOSTS.get(0) + "/login?municipality=" + Store.string(municipality, "codice_sap")
                + "&municipalityId=" + Store.id(municipality) + "&authSystem=spid&backUrl="
                + URLEncoder.encode(back, StandardCharsets.UTF_8);
        ServiceSupport.html(call, 200, Store.string(service, "name"),
                "<h1>" + ServiceSupport.escape(Store.string(service, "name")) + "</h1>"
                        + "<p>Servizio online del Comune di " + ServiceSupport.escape(Store.string(municipality, "name")) + ".</p>"
                        + "<p>Per usare il servizio accedi con la tua identità digitale.</p>"
                        + "<p><a id=\"accedi\" href=\"" + ServiceSupport.escape(login) + "\">Accedi</a></p>");
    }

    /**
     * Where the identity providers send the person back (with "authId"): the sign-in ends at the
     * address that the app's web view watches for, "https://www.google.it/?authId=...".
     */
    private void signedIn(Call call) throws IOException {
        String authId = call.query("authId");
        JsonObject session = authId == null ? null
                : ServiceSupport.find(Store.array(ServiceSupport.section(store.root(), "mmc"), "sessions"), "authId", authId);
        if (session == null) {
            ServiceSupport.html(call, 401, "Accesso non riuscito", "<h1>Accesso non riuscito</h1>");
            return;
        }
        ServiceSupport.redirect(call, "https://www.google.it/?authId=" + authId);
    }

    // ---------------------------------------------------------------- PNRR list

    /**
     * The pages of one kind, by title (orderByName) or newest first; a page with an outside
     * "url" has site_page_id 0, so the app opens the link.
     */
    private void pagedPnrr(Call call) throws IOException {
        JsonObject town = townOr404(call);
        if (town == null) {
            return;
        }
        String type = call.query("type");
        if (type == null || type.isBlank()) {
            call.error(422, "type is required");
            return;
        }
        String kind = KINDS.containsKey(type) ? KINDS.get(type) : KINDS.containsValue(type) ? type : null;
        if (kind == null) {
            call.error(422, "Unknown type: " + type);
            return;
        }
        List<JsonObject> pages = filter(list(town, "pnrr_pages"), p -> kind.equals(Store.string(p, "kind")));
        if ("1".equals(call.query("orderByName"))) {
            pages.sort(Comparator.comparing(p -> firstNonNull(Store.string(p, "title"), "").toLowerCase()));
        } else {
            pages.sort(Comparator.comparing((JsonObject p) -> firstNonNull(Store.string(p, "updated_at"), "")).reversed());
        }
        int total = pages.size();
        if (call.query("page") != null || call.query("per_page") != null) {
            int size = (int) Math.max(1, call.longParam("per_page", 20));
            int page = (int) Math.max(1, call.longParam("page", 1));
            int from = Math.min(total, (page - 1) * size);
            pages = new ArrayList<>(pages.subList(from, Math.min(total, from + size)));
        }
        JsonArray topics = new JsonArray();
        for (JsonObject page : pages) {
            JsonObject topic = new JsonObject();
            String url = Store.string(page, "url");
            topic.addProperty("site_page_id", url != null ? 0 : Store.id(page));
            topic.add("title", page.get("title"));
            topic.add("short_description", page.get("short_description"));
            topic.add("updated_at", page.get("updated_at"));
            topic.addProperty("url", url);
            topic.add("site_page_slug", page.get("slug"));
            topic.addProperty("featured", Store.bool(page, "featured"));
            topic.add("item_type", page.get("item_type"));
            topics.add(topic);
        }
        JsonObject answer = new JsonObject();
        answer.add("topics", topics);
        answer.addProperty("total", total);
        call.respond(200, answer);
    }

    // ---------------------------------------------------------------- PNRR page

    private static JsonObject page(JsonObject town, JsonObject page) {
        JsonObject out = new JsonObject();
        out.add("id", page.get("id"));
        out.add("title", page.get("title"));
        out.add("subtitle", page.has("subtitle") ? page.get("subtitle") : page.get("short_description"));
        out.add("shortDescription", page.get("short_description"));
        out.add("short_description", page.get("short_description"));
        out.add("updated_at", page.get("updated_at"));
        out.add("updatedAt", page.get("updated_at"));
        String image = Store.string(page, "image");
        out.add("image", image == null ? null : image(image));
        JsonArray body = new JsonArray();
        for (JsonObject section : list(page, "body")) {
            body.add(section(town, page, section));
        }
        out.add("body", body);
        JsonArray topics = new JsonArray();
        for (JsonElement name : page.has("argomenti") ? page.getAsJsonArray("argomenti") : new JsonArray()) {
            JsonObject topic = new JsonObject();
            topic.add("name", name);
            topics.add(topic);
        }
        out.add("argomenti", topics);
        return out;
    }

    /**
     * One body section: its text ("value" or "values"), and its "content" built from the pages
     * it refers to ("refs"), the town's points of interest ("poi_refs"), its contact points
     * ("contacts") or its attachments ("attachments").
     */
    private static JsonObject section(JsonObject town, JsonObject page, JsonObject stored) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"name", "type", "value", "values", "url"}) {
            out.add(key, stored.get(key));
        }
        String updated = Store.string(page, "updated_at");
        JsonArray content = new JsonArray();
        boolean hasContent = false;
        if (stored.has("refs")) {
            hasContent = true;
            for (JsonElement ref : stored.getAsJsonArray("refs")) {
                JsonObject target = byId(list(town, "pnrr_pages"), ref.getAsLong());
                if (target == null) {
                    continue;
                }
                JsonObject item = contentItem(Store.id(target), firstNonNull(Store.string(target, "updated_at"), updated));
                item.add("title", target.get("title"));
                item.add("description", target.get("title"));
                item.add("slug", target.get("slug"));
                item.add("name", target.has("name") ? target.get("name") : target.get("title"));
                item.add("surname", target.get("surname"));
                item.addProperty("title_uo", "unita_organizzativa".equals(Store.string(target, "kind"))
                        ? Store.string(target, "title") : "");
                item.add("document_url", target.get("document_url"));
                content.add(item);
            }
        }
        if (stored.has("poi_refs")) {
            hasContent = true;
            for (JsonElement ref : stored.getAsJsonArray("poi_refs")) {
                JsonObject poi = byId(list(town, "pois"), ref.getAsLong());
                if (poi == null) {
                    continue;
                }
                JsonObject item = contentItem(Store.id(poi), firstNonNull(Store.string(poi, "updated_at"), updated));
                item.add("title", poi.get("name"));
                item.add("description", poi.get("name"));
                item.add("slug", poi.get("slug"));
                content.add(item);
            }
        }
        int n = 0;
        if (stored.has("contacts")) {
            hasContent = true;
            for (JsonObject contact : list(stored, "contacts")) {
                JsonObject item = contentItem(++n, updated);
                for (String key : new String[]{"tipo", "titolo", "valore", "label"}) {
                    item.add(key, contact.get(key));
                }
                content.add(item);
            }
        }
        if (stored.has("attachments")) {
            hasContent = true;
            for (JsonObject attachment : list(stored, "attachments")) {
                JsonObject item = contentItem(++n, updated);
                for (String key : new String[]{"name", "file", "cloud"}) {
                    item.add(key, attachment.get(key));
                }
                content.add(item);
            }
        }
        out.add("content", hasContent ? content : null);
        return out;
    }

    private static JsonObject contentItem(long id, String updated) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("updated_at", updated);
        item.addProperty("title_uo", "");
        return item;
    }

    private static String firstNonNull(String a, String b) {
        return a != null ? a : b;
    }
}
