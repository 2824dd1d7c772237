/*
 * Stand-in for the town's server, written for this project from what the app sends and reads.
 * Issues (citizens' reports): the groups ("tags") and categories with their custom fields, the
 * town's reports and those of a device or of a signed-in citizen, sending a report with up to four
 * photos (base64, kept in memory and served back), a report's detail with its photos and notes,
 * adding a note, cancelling, deleting, and joining a device's reports to a citizen.
 *
 * URL forms (town host), under /HOST/api/v2/:
 *   GET  tags                                   [{id, name, description, mandatory_message, is_selectable, fields}]
 *   GET  issue_categories                       [{id, name, description, eta, tags, fields, ...}]
 *   GET  issues                                 every report of the town, newest first
 *   GET  issues?udid=                           the device's reports
 *   GET  issues?fiscalCode=&token=&idAnagrafica=    the citizen's reports
 *   GET  issues/{id}[?udid=&fiscalCode=]        one report with images, extra fields and notes ("email")
 *   POST issues                                 {udid, issue: {content, issue_category_id, latitude, ...,
 *                                                image_data: {content, filename, title}, ..., cfields}}
 *                                               (JSON; a form or multipart body with the same names,
 *                                                "issue[x]" or "x", is read too)
 *   POST issues/comment_issue                   {id, udid, issue_notes, idAnagrafica}
 *   PUT  issues/cancel_issue                    {issueId, udid, playerId, idAnagrafica (a sign-in's authId)}
 *   PUT  issues/delete_issue                    {issueId, udid, playerId, idAnagrafica (a sign-in's authId)}
 *   POST issues/merge_issue                     {fiscalCodeUser, udid[, id][, idAnagrafica]}
 *   GET  /HOST/uploads/issues/{id}/{slot}/{file}    a photo sent with a report
 */
