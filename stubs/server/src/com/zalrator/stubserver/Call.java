/*
 * Stand-in for the town's server, written for this project from what the app sends and reads.
 * One request as the routes see it: the original host, its town, the method, the path, the query,
 * the headers and the body, and the means to answer it.
 */
package com.zalrator.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Call {

    /**
     * The hosts whose sub-domains are towns: "castelrovere.cloud.portal.example" is the town
     * "castelrovere". Requests to these hosts themselves carry no town.
     */
    public static final List<String> PORTAL_HOSTS = List.of("cloud.portal.example", "staging.portal.example");

    /**
     * The hosts of the newer device API (Environment.getApiUrl()).
     */
    public static final List<String> API_HOSTS = List.of("api.portal.example", "api-staging.portal.example");

    private static final Gson GSON = new Gson();

    private final HttpExchange exchange;
    private final String host;
    private final String town;
    private final String method;
    private final String path;
    private final Map<String, String> query;
    private final String body;
    private JsonElement json;
    private boolean jsonRead;
    private boolean answered;

    Call(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod().toUpperCase();

        // "/HOST/a//b/" -> host "HOST", path "/a/b": empty segments (from a doubled or trailing
        // slash in the app's URL builders) are dropped.
        List<String> segments = new ArrayList<>();
        String rawPath = exchange.getRequestURI().getRawPath();
        for (String segment : (rawPath == null ? "" : rawPath).split("/")) {
            if (!segment.isEmpty()) {
                segments.add(decode(segment));
            }
        }
        this.host = segments.isEmpty() ? "" : segments.get(0).toLowerCase();
        this.path = "/" + String.join("/", segments.subList(Math.min(1, segments.size()), segments.size()));
        this.town = townOf(host);
        this.query = parseForm(exchange.getRequestURI().getRawQuery());

        try (InputStream in = exchange.getRequestBody()) {
            this.body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The label in front of a portal host, or null when the host is not a town's.
     */
    private static String townOf(String host) {
        for (String portal : PORTAL_HOSTS) {
            if (host.endsWith("." + portal)) {
                return host.substring(0, host.length() - portal.length() - 1);
            }
        }
        return null;
    }

    /**
     * The original host, the first path segment of the request (lower case).
     */
    public String host() {
        return host;
    }

    /**
     * The town's sub-domain label when the host is "<town>.<portal host>", else null.
     */
    public String town() {
        return town;
    }

    /**
     * True for the portal hosts themselves (the town list, the town info, the devices).
     */
    public boolean onPortal() {
        return PORTAL_HOSTS.contains(host);
    }

    /**
     * True for the newer device API hosts.
     */
    public boolean onApiHost() {
        return API_HOSTS.contains(host);
    }

    public String method() {
        return method;
    }

    /**
     * The path after the host, starting with "/", without empty segments.
     */
    public String path() {
        return path;
    }

    public Map<String, String> query() {
        return Collections.unmodifiableMap(query);
    }

    public String query(String name) {
        return query.get(name);
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String body() {
        return body;
    }

    /**
     * The request's path and query exactly as they arrived ("/HOST/a/b?x=1"), for checks that
     * sign them.
     */
    public String target() {
        String rawQuery = exchange.getRequestURI().getRawQuery();
        return exchange.getRequestURI().getRawPath() + (rawQuery == null ? "" : "?" + rawQuery);
    }

    /**
     * Sets a header of the answer (a signed answer's "Param", a redirect's "Location"); it must
     * come before respond.
     */
    public void responseHeader(String name, String value) {
        exchange.getResponseHeaders().set(name, value);
    }

    /**
     * Matches the method and the path against a pattern such as "/api/v2/news/*", where each "*"
     * stands for one segment. Returns the segments the stars stood for, or null when it does not
     * match.
     */
    public String[] match(String method, String pattern) {
        if (!this.method.equals(method)) {
            return null;
        }
        String[] want = pattern.substring(1).split("/");
        String[] have = path.length() > 1 ? path.substring(1).split("/") : new String[0];
        if (want.length != have.length) {
            return null;
        }
        List<String> stars = new ArrayList<>();
        for (int i = 0; i < want.length; i++) {
            if (want[i].equals("*")) {
                stars.add(have[i]);
            } else if (!want[i].equals(have[i])) {
                return null;
            }
        }
        return stars.toArray(new String[0]);
    }

    /**
     * The body as JSON, or null when it is empty or not JSON.
     */
    public JsonElement json() {
        if (!jsonRead) {
            jsonRead = true;
            String text = body.trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                try {
                    json = JsonParser.parseString(text);
                } catch (RuntimeException e) {
                    json = null;
                }
            }
        }
        return json;
    }

    /**
     * The body as a JSON object, or an empty one when it is not a JSON object.
     */
    public JsonObject jsonObject() {
        JsonElement element = json();
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /**
     * The body read as name=value pairs (a form post); empty when the body is JSON.
     */
    public Map<String, String> form() {
        return json() != null ? Collections.emptyMap() : parseForm(body);
    }

    /**
     * A named value from the query, else from a JSON body's top level, else from a form body.
     */
    public String param(String name) {
        String value = query.get(name);
        if (value != null) {
            return value;
        }
        JsonElement element = jsonObject().get(name);
        if (element != null && element.isJsonPrimitive()) {
            return element.getAsString();
        }
        return form().get(name);
    }

    public long longParam(String name, long otherwise) {
        String value = param(name);
        try {
            return value == null || value.isBlank() ? otherwise : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    public boolean answered() {
        return answered;
    }

    public void respond(int status, JsonElement json) throws IOException {
        respond(status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The error form: {"status": 404, "error": "..."}. The app reads the status code.
     */
    public void error(int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("status", status);
        error.add("error", new JsonPrimitive(message));
        respond(status, error);
    }

    public void respond(int status, String contentType, byte[] content) throws IOException {
        answered = true;
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, content.length == 0 ? -1 : content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> values = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String name = decode(equals < 0 ? pair : pair.substring(0, equals));
            String value = equals < 0 ? "" : decode(pair.substring(equals + 1));
            values.putIfAbsent(name, value);
        }
        return values;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }
}
