/*
 * Replacement for the app's REST server (which can't be had here): a small working server on the
 * JDK's com.sun.net.httpserver.HttpServer, bound to 127.0.0.1 only. It answers the ~30 calls of the
 * app's NetworkApi (same paths, methods, fields and status codes) from the data in
 * stubs/data/api-data.json plus the state earlier calls stored (see ApiState). Tests and the start
 * command start it and set the system property vagas.api.url to baseUrl(); the app then uses that
 * URL instead of https://api.jobboard.example.
 *
 * Seeded accounts (all with password "senha123"):
 *   teste@example.com      login "teste"    one profile (Portuguese), complete CV, terms accepted,
 *                                           six applications, two saved and two recent searches
 *   multi@example.com      logins "multi.pt" (Portuguese) and "multi.en" (English): two profiles on
 *                                           one e-mail, so login/idiomas asks for the language and a
 *                                           login by e-mail needs language_id (else 403
 *                                           LoginEmailDuplicadoSemIdioma)
 *   termos@example.com     login "termos"   new terms pending (termo_de_aceite null)
 *   expirada@example.com   login "expirada" password expired (403 SenhaExpirada)
 * The client-credentials call takes any Basic credentials, unless the system properties
 * vagas.api.clientId / vagas.api.clientSecret are set.
 *
 * Data file: start(port, path), else the system property vagas.api.data, else
 * stubs/data/api-data.json under the working directory (or a parent), else the class path.
 *
 * Hooks for tests (static, they act on every running server): setMinVersion, setTermsPending,
 * setCvCompleted, setJobSituation, setDeletionRequested, expireAllTokens, markCvViewed,
 * setPageSize; per server: baseUrl, port, stop, reset, requestLog, deviceInfos, registeredDevices.
 */
package stubs.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonObject;

import stubs.api.ApiState.Reply;
import stubs.api.ApiState.Req;

public final class ApiServer {

    private static final List<ApiServer> RUNNING = new CopyOnWriteArrayList<>();
    private static volatile String minVersionOverride = System.getProperty("vagas.api.minVersion");
    private static volatile Integer pageSizeOverride;

    private enum Auth { NONE, CLIENT, ANY_TOKEN, USER }

    private interface Handler {
        Reply handle(Req r, Matcher m) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Auth auth;
        final Handler handler;

        Route(String method, String path, Auth auth, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.auth = auth;
            this.handler = handler;
        }
    }

    private static final String V1 = "/v1/pt-BR/api_mobile/";
    private static final String V2 = "/v2/pt-BR/api_mobile_v2/";
    private static final String V3 = "/v3/pt-BR/api_mobile_v3/";

