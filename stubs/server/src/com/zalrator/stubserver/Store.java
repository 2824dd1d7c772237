/*
 * Stand-in for the town's server, written for this project from what the app sends and reads.
 * The server's data: stubs/server/data.json read once at start into memory. Writes change only
 * this copy. StubServer lets one call at a time reach the routes, so they may read and write it
 * freely.
 */
package com.zalrator.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class Store {

    /** The token that image and file URLs in data.json carry in place of the server's URL. */
    public static final String SERVER_TOKEN = "{server}";

    private final JsonObject root;

    private Store(JsonObject root) {
        this.root = root;
    }

    /**
     * Reads the file, with every "{server}" replaced by the server's URL.
     */
    static Store load(Path file, String serverUrl) throws IOException {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        return new Store(JsonParser.parseString(text.replace(SERVER_TOKEN, serverUrl)).getAsJsonObject());
    }

    public JsonObject root() {
        return root;
    }

    /**
     * A top-level array of the data ("devices", "feedbacks" ...), made empty when missing.
     */
    public JsonArray array(String key) {
        return array(root, key);
    }

    /**
     * An array member of an object (a town's "news", "events" ...), made empty when missing.
     */
    public static JsonArray array(JsonObject holder, String key) {
        JsonElement element = holder.get(key);
        if (element == null || !element.isJsonArray()) {
            JsonArray array = new JsonArray();
            holder.add(key, array);
            return array;
        }
        return element.getAsJsonArray();
    }

    public static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> objects = new ArrayList<>();
        for (JsonElement element : array) {
            if (element.isJsonObject()) {
                objects.add(element.getAsJsonObject());
            }
        }
        return objects;
    }

    /**
     * Every town, each holding its "municipality" object and its lists.
     */
    public List<JsonObject> towns() {
        return objects(array("towns"));
    }

    /**
     * The town a call is for: the one whose municipality subdomain is the call's host, or whose
     * subdomain starts with the call's town label. Null when there is none.
     */
    public JsonObject town(Call call) {
        for (JsonObject town : towns()) {
            String subdomain = string(municipality(town), "subdomain");
            if (subdomain == null) {
                continue;
            }
            subdomain = subdomain.toLowerCase();
            if (subdomain.equals(call.host())
                    || (call.town() != null && subdomain.startsWith(call.town() + "."))) {
                return town;
            }
        }
        return null;
    }

    public JsonObject townById(long id) {
        for (JsonObject town : towns()) {
            if (id(municipality(town)) == id) {
                return town;
            }
        }
        return null;
    }

    public static JsonObject municipality(JsonObject town) {
        JsonElement municipality = town.get("municipality");
        return municipality != null && municipality.isJsonObject() ? municipality.getAsJsonObject() : new JsonObject();
    }

    /**
     * The item of the array whose "id" is the given one, or null.
     */
    public static JsonObject byId(JsonArray array, long id) {
        for (JsonObject item : objects(array)) {
            if (id(item) == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * One more than the highest "id" in the array.
     */
    public static long nextId(JsonArray array) {
        long max = 0;
        for (JsonObject item : objects(array)) {
            max = Math.max(max, id(item));
        }
        return max + 1;
    }

    /**
     * The object's "id" as a number, or -1 when it has none.
     */
    public static long id(JsonObject object) {
        JsonElement id = object.get("id");
        try {
            return id != null && id.isJsonPrimitive() ? id.getAsLong() : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * A string member, or null when it is missing or not a plain value.
     */
    public static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    public static boolean bool(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonPrimitive() && value.getAsBoolean();
    }
}
