/*
 * Stand-in for the town's server, written for this project from what the app sends and reads.
 * The eco-game service: accounts (login, registration with the fiscal code, password reset and
 * change, profile), the user's situation, quizzes (list, questions, answers with the result worked
 * out here), missions, photo actions (the photo is kept), the QR codes of the eco stops (points
 * added), the eco stops map, the rankings of users and towns, the user's movements, prize contests
 * and messages.
 *
 * The players are data.json's "ecoattivi"."users" (their points are the sum of their
 * "movimenti"), the sessions "ecoattivi"."sessions"; what a town offers is the town's
 * "ecoattivi" (quiz, sfide, azioni, ecostop, riscatti, messaggi, schede, config). A user belongs
 * to the town whose municipality "istat" is the user's codiceIstatComune.
 *
 * Every call is a POST of a JSON object; all but login2, registra_utente and get_token carry the
 * session token in the "x_usr_token" header (a missing or unknown token: HTTP 401). The answers
 * carry "resultCode" (0 = done) and "errorMessage".
 *
 * URL forms (host civic-api.example), each POST /HOST/api/v1.0/<name>:
 *   login2 {email, pwd}                 -> {resultCode, errorMessage, token}; 1 unknown e-mail, 2 wrong password
 *   verifica_token                      -> {resultCode, token}
 *   registra_utente {tel, email, pwd, codiceFiscale, consensoCommerciale, codiceIstatComune[, codiceAmico]}
 *                                       -> 1 missing field, 2 invalid fiscal code, 3 town not taking part,
 *                                          4 e-mail already registered, 5 fiscal code already registered, 6 unknown friend code
 *   get_token {email}                   -> {resultCode, token}: the token for reset_password; 1 unknown e-mail
 *   reset_password {password}           (token from get_token or a session) -> 1 shorter than 8
 *   aggiorna_profilo {numeroTelefono, codiceIstatComune, email} -> 1 town, 2 phone, 3 e-mail
 *   situazione_utente                   -> SituazioneUtente
 *   lista_quiz                          -> {quiz: [QuizList]}
 *   dettagli_quiz {quizId}              -> {quiz: Quiz}; 1 unknown quiz
 *   aggiorna_quiz {quizId, risposte: [Risposta] or "null" (start again), monetizza, punti}
 *                                       -> {puntiTotali, domandeEsatte, domandeTotali, statoId}; 1 unknown quiz,
 *                                          2 unknown answer, 3 points asked before every question is answered
 *   lista_sfide                         -> {sfide: [SfidaMissione]}
 *   iscrizione_sfida / termina_sfida {sfidaMissioneId}
 *   lista_foto_azioni                   -> {azioni: [Photo]}
 *   carica_foto_azione {azioneId, foto (Base64 image)} -> 1 unknown action, 2 already done, 3 no photo, 4 not an image
 *   registrazione_qr {lat, lon, qrcode} -> QrCodeResponse; 1 unknown code, 2 too far or already scanned today
 *   lista_ecostop                       -> {ecostop: [Ecostop]}
 *   ranking                             -> Ranking
 *   movimenti_utente                    -> {movimenti: [Movimento]}, newest first
 *   lista_riscatti                      -> {riscatti: [Premi]}
 *   iscrizione_riscatto {riscattoId, requisiti} / termina_riscatto {riscattoId}
 *   lista_messaggi                      -> {messaggi: [Message]}
 *   GET /HOST/messaggi/{messaggioId}?t={token}  the message page (the Message's url); marks it read
 *
 * On a town's own host: GET /TOWN/api/v2/ecoattivi/get_info?form={termini, privacy, ranking, punti,
 * mappa, qrcode, chisiamo, contatti} -> {description}: the town's page ("ecoattivi"."pagine"); 404
 * for a page the town does not have.
 */
