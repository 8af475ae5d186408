/*
 * Replacement for the help-desk chat API (which can't be had here): the state and the answers of
 * ChatServer. It keeps the sessions (their bot, their messages in index order, their files and
 * ratings) and computes every reply from the request, the data file (stubs/data/chat-data.json)
 * and that state:
 * - a session starts with the greeting of the data file's start bot: its text and one REPLY
 *   button per topic, waiting for an answer;
 * - a typed text is stored as the visitor's message; the bot finds the topic whose keywords the
 *   text holds most (accents and case ignored) and answers with the topic's text and its article
 *   link (a URL element, which the chat shows with a rating row), or, for a topic that asks for a
 *   file, with a file input (accepted types and size from the data), a SUBMIT and a skip button;
 *   a text matching no topic gets the bot's fallback, quoting the text, with the topic buttons;
 * - a submitted answer (a chosen button, a text or an uploaded file) marks the question RESPONDED,
 *   is stored as the visitor's message (a file one carries the attachment) and gets the answer
 *   of the chosen topic, or the file's receipt naming the file and its size;
 * - skipping marks a skippable question SKIPPED; a rating ("up" / "down") and a skip are kept in
 *   the message's meta, as getMessages returns them;
 * - uploads are checked against the question's file input (type, size) and kept; the attachment's
 *   URL downloads the stored bytes;
 * - transferChat switches the session's bot (an INFO line, then the new bot's greeting);
 *   restartChat starts the bot's flow again (an INFO line, then the greeting);
 * - a session idle for longer than sessionIdleMinutes, or expired by expireSessions(), answers
 *   410 SESSION_EXPIRED, as does a session id the API does not know.
 * Message times are the server's clock (ISO-8601 UTC with milliseconds), never earlier than the
 * message before.
 */
package stubs.chat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

final class ChatState {

    // ---- request and reply ----

    static final class Req {
        String method = "GET";
        String target = "/";
        String path = "/";
        Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];
        private JsonObject json;

        /** A query parameter, "" when absent. */
        String param(String name) {
            String v = query.get(name);
            return v == null ? "" : v.trim();
        }

        String header(String lowerCaseName) {
            return headers.get(lowerCaseName);
        }

