/*
 * Replacement for the help-desk chat API (which can't be had here): a small working server, bound to
 * 127.0.0.1 only, that answers the live chat's REST client (com.zoho.desk.asap.livechat.network
 * .ApiClient) as the protocol in the Javadoc of livechat.chatwindow.ZDChatViewModel describes it:
 * one endpoint, /imapi/integrations/imtalk.do, told apart by the query parameter "action"
 * (getResources, getTimeZones, createSession, getMessages, sendMessage, submitMessage, skipMessage,
 * rateMessage, transferChat, restartChat, uploadAttachment, and downloadAttachment for the URL of a
 * stored file). Every reply is computed from the request, the data in stubs/data/chat-data.json
 * (portals, bots, topics, labels, time zones) and what earlier calls stored (see ChatState).
 *
 * Errors: a non-2xx status whose reason phrase is the JSON {"code":..,"message":..}, because the
 * client's ApiCallback reads the error from Response.message() (the reason phrase) and nothing
 * else; the same JSON is the body. The JDK's com.sun.net.httpserver.HttpServer always writes the
 * standard phrase for a status and offers no way to set another, so this server speaks HTTP/1.1
 * itself on a ServerSocket (request line, headers, Content-Length or chunked bodies, keep-alive).
 * Codes: INVALID_PARAMS, INVALID_ACTION (400), INVALID_APP (403), NOT_FOUND, MESSAGE_NOT_FOUND,
 * ATTACHMENT_NOT_FOUND (404), METHOD_NOT_ALLOWED (405), ALREADY_RESPONDED, NOT_SKIPPABLE (409),
 * SESSION_EXPIRED (410: a session idle for longer than the data file's sessionIdleMinutes, expired
 * with expireSessions(), or one the API does not know), FILE_TOO_LARGE (413), UNSUPPORTED_FILE_TYPE
 * (415), SERVICE_UNAVAILABLE (503, while setAvailable(false)), INTERNAL_ERROR (500).
 *
 * Tests and the start command start it and set the system property zoho.chat.url to baseUrl();
 * the portal stand-in (ZohoDeskAPIImpl.getDomainFromResponse) hands that URL to the chat client.
 * Data file: start(port, path), else the system property zoho.chat.data, else
 * stubs/data/chat-data.json under the working directory (or a parent), else the class path.
 */
package stubs.chat;

