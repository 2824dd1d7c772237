/*
 * Stand-in for the town's server, written for this project from what the app sends and reads.
 * The citizen accounts of the portal: registration, sign-in, password reset and change, the
 * profile details and the removal of an account. The accounts are data.json's top-level
 * "accounts"; passwords stay in the data and never go out in an answer. No screen of the app
 * calls these addresses yet, so the forms are the portal's usual ones: the fields may come as
 * JSON (top level or under "user") or as a form, the token as "auth_token" (or
 * "authentication_token") or in an "X-User-Token" or "Authorization: Token token=..." header.
 *
 * URL forms (portal host cloud.portal.example or staging.portal.example):
 *   POST /HOST/api/v2/users                              email, password[, password_confirmation,
 *                                                        name, surname, phone, fiscal_code,
 *                                                        municipality_id, newsletter] -> 201
 *   POST /HOST/api/v2/users/sign_in                      email, password
 *   POST /HOST/api/v2/user_profile/reset_password        email
 *   POST|PUT /HOST/api/v2/user_profile/change_password   token, current_password (or the
 *                                                        reset_password_token), password[, password_confirmation]
 *   POST|DELETE /HOST/api/v2/user_profile/destroy_user   token, password
 *   GET|POST /HOST/api/v2/user_profile/get_details       token
 *   POST|PUT|PATCH /HOST/api/v2/user_profile/update_details  token, the fields to change
 * Errors: {"status": N, "error": "..."} with 422 for a missing or invalid field, 404 for an
 * unknown e-mail, 401 for a wrong password or a missing or unknown token.
 */
package com.zalrator.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

public final class AccountsApi implements Api {

    private static final String API = "/api/v2";
    private static final int MIN_PASSWORD = 8;

    private final Store store;

    public AccountsApi(Store store) {
        this.store = store;
    }

    @Override
    public boolean serve(Call call) throws IOException {
        if (!call.onPortal()) {
            return false;
        }
        String method = call.method();
        String path = call.path();
        if (path.equals(API + "/users") && method.equals("POST")) {
            register(call);
        } else if (path.equals(API + "/users/sign_in") && method.equals("POST")) {
            signIn(call);
        } else if (path.equals(API + "/user_profile/reset_password") && method.equals("POST")) {
            resetPassword(call);
        } else if (path.equals(API + "/user_profile/change_password") && (method.equals("POST") || method.equals("PUT"))) {
            changePassword(call);
        } else if (path.equals(API + "/user_profile/destroy_user") && (method.equals("POST") || method.equals("DELETE"))) {
            destroy(call);
        } else if (path.equals(API + "/user_profile/get_details") && (method.equals("GET") || method.equals("POST"))) {
            JsonObject account = signedIn(call, fields(call));
            if (account != null) {
                call.respond(200, visible(account));
            }
        } else if (path.equals(API + "/user_profile/update_details")
                && (method.equals("POST") || method.equals("PUT") || method.equals("PATCH"))) {
            updateDetails(call);
        } else {
            return false;
        }
        return true;
    }

    private JsonArray accounts() {
        return store.array("accounts");
    }

    /**
     * The posted fields, with those nested under "user" lifted to the top.
     */
    private static JsonObject fields(Call call) {
        JsonObject fields = ServiceSupport.fields(call).deepCopy();
        JsonObject user = ServiceSupport.object(fields, "user");
        if (user != null) {
            for (Map.Entry<String, JsonElement> entry : user.entrySet()) {
                fields.add(entry.getKey(), entry.getValue());
            }
        }
        return fields;
    }

