/*
 * Replacement for the app's REST server (which can't be had here): the state and the rules behind
 * stubs.api.ApiServer. It loads stubs/data/api-data.json (jobs, roles, places, countries, document
 * types, tips, users...) and answers every call from that data plus what earlier calls stored:
 * tokens, accounts, applications, saved and recent searches, photos, devices, terms, deletions.
 * JSON field names are those of the app's Moshi models (@Json names). Plain Java 17 + Gson 2.8.9;
 * it uses no app class.
 */
package stubs.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class ApiState {

    /** One HTTP answer: a status, and a JSON body, raw bytes, or nothing. */
    static final class Reply {
        final int status;
        final byte[] body;
        final String contentType;

        private Reply(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        static Reply json(int status, JsonElement json) {
            return new Reply(status, GSON.toJson(json).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        static Reply empty(int status) {
            return new Reply(status, null, null);
        }

        static Reply bytes(int status, byte[] body, String type) {
            return new Reply(status, body, type);
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter BR_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter ISO_DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final String[] MONTHS = {"Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho",
            "Julho", "Agosto", "Setembro", "Outubro", "Novembro", "Dezembro"};
    private static final SecureRandom RANDOM = new SecureRandom();

    // ---- data shapes of the data file (field names as in api-data.json) ----

    static final class Config {
        String versao_minima = "11.0.0";
        int tamanho_pagina = 10;
        int tamanho_pagina_historico = 4;
        int limite_foto_bytes = 2048000;
        int validade_token_segundos = 7200;
        int fonte_match = 25;
        int fonte_pesquisa_salva = 23;
    }

    static final class IdName {
        int id;
        String nome;
        String descricao;
        String sigla;
        int pais_id;
    }

    static final class Valued {
        String id;
        String valor;
    }

    static final class Estado {
        String nome;
        String sigla;
    }

    static final class Cidade {
        String nome;
        String uf;
    }

    static final class Empresa {
        String id;
        String nome;
        String texto;
    }

    static final class Vaga {
        int id;
        String cargo;
        String empresa;
        int area;
        int nivel;
        String cidade;
        String uf;
        String local_trabalho;
        String contrato;
        List<String> beneficios = new ArrayList<>();
        String salario;
        int posicoes = 1;
        int publicada_ha_dias;
        int expira_em_dias = 30;
        String situacao = "aberta";
        boolean pcd;
        boolean estagio_trainee;
        Boolean mobile;
        boolean prc;
        int escolaridade_minima;
        boolean exige_cpf;
        String texto;
        transient LocalDate pub;
        transient LocalDate exp;

        boolean open() {
            return "aberta".equals(situacao);
        }

        boolean acceptsMobile() {
            return mobile == null || mobile;
        }
    }

    static final class Dica {
        String id;
        String tempo_leitura;
        String titulo;
        List<String> texto = new ArrayList<>();
    }

    static final class Documento {
        int pais;
        int tipo;
        String numero;
    }

    static final class Usuario {
        int id;
        String identidade;
        String nome;
        String email;
        String senha;
        int idioma;
        String cpf;
        Documento documento;
        int escolaridade;
        boolean pcd;
        boolean minimo_preenchido;
        Integer termos_aceitos_ha_dias;
        boolean termos_pendentes;
        boolean senha_expirada;
        boolean perfil_incompleto;
        transient JsonObject termo;
        transient String foto;
        transient String userToken;
        transient LocalDateTime deletionRequested;
        transient final List<JsonObject> devices = new ArrayList<>();
    }

    static final class Candidatura {
        int id;
        int usuario;
        int vaga;
        int ha_dias;
        Integer visualizado_ha_dias;
        Integer fonte;
        transient LocalDate date;
        transient LocalDate viewed;
    }

    static final class PesquisaSalva {
        int id;
        int usuario;
        String texto = "";
        String localizacao = "";
        List<String> beneficios = new ArrayList<>();
        List<Long> areas = new ArrayList<>();
        List<Long> niveis = new ArrayList<>();
        List<String> modelo_local_trabalho = new ArrayList<>();
        List<String> modelo_contratual = new ArrayList<>();
        Boolean exclusiva_pcd;
        Boolean programa_estagio_trainee;
        int visto_ha_dias;
        Integer fonte;
        transient LocalDate seen;
    }

    static final class PesquisaRecente {
        int usuario;
        String texto = "";
        String localizacao = "";
        int ha_dias;
        transient LocalDateTime when;
    }

    /** Who a token belongs to: a user, or the app itself (client credentials) when userId is null. */
    static final class Token {
        final Integer userId;
        final long issuedAt;

        Token(Integer userId) {
            this.userId = userId;
            this.issuedAt = System.currentTimeMillis();
        }
    }

    /** What the server needs from one request. */
    static final class Req {
        String method;
        String path;
        Map<String, List<String>> query = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        byte[] body = new byte[0];
        String remoteIp = "127.0.0.1";
        Token token;

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        List<String> qAll(String name) {
            List<String> all = new ArrayList<>();
            List<String> a = query.get(name + "[]");
            if (a != null) all.addAll(a);
            List<String> b = query.get(name);
            if (b != null) all.addAll(b);
            all.removeIf(s -> s == null || s.isEmpty());
            return all;
        }

        String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    // ---- state ----

    private final String baseUrl;
    private Config config = new Config();
    private List<IdName> idiomas, paises, tiposDocumento, escolaridades;
    private List<Estado> estados;
    private List<Cidade> cidades;
    private List<String> cargos;
    private List<Valued> areas, niveis, beneficios, modelosLocal, modelosContrato;
    private final Map<String, Empresa> empresas = new LinkedHashMap<>();
    private final Map<Integer, Vaga> vagas = new LinkedHashMap<>();
    private List<Dica> dicas;
    private final Map<Integer, Usuario> usuarios = new LinkedHashMap<>();
    private final List<Candidatura> candidaturas = new ArrayList<>();
    private final List<PesquisaSalva> pesquisasSalvas = new ArrayList<>();
    private final List<PesquisaRecente> pesquisasRecentes = new ArrayList<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private final Map<String, String> photoTypes = new HashMap<>();
    private final List<JsonObject> deviceInfos = new ArrayList<>();
    private int nextUserId, nextApplicationId, nextSavedSearchId, photoSeq;

    ApiState(String dataJson, String baseUrl) {
        this.baseUrl = baseUrl;
        load(JsonParser.parseString(dataJson).getAsJsonObject());
    }

    private <T> List<T> list(JsonObject root, String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (root.has(key) && root.get(key).isJsonArray()) {
            for (JsonElement e : root.getAsJsonArray(key)) out.add(GSON.fromJson(e, type));
        }
        return out;
    }

    private void load(JsonObject root) {
        LocalDate today = LocalDate.now();
        if (root.has("config")) config = GSON.fromJson(root.get("config"), Config.class);
        idiomas = list(root, "idiomas", IdName.class);
        paises = list(root, "paises", IdName.class);
        tiposDocumento = list(root, "tipos_de_documento", IdName.class);
        escolaridades = list(root, "escolaridades", IdName.class);
        estados = list(root, "estados", Estado.class);
        cidades = list(root, "cidades", Cidade.class);
        cargos = list(root, "cargos", String.class);
        areas = list(root, "areas", Valued.class);
        niveis = list(root, "niveis", Valued.class);
        beneficios = list(root, "beneficios", Valued.class);
        modelosLocal = list(root, "modelos_local_trabalho", Valued.class);
        modelosContrato = list(root, "modelos_contratuais", Valued.class);
        for (Empresa e : list(root, "empresas", Empresa.class)) empresas.put(e.id, e);
        for (Vaga v : list(root, "vagas", Vaga.class)) {
            if (v.beneficios == null) v.beneficios = new ArrayList<>();
            v.pub = today.minusDays(v.publicada_ha_dias);
            v.exp = today.plusDays(v.expira_em_dias);
            vagas.put(v.id, v);
        }
        dicas = list(root, "dicas", Dica.class);
        for (Usuario u : list(root, "usuarios", Usuario.class)) {
            u.userToken = randomToken();
            if (!u.termos_pendentes && u.termos_aceitos_ha_dias != null) {
                u.termo = termRecord(u, "127.0.0.1", today.minusDays(u.termos_aceitos_ha_dias).atTime(10, 0));
            }
            usuarios.put(u.id, u);
            nextUserId = Math.max(nextUserId, u.id);
        }
        for (Candidatura c : list(root, "candidaturas", Candidatura.class)) {
            c.date = today.minusDays(c.ha_dias);
            c.viewed = c.visualizado_ha_dias == null ? null : today.minusDays(c.visualizado_ha_dias);
            candidaturas.add(c);
            nextApplicationId = Math.max(nextApplicationId, c.id);
        }
        for (PesquisaSalva s : list(root, "pesquisas_salvas", PesquisaSalva.class)) {
            fillDefaults(s);
            s.seen = today.minusDays(s.visto_ha_dias);
            pesquisasSalvas.add(s);
            nextSavedSearchId = Math.max(nextSavedSearchId, s.id);
        }
        for (PesquisaRecente r : list(root, "pesquisas_recentes", PesquisaRecente.class)) {
            r.when = LocalDateTime.now().minusDays(r.ha_dias);
            pesquisasRecentes.add(r);
        }
        nextUserId = Math.max(nextUserId, 100);
        nextApplicationId = Math.max(nextApplicationId, 5000);
        nextSavedSearchId = Math.max(nextSavedSearchId, 7000);
    }

    private void fillDefaults(PesquisaSalva s) {
        if (s.texto == null) s.texto = "";
        if (s.localizacao == null) s.localizacao = "";
        if (s.beneficios == null) s.beneficios = new ArrayList<>();
        if (s.areas == null) s.areas = new ArrayList<>();
        if (s.niveis == null) s.niveis = new ArrayList<>();
        if (s.modelo_local_trabalho == null) s.modelo_local_trabalho = new ArrayList<>();
        if (s.modelo_contratual == null) s.modelo_contratual = new ArrayList<>();
        if (s.fonte == null) s.fonte = config.fonte_pesquisa_salva;
    }

    // ---- small helpers ----

    static String randomToken() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String norm(String s) {
        if (s == null) return "";
        String n = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return n.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9%]+", " ").trim();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        throw new IllegalArgumentException("no JSON for " + v.getClass());
    }

    static <T> JsonArray arr(List<T> items, Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (T t : items) a.add(f.apply(t));
        return a;
    }

    /** The error shape the app reads for applications and most refusals: {"erros":[{codigo,mensagem}]}. */
    static Reply errors(int status, Object... codeMessage) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < codeMessage.length; i += 2) a.add(obj("codigo", codeMessage[i], "mensagem", codeMessage[i + 1]));
        return Reply.json(status, obj("erros", a));
    }

    private static String fmt(LocalDate d) {
        return d == null ? null : BR_DATE.format(d);
    }

    private String imageUrl(String kind, String name) {
        return baseUrl + "imagens/" + kind + "/" + name + ".png";
    }

    private static Valued byId(List<Valued> list, String id) {
        for (Valued v : list) if (v.id.equals(id)) return v;
        return null;
    }

    private static String valueOf(List<Valued> list, String id) {
        Valued v = byId(list, id);
        return v == null ? id : v.valor;
    }

    private String estadoNome(String uf) {
        for (Estado e : estados) if (e.sigla.equalsIgnoreCase(uf)) return e.nome;
        return uf;
    }

    private String empresaNome(Vaga v) {
        Empresa e = empresas.get(v.empresa);
        return e == null ? v.empresa : e.nome;
    }

    private Usuario user(Req r) {
        return r.token == null || r.token.userId == null ? null : usuarios.get(r.token.userId);
    }

    private boolean applied(Usuario u, Vaga v) {
        if (u == null) return false;
        for (Candidatura c : candidaturas) if (c.usuario == u.id && c.vaga == v.id) return true;
        return false;
    }

    private JsonObject termRecord(Usuario u, String ip, LocalDateTime when) {
        return obj("email", u.email, "ip", ip, "data", ISO_DATE_TIME.format(when), "tipo", "aplicativo");
    }

    private List<Usuario> usersByLoginOrEmail(String who) {
        String w = who == null ? "" : who.trim();
        return usuarios.values().stream()
                .filter(u -> u.identidade.equalsIgnoreCase(w) || u.email.equalsIgnoreCase(w))
                .collect(Collectors.toList());
    }

    // ---- tokens ----

    synchronized Token token(String value) {
        return value == null ? null : tokens.get(value);
    }

    synchronized void expireAllTokens() {
        tokens.clear();
    }

    private JsonObject issue(Integer userId) {
        String t = randomToken();
        tokens.put(t, new Token(userId));
        return obj("access_token", t, "token_type", "Bearer", "expires_in", config.validade_token_segundos,
                "created_at", System.currentTimeMillis() / 1000);
    }

    /** POST oauth/token: client credentials (the off-session token) or password login (LoginRequest fields). */
    synchronized Reply oauthToken(Map<String, String> form) {
        String grant = form.getOrDefault("grant_type", "");
        if ("client_credentials".equals(grant)) return Reply.json(200, issue(null));
        if (!"password".equals(grant)) {
            return Reply.json(400, obj("error", "unsupported_grant_type", "error_description", "grant_type desconhecido: " + grant));
        }
        String username = form.getOrDefault("username", "").trim();
        String password = form.getOrDefault("password", "");
        Integer languageId = null;
        try {
            if (form.containsKey("language_id")) languageId = Integer.valueOf(form.get("language_id").trim());
        } catch (NumberFormatException ignored) {
            // an unreadable language counts as none
        }
        List<Usuario> found = usersByLoginOrEmail(username);
        List<Usuario> byLogin = found.stream().filter(u -> u.identidade.equalsIgnoreCase(username)).collect(Collectors.toList());
        Usuario who;
        if (byLogin.size() == 1) {
            who = byLogin.get(0);
        } else {
            final Integer lang = languageId;
            List<Usuario> candidates = lang == null ? found
                    : found.stream().filter(u -> u.idioma == lang).collect(Collectors.toList());
            if (candidates.size() > 1) {
                return loginError(lang == null ? "LoginEmailDuplicadoSemIdioma" : "LoginEmailDuplicadoComIdioma");
            }
            who = candidates.isEmpty() ? null : candidates.get(0);
        }
        if (who == null || !who.senha.equals(password)) return loginError("CredenciaisInvalidas");
        if (who.senha_expirada) return loginError("SenhaExpirada");
        if (who.perfil_incompleto) return loginError("PerfilIncompleto");
        return Reply.json(200, issue(who.id));
    }

    private static Reply loginError(String description) {
        // LoginErrorResponse: {"error", "error_description"}; the app splits the description on ","
        // and looks each key up in LoginErrorMessage.
        return Reply.json(403, obj("error", "invalid_grant", "error_description", description));
    }

    // ---- accounts ----

    /** GET login/idiomas?email= : the languages of the profiles that share this e-mail. */
    synchronized Reply idioms(Req r) {
        String email = r.q("email") == null ? "" : r.q("email").trim();
        Set<Integer> langs = new LinkedHashSet<>();
        usuarios.values().stream().filter(u -> u.email.equalsIgnoreCase(email))
                .sorted(Comparator.comparingInt(u -> u.idioma)).forEach(u -> langs.add(u.idioma));
        JsonArray list = new JsonArray();
        for (Integer id : langs) {
            IdName lang = idiomas.stream().filter(i -> i.id == id).findFirst().orElse(null);
            list.add(obj("id", id, "descricao", lang == null ? String.valueOf(id) : lang.descricao));
        }
        return Reply.json(200, obj("idioma_obrigatorio", langs.size() > 1, "idiomas", list));
    }

    private JsonObject userData(Usuario u) {
        return obj("id", u.id, "identidade", u.identidade, "nome", u.nome, "foto", u.foto, "token", u.userToken,
                "minimo_preenchido", u.minimo_preenchido, "termo_de_aceite", u.termo, "email", u.email);
    }

    /** GET info: the logged-in user's UserData. */
    synchronized Reply userInfo(Req r) {
        return Reply.json(200, userData(user(r)));
    }

    private Reply notYours() {
        return errors(403, 403, "Este recurso pertence a outro usuário.");
    }

    /** PATCH usuarios/{id} with {"termo_de_aceite":{"aceito":bool}}. */
    synchronized Reply termsAcceptance(Req r, int userId) {
        Usuario u = user(r);
        if (u.id != userId) return notYours();
        JsonObject body = parseObject(r);
        if (body == null || !body.has("termo_de_aceite") || !body.get("termo_de_aceite").isJsonObject()
                || !body.getAsJsonObject("termo_de_aceite").has("aceito")) {
            return errors(422, 422, "termo_de_aceite.aceito é obrigatório");
        }
        boolean accepted = body.getAsJsonObject("termo_de_aceite").get("aceito").getAsBoolean();
        u.termo = accepted ? termRecord(u, r.remoteIp, LocalDateTime.now()) : null;
        u.termos_pendentes = !accepted;
        return Reply.empty(200);
    }

    static JsonObject parseObject(Req r) {
        try {
            JsonElement e = JsonParser.parseString(r.bodyText());
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static boolean validCpf(String cpf) {
        if (cpf == null || !cpf.matches("\\d{11}") || cpf.chars().distinct().count() == 1) return false;
        for (int n = 9; n <= 10; n++) {
            int sum = 0;
            for (int i = 0; i < n; i++) sum += (cpf.charAt(i) - '0') * (n + 1 - i);
            int d = (sum * 10) % 11 % 10;
            if (d != cpf.charAt(n) - '0') return false;
        }
        return true;
    }

    /** POST usuarios: RegisterRequest. 201, or 422 with the RegisterError shape the register screen reads. */
    synchronized Reply register(Req r) {
        JsonObject b = parseObject(r);
        if (b == null) return errors(400, 400, "JSON inválido");
        String identidade = Objects.toString(str(b, "identidade"), "").trim();
        String nome = Objects.toString(str(b, "nome"), "").trim();
        String nascimento = Objects.toString(str(b, "data_de_nascimento"), "").trim();
        String cpf = str(b, "cpf");
        String email = Objects.toString(str(b, "email"), "").trim();
        String senha = Objects.toString(str(b, "senha"), "");
        int idioma = b.has("idioma_cv") && !b.get("idioma_cv").isJsonNull() ? b.get("idioma_cv").getAsInt() : 0;
        boolean forced = b.has("confirma_duplicado") && !b.get("confirma_duplicado").isJsonNull()
                && b.get("confirma_duplicado").getAsBoolean();
        JsonObject docs = b.has("documentos") && b.get("documentos").isJsonObject() ? b.getAsJsonObject("documentos") : null;
        boolean termsAccepted = b.has("termo_de_aceite") && b.get("termo_de_aceite").isJsonObject()
                && b.getAsJsonObject("termo_de_aceite").has("aceito")
                && b.getAsJsonObject("termo_de_aceite").get("aceito").getAsBoolean();

        JsonArray eIdentity = new JsonArray(), eCpf = new JsonArray(), eDoc = new JsonArray(), eBirth = new JsonArray();
        JsonArray eEmail = new JsonArray(), eOther = new JsonArray();
        final String login = identidade;
        if (login.isEmpty()) eIdentity.add("não pode ficar em branco");
        else if (usuarios.values().stream().anyMatch(u -> u.identidade.equalsIgnoreCase(login))) eIdentity.add("já está em uso");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) eEmail.add("inválido");
        else if (usuarios.values().stream().anyMatch(u -> u.email.equalsIgnoreCase(email) && u.idioma == idioma)) {
            // One profile per e-mail and CV language: another language makes a second profile.
            eIdentity.add("já existe um cadastro com este e-mail neste idioma");
        }
        LocalDateTime birth = parseWhen(nascimento, null);
        if (birth == null || birth.toLocalDate().isBefore(LocalDate.now().minusYears(120))) eBirth.add("inválida");
        else if (birth.toLocalDate().isAfter(LocalDate.now().minusYears(14))) eBirth.add("idade mínima de 14 anos");
        if (nome.isEmpty()) eOther.add("nome não pode ficar em branco");
        if (senha.length() < 6) eOther.add("senha muito curta");
        if (idiomas.stream().noneMatch(i -> i.id == idioma)) eOther.add("idioma_cv inválido");

        Usuario sameDoc = null;
        Documento doc = null;
        if (docs == null) {
            if (!validCpf(cpf)) eCpf.add("inválido");
            else sameDoc = usuarios.values().stream().filter(u -> cpf.equals(u.cpf)).findFirst().orElse(null);
        } else {
            doc = GSON.fromJson(docs, Documento.class);
            final Documento d = doc;
            IdName type = tiposDocumento.stream().filter(t -> t.id == d.tipo && t.pais_id == d.pais).findFirst().orElse(null);
            if (type == null || d.numero == null || d.numero.trim().isEmpty()) {
                eDoc.add(obj("message", "documento inválido", "code", "invalido"));
            } else {
                sameDoc = usuarios.values().stream().filter(u -> u.documento != null && u.documento.pais == d.pais
                        && u.documento.tipo == d.tipo && u.documento.numero.equalsIgnoreCase(d.numero.trim())).findFirst().orElse(null);
            }
        }
        if (sameDoc != null && !forced) {
            // RegisterError.Errors.isCurriculum(): no "mini_cadastro_duplicado" message means a full CV exists.
            eDoc.add(sameDoc.minimo_preenchido
                    ? obj("message", "Já existe um currículo cadastrado com este documento.", "code", "curriculo_duplicado")
                    : obj("message", "mini_cadastro_duplicado", "code", "mini_cadastro_duplicado"));
        }
        if (eIdentity.size() + eCpf.size() + eDoc.size() + eBirth.size() + eEmail.size() + eOther.size() > 0) {
            JsonObject erros = new JsonObject();
            if (eIdentity.size() > 0) erros.add("identidade", eIdentity);
            if (eCpf.size() > 0) erros.add("cpf", eCpf);
            if (eDoc.size() > 0) erros.add("documento", eDoc);
            if (eBirth.size() > 0) erros.add("data_de_nascimento", eBirth);
            if (eEmail.size() > 0) erros.add("email", eEmail);
            if (eOther.size() > 0) erros.add("outros", eOther);
            return Reply.json(422, obj("erros", erros));
        }
        Usuario u = new Usuario();
        u.id = ++nextUserId;
        u.identidade = login;
        u.nome = nome;
        u.email = email;
        u.senha = senha;
        u.idioma = idioma;
        u.cpf = docs == null ? cpf : null;
        u.documento = doc;
        u.minimo_preenchido = false;
        u.userToken = randomToken();
        u.termo = termsAccepted ? termRecord(u, r.remoteIp, LocalDateTime.now()) : null;
        u.termos_pendentes = !termsAccepted;
        usuarios.put(u.id, u);
        return Reply.empty(201);
    }

    /** DELETE usuarios//{id}: 200 once, 422 while a deletion is already in progress. */
    synchronized Reply deleteAccount(Req r, int userId) {
        Usuario u = user(r);
        if (u.id != userId) return notYours();
        if (u.deletionRequested != null) return errors(422, 422, "Já existe uma solicitação de exclusão em andamento.");
        u.deletionRequested = LocalDateTime.now();
        return Reply.empty(200);
    }

    /** GET usuarios/{id}/checar_delecao: 200 while a deletion is in progress, 404 otherwise. */
    synchronized Reply checkDeletion(Req r, int userId) {
        Usuario u = user(r);
        if (u.id != userId) return notYours();
        if (u.deletionRequested == null) return errors(404, 404, "Nenhuma solicitação de exclusão encontrada.");
        return Reply.empty(200);
    }

    synchronized Reply minVersion(String override) {
        return Reply.json(200, obj("versao_minima", override != null ? override : config.versao_minima));
    }

    /** POST dispositivos_info: DeviceDataRequest; 204 is what the app counts as success. */
    synchronized Reply deviceInfo(Req r) {
        JsonObject b = parseObject(r);
        if (b == null || !b.has("sistema_operacional") || !b.has("dispositivo") || !b.has("aplicativo") || !b.has("root")) {
            return errors(422, 422, "sistema_operacional, dispositivo, aplicativo e root são obrigatórios");
        }
        b.addProperty("_usuario", r.token.userId);
        b.addProperty("_recebido_em", ISO_DATE_TIME.format(LocalDateTime.now()));
        deviceInfos.add(b);
        return Reply.empty(204);
    }

    /** POST dispositivos_registrados: DeviceRequest {"registro_id"}; stored on the user. */
    synchronized Reply registerDevice(Req r) {
        JsonObject b = parseObject(r);
        String id = b == null ? null : str(b, "registro_id");
        if (id == null || id.trim().isEmpty()) return errors(422, 422, "registro_id é obrigatório");
        Usuario u = user(r);
        boolean known = u.devices.stream().anyMatch(d -> id.equals(str(d, "registro_id")));
        if (!known) u.devices.add(obj("registro_id", id, "registrado_em", ISO_DATE_TIME.format(LocalDateTime.now())));
        return Reply.empty(known ? 200 : 201);
    }

    synchronized List<JsonObject> deviceInfos() {
        return new ArrayList<>(deviceInfos);
    }

    synchronized List<JsonObject> registeredDevices(String loginOrEmail) {
        List<JsonObject> out = new ArrayList<>();
        for (Usuario u : usersByLoginOrEmail(loginOrEmail)) out.addAll(u.devices);
        return out;
    }

    /** POST editar_foto_perfil (multipart, part "foto"). 413 above the size limit, as the app expects. */
    synchronized Reply uploadPhoto(Req r, byte[] data, String type) {
        if (data == null) return errors(422, 422, "A parte \"foto\" é obrigatória.");
        if (data.length >= config.limite_foto_bytes) {
            return errors(413, 413, "O peso da imagem precisa ser menor ou igual a 2MB.");
        }
        String t = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (!t.startsWith("image/")) return errors(415, 415, "O arquivo enviado não é uma imagem.");
        Usuario u = user(r);
        String ext = t.contains("png") ? "png" : t.contains("gif") ? "gif" : t.contains("webp") ? "webp" : "jpg";
        String name = u.id + "-" + (++photoSeq) + "." + ext;
        photos.put(name, data);
        photoTypes.put(name, t);
        u.foto = baseUrl + "fotos/" + name;
        return Reply.json(200, obj("foto", u.foto)); // UpdatePhotoRaw
    }

    synchronized Reply photo(String name) {
        byte[] b = photos.get(name);
        return b == null ? errors(404, 404, "Foto não encontrada.") : Reply.bytes(200, b, photoTypes.get(name));
    }

    // ---- catalogues ----

    synchronized Reply roles() {
        JsonArray a = new JsonArray();
        cargos.forEach(a::add);
        return Reply.json(200, obj("cargos", a)); // Roles
    }

    synchronized Reply countries() {
        return Reply.json(200, arr(paises, p -> obj("id", p.id, "nome", p.nome)));
    }

    synchronized Reply docTypes() {
        return Reply.json(200, arr(tiposDocumento, t -> obj("id", t.id, "nome", t.nome, "pais_id", t.pais_id)));
    }

    private static boolean nameMatches(String candidate, String query) {
        String c = norm(candidate), q = norm(query);
        if (q.isEmpty()) return false;
        if (c.startsWith(q) || c.contains(" " + q) || c.equals(q)) return true;
        return q.length() >= 3 && c.contains(q);
    }

    /** GET busca_por_estado_cidade?nome= : states and cities whose name (or state code) matches. */
    synchronized Reply locales(Req r) {
        String q = r.q("nome") == null ? "" : r.q("nome");
        JsonArray st = new JsonArray(), ci = new JsonArray();
        for (Estado e : estados) {
            if (nameMatches(e.nome, q) || norm(e.sigla).equals(norm(q))) st.add(obj("nome", e.nome, "sigla", e.sigla));
        }
        for (Cidade c : cidades) {
            if (nameMatches(c.nome, q) || nameMatches(c.nome + " " + c.uf, q)) {
                ci.add(obj("nome", c.nome, "descricao", c.nome + " - " + c.uf));
            }
        }
        return Reply.json(200, obj("estados", st, "cidades", ci));
    }

    // ---- search ----

    private double textScore(Vaga v, String texto) {
        String t = norm(texto);
        if (t.isEmpty()) return 1;
        String c = norm(v.cargo);
        // A job's code ("1024" or "v1024", as the app's /vagas/v... links carry it) finds that job.
        if (t.equals(String.valueOf(v.id)) || t.equals("v" + v.id)) return 5;
        if (c.equals(t)) return 5;
        if (c.startsWith(t)) return 4;
        if (c.contains(t)) return 3;
        List<String> words = List.of(t.split(" ")).stream().filter(w -> w.length() > 2).collect(Collectors.toList());
        if (!words.isEmpty() && words.stream().allMatch(c::contains)) return 2;
        if (norm(empresaNome(v)).contains(t)) return 1;
        return 0;
    }

    /**
     * localizacao as the app sends it: a city's "nome" (the key of a city suggestion), a state's
     * "sigla" (the key of a state suggestion), a displayed label ("Campinas - SP", "São Paulo"), or
     * the "Home office" suggestion. A city name wins over a state of the same name.
     */
    private boolean placeMatches(Vaga v, String place) {
        String p = norm(place);
        if (p.isEmpty() || p.equals("brasil")) return true;
        if (p.equals("home office") || p.equals("100% home office") || p.equals("remoto")) {
            return "Home office".equals(v.local_trabalho);
        }
        for (Cidade c : cidades) {
            if (norm(c.nome).equals(p) || norm(c.nome + " " + c.uf).equals(p) || norm(c.nome + " " + estadoNome(c.uf)).equals(p)) {
                return norm(v.cidade).equals(norm(c.nome)) && v.uf.equalsIgnoreCase(c.uf);
            }
        }
        for (Estado e : estados) {
            if (norm(e.sigla).equals(p) || norm(e.nome).equals(p)) return v.uf.equalsIgnoreCase(e.sigla);
        }
        // A city missing from the catalogue: compare with the job's own city.
        return norm(v.cidade).equals(p) || norm(v.cidade + " " + v.uf).equals(p);
    }

    /** The search criteria of GET vagas (or of a saved search). */
    static final class Criteria {
        String texto = "", localizacao = "";
        Set<String> beneficios = new HashSet<>(), areas = new HashSet<>(), niveis = new HashSet<>();
        Set<String> locais = new HashSet<>(), contratos = new HashSet<>();
        Boolean pcd, pet;
    }

    private static Boolean bool(String s) {
        return s == null || s.isEmpty() ? null : Boolean.valueOf(s.trim());
    }

    static Criteria criteria(Req r) {
        Criteria c = new Criteria();
        c.texto = Objects.toString(r.q("texto"), "");
        c.localizacao = Objects.toString(r.q("localizacao"), "");
        c.beneficios.addAll(r.qAll("beneficios"));
        c.areas.addAll(r.qAll("areas"));
        c.niveis.addAll(r.qAll("niveis"));
        c.locais.addAll(r.qAll("modelo_local_trabalho"));
        c.contratos.addAll(r.qAll("modelo_contratual"));
        c.pcd = bool(r.q("exclusiva_pcd"));
        c.pet = bool(r.q("programa_estagio_trainee"));
        return c;
    }

    private Criteria criteria(PesquisaSalva s) {
        Criteria c = new Criteria();
        c.texto = s.texto;
        c.localizacao = s.localizacao;
        c.beneficios.addAll(s.beneficios);
        s.areas.forEach(a -> c.areas.add(String.valueOf(a)));
        s.niveis.forEach(n -> c.niveis.add(String.valueOf(n)));
        c.locais.addAll(s.modelo_local_trabalho);
        c.contratos.addAll(s.modelo_contratual);
        c.pcd = s.exclusiva_pcd;
        c.pet = s.programa_estagio_trainee;
        return c;
    }

    /** The filters, by facet name; a facet's own filter is left out when counting that facet. */
    private Map<String, Predicate<Vaga>> facetFilters(Criteria c) {
        Map<String, Predicate<Vaga>> f = new LinkedHashMap<>();
        f.put("beneficios", v -> c.beneficios.isEmpty() || v.beneficios.stream().anyMatch(c.beneficios::contains));
        f.put("areas", v -> c.areas.isEmpty() || c.areas.contains(String.valueOf(v.area)));
        f.put("niveis", v -> c.niveis.isEmpty() || c.niveis.contains(String.valueOf(v.nivel)));
        f.put("modelo_local_trabalho", v -> c.locais.isEmpty() || c.locais.contains(v.local_trabalho));
        f.put("modelo_contratual", v -> c.contratos.isEmpty() || c.contratos.contains(v.contrato));
        return f;
    }

    private List<Vaga> baseMatches(Criteria c) {
        return vagas.values().stream()
                .filter(Vaga::open)
                .filter(v -> textScore(v, c.texto) > 0)
                .filter(v -> placeMatches(v, c.localizacao))
                .filter(v -> c.pcd == null || v.pcd == c.pcd)
                .filter(v -> c.pet == null || !c.pet || v.estagio_trainee)
                .collect(Collectors.toList());
    }

    private List<Vaga> matches(Criteria c) {
        Predicate<Vaga> all = v -> true;
        for (Predicate<Vaga> p : facetFilters(c).values()) all = all.and(p);
        return baseMatches(c).stream().filter(all).collect(Collectors.toList());
    }

    private JsonArray facet(List<Vaga> base, Predicate<Vaga> others, List<Valued> catalogue, Function<Vaga, List<String>> values) {
        Map<String, Integer> counts = new HashMap<>();
        for (Vaga v : base) {
            if (!others.test(v)) continue;
            for (String id : values.apply(v)) counts.merge(id, 1, Integer::sum);
        }
        List<Valued> present = catalogue.stream().filter(x -> counts.containsKey(x.id)).collect(Collectors.toList());
        present.sort(Comparator.comparing((Valued x) -> -counts.get(x.id)));
        return arr(present, x -> obj("id", x.id, "valor", x.valor, "quantidade", counts.get(x.id)));
    }

    private JsonObject facets(Criteria c) {
        List<Vaga> base = baseMatches(c);
        Map<String, Predicate<Vaga>> f = facetFilters(c);
        Function<String, Predicate<Vaga>> othersThan = name -> {
            Predicate<Vaga> p = v -> true;
            for (Map.Entry<String, Predicate<Vaga>> e : f.entrySet()) if (!e.getKey().equals(name)) p = p.and(e.getValue());
            return p;
        };
        JsonObject o = new JsonObject();
        o.add("beneficios", facet(base, othersThan.apply("beneficios"), beneficios, v -> v.beneficios));
        o.add("areas", facet(base, othersThan.apply("areas"), areas, v -> List.of(String.valueOf(v.area))));
        o.add("modelo_local_trabalho", facet(base, othersThan.apply("modelo_local_trabalho"), modelosLocal, v -> List.of(v.local_trabalho)));
        o.add("modelo_contratual", facet(base, othersThan.apply("modelo_contratual"), modelosContrato, v -> List.of(v.contrato)));
        o.add("niveis", facet(base, othersThan.apply("niveis"), niveis, v -> List.of(String.valueOf(v.nivel))));
        return o;
    }

    private JsonObject jobJson(Vaga v, Usuario u) {
        String salary = v.salario == null || v.salario.isEmpty() ? "A combinar" : v.salario;
        return obj("id", String.valueOf(v.id), "cargo", v.cargo, "nome_da_empresa", empresaNome(v),
                "hierarquia", valueOf(niveis, String.valueOf(v.nivel)), "local", v.cidade + " / " + v.uf,
                "modelo_local_trabalho", valueOf(modelosLocal, v.local_trabalho),
                "data_de_publicacao", fmt(v.pub), "exclusiva_para_deficiente", v.pcd,
                "modelo_contratual", valueOf(modelosContrato, v.contrato), "ja_se_candidatou", applied(u, v),
                "logo_empresa", imageUrl("empresas", v.empresa), "quantidade_de_posicoes", v.posicoes,
                "salario", obj("formatado", salary), "fonte", null);
    }

    private Comparator<Vaga> newest() {
        return Comparator.comparing((Vaga v) -> v.pub).reversed().thenComparing(v -> -v.id);
    }

    /** GET vagas: search by role text, place, filter arrays, order and page; with facets and totals. */
    synchronized Reply searchJobs(Req r, Integer pageSizeOverride) {
        Criteria c = criteria(r);
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(Objects.toString(r.q("pagina"), "1").trim()));
        } catch (NumberFormatException ignored) {
            // page 1
        }
        List<Vaga> found = matches(c);
        if ("mais_recentes".equals(r.q("ordenacao"))) {
            found.sort(newest());
        } else {
            found.sort(Comparator.comparing((Vaga v) -> -textScore(v, c.texto)).thenComparing(newest()));
        }
        int size = pageSizeOverride != null ? pageSizeOverride : config.tamanho_pagina;
        int pages = (found.size() + size - 1) / size;
        int from = Math.min(found.size(), (page - 1) * size);
        List<Vaga> slice = found.subList(from, Math.min(found.size(), from + size));
        Usuario u = user(r);
        return Reply.json(200, obj("total", found.size(), "numero_de_paginas", pages, "pagina_atual", page,
                "anuncios", arr(slice, v -> jobJson(v, u)), "facets", facets(c)));
    }

    private List<Vaga> similar(Vaga v) {
        Map<Vaga, Integer> score = new HashMap<>();
        for (Vaga o : vagas.values()) {
            if (o.id == v.id || !o.open()) continue;
            int s = (norm(o.cargo).equals(norm(v.cargo)) ? 4 : 0) + (o.area == v.area ? 2 : 0)
                    + (o.uf.equals(v.uf) ? 1 : 0);
            if (s >= 2) score.put(o, s);
        }
        return score.keySet().stream()
                .sorted(Comparator.comparing((Vaga o) -> -score.get(o)).thenComparing(newest()))
                .limit(4).collect(Collectors.toList());
    }

    /** GET vagas/{id}: JobDetails; closed jobs only with buscar_vagas_expiradas_ou_suspensas=true. */
    synchronized Reply jobDetails(Req r, int id) {
        Vaga v = vagas.get(id);
        if (v == null) return errors(404, 1, "Vaga não encontrada.");
        boolean closedToo = Boolean.parseBoolean(Objects.toString(r.q("buscar_vagas_expiradas_ou_suspensas"), "false"));
        if (!v.open() && !closedToo) return errors(404, 2, "Esta vaga está expirada ou suspensa.");
        Usuario u = user(r);
        JsonObject o = jobJson(v, u);
        Empresa e = empresas.get(v.empresa);
        o.addProperty("codigo", "v" + v.id);
        o.addProperty("dias_para_expirar", Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), v.exp)));
        o.addProperty("cidade", v.cidade);
        o.addProperty("data_de_expiracao", fmt(v.exp));
        o.add("beneficios", arr(v.beneficios, b -> obj("nome", valueOf(beneficios, b), "icone", imageUrl("beneficios", b))));
        o.addProperty("texto_do_anuncio", v.texto);
        o.addProperty("texto_da_empresa", e == null ? "" : e.texto);
        o.addProperty("permite_candidatura_mobile", v.acceptsMobile());
        o.addProperty("prc", v.prc);
        o.addProperty("situacao", v.situacao);
        o.add("similares", arr(similar(v), s -> jobJson(s, u)));
        return Reply.json(200, o);
    }

    // ---- applications ----

    private String escolaridade(int id) {
        return escolaridades.stream().filter(x -> x.id == id).map(x -> x.nome).findFirst().orElse("nível " + id);
    }

    /**
     * POST candidaturas: JobApplicationBody. Error codes as JobApplicationsHelper maps them:
     * N1 unavailable (1 not found, 2 expired, 4 suspended), N2 already applied (10 this profile,
     * 18 another profile of the same e-mail), N3 (22: account deletion in progress), N4
     * incompatible profile (13 schooling, 7 PCD-only or missing CPF), N5 impossible in the app
     * (15: the job takes applications on the site only).
     */
    synchronized Reply apply(Req r) {
        JsonObject b = parseObject(r);
        if (b == null || !b.has("vaga_id")) return errors(400, 400, "vaga_id é obrigatório");
        Usuario u = user(r);
        if (b.has("candidato_id") && !b.get("candidato_id").isJsonNull() && b.get("candidato_id").getAsInt() != u.id) {
            return notYours();
        }
        int jobId = b.get("vaga_id").getAsInt();
        Integer fonte = b.has("fonte") && !b.get("fonte").isJsonNull() ? b.get("fonte").getAsInt() : null;
        Vaga v = vagas.get(jobId);
        if (v == null) return errors(422, 1, "Vaga não encontrada.");
        if ("expirada".equals(v.situacao)) return errors(422, 2, "Esta vaga expirou e não recebe mais candidaturas.");
        if (!v.open()) return errors(422, 4, "Esta vaga está suspensa.");
        if (applied(u, v)) return errors(422, 10, "Você já se candidatou a essa vaga utilizando o usuário '" + u.identidade + "'");
        for (Candidatura c : candidaturas) {
            Usuario other = usuarios.get(c.usuario);
            if (c.vaga == v.id && other != null && other.id != u.id && other.email.equalsIgnoreCase(u.email)) {
                return errors(422, 18, "Você já se candidatou a essa vaga utilizando o usuário '" + other.identidade + "'");
            }
        }
        if (u.deletionRequested != null) return errors(422, 22, "Sua conta está em processo de exclusão.");
        List<Object> incompatible = new ArrayList<>();
        if (v.escolaridade_minima > u.escolaridade) {
            incompatible.add(13);
            incompatible.add("A vaga requer o nível de escolaridade mínimo " + escolaridade(v.escolaridade_minima));
        }
        if (v.pcd && !u.pcd) {
            incompatible.add(7);
            incompatible.add("Vaga exclusiva para pessoas com deficiência.");
        }
        if (v.exige_cpf && (u.cpf == null || u.cpf.isEmpty())) {
            incompatible.add(7);
            incompatible.add("Para se candidatar a essa vaga é necessário preencher: CPF.");
        }
        if (!incompatible.isEmpty()) return errors(422, incompatible.toArray());
        if (!v.acceptsMobile()) return errors(422, 15, "Esta vaga recebe candidaturas somente pelo site.");
        Candidatura c = new Candidatura();
        c.id = ++nextApplicationId;
        c.usuario = u.id;
        c.vaga = v.id;
        c.fonte = fonte;
        c.date = LocalDate.now();
        candidaturas.add(c);
        return Reply.json(201, obj("id", c.id, "vaga_id", v.id, "cargo", v.cargo, "fonte", fonte == null ? 0 : fonte));
    }

    private List<Candidatura> applicationsOf(Usuario u) {
        return candidaturas.stream().filter(c -> c.usuario == u.id)
                .sorted(Comparator.comparing((Candidatura c) -> c.date).reversed().thenComparing(c -> -c.id))
                .collect(Collectors.toList());
    }

    private JsonObject historicItem(Candidatura c) {
        Vaga v = vagas.get(c.vaga);
        return obj("id", c.id, "nome_empresa", empresaNome(v), "nome_cargo", v.cargo,
                "logo_empresa", imageUrl("empresas", v.empresa), "visualizado", c.viewed != null, "encerrado", !v.open());
    }

    private Reply checkUserHeader(Req r) {
        String h = r.header("X-USER-ID");
        if (h != null) {
            try {
                if (Integer.parseInt(h.trim()) != user(r).id) return notYours();
            } catch (NumberFormatException e) {
                return errors(400, 400, "X-USER-ID inválido");
            }
        }
        return null;
    }

    /** GET dashboard/historico_candidatura?limite&ordem (X-USER-ID): ongoing count and the latest applications. */
    synchronized Reply historicCard(Req r) {
        Reply refused = checkUserHeader(r);
        if (refused != null) return refused;
        Usuario u = user(r);
        int limit = 3;
        try {
            limit = Math.max(0, Integer.parseInt(Objects.toString(r.q("limite"), "3").trim()));
        } catch (NumberFormatException ignored) {
            // default limit
        }
        List<Candidatura> mine = applicationsOf(u);
        long ongoing = mine.stream().filter(c -> vagas.get(c.vaga).open()).count();
        List<Candidatura> latest = new ArrayList<>(mine.subList(0, Math.min(limit, mine.size())));
        // "asc" (the app's default) ranks by recency, most recent first; "desc" reverses that.
        if ("desc".equalsIgnoreCase(r.q("ordem"))) java.util.Collections.reverse(latest);
        return Reply.json(200, obj("vagas_andamento", (int) ongoing, "vagas_recentes", arr(latest, this::historicItem)));
    }

    /** GET dashboard/lista_candidaturas?pagina (X-USER-ID): a page of applications grouped by month. */
    synchronized Reply historicList(Req r) {
        Reply refused = checkUserHeader(r);
        if (refused != null) return refused;
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(Objects.toString(r.q("pagina"), "1").trim()));
        } catch (NumberFormatException ignored) {
            // page 1
        }
        List<Candidatura> mine = applicationsOf(user(r));
        int size = config.tamanho_pagina_historico;
        int from = Math.min(mine.size(), (page - 1) * size);
        List<Candidatura> slice = mine.subList(from, Math.min(mine.size(), from + size));
        JsonArray months = new JsonArray();
        JsonObject current = null;
        String key = null;
        for (Candidatura c : slice) {
            String k = c.date.getYear() + "-" + c.date.getMonthValue();
            if (!k.equals(key)) {
                key = k;
                current = obj("mes", MONTHS[c.date.getMonthValue() - 1], "ano", String.valueOf(c.date.getYear()), "itens", new JsonArray());
                months.add(current);
            }
            current.getAsJsonArray("itens").add(historicItem(c));
        }
        return Reply.json(200, obj("pagina_atual", page, "total", mine.size(), "candidaturas", months));
    }

    /** GET candidaturas/{id}/status: the job, the status timeline and similar jobs. */
    synchronized Reply historicStatus(Req r, int applicationId) {
        Usuario u = user(r);
        Candidatura c = candidaturas.stream().filter(x -> x.id == applicationId && x.usuario == u.id).findFirst().orElse(null);
        if (c == null) return errors(404, 404, "Candidatura não encontrada.");
        Vaga v = vagas.get(c.vaga);
        JsonArray events = new JsonArray();
        events.add(obj("evento", "vaga_publicada", "data", fmt(v.pub)));
        events.add(obj("evento", "curriculo_recebido", "data", fmt(c.date)));
        events.add(obj("evento", "curriculo_visualizado", "data", fmt(c.viewed)));
        if ("suspensa".equals(v.situacao) || "encerrada".equals(v.situacao)) {
            events.add(obj("evento", "vaga_encerrada", "data", fmt(LocalDate.now().isBefore(v.exp) ? LocalDate.now() : v.exp)));
        } else {
            events.add(obj("evento", "vaga_expirada", "data", v.open() ? null : fmt(v.exp)));
        }
        return Reply.json(200, obj("vaga", jobJson(v, u), "eventos", events, "vagas_similares", arr(similar(v), s -> jobJson(s, u))));
    }

    synchronized boolean markCvViewed(int applicationId) {
        for (Candidatura c : candidaturas) {
            if (c.id == applicationId) {
                c.viewed = LocalDate.now();
                return true;
            }
        }
        return false;
    }

    // ---- saved and recent searches ----

    private JsonArray filterTypes(List<Valued> catalogue, List<String> ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) {
            Valued v = byId(catalogue, id);
            if (v != null) a.add(obj("id", v.id, "valor", v.valor));
        }
        return a;
    }

    private String placeLabel(String key) {
        if (key == null || key.isEmpty()) return "";
        for (Estado e : estados) if (e.sigla.equalsIgnoreCase(key) || norm(e.nome).equals(norm(key))) return e.nome;
        for (Cidade c : cidades) {
            if (norm(c.nome).equals(norm(key)) || norm(c.nome + " " + c.uf).equals(norm(key))) return c.nome + " - " + c.uf;
        }
        return key;
    }

    private JsonObject savedSearchJson(PesquisaSalva s) {
        long fresh = matches(criteria(s)).stream().filter(v -> v.pub.isAfter(s.seen)).count();
        return obj("id", s.id, "texto", s.texto,
                "localizacao", obj("id", s.localizacao, "valor", placeLabel(s.localizacao)),
                "beneficios", filterTypes(beneficios, s.beneficios),
                "areas", filterTypes(areas, s.areas.stream().map(String::valueOf).collect(Collectors.toList())),
                "niveis", filterTypes(niveis, s.niveis.stream().map(String::valueOf).collect(Collectors.toList())),
                "modelo_local_trabalho", filterTypes(modelosLocal, s.modelo_local_trabalho),
                "modelo_contratual", filterTypes(modelosContrato, s.modelo_contratual),
                "exclusiva_pcd", s.exclusiva_pcd, "programa_estagio_trainee", s.programa_estagio_trainee,
                "quantidade_de_vagas_novas", (int) fresh, "fonte", s.fonte);
    }

    /** GET pesquisas_salvas: the user's saved searches, newest first, with new-job counts. */
    synchronized Reply savedSearches(Req r) {
        Usuario u = user(r);
        List<PesquisaSalva> mine = pesquisasSalvas.stream().filter(s -> s.usuario == u.id)
                .sorted(Comparator.comparingInt((PesquisaSalva s) -> -s.id)).collect(Collectors.toList());
        return Reply.json(200, arr(mine, this::savedSearchJson));
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsString());
        return out;
    }

    /** POST pesquisas_salvas: the SaveSearchRequest JSON; an identical saved search is returned as is. */
    synchronized Reply saveSearch(Req r) {
        JsonObject b = parseObject(r);
        if (b == null) return errors(400, 400, "JSON inválido");
        PesquisaSalva s = new PesquisaSalva();
        s.usuario = user(r).id;
        s.texto = Objects.toString(str(b, "texto"), "").trim();
        s.localizacao = Objects.toString(str(b, "localizacao"), "").trim();
        s.beneficios = strings(b, "beneficios");
        s.areas = strings(b, "areas").stream().map(Long::valueOf).collect(Collectors.toList());
        s.niveis = strings(b, "niveis").stream().map(Long::valueOf).collect(Collectors.toList());
        s.modelo_local_trabalho = strings(b, "modelo_local_trabalho");
        s.modelo_contratual = strings(b, "modelo_contratual");
        s.exclusiva_pcd = b.has("exclusiva_pcd") && !b.get("exclusiva_pcd").isJsonNull() ? b.get("exclusiva_pcd").getAsBoolean() : null;
        s.programa_estagio_trainee = b.has("programa_estagio_trainee") && !b.get("programa_estagio_trainee").isJsonNull()
                ? b.get("programa_estagio_trainee").getAsBoolean() : null;
        if (s.texto.isEmpty() && s.localizacao.isEmpty()) return errors(422, 422, "Informe um cargo ou uma localização.");
        s.fonte = config.fonte_pesquisa_salva;
        for (PesquisaSalva o : pesquisasSalvas) {
            if (o.usuario == s.usuario && norm(o.texto).equals(norm(s.texto)) && norm(o.localizacao).equals(norm(s.localizacao))
                    && new HashSet<>(o.beneficios).equals(new HashSet<>(s.beneficios)) && new HashSet<>(o.areas).equals(new HashSet<>(s.areas))
                    && new HashSet<>(o.niveis).equals(new HashSet<>(s.niveis))
                    && new HashSet<>(o.modelo_local_trabalho).equals(new HashSet<>(s.modelo_local_trabalho))
                    && new HashSet<>(o.modelo_contratual).equals(new HashSet<>(s.modelo_contratual))
                    && Objects.equals(o.exclusiva_pcd, s.exclusiva_pcd) && Objects.equals(o.programa_estagio_trainee, s.programa_estagio_trainee)) {
                return Reply.json(200, savedSearchJson(o));
            }
        }
        s.id = ++nextSavedSearchId;
        s.seen = LocalDate.now();
        pesquisasSalvas.add(s);
        return Reply.json(201, savedSearchJson(s));
    }

    /** DELETE pesquisas_salvas/{id}. */
    synchronized Reply deleteSavedSearch(Req r, int id) {
        Usuario u = user(r);
        PesquisaSalva s = pesquisasSalvas.stream().filter(x -> x.id == id).findFirst().orElse(null);
        if (s == null) return errors(404, 404, "Pesquisa salva não encontrada.");
        if (s.usuario != u.id) return notYours();
        pesquisasSalvas.remove(s);
        return Reply.empty(204);
    }

    /** GET pesquisas/historico: the user's recent searches, newest first. */
    synchronized Reply recentSearches(Req r) {
        Usuario u = user(r);
        List<PesquisaRecente> mine = pesquisasRecentes.stream().filter(p -> p.usuario == u.id)
                .sorted(Comparator.comparing((PesquisaRecente p) -> p.when).reversed()).collect(Collectors.toList());
        return Reply.json(200, arr(mine, p -> obj("texto", p.texto, "localizacao", p.localizacao)));
    }

    /** POST pesquisas/historico: {"historico_de_pesquisas":[{texto, localizacao, data_criacao}]}; merged, at most 10 kept. */
    synchronized Reply saveRecentSearches(Req r) {
        JsonObject b = parseObject(r);
        if (b == null || !b.has("historico_de_pesquisas") || !b.get("historico_de_pesquisas").isJsonArray()) {
            return errors(422, 422, "historico_de_pesquisas é obrigatório");
        }
        Usuario u = user(r);
        LocalDateTime now = LocalDateTime.now();
        int i = 0;
        for (JsonElement e : b.getAsJsonArray("historico_de_pesquisas")) {
            JsonObject s = e.getAsJsonObject();
            PesquisaRecente p = new PesquisaRecente();
            p.usuario = u.id;
            p.texto = Objects.toString(str(s, "texto"), "").trim();
            p.localizacao = Objects.toString(str(s, "localizacao"), "").trim();
            p.when = parseWhen(str(s, "data_criacao"), now.minusSeconds(i++));
            if (p.texto.isEmpty() && p.localizacao.isEmpty()) continue;
            pesquisasRecentes.removeIf(o -> o.usuario == u.id && norm(o.texto).equals(norm(p.texto))
                    && norm(o.localizacao).equals(norm(p.localizacao)));
            pesquisasRecentes.add(p);
        }
        List<PesquisaRecente> mine = pesquisasRecentes.stream().filter(p -> p.usuario == u.id)
                .sorted(Comparator.comparing((PesquisaRecente p) -> p.when).reversed()).collect(Collectors.toList());
        for (int k = 10; k < mine.size(); k++) pesquisasRecentes.remove(mine.get(k));
        return Reply.empty(204);
    }

    private static LocalDateTime parseWhen(String s, LocalDateTime fallback) {
        if (s == null || s.isEmpty()) return fallback;
        try {
            long n = Long.parseLong(s.trim());
            return LocalDateTime.ofEpochSecond(n > 100000000000L ? n / 1000 : n, 0, java.time.ZoneOffset.UTC);
        } catch (NumberFormatException e) {
            // not a timestamp
        }
        for (String p : new String[]{"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy HH:mm"}) {
            try {
                return LocalDateTime.parse(s.trim(), DateTimeFormatter.ofPattern(p));
            } catch (DateTimeParseException ignored) {
                // next pattern
            }
        }
        for (String p : new String[]{"yyyy-MM-dd", "dd/MM/yyyy"}) {
            try {
                return LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern(p)).atStartOfDay();
            } catch (DateTimeParseException ignored) {
                // next pattern
            }
        }
        return fallback;
    }

    // ---- dashboard ----

    /** GET dashboard/dica_do_dia: one tip per day, in turn. */
    synchronized Reply tipOfTheDay() {
        if (dicas.isEmpty()) return errors(404, 404, "Nenhuma dica disponível.");
        Dica d = dicas.get(LocalDate.now().getDayOfYear() % dicas.size());
        JsonArray text = new JsonArray();
        d.texto.forEach(text::add);
        return Reply.json(200, obj("id", d.id, "tempo_leitura", d.tempo_leitura, "foto", imageUrl("dicas", d.id),
                "titulo", d.titulo, "texto", text));
    }

    /**
     * GET dashboard/match: an open job the user has not applied to, preferring the roles of the
     * user's recent searches and applications; another one each day. 404 when there is none.
     */
    synchronized Reply matchOfTheDay(Req r) {
        Usuario u = user(r);
        Set<String> roles = new LinkedHashSet<>();
        pesquisasRecentes.stream().filter(p -> p.usuario == u.id).forEach(p -> roles.add(norm(p.texto)));
        applicationsOf(u).forEach(c -> roles.add(norm(vagas.get(c.vaga).cargo)));
        roles.remove("");
        List<Vaga> pool = vagas.values().stream().filter(Vaga::open).filter(v -> !applied(u, v)).collect(Collectors.toList());
        List<Vaga> preferred = pool.stream()
                .filter(v -> roles.stream().anyMatch(role -> norm(v.cargo).contains(role) || role.contains(norm(v.cargo))))
                .collect(Collectors.toList());
        List<Vaga> from = preferred.isEmpty() ? pool : preferred;
        if (from.isEmpty()) return errors(404, 404, "Nenhuma vaga recomendada hoje.");
        from.sort(Comparator.comparingInt(v -> v.id));
        Vaga v = from.get((LocalDate.now().getDayOfYear() + u.id) % from.size());
        JsonObject o = jobJson(v, u);
        o.addProperty("cidade", v.cidade);
        o.addProperty("permite_candidatura_mobile", v.acceptsMobile());
        o.addProperty("prc", v.prc);
        o.addProperty("texto_do_anuncio", v.texto);
        o.addProperty("fonte", config.fonte_match);
        return Reply.json(200, o);
    }

    // ---- hooks ----

    synchronized boolean setTermsPending(String loginOrEmail, boolean pending) {
        List<Usuario> us = usersByLoginOrEmail(loginOrEmail);
        for (Usuario u : us) {
            u.termos_pendentes = pending;
            u.termo = pending ? null : termRecord(u, "127.0.0.1", LocalDateTime.now());
        }
        return !us.isEmpty();
    }

    synchronized boolean setJobSituation(int jobId, String situacao) {
        Vaga v = vagas.get(jobId);
        if (v != null) v.situacao = situacao;
        return v != null;
    }

    synchronized boolean setCvCompleted(String loginOrEmail, boolean completed) {
        List<Usuario> us = usersByLoginOrEmail(loginOrEmail);
        us.forEach(u -> u.minimo_preenchido = completed);
        return !us.isEmpty();
    }

    synchronized boolean setDeletionRequested(String loginOrEmail, boolean requested) {
        List<Usuario> us = usersByLoginOrEmail(loginOrEmail);
        us.forEach(u -> u.deletionRequested = requested ? LocalDateTime.now() : null);
        return !us.isEmpty();
    }

    // ---- generated images (company logos, benefit icons, tip photos): no other host is reached ----

    static byte[] png(String seed) {
        int h = seed.hashCode();
        int bg = 0xFF000000 | (0x40 + (h & 0x7F)) << 16 | (0x40 + ((h >> 8) & 0x7F)) << 8 | (0x40 + ((h >> 16) & 0x7F));
        int fg = 0xFFFFFFFF;
        int w = 96;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < w; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int dx = x - w / 2, dy = y - w / 2;
                int c = dx * dx + dy * dy < (w / 3) * (w / 3) && dx * dx + dy * dy > (w / 5) * (w / 5) ? fg : bg;
                raw.write((c >> 16) & 0xFF);
                raw.write((c >> 8) & 0xFF);
                raw.write(c & 0xFF);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