package com.zalrator.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class EcoattiviApi implements Api {

    static final String HOST = "civic-api.example";

    private static final String API = "/api/v1.0";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final int MIN_PASSWORD = 8;
    /** How near (metres) a player must be to an eco stop to register its QR code. */
    private static final double QR_DISTANCE = 250;
    private static final int WELCOME_POINTS = 10;

    private final Store store;

    public EcoattiviApi(Store store) {
        this.store = store;
    }

    @Override
    public boolean serve(Call call) throws IOException {
        if (call.match("GET", TownRoutes.API + "/ecoattivi/get_info") != null && store.town(call) != null) {
            infoPage(call, ServiceSupport.object(store.town(call), "ecoattivi"));
            return true;
        }
        if (!call.host().equals(HOST)) {
            return false;
        }
        String[] m;
        if ((m = call.match("GET", "/messaggi/*")) != null) {
            messagePage(call, m[0]);
            return true;
        }
        if ((m = call.match("POST", API + "/*")) == null) {
            return false;
        }
        JsonObject body = ServiceSupport.fields(call);
        switch (m[0]) {
            case "login2":
                login(call, body);
                return true;
            case "registra_utente":
                register(call, body);
                return true;
            case "get_token":
                resetToken(call, body);
                return true;
            case "reset_password":
            case "verifica_token":
            case "aggiorna_profilo":
            case "situazione_utente":
            case "lista_quiz":
            case "dettagli_quiz":
            case "aggiorna_quiz":
            case "lista_sfide":
            case "iscrizione_sfida":
            case "termina_sfida":
            case "lista_foto_azioni":
            case "carica_foto_azione":
            case "registrazione_qr":
            case "lista_ecostop":
            case "ranking":
            case "movimenti_utente":
            case "lista_riscatti":
            case "iscrizione_riscatto":
            case "termina_riscatto":
            case "lista_messaggi":
                signedIn(call, m[0], body);
                return true;
            default:
                return false;
        }
    }

    private void signedIn(Call call, String name, JsonObject body) throws IOException {
        String token = call.header("x_usr_token");
        JsonObject session = ServiceSupport.find(sessions(store), "token", token);
        JsonObject user = session == null ? null : user(Store.string(session, "utenteId"));
        boolean reset = session != null && "reset".equals(Store.string(session, "tipo"));
        if (user == null || (reset && !name.equals("reset_password"))) {
            JsonObject answer = answer(99, "Sessione non valida o scaduta: accedi di nuovo");
            call.respond(401, answer);
            return;
        }
        JsonObject town = ServiceSupport.town(store, Store.string(user, "codiceIstatComune"));
        JsonObject eco = town == null ? new JsonObject() : ServiceSupport.section(town, "ecoattivi");
        switch (name) {
            case "reset_password":
                resetPassword(call, body, user, session);
                break;
            case "verifica_token": {
                JsonObject answer = answer(0, "");
                answer.addProperty("token", token);
                call.respond(200, answer);
                break;
            }
            case "aggiorna_profilo":
                updateProfile(call, body, user);
                break;
            case "situazione_utente":
                call.respond(200, situation(user, town, eco));
                break;
            case "lista_quiz":
                quizList(call, user, eco);
                break;
            case "dettagli_quiz":
                quizDetail(call, body, user, eco);
                break;
            case "aggiorna_quiz":
                quizUpdate(call, body, user, eco);
                break;
            case "lista_sfide":
                missions(call, user, eco);
                break;
            case "iscrizione_sfida":
            case "termina_sfida":
                missionEnrolment(call, body, user, eco, name.equals("iscrizione_sfida"));
                break;
            case "lista_foto_azioni":
                photoActions(call, user, eco);
                break;
            case "carica_foto_azione":
                photoUpload(call, body, user, eco);
                break;
            case "registrazione_qr":
                qrCode(call, body, user, eco);
                break;
            case "lista_ecostop":
                ecostops(call, eco);
                break;
            case "ranking":
                ranking(call, user);
                break;
            case "movimenti_utente": {
                JsonObject answer = answer(0, "");
                answer.add("movimenti", Store.array(user, "movimenti").deepCopy());
                call.respond(200, answer);
                break;
            }
            case "lista_riscatti":
                contests(call, user, eco);
                break;
            case "iscrizione_riscatto":
            case "termina_riscatto":
                contestEnrolment(call, body, user, eco, name.equals("iscrizione_riscatto"));
                break;
            default:
                messages(call, user, eco, token);
                break;
        }
    }

    // ---------------------------------------------------------------- shared with the identity routes

    static JsonObject root(Store store) {
        return ServiceSupport.section(store.root(), "ecoattivi");
    }

    static JsonArray users(Store store) {
        return Store.array(root(store), "users");
    }

    static JsonArray sessions(Store store) {
        return Store.array(root(store), "sessions");
    }

    /**
     * A new session token for the player.
     */
    static String openSession(Store store, JsonObject user, String kind) {
        JsonObject session = new JsonObject();
        String token = ServiceSupport.token();
        session.addProperty("token", token);
        session.add("utenteId", user.get("utenteId"));
        session.addProperty("tipo", kind);
        session.addProperty("creata", ServiceSupport.isoStamp());
        sessions(store).add(session);
        return token;
    }

    /**
     * A new player with the welcome points.
     */
    static JsonObject createUser(Store store, String email, String pwd, String fiscalCode, String phone, long istat, boolean commercial) {
        JsonArray users = users(store);
        long id = 0;
        for (JsonObject user : Store.objects(users)) {
            id = Math.max(id, ServiceSupport.number(user, "utenteId", 0));
        }
        JsonObject user = new JsonObject();
        user.addProperty("utenteId", id + 1);
        user.addProperty("email", email.toLowerCase(Locale.ROOT));
        if (pwd == null) {
            user.add("pwd", JsonNull.INSTANCE);
        } else {
            user.addProperty("pwd", pwd);
        }
        user.addProperty("codiceFiscale", fiscalCode.toUpperCase(Locale.ROOT));
        user.addProperty("numeroTelefono", phone);
        user.addProperty("codiceIstatComune", istat);
        user.addProperty("consensoCommerciale", commercial);
        user.addProperty("codiceAmico", "ECO" + fiscalCode.toUpperCase(Locale.ROOT).substring(0, 3) + String.format("%03d", ((id + 1) * 7) % 1000));
        user.addProperty("livelloUtente", 1);
        for (String list : new String[]{"movimenti", "quiz", "sfide", "foto", "riscatti", "messaggiLetti", "ecostopVisitati"}) {
            user.add(list, new JsonArray());
        }
        users.add(user);
        addMovement(store, user, "Registrazione", "Benvenuto in Ecoattivi", WELCOME_POINTS);
        return user;
    }

    static JsonObject userByFiscalCode(Store store, String fiscalCode) {
        return ServiceSupport.find(users(store), "codiceFiscale", fiscalCode);
    }

    /**
     * True when the town takes part in the game.
     */
    static boolean playing(JsonObject town) {
        return town != null && town.has("ecoattivi");
    }

    private JsonObject user(String id) {
        return ServiceSupport.find(users(store), "utenteId", id);
    }

    // ---------------------------------------------------------------- answers and points

    private static JsonObject answer(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", code);
        answer.addProperty("errorMessage", message);
        return answer;
    }

    private static void result(Call call, int code, String message) throws IOException {
        call.respond(200, answer(code, message));
    }

    static long points(JsonObject user) {
        long points = 0;
        for (JsonObject movement : Store.objects(Store.array(user, "movimenti"))) {
            points += ServiceSupport.number(movement, "Punti", 0);
        }
        return points;
    }

    /**
     * A new movement, first in the list (newest first).
     */
    static void addMovement(Store store, JsonObject user, String origin, String description, long points) {
        long last = 0;
        for (JsonObject other : Store.objects(users(store))) {
            for (JsonObject movement : Store.objects(Store.array(other, "movimenti"))) {
                String id = Store.string(movement, "IdUnivoco");
                if (id != null && id.startsWith("MOV-")) {
                    try {
                        last = Math.max(last, Long.parseLong(id.substring(4)));
                    } catch (NumberFormatException ignored) {
                        // Not one of ours.
                    }
                }
            }
        }
        JsonObject movement = new JsonObject();
        movement.addProperty("IdUnivoco", String.format("MOV-%06d", last + 1));
        movement.addProperty("Origine", origin);
        movement.addProperty("DescTipoAzione", description);
        movement.addProperty("Punti", points);
        movement.addProperty("DataOraUTC", ZonedDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")));
        JsonArray movements = Store.array(user, "movimenti");
        JsonArray updated = new JsonArray();
        updated.add(movement);
        updated.addAll(movements);
        user.add("movimenti", updated);
        user.addProperty("livelloUtente", level(points(user)));
    }

    private static int level(long points) {
        return (int) Math.min(10, 1 + Math.max(0, points) / 200);
    }

    private static JsonObject byId(JsonArray array, String key, long id) {
        for (JsonObject item : Store.objects(array)) {
            if (ServiceSupport.number(item, key, -1) == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * The user's own record of an item (a quiz, a mission, a contest), made when missing.
     */
    private static JsonObject own(JsonObject user, String list, String key, long id) {
        JsonObject entry = byId(Store.array(user, list), key, id);
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty(key, id);
            Store.array(user, list).add(entry);
        }
        return entry;
    }

    private static LocalDate day(String text) {
        try {
            return text == null ? null : LocalDate.parse(text.trim(), DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** 1 not started yet, 2 running, 3 over. */
    private static int period(JsonObject item) {
        LocalDate today = ServiceSupport.now().toLocalDate();
        LocalDate start = day(Store.string(item, "dataInizio"));
        LocalDate end = day(Store.string(item, "dataFine"));
        if (start != null && today.isBefore(start)) {
            return 1;
        }
        if (end != null && today.isAfter(end)) {
            return 3;
        }
        return 2;
    }

    // ---------------------------------------------------------------- accounts

    private void login(Call call, JsonObject body) throws IOException {
        String email = ServiceSupport.text(body, "email");
        String pwd = ServiceSupport.text(body, "pwd");
        if (ServiceSupport.blank(email) || ServiceSupport.blank(pwd)) {
            result(call, 1, "Inserisci e-mail e password");
            return;
        }
        JsonObject user = ServiceSupport.find(users(store), "email", email);
        if (user == null) {
            result(call, 1, "Nessun utente registrato con questa e-mail");
            return;
        }
        if (!pwd.equals(Store.string(user, "pwd"))) {
            result(call, 2, "Password errata");
            return;
        }
        JsonObject answer = answer(0, "");
        answer.addProperty("token", openSession(store, user, "sessione"));
        call.respond(200, answer);
    }

    private void register(Call call, JsonObject body) throws IOException {
        for (String required : new String[]{"email", "pwd", "tel", "codiceFiscale", "codiceIstatComune"}) {
            if (ServiceSupport.blank(ServiceSupport.text(body, required))) {
                result(call, 1, "Campo obbligatorio mancante: " + required);
                return;
            }
        }
        String email = ServiceSupport.text(body, "email");
        String fiscalCode = ServiceSupport.text(body, "codiceFiscale").toUpperCase(Locale.ROOT);
        if (!ServiceSupport.validFiscalCode(fiscalCode) || fiscalCode.length() != 16) {
            result(call, 2, "Il codice fiscale inserito non è valido");
            return;
        }
        JsonObject town = ServiceSupport.town(store, ServiceSupport.text(body, "codiceIstatComune"));
        if (!playing(town)) {
            result(call, 3, "Il tuo Comune non partecipa ancora a Ecoattivi");
            return;
        }
        if (ServiceSupport.find(users(store), "email", email) != null) {
            result(call, 4, "Esiste già un utente registrato con questa e-mail");
            return;
        }
        if (userByFiscalCode(store, fiscalCode) != null) {
            result(call, 5, "Esiste già un utente registrato con questo codice fiscale");
            return;
        }
        String friendCode = ServiceSupport.text(body, "codiceAmico");
        JsonObject friend = ServiceSupport.blank(friendCode) ? null : ServiceSupport.find(users(store), "codiceAmico", friendCode);
        if (!ServiceSupport.blank(friendCode) && friend == null) {
            result(call, 6, "Il codice amico inserito non esiste");
            return;
        }
        JsonObject user = createUser(store, email, ServiceSupport.text(body, "pwd"), fiscalCode, ServiceSupport.text(body, "tel"),
                ServiceSupport.number(Store.municipality(town), "istat", 0), ServiceSupport.flag(body, "consensoCommerciale"));
        if (friend != null) {
            JsonObject friendTown = ServiceSupport.town(store, Store.string(friend, "codiceIstatComune"));
            JsonObject config = friendTown == null ? null : ServiceSupport.object(ServiceSupport.object(friendTown, "ecoattivi"), "config");
            addMovement(store, friend, "Invita un amico", "Un amico si è iscritto con il tuo codice",
                    ServiceSupport.number(config, "puntiInvitaAmico", 25));
            user.add("invitatoDa", friend.get("utenteId"));
        }
        JsonObject answer = answer(0, "");
        answer.add("token", JsonNull.INSTANCE);
        call.respond(200, answer);
    }

    private void resetToken(Call call, JsonObject body) throws IOException {
        JsonObject user = ServiceSupport.find(users(store), "email", ServiceSupport.text(body, "email"));
        if (user == null) {
            result(call, 1, "Nessun utente registrato con questa e-mail");
            return;
        }
        JsonObject answer = answer(0, "");
        answer.addProperty("token", openSession(store, user, "reset"));
        call.respond(200, answer);
    }

    private void resetPassword(Call call, JsonObject body, JsonObject user, JsonObject session) throws IOException {
        String password = ServiceSupport.text(body, "password");
        if (password == null || password.length() < MIN_PASSWORD) {
            result(call, 1, "La password deve avere almeno " + MIN_PASSWORD + " caratteri");
            return;
        }
        user.addProperty("pwd", password);
        if ("reset".equals(Store.string(session, "tipo"))) {
            JsonArray sessions = sessions(store);
            for (int i = 0; i < sessions.size(); i++) {
                if (sessions.get(i) == session) {
                    sessions.remove(i);
                    break;
                }
            }
        }
        result(call, 0, "");
    }

    private void updateProfile(Call call, JsonObject body, JsonObject user) throws IOException {
        String istat = ServiceSupport.text(body, "codiceIstatComune");
        String phone = ServiceSupport.text(body, "numeroTelefono");
        String email = ServiceSupport.text(body, "email");
        JsonObject town = ServiceSupport.town(store, istat);
        if (istat != null && !playing(town)) {
            result(call, 1, "Il Comune indicato non partecipa a Ecoattivi");
            return;
        }
        if (phone != null && !phone.replace(" ", "").matches("\\+?[0-9]{6,15}")) {
            result(call, 2, "Il numero di telefono non è valido");
            return;
        }
        if (email != null) {
            JsonObject other = ServiceSupport.find(users(store), "email", email);
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || (other != null && other != user)) {
                result(call, 3, "L'e-mail non è valida o è già usata da un altro utente");
                return;
            }
        }
        if (istat != null) {
            user.addProperty("codiceIstatComune", ServiceSupport.number(Store.municipality(town), "istat", 0));
        }
        if (phone != null) {
            user.addProperty("numeroTelefono", phone);
        }
        if (email != null) {
            user.addProperty("email", email.toLowerCase(Locale.ROOT));
        }
        result(call, 0, "");
    }

    // ---------------------------------------------------------------- situation

    private JsonObject situation(JsonObject user, JsonObject town, JsonObject eco) {
        JsonObject config = ServiceSupport.section(eco, "config");
        JsonObject municipality = town == null ? new JsonObject() : Store.municipality(town);
        JsonObject answer = answer(0, "");
        answer.add("email", user.get("email"));
        answer.addProperty("comuneId", ServiceSupport.number(user, "codiceIstatComune", 0));
        long points = points(user);
        answer.addProperty("saldoPunti", points);
        answer.addProperty("livelloUtente", level(points));
        int unread = 0;
        for (JsonObject message : Store.objects(Store.array(eco, "messaggi"))) {
            if (!read(user, ServiceSupport.number(message, "messaggioId", -1))) {
                unread++;
            }
        }
        answer.addProperty("msgNonLetti", unread);
        for (String flag : new String[]{"mobilitaSostenibile", "qrcode", "quiz", "appJunker", "invitaAmico", "junkerAttivo"}) {
            answer.addProperty(flag, Store.bool(config, flag));
        }
        answer.addProperty("puntiAppJunker", ServiceSupport.number(config, "puntiAppJunker", 0));
        answer.addProperty("puntiInvitaAmico", ServiceSupport.number(config, "puntiInvitaAmico", 0));
        answer.addProperty("comuneLat", ServiceSupport.decimal(municipality, "latitude", 0));
        answer.addProperty("comuneLon", ServiceSupport.decimal(municipality, "longitude", 0));
        answer.add("numeroTelefono", user.get("numeroTelefono"));
        answer.add("schede", Store.array(eco, "schede").deepCopy());
        JsonArray azioni = new JsonArray();
        for (JsonObject action : Store.objects(Store.array(eco, "azioni"))) {
            azioni.add(action(user, action));
        }
        answer.add("azioni", azioni);
        answer.add("codiceFiscale", user.get("codiceFiscale"));
        answer.add("codiceAmico", user.get("codiceAmico"));
        int quizToDo = 0;
        for (JsonObject quiz : Store.objects(Store.array(eco, "quiz"))) {
            if (quizState(user, quiz)[0] != 3) {
                quizToDo++;
            }
        }
        answer.addProperty("quizDaFare", quizToDo);
        int missionsToDo = 0;
        for (JsonObject mission : Store.objects(Store.array(eco, "sfide"))) {
            int enrolment = enrolment(user, mission);
            if (period(mission) == 2 && (enrolment == 1 || enrolment == 2)) {
                missionsToDo++;
            }
        }
        answer.addProperty("missioniDaFare", missionsToDo);
        answer.addProperty("idScuolaSelezionata", 0);
        answer.add("descrizioneScuolaSelezionata", JsonNull.INSTANCE);
        return answer;
    }

    private static boolean read(JsonObject user, long messageId) {
        for (JsonElement id : Store.array(user, "messaggiLetti")) {
            if (id.isJsonPrimitive() && id.getAsLong() == messageId) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- quizzes

    /**
     * {statoId (1 to do, 2 begun, 3 answered), answered, right} for the user's answers.
     */
    private static int[] quizState(JsonObject user, JsonObject quiz) {
        JsonObject own = byId(Store.array(user, "quiz"), "quizId", ServiceSupport.number(quiz, "quizId", -1));
        int answered = 0;
        int right = 0;
        JsonArray questions = Store.array(quiz, "domande");
        if (own != null) {
            for (JsonObject given : Store.objects(Store.array(own, "risposte"))) {
                JsonObject answer = answerOf(quiz, ServiceSupport.number(given, "rispostaId", -1));
                if (answer != null) {
                    answered++;
                    if (Store.bool(answer, "rispostaEsatta")) {
                        right++;
                    }
                }
            }
        }
        int state = answered == 0 ? 1 : answered >= questions.size() ? 3 : 2;
        return new int[]{state, answered, right};
    }

    /** The answer of the quiz with this id, or null. */
    private static JsonObject answerOf(JsonObject quiz, long answerId) {
        for (JsonObject question : Store.objects(Store.array(quiz, "domande"))) {
            JsonObject answer = byId(Store.array(question, "risposte"), "rispostaId", answerId);
            if (answer != null) {
                return answer;
            }
        }
        return null;
    }

    /** The question of the quiz that holds this answer, or null. */
    private static JsonObject questionOf(JsonObject quiz, long answerId) {
        for (JsonObject question : Store.objects(Store.array(quiz, "domande"))) {
            if (byId(Store.array(question, "risposte"), "rispostaId", answerId) != null) {
                return question;
            }
        }
        return null;
    }

    private void quizList(Call call, JsonObject user, JsonObject eco) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonObject quiz : Store.objects(Store.array(eco, "quiz"))) {
            int[] state = quizState(user, quiz);
            long perQuestion = ServiceSupport.number(quiz, "puntiDomanda", 0);
            int questions = Store.array(quiz, "domande").size();
            JsonObject item = new JsonObject();
            item.add("quizId", quiz.get("quizId"));
            item.add("titolo", quiz.get("titolo"));
            item.add("desc", quiz.get("desc"));
            item.addProperty("numTotDomande", questions);
            item.add("descPlain", quiz.get("descPlain"));
            item.addProperty("puntiMax", perQuestion * questions);
            item.addProperty("statoId", state[0]);
            item.add("tipoId", quiz.get("tipoId"));
            item.addProperty("risposte", state[1]);
            item.addProperty("giuste", state[2]);
            item.addProperty("puntiGuadagnati", perQuestion * state[2]);
            list.add(item);
        }
        JsonObject answer = answer(0, "");
        answer.add("quiz", list);
        call.respond(200, answer);
    }

    private void quizDetail(Call call, JsonObject body, JsonObject user, JsonObject eco) throws IOException {
        JsonObject quiz = byId(Store.array(eco, "quiz"), "quizId", ServiceSupport.number(body, "quizId", -1));
        if (quiz == null) {
            result(call, 1, "Quiz non trovato");
            return;
        }
        JsonObject detail = new JsonObject();
        detail.add("quizId", quiz.get("quizId"));
        detail.add("tipoId", quiz.get("tipoId"));
        detail.add("puntiDomanda", quiz.get("puntiDomanda"));
        detail.add("domande", Store.array(quiz, "domande").deepCopy());
        // The user's answers in the order of the questions.
        JsonArray given = new JsonArray();
        JsonObject own = byId(Store.array(user, "quiz"), "quizId", ServiceSupport.number(quiz, "quizId", -1));
        for (JsonObject question : Store.objects(Store.array(quiz, "domande"))) {
            long questionId = ServiceSupport.number(question, "domandaId", -1);
            JsonObject answer = own == null ? null : byId(Store.array(own, "risposte"), "domandaId", questionId);
            if (answer != null) {
                given.add(answer.deepCopy());
            }
        }
        detail.add("risposteUtente", given);
        JsonObject answer = answer(0, "");
        answer.add("quiz", detail);
        call.respond(200, answer);
    }

    private void quizUpdate(Call call, JsonObject body, JsonObject user, JsonObject eco) throws IOException {
        JsonObject quiz = byId(Store.array(eco, "quiz"), "quizId", ServiceSupport.number(body, "quizId", -1));
        if (quiz == null) {
            result(call, 1, "Quiz non trovato");
            return;
        }
        long quizId = ServiceSupport.number(quiz, "quizId", -1);
        JsonObject own = own(user, "quiz", "quizId", quizId);
        JsonElement sent = body.get("risposte");
        if (sent == null || sent.isJsonNull() || (sent.isJsonPrimitive() && sent.getAsString().equals("null"))) {
            // Starting the quiz again: the answers go, the points already credited stay.
            own.add("risposte", new JsonArray());
        } else if (sent.isJsonArray()) {
            List<JsonObject> answers = new ArrayList<>();
            for (JsonElement element : sent.getAsJsonArray()) {
                long answerId = element.isJsonObject() ? ServiceSupport.number(element.getAsJsonObject(), "rispostaId", -1) : -1;
                JsonObject question = questionOf(quiz, answerId);
                if (question == null) {
                    result(call, 2, "Risposta non valida per questo quiz");
                    return;
                }
                JsonObject answer = new JsonObject();
                answer.add("domandaId", question.get("domandaId"));
                answer.addProperty("rispostaId", answerId);
                answers.add(answer);
            }
            JsonArray kept = Store.array(own, "risposte");
            for (JsonObject answer : answers) {
                JsonObject earlier = byId(kept, "domandaId", ServiceSupport.number(answer, "domandaId", -1));
                if (earlier != null) {
                    earlier.add("rispostaId", answer.get("rispostaId"));
                } else {
                    kept.add(answer);
                }
            }
        } else {
            result(call, 2, "Risposte non valide");
            return;
        }
        int[] state = quizState(user, quiz);
        long perQuestion = ServiceSupport.number(quiz, "puntiDomanda", 0);
        if (ServiceSupport.flag(body, "monetizza")) {
            if (state[0] != 3) {
                result(call, 3, "Rispondi a tutte le domande per ottenere i punti");
                return;
            }
            if (!Store.bool(own, "monetizzato")) {
                own.addProperty("monetizzato", true);
                if (state[2] > 0) {
                    addMovement(store, user, "Quiz", "Quiz: " + Store.string(quiz, "titolo"), perQuestion * state[2]);
                }
                advanceMissions(user, eco, "quiz");
            }
        }
        JsonObject answer = answer(0, "");
        answer.addProperty("puntiTotali", perQuestion * state[2]);
        answer.addProperty("domandeEsatte", state[2]);
        answer.addProperty("domandeTotali", Store.array(quiz, "domande").size());
        answer.addProperty("statoId", state[0]);
        call.respond(200, answer);
    }

    // ---------------------------------------------------------------- missions

    /** 1 not enrolled, 2 withdrawn, 3 done, 4 not done in time, 5 enrolled. */
    private static int enrolment(JsonObject user, JsonObject mission) {
        JsonObject own = byId(Store.array(user, "sfide"), "sfidaMissioneId", ServiceSupport.number(mission, "sfidaMissioneId", -1));
        int state = own == null ? 1 : (int) ServiceSupport.number(own, "statoIscrizioneId", 1);
        return state == 5 && period(mission) == 3 ? 4 : state;
    }

    private static final String[] ENROLMENT = {"", "Non iscritto", "Ritirato", "Completata", "Non completata", "Iscritto"};
    private static final String[] PERIOD = {"", "Non ancora iniziata", "In corso", "Conclusa"};

    private void missions(Call call, JsonObject user, JsonObject eco) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonObject mission : Store.objects(Store.array(eco, "sfide"))) {
            JsonObject own = byId(Store.array(user, "sfide"), "sfidaMissioneId", ServiceSupport.number(mission, "sfidaMissioneId", -1));
            int enrolment = enrolment(user, mission);
            int period = period(mission);
            JsonObject item = new JsonObject();
            for (String key : new String[]{"sfidaMissioneId", "tipo", "titolo", "descHtml", "descTxt", "dataInizio", "dataFine",
                    "puntiPalio"}) {
                item.add(key, mission.get(key));
            }
            item.addProperty("statoSfidaMissioneId", period);
            item.addProperty("statoSfidaMissioneDesc", PERIOD[period]);
            item.addProperty("statoIscrizioneId", enrolment);
            item.addProperty("statoIscrizioneDesc", ENROLMENT[enrolment]);
            item.add("obiettivoNumero", mission.get("obiettivoNumero"));
            item.add("obiettioUnitaMisura", mission.get("obiettioUnitaMisura"));
            item.addProperty("progressoNumero", own == null ? 0 : ServiceSupport.number(own, "progressoNumero", 0));
            list.add(item);
        }
        JsonObject answer = answer(0, "");
        answer.add("sfide", list);
        call.respond(200, answer);
    }

    private void missionEnrolment(Call call, JsonObject body, JsonObject user, JsonObject eco, boolean enrol) throws IOException {
        JsonObject mission = byId(Store.array(eco, "sfide"), "sfidaMissioneId", ServiceSupport.number(body, "sfidaMissioneId", -1));
        if (mission == null) {
            result(call, 1, "Sfida non trovata");
            return;
        }
        int enrolment = enrolment(user, mission);
        if (enrol) {
            if (period(mission) != 2) {
                result(call, 2, "La sfida non è in corso");
                return;
            }
            if (enrolment == 5 || enrolment == 3) {
                result(call, 3, enrolment == 5 ? "Sei già iscritto a questa sfida" : "Hai già completato questa sfida");
                return;
            }
            own(user, "sfide", "sfidaMissioneId", ServiceSupport.number(mission, "sfidaMissioneId", -1)).addProperty("statoIscrizioneId", 5);
        } else {
            if (enrolment != 5) {
                result(call, 1, "Non sei iscritto a questa sfida");
                return;
            }
            own(user, "sfide", "sfidaMissioneId", ServiceSupport.number(mission, "sfidaMissioneId", -1)).addProperty("statoIscrizioneId", 2);
        }
        result(call, 0, "");
    }

    /**
     * One more step on every running mission the user is enrolled in that counts this kind of
     * action ("qrcode", "foto", "quiz"); a mission reaching its goal is done and pays its points.
     */
    private void advanceMissions(JsonObject user, JsonObject eco, String kind) {
        for (JsonObject mission : Store.objects(Store.array(eco, "sfide"))) {
            if (!kind.equals(Store.string(mission, "azioneCollegata")) || period(mission) != 2 || enrolment(user, mission) != 5) {
                continue;
            }
            JsonObject own = own(user, "sfide", "sfidaMissioneId", ServiceSupport.number(mission, "sfidaMissioneId", -1));
            long progress = ServiceSupport.number(own, "progressoNumero", 0) + 1;
            own.addProperty("progressoNumero", progress);
            if (progress >= ServiceSupport.number(mission, "obiettivoNumero", Long.MAX_VALUE)) {
                own.addProperty("statoIscrizioneId", 3);
                addMovement(store, user, "Sfida", "Sfida completata: " + Store.string(mission, "titolo"),
                        ServiceSupport.number(mission, "puntiPalio", 0));
            }
        }
    }

    // ---------------------------------------------------------------- photo actions

    private static boolean done(JsonObject user, long actionId) {
        return byId(Store.array(user, "foto"), "azioneId", actionId) != null;
    }

    private static JsonObject action(JsonObject user, JsonObject action) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"azioneId", "titolo", "desc", "punti"}) {
            item.add(key, action.get(key));
        }
        item.addProperty("eseguita", done(user, ServiceSupport.number(action, "azioneId", -1)));
        return item;
    }

    private void photoActions(Call call, JsonObject user, JsonObject eco) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonObject action : Store.objects(Store.array(eco, "azioni"))) {
            list.add(action(user, action));
        }
        JsonObject answer = answer(0, "");
        answer.add("azioni", list);
        call.respond(200, answer);
    }

    private void photoUpload(Call call, JsonObject body, JsonObject user, JsonObject eco) throws IOException {
        long actionId = ServiceSupport.number(body, "azioneId", -1);
        JsonObject action = byId(Store.array(eco, "azioni"), "azioneId", actionId);
        if (action == null) {
            result(call, 1, "Azione non trovata");
            return;
        }
        if (done(user, actionId)) {
            result(call, 2, "Hai già completato questa azione");
            return;
        }
        String photo = ServiceSupport.text(body, "foto");
        if (ServiceSupport.blank(photo) || photo.equals("null")) {
            result(call, 3, "Scatta una foto prima di inviarla");
            return;
        }
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(photo.replaceFirst("^data:[^,]*,", ""));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (!isImage(image)) {
            result(call, 4, "Il file inviato non è un'immagine");
            return;
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("azioneId", actionId);
        stored.addProperty("data", ServiceSupport.stamp());
        stored.addProperty("dimensione", image.length);
        stored.addProperty("foto", photo);
        Store.array(user, "foto").add(stored);
        addMovement(store, user, "Foto", "Foto: " + Store.string(action, "titolo"), ServiceSupport.number(action, "punti", 0));
        advanceMissions(user, eco, "foto");
        JsonObject answer = answer(0, "");
        answer.add("punti", action.get("punti"));
        call.respond(200, answer);
    }

    /** JPEG, PNG, GIF or WebP by their first bytes. */
    private static boolean isImage(byte[] data) {
        if (data.length < 12) {
            return false;
        }
        boolean jpeg = (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8 && (data[2] & 0xff) == 0xff;
        boolean png = (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
        boolean gif = data[0] == 'G' && data[1] == 'I' && data[2] == 'F';
        boolean webp = data[0] == 'R' && data[1] == 'I' && data[2] == 'F' && data[3] == 'F' && data[8] == 'W' && data[9] == 'E';
        return jpeg || png || gif || webp;
    }

    // ---------------------------------------------------------------- eco stops and QR codes

    private void ecostops(Call call, JsonObject eco) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonObject stop : Store.objects(Store.array(eco, "ecostop"))) {
            JsonObject item = stop.deepCopy();
            // What the stop's QR code holds and pays is not shown on the map.
            item.remove("qrcode");
            item.remove("punti");
            item.remove("messaggioSociale");
            list.add(item);
        }
        JsonObject answer = answer(0, "");
        answer.add("ecostop", list);
        call.respond(200, answer);
    }

    private void qrCode(Call call, JsonObject body, JsonObject user, JsonObject eco) throws IOException {
        String code = ServiceSupport.text(body, "qrcode");
        JsonObject stop = ServiceSupport.find(Store.array(eco, "ecostop"), "qrcode", code);
        if (stop == null) {
            for (JsonObject town : store.towns()) {
                JsonObject other = ServiceSupport.object(town, "ecoattivi");
                if (other != null && other != eco && ServiceSupport.find(Store.array(other, "ecostop"), "qrcode", code) != null) {
                    qrFailure(call, 1, "Questo ecostop appartiene a un altro Comune");
                    return;
                }
            }
            qrFailure(call, 1, "QR code non riconosciuto");
            return;
        }
        double lat = ServiceSupport.decimal(body, "lat", 0);
        double lon = ServiceSupport.decimal(body, "lon", 0);
        if ((lat != 0 || lon != 0)
                && distance(lat, lon, ServiceSupport.decimal(stop, "lat", 0), ServiceSupport.decimal(stop, "lon", 0)) > QR_DISTANCE) {
            qrFailure(call, 2, "Sei troppo lontano dall'ecostop: avvicinati per registrare la visita");
            return;
        }
        long stopId = ServiceSupport.number(stop, "ecostopId", -1);
        String today = ServiceSupport.now().toLocalDate().toString();
        for (JsonObject visit : Store.objects(Store.array(user, "ecostopVisitati"))) {
            if (ServiceSupport.number(visit, "ecostopId", -2) == stopId && today.equals(Store.string(visit, "data"))) {
                qrFailure(call, 2, "Hai già registrato la visita a questo ecostop oggi: torna domani!");
                return;
            }
        }
        JsonObject visit = new JsonObject();
        visit.addProperty("ecostopId", stopId);
        visit.addProperty("data", today);
        Store.array(user, "ecostopVisitati").add(visit);
        long points = ServiceSupport.number(stop, "punti", 0);
        addMovement(store, user, "QR code", "Visita ecostop: " + Store.string(stop, "titolo"), points);
        advanceMissions(user, eco, "qrcode");
        JsonObject answer = answer(0, "");
        answer.addProperty("punti", points);
        answer.add("titolo", stop.get("titolo"));
        answer.add("indirizzo", stop.get("indirizzo"));
        answer.add("messaggioSociale", stop.get("messaggioSociale"));
        call.respond(200, answer);
    }

    private static void qrFailure(Call call, int code, String message) throws IOException {
        JsonObject answer = answer(code, message);
        answer.addProperty("punti", 0);
        answer.addProperty("titolo", "");
        answer.addProperty("indirizzo", "");
        answer.addProperty("messaggioSociale", "");
        call.respond(200, answer);
    }

    /** Metres between two points (haversine). */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---------------------------------------------------------------- rankings

    private void ranking(Call call, JsonObject user) throws IOException {
        List<JsonObject> everyone = Store.objects(users(store));
        List<JsonObject> local = new ArrayList<>();
        String istat = Store.string(user, "codiceIstatComune");
        for (JsonObject other : everyone) {
            if (String.valueOf(istat).equals(Store.string(other, "codiceIstatComune"))) {
                local.add(other);
            }
        }
        long mine = points(user);
        JsonObject answer = answer(0, "");
        long[] national = position(everyone, mine);
        answer.addProperty("classificaNazionale", national[0]);
        answer.addProperty("numIscrittiTotali", everyone.size());
        answer.addProperty("puntiProssimoNazionale", national[1]);
        answer.addProperty("posizioneProssimoNazionale", national[2]);
        long[] inTown = position(local, mine);
        answer.addProperty("classificaLocale", inTown[0]);
        answer.addProperty("numIscrittiComune", local.size());
        answer.addProperty("puntiProssimoLocale", inTown[1]);
        answer.addProperty("posizioneProssimoLocale", inTown[2]);

        // The towns by the points of their players.
        List<long[]> towns = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (JsonObject town : store.towns()) {
            if (!playing(town)) {
                continue;
            }
            String townIstat = Store.string(Store.municipality(town), "istat");
            long total = 0;
            for (JsonObject other : everyone) {
                if (townIstat != null && townIstat.equals(Store.string(other, "codiceIstatComune"))) {
                    total += points(other);
                }
            }
            towns.add(new long[]{total, names.size(), townIstat != null && townIstat.equals(istat) ? 1 : 0});
            names.add(ServiceSupport.townName(town));
        }
        towns.sort(Comparator.comparingLong((long[] t) -> -t[0]).thenComparing(t -> names.get((int) t[1])));
        JsonArray comuni = new JsonArray();
        for (int i = 0; i < towns.size(); i++) {
            long[] town = towns.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("ranking", 1 + countAbove(towns, town[0]));
            item.addProperty("nomeComune", names.get((int) town[1]));
            item.addProperty("comuneUtente", town[2] == 1);
            item.addProperty("punti", town[0]);
            comuni.add(item);
        }
        answer.addProperty("numComuni", towns.size());
        answer.add("comuni", comuni);
        call.respond(200, answer);
    }

    private static int countAbove(List<long[]> towns, long points) {
        int above = 0;
        for (long[] town : towns) {
            if (town[0] > points) {
                above++;
            }
        }
        return above;
    }

    /**
     * {position, points still needed to reach the next one up, that one's position}; the first
     * needs 0 points to reach position 1.
     */
    private static long[] position(List<JsonObject> players, long mine) {
        long above = 0;
        long next = Long.MAX_VALUE;
        for (JsonObject player : players) {
            long points = points(player);
            if (points > mine) {
                above++;
                next = Math.min(next, points);
            }
        }
        if (next == Long.MAX_VALUE) {
            return new long[]{1, 0, 1};
        }
        long nextAbove = 0;
        for (JsonObject player : players) {
            if (points(player) > next) {
                nextAbove++;
            }
        }
        return new long[]{above + 1, next - mine, nextAbove + 1};
    }

    // ---------------------------------------------------------------- prize contests

    private void contests(Call call, JsonObject user, JsonObject eco) throws IOException {
        long points = points(user);
        JsonArray list = new JsonArray();
        for (JsonObject contest : Store.objects(Store.array(eco, "riscatti"))) {
            JsonObject own = byId(Store.array(user, "riscatti"), "riscattoId", ServiceSupport.number(contest, "riscattoId", -1));
            int state = own == null ? 1 : (int) ServiceSupport.number(own, "statoUtenteId", 1);
            long conversion = Math.max(1, ServiceSupport.number(contest, "conversione", 1));
            long prizes = points / conversion;
            JsonObject item = contest.deepCopy();
            item.remove("puntiMinimi");
            item.addProperty("saldoPremi", prizes);
            item.addProperty("statoRiscattoId", period(contest) == 3 ? 2 : 1);
            item.addProperty("statoUtenteId", state);
            item.addProperty("statoUtenteCausale", state == 5 ? "Pre-iscritto" : "Non iscritto");
            item.addProperty("numPuntiConvertibili", prizes * conversion);
            item.addProperty("descPuntiConvertibili", prizes * conversion + " ecopunti convertibili in " + prizes + " "
                    + (prizes == 1 ? Store.string(contest, "premioSingolare") : Store.string(contest, "premioPlurale")));
            item.addProperty("statoPremiPrincipale", prizes > 0 ? "Premi disponibili" : "Punti non sufficienti");
            item.addProperty("statoPremiSecondario", "Saldo: " + points + " ecopunti");
            if (own != null && own.has("requisiti")) {
                item.add("requisitiInviati", own.get("requisiti"));
            }
            list.add(item);
        }
        JsonObject answer = answer(0, "");
        answer.add("riscatti", list);
        call.respond(200, answer);
    }

    private void contestEnrolment(Call call, JsonObject body, JsonObject user, JsonObject eco, boolean enrol) throws IOException {
        JsonObject contest = byId(Store.array(eco, "riscatti"), "riscattoId", ServiceSupport.number(body, "riscattoId", -1));
        if (contest == null) {
            result(call, 1, "Iniziativa non trovata");
            return;
        }
        long id = ServiceSupport.number(contest, "riscattoId", -1);
        JsonObject own = byId(Store.array(user, "riscatti"), "riscattoId", id);
        int state = own == null ? 1 : (int) ServiceSupport.number(own, "statoUtenteId", 1);
        if (!enrol) {
            if (state != 5) {
                result(call, 1, "Non sei iscritto a questa iniziativa");
                return;
            }
            own.addProperty("statoUtenteId", 1);
            result(call, 0, "");
            return;
        }
        if (period(contest) == 3) {
            result(call, 2, "L'iniziativa è conclusa");
            return;
        }
        if (!Store.bool(contest, "iscrizioneAbilitata")) {
            result(call, 3, "Le iscrizioni a questa iniziativa non sono aperte");
            return;
        }
        long minimum = ServiceSupport.number(contest, "puntiMinimi", 0);
        if (points(user) < minimum) {
            result(call, 4, "Ti servono almeno " + minimum + " ecopunti per iscriverti");
            return;
        }
        own = own(user, "riscatti", "riscattoId", id);
        own.addProperty("statoUtenteId", 5);
        own.addProperty("data", ServiceSupport.stamp());
        if (body.has("requisiti")) {
            own.add("requisiti", body.get("requisiti"));
        }
        result(call, 0, "");
    }

    // ---------------------------------------------------------------- messages

    private void messages(Call call, JsonObject user, JsonObject eco, String token) throws IOException {
        String page = Store.string(root(store), "message_page");
        JsonArray list = new JsonArray();
        for (JsonObject message : Store.objects(Store.array(eco, "messaggi"))) {
            long id = ServiceSupport.number(message, "messaggioId", -1);
            JsonObject item = new JsonObject();
            item.addProperty("messaggioId", id);
            item.addProperty("letto", read(user, id));
            item.add("data", message.get("data"));
            item.add("titolo", message.get("titolo"));
            item.addProperty("url", page + "/" + id + "?t=" + token);
            list.add(item);
        }
        JsonObject answer = answer(0, "");
        answer.add("messaggi", list);
        call.respond(200, answer);
    }

    private void infoPage(Call call, JsonObject eco) throws IOException {
        String form = call.query("form");
        JsonObject pages = ServiceSupport.object(eco, "pagine");
        String page = form == null || pages == null ? null : Store.string(pages, form.toLowerCase(Locale.ROOT));
        if (page == null) {
            call.error(404, "Pagina non trovata");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("description", page);
        call.respond(200, answer);
    }

    private void messagePage(Call call, String id) throws IOException {
        JsonObject session = ServiceSupport.find(sessions(store), "token", call.query("t"));
        JsonObject user = session == null ? null : user(Store.string(session, "utenteId"));
        JsonObject town = user == null ? null : ServiceSupport.town(store, Store.string(user, "codiceIstatComune"));
        JsonObject eco = town == null ? null : ServiceSupport.object(town, "ecoattivi");
        JsonObject message = eco == null ? null : ServiceSupport.find(Store.array(eco, "messaggi"), "messaggioId", id);
        if (message == null) {
            ServiceSupport.html(call, 404, "Messaggio non trovato", "<h1>Messaggio non trovato</h1>");
            return;
        }
        long messageId = ServiceSupport.number(message, "messaggioId", -1);
        if (!read(user, messageId)) {
            Store.array(user, "messaggiLetti").add(messageId);
        }
        ServiceSupport.html(call, 200, Store.string(message, "titolo"),
                "<h1>" + ServiceSupport.escape(Store.string(message, "titolo")) + "</h1><p><small>"
                        + ServiceSupport.escape(Store.string(message, "data")) + "</small></p><p>"
                        + ServiceSupport.escape(Store.string(message, "testo")) + "</p>");
    }
}
