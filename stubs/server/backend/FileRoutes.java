package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The file store that the Tencent COS stand-in uploads to (protocol in /work/tools/endpoints.tsv,
 * rows "cos upload" and "file"):
 * <ol>
 * <li>{@code self/storage/url {type, extList[]}} issues one upload ticket per file:
 * {@code {url: cos path, key, bucketName, sign, appId, point: <host>cos/upload}}. The sign is a
 * random ticket of this server for that one path, not a cloud credential.</li>
 * <li>{@code POST <host>cos/upload?path=&bucket=&insertOnly=} with the bytes as the body and the
 * sign in the Authorization header stores the file; the reply is
 * {@code {"code":0,"message":"ok","data":{"access_url":"<host>file/<key>"}}}.</li>
 * <li>{@code GET <host>file/<key>} serves it back. The app then posts the key as urlKey /
 * avatarKey, and replies carry the file's URL.</li>
 * </ol>
 * The agreement, privacy and ore rate pages named in the system config are served here too.
 */
final class FileRoutes {

    private FileRoutes() {
    }

    /** Kinds of upload by the "type" the app sends (CosUploader and friends). */
    private static String folder(int type) {
        switch (type) {
            case 1:
                return "avatar";
            case 3:
            case 4:
                return "face";
            case 6:
                return "report";
            case 10:
                return "letter";
            default:
                return "media";
        }
    }

    static void register(BackendServer s) {
        s.route("self/storage/url", FileRoutes::issueTickets);
    }

    private static JsonObject issueTickets(Call call) throws ApiError {
        Store.User user = call.user();
        int type = call.integer("type");
        JsonArray exts = call.array("extList");
        if (exts.size() == 0) {
            throw ApiError.param("extList is required");
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < exts.size(); i++) {
            String ext = exts.get(i).getAsString().replaceAll("[^A-Za-z0-9]", "").toLowerCase();
            String key = folder(type) + "/" + user.uid + "/" + call.store.randomToken().substring(0, 16) + (ext.isEmpty() ? "" : "." + ext);
            String sign = call.store.randomToken();
            call.store.tickets.put(key, new String[]{sign, String.valueOf(user.uid)});
            JsonObject ticket = new JsonObject();
            ticket.addProperty("url", key);
            ticket.addProperty("key", key);
            ticket.addProperty("bucketName", "weitu");
            ticket.addProperty("sign", sign);
            ticket.addProperty("appId", "");
            ticket.addProperty("point", call.hostUrl + "cos/upload");
            list.add(ticket);
        }
        JsonObject page = new JsonObject();
        page.addProperty("next", "");
        page.addProperty("curr", "0");
        page.add("list", list);
        page.addProperty("totalNum", list.size());
        return page;
    }

    /** POST cos/upload: the COS stand-in's upload of one file. */
    static boolean servePost(BackendServer server, HttpExchange exchange, String path) throws IOException {
        if (!"cos/upload".equals(path)) {
            return false;
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String key = query.getOrDefault("path", "");
        if (key.startsWith("/")) {
            key = key.substring(1);
        }
        byte[] bytes = BackendServer.readBytes(exchange.getRequestBody());
        Store store = server.store();
        JsonObject reply = new JsonObject();
        synchronized (store) {
            String[] ticket = store.tickets.get(key);
            String sign = exchange.getRequestHeaders().getFirst("Authorization");
            if (ticket == null || !ticket[0].equals(sign)) {
                reply.addProperty("code", -133);
                reply.addProperty("message", "no upload ticket for " + key);
            } else if ("1".equals(query.get("insertOnly")) && store.files.containsKey(key)) {
                reply.addProperty("code", -4018);
                reply.addProperty("message", "file exists: " + key);
            } else {
                Store.StoredFile file = new Store.StoredFile();
                file.key = key;
                file.bytes = bytes;
                file.owner = Integer.parseInt(ticket[1]);
                file.contentType = contentType(key);
                store.files.put(key, file);
                String host = exchange.getRequestHeaders().getFirst("Host");
                JsonObject data = new JsonObject();
                data.addProperty("access_url", "http://" + host + "/file/" + key);
                reply.addProperty("code", 0);
                reply.addProperty("message", "ok");
                reply.add("data", data);
                BackendServer.log("stored file " + key + " (" + bytes.length + " bytes)");
            }
        }
        BackendServer.send(exchange, 200, "application/json; charset=utf-8",
                BackendServer.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        return true;
    }

    /** GET file/<key> and the text pages. */
    static boolean serveGet(BackendServer server, HttpExchange exchange, String path) throws IOException {
        if (path.startsWith("file/")) {
            Store.StoredFile file;
            synchronized (server.store()) {
                file = server.store().files.get(path.substring("file/".length()));
            }
            if (file == null) {
                BackendServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                BackendServer.send(exchange, 200, file.contentType, file.bytes);
            }
            return true;
        }
        String page = PAGES.get(path);
        if (page != null) {
            BackendServer.send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            return true;
        }
        return false;
    }

    /** Stores a plain picture of this colour under the key, once; returns the key. */
    static String plainPicture(Store store, String key, Color color) {
        if (!store.files.containsKey(key)) {
            Store.StoredFile file = new Store.StoredFile();
            file.key = key;
            file.contentType = "image/png";
            file.bytes = PublishRoutes.picture(color);
            store.files.put(key, file);
        }
        return key;
    }

    private static final Map<String, String> PAGES = new HashMap<>();

    static {
        PAGES.put("page/agreement", "<html><body><h3>用户协议</h3><p>这是应用后端替身提供的测试页面。</p></body></html>");
        PAGES.put("page/privacy", "<html><body><h3>隐私政策</h3><p>这是应用后端替身提供的测试页面。</p></body></html>");
        PAGES.put("page/ore/rate", "<html><body><h3>矿石提现手续费</h3><p>每次提现收取5‰的手续费。这是应用后端替身提供的测试页面。</p></body></html>");
    }

    private static String contentType(String key) {
        String lower = key.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".gif")) {
            return "image/gif";
        } else if (lower.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }
}
