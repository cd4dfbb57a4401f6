package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend server (the real one can't be had): a small HTTP server on
 * 127.0.0.1 with in-memory state. Every API call is {@code POST <host><path>} with a JSON body and
 * is answered in the app's envelope {errcode, errmsg, data, token}; lists page by the string cursor
 * {@code next} ("" = first page, "" in a reply = no more). Uploaded files are stored and served
 * back by URL (see {@link FileRoutes}).
 *
 * <p>Run it alone with {@code main} (port from the first argument or the property
 * {@code backend.port}, default 8080); tests construct it with port 0 to get a free port.
 */
public class BackendServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One API path: reads the call, returns the reply's data or throws {@link ApiError}. */
    public interface Route {
        JsonElement handle(Call call) throws ApiError;
    }

    private final int requestedPort;
    private final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    public BackendServer(int port) {
        this.requestedPort = port;
        AccountRoutes.register(this);
        UserRoutes.register(this);
        ContentRoutes.register(this);
        FileRoutes.register(this);
        NewsRoutes.register(this);
        LetterRoutes.register(this);
        MiscRoutes.register(this);
        WalletRoutes.register(this);
        GiftRoutes.register(this);
        FoundRoutes.register(this);
        QuestionRoutes.register(this);
        PublishRoutes.register(this);
        FaceRoutes.register(this);
        TaskRoutes.register(this);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8080);
        BackendServer server = new BackendServer(port).start();
        log("backend stand-in listening on " + server.getHostUrl());
    }

    public synchronized BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The host setting for the app: ends with "/", paths are appended to it. */
    public String getHostUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The in-memory state, for tests (e.g. to read an issued SMS code or set a balance). */
    public Store store() {
        return store;
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            if ("GET".equals(method) && FileRoutes.serveGet(this, exchange, path)) {
                return;
            }
            if ("GET".equals(method) && PlaceRoutes.serveGet(exchange, path)) {
                return;
            }
            if ("GET".equals(method) && TemplateZip.serveGet(this, exchange, path)) {
                return;
            }
            if ("POST".equals(method) && FileRoutes.servePost(this, exchange, path)) {
                return;
            }
            Route route = routes.get(path);
            if (route == null || !"POST".equals(method)) {
                sendJson(exchange, 404, envelope(-1, "no such api: " + method + " " + path, null, null));
                return;
            }
            JsonObject body = parseBody(readAll(exchange.getRequestBody()));
            Call call = new Call(this, exchange, path, body);
            JsonObject reply;
            try {
                JsonElement data;
                synchronized (store) {
                    data = route.handle(call);
                }
                reply = envelope(0, "", data, call.replyToken);
            } catch (ApiError e) {
                reply = envelope(e.code, e.getMessage(), e.data, null);
            }
            log(path + " -> " + reply.get("errcode").getAsInt());
            sendJson(exchange, 200, reply);
        } catch (RuntimeException e) {
            log("error: " + e);
            e.printStackTrace();
            sendJson(exchange, 500, envelope(-1, "server error: " + e, null, null));
        } finally {
            exchange.close();
        }
    }

    private static JsonObject parseBody(String text) {
        if (text.trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (JsonParseException e) {
            return new JsonObject();
        }
    }

    static JsonObject envelope(int code, String msg, JsonElement data, String token) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errcode", code);
        reply.addProperty("errmsg", msg == null ? "" : msg);
        reply.add("data", data);
        if (token != null) {
            reply.addProperty("token", token);
        }
        return reply;
    }

    static void sendJson(HttpExchange exchange, int status, JsonObject reply) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static String readAll(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