    private void register(Call call) throws IOException {
        JsonObject fields = fields(call);
        String email = ServiceSupport.text(fields, "email");
        String password = ServiceSupport.text(fields, "password");
        if (missing(call, fields, "email", "password")) {
            return;
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            call.error(422, "email is invalid");
            return;
        }
        if (ServiceSupport.find(accounts(), "email", email) != null) {
            call.error(422, "email has already been taken");
            return;
        }
        if (!passwordAccepted(call, fields, password)) {
            return;
        }
        JsonObject account = new JsonObject();
        account.addProperty("id", Store.nextId(accounts()));
        account.addProperty("email", email.toLowerCase());
        account.addProperty("password", password);
        if (!apply(call, account, fields)) {
            return;
        }
        account.addProperty("created_at", ServiceSupport.isoStamp());
        account.addProperty("authentication_token", ServiceSupport.token());
        accounts().add(account);
        call.respond(201, visible(account));
    }

    private void signIn(Call call) throws IOException {
        JsonObject fields = fields(call);
        if (missing(call, fields, "email", "password")) {
            return;
        }
        JsonObject account = ServiceSupport.find(accounts(), "email", ServiceSupport.text(fields, "email"));
        if (account == null) {
            call.error(404, "No account with this email");
            return;
        }
        if (!ServiceSupport.text(fields, "password").equals(Store.string(account, "password"))) {
            call.error(401, "Invalid email or password");
            return;
        }
        account.addProperty("authentication_token", ServiceSupport.token());
        account.addProperty("last_sign_in_at", ServiceSupport.isoStamp());
        call.respond(200, visible(account));
    }

    private void resetPassword(Call call) throws IOException {
        JsonObject fields = fields(call);
        if (missing(call, fields, "email")) {
            return;
        }
        JsonObject account = ServiceSupport.find(accounts(), "email", ServiceSupport.text(fields, "email"));
        if (account == null) {
            call.error(404, "No account with this email");
            return;
        }
        // The token would travel in the e-mail; it stays in the data for the change of password.
        account.addProperty("reset_password_token", ServiceSupport.token());
        account.addProperty("reset_password_sent_at", ServiceSupport.isoStamp());
        JsonObject answer = new JsonObject();
        answer.addProperty("message", "Ti abbiamo inviato per e-mail le istruzioni per reimpostare la password.");
        call.respond(200, answer);
    }

    private void changePassword(Call call) throws IOException {
        JsonObject fields = fields(call);
        String resetToken = ServiceSupport.text(fields, "reset_password_token");
        JsonObject account;
        if (!ServiceSupport.blank(resetToken)) {
            account = ServiceSupport.find(accounts(), "reset_password_token", resetToken);
            if (account == null) {
                call.error(401, "Reset password token is invalid");
                return;
            }
        } else {
            account = signedIn(call, fields);
            if (account == null) {
                return;
            }
            if (missing(call, fields, "current_password")) {
                return;
            }
            if (!ServiceSupport.text(fields, "current_password").equals(Store.string(account, "password"))) {
                call.error(401, "current_password is invalid");
                return;
            }
        }
        if (missing(call, fields, "password")) {
            return;
        }
        String password = ServiceSupport.text(fields, "password");
        if (!passwordAccepted(call, fields, password)) {
            return;
        }
        account.addProperty("password", password);
        account.remove("reset_password_token");
        account.remove("reset_password_sent_at");
        JsonObject answer = new JsonObject();
        answer.addProperty("message", "Password aggiornata.");
        call.respond(200, answer);
    }

    private void destroy(Call call) throws IOException {
        JsonObject fields = fields(call);
        JsonObject account = signedIn(call, fields);
        if (account == null || missing(call, fields, "password")) {
            return;
        }
        if (!ServiceSupport.text(fields, "password").equals(Store.string(account, "password"))) {
            call.error(401, "password is invalid");
            return;
        }
        JsonArray accounts = accounts();
        for (int i = 0; i < accounts.size(); i++) {
            if (accounts.get(i) == account) {
                accounts.remove(i);
                break;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("message", "Account eliminato.");
        call.respond(200, answer);
    }

    private void updateDetails(Call call) throws IOException {
        JsonObject fields = fields(call);
        JsonObject account = signedIn(call, fields);
        if (account == null) {
            return;
        }
        String email = ServiceSupport.text(fields, "email");
        if (email != null) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                call.error(422, "email is invalid");
                return;
            }
            JsonObject other = ServiceSupport.find(accounts(), "email", email);
            if (other != null && other != account) {
                call.error(422, "email has already been taken");
                return;
            }
        }
        JsonObject changed = account.deepCopy();
        if (email != null) {
            changed.addProperty("email", email.toLowerCase());
        }
        if (!apply(call, changed, fields)) {
            return;
        }
        for (Map.Entry<String, JsonElement> entry : changed.entrySet()) {
            account.add(entry.getKey(), entry.getValue());
        }
        account.addProperty("updated_at", ServiceSupport.isoStamp());
        call.respond(200, visible(account));
    }