    private final HttpServer server;
    private final ExecutorService executor;
    private final String dataJson;
    private final String baseUrl;
    private volatile ApiState state;
    private final List<Route> routes = new ArrayList<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    private ApiServer(int port, String dataJson) throws IOException {
        this.dataJson = dataJson;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        state = new ApiState(dataJson, baseUrl);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "vagas-api");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        defineRoutes();
    }

    // ---- public entry ----

    public static ApiServer start(int port) {
        return start(port, null);
    }

    public static ApiServer start(int port, String dataPath) {
        try {
            ApiServer s = new ApiServer(port, readData(dataPath));
            s.server.start();
            RUNNING.add(s);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("API replacement could not start: " + e.getMessage(), e);
        }
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        RUNNING.remove(this);
        server.stop(0);
        executor.shutdownNow();
    }

    /** Back to the data file's state: accounts, applications, searches, tokens, photos. */
    public void reset() {
        state = new ApiState(dataJson, baseUrl);
        log.clear();
    }

    /** "METHOD /path -> status", one line per request, oldest first. */
    public List<String> requestLog() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The bodies posted to dispositivos_info. */
    public List<JsonObject> deviceInfos() {
        return state.deviceInfos();
    }

    /** The push registrations (dispositivos_registrados) of a user. */
    public List<JsonObject> registeredDevices(String loginOrEmail) {
        return state.registeredDevices(loginOrEmail);
    }

    /** The most recently started server that is still running, or null. */
    public static ApiServer current() {
        return RUNNING.isEmpty() ? null : RUNNING.get(RUNNING.size() - 1);
    }

    // ---- hooks for tests ----

    /** versao_minima's answer; null goes back to the data file's value (11.0.0, below the app's 11.6.0). */
    public static void setMinVersion(String version) {
        minVersionOverride = version;
    }

    /** Whether a user (login or e-mail; every profile of an e-mail) must accept new terms. */
    public static boolean setTermsPending(String loginOrEmail, boolean pending) {
        boolean found = false;
        for (ApiServer s : RUNNING) found |= s.state.setTermsPending(loginOrEmail, pending);
        return found;
    }

    /** UserData.minimo_preenchido of a user (login or e-mail). */
    public static boolean setCvCompleted(String loginOrEmail, boolean completed) {
        boolean found = false;
        for (ApiServer s : RUNNING) found |= s.state.setCvCompleted(loginOrEmail, completed);
        return found;
    }

    /** Whether a user (login or e-mail) has an account deletion in progress, as DELETE usuarios/{id} leaves it. */
    public static boolean setDeletionRequested(String loginOrEmail, boolean requested) {
        boolean found = false;
        for (ApiServer s : RUNNING) found |= s.state.setDeletionRequested(loginOrEmail, requested);
        return found;
    }

    /** A job's situacao ("aberta", "expirada", "suspensa"), as when it closes while the app shows it. */
    public static boolean setJobSituation(int jobId, String situacao) {
        boolean found = false;
        for (ApiServer s : RUNNING) found |= s.state.setJobSituation(jobId, situacao);
        return found;
    }

    /** Forgets every token issued, so the next call with one gets 401 (session expiry). */
    public static void expireAllTokens() {
        for (ApiServer s : RUNNING) s.state.expireAllTokens();
    }

    /** Marks an application's CV as seen by the company (the curriculo_visualizado step). */
    public static boolean markCvViewed(int applicationId) {
        boolean found = false;
        for (ApiServer s : RUNNING) found |= s.state.markCvViewed(applicationId);
        return found;
    }

    /** Jobs per page of GET vagas; null goes back to the data file's value (10). */
    public static void setPageSize(Integer size) {
        pageSizeOverride = size;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ApiServer s = start(port, args.length > 1 ? args[1] : null);
        System.out.println(s.baseUrl());
        System.out.flush();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }

    // ---- data file ----

    private static String readData(String explicitPath) throws IOException {
        List<Path> candidates = new ArrayList<>();
        if (explicitPath != null) candidates.add(Paths.get(explicitPath));
        String prop = System.getProperty("vagas.api.data");
        if (prop != null && !prop.isEmpty()) candidates.add(Paths.get(prop));
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            candidates.add(dir.resolve("stubs/data/api-data.json"));
        }
        for (Path p : candidates) {
            if (Files.isRegularFile(p)) return Files.readString(p, StandardCharsets.UTF_8);
            if (p.toString().equals(explicitPath) || p.toString().equals(prop)) {
                throw new IOException("data file not found: " + p);
            }
        }
        for (String res : new String[]{"/stubs/data/api-data.json", "/api-data.json"}) {
            try (InputStream in = ApiServer.class.getResourceAsStream(res)) {
                if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        throw new IOException("stubs/data/api-data.json not found (set -Dvagas.api.data=PATH)");
    }

    // ---- routes: the paths of NetworkApi, exactly ----

    private static int id(Matcher m) {
        return Integer.parseInt(m.group(1));
    }

    private void defineRoutes() {
        route("POST", "/oauth/token", Auth.CLIENT, (r, m) -> state.oauthToken(form(r)));
        route("GET", V2 + "versao_minima", Auth.ANY_TOKEN, (r, m) -> state.minVersion(minVersionOverride));
        route("POST", V3 + "dispositivos_info", Auth.ANY_TOKEN, (r, m) -> state.deviceInfo(r));
        route("GET", V3 + "login/idiomas", Auth.ANY_TOKEN, (r, m) -> state.idioms(r));
        route("GET", V2 + "paises", Auth.ANY_TOKEN, (r, m) -> state.countries());
        route("GET", V2 + "tipos_de_documento", Auth.ANY_TOKEN, (r, m) -> state.docTypes());
        route("POST", V3 + "usuarios", Auth.ANY_TOKEN, (r, m) -> state.register(r));
        route("GET", V2 + "info", Auth.USER, (r, m) -> state.userInfo(r));
        route("PATCH", V3 + "usuarios/(\\d+)", Auth.USER, (r, m) -> state.termsAcceptance(r, id(m)));
        route("DELETE", V3 + "usuarios/(\\d+)", Auth.USER, (r, m) -> state.deleteAccount(r, id(m)));
        route("GET", V3 + "usuarios/(\\d+)/checar_delecao", Auth.USER, (r, m) -> state.checkDeletion(r, id(m)));
        route("POST", V2 + "dispositivos_registrados", Auth.USER, (r, m) -> state.registerDevice(r));
        route("POST", V2 + "editar_foto_perfil", Auth.USER, (r, m) -> upload(r));
        route("GET", V2 + "cargos", Auth.ANY_TOKEN, (r, m) -> state.roles());
        route("GET", V1 + "busca_por_estado_cidade", Auth.ANY_TOKEN, (r, m) -> state.locales(r));
        route("GET", V3 + "vagas", Auth.ANY_TOKEN, (r, m) -> state.searchJobs(r, pageSizeOverride));
        route("GET", V2 + "vagas/(\\d+)", Auth.ANY_TOKEN, (r, m) -> state.jobDetails(r, id(m)));
        route("POST", V3 + "candidaturas", Auth.USER, (r, m) -> state.apply(r));
        route("GET", V3 + "candidaturas/(\\d+)/status", Auth.USER, (r, m) -> state.historicStatus(r, id(m)));
        route("GET", V2 + "dashboard/historico_candidatura", Auth.USER, (r, m) -> state.historicCard(r));
        route("GET", V2 + "dashboard/lista_candidaturas", Auth.USER, (r, m) -> state.historicList(r));
        route("GET", V3 + "dashboard/dica_do_dia", Auth.ANY_TOKEN, (r, m) -> state.tipOfTheDay());
        route("GET", V3 + "dashboard/match", Auth.USER, (r, m) -> state.matchOfTheDay(r));
        route("GET", V3 + "pesquisas_salvas", Auth.USER, (r, m) -> state.savedSearches(r));
        route("POST", V3 + "pesquisas_salvas", Auth.USER, (r, m) -> state.saveSearch(r));
        route("DELETE", V2 + "pesquisas_salvas/(\\d+)", Auth.USER, (r, m) -> state.deleteSavedSearch(r, id(m)));
        route("GET", V2 + "pesquisas/historico", Auth.USER, (r, m) -> state.recentSearches(r));
        route("POST", V3 + "pesquisas/historico", Auth.USER, (r, m) -> state.saveRecentSearches(r));
        // Served here so that no other host is reached: uploaded photos and generated images.
        route("GET", "/fotos/([\\w.-]+)", Auth.NONE, (r, m) -> state.photo(m.group(1)));
        route("GET", "/imagens/(empresas|beneficios|dicas)/([\\w-]+)\\.png", Auth.NONE,
                (r, m) -> Reply.bytes(200, ApiState.png(m.group(1) + "/" + m.group(2)), "image/png"));
    }

    private void route(String method, String path, Auth auth, Handler h) {
        routes.add(new Route(method, path, auth, h));
    }

    // ---- HTTP plumbing ----

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        String path = "?";
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            // Two NetworkApi paths hold a doubled slash ("api_mobile_v3//usuarios", "usuarios//{id}").
            path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            r.path = URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8);
            r.query = parsePairs(ex.getRequestURI().getRawQuery());
            ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(Locale.ROOT), v.isEmpty() ? "" : v.get(0)));
            try (InputStream in = ex.getRequestBody()) {
                r.body = in.readAllBytes();
            }
            r.remoteIp = ex.getRemoteAddress().getAddress().getHostAddress();
            reply = dispatch(r);
        } catch (Exception e) {
            e.printStackTrace();
            reply = ApiState.errors(500, 500, "Erro interno: " + e);
        }
        log.add(ex.getRequestMethod() + " " + path + " -> " + reply.status);
        if (Boolean.getBoolean("vagas.api.log")) System.err.println("[api] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        if (reply.contentType != null) ex.getResponseHeaders().set("Content-Type", reply.contentType);
        boolean noBody = reply.body == null || reply.body.length == 0 || reply.status == 204 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
        if (!noBody) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    private Reply dispatch(Req r) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(r.method)) continue;
            Reply refused = authorize(route.auth, r);
            return refused != null ? refused : route.handler.handle(r, m);
        }
        return pathKnown ? ApiState.errors(405, 405, "Método não permitido: " + r.method)
                : ApiState.errors(404, 404, "Rota não encontrada: " + r.path);
    }

    private Reply authorize(Auth auth, Req r) {
        String h = r.header("Authorization");
        switch (auth) {
            case NONE:
                return null;
            case CLIENT:
                return basicOk(h) ? null : Reply.json(401, ApiState.obj("error", "invalid_client",
                        "error_description", "Autenticação do cliente (Basic) ausente ou inválida."));
            default:
                String bearer = h != null && h.regionMatches(true, 0, "Bearer ", 0, 7) ? h.substring(7).trim() : null;
                r.token = state.token(bearer);
                if (r.token == null) {
                    return Reply.json(401, ApiState.obj("error", "invalid_token",
                            "error_description", h == null || h.isEmpty() ? "Token ausente." : "Token desconhecido ou expirado."));
                }
                if (auth == Auth.USER && r.token.userId == null) {
                    return Reply.json(403, ApiState.obj("error", "insufficient_scope",
                            "error_description", "Este recurso exige o token de um usuário logado."));
                }
                return null;
        }
    }

    private static boolean basicOk(String header) {
        if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)) return false;
        String encoded = header.substring(6).trim();
        if (encoded.isEmpty()) return false;
        String id = System.getProperty("vagas.api.clientId"), secret = System.getProperty("vagas.api.clientSecret");
        if (id == null && secret == null) return true;
        try {
            String decoded = new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
            return decoded.equals((id == null ? "" : id) + ":" + (secret == null ? "" : secret));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static Map<String, List<String>> parsePairs(String raw) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return out;
    }

    private static Map<String, String> form(Req r) {
        Map<String, String> out = new LinkedHashMap<>();
        parsePairs(r.bodyText()).forEach((k, v) -> out.put(k, v.isEmpty() ? "" : v.get(0)));
        return out;
    }

    /** The multipart body of editar_foto_perfil: the part named "foto" (else the first file part). */
    private Reply upload(Req r) {
        String type = r.header("Content-Type");
        Matcher b = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (b == null || !type.toLowerCase(Locale.ROOT).startsWith("multipart/") || !b.find()) {
            return ApiState.errors(415, 415, "Envie a foto como multipart/form-data.");
        }
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        byte[] found = null;
        String foundType = null;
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
            String lower = headers.toLowerCase(Locale.ROOT);
            boolean isFoto = lower.contains("name=\"foto\"");
            if (isFoto || (found == null && lower.contains("filename="))) {
                found = java.util.Arrays.copyOfRange(body, contentStart, Math.max(contentStart, contentEnd));
                Matcher ct = Pattern.compile("(?im)^content-type:\\s*([^\\r\\n;]+)").matcher(headers);
                foundType = ct.find() ? ct.group(1).trim() : null;
                if (isFoto) break;
            }
            pos = next;
        }
        return state.uploadPhoto(r, found, foundType);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