import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChatServer {

    /** The chat API's one path. */
    public static final String PATH = "/imapi/integrations/imtalk.do";

    private static final int MAX_BODY = 20 * 1024 * 1024;

    private final ServerSocket socket;
    private final ExecutorService pool;
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private final String dataJson;
    private final String baseUrl;
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private volatile ChatState state;
    private volatile boolean running = true;
    private volatile boolean available = true;

    private ChatServer(int port, String dataJson) throws IOException {
        this.dataJson = dataJson;
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        baseUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        state = new ChatState(dataJson, baseUrl);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "zoho-chat-api");
            t.setDaemon(true);
            return t;
        });
    }

    // ---- public entry ----

    public static ChatServer start(int port) {
        return start(port, null);
    }

    public static ChatServer start(int port, String dataPath) {
        try {
            ChatServer s = new ChatServer(port, readData(dataPath));
            s.pool.execute(s::acceptLoop);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("Chat API replacement could not start: " + e.getMessage(), e);
        }
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        running = false;
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
        for (Socket s : open) {
            closeQuietly(s);
        }
        pool.shutdownNow();
    }

    /** Back to the data file's state: no sessions, messages, files or ratings; available again. */
    public void reset() {
        state = new ChatState(dataJson, baseUrl);
        available = true;
        log.clear();
    }

    // ---- hooks for tests (and the start command) ----

    /** While false every call answers 503 SERVICE_UNAVAILABLE (the API is down for maintenance). */
    public void setAvailable(boolean available) {
        this.available = available;
    }

    /** Expires every session started so far (as if they sat idle past sessionIdleMinutes). */
    public void expireSessions() {
        state.expireSessions();
    }

    /** The ids of the sessions started, oldest first. */
    public List<String> sessions() {
        return state.sessionIds();
    }

    /** Whether the session is expired (or unknown). */
    public boolean isExpired(String sessionId) {
        return state.isExpired(sessionId);
    }

    /** A session's messages as the API returns them, oldest first (copies). */
    public List<JsonObject> messages(String sessionId) {
        return state.messages(sessionId);
    }

    /** The stored bytes of an uploaded file, or null. */
    public byte[] attachment(String attachmentId) {
        return state.attachmentBytes(attachmentId);
    }

    /** "METHOD action(params) -> status", one line per request, oldest first. */
    public List<String> requestLog() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ChatServer s = start(port, args.length > 1 ? args[1] : null);
        System.out.println(s.baseUrl());
        System.out.flush();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }

    // ---- data file ----

    private static String readData(String explicitPath) throws IOException {
        List<Path> candidates = new ArrayList<>();
        if (explicitPath != null) candidates.add(Paths.get(explicitPath));
        String prop = System.getProperty("zoho.chat.data");
        if (prop != null && !prop.isEmpty()) candidates.add(Paths.get(prop));
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            candidates.add(dir.resolve("stubs/data/chat-data.json"));
        }
        for (Path p : candidates) {
            if (Files.isRegularFile(p)) return Files.readString(p, StandardCharsets.UTF_8);
            if (p.toString().equals(explicitPath) || p.toString().equals(prop)) {
                throw new IOException("data file not found: " + p);
            }
        }
        for (String res : new String[]{"/stubs/data/chat-data.json", "/chat-data.json"}) {
            try (InputStream in = ChatServer.class.getResourceAsStream(res)) {
                if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        throw new IOException("stubs/data/chat-data.json not found (set -Dzoho.chat.data=PATH)");
    }

    // ---- the actions ----

    private ChatState.Reply dispatch(ChatState.Req r) {
        if (!PATH.equals(r.path)) {
            return ChatState.Reply.error(404, "NOT_FOUND", "Unknown path " + r.path);
        }
        if (!available) {
            return ChatState.Reply.error(503, "SERVICE_UNAVAILABLE", "The chat service is under maintenance, try again shortly");
        }
        String action = r.param("action");
        ChatState s = state;
        switch (action) {
            case "getResources":
                return get(r) ? s.labels(r) : notAllowed(r);
            case "getTimeZones":
                return get(r) ? s.timeZones(r) : notAllowed(r);
            case "downloadAttachment":
                return get(r) ? s.downloadAttachment(r) : notAllowed(r);
            case "createSession":
                return post(r) ? s.createSession(r) : notAllowed(r);
            case "getMessages":
                return post(r) ? s.getMessages(r) : notAllowed(r);
            case "sendMessage":
                return post(r) ? s.sendMessage(r) : notAllowed(r);
            case "submitMessage":
                return post(r) ? s.submitMessage(r) : notAllowed(r);
            case "skipMessage":
                return post(r) ? s.skipMessage(r) : notAllowed(r);
            case "rateMessage":
                return post(r) ? s.rateMessage(r) : notAllowed(r);
            case "transferChat":
                return post(r) ? s.transferChat(r) : notAllowed(r);
            case "restartChat":
                return post(r) ? s.restartChat(r) : notAllowed(r);
            case "uploadAttachment":
                return post(r) ? s.uploadAttachment(r, filePart(r)) : notAllowed(r);
            case "":
                return ChatState.Reply.error(400, "INVALID_PARAMS", "action is missing");
            default:
                return ChatState.Reply.error(400, "INVALID_ACTION", "Unknown action " + action);
        }
    }

    private static boolean get(ChatState.Req r) {
        return "GET".equals(r.method);
    }

    private static boolean post(ChatState.Req r) {
        return "POST".equals(r.method);
    }

    private static ChatState.Reply notAllowed(ChatState.Req r) {
        return ChatState.Reply.error(405, "METHOD_NOT_ALLOWED", r.method + " is not allowed for " + r.param("action"));
    }

    /** The multipart part named "file" (else the first part with a file name), or null. */
    private static ChatState.Part filePart(ChatState.Req r) {
        String type = r.header("content-type");
        Matcher b = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (b == null || !type.toLowerCase(Locale.ROOT).startsWith("multipart/") || !b.find()) {
            return null;
        }
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        ChatState.Part found = null;
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int contentStart = headersEnd + 4;
            int contentEnd = next - 2; // the CRLF before the delimiter
            Matcher name = Pattern.compile("(?i)\\bname=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(headers);
            Matcher ct = Pattern.compile("(?im)^content-type:\\s*([^\\r\\n;]+)").matcher(headers);
            boolean isFile = name.find() && "file".equals(name.group(1));
            boolean hasFileName = fileName.find();
            if (isFile || (found == null && hasFileName)) {
                ChatState.Part part = new ChatState.Part();
                part.fileName = hasFileName ? fileName.group(1) : "";
                part.contentType = ct.find() ? ct.group(1).trim() : null;
                part.bytes = java.util.Arrays.copyOfRange(body, contentStart, Math.max(contentStart, contentEnd));
                found = part;
                if (isFile) break;
            }
            pos = next;
        }
        return found;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- HTTP/1.1 on a plain socket ----

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = socket.accept();
                open.add(s);
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                if (running) {
                    System.err.println("[chat-api] accept failed: " + e);
                }
            } catch (java.util.concurrent.RejectedExecutionException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try {
            s.setSoTimeout(60_000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            while (running) {
                ChatState.Req r;
                try {
                    r = readRequest(in);
                } catch (SocketTimeoutException idle) {
                    break;
                } catch (BadRequest e) {
                    write(out, ChatState.Reply.error(e.status, "INVALID_PARAMS", e.getMessage()), "", true);
                    break;
                }
                if (r == null) break;
                ChatState.Reply reply;
                try {
                    reply = dispatch(r);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = ChatState.Reply.error(500, "INTERNAL_ERROR", String.valueOf(e));
                }
                log.add(r.method + " " + r.param("action") + describe(r) + " -> " + reply.status);
                if (Boolean.getBoolean("zoho.chat.log")) {
                    System.err.println("[chat-api] " + r.method + " " + r.target + " -> " + reply.status + " " + reply.reason);
                }
                boolean close = "close".equalsIgnoreCase(r.header("connection"));
                write(out, reply, r.method, close);
                if (close) break;
            }
        } catch (IOException ignored) {
            // the client went away
        } finally {
            open.remove(s);
            closeQuietly(s);
        }
    }

    /** The parameters worth reading in the log: from, limit, messageId. */
    private static String describe(ChatState.Req r) {
        StringBuilder sb = new StringBuilder();
        for (String key : new String[]{"from", "limit", "messageId"}) {
            if (!r.param(key).isEmpty()) {
                sb.append(sb.length() == 0 ? "(" : ", ").append(key).append('=').append(r.param(key));
            }
        }
        return sb.length() == 0 ? "" : sb.append(')').toString();
    }

    private static final class BadRequest extends IOException {
        final int status;

        BadRequest(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static ChatState.Req readRequest(InputStream in) throws IOException {
        String line = readLine(in);
        while (line != null && line.isEmpty()) line = readLine(in); // stray CRLF between requests
        if (line == null) return null;
        String[] parts = line.split(" ");
        if (parts.length != 3 || !parts[2].startsWith("HTTP/1.")) {
            throw new BadRequest(400, "Malformed request line");
        }
        ChatState.Req r = new ChatState.Req();
        r.method = parts[0].toUpperCase(Locale.ROOT);
        r.target = parts[1];
        int q = r.target.indexOf('?');
        r.path = URLDecoder.decode(q < 0 ? r.target : r.target.substring(0, q), StandardCharsets.UTF_8);
        r.query = parsePairs(q < 0 ? null : r.target.substring(q + 1));
        for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
            int colon = h.indexOf(':');
            if (colon > 0) {
                r.headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
        }
        String te = r.header("transfer-encoding");
        if (te != null && te.toLowerCase(Locale.ROOT).contains("chunked")) {
            r.body = readChunked(in);
        } else {
            String cl = r.header("content-length");
            long length;
            try {
                length = cl == null ? 0 : Long.parseLong(cl.trim());
            } catch (NumberFormatException e) {
                throw new BadRequest(400, "Bad Content-Length");
            }
            if (length > MAX_BODY) throw new BadRequest(413, "Body too large");
            r.body = in.readNBytes((int) length);
            if (r.body.length < length) throw new IOException("body cut short");
        }
        return r;
    }

    private static byte[] readChunked(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        while (true) {
            String sizeLine = readLine(in);
            if (sizeLine == null) throw new IOException("chunked body cut short");
            int semi = sizeLine.indexOf(';');
            int size;
            try {
                size = Integer.parseInt((semi < 0 ? sizeLine : sizeLine.substring(0, semi)).trim(), 16);
            } catch (NumberFormatException e) {
                throw new BadRequest(400, "Bad chunk size");
            }
            if (size == 0) {
                for (String t = readLine(in); t != null && !t.isEmpty(); t = readLine(in)) {
                    // trailers are ignored
                }
                return body.toByteArray();
            }
            if (body.size() + size > MAX_BODY) throw new BadRequest(413, "Body too large");
            body.write(in.readNBytes(size));
            readLine(in); // the CRLF after the chunk
        }
    }

    /** A header line without its CRLF, or null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                byte[] bytes = line.toByteArray();
                int len = bytes.length > 0 && bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length;
                return new String(bytes, 0, len, StandardCharsets.UTF_8);
            }
            if (line.size() > 65536) throw new BadRequest(431, "Header line too long");
            line.write(c);
        }
        return line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
    }

    private static void write(OutputStream out, ChatState.Reply reply, String method, boolean close) throws IOException {
        boolean noBody = reply.status == 204 || reply.status == 304 || "HEAD".equals(method) || reply.body == null;
        StringBuilder head = new StringBuilder();
        head.append("HTTP/1.1 ").append(reply.status).append(' ').append(reply.reason).append("\r\n");
        if (!noBody && reply.contentType != null) head.append("Content-Type: ").append(reply.contentType).append("\r\n");
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
        }
        if (reply.status != 204 && reply.status != 304) {
            head.append("Content-Length: ").append(noBody ? 0 : reply.body.length).append("\r\n");
        }
        head.append("Connection: ").append(close ? "close" : "keep-alive").append("\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        if (!noBody) out.write(reply.body);
        out.flush();
    }

    private static Map<String, String> parsePairs(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.putIfAbsent(k, v);
        }
        return out;
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