        /** The body as a JSON object ({} when empty or not an object). */
        JsonObject json() {
            if (json == null) {
                json = new JsonObject();
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (!text.isEmpty()) {
                    try {
                        JsonElement e = JsonParser.parseString(text);
                        if (e.isJsonObject()) json = e.getAsJsonObject();
                    } catch (RuntimeException ignored) {
                        // stays {}
                    }
                }
            }
            return json;
        }
    }

    static final class Part {
        String fileName;
        String contentType;
        byte[] bytes;
    }

    static final class Reply {
        final int status;
        final String reason;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        private Reply(int status, String reason, String contentType, byte[] body) {
            this.status = status;
            this.reason = reason;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(JsonElement body) {
            return new Reply(200, "OK", "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        static Reply noContent() {
            return new Reply(204, "No Content", null, null);
        }

        static Reply bytes(byte[] body, String contentType) {
            return new Reply(200, "OK", contentType, body);
        }

        /**
         * An error as the client reads it: the reason phrase is the JSON {"code","message"}
         * (non-ASCII escaped, so the status line stays plain ASCII); the body holds it too.
         */
        static Reply error(int status, String code, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("code", code);
            o.addProperty("message", message);
            String json = GSON.toJson(o);
            StringBuilder ascii = new StringBuilder();
            for (char c : json.toCharArray()) {
                if (c < 0x20 || c > 0x7e) ascii.append(String.format("\\u%04x", (int) c));
                else ascii.append(c);
            }
            return new Reply(status, ascii.toString(), "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final class Failure extends RuntimeException {
        final Reply reply;

        Failure(int status, String code, String message) {
            super(code + ": " + message, null, false, false);
            this.reply = Reply.error(status, code, message);
        }
    }

    // ---- stored state ----

    private static final class Session {
        String id;
        String appId;
        String orgId;
        String scopeId;
        String visitorId;
        String bot;
        long lastActive;
        boolean expired;
        final List<Msg> messages = new ArrayList<>();
    }

    private static final class Msg {
        long index;
        String id;
        String createdTime;
        String type;
        String direction;
        String status;
        String display;
        JsonObject actor;
        JsonObject text;
        JsonObject layout;
        JsonObject attachment;
        final Map<String, String> meta = new LinkedHashMap<>();
        /** What the message asks for: "choice" (topic buttons), "file" (the topic's file input), or null. */
        String asks;
        /** The topic a file question belongs to. */
        String topicId;

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("index", index);
            o.addProperty("id", id);
            o.addProperty("createdTime", createdTime);
            o.addProperty("type", type);
            o.addProperty("direction", direction);
            o.addProperty("status", status);
            o.addProperty("displayMessage", display);
            o.add("actor", actor.deepCopy());
            if (text != null) o.add("text", text.deepCopy());
            if (layout != null) o.add("layout", layout.deepCopy());
            if (attachment != null) o.add("attachment", attachment.deepCopy());
            if (!meta.isEmpty()) {
                JsonArray m = new JsonArray();
                meta.forEach((k, v) -> {
                    JsonObject e = new JsonObject();
                    e.addProperty("name", k);
                    e.addProperty("value", v);
                    m.add(e);
                });
                o.add("meta", m);
            }
            return o;
        }
    }

    private static final class Attachment {
        String id;
        String sessionId;
        String messageId;
        String name;
        String type;
        byte[] bytes;
        String createdTime;
        String url;

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", name);
            o.addProperty("size", String.valueOf(bytes.length));
            o.addProperty("type", type);
            o.addProperty("url", url);
            o.addProperty("createdTime", createdTime);
            return o;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final JsonObject data;
    private final String baseUrl;
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, Attachment> attachments = new LinkedHashMap<>();
    private int attachmentCount;

    ChatState(String dataJson, String baseUrl) {
        this.data = JsonParser.parseString(dataJson).getAsJsonObject();
        this.baseUrl = baseUrl;
    }

    // ---- hooks ----

    synchronized void expireSessions() {
        for (Session s : sessions.values()) s.expired = true;
    }

    synchronized List<String> sessionIds() {
        return new ArrayList<>(sessions.keySet());
    }

    synchronized boolean isExpired(String sessionId) {
        Session s = sessions.get(sessionId);
        return s == null || s.expired || idleTooLong(s);
    }

    synchronized List<JsonObject> messages(String sessionId) {
        List<JsonObject> out = new ArrayList<>();
        Session s = sessions.get(sessionId);
        if (s != null) for (Msg m : s.messages) out.add(m.toJson());
        return out;
    }

    synchronized byte[] attachmentBytes(String id) {
        Attachment a = attachments.get(id);
        return a == null ? null : a.bytes.clone();
    }

    // ---- labels and time zones (GET) ----

    synchronized Reply labels(Req r) {
        return run(() -> {
            checkApp(r);
            require(r, "type", "LABELS");
            return versioned(data.getAsJsonObject("labels"), r, new JsonObject());
        });
    }

    synchronized Reply timeZones(Req r) {
        return run(() -> {
            checkApp(r);
            require(r, "type", "TIMEZONES");
            return versioned(data.getAsJsonObject("timeZones"), r, new JsonArray());
        });
    }

    /** {"language","version","data"}: the language's data, or none when the client's version is current. */
    private Reply versioned(JsonObject byLanguage, Req r, JsonElement empty) {
        String asked = r.param("language");
        if (asked.isEmpty()) throw new Failure(400, "INVALID_PARAMS", "language is missing");
        String language = pickLanguage(byLanguage, asked);
        JsonObject entry = byLanguage.getAsJsonObject(language);
        int version = entry.get("version").getAsInt();
        int held = intParam(r, "version", 0);
        JsonObject out = new JsonObject();
        out.addProperty("language", language);
        out.addProperty("version", version);
        out.add("data", held >= version ? empty : entry.get("data").deepCopy());
        return Reply.json(out);
    }

    /** The language asked for, else one of its base language, else English. */
    private static String pickLanguage(JsonObject byLanguage, String asked) {
        String norm = asked.replace('-', '_');
        for (String key : byLanguage.keySet()) if (key.equalsIgnoreCase(norm)) return key;
        String base = norm.contains("_") ? norm.substring(0, norm.indexOf('_')) : norm;
        for (String key : byLanguage.keySet()) {
            if (key.equalsIgnoreCase(base) || key.toLowerCase(Locale.ROOT).startsWith(base.toLowerCase(Locale.ROOT) + "_")) return key;
        }
        return byLanguage.has("en") ? "en" : byLanguage.keySet().iterator().next();
    }

    // ---- sessions ----

    synchronized Reply createSession(Req r) {
        return run(() -> {
            JsonObject app = checkApp(r);
            Session s = new Session();
            s.id = "gc-" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            s.appId = app.get("appId").getAsString();
            s.orgId = app.get("orgId").getAsString();
            s.scopeId = "scope-" + s.orgId;
            s.visitorId = "visitor-" + s.id.substring(3);
            s.bot = data.get("startBot").getAsString();
            s.lastActive = System.currentTimeMillis();
            sessions.put(s.id, s);
            Msg greeting = greet(s);
            JsonObject out = new JsonObject();
            out.addProperty("id", s.id);
            out.addProperty("appId", s.appId);
            out.addProperty("scopeId", s.scopeId);
            JsonObject user = new JsonObject();
            user.addProperty("id", s.visitorId);
            user.addProperty("name", data.get("visitorName").getAsString());
            out.add("user", user);
            JsonArray first = new JsonArray();
            first.add(greeting.toJson());
            out.add("data", first);
            return Reply.json(out);
        });
    }

    /**
     * getMessages: from 0 gives the latest page; from n the messages from index n on; at most
     * limit (capped at maxPageSize), oldest first. isHasMore: older messages exist before the page.
     */
    synchronized Reply getMessages(Req r) {
        return run(() -> {
            Session s = session(r);
            long from = longParam(r, "from", 0);
            int limit = (int) Math.min(Math.max(1, longParam(r, "limit", 50)), data.get("maxPageSize").getAsInt());
            if (from < 0) throw new Failure(400, "INVALID_PARAMS", "from must not be negative");
            List<Msg> page = new ArrayList<>();
            if (from == 0) {
                int start = Math.max(0, s.messages.size() - limit);
                page.addAll(s.messages.subList(start, s.messages.size()));
            } else {
                for (Msg m : s.messages) {
                    if (m.index >= from && page.size() < limit) page.add(m);
                }
            }
            return history(page, !page.isEmpty() && page.get(0).index > 1);
        });
    }

    /** sendMessage: the visitor's typed text (optionally answering messageId) and the bot's answer. */
    synchronized Reply sendMessage(Req r) {
        return run(() -> {
            Session s = session(r);
            String text = r.query.get("message");
            checkText(text);
            String answered = r.param("messageId");
            if (!answered.isEmpty()) {
                Msg question = message(s, answered);
                if ("WAITING".equals(question.status)) question.status = "RESPONDED";
            }
            Msg mine = visitorText(s, text.trim());
            List<Msg> page = new ArrayList<>();
            page.add(mine);
            page.add(answerText(s, text.trim()));
            return history(page, mine.index > 1);
        });
    }

    /** submitMessage: the answer to a waiting question (a chosen button, a text or a file). */
    synchronized Reply submitMessage(Req r) {
        return run(() -> {
            Session s = session(r);
            JsonObject body = r.json();
            String messageId = str(body, "messageId");
            if (messageId.isEmpty()) throw new Failure(400, "INVALID_PARAMS", "messageId is missing");
            Msg question = message(s, messageId);
            checkWaiting(question);
            Msg mine;
            if ("file".equals(question.asks)) {
                String attachmentId = firstString(body, "attachments");
                if (attachmentId.isEmpty()) attachmentId = str(body, "message");
                Attachment a = attachments.get(attachmentId);
                if (a == null || !a.messageId.equals(question.id) || !a.sessionId.equals(s.id)) {
                    throw new Failure(400, "INVALID_PARAMS", "No file uploaded for this question: " + attachmentId);
                }
                question.status = "RESPONDED";
                mine = visitor(s, "ATTACHMENT", a.name);
                mine.attachment = a.toJson();
                JsonObject topicFile = topic(question.topicId).getAsJsonObject("file");
                String receipt = format(topicFile.get("received").getAsString(), a.name, humanSize(a.bytes.length));
                botLayout(s, "LAYOUT", receipt, rows(row(textElement("text", receipt))));
            } else {
                String chosen = firstString(body, "selectedElementIds");
                JsonObject element = chosen.isEmpty() ? null : element(question, chosen);
                if (!chosen.isEmpty() && element == null) {
                    throw new Failure(400, "INVALID_PARAMS", "The message has no element " + chosen);
                }
                String message = str(body, "message");
                if (element == null) {
                    element = elementByValue(question, message);
                }
                question.status = "RESPONDED";
                if (element != null) {
                    JsonObject content = element.getAsJsonObject("content");
                    mine = visitorText(s, str(content, "text"));
                    answerTopic(s, topic(str(content, "value")));
                } else {
                    checkText(message);
                    mine = visitorText(s, message.trim());
                    answerText(s, message.trim());
                }
            }
            return Reply.json(mine.toJson());
        });
    }

    /** skipMessage: a skippable waiting question is skipped; the bot moves on. */
    synchronized Reply skipMessage(Req r) {
        return run(() -> {
            Session s = session(r);
            Msg question = message(s, requireParam(r, "messageId"));
            checkWaiting(question);
            if (!"true".equals(question.meta.get("skippable"))) {
                throw new Failure(409, "NOT_SKIPPABLE", "This message can't be skipped");
            }
            question.status = "SKIPPED";
            question.meta.put("skipped", "true");
            offerTopics(s, data.get("skipReply").getAsString());
            return Reply.json(question.toJson());
        });
    }

    /** rateMessage: "up" or "down" for a bot answer, kept in its meta. */
    synchronized Reply rateMessage(Req r) {
        return run(() -> {
            Session s = session(r);
            Msg answer = message(s, requireParam(r, "messageId"));
            String rating = str(r.json(), "rating");
            if (!"up".equals(rating) && !"down".equals(rating)) {
                throw new Failure(400, "INVALID_PARAMS", "rating must be up or down");
            }
            if (!"out".equals(answer.direction) || !"BOT".equals(str(answer.actor, "type"))) {
                throw new Failure(400, "INVALID_PARAMS", "Only the bot's answers can be rated");
            }
            answer.meta.put("rating", rating);
            return Reply.noContent();
        });
    }

    /** transferChat: the session's bot becomes the one asked for; returns its greeting. */
    synchronized Reply transferChat(Req r) {
        return run(() -> {
            Session s = session(r);
            String to = str(r.json(), "to");
            if (!data.getAsJsonObject("bots").has(to)) {
                throw new Failure(400, "INVALID_PARAMS", "Unknown bot " + to);
            }
            s.bot = to;
            info(s, format(data.get("transferInfo").getAsString(), bot(s).get("name").getAsString()));
            return Reply.json(greet(s).toJson());
        });
    }

    /** restartChat: the bot's flow starts again; returns the first message of it. */
    synchronized Reply restartChat(Req r) {
        return run(() -> {
            Session s = session(r);
            Msg first = info(s, data.get("restartInfo").getAsString());
            greet(s);
            return Reply.json(first.toJson());
        });
    }

    // ---- files ----

    synchronized Reply uploadAttachment(Req r, Part part) {
        return run(() -> {
            Session s = session(r);
            Msg question = message(s, requireParam(r, "messageId"));
            if (!"file".equals(question.asks)) {
                throw new Failure(400, "INVALID_PARAMS", "The message does not ask for a file");
            }
            checkWaiting(question);
            if (part == null || part.bytes == null) {
                throw new Failure(400, "INVALID_PARAMS", "Send the file as the multipart part \"file\"");
            }
            if (part.bytes.length == 0) throw new Failure(400, "INVALID_PARAMS", "The file is empty");
            JsonObject file = topic(question.topicId).getAsJsonObject("file");
            long max = file.get("maxSize").getAsLong();
            if (part.bytes.length > max) {
                throw new Failure(413, "FILE_TOO_LARGE", "The file has " + part.bytes.length + " bytes, at most " + max + " are accepted");
            }
            String name = part.fileName == null || part.fileName.isEmpty() ? "arquivo" : part.fileName;
            String type = part.contentType;
            if (type == null || type.isEmpty() || "application/octet-stream".equals(type)) {
                String guessed = URLConnection.guessContentTypeFromName(name);
                type = guessed != null ? guessed : "application/octet-stream";
            }
            if (!accepts(file.get("accept").getAsString(), type)) {
                throw new Failure(415, "UNSUPPORTED_FILE_TYPE", "Files of type " + type + " are not accepted here");
            }
            Attachment a = new Attachment();
            a.id = "att-" + (++attachmentCount) + "-" + s.id.substring(3, 9);
            a.sessionId = s.id;
            a.messageId = question.id;
            a.name = name;
            a.type = type;
            a.bytes = part.bytes.clone();
            a.createdTime = iso(System.currentTimeMillis());
            a.url = baseUrl + ChatServer.PATH.substring(1) + "?action=downloadAttachment&appId=" + enc(s.appId)
                    + "&integOrgId=" + enc(s.orgId) + "&integOrgType=ZOHO_DESK&attachmentId=" + enc(a.id);
            attachments.put(a.id, a);
            JsonObject out = new JsonObject();
            JsonArray list = new JsonArray();
            list.add(a.toJson());
            out.add("attachments", list);
            return Reply.json(out);
        });
    }

    synchronized Reply downloadAttachment(Req r) {
        return run(() -> {
            JsonObject app = checkApp(r);
            Attachment a = attachments.get(requireParam(r, "attachmentId"));
            Session s = a == null ? null : sessions.get(a.sessionId);
            if (a == null || s == null || !s.appId.equals(app.get("appId").getAsString())) {
                throw new Failure(404, "ATTACHMENT_NOT_FOUND", "No such attachment");
            }
            Reply reply = Reply.bytes(a.bytes.clone(), a.type);
            reply.headers.put("Content-Disposition", "attachment; filename=\"" + a.name.replace("\"", "") + "\"");
            return reply;
        });
    }

    private static boolean accepts(String accept, String type) {
        for (String a : accept.split(",")) {
            String t = a.trim().toLowerCase(Locale.ROOT);
            if (t.isEmpty()) continue;
            String actual = type.toLowerCase(Locale.ROOT);
            if (t.equals(actual) || t.equals("*/*") || (t.endsWith("/*") && actual.startsWith(t.substring(0, t.length() - 1)))) {
                return true;
            }
        }
        return false;
    }

    private static String humanSize(long bytes) {
        if (bytes < 1024) return bytes + " bytes";
        if (bytes < 1024 * 1024) return String.format(Locale.ROOT, "%.1f KB", bytes / 1024.0).replace('.', ',');
        return String.format(Locale.ROOT, "%.1f MB", bytes / (1024.0 * 1024.0)).replace('.', ',');
    }

    // ---- the bot ----

    private JsonObject bot(Session s) {
        return data.getAsJsonObject("bots").getAsJsonObject(s.bot);
    }

    private JsonObject topic(String id) {
        for (JsonElement t : data.getAsJsonArray("topics")) {
            if (str(t.getAsJsonObject(), "id").equals(id)) return t.getAsJsonObject();
        }
        throw new Failure(400, "INVALID_PARAMS", "Unknown topic " + id);
    }

    /** The greeting of the session's bot with the topic buttons. */
    private Msg greet(Session s) {
        return offerTopics(s, bot(s).get("greeting").getAsString());
    }

    /** A question with one REPLY button per topic of the data file. */
    private Msg offerTopics(Session s, String text) {
        JsonArray buttons = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("topics")) {
            JsonObject topic = t.getAsJsonObject();
            JsonObject content = new JsonObject();
            content.addProperty("text", str(topic, "title"));
            content.addProperty("value", str(topic, "id"));
            content.addProperty("action", "REPLY");
            buttons.add(element("topic-" + str(topic, "id"), "BUTTON", content));
        }
        JsonObject choices = new JsonObject();
        choices.addProperty("arrangement", "VERTICAL");
        choices.add("elements", buttons);
        Msg m = botLayout(s, "LAYOUT", text, rows(row(textElement("text", text)), choices));
        m.status = "WAITING";
        m.asks = "choice";
        return m;
    }

    /** The bot's answer to a typed text: the best matching topic, else the fallback with the topics. */
    private Msg answerText(Session s, String text) {
        JsonObject best = null;
        int bestScore = 0;
        Set<String> words = words(text);
        for (JsonElement t : data.getAsJsonArray("topics")) {
            int score = 0;
            for (JsonElement k : t.getAsJsonObject().getAsJsonArray("keywords")) {
                if (words.contains(normalize(k.getAsString()))) score++;
            }
            if (score > bestScore) {
                bestScore = score;
                best = t.getAsJsonObject();
            }
        }
        if (best != null) return answerTopic(s, best);
        String quoted = text.length() > 60 ? text.substring(0, 57) + "..." : text;
        return offerTopics(s, format(bot(s).get("fallback").getAsString(), quoted));
    }

    /** A topic's answer: its text and article link, or its file question. */
    private Msg answerTopic(Session s, JsonObject topic) {
        String answer = str(topic, "answer");
        if (topic.has("file")) {
            JsonObject file = topic.getAsJsonObject("file");
            JsonObject input = new JsonObject();
            input.addProperty("type", "FILE");
            input.addProperty("accept", file.get("accept").getAsString());
            input.addProperty("size", String.valueOf(file.get("maxSize").getAsLong()));
            JsonObject submit = new JsonObject();
            submit.addProperty("text", file.get("submit").getAsString());
            JsonObject skip = new JsonObject();
            skip.addProperty("text", file.get("skip").getAsString());
            skip.addProperty("action", "SKIP");
            Msg m = botLayout(s, "ATTACHMENT", answer, rows(
                    row(textElement("text", answer)),
                    row(element("file", "INPUT", input)),
                    row(element("submit", "SUBMIT", submit), element("skip", "BUTTON", skip))));
            m.status = "WAITING";
            m.asks = "file";
            m.topicId = str(topic, "id");
            m.meta.put("skippable", "true");
            return m;
        }
        List<JsonObject> rows = new ArrayList<>();
        rows.add(row(textElement("text", answer)));
        if (topic.has("article")) {
            JsonObject article = topic.getAsJsonObject("article");
            JsonObject link = new JsonObject();
            link.addProperty("text", str(article, "title"));
            link.addProperty("source", str(article, "url"));
            rows.add(row(element("article", "URL", link)));
        }
        return botLayout(s, "LAYOUT", answer, rows.toArray(new JsonObject[0]));
    }

    private static Set<String> words(String text) {
        Set<String> out = new HashSet<>();
        for (String w : normalize(text).split("[^a-z0-9]+")) if (!w.isEmpty()) out.add(w);
        return out;
    }

    private static String normalize(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    private static JsonObject element(Msg m, String id) {
        if (m.layout == null) return null;
        for (JsonElement row : m.layout.getAsJsonArray("rows")) {
            for (JsonElement e : row.getAsJsonObject().getAsJsonArray("elements")) {
                if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The question's REPLY button whose value or text is this answer, or null. */
    private static JsonObject elementByValue(Msg m, String value) {
        if (m.layout == null || value == null || value.trim().isEmpty()) return null;
        for (JsonElement row : m.layout.getAsJsonArray("rows")) {
            for (JsonElement e : row.getAsJsonObject().getAsJsonArray("elements")) {
                JsonObject o = e.getAsJsonObject();
                JsonObject content = o.getAsJsonObject("content");
                if ("BUTTON".equals(str(o, "type")) && content != null && "REPLY".equals(str(content, "action"))
                        && (value.trim().equals(str(content, "value")) || value.trim().equalsIgnoreCase(str(content, "text")))) {
                    return o;
                }
            }
        }
        return null;
    }

    // ---- building messages ----

    private Msg add(Session s, String type, String direction, String display, JsonObject actor) {
        Msg m = new Msg();
        m.index = s.messages.size() + 1;
        m.id = s.id + "-" + m.index;
        long now = System.currentTimeMillis();
        if (!s.messages.isEmpty()) {
            long last = parseIso(s.messages.get(s.messages.size() - 1).createdTime);
            if (now < last) now = last;
        }
        m.createdTime = iso(now);
        m.type = type;
        m.direction = direction;
        m.status = "SENT";
        m.display = display;
        m.actor = actor;
        s.messages.add(m);
        return m;
    }

    private Msg visitor(Session s, String type, String display) {
        JsonObject actor = new JsonObject();
        actor.addProperty("id", s.visitorId);
        actor.addProperty("name", data.get("visitorName").getAsString());
        actor.addProperty("type", "VISITOR");
        actor.addProperty("service", "IM_TALK");
        actor.addProperty("photoUrl", "");
        return add(s, type, "in", display, actor);
    }

    private Msg visitorText(Session s, String text) {
        Msg m = visitor(s, "TEXT", text);
        m.text = new JsonObject();
        m.text.addProperty("message", text);
        return m;
    }

    private Msg botLayout(Session s, String type, String display, JsonObject... rows) {
        JsonObject bot = bot(s);
        JsonObject actor = new JsonObject();
        actor.addProperty("id", bot.get("id").getAsString());
        actor.addProperty("name", bot.get("name").getAsString());
        actor.addProperty("type", "BOT");
        actor.addProperty("service", bot.get("service").getAsString());
        actor.addProperty("photoUrl", "");
        Msg m = add(s, type, "out", display, actor);
        JsonObject layout = new JsonObject();
        JsonArray r = new JsonArray();
        for (JsonObject row : rows) r.add(row);
        layout.add("rows", r);
        m.layout = layout;
        return m;
    }

    private Msg info(Session s, String text) {
        JsonObject actor = new JsonObject();
        actor.addProperty("id", "system");
        actor.addProperty("name", "");
        actor.addProperty("type", "SYSTEM");
        actor.addProperty("service", "IM_TALK");
        actor.addProperty("photoUrl", "");
        Msg m = add(s, "INFO", "out", text, actor);
        m.text = new JsonObject();
        m.text.addProperty("message", text);
        return m;
    }

    private static JsonObject[] rows(JsonObject... rows) {
        return rows;
    }

    private static JsonObject row(JsonObject... elements) {
        JsonObject row = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject e : elements) list.add(e);
        row.add("elements", list);
        return row;
    }

    private static JsonObject element(String id, String type, JsonObject content) {
        JsonObject e = new JsonObject();
        e.addProperty("id", id);
        e.addProperty("type", type);
        e.add("content", content);
        return e;
    }

    private static JsonObject textElement(String id, String text) {
        JsonObject content = new JsonObject();
        content.addProperty("text", text);
        return element(id, "TEXT", content);
    }

    private static Reply history(List<Msg> page, boolean hasMore) {
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        for (Msg m : page) list.add(m.toJson());
        out.add("data", list);
        out.addProperty("isHasMore", hasMore);
        return Reply.json(out);
    }

    // ---- checks ----

    private Reply run(java.util.function.Supplier<Reply> work) {
        try {
            return work.get();
        } catch (Failure f) {
            return f.reply;
        }
    }

    /** The portal of appId + integOrgId (integOrgType ZOHO_DESK); 403 INVALID_APP otherwise. */
    private JsonObject checkApp(Req r) {
        String appId = r.param("appId");
        String orgId = r.param("integOrgId");
        if (appId.isEmpty() || orgId.isEmpty() || r.param("integOrgType").isEmpty()) {
            throw new Failure(400, "INVALID_PARAMS", "appId, integOrgId and integOrgType are required");
        }
        if (!"ZOHO_DESK".equals(r.param("integOrgType"))) {
            throw new Failure(403, "INVALID_APP", "Unsupported integOrgType " + r.param("integOrgType"));
        }
        for (JsonElement a : data.getAsJsonArray("apps")) {
            JsonObject app = a.getAsJsonObject();
            if (appId.equals(str(app, "appId")) && orgId.equals(str(app, "orgId"))) return app;
        }
        throw new Failure(403, "INVALID_APP", "No chat is set up for app " + appId + " of org " + orgId);
    }

    /** The request's live session (its activity noted); 410 SESSION_EXPIRED when it is gone. */
    private Session session(Req r) {
        JsonObject app = checkApp(r);
        String id = requireParam(r, "sessionId");
        Session s = sessions.get(id);
        if (s == null || !s.appId.equals(str(app, "appId"))) {
            throw new Failure(410, "SESSION_EXPIRED", "This chat session is not known, start a new one");
        }
        if (s.expired || idleTooLong(s)) {
            s.expired = true;
            throw new Failure(410, "SESSION_EXPIRED", "This chat session has expired, start a new one");
        }
        s.lastActive = System.currentTimeMillis();
        return s;
    }

    private boolean idleTooLong(Session s) {
        return System.currentTimeMillis() - s.lastActive > data.get("sessionIdleMinutes").getAsLong() * 60_000L;
    }

    private static Msg message(Session s, String id) {
        for (Msg m : s.messages) if (m.id.equals(id)) return m;
        throw new Failure(404, "MESSAGE_NOT_FOUND", "No message " + id + " in this session");
    }

    private static void checkWaiting(Msg question) {
        if ("RESPONDED".equals(question.status) || "SKIPPED".equals(question.status)) {
            throw new Failure(409, "ALREADY_RESPONDED", "This message was already answered");
        }
        if (!"WAITING".equals(question.status)) {
            throw new Failure(400, "INVALID_PARAMS", "This message does not wait for an answer");
        }
    }

    private void checkText(String text) {
        if (text == null || text.trim().isEmpty()) throw new Failure(400, "INVALID_PARAMS", "message is empty");
        int max = data.get("maxMessageLength").getAsInt();
        if (text.length() > max) throw new Failure(400, "INVALID_PARAMS", "message is longer than " + max + " characters");
    }

    private static void require(Req r, String name, String value) {
        if (!value.equals(r.param(name))) throw new Failure(400, "INVALID_PARAMS", name + " must be " + value);
    }

    private static String requireParam(Req r, String name) {
        String v = r.param(name);
        if (v.isEmpty()) throw new Failure(400, "INVALID_PARAMS", name + " is missing");
        return v;
    }

    private static long longParam(Req r, String name, long fallback) {
        String v = r.param(name);
        if (v.isEmpty()) return fallback;
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Failure(400, "INVALID_PARAMS", name + " is not a number");
        }
    }

    private static int intParam(Req r, String name, int fallback) {
        return (int) longParam(r, name, fallback);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    /** The first string of a JSON array field (or the field itself when it is a string). */
    private static String firstString(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            return a.size() == 0 || !a.get(0).isJsonPrimitive() ? "" : a.get(0).getAsString();
        }
        return e.isJsonPrimitive() ? e.getAsString() : "";
    }

    private static String format(String template, Object... args) {
        return String.format(Locale.ROOT, template, args);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String iso(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    private static long parseIso(String text) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return f.parse(text).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }
}
