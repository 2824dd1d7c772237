/*
 * Stand-in for the town's server, written for this project from what the app sends and reads.
 * The fines and payment services: searching a fine by its details, its detail with amounts,
 * reduced amounts and documents, the download of its attachments, and the start, cancel and
 * failure of a payment. The fines are each town's "fines" in data.json; the payments are kept in
 * "signed_services"."transactions".
 *
 * The app signs and encrypts these requests (network/security/AuthUtils) and so does this
 * server: the request carries the body encrypted with AES/CBC/PKCS5Padding (key: SHA-256 of the
 * certificate fingerprint string, IV in the "Param" header as URL-safe Base64 without padding),
 * "Content-MD5" (Base64 MD5 of the plain body), "Date" (yyyy-MM-dd'T'HH:mm:ssZ) and
 * "Authorization: Municipium <package name>:<Base64 HMAC-SHA256>" keyed with the fingerprint,
 * over METHOD\nContent-MD5\nContent-Type\nseconds\npath?query\nParam, where path?query is the
 * request's as sent. The fingerprint is the one data.json's "signed_services"."apps" gives for
 * the package name. Without a signature, or with a wrong one, the answer is 401; an unknown
 * package gets 403. Errors are plain text, which the app shows. A good answer is the JSON
 * encrypted the same way with a new IV in the answer's "Param" header.
 *
 * No payment ever succeeds here. A pagoPA payment opens this server's payment page, which ends on
 * the app's "cancel" address; a PayPal payment is started but its page (also answered here for
 * any PayPal host) only says that nothing was charged. A payment stays "pending" until its page
 * is shown (the payment ends unpaid there), the app cancels it or reports it failed, then
 * "canceled".
 *
 * URL forms (host webservice.portal.example, or demo.services.example for demo builds):
 *   POST /HOST/api/v1/sanzioni/ricerca-anonima?sessionId&udid&languages     signed: RicercaAnonima
 *        {municipalityId, numero, targa, dataverbale{giorno,mese,anno}} -> EstremiMulta
 *   POST /HOST/api/v1/sanzioni/ricerca-sanzione?...      signed: {municipalityId,
 *        cercaSanzioneRequest{verbale{tipo,numero,serie,anno}}} -> SanzioneConAllegati
 *   POST /HOST/api/v1/sanzioni/allegato-sanzione?...     signed: {md5, ext, verbale,
 *        municipalityId, idFile} -> {"allegato": Base64 of the file}
 *   POST /HOST/api/v1/sanzioni/begin-transaction?...     signed: PendingTransaction ->
 *        {success, idTransazione, url (pagoPA)}
 *   POST /HOST/api/v1/sanzioni/cancel-transaction?...    signed: {uniqueId} -> {success}
 *   GET  /HOST/transaction/ko?idTransazione&municipalityId&sessionId...  -> {"success": "true"}
 *   GET  /HOST/pagamenti/checkout/{idTransazione}        the pagoPA payment page (HTML)
 *   GET|POST /<any host containing "paypal">/...         the PayPal page (HTML, nothing charged)
 */
package com.zalrator.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers the fines and payment calls for the two HOSTS and for any host containing "paypal", and
 * declines everything else so that other routes can take it. For the five signed services,
 * signed() checks in order the Authorization form, the package's fingerprint, the 16-byte IV, the
 * Date, the HMAC, the decryption and the Content-MD5 before it parses the JSON and picks a
 * handler. If any step fails, it answers with plain text and stops. The handlers read each town's
 * fines from the Store and append to or change the shared "transactions" array in place. Because
 * lastTransaction() takes the last matching entry, a begin is refused while the newest payment for
 * that verbale is still "pending", and cancel, ko, the payment page and the PayPal page all move
 * it to "canceled" through close().
 */
public final class FinesApi implements Api {

    static final List<String> HOSTS = List.of("webservice.portal.example", "demo.services.example");

    private static final String SANZIONI = "/api/v1/sanzioni";
    private static final String DEFAULT_CONTENT_TYPE = "text/plain; charset=utf-8";
    private static final DateTimeFormatter DATE_HEADER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Store store;

    public FinesApi(Store store) {
        this.store = store;
    }