    /**
     * Copies the profile fields that were sent, checking the fiscal code and the town; false
     * (with the 422 answered) when one is not valid.
     */
    private boolean apply(Call call, JsonObject account, JsonObject fields) throws IOException {
        for (String key : new String[]{"name", "surname", "phone"}) {
            String value = ServiceSupport.text(fields, key);
            if (value != null) {
                account.addProperty(key, value);
            }
        }
        String fiscalCode = ServiceSupport.text(fields, "fiscal_code");
        if (!ServiceSupport.blank(fiscalCode)) {
            if (!ServiceSupport.validFiscalCode(fiscalCode)) {
                call.error(422, "fiscal_code is invalid");
                return false;
            }
            account.addProperty("fiscal_code", fiscalCode.toUpperCase());
        }
        String municipality = ServiceSupport.text(fields, "municipality_id");
        if (!ServiceSupport.blank(municipality)) {
            JsonObject town = ServiceSupport.town(store, municipality);
            if (town == null) {
                call.error(422, "municipality_id is unknown");
                return false;
            }
            account.addProperty("municipality_id", Store.id(Store.municipality(town)));
        }
        if (fields.has("newsletter")) {
            account.addProperty("newsletter", ServiceSupport.flag(fields, "newsletter"));
        }
        return true;
    }

    private static boolean passwordAccepted(Call call, JsonObject fields, String password) throws IOException {
        if (password.length() < MIN_PASSWORD) {
            call.error(422, "password is too short (minimum is " + MIN_PASSWORD + " characters)");
            return false;
        }
        String confirmation = ServiceSupport.text(fields, "password_confirmation");
        if (confirmation != null && !confirmation.equals(password)) {
            call.error(422, "password_confirmation doesn't match password");
            return false;
        }
        return true;
    }

    /**
     * Answers 422 naming the first field that is missing or blank; true when it did.
     */
    private static boolean missing(Call call, JsonObject fields, String... keys) throws IOException {
        for (String key : keys) {
            if (ServiceSupport.blank(ServiceSupport.text(fields, key))) {
                call.error(422, key + " is required");
                return true;
            }
        }
        return false;
    }

    /**
     * The account the call's token belongs to; null, with 401 answered, when there is none.
     */
    private JsonObject signedIn(Call call, JsonObject fields) throws IOException {
        String token = ServiceSupport.text(fields, "auth_token");
        if (ServiceSupport.blank(token)) {
            token = ServiceSupport.text(fields, "authentication_token");
        }
        if (ServiceSupport.blank(token)) {
            token = call.header("X-User-Token");
        }
        String authorization = call.header("Authorization");
        if (ServiceSupport.blank(token) && authorization != null) {
            token = authorization.replaceFirst("^(Token token=|Bearer )", "").replace("\"", "").trim();
        }
        if (ServiceSupport.blank(token)) {
            call.error(401, "You need to sign in before continuing");
            return null;
        }
        JsonObject account = ServiceSupport.find(accounts(), "authentication_token", token.trim());
        if (account == null) {
            call.error(401, "Invalid authentication token");
        }
        return account;
    }

    /**
     * The account as answered: without its password and reset token.
     */
    private static JsonObject visible(JsonObject account) {
        JsonObject visible = account.deepCopy();
        visible.remove("password");
        visible.remove("reset_password_token");
        visible.remove("reset_password_sent_at");
        return visible;
    }
}
