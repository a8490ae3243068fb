/*
 * Backend stand-in for the Groundsman app, written for this project. It is NOT the real service:
 * a small local HTTP server (the JDK's com.sun.net.httpserver and Gson only) on 127.0.0.1 that
 * answers the app's "Api/..." routes from an in-memory store seeded from stubs/server/seed.json,
 * keeps uploaded bytes and serves them back under /files/, and also hosts the Firestore, Storage
 * and weather stand-in routes. It calls no outside host.
 *
 * Envelope of every Api/* answer: HTTP 200 {"IsSuccess","Message","StatusCode","Data"}; an unknown
 * token gets {"IsSuccess":false,"Message":"Unauthorized Access !"} without Data.
 * The routes are in the register() methods of the area classes.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class Backend {

    public static final String UNAUTHORIZED = "Unauthorized Access !";
    /** Date format the app parses (yyyy-MM-dd'T'HH:mm:ss.SS). */
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SS");

    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final Object lock = new Object();
    final int port;
    private HttpServer server;
    private ExecutorService pool;

    /** The store: one JsonArray per collection, plus "Settings". */
    JsonObject db;
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    final Map<String, JsonObject> firestore = new HashMap<>();
    long nextId;
    /** Billing stand-in: false = every payment answers unpaid. Tests may switch it by code. */
    volatile boolean billingPaid;

    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> openRoutes = new HashSet<>();

    @FunctionalInterface
    interface Route {
        Object handle(Req r) throws Exception;
    }

    static final class StoredFile {
        final byte[] bytes;
        final String type;

        StoredFile(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** A raw reply (status, content type, bytes) for the non-envelope routes. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** One parsed request. */
    static final class Req {
        String path;
        final Map<String, String> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, String> form = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        byte[] raw = new byte[0];
        JsonObject body = new JsonObject();
        JsonObject user;
        String token;

        String q(String key) {
            return query.get(key);
        }

        JsonElement get(String key) {
            return field(body, key);
        }

        String s(String key) {
            return str(body, key);
        }

        long l(String key, long def) {
            return lng(body, key, def);
        }

        /** A numeric parameter from the query string, else from the JSON body. */
        long ql(String key, long def) {
            String v = q(key);
            if (v == null) {
                return l(key, def);
            }
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String uid() {
            return user == null ? null : user.get("UserId").getAsString();
        }
    }

    // ------------------------------------------------------------------ life cycle

    Backend(int port) {
        this.port = port;
    }

    public static Backend start(int port) {
        Backend b = new Backend(port);
        b.reset();
        new AccountRoutes(b).register();
        new VenueRoutes(b).register();
        new ContentRoutes(b).register();
        new AssessmentRoutes(b).register();
        new ReportRoutes(b).register();
        b.registerInfrastructure();
        try {
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot listen on 127.0.0.1:" + port, e);
        }
        b.pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        b.server.setExecutor(b.pool);
        b.server.createContext("/", b::handle);
        b.server.start();
        return b;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (pool != null) {
            pool.shutdownNow();
            pool = null;
        }
    }

    /** Reloads the seed: every store, session, file and Firestore document goes back to the seed. */
    public void reset() {
        synchronized (lock) {
            tokens.clear();
            files.clear();
            firestore.clear();
            billingPaid = false;
            db = JsonParser.parseString(readSeed()).getAsJsonObject();
            nextId = Math.max(10000, maxId(db) + 1);
            replaceSeedImages(db);
            Seeder.load(this);
        }
    }

    /** Test hook: the billing stand-in answers paid (true) or unpaid (false, the default). */
    public void setBillingPaid(boolean paid) {
        billingPaid = paid;
    }

    /** Test hook: forgets every session, so the next Api call answers "Unauthorized Access !". */
    public void expireSessions() {
        synchronized (lock) {
            tokens.clear();
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 8081;
        Backend b = start(port);
        System.out.println("Backend stand-in listening on " + b.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(b::stop));
    }

    // ------------------------------------------------------------------ routing

    void route(String path, Route r) {
        routes.put(path.toLowerCase(Locale.ROOT), r);
    }

    /** A route that needs no token. */
    void open(String path, Route r) {
        route(path, r);
        openRoutes.add(path.toLowerCase(Locale.ROOT));
    }

    private void handle(HttpExchange ex) {
        Object out;
        try {
            Req r = parse(ex);
            synchronized (lock) {
                out = dispatch(r);
            }
        } catch (Throwable t) {
            JsonObject o = fail("Server error: " + t);
            o.addProperty("StatusCode", 500);
            out = o;
        }
        try {
            Reply reply;
            if (out instanceof Reply) {
                reply = (Reply) out;
            } else {
                reply = new Reply(200, "application/json; charset=utf-8",
                        gson.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8));
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
            ex.sendResponseHeaders(reply.status, head || reply.body.length == 0 ? -1 : reply.body.length);
            if (!head && reply.body.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(reply.body);
                }
            }
        } catch (IOException ignored) {
            // client went away
        } finally {
            ex.close();
        }
    }

    private Object dispatch(Req r) throws Exception {
        String key = r.path.toLowerCase(Locale.ROOT);
        if (key.startsWith("files/")) {
            return serveFile(r.path.substring("files/".length()));
        }
        Route route = routes.get(key);
        if (route == null) {
            if (key.startsWith("api/")) {
                JsonObject o = fail("No such route: " + r.path);
                o.addProperty("StatusCode", 404);
                return o;
            }
            return new Reply(404, "text/plain; charset=utf-8", ("Not found: /" + r.path).getBytes(StandardCharsets.UTF_8));
        }
        if (key.startsWith("api/") && !openRoutes.contains(key)) {
            String uid = r.token == null ? null : tokens.get(r.token);
            r.user = uid == null ? null : user(uid);
            if (r.user == null) {
                return unauthorized();
            }
        }
        return route.handle(r);
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String p = ex.getRequestURI().getRawPath();
        p = URLDecoder.decode(p.replace("+", "%2B"), "UTF-8");
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        r.path = p;
        parseForm(ex.getRequestURI().getRawQuery(), r.query);
        try (InputStream in = ex.getRequestBody()) {
            r.raw = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String text = new String(r.raw, StandardCharsets.UTF_8).trim();
        if (type != null && type.toLowerCase(Locale.ROOT).contains("x-www-form-urlencoded")) {
            parseForm(text, r.form);
        } else if (text.startsWith("{")) {
            try {
                r.body = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException bad) {
                r.body = new JsonObject();
            }
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && !auth.trim().isEmpty()) {
            String[] parts = auth.trim().split("\\s+");
            r.token = parts[parts.length - 1];
        }
        return r;
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    // ------------------------------------------------------------------ envelope

    JsonObject ok(String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("IsSuccess", true);
        o.addProperty("Message", message);
        o.addProperty("StatusCode", 200);
        o.add("Data", tree(data));
        return o;
    }

    JsonObject fail(String message) {
        return fail(message, null);
    }

    JsonObject fail(String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("IsSuccess", false);
        o.addProperty("Message", message);
        o.addProperty("StatusCode", 400);
        o.add("Data", tree(data));
        return o;
    }

    JsonObject unauthorized() {
        JsonObject o = new JsonObject();
        o.addProperty("IsSuccess", false);
        o.addProperty("Message", UNAUTHORIZED);
        return o;
    }

    JsonElement tree(Object data) {
        if (data == null) {
            return JsonNull.INSTANCE;
        }
        if (data instanceof JsonElement) {
            return (JsonElement) data;
        }
        return gson.toJsonTree(data);
    }

    // ------------------------------------------------------------------ store helpers

    JsonArray coll(String name) {
        JsonElement e = db.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            db.add(name, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    JsonObject byId(String collection, long id) {
        for (JsonElement e : coll(collection)) {
            if (lng(e.getAsJsonObject(), "Id", Long.MIN_VALUE) == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    boolean remove(String collection, JsonObject item) {
        return coll(collection).remove(item);
    }

    JsonObject user(String userId) {
        if (userId == null) {
            return null;
        }
        for (JsonElement e : coll("Users")) {
            if (userId.equals(str(e.getAsJsonObject(), "UserId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject userByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (JsonElement e : coll("Users")) {
            if (email.trim().equalsIgnoreCase(str(e.getAsJsonObject(), "Email"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject venue(long id) {
        return byId("Venues", id);
    }

    String setting(String key) {
        return str(db.getAsJsonObject("Settings"), key);
    }

    /** A copy of an array setting of the seed (empty when missing). */
    JsonArray settingArray(String key) {
        JsonElement e = field(db.getAsJsonObject("Settings"), key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }

    long newId() {
        return nextId++;
    }

    static String fullName(JsonObject user) {
        if (user == null) {
            return "";
        }
        return (nz(str(user, "FirstName")) + " " + nz(str(user, "LastName"))).trim();
    }

    /** Role label used by the user lists (GetUsersListForMessage, shared users). */
    static String roleLabel(JsonObject user) {
        String role = nz(str(user, "RoleName"));
        if (role.equalsIgnoreCase("Grounds Manager")) {
            return "Ground Manager";
        }
        if (role.equalsIgnoreCase("Independent Grounds Manager")) {
            return "Independent Ground Manager";
        }
        return role;
    }

    static boolean isGroundManager(JsonObject user) {
        return nz(str(user, "RoleName")).toLowerCase(Locale.ROOT).contains("grounds manager");
    }

    String now() {
        return LocalDateTime.now().format(STAMP);
    }

    static String stamp(LocalDateTime t) {
        return t.format(STAMP);
    }

    static LocalDateTime parseStamp(String s) {
        if (s == null || s.isEmpty()) {
            return null;
        }
        String t = s.trim();
        if (t.endsWith("Z")) {
            t = t.substring(0, t.length() - 1);
        }
        try {
            return LocalDateTime.parse(t);
        } catch (RuntimeException e) {
            try {
                return LocalDateTime.parse(t.length() >= 19 ? t.substring(0, 19) : t);
            } catch (RuntimeException e2) {
                java.time.LocalDate day = ReportRoutes.parseDay(t.length() > 10 && t.charAt(10) == 'T' ? t.substring(0, 10) : t);
                return day == null ? null : day.atStartOfDay();
            }
        }
    }

    // ------------------------------------------------------------------ json helpers

    /** Key lookup, exact first, then ignoring case and surrounding blanks. */
    static JsonElement field(JsonObject o, String key) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(key);
        if (e != null) {
            return e;
        }
        for (Map.Entry<String, JsonElement> en : o.entrySet()) {
            if (en.getKey().trim().equalsIgnoreCase(key)) {
                return en.getValue();
            }
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = field(o, key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonPrimitive()) {
            return e.getAsString();
        }
        return e.toString();
    }

    static long lng(JsonObject o, String key, long def) {
        String s = str(o, key);
        if (s == null) {
            return def;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            try {
                return Math.round(Double.parseDouble(s.trim()));
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    static long parseLong(String s, long def) {
        try {
            return s == null ? def : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static double dbl(JsonObject o, String key, double def) {
        String s = str(o, key);
        if (s == null) {
            return def;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static boolean bool(JsonObject o, String key) {
        String s = str(o, key);
        return s != null && (s.equalsIgnoreCase("true") || s.equals("1"));
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A whole number from digits, else JSON null (for Long-typed model fields). */
    static JsonElement num(String s) {
        if (s != null && s.trim().matches("-?\\d{1,18}")) {
            return new JsonPrimitive(Long.parseLong(s.trim()));
        }
        return JsonNull.INSTANCE;
    }

    static JsonArray strings(List<String> list) {
        JsonArray a = new JsonArray();
        for (String s : list) {
            a.add(s);
        }
        return a;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v == null) {
                o.add(k, JsonNull.INSTANCE);
            } else if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else {
                o.addProperty(k, v.toString());
            }
        }
        return o;
    }

    private static long maxId(JsonElement e) {
        long max = 0;
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                String k = en.getKey();
                JsonElement v = en.getValue();
                if ((k.equals("Id") || k.equals("AssessmentRequestId")) && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
                    max = Math.max(max, v.getAsLong());
                } else {
                    max = Math.max(max, maxId(v));
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                max = Math.max(max, maxId(x));
            }
        }
        return max;
    }

    // ------------------------------------------------------------------ seed

    private String readSeed() {
        List<File> candidates = new ArrayList<>();
        String prop = System.getProperty("backend.seed");
        if (prop != null) {
            candidates.add(new File(prop));
        }
        String env = System.getenv("BACKEND_SEED");
        if (env != null) {
            candidates.add(new File(env));
        }
        candidates.add(new File("stubs/server/seed.json"));
        candidates.add(new File("seed.json"));
        try {
            File code = new File(Backend.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (File d = code; d != null; d = d.getParentFile()) {
                candidates.add(new File(d, "stubs/server/seed.json"));
                candidates.add(new File(d, "seed.json"));
            }
        } catch (Exception ignored) {
            // no code source location
        }
        for (File f : candidates) {
            if (f.isFile()) {
                try {
                    return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                } catch (IOException ignored) {
                    // try the next one
                }
            }
        }
        for (String res : new String[]{"/backend/seed.json", "/seed.json"}) {
            try (InputStream in = Backend.class.getResourceAsStream(res)) {
                if (in != null) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } catch (IOException ignored) {
                // try the next one
            }
        }
        throw new IllegalStateException("seed.json not found (set -Dbackend.seed=<path>)");
    }

    /** Seed strings "seedimg:<name>" become generated PNG files served under /files/. */
    private void replaceSeedImages(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                if (v.isJsonPrimitive() && v.getAsString().startsWith("seedimg:")) {
                    en.setValue(new JsonPrimitive(seedImage(v.getAsString().substring("seedimg:".length()))));
                } else {
                    replaceSeedImages(v);
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                replaceSeedImages(x);
            }
        }
    }

    private String seedImage(String name) {
        String file = name + ".png";
        if (!files.containsKey(file)) {
            int h = name.hashCode();
            int base = 0x2E7D32 ^ (h & 0x3F3F3F);
            files.put(file, new StoredFile(png(240, 160, base), "image/png"));
        }
        return fileUrl(file);
    }

    // ------------------------------------------------------------------ files and uploads

    String fileUrl(String name) {
        return "http://127.0.0.1:" + port + "/files/" + name;
    }

    /** Stores bytes under a fresh name and answers the absolute URL that serves them. */
    String saveFile(String suggested, byte[] bytes) {
        String clean = nz(suggested).replaceAll("[^A-Za-z0-9._-]", "_");
        if (clean.isEmpty() || clean.equals(".")) {
            clean = "file.bin";
        }
        String name = "u" + newId() + "-" + clean;
        files.put(name, new StoredFile(bytes, contentType(name)));
        return fileUrl(name);
    }

    /** Gson writes byte[] as a JSON array of signed numbers; base64 text is accepted too. */
    static byte[] bytes(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            byte[] out = new byte[a.size()];
            for (int i = 0; i < a.size(); i++) {
                out[i] = (byte) (a.get(i).getAsInt() & 0xFF);
            }
            return out;
        }
        if (e.isJsonPrimitive()) {
            try {
                return java.util.Base64.getDecoder().decode(e.getAsString().trim());
            } catch (IllegalArgumentException bad) {
                return null;
            }
        }
        return null;
    }

    /** The common upload body {FileName, FileExt, FileData, Description}: Data.FileName = URL. */
    JsonObject upload(Req r) {
        byte[] data = bytes(r.get("FileData"));
        if (data == null || data.length == 0) {
            return fail("No file data was sent.");
        }
        String name = nz(r.s("FileName")).trim();
        String ext = nz(r.s("FileExt")).trim();
        if (name.isEmpty()) {
            name = "upload";
        }
        int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        if (slash >= 0) {
            name = name.substring(slash + 1);
        }
        if (!name.contains(".") && ext.startsWith(".") && ext.length() > 1 && ext.length() <= 6) {
            name = name + ext;
        }
        String url = saveFile(name, data);
        String realExt = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ext;
        return ok("File uploaded successfully", obj("FileName", url, "FileExt", realExt,
                "Description", nz(r.s("Description")), "FileData", null));
    }

    private Reply serveFile(String name) {
        StoredFile f = files.get(name);
        if (f == null) {
            return new Reply(404, "text/plain; charset=utf-8", ("No file " + name).getBytes(StandardCharsets.UTF_8));
        }
        return new Reply(200, f.type, f.bytes);
    }

    static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".gif")) {
            return "image/gif";
        }
        if (n.endsWith(".webp")) {
            return "image/webp";
        }
        if (n.endsWith(".pdf")) {
            return "application/pdf";
        }
        if (n.endsWith(".txt")) {
            return "text/plain; charset=utf-8";
        }
        if (n.endsWith(".json")) {
            return "application/json; charset=utf-8";
        }
        return "application/octet-stream";
    }

    /** A small striped PNG (mown-pitch look) in the given colour; built by hand, no imaging library. */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    boolean light = (x / 30) % 2 == 0;
                    int r = (rgb >> 16) & 0xFF;
                    int g = (rgb >> 8) & 0xFF;
                    int b = rgb & 0xFF;
                    if (light) {
                        r = Math.min(255, r + 28);
                        g = Math.min(255, g + 28);
                        b = Math.min(255, b + 28);
                    }
                    raw.write(r);
                    raw.write(g);
                    raw.write(b);
                }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                d.write(raw.toByteArray());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, w);
            writeInt(ihdr, h);
            ihdr.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write((v >>> 24) & 0xFF);
        out.write((v >>> 16) & 0xFF);
        out.write((v >>> 8) & 0xFF);
        out.write(v & 0xFF);
    }

    // ------------------------------------------------------------------ Firestore, Storage, weather

    private void registerInfrastructure() {
        open("firestore/get", r -> {
            String path = docPath(r.s("Path"));
            if (path == null) {
                return fail("Path is required");
            }
            JsonObject doc = firestore.get(path);
            return ok(doc == null ? "Not found" : "Found", doc == null ? null : doc.deepCopy());
        });
        open("firestore/set", r -> {
            String path = docPath(r.s("Path"));
            JsonElement data = r.get("Data");
            if (path == null || data == null || !data.isJsonObject()) {
                return fail("Path and Data (object) are required");
            }
            firestore.put(path, data.getAsJsonObject().deepCopy());
            return ok("Saved", null);
        });
        // Each upload is stored under a fresh name built from a new id and the sanitised path, so
        // uploading twice to the same path gives two separate files and two URLs. Real Firebase
        // Storage keeps the object at the given path and overwrites what was there.
        open("storage/upload", r -> {
            String p = nz(r.q("path")).trim();
            if (r.raw.length == 0) {
                return fail("No bytes were sent");
            }
            String name = p.isEmpty() ? "storage.bin" : p.replaceAll("[^A-Za-z0-9._-]", "_");
            return ok("Uploaded", saveFile(name, r.raw));
        });
        open("weather", r -> new Reply(200, "application/json; charset=utf-8",
                gson.toJson(Weather.at(parseD(r.q("lat")), parseD(r.q("lon")))).getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Any non-blank path with its outer slashes trimmed becomes a document key here, whatever its
     * number of segments. Real Firestore accepts a document reference only for a path with an even
     * number of segments (collection and document pairs) and rejects any other path.
     */
    static String docPath(String p) {
        if (blank(p)) {
            return null;
        }
        String t = p.trim();
        while (t.startsWith("/")) {
            t = t.substring(1);
        }
        while (t.endsWith("/")) {
            t = t.substring(0, t.length() - 1);
        }
        return t.isEmpty() ? null : t;
    }

    /** The assessment document of a request in any collection (the app uses FirestoreCollectionPath). */
    JsonObject firestoreDoc(String collection, long requestId) {
        JsonObject d = firestore.get(collection + "/" + requestId);
        if (d != null) {
            return d;
        }
        for (Map.Entry<String, JsonObject> en : firestore.entrySet()) {
            if (en.getKey().endsWith("/" + requestId)) {
                return en.getValue();
            }
        }
        return null;
    }

    static double parseD(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
    }
}
