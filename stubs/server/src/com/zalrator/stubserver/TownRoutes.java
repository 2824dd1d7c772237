/*
 * Stand-in for the town's server, written for this project from what the app sends and reads.
 * What the route groups added beside MainApi share: finding the town of a call, answering 404 for
 * an unknown town or item, reading the posted fields (JSON, form or multipart text parts), and the
 * date forms the app reads.
 */
package com.zalrator.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

abstract class TownRoutes implements Api {

    static final String API = "/api/v2";

    /** The zone the towns' dates are written in. */
    static final ZoneId ZONE = ZoneId.of("Europe/Rome");

    /** "2026-12-17T09:30:00+0100", the form the app's Gson builders read with "...ssZ". */
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    /** "2026-12-17T09:30:00.000+0100", the form read with "...ss.SSSZ". */
    static final DateTimeFormatter STAMP_MILLIS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    protected final Store store;

    TownRoutes(Store store) {
        this.store = store;
    }

    /**
     * True when the call is for a town's host.
     */
    protected boolean forTown(Call call) {
        return call.town() != null || store.town(call) != null;
    }

    interface TownAnswer {
        /** The answer for the town, or null for "not found". */
        JsonElement answer(JsonObject town) throws IOException;
    }

    /**
     * Answers 200 with what the town gives, 404 when the town is unknown or gives nothing.
     */
    protected void respondTown(Call call, TownAnswer answer) throws IOException {
        JsonObject town = townOr404(call);
        if (town == null) {
            return;
        }
        JsonElement json = answer.answer(town);
        if (json == null) {
            call.error(404, "Not found: " + call.path());
        } else if (!call.answered()) {
            call.respond(200, json);
        }
    }

    /**
     * The call's town; when there is none, answers 404 and returns null.
     */
    protected JsonObject townOr404(Call call) throws IOException {
        JsonObject town = store.town(call);
        if (town == null) {
            call.error(404, "Unknown municipality: " + call.host());
        }
        return town;
    }

    // ---------------------------------------------------------------- posted fields

    /**
     * The posted fields: a JSON object body as it is, a form body or the text parts of a
     * multipart body as strings.
     */
    static JsonObject fields(Call call) {
        if (call.json() != null) {
            return call.jsonObject().deepCopy();
        }
        JsonObject fields = new JsonObject();
        String type = call.header("Content-Type");
        Map<String, String> values = type != null && type.toLowerCase().startsWith("multipart/")
                ? multipart(call.body(), type) : call.form();
        for (Map.Entry<String, String> field : values.entrySet()) {
            fields.addProperty(field.getKey(), field.getValue());
        }
        return fields;
    }

    /**
     * The parts of a multipart/form-data body by name, each as text (a file part's content as it
     * came, which for the app's photos is base64 text).
     */
    static Map<String, String> multipart(String body, String contentType) {
        Map<String, String> parts = new LinkedHashMap<>();
        String boundary = null;
        for (String parameter : contentType.split(";")) {
            String p = parameter.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                boundary = p.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return parts;
        }
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            int skip = 4;
            if (split < 0) {
                split = part.indexOf("\n\n");
                skip = 2;
            }
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String name = null;
            for (String header : headers.split("\r?\n")) {
                if (header.toLowerCase().startsWith("content-disposition")) {
                    java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\bname=\"([^\"]*)\"").matcher(header);
                    if (m.find()) {
                        name = m.group(1);
                    }
                }
            }
            if (name == null) {
                continue;
            }
            String value = part.substring(split + skip);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            } else if (value.endsWith("\n")) {
                value = value.substring(0, value.length() - 1);
            }
            parts.putIfAbsent(name, value);
        }
        return parts;
    }

    /**
     * A member as trimmed text, or null when it is missing, null or blank.
     */
    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        if (value == null || !value.isJsonPrimitive()) {
            return null;
        }
        String text = value.getAsString().trim();
        return text.isEmpty() ? null : text;
    }

    /**
     * A member as a whole number, or the default when it is missing or not a number.
     */
    static long number(JsonObject object, String key, long otherwise) {
        String value = text(object, key);
        try {
            return value == null ? otherwise : Long.parseLong(value);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(value);
            } catch (NumberFormatException again) {
                return otherwise;
            }
        }
    }

    static long parseId(String text) {
        try {
            return text == null ? -1 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static JsonObject object(JsonObject holder, String key) {
        JsonElement value = holder.get(key);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
    }

    /**
     * The objects of an array member, without adding the member when it is missing.
     */
    static List<JsonObject> list(JsonObject holder, String key) {
        JsonElement value = holder.get(key);
        return value != null && value.isJsonArray() ? Store.objects(value.getAsJsonArray()) : new ArrayList<>();
    }

    static JsonObject byId(List<JsonObject> items, long id) {
        for (JsonObject item : items) {
            if (Store.id(item) == id) {
                return item;
            }
        }
        return null;
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    static List<JsonObject> filter(List<JsonObject> items, Predicate<JsonObject> keep) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject item : items) {
            if (keep.test(item)) {
                kept.add(item);
            }
        }
        return kept;
    }

    /**
     * A copy of the object without the named members.
     */
    static JsonObject without(JsonObject object, String... keys) {
        JsonObject copy = object.deepCopy();
        for (String key : keys) {
            copy.remove(key);
        }
        return copy;
    }

    /**
     * An image object of the app's Image model with every size at the same path.
     */
    static JsonObject image(String path) {
        JsonObject image = new JsonObject();
        for (String size : new String[]{"i150x150", "i300x300", "i320", "i450x450", "i640", "i720x960", "i1280"}) {
            image.addProperty(size, path);
        }
        return image;
    }

    // ---------------------------------------------------------------- dates

    static String now(DateTimeFormatter format) {
        return OffsetDateTime.now(ZONE).format(format);
    }

    static LocalDate today() {
        return LocalDate.now(ZONE);
    }

    /**
     * The date at the start of a text such as "2026-12-17" or "2026-12-17T09:30:00+0100", or null.
     */
    static LocalDate dateOf(String text) {
        if (text == null || text.length() < 10) {
            return null;
        }
        try {
            return LocalDate.parse(text.substring(0, 10));
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
