package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;

/**
 * One API call: its JSON body, the signed-in user (from the "token" header) and the host URL the
 * client used, for building file URLs.
 */
public class Call {

    final BackendServer server;
    final Store store;
    final String path;
    final JsonObject body;
    final String hostUrl;
    /** The signed-in user, or null. */
    Store.User viewer;
    /** A token was sent but is not (or no longer) known. */
    private final boolean badToken;
    /** Set by a sign-in call: sent back in the envelope's token field. */
    String replyToken;

    Call(BackendServer server, HttpExchange exchange, String path, JsonObject body) {
        this.server = server;
        this.store = server.store();
        this.path = path;
        this.body = body;
        String host = exchange.getRequestHeaders().getFirst("Host");
        this.hostUrl = "http://" + (host == null ? "127.0.0.1:" + server.getPort() : host) + "/";
        String token = exchange.getRequestHeaders().getFirst("token");
        this.viewer = store.userByToken(token);
        this.badToken = viewer == null && token != null && !token.isEmpty();
    }

    private Call(Call other, JsonObject body) {
        this.server = other.server;
        this.store = other.store;
        this.path = other.path;
        this.body = body;
        this.hostUrl = other.hostUrl;
        this.viewer = other.viewer;
        this.badToken = other.badToken;
    }

    /** The same call with another body (one route doing the work of another). */
    Call withBody(JsonObject body) {
        return new Call(this, body);
    }

    /** The signed-in user; refuses the call when there is none. */
    Store.User user() throws ApiError {
        if (viewer == null) {
            throw badToken ? new ApiError(ApiError.TOKEN, "token error") : new ApiError(ApiError.NOT_LOGGED_IN, "not logged in");
        }
        return viewer;
    }

    boolean has(String name) {
        JsonElement e = body.get(name);
        return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().isEmpty());
    }

    String str(String name) {
        JsonElement e = body.get(name);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    String required(String name) throws ApiError {
        String value = str(name).trim();
        if (value.isEmpty()) {
            throw ApiError.param(name + " is required");
        }
        return value;
    }

    long num(String name) throws ApiError {
        String value = str(name).trim();
        if (value.isEmpty()) {
            return 0;
        }
        try {
            return (long) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw ApiError.param(name + " is not a number");
        }
    }

    int integer(String name) throws ApiError {
        return (int) num(name);
    }

    JsonObject obj(String name) {
        JsonElement e = body.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    JsonArray array(String name) {
        JsonElement e = body.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    List<Long> numbers(String name) {
        List<Long> out = new ArrayList<>();
        for (JsonElement e : array(name)) {
            if (e.isJsonPrimitive()) {
                out.add(e.getAsLong());
            }
        }
        return out;
    }

    /** Start index of the page asked for: the "next" cursor of the previous page, "" = 0. */
    int cursor() {
        String next = str("next").trim();
        try {
            return next.isEmpty() ? 0 : Math.max(0, Integer.parseInt(next));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
