// Stand-in for the app's remote back end (config, links, update, feedback, auth, user, pay and advertising endpoints), served locally from a JSON data file.
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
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
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Local HTTP server for the app's API (JDK com.sun.net.httpserver).
 * <p>
 * Every reply comes from the data file (bundled: stubs/localserver/server-data.json); each
 * {@code {base}} in it becomes {@link #baseUrl()}. JSON replies are the envelope
 * {@code {"code":200,"msg":"success","data":<payload>}}; pages (key {@code pages}, path → HTML)
 * are sent raw. POST bodies are kept per kind ({@link #records(String)}); every request line is
 * also kept under the kind {@code requests}, and page requests (path + query) under {@code page}.
 * A path listed in {@code failures} (path → HTTP status) answers that status with an error
 * envelope instead, as a failing back end would.
 * A path listed in {@code errors} (path → {code, msg}) answers HTTP 200 with that error envelope.
 * <p>
 * Standalone: {@code java localserver.LocalApiServer [port] [dataFile]}.
 */
public final class LocalApiServer {

    private static final String BUNDLED = "stubs/localserver/server-data.json";
    // Nulls are kept ("data":null is part of the envelope); HTML stays unescaped.
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final Map<String, List<String>> records = new ConcurrentHashMap<>();
    private volatile JsonObject data;

    private LocalApiServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /**
     * Starts a server on 127.0.0.1.
     *
     * @param port     the port, 0 for a free one
     * @param dataFile the data file, null for the bundled one
     */
    public static LocalApiServer start(int port, File dataFile) throws IOException {
        String json = dataFile != null
                ? new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)
                : readBundledData();
        JsonObject data = JsonParser.parseString(json).getAsJsonObject();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-api-server");
            t.setDaemon(true);
            return t;
        });
        LocalApiServer s = new LocalApiServer(http, data);
        http.createContext("/", s::handle);
        http.setExecutor(executor);
        http.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /**
     * Replaces the data keys given in {@code json} (top-level merge; the other keys stay).
     */
    public synchronized void setData(String json) {
        JsonObject merged = data.deepCopy();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            merged.add(e.getKey(), e.getValue());
        }
        data = merged;
    }

    /**
     * The stored request bodies of a kind, oldest first (a copy).
     */
    public List<String> records(String kind) {
        List<String> list = records.get(kind);
        if (list == null) {
            return new ArrayList<>();
        }
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    private void record(String kind, String value) {
        records.computeIfAbsent(kind, k -> Collections.synchronizedList(new ArrayList<>())).add(value);
    }

    // ---------------------------------------------------------------- routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            String body = readBody(ex);
            record("requests", method + " " + path + (query == null ? "" : "?" + query));
            route(ex, method, path, query, body);
        } catch (RuntimeException e) {
            sendEnvelope(ex, 500, 500, String.valueOf(e.getMessage()), JsonNull.INSTANCE);
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String method, String path, String query, String body) throws IOException {
        boolean get = "GET".equals(method);
        boolean post = "POST".equals(method);
        JsonElement failures = data.get("failures");
        if (failures != null && failures.isJsonObject() && failures.getAsJsonObject().has(path)) {
            int status = failures.getAsJsonObject().get(path).getAsInt();
            sendEnvelope(ex, status, status, "failure: " + method + " " + path, JsonNull.INSTANCE);
            return;
        }
        JsonElement errors = data.get("errors");
        if (errors != null && errors.isJsonObject() && errors.getAsJsonObject().has(path)) {
            JsonObject error = errors.getAsJsonObject().getAsJsonObject(path);
            sendEnvelope(ex, 200, error.get("code").getAsInt(), error.get("msg").getAsString(), JsonNull.INSTANCE);
            return;
        }
        switch (path) {
            case "/product-config/app/ad_op/info":
                if (get) { sendData(ex, "adOptions"); return; }
                break;
            case "/product-config/app/ad_op/agreement/link":
                if (get) { sendData(ex, "links"); return; }
                break;
            case "/product-config/app/ad_op/new_update":
                if (get) { sendData(ex, "update"); return; }
                break;
            case "/product-config/app/ad_op/member/agreement":
                if (get) { sendData(ex, "memberAgreement"); return; }
                break;
            case "/product-config/app/app_opinion_feedback/app":
                if (post) { storeAndAck(ex, "feedback", body); return; }
                break;
            case "/product-config/app/login_log/list":
                if (post) { storeAndAck(ex, "statistics", body); return; }
                break;
            case "/product-config/app/crash_log/upload":
                if (post) { storeAndAck(ex, "crash_log", body); return; }
                break;
            case "/auth/oauth2/token":
                if (post) {
                    record("token", (query == null ? "" : query + "\n") + body);
                    sendData(ex, "token");
                    return;
                }
                break;
            case "/auth/token/logout":
                if ("DELETE".equals(method)) { storeAndAck(ex, "logout", body); return; }
                break;
            case "/user-centre/app/info":
                if (get) {
                    // The user is only known to a signed-in client.
                    if (ex.getRequestHeaders().getFirst("Authorization") == null) {
                        sendEnvelope(ex, 401, 401, "unauthorized", JsonNull.INSTANCE);
                    } else {
                        sendData(ex, "user");
                    }
                    return;
                }
                break;
            case "/pay-centre/app/goods/v1/group-test/type/not":
                if (get) { sendData(ex, "goods"); return; }
                break;
            case "/pay-centre/app/pay/alipay/transactions/query":
                if (get) { sendData(ex, "alipayTransaction"); return; }
                break;
            case "/pay-centre/app/ali_pay_renewal/query_sign":
                if (get) { sendData(ex, "signStatus"); return; }
                break;
            case "/pay-centre/app/ali_pay_renewal/first_discount":
                if (get) { sendData(ex, "firstDiscountIds"); return; }
                break;
            case "/advertise/app/v3/query-config":
                if (get) { sendData(ex, "eventOps"); return; }
                break;
            case "/advertise/app/v3/send_vivo_behavior":
            case "/advertise/app/v3/send_oppo_behavior":
            case "/advertise/app/v3/send_xiaomi_behavior":
                if (post) { storeAndAck(ex, "store_event", body); return; }
                break;
            case "/adincome/app/ad-income/collect":
                if (post) { storeAndAck(ex, "ad_income", body); return; }
                break;
            default:
                if (get && path.startsWith("/pay-centre/app/goods/group/type/") && path.endsWith("/not")) {
                    sendData(ex, "goods");
                    return;
                }
                if (get) {
                    String page = findPage(path);
                    if (page != null) {
                        record("page", path + (query == null ? "" : "?" + query));
                        send(ex, 200, "text/html; charset=utf-8", withBase(page));
                        return;
                    }
                }
        }
        sendEnvelope(ex, 404, 404, "not found: " + method + " " + path, JsonNull.INSTANCE);
    }

    /**
     * The page for a path: its exact key in {@code pages}, else the longest {@code prefix*} key.
     */
    private String findPage(String path) {
        JsonElement pages = data.get("pages");
        if (pages == null || !pages.isJsonObject()) {
            return null;
        }
        JsonObject map = pages.getAsJsonObject();
        JsonElement exact = map.get(path);
        if (exact != null && exact.isJsonPrimitive()) {
            return exact.getAsString();
        }
        String best = null;
        int bestLen = -1;
        for (Map.Entry<String, JsonElement> e : map.entrySet()) {
            String key = e.getKey();
            if (key.endsWith("*") && e.getValue().isJsonPrimitive()) {
                String prefix = key.substring(0, key.length() - 1);
                if (path.startsWith(prefix) && prefix.length() > bestLen) {
                    best = e.getValue().getAsString();
                    bestLen = prefix.length();
                }
            }
        }
        return best;
    }

    private void storeAndAck(HttpExchange ex, String kind, String body) throws IOException {
        record(kind, body);
        sendEnvelope(ex, 200, 200, "success", JsonNull.INSTANCE);
    }

    private void sendData(HttpExchange ex, String key) throws IOException {
        JsonElement payload = data.get(key);
        sendEnvelope(ex, 200, 200, "success", payload == null ? JsonNull.INSTANCE : payload);
    }

    private void sendEnvelope(HttpExchange ex, int status, int code, String msg, JsonElement payload) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.add("data", payload);
        send(ex, status, "application/json; charset=utf-8", withBase(GSON.toJson(envelope)));
    }

    private String withBase(String text) {
        return text.replace("{base}", baseUrl());
    }

    private static void send(HttpExchange ex, int status, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static String readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // ---------------------------------------------------------------- bundled data

    /**
     * The bundled data: system property {@code localserver.data} (a path), else the class-path
     * resource {@code localserver/server-data.json}, else {@value #BUNDLED} found from the working
     * directory or from this class's location, walking up the parents.
     */
    private static String readBundledData() throws IOException {
        String prop = System.getProperty("localserver.data");
        if (prop != null && !prop.isEmpty()) {
            return new String(Files.readAllBytes(new File(prop).toPath()), StandardCharsets.UTF_8);
        }
        try (InputStream in = LocalApiServer.class.getResourceAsStream("/localserver/server-data.json")) {
            if (in != null) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        List<File> starts = new ArrayList<>();
        starts.add(new File("").getAbsoluteFile());
        try {
            starts.add(new File(LocalApiServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (URISyntaxException | SecurityException | NullPointerException ignored) {
            // no code source: the working directory is searched alone
        }
        for (File start : starts) {
            for (File dir = start; dir != null; dir = dir.getParentFile()) {
                File candidate = new File(dir, BUNDLED);
                if (candidate.isFile()) {
                    return new String(Files.readAllBytes(candidate.toPath()), StandardCharsets.UTF_8);
                }
            }
        }
        throw new IOException("bundled data file not found: " + BUNDLED);
    }

    /**
     * Standalone run: {@code [port (default 0)] [dataFile]}; prints the base URL and serves until killed.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File file = args.length > 1 ? new File(args[1]) : null;
        LocalApiServer s = start(port, file);
        System.out.println("LocalApiServer listening on " + s.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }
}
