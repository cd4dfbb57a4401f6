package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Letters (private messages, unnamed/LetterApi via HttpService): send, the polled receive list
 * (cursor "position"), sessions keyed "C2C_<smaller uid>_<larger uid>" and read marks.
 */
final class LetterRoutes {

    private static final int RECV_PAGE = 50;

    private LetterRoutes() {
    }

    static void register(BackendServer s) {
        s.route("msg/chat/token", call -> {
            Store.User user = call.user();
            long token = call.store.chatTokens.computeIfAbsent(user.uid, uid -> 100000L + (long) (Math.random() * 900000));
            JsonObject o = new JsonObject();
            o.addProperty("chatTokenNum", token);
            return o;
        });
        s.route("msg/send", LetterRoutes::send);
        s.route("msg/recv/list", LetterRoutes::receive);
        s.route("msg/report/back", call -> new JsonObject());
        s.route("msg/session/list", LetterRoutes::sessions);
        s.route("msg/session/page", LetterRoutes::sessions);
        s.route("msg/read", call -> {
            Store.User user = call.user();
            call.store.letterRead.put(user.uid + "@" + call.required("skey"), lastSeq(call.store, call.str("skey")));
            return new JsonObject();
        });
        s.route("msg/session/del", call -> {
            Store.User user = call.user();
            call.store.letterRead.put(user.uid + "@" + call.required("skey"), lastSeq(call.store, call.str("skey")));
            return new JsonObject();
        });
        s.route("msg/session/disturb/set", call -> {
            call.user();
            return new JsonObject();
        });
        s.route("msg/level/reward", call -> {
            call.user();
            return new JsonObject();
        });
    }

    static String skey(int a, int b) {
        return "C2C_" + Math.min(a, b) + "_" + Math.max(a, b);
    }

    private static int peer(String skey, int me) throws ApiError {
        String[] parts = skey.split("_");
        if (parts.length != 3 || !"C2C".equals(parts[0])) {
            throw ApiError.param("bad skey " + skey);
        }
        int a = Integer.parseInt(parts[1]);
        int b = Integer.parseInt(parts[2]);
        if (a != me && b != me) {
            throw new ApiError(ApiError.REFUSED, "not your session");
        }
        return a == me ? b : a;
    }

    private static long lastSeq(Store store, String skey) {
        long seq = 0;
        for (Store.Letter letter : store.letters) {
            if (letter.skey.equals(skey)) {
                seq = letter.seq;
            }
        }
        return seq;
    }

    static int unread(Store store, Store.User user) {
        int n = 0;
        for (Store.Letter letter : store.letters) {
            if (letter.to == user.uid && letter.seq > store.letterRead.getOrDefault(user.uid + "@" + letter.skey, 0L)) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject message(Store.Letter letter) {
        JsonObject o = new JsonObject();
        o.addProperty("msgId", letter.msgId);
        o.addProperty("skey", letter.skey);
        o.addProperty("type", letter.type);
        JsonObject sender = new JsonObject();
        sender.addProperty("uId", letter.from);
        sender.addProperty("time", letter.time / 1000);
        o.add("sender", sender);
        o.add("body", letter.body);
        o.addProperty("noText", letter.type == 1 ? "" : "[消息]");
        return o;
    }

    private static JsonObject send(Call call) throws ApiError {
        Store.User me = call.user();
        String skey = call.required("skey");
        int to = peer(skey, me.uid);
        if (call.store.user(to) == null) {
            throw ApiError.notFound("user");
        }
        if (call.store.blocked(to, me.uid)) {
            throw new ApiError(ApiError.REFUSED, "对方已将你拉黑");
        }
        JsonObject body = call.obj("body");
        if (body == null) {
            throw ApiError.param("body is required");
        }
        Store.Letter letter = new Store.Letter();
        letter.seq = call.store.newId();
        letter.msgId = String.valueOf(letter.seq);
        letter.skey = skey;
        letter.from = me.uid;
        letter.to = to;
        letter.type = call.integer("type");
        letter.body = body;
        letter.time = System.currentTimeMillis();
        call.store.letters.add(letter);
        JsonObject o = new JsonObject();
        o.add("msgData", message(letter));
        o.add("sysData", new JsonArray());
        return o;
    }

    /** Letters to me after the position the client holds, oldest first. */
    private static JsonObject receive(Call call) throws ApiError {
        Store.User me = call.user();
        long position = call.num("position");
        List<Store.Letter> list = new ArrayList<>();
        for (Store.Letter letter : call.store.letters) {
            if (letter.to == me.uid && letter.seq > position) {
                list.add(letter);
            }
        }
        JsonArray out = new JsonArray();
        long last = position;
        for (int i = 0; i < Math.min(RECV_PAGE, list.size()); i++) {
            out.add(message(list.get(i)));
            last = list.get(i).seq;
        }
        JsonObject o = new JsonObject();
        o.add("list", out);
        o.addProperty("position", last == 0 ? "" : String.valueOf(last));
        o.addProperty("reportBack", "");
        o.addProperty("isMore", list.size() > RECV_PAGE ? 1 : 0);
        return o;
    }

    private static JsonObject sessions(Call call) throws ApiError {
        Store.User me = call.user();
        Map<String, Long> last = new LinkedHashMap<>();
        for (Store.Letter letter : call.store.letters) {
            if (letter.from == me.uid || letter.to == me.uid) {
                last.put(letter.skey, letter.time);
            }
        }
        List<Map.Entry<String, Long>> list = new ArrayList<>(last.entrySet());
        list.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        return Views.page(call, list, e -> {
            JsonObject o = new JsonObject();
            o.addProperty("skey", e.getKey());
            o.addProperty("lastSendTime", e.getValue() / 1000);
            return (JsonElement) o;
        });
    }
}