package com.zalrator.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class IssuesApi extends TownRoutes {

    private static final String[] SLOTS = {"image", "image2", "image3", "image4"};
    private static final DateTimeFormatter NOTE_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

    public IssuesApi(Store store) {
        super(store);
    }

    @Override
    public boolean serve(Call call) throws IOException {
        if (!forTown(call)) {
            return false;
        }
        String[] m;
        if ((m = call.match("GET", "/uploads/issues/*/*/*")) != null) {
            upload(call, m[0], m[1]);
            return true;
        }
        if (!call.path().startsWith(API + "/")) {
            return false;
        }
        if (call.match("GET", API + "/tags") != null) {
            respondTown(call, town -> array(list(town, "issue_tags")));
        } else if (call.match("GET", API + "/issue_categories") != null) {
            respondTown(call, town -> array(list(town, "issue_categories")));
        } else if (call.match("GET", API + "/issues") != null) {
            respondTown(call, town -> array(reports(town, call)));
        } else if (call.match("POST", API + "/issues") != null) {
            create(call);
        } else if (call.match("POST", API + "/issues/comment_issue") != null) {
            addNote(call);
        } else if (call.match("PUT", API + "/issues/cancel_issue") != null
                || call.match("POST", API + "/issues/cancel_issue") != null) {
            close(call, false);
        } else if (call.match("PUT", API + "/issues/delete_issue") != null
                || call.match("POST", API + "/issues/delete_issue") != null) {
            close(call, true);
        } else if (call.match("POST", API + "/issues/merge_issue") != null) {
            merge(call);
        } else if ((m = call.match("GET", API + "/issues/*")) != null) {
            String id = m[0];
            respondTown(call, town -> {
                JsonObject issue = byId(list(town, "issues"), parseId(id));
                return issue == null ? null : render(town, issue);
            });
        } else {
            return false;
        }
        return true;
    }

    // ---------------------------------------------------------------- lists and detail

    /**
     * The reports asked for: a device's ("udid"), a citizen's ("fiscalCode" or "idAnagrafica"),
     * or else all the town's; newest first.
     */
    private static List<JsonObject> reports(JsonObject town, Call call) {
        String udid = call.query("udid");
        String fiscalCode = call.query("fiscalCode");
        String idAnagrafica = call.query("idAnagrafica");
        List<JsonObject> issues = list(town, "issues");
        if (present(fiscalCode) || present(idAnagrafica)) {
            issues = filter(issues, issue -> (present(fiscalCode) && fiscalCode.equalsIgnoreCase(Store.string(issue, "fiscal_code")))
                    || (present(idAnagrafica) && idAnagrafica.equals(Store.string(issue, "id_anagrafica"))));
        } else if (present(udid)) {
            issues = filter(issues, issue -> udid.equals(Store.string(issue, "udid")));
        }
        issues.sort(Comparator.comparing((JsonObject i) -> firstNonNull(Store.string(i, "created_at"), "")).reversed());
        List<JsonObject> rendered = new ArrayList<>();
        for (JsonObject issue : issues) {
            rendered.add(render(town, issue));
        }
        return rendered;
    }

    private static boolean present(String value) {
        return value != null && !value.isBlank() && !value.equals("null");
    }

    /**
     * A report as the app's Issue model reads it.
     */
    private static JsonObject render(JsonObject town, JsonObject issue) {
        JsonObject out = new JsonObject();
        out.add("id", issue.get("id"));
        out.add("content", issue.get("content"));
        for (String key : new String[]{"closed", "started", "archived", "merged"}) {
            out.addProperty(key, Store.bool(issue, key));
        }
        for (String key : new String[]{"closed_at", "started_at", "created_at"}) {
            out.add(key, issue.get(key));
        }
        JsonObject category = byId(list(town, "issue_categories"), number(issue, "issue_category_id", -1));
        out.add("issue_category", category == null ? null : without(category, "fields"));
        out.add("address", issue.get("address"));
        out.add("latitude", issue.get("latitude"));
        out.add("longitude", issue.get("longitude"));
        JsonObject images = object(issue, "images");
        for (String slot : SLOTS) {
            String path = Store.string(images, slot);
            out.add(slot, path == null ? null : image(path));
        }
        out.add("extra", issue.has("extra") ? issue.get("extra") : new JsonArray());
        out.add("email", issue.has("notes") ? issue.get("notes") : new JsonArray());
        return out;
    }

    private void upload(Call call, String issueId, String slot) throws IOException {
        JsonObject town = townOr404(call);
        if (town == null) {
            return;
        }
        JsonObject issue = byId(list(town, "issues"), parseId(issueId));
        JsonObject upload = issue == null ? null : object(object(issue, "uploads"), slot);
        String data = upload == null ? null : Store.string(upload, "data");
        if (data == null) {
            call.error(404, "No such photo");
            return;
        }
        call.respond(200, firstNonNull(Store.string(upload, "content_type"), "image/jpeg"), Base64.getDecoder().decode(data));
    }

    // ---------------------------------------------------------------- sending

    /**
     * Keeps a new report: the category must be one of the town's, the text is required when the
     * category asks for it, and the device (udid) or the citizen (fiscalCodeUser) must be named.
     * Photos come as {content (base64), filename, title} in image_data ... image4_data.
     */
    private void create(Call call) throws IOException {
        JsonObject town = townOr404(call);
        if (town == null) {
            return;
        }
        JsonObject sent = fields(call);
        JsonObject issue = sent.has("issue") && sent.get("issue").isJsonObject()
                ? sent.getAsJsonObject("issue") : flatIssue(sent);
        String udid = firstNonNull(text(sent, "udid"), text(issue, "udid"));
        String fiscalCode = text(issue, "fiscalCodeUser");
        long categoryId = number(issue, "issue_category_id", -1);
        if (udid == null && fiscalCode == null) {
            call.error(422, "udid is required");
            return;
        }
        if (categoryId < 0) {
            call.error(422, "issue_category_id is required");
            return;
        }
        JsonObject category = byId(list(town, "issue_categories"), categoryId);
        if (category == null) {
            call.error(422, "Unknown issue category: " + categoryId);
            return;
        }
        String content = text(issue, "content");
        boolean contentNeeded = !category.has("mandatory_message") || Store.bool(category, "mandatory_message");
        if (contentNeeded && content == null) {
            call.error(422, "content is required for this category");
            return;
        }
        String missing = missingRequiredField(category, issue);
        if (missing != null) {
            call.error(422, missing + " is required");
            return;
        }

        JsonArray issues = Store.array(town, "issues");
        long id = Store.nextId(issues);
        JsonObject stored = new JsonObject();
        stored.addProperty("id", id);
        stored.addProperty("udid", udid);
        stored.addProperty("fiscal_code", fiscalCode);
        stored.addProperty("id_anagrafica", text(issue, "idAnagrafica"));
        stored.addProperty("content", content);
        stored.addProperty("issue_category_id", categoryId);
        stored.addProperty("address", text(issue, "address"));
        stored.addProperty("latitude", coordinate(issue, "latitude"));
        stored.addProperty("longitude", coordinate(issue, "longitude"));
        for (String key : new String[]{"name", "surname", "email", "phone"}) {
            stored.addProperty(key, text(issue, key));
        }
        stored.addProperty("started", false);
        stored.add("started_at", null);
        stored.addProperty("closed", false);
        stored.add("closed_at", null);
        stored.addProperty("archived", false);
        stored.addProperty("merged", fiscalCode != null);
        stored.addProperty("created_at", now(STAMP));
        stored.add("extra", extra(issue));
        stored.add("notes", new JsonArray());

        JsonObject images = new JsonObject();
        JsonObject uploads = new JsonObject();
        for (String slot : SLOTS) {
            JsonElement photo = issue.get(slot + "_data");
            if (photo == null || !photo.isJsonObject()) {
                continue;
            }
            String data = text(photo.getAsJsonObject(), "content");
            if (data == null) {
                continue;
            }
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(data);
            } catch (IllegalArgumentException e) {
                call.error(422, slot + "_data.content is not base64");
                return;
            }
            String filename = firstNonNull(text(photo.getAsJsonObject(), "filename"), slot + ".jpg")
                    .replaceAll("[^A-Za-z0-9._-]", "_");
            JsonObject upload = new JsonObject();
            upload.addProperty("filename", filename);
            upload.addProperty("content_type", contentType(bytes));
            upload.addProperty("data", Base64.getEncoder().encodeToString(bytes));
            uploads.add(slot, upload);
            images.addProperty(slot, "/uploads/issues/" + id + "/" + slot + "/" + filename);
        }
        stored.add("images", images);
        stored.add("uploads", uploads);
        issues.add(stored);

        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("id", id);
        answer.addProperty("message", "Segnalazione inviata, grazie.");
        call.respond(200, answer);
    }

    /**
     * The issue fields of a form or multipart body, named "issue[x]" or "x"; photos as
     * "image_data" (base64) with "image_filename", and so on for image2 ... image4.
     */
    private static JsonObject flatIssue(JsonObject sent) {
        JsonObject issue = new JsonObject();
        for (Map.Entry<String, JsonElement> field : sent.entrySet()) {
            String key = field.getKey();
            if (key.startsWith("issue[") && key.endsWith("]")) {
                key = key.substring("issue[".length(), key.length() - 1);
            }
            issue.add(key, field.getValue());
        }
        for (String slot : SLOTS) {
            JsonElement data = issue.get(slot + "_data");
            if (data != null && data.isJsonPrimitive()) {
                JsonObject photo = new JsonObject();
                photo.add("content", data);
                photo.addProperty("filename", text(issue, slot + "_filename"));
                issue.add(slot + "_data", photo);
            }
        }
        return issue;
    }

    /**
     * The title of the first required custom field of the category that the report leaves
     * empty, or null.
     */
    private static String missingRequiredField(JsonObject category, JsonObject issue) {
        List<JsonObject> sent = list(issue, "cfields");
        for (JsonObject field : list(category, "fields")) {
            if (!Store.bool(field, "required")) {
                continue;
            }
            boolean given = false;
            for (JsonObject value : sent) {
                if (Store.id(value) == Store.id(field) && text(value, "value") != null) {
                    given = true;
                }
            }
            if (!given) {
                return firstNonNull(Store.string(field, "title"), Store.string(field, "name"));
            }
        }
        return null;
    }

    /**
     * The custom field values sent ("cfields") as the detail's "extra": [{title, value}].
     */
    private static JsonArray extra(JsonObject issue) {
        JsonArray extra = new JsonArray();
        for (JsonObject value : list(issue, "cfields")) {
            JsonObject item = new JsonObject();
            item.addProperty("title", firstNonNull(text(value, "title"), text(value, "name")));
            item.addProperty("value", text(value, "value"));
            extra.add(item);
        }
        return extra;
    }

    private static Double coordinate(JsonObject issue, String key) {
        String value = text(issue, key);
        try {
            return value == null ? null : Double.valueOf(value.replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String contentType(byte[] bytes) {
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            return "image/png";
        }
        return "image/jpeg";
    }

    // ---------------------------------------------------------------- notes, cancel, delete, merge

    /**
     * Adds the citizen's note to a report that is still open; answers {success, message, id}.
     */
    private void addNote(Call call) throws IOException {
        JsonObject town = townOr404(call);
        if (town == null) {
            return;
        }
        JsonObject sent = fields(call);
        long id = number(sent, "id", -1);
        String note = text(sent, "issue_notes");
        if (id < 0 || note == null) {
            call.error(422, "id and issue_notes are required");
            return;
        }
        JsonObject issue = byId(list(town, "issues"), id);
        if (issue == null) {
            call.error(404, "Issue not found: " + id);
            return;
        }
        JsonObject answer = new JsonObject();
        if (Store.bool(issue, "closed") || Store.bool(issue, "archived")) {
            answer.addProperty("success", false);
            answer.addProperty("message", "La segnalazione è chiusa: non si possono aggiungere note.");
            answer.addProperty("id", id);
            call.respond(200, answer);
            return;
        }
        JsonArray notes = Store.array(issue, "notes");
        JsonObject stored = new JsonObject();
        stored.addProperty("id", Store.nextId(notes));
        stored.addProperty("titolo", "Nota del cittadino");
        stored.addProperty("email_text", note);
        stored.addProperty("email_date", now(NOTE_DATE));
        stored.addProperty("is_by_user", true);
        notes.add(stored);
        answer.addProperty("success", true);
        answer.addProperty("message", "Nota inviata.");
        answer.addProperty("id", Store.id(stored));
        call.respond(200, answer);
    }

    /**
     * Cancels (archives) a report not yet taken in hand, or deletes one; only its device or its
     * citizen may (the citizen found from a web sign-in's id, or by the id of the person).
     */
    private void close(Call call, boolean delete) throws IOException {
        JsonObject town = townOr404(call);
        if (town == null) {
            return;
        }
        JsonObject sent = fields(call);
        long id = number(sent, "issueId", number(sent, "id", -1));
        if (id < 0) {
            call.error(422, "issueId is required");
            return;
        }
        JsonArray issues = Store.array(town, "issues");
        JsonObject issue = Store.byId(issues, id);
        if (issue == null) {
            call.error(404, "Issue not found: " + id);
            return;
        }
        String udid = text(sent, "udid");
        String idAnagrafica = text(sent, "idAnagrafica");
        // The app sends the id that a web sign-in handed back (the session's authId): its person
        // is the sign-in's; any other id is taken as the person's own.
        JsonObject mmc = ServiceSupport.section(store.root(), "mmc");
        JsonObject session = ServiceSupport.find(Store.array(mmc, "sessions"), "authId", idAnagrafica);
        String fiscalCode = session == null ? null : Store.string(session, "cf");
        JsonObject person = ServiceSupport.find(Store.array(mmc, "persons"), "codiceFiscale", fiscalCode);
        if (person != null) {
            idAnagrafica = text(person, "idAnagrafica");
        }
        boolean owner = (udid != null && udid.equals(Store.string(issue, "udid")))
                || (fiscalCode != null && fiscalCode.equalsIgnoreCase(Store.string(issue, "fiscal_code")))
                || (idAnagrafica != null && idAnagrafica.equals(Store.string(issue, "id_anagrafica")));
        if (!owner) {
            call.error(403, "The issue belongs to another device");
            return;
        }
        if (!delete && Store.bool(issue, "started")) {
            call.error(422, "The issue is already being handled");
            return;
        }
        if (delete) {
            issues.remove(issue);
        } else {
            issue.addProperty("archived", true);
            issue.addProperty("closed", true);
            issue.addProperty("closed_at", now(STAMP));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("id", id);
        answer.addProperty("message", delete ? "Segnalazione eliminata." : "Segnalazione annullata.");
        call.respond(200, answer);
    }

    /**
     * Joins to the citizen (fiscalCodeUser, idAnagrafica) the device's reports, or the one given
     * by "id".
     */
    private void merge(Call call) throws IOException {
        JsonObject town = townOr404(call);
        if (town == null) {
            return;
        }
        JsonObject sent = fields(call);
        String fiscalCode = text(sent, "fiscalCodeUser");
        String udid = text(sent, "udid");
        if (fiscalCode == null || udid == null) {
            call.error(422, "fiscalCodeUser and udid are required");
            return;
        }
        long id = number(sent, "id", -1);
        List<JsonObject> joined = new ArrayList<>();
        for (JsonObject issue : list(town, "issues")) {
            if ((id < 0 || Store.id(issue) == id) && udid.equals(Store.string(issue, "udid"))) {
                issue.addProperty("fiscal_code", fiscalCode);
                String idAnagrafica = text(sent, "idAnagrafica");
                if (idAnagrafica != null) {
                    issue.addProperty("id_anagrafica", idAnagrafica);
                }
                issue.addProperty("merged", true);
                joined.add(issue);
            }
        }
        if (id >= 0 && joined.isEmpty()) {
            call.error(404, "Issue not found: " + id);
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("merged", joined.size());
        answer.addProperty("message", "Segnalazioni associate al tuo profilo.");
        call.respond(200, answer);
    }

    private static String firstNonNull(String a, String b) {
        return a != null ? a : b;
    }
}
