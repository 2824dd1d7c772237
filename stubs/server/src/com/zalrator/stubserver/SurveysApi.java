/*
 * Stand-in for the town's server, written for this project from what the app sends and reads.
 * Surveys: the open ones and the ended ones (with whether the device has voted and how many took
 * part), a survey's questions, sending the answers (kept, one vote per device) and a survey's
 * results, counted from the kept answers.
 *
 * URL forms (town host), under /HOST/api/v2/:
 *   GET  surveys?archived=false|true[&udid=]    [{id, title, start_date, end_date, participants, voted, ended, visible}]
 *   GET  surveys/{id}/get_questions             {..., start_message, end_message, questions: [{question_id,
 *                                                question, question_type, answers}]}
 *   POST surveys/{id}/vote                      {survey_id, udid, answers: [{question_id, answer, answer_ids}]}
 *                                               -> {success, message}
 *   GET  surveys/{id}                           {..., results: [{question, answer1, answer1_votes, ...}]}
 */
package com.zalrator.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SurveysApi extends TownRoutes {

    /** The app's result model holds up to five answers per question. */
    private static final int MAX_RESULT_ANSWERS = 5;

    public SurveysApi(Store store) {
        super(store);
    }

    @Override
    public boolean serve(Call call) throws IOException {
        if (!forTown(call) || !call.path().startsWith(API + "/surveys")) {
            return false;
        }
        String[] m;
        if (call.match("GET", API + "/surveys") != null) {
            respondTown(call, town -> surveys(town, call));
        } else if ((m = call.match("GET", API + "/surveys/*/get_questions")) != null) {
            String id = m[0];
            respondTown(call, town -> {
                JsonObject survey = byId(list(town, "surveys"), parseId(id));
                return survey == null ? null : questions(town, survey, call.query("udid"));
            });
        } else if ((m = call.match("POST", API + "/surveys/*/vote")) != null) {
            vote(call, m[0]);
        } else if ((m = call.match("GET", API + "/surveys/*")) != null) {
            String id = m[0];
            respondTown(call, town -> {
                JsonObject survey = byId(list(town, "surveys"), parseId(id));
                return survey == null ? null : results(town, survey, call.query("udid"));
            });
        } else {
            return false;
        }
        return true;
    }

    // ---------------------------------------------------------------- lists

    /**
     * archived=true: the surveys that have ended; otherwise those open today. Newest first.
     */
    private static JsonArray surveys(JsonObject town, Call call) {
        boolean archived = "true".equalsIgnoreCase(call.query("archived")) || "1".equals(call.query("archived"));
        String udid = call.query("udid");
        LocalDate today = today();
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject survey : list(town, "surveys")) {
            if (archived == ended(survey, today) && (archived || started(survey, today))) {
                chosen.add(survey);
            }
        }
        chosen.sort(Comparator.comparing((JsonObject s) -> firstNonNull(Store.string(s, "start_date"), "")).reversed());
        JsonArray answer = new JsonArray();
        for (JsonObject survey : chosen) {
            answer.add(item(town, survey, udid));
        }
        return answer;
    }

    private static boolean ended(JsonObject survey, LocalDate today) {
        LocalDate end = dateOf(Store.string(survey, "end_date"));
        return end != null && end.isBefore(today);
    }

    private static boolean started(JsonObject survey, LocalDate today) {
        LocalDate start = dateOf(Store.string(survey, "start_date"));
        return start == null || !start.isAfter(today);
    }

    /**
     * The fields of the app's SurveyItem.
     */
    private static JsonObject item(JsonObject town, JsonObject survey, String udid) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "title", "description", "start_date", "end_date"}) {
            item.add(key, survey.get(key));
        }
        List<JsonObject> votes = votes(town, Store.id(survey));
        Set<String> devices = new HashSet<>();
        boolean voted = false;
        for (JsonObject vote : votes) {
            String device = Store.string(vote, "udid");
            devices.add(device);
            voted |= udid != null && udid.equals(device);
        }
        item.addProperty("participants", devices.size());
        item.addProperty("voted", voted);
        item.addProperty("ended", ended(survey, today()));
        item.addProperty("visible", !survey.has("visible") || Store.bool(survey, "visible"));
        return item;
    }

    private static List<JsonObject> votes(JsonObject town, long surveyId) {
        return filter(list(town, "survey_answers"), vote -> number(vote, "survey_id", -1) == surveyId);
    }

    private static JsonObject questions(JsonObject town, JsonObject survey, String udid) {
        JsonObject answer = item(town, survey, udid);
        answer.add("start_message", survey.get("start_message"));
        answer.add("end_message", survey.get("end_message"));
        JsonArray questions = new JsonArray();
        for (JsonObject question : list(survey, "questions")) {
            JsonObject out = new JsonObject();
            for (String key : new String[]{"question_id", "question", "question_type"}) {
                out.add(key, question.get(key));
            }
            out.add("answers", question.has("answers") ? question.get("answers") : new JsonArray());
            questions.add(out);
        }
        answer.add("questions", questions);
        return answer;
    }

    /**
     * The survey with, for each choice question, its first five choices and how many votes each
     * got in the kept answers.
     */
    private static JsonObject results(JsonObject town, JsonObject survey, String udid) {
        JsonObject answer = item(town, survey, udid);
        answer.add("start_message", survey.get("start_message"));
        answer.add("end_message", survey.get("end_message"));
        List<JsonObject> votes = votes(town, Store.id(survey));
        JsonArray results = new JsonArray();
        for (JsonObject question : list(survey, "questions")) {
            if (!isChoice(question)) {
                continue;
            }
            long questionId = number(question, "question_id", -1);
            List<String> choices = choices(question);
            long[] counts = new long[choices.size()];
            for (JsonObject vote : votes) {
                for (JsonObject given : list(vote, "answers")) {
                    if (number(given, "question_id", -2) != questionId || !given.has("answer_ids")) {
                        continue;
                    }
                    for (JsonElement index : given.getAsJsonArray("answer_ids")) {
                        int i = index.getAsInt();
                        if (i >= 0 && i < counts.length) {
                            counts[i]++;
                        }
                    }
                }
            }
            JsonObject result = new JsonObject();
            result.add("question", question.get("question"));
            for (int i = 0; i < Math.min(MAX_RESULT_ANSWERS, choices.size()); i++) {
                result.addProperty("answer" + (i + 1), choices.get(i));
                result.addProperty("answer" + (i + 1) + "_votes", counts[i]);
            }
            results.add(result);
        }
        answer.add("results", results);
        return answer;
    }

    private static boolean isChoice(JsonObject question) {
        String type = Store.string(question, "question_type");
        return "radiobox".equals(type) || "checkbox".equals(type);
    }

    private static List<String> choices(JsonObject question) {
        List<String> choices = new ArrayList<>();
        if (question.has("answers") && question.get("answers").isJsonArray()) {
            for (JsonElement choice : question.getAsJsonArray("answers")) {
                choices.add(choice.getAsString());
            }
        }
        return choices;
    }

    // ---------------------------------------------------------------- voting

    /**
     * Keeps a device's answers to an open survey: a radiobox takes one choice, a checkbox one or
     * more, a number question a number, a text question text. A second vote of the same device,
     * or a vote on a survey not open, is refused with success false.
     */
    private void vote(Call call, String surveyId) throws IOException {
        JsonObject town = townOr404(call);
        if (town == null) {
            return;
        }
        JsonObject survey = byId(list(town, "surveys"), parseId(surveyId));
        if (survey == null) {
            call.error(404, "Survey not found: " + surveyId);
            return;
        }
        JsonObject sent = fields(call);
        String udid = text(sent, "udid");
        List<JsonObject> answers = list(sent, "answers");
        if (udid == null) {
            call.error(422, "udid is required");
            return;
        }
        if (answers.isEmpty()) {
            call.error(422, "answers are required");
            return;
        }
        JsonArray kept = new JsonArray();
        for (JsonObject given : answers) {
            long questionId = number(given, "question_id", -1);
            JsonObject question = null;
            for (JsonObject q : list(survey, "questions")) {
                if (number(q, "question_id", -2) == questionId) {
                    question = q;
                }
            }
            if (question == null) {
                call.error(422, "Unknown question_id: " + questionId);
                return;
            }
            String problem = check(question, given);
            if (problem != null) {
                call.error(422, "Question " + questionId + ": " + problem);
                return;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("question_id", questionId);
            if (isChoice(question)) {
                answer.add("answer_ids", given.get("answer_ids").deepCopy());
            } else {
                answer.addProperty("answer", text(given, "answer"));
            }
            kept.add(answer);
        }

        JsonObject reply = new JsonObject();
        LocalDate today = today();
        if (ended(survey, today) || !started(survey, today)) {
            reply.addProperty("success", false);
            reply.addProperty("message", "Il sondaggio non è aperto.");
            call.respond(200, reply);
            return;
        }
        for (JsonObject vote : votes(town, Store.id(survey))) {
            if (udid.equals(Store.string(vote, "udid"))) {
                reply.addProperty("success", false);
                reply.addProperty("message", "Hai già partecipato a questo sondaggio.");
                call.respond(200, reply);
                return;
            }
        }
        JsonArray votes = Store.array(town, "survey_answers");
        JsonObject vote = new JsonObject();
        vote.addProperty("id", Store.nextId(votes));
        vote.addProperty("survey_id", Store.id(survey));
        vote.addProperty("udid", udid);
        vote.add("answers", kept);
        vote.addProperty("created_at", now(STAMP));
        votes.add(vote);
        reply.addProperty("success", true);
        reply.addProperty("message", "Grazie per aver partecipato al sondaggio.");
        call.respond(200, reply);
    }

    /**
     * What is wrong with an answer to the question, or null.
     */
    private static String check(JsonObject question, JsonObject given) {
        String type = firstNonNull(Store.string(question, "question_type"), "string");
        if (isChoice(question)) {
            JsonElement ids = given.get("answer_ids");
            if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
                return "answer_ids are required";
            }
            if (type.equals("radiobox") && ids.getAsJsonArray().size() != 1) {
                return "one choice is allowed";
            }
            int choices = choices(question).size();
            for (JsonElement id : ids.getAsJsonArray()) {
                int index;
                try {
                    index = id.getAsInt();
                } catch (RuntimeException e) {
                    return "answer_ids must be numbers";
                }
                if (index < 0 || index >= choices) {
                    return "no choice " + index;
                }
            }
            return null;
        }
        String text = text(given, "answer");
        if (text == null) {
            return "answer is required";
        }
        if (type.equals("number")) {
            try {
                Double.parseDouble(text.replace(',', '.'));
            } catch (NumberFormatException e) {
                return "answer must be a number";
            }
        }
        return null;
    }

    private static String firstNonNull(String a, String b) {
        return a != null ? a : b;
    }
}