    @Override
    public boolean serve(Call call) throws IOException {
        if (call.host().contains("paypal")) {
            payPalPage(call);
            return true;
        }
        if (!HOSTS.contains(call.host())) {
            return false;
        }
        String[] m;
        if ((m = call.match("POST", SANZIONI + "/*")) != null) {
            switch (m[0]) {
                case "ricerca-anonima":
                case "ricerca-sanzione":
                case "allegato-sanzione":
                case "begin-transaction":
                case "cancel-transaction":
                    signed(call, m[0]);
                    return true;
                default:
                    return false;
            }
        }
        if (call.match("GET", "/transaction/ko") != null) {
            transactionKo(call);
            return true;
        }
        if ((m = call.match("GET", "/pagamenti/checkout/*")) != null) {
            paymentPage(call, m[0]);
            return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- the signed exchange

    private void signed(Call call, String service) throws IOException {
        String authorization = call.header("Authorization");
        if (authorization == null || !authorization.startsWith("Municipium ") || authorization.lastIndexOf(':') < 0) {
            ServiceSupport.text(call, 401, "Richiesta non firmata");
            return;
        }
        String credentials = authorization.substring("Municipium ".length()).trim();
        String apiKey = credentials.substring(0, credentials.lastIndexOf(':'));
        String signature = credentials.substring(credentials.lastIndexOf(':') + 1);
        String key = fingerprint(apiKey);
        if (key == null) {
            ServiceSupport.text(call, 403, "Applicazione non autorizzata");
            return;
        }
        String param = call.header("Param");
        byte[] iv;
        try {
            iv = param == null ? null : Base64.getUrlDecoder().decode(param.trim());
        } catch (IllegalArgumentException e) {
            iv = null;
        }
        if (iv == null || iv.length != 16) {
            ServiceSupport.text(call, 401, "Parametro di cifratura non valido");
            return;
        }
        long seconds;
        try {
            seconds = OffsetDateTime.parse(String.valueOf(call.header("Date")).trim(), DATE_HEADER).toEpochSecond();
        } catch (DateTimeParseException e) {
            ServiceSupport.text(call, 401, "Data della richiesta non valida");
            return;
        }
        String contentMd5 = call.header("Content-MD5");
        String contentType = call.header("Content-Type");
        String canonical = call.method() + "\n"
                + (contentMd5 == null ? "" : contentMd5) + "\n"
                + (contentType == null ? DEFAULT_CONTENT_TYPE : contentType) + "\n"
                + seconds + "\n"
                + call.target() + "\n"
                + param;
        byte[] expected = hmac(canonical, key);
        byte[] given;
        try {
            given = Base64.getDecoder().decode(signature.trim());
        } catch (IllegalArgumentException e) {
            given = new byte[0];
        }
        if (!MessageDigest.isEqual(expected, given)) {
            ServiceSupport.text(call, 401, "Firma della richiesta non valida");
            return;
        }
        String plain = decrypt(call.body(), iv, key);
        if (plain == null) {
            ServiceSupport.text(call, 400, "Corpo della richiesta non decifrabile");
            return;
        }
        if (contentMd5 == null || !contentMd5.trim().equals(Base64.getEncoder().encodeToString(md5(plain.getBytes(StandardCharsets.UTF_8))))) {
            ServiceSupport.text(call, 400, "Content-MD5 non corrispondente al corpo della richiesta");
            return;
        }
        JsonElement request = ServiceSupport.parse(plain);
        if (request == null || !request.isJsonObject()) {
            ServiceSupport.text(call, 400, "Corpo della richiesta non valido");
            return;
        }
        JsonObject body = request.getAsJsonObject();
        switch (service) {
            case "ricerca-anonima":
                anonymousSearch(call, body, key);
                break;
            case "ricerca-sanzione":
                fineDetail(call, body, key);
                break;
            case "allegato-sanzione":
                attachment(call, body, key);
                break;
            case "begin-transaction":
                beginTransaction(call, body, key);
                break;
            default:
                cancelTransaction(call, body, key);
                break;
        }
    }

    /**
     * The certificate fingerprint known for the package, or null.
     */
    private String fingerprint(String apiKey) {
        JsonObject services = ServiceSupport.section(store.root(), "signed_services");
        JsonObject app = ServiceSupport.find(Store.array(services, "apps"), "api_key", apiKey);
        return app == null ? null : Store.string(app, "fingerprint");
    }

    /**
     * Answers 200 with the JSON encrypted under a new IV sent in "Param".
     */
    private static void sealed(Call call, JsonElement answer, String key) throws IOException {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        String encrypted;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey(key), new IvParameterSpec(iv));
            encrypted = Base64.getEncoder().encodeToString(cipher.doFinal(answer.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        call.responseHeader("Param", Base64.getUrlEncoder().withoutPadding().encodeToString(iv));
        call.respond(200, DEFAULT_CONTENT_TYPE, encrypted.getBytes(StandardCharsets.UTF_8));
    }

    private static String decrypt(String encrypted, byte[] iv, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, aesKey(key), new IvParameterSpec(iv));
            byte[] data = Base64.getDecoder().decode(encrypted.replaceAll("\\s", ""));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static SecretKeySpec aesKey(String key) throws GeneralSecurityException {
        return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
    }

    private static byte[] hmac(String message, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(message.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] md5(byte[] content) {
        try {
            return MessageDigest.getInstance("MD5").digest(content);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- fines

    private JsonArray fines(JsonObject town) {
        return Store.array(town, "fines");
    }

    private static JsonObject estremi(JsonObject fine) {
        JsonObject sanzione = ServiceSupport.object(fine, "sanzione");
        return sanzione == null ? new JsonObject() : ServiceSupport.section(sanzione, "estremiSanzione");
    }

    private static boolean sameVerbale(JsonObject verbale, JsonObject wanted) {
        if (verbale == null || wanted == null) {
            return false;
        }
        for (String key : new String[]{"tipo", "numero", "serie"}) {
            String have = ServiceSupport.text(verbale, key);
            String want = ServiceSupport.text(wanted, key);
            if (!(have == null ? "" : have).equalsIgnoreCase(want == null ? "" : want)) {
                return false;
            }
        }
        return ServiceSupport.number(verbale, "anno", 0) == ServiceSupport.number(wanted, "anno", 0);
    }

    /**
     * The fine of the town with this verbale, or null.
     */
    private JsonObject fine(JsonObject town, JsonObject verbale) {
        for (JsonObject fine : Store.objects(fines(town))) {
            if (sameVerbale(ServiceSupport.object(estremi(fine), "verbale"), verbale)) {
                return fine;
            }
        }
        return null;
    }

    private static String plate(String plate) {
        return plate == null ? "" : plate.replaceAll("[\\s-]", "").toUpperCase(Locale.ROOT);
    }

    private void anonymousSearch(Call call, JsonObject body, String key) throws IOException {
        String numero = ServiceSupport.text(body, "numero");
        String targa = ServiceSupport.text(body, "targa");
        JsonObject date = ServiceSupport.object(body, "dataverbale");
        if (ServiceSupport.blank(numero) || ServiceSupport.blank(targa) || date == null) {
            ServiceSupport.text(call, 400, "Dati di ricerca incompleti: servono numero, data del verbale e targa");
            return;
        }
        JsonObject town = store.townById(ServiceSupport.number(body, "municipalityId", -1));
        if (town == null) {
            ServiceSupport.text(call, 404, "Comune non abilitato alla consultazione delle sanzioni");
            return;
        }
        for (JsonObject fine : Store.objects(fines(town))) {
            JsonObject estremi = estremi(fine);
            JsonObject verbale = ServiceSupport.object(estremi, "verbale");
            JsonObject violazione = ServiceSupport.object(estremi, "datiViolazione");
            JsonObject when = ServiceSupport.object(violazione, "data");
            if (verbale == null || when == null) {
                continue;
            }
            boolean same = stripZeros(ServiceSupport.text(verbale, "numero")).equalsIgnoreCase(stripZeros(numero))
                    && plate(ServiceSupport.text(estremi, "targa")).equals(plate(targa))
                    && ServiceSupport.number(when, "giorno", -1) == ServiceSupport.number(date, "giorno", -2)
                    && ServiceSupport.number(when, "mese", -1) == ServiceSupport.number(date, "mese", -2)
                    && ServiceSupport.number(when, "anno", -1) == ServiceSupport.number(date, "anno", -2);
            if (same) {
                JsonObject answer = new JsonObject();
                answer.add("ente", estremi.get("ente"));
                answer.add("verbale", verbale.deepCopy());
                if (estremi.has("protocollo")) {
                    answer.add("protocollo", estremi.get("protocollo").deepCopy());
                }
                answer.add("violazione", violazione.deepCopy());
                answer.add("targaVeicolo", estremi.get("targa"));
                sealed(call, answer, key);
                return;
            }
        }
        ServiceSupport.text(call, 404, "Nessun verbale trovato con il numero, la data e la targa indicati");
    }

    private static String stripZeros(String number) {
        String trimmed = number == null ? "" : number.trim();
        String stripped = trimmed.replaceFirst("^0+", "");
        return stripped.isEmpty() ? trimmed : stripped;
    }

    private void fineDetail(Call call, JsonObject body, String key) throws IOException {
        JsonObject request = ServiceSupport.object(body, "cercaSanzioneRequest");
        JsonObject verbale = ServiceSupport.object(request, "verbale");
        if (verbale == null) {
            ServiceSupport.text(call, 400, "Estremi del verbale mancanti");
            return;
        }
        JsonObject town = store.townById(ServiceSupport.number(body, "municipalityId", -1));
        JsonObject fine = town == null ? null : fine(town, verbale);
        if (fine == null) {
            ServiceSupport.text(call, 404, "Verbale non trovato");
            return;
        }
        JsonObject answer = fine.deepCopy();
        JsonArray allegati = new JsonArray();
        for (JsonObject allegato : Store.objects(Store.array(answer, "allegati"))) {
            JsonObject info = new JsonObject();
            info.add("descrizione", allegato.get("descrizione"));
            info.addProperty("md5", hex(md5(content(Store.string(allegato, "file")))));
            info.add("estensione", allegato.get("estensione"));
            info.add("idFile", allegato.get("idFile"));
            allegati.add(info);
        }
        answer.add("allegati", allegati);
        JsonObject transaction = lastTransaction(town, verbale);
        if (transaction != null) {
            answer.add("status", transaction.get("status"));
        }
        sealed(call, answer, key);
    }

    private void attachment(Call call, JsonObject body, String key) throws IOException {
        JsonObject town = store.townById(ServiceSupport.number(body, "municipalityId", -1));
        JsonObject verbale = ServiceSupport.object(body, "verbale");
        JsonObject fine = town == null || verbale == null ? null : fine(town, verbale);
        if (fine == null) {
            ServiceSupport.text(call, 404, "Verbale non trovato");
            return;
        }
        long idFile = ServiceSupport.number(body, "idFile", 0);
        String md5 = ServiceSupport.text(body, "md5");
        for (JsonObject allegato : Store.objects(Store.array(fine, "allegati"))) {
            byte[] content = content(Store.string(allegato, "file"));
            if ((idFile > 0 && ServiceSupport.number(allegato, "idFile", -1) == idFile) || (idFile <= 0 && hex(md5(content)).equalsIgnoreCase(md5))) {
                JsonObject answer = new JsonObject();
                answer.addProperty("allegato", Base64.getEncoder().encodeToString(content));
                answer.addProperty("md5", hex(md5(content)));
                answer.add("estensione", allegato.get("estensione"));
                answer.add("descrizione", allegato.get("descrizione"));
                sealed(call, answer, key);
                return;
            }
        }
        ServiceSupport.text(call, 404, "Allegato non trovato");
    }

    /**
     * The bytes of an attachment: the files this server makes for data.json's file names.
     */
    private static byte[] content(String file) throws IOException {
        if (file == null) {
            return new byte[0];
        }
        return file.endsWith(".png") ? FileApi.png(FileApi.colour(file)) : FileApi.pdf(file);
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * The amounts a fine can be paid with: the full and, when there is one, the reduced amount.
     */
    private static double[] amounts(JsonObject fine) {
        JsonObject sanzione = ServiceSupport.object(fine, "sanzione");
        JsonObject importi = ServiceSupport.object(sanzione, "importi");
        if (importi != null) {
            return new double[]{ServiceSupport.decimal(importi, "importoVerbale", -1),
                    ServiceSupport.decimal(importi, "importoVerbaleScontato", -1)};
        }
        JsonObject situazione = ServiceSupport.object(sanzione, "situazioniImporti");
        JsonArray elenco = Store.array(ServiceSupport.section(situazione == null ? new JsonObject() : situazione, "elencoImporti"), "importoPPA");
        double[] amounts = new double[elenco.size()];
        for (int i = 0; i < amounts.length; i++) {
            amounts[i] = ServiceSupport.decimal(elenco.get(i).getAsJsonObject(), "valore", -1);
        }
        return amounts;
    }

    // ---------------------------------------------------------------- payments

    private JsonArray transactions() {
        return Store.array(ServiceSupport.section(store.root(), "signed_services"), "transactions");
    }

    private JsonObject lastTransaction(JsonObject town, JsonObject verbale) {
        JsonObject last = null;
        long townId = Store.id(Store.municipality(town));
        for (JsonObject transaction : Store.objects(transactions())) {
            if (ServiceSupport.number(transaction, "municipalityId", -1) == townId
                    && sameVerbale(ServiceSupport.object(transaction, "verbale"), verbale)) {
                last = transaction;
            }
        }
        return last;
    }

    private void beginTransaction(Call call, JsonObject body, String key) throws IOException {
        for (String required : new String[]{"uniqueId", "connector", "titPagamentoEmail"}) {
            // PayPal asks the payer's details on its own page: the app sends none for it.
            boolean payPal = "paypal".equalsIgnoreCase(ServiceSupport.text(body, "connector"));
            if (ServiceSupport.blank(ServiceSupport.text(body, required)) && !(payPal && required.equals("titPagamentoEmail"))) {
                ServiceSupport.text(call, 422, "Campo obbligatorio mancante: " + required);
                return;
            }
        }
        JsonObject verbale = ServiceSupport.object(body, "verbale");
        JsonObject town = store.townById(ServiceSupport.number(body, "municipalityId", -1));
        JsonObject fine = town == null || verbale == null ? null : fine(town, verbale);
        if (fine == null) {
            ServiceSupport.text(call, 404, "Verbale non trovato");
            return;
        }
        JsonObject sanzione = ServiceSupport.object(fine, "sanzione");
        if (!Store.bool(ServiceSupport.section(sanzione, "statoPagamento"), "pagabile")) {
            ServiceSupport.text(call, 409, "Il verbale non è pagabile");
            return;
        }
        String connector = ServiceSupport.text(body, "connector").toLowerCase(Locale.ROOT);
        JsonObject municipality = Store.municipality(town);
        if (!(connector.equals("pagopa") && Store.bool(municipality, "pagopa_enabled"))
                && !(connector.equals("paypal") && Store.bool(municipality, "paypal_enabled"))) {
            ServiceSupport.text(call, 422, "Metodo di pagamento non attivo per questo Comune: " + connector);
            return;
        }
        JsonObject last = lastTransaction(town, verbale);
        if (last != null && "pending".equals(Store.string(last, "status"))) {
            ServiceSupport.text(call, 409, "Un pagamento per questo verbale è già in corso");
            return;
        }
        double total = ServiceSupport.decimal(body, "totale", -1);
        boolean known = false;
        for (double amount : amounts(fine)) {
            known |= amount >= 0 && Math.abs(amount - total) < 0.005;
        }
        if (!known) {
            ServiceSupport.text(call, 422, "Importo non corrispondente a quelli del verbale");
            return;
        }
        JsonArray transactions = transactions();
        long id = Math.max(Store.nextId(transactions), 7001);
        JsonObject transaction = new JsonObject();
        transaction.addProperty("id", id);
        transaction.addProperty("idTransazione", id);
        transaction.add("uniqueId", body.get("uniqueId"));
        transaction.addProperty("municipalityId", Store.id(municipality));
        transaction.add("verbale", verbale.deepCopy());
        transaction.addProperty("connector", connector);
        transaction.addProperty("totale", total);
        transaction.add("idDeb", body.get("idDeb"));
        transaction.add("idPos", body.get("idPos"));
        transaction.add("email", body.get("titPagamentoEmail"));
        transaction.add("backUrlOk", body.get("backUrlOk"));
        transaction.add("backUrlKo", body.get("backUrlKo"));
        transaction.add("causale", body.get("causaleDebitoria"));
        transaction.addProperty("status", "pending");
        transaction.addProperty("created_at", ServiceSupport.isoStamp());
        transactions.add(transaction);

        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("idTransazione", id);
        if (connector.equals("pagopa")) {
            String page = Store.string(ServiceSupport.section(store.root(), "signed_services"), "payment_page");
            answer.addProperty("url", page + "/" + id);
        }
        sealed(call, answer, key);
    }

    private void cancelTransaction(Call call, JsonObject body, String key) throws IOException {
        String uniqueId = ServiceSupport.text(body, "uniqueId");
        JsonObject transaction = ServiceSupport.find(transactions(), "uniqueId", uniqueId);
        if (transaction == null) {
            ServiceSupport.text(call, 404, "Transazione non trovata");
            return;
        }
        close(transaction, "annullata dall'utente");
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("idTransazione", transaction.get("idTransazione"));
        answer.add("status", transaction.get("status"));
        sealed(call, answer, key);
    }

    /**
     * A pending payment becomes "canceled"; a closed one stays as it is.
     */
    private static void close(JsonObject transaction, String reason) {
        if ("pending".equals(Store.string(transaction, "status"))) {
            transaction.addProperty("status", "canceled");
            transaction.addProperty("reason", reason);
            transaction.addProperty("closed_at", ServiceSupport.isoStamp());
        }
    }

    private void transactionKo(Call call) throws IOException {
        JsonObject transaction = null;
        long id = call.longParam("idTransazione", -1);
        for (JsonObject candidate : Store.objects(transactions())) {
            if (Store.id(candidate) == id && ServiceSupport.number(candidate, "municipalityId", -1) == call.longParam("municipalityId", -2)) {
                transaction = candidate;
            }
        }
        JsonObject answer = new JsonObject();
        if (transaction == null) {
            answer.addProperty("success", "false");
            call.respond(404, answer);
            return;
        }
        close(transaction, "esito negativo del pagamento");
        answer.addProperty("success", "true");
        call.respond(200, answer);
    }

    private void paymentPage(Call call, String id) throws IOException {
        JsonObject transaction = null;
        for (JsonObject candidate : Store.objects(transactions())) {
            if (String.valueOf(Store.id(candidate)).equals(id)) {
                transaction = candidate;
            }
        }
        if (transaction == null) {
            ServiceSupport.html(call, 404, "Pagamento non trovato", "<h1>Pagamento non trovato</h1>");
            return;
        }
        // The payment ends unpaid here: the server records it as the provider's answer would.
        close(transaction, "esito negativo del pagamento");
        String back = Store.string(transaction, "backUrlKo");
        String ko = back == null ? "" : back + (back.contains("?") ? "&" : "?") + "idTransazione=" + id;
        String body = "<h1>Pagamento non eseguito</h1>"
                + "<p>Causale: " + ServiceSupport.escape(Store.string(transaction, "causale")) + "</p>"
                + "<p>Importo: " + String.format(Locale.ITALY, "%.2f", ServiceSupport.decimal(transaction, "totale", 0)) + " &euro;</p>"
                + "<p>Il servizio di pagamento non è disponibile in questo ambiente: nessun addebito è stato effettuato.</p>"
                + (ko.isEmpty() ? "" : "<p><a id=\"annulla\" href=\"" + ServiceSupport.escape(ko) + "\">Torna all'app</a></p>"
                + "<script>location.replace(document.getElementById('annulla').href);</script>");
        ServiceSupport.html(call, 200, "Pagamento non eseguito", body);
    }

    /**
     * Any PayPal address: a page saying that nothing was charged, with the way back to the
     * "cancel_return" address the form gave, if any.
     */
    private void payPalPage(Call call) throws IOException {
        JsonObject fields = ServiceSupport.fields(call);
        // The form's "invoice" is the payment's uniqueId: nothing was charged, so it is not paid.
        JsonObject transaction = ServiceSupport.find(transactions(), "uniqueId", ServiceSupport.text(fields, "invoice"));
        if (transaction != null) {
            close(transaction, "esito negativo del pagamento");
        }
        String cancel = ServiceSupport.text(fields, "cancel_return");
        String body = "<h1>PayPal</h1><p>Pagamento non completato: PayPal non è disponibile in questo ambiente e"
                + " nessun importo è stato addebitato.</p>"
                + (ServiceSupport.blank(cancel) ? "" : "<p><a href=\"" + ServiceSupport.escape(cancel) + "\">Torna al sito del Comune</a></p>");
        ServiceSupport.html(call, 200, "PayPal - pagamento non completato", body);
    }
}
