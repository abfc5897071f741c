package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the app's upload / feedback server (the fixed address the code names) and for the
 * object storage (COS) the exported images are PUT to. Runs on this machine only (127.0.0.1):
 * <ul>
 *   <li>GET  /api/v1/cos/temp-credential: issues a temporary credential
 *       {"code":0,"data":{"credentials":{tmpSecretId, tmpSecretKey, sessionToken, startTime, expiredTime}}}</li>
 *   <li>PUT  /&lt;object key&gt;: stores the bytes under the key; needs an issued credential
 *       (x-cos-security-token header, q-ak in Authorization), else 403</li>
 *   <li>POST /api/v1/framing-export/upload: stores the export record (JSON)</li>
 *   <li>POST /api/v1/user/feedback: stores the feedback (JSON; description and email required)</li>
 * </ul>
 * Answers {"code":0,"message":...} on success and a non-2xx status with a non-zero code and a
 * message otherwise. What it stores stays in memory (read back with {@link #objects()},
 * {@link #exportRecords()}, {@link #feedback()}) and, when a folder is given, is written there too.
 * The app finds it through the system property {@code framex.apiBaseUrl} (see
 * com.syvefen.android.ServerAddress); {@link #pointAppHere()} sets it.
 */
public final class LocalApiServer {
    public static final int DEFAULT_PORT = 7070;

    private final HttpServer server;
    private final File dir;
    private final Gson gson = new Gson();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> exportRecords = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> feedback = new CopyOnWriteArrayList<>();
    private final Map<String, String> issuedTokens = new ConcurrentHashMap<>();

    private LocalApiServer(int port, File dir) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on 127.0.0.1:port (0 = any free port); dir may be null (memory only). */
    public static LocalApiServer start(int port, File dir) throws IOException {
        return new LocalApiServer(port, dir);
    }

    public static LocalApiServer start(int port) throws IOException {
        return start(port, null);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points the app at this server: sets the property com.syvefen.android.ServerAddress reads. */
    public LocalApiServer pointAppHere() {
        System.setProperty("framex.apiBaseUrl", baseUrl());
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Stored objects by key, e.g. "UserFramingStyles/&lt;uuid&gt;.jpg". */
    public Map<String, byte[]> objects() {
        return objects;
    }

    public List<Map<String, Object>> exportRecords() {
        return exportRecords;
    }

    public List<Map<String, Object>> feedback() {
        return feedback;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if (method.equals("GET") && path.equals("/api/v1/cos/temp-credential")) {
                issueCredential(ex);
            } else if (method.equals("POST") && path.equals("/api/v1/framing-export/upload")) {
                storeRecord(ex, exportRecords, "framing-exports.jsonl",
                        "cos_image_uri", "framing_style_json", "product_line", "platform");
            } else if (method.equals("POST") && path.equals("/api/v1/user/feedback")) {
                storeRecord(ex, feedback, "feedback.jsonl", "description", "email", "product_line", "platform");
            } else if (method.equals("PUT") && !path.startsWith("/api/") && path.length() > 1) {
                putObject(ex, path.substring(1));
            } else {
                answer(ex, 404, error(404, "no such endpoint: " + method + " " + path));
            }
        } catch (RuntimeException e) {
            answer(ex, 500, error(500, String.valueOf(e.getMessage())));
        } finally {
            ex.close();
        }
    }

    private void issueCredential(HttpExchange ex) throws IOException {
        long now = System.currentTimeMillis() / 1000;
        String id = "AKIDlocal" + UUID.randomUUID().toString().replace("-", "");
        String token = UUID.randomUUID().toString();
        issuedTokens.put(id, token);
        Map<String, Object> creds = new LinkedHashMap<>();
        creds.put("tmpSecretId", id);
        creds.put("tmpSecretKey", UUID.randomUUID().toString().replace("-", ""));
        creds.put("sessionToken", token);
        creds.put("startTime", now);
        creds.put("expiredTime", now + 1800);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("credentials", creds);
        Map<String, Object> body = ok("success");
        body.put("data", data);
        answer(ex, 200, body);
    }

    private void putObject(HttpExchange ex, String key) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = ex.getRequestHeaders().getFirst("x-cos-security-token");
        String ak = null;
        if (auth != null) {
            for (String part : auth.split("&")) {
                if (part.startsWith("q-ak=")) ak = part.substring(5);
            }
        }
        if (ak == null || token == null || !token.equals(issuedTokens.get(ak)) || !auth.contains("q-signature=")) {
            answer(ex, 403, error(403, "AccessDenied: unknown or missing temporary credential"));
            return;
        }
        byte[] bytes = readAll(ex.getRequestBody());
        objects.put(key, bytes);
        if (dir != null) {
            File file = new File(new File(dir, "objects"), key);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), bytes);
        }
        ex.sendResponseHeaders(200, -1);
    }

    private void storeRecord(HttpExchange ex, List<Map<String, Object>> store, String fileName,
                             String... required) throws IOException {
        String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        JsonObject json;
        try {
            json = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            answer(ex, 400, error(400, "body is not a JSON object"));
            return;
        }
        for (String field : required) {
            if (!json.has(field) || json.get(field).isJsonNull() || json.get(field).getAsString().trim().isEmpty()) {
                answer(ex, 400, error(400, field + " is required"));
                return;
            }
        }
        if (json.has("email") && !json.get("email").getAsString().contains("@")) {
            answer(ex, 400, error(400, "email is invalid"));
            return;
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> record = gson.fromJson(json, LinkedHashMap.class);
        store.add(record);
        if (dir != null) {
            dir.mkdirs();
            Files.write(new File(dir, fileName).toPath(), (json + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        answer(ex, 200, ok("success"));
    }

    private static Map<String, Object> ok(String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 0);
        body.put("message", message);
        return body;
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        return body;
    }

    private void answer(HttpExchange ex, int status, Map<String, Object> body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    /** Runs the server on its own: [port (default 7070)] [folder to keep what it stores]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dir = args.length > 1 ? new File(args[1]) : null;
        LocalApiServer server = start(port, dir);
        System.out.println("LocalApiServer listening on " + server.baseUrl() + (dir != null ? ", storing in " + dir : ""));
    }
}
